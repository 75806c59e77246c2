/*
 * Drives the operations history list against the operations in server state. openHistory opens the
 * list from the main page, loadAll scrolls to the end until paging stops, filter goes through
 * PfmFilterFragment and back, and menu reads the toolbar. While more pages remain, the item count
 * includes a trailing loading row, so five operations count as six. Failures put into server state
 * check error display, the spinner and retry on the next scroll.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;

import bank.BankServer;
import ru.taltavia.faktura.multibank.ui.fragment.PfmFilterFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmSearchFragment;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;

/** The operations history from the main page's "all operations". */
public class OperationsTest extends AppTest {

    private RecyclerView openHistory() {
        click(activity.findViewById(R.id.all_operations));
        assertTrue(top() instanceof OperationsFragment);
        return activity.findViewById(R.id.operations_recycler);
    }

    /**
     * Scrolls to the last item five times, waiting for a page after each scroll, so it reaches at
     * most five more pages. With twelve operations in pages of five, the count goes 6, then 11,
     * then 12 once the loading row is gone.
     */
    private int loadAll(RecyclerView list) {
        for (int i = 0; i < 5; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitIdle();
        }
        return list.getAdapter().getItemCount();
    }

    /**
     * direction is the id of the view clicked after the two dates are set. The returned recycler
     * belongs to the list that comes back on top after apply.
     */
    private RecyclerView filter(String from, String to, int direction) {
        click(activity.findViewById(R.id.settingsButton));
        assertTrue(top() instanceof PfmFilterFragment);
        ((TextView) activity.findViewById(R.id.date_from)).setText(from);
        ((TextView) activity.findViewById(R.id.date_to)).setText(to);
        click(activity.findViewById(direction));
        click(activity.findViewById(R.id.apply_btn));
        assertTrue(top() instanceof OperationsFragment);
        return activity.findViewById(R.id.operations_recycler);
    }

    private Menu menu() {
        return activity.getToolbar().getMenu();
    }

    @Test
    public void historyLoadsPageByPage() {
        RecyclerView list = openHistory();
        // Five operations plus the loading row at the end.
        assertEquals(5 + 1, list.getAdapter().getItemCount());
        assertTrue(screenText().contains("Пятёрочка\n-845.30 RUB\n2026-12-16"));
        list.scrollToPosition(5);
        waitIdle();
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Twelve means the last page added two operations and left no loading row.
        assertEquals(12, loadAll(list));
        assertNotNull(menu().findItem(R.id.filter_btn));
    }

    @Test
    public void failedRefreshShowsErrorAndStopsSpinner() {
        openHistory();
        // failures is keyed by the request name, so only getPfmOperations answers with this code
        // and message.
        BankServer.state().add("failures", com.google.gson.JsonParser.parseString(
                "{\"getPfmOperations\": {\"code\": 7, \"message\": \"Выписка недоступна\"}}"));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);
        // Sets refreshing by hand and calls onRefresh directly, so the check below proves that the
        // failure path turns the spinner off.
        swipe.setRefreshing(true);
        ((OperationsFragment) top()).onRefresh();
        waitIdle();
        assertTrue(screenText().contains("Выписка недоступна"));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void failedLaterPageLosesItsLoadingRowAndLoadsOnNextScroll() {
        RecyclerView list = openHistory();
        BankServer.state().add("failures", com.google.gson.JsonParser.parseString("{\"getPfmOperations\": {\"code\": 7}}"));
        list.scrollToPosition(5);
        waitIdle();
        // Five items: the failed page removed its loading row and added no operations.
        assertEquals(5, list.getAdapter().getItemCount());
        BankServer.state().remove("failures");
        // A scroll after the failure is cleared loads the page again. Ten operations plus a new
        // loading row give 11.
        list.smoothScrollBy(0, 2000);
        waitIdle();
        assertEquals(10 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void filterReloadsOnlyMatchingOperations() {
        openHistory();
        // Only outgoing operations inside the date range remain, four of them after all pages
        // load.
        assertEquals(4, loadAll(filter("2026-12-01", "2026-12-15", R.id.direction_out)));
        String text = screenText();
        assertTrue(text.contains("Яндекс Такси") && text.contains("Перекрёсток"));
        assertFalse(text.contains("Заработная плата") || text.contains("Пятёрочка") || text.contains("Кэшбэк"));

        // Empty dates lift the range, and incoming operations give three.
        assertEquals(3, loadAll(filter("", "", R.id.direction_in)));
    }

    @Test
    public void searchFindsOperationsByText() {
        openHistory();
        click(activity.findViewById(R.id.search_field));
        assertTrue(top() instanceof PfmSearchFragment);
        ((TextView) activity.findViewById(R.id.search_field)).setText("пятёр");
        // The list follows the typed text after an idle wait, and two items match the first term.
        waitIdle();
        RecyclerView list = activity.findViewById(R.id.operations_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        ((TextView) activity.findViewById(R.id.search_field)).setText("транспорт");
        waitIdle();
        assertTrue(screenText().contains("АЗС Лукойл"));
        ((TextView) activity.findViewById(R.id.search_field)).setText("нет такой");
        waitIdle();
        assertTrue(screenText().contains(activity.getString(R.string.no_operations_found)));
    }

    @Test
    public void menuOnlyWithOperationsOrActiveFilter() {
        // Operations are emptied before the activity restarts, so the list loads with nothing. The
        // filter button stays hidden until a filter is applied.
        BankServer.state().add("operations", new JsonArray());
        activity = startActivity();
        openHistory();
        assertNull(menu().findItem(R.id.filter_btn));
        filter("2026-01-01", "", R.id.direction_all);
        assertTrue(screenText().contains(activity.getString(R.string.no_operations_found)));
        assertNotNull(menu().findItem(R.id.filter_btn));
        assertNotNull(menu().findItem(R.id.action_search));
    }
}
