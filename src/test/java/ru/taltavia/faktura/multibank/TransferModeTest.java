/*
 * Tests the bottom sheet of transfer modes opened from the payments grid. grid lists the adapter's
 * CategoryType items, open clicks one and keeps the newest dialog in sheet, options joins the
 * labels of step one or two with ';', and restartWithSettings swaps the first bank's settings and
 * restarts the activity. The wide screen qualifier applies to every test.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bank.BankServer;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetaliViewModel;

/** The transfer mode sheet opened from the main page's payments grid. */
@Config(qualifiers = "w1600dp-h1200dp")
public class TransferModeTest extends AppTest {
    /**
     * Set by open and read by options. After a restart it points at the old dialog until open runs
     * again.
     */
    private Dialog sheet;

    /**
     * Gives an empty list while the grid has no adapter.
     */
    private List<Object> grid() {
        GridView grid = activity.findViewById(R.id.transfers_and_payments_grid);
        List<Object> items = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) items.add(grid.getAdapter().getItem(i));
        return items;
    }

    private void open(CategoryType type) {
        GridView grid = activity.findViewById(R.id.transfers_and_payments_grid);
        // The position is also used as the child index, so this assumes the grid's first child is
        // its first item.
        int i = grid().indexOf(type);
        grid.performItemClick(grid.getChildAt(i), i, i);
        waitIdle();
        sheet = ShadowDialog.getLatestDialog();
    }

    /**
     * Gives an empty string when the container is hidden, which the back-key test uses to see that
     * step two is gone.
     */
    private String options(int step) {
        StringBuilder text = new StringBuilder();
        ViewGroup items = sheet.findViewById(step == 1 ? R.id.container_step_one_bottomSheet : R.id.container_step_two_bottomSheet);
        for (int i = 0; items.isShown() && i < items.getChildCount(); i++) {
            text.append(((TextView) items.getChildAt(i).findViewById(R.id.transferMode_editText)).getText()).append(';');
        }
        return text.toString();
    }

    /**
     * Replaces the whole settings object, not single keys, and the new activity reads it on start.
     */
    private void restartWithSettings(String settings) {
        BankServer.state().getAsJsonArray("banks").get(0).getAsJsonObject().add("settings", JsonParser.parseString(settings));
        activity = startActivity();
    }

    @Test
    public void myselfOffersBanksThenOptionsAndReplenishesChosenProductsOnce() {
        open(CategoryType.MYSELF);
        assertTrue(screenText().contains("Перевод себе"));
        assertEquals("Внутри банка;В другой банк;", options(1));
        tapText("В другой банк");
        assertEquals("По номеру счёта;По номеру карты;", options(2));
        tapText("По номеру счёта");
        assertFalse(sheet.isShowing());
        assertTrue(top() instanceof TransferOtherFragment);
        assertTrue(screenText().contains("Перевод себе\nВ другой банк"));
        activity.onBackPressed();
        // The chosen product lives in the activity-scoped view model. The inner transfer screen
        // shows it as the target and sets the value to null, so it is used only once.
        ProductDetaliViewModel model = ViewModelProviders.of(activity).get(ProductDetaliViewModel.class);
        model.getChoosenPayProduct().setValue(new ArrayList<>(Arrays.asList(new PayProduct("acc-1", "ACCOUNT", "Текущий счёт", "0001"))));
        open(CategoryType.MYSELF);
        tapText("Внутри банка");
        assertTrue(top() instanceof TransferInnerFragment);
        assertTrue(screenText().contains("Пополнение:\nТекущий счёт 0001"));
        assertNull(model.getChoosenPayProduct().getValue());
    }

    @Test
    public void otherStepTwoFollowsChosenBankAndBackKeyReturns() {
        open(CategoryType.OTHER);
        tapText("Внутри банка");
        assertEquals("По номеру счёта;По номеру карты;По номеру телефона;По QR-коду;", options(2));
        // Back in step two returns to step one while the sheet stays open.
        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(sheet.isShowing());
        assertEquals("", options(2));
        tapText("В другой банк");
        assertEquals("По номеру счёта;По номеру карты;Через СБП;", options(2));
        tapText("Через СБП");
        assertTrue(top() instanceof FpsFragment);
        assertTrue(screenText().contains("Перевод другому человеку"));
    }

    @Test
    public void organizationOffersBudgetAndCustomsOnlyWhenAllowed() {
        open(CategoryType.ORGANIZATION);
        assertEquals("Организации;Бюджетный платёж;Таможенный платёж;", options(1));
        tapText("Таможенный платёж");
        assertTrue(top() instanceof BudgetFragment);
        assertTrue(screenText().contains("Таможенный платёж"));
        // With only showOtherTransfers, the budget and customs options disappear.
        restartWithSettings("{\"showOtherTransfers\": true}");
        open(CategoryType.ORGANIZATION);
        assertEquals("Организации;", options(1));
        // The organization item is found by its tag, which equals the string resource id.
        click(sheet.getWindow().getDecorView().findViewWithTag(R.string.organization));
        assertTrue(top() instanceof TransferOtherFragment);
    }

    @Test
    public void gridOffersTransfersOnlyWhenSettingsHaveTheirOptions() {
        // Each settings object enables one transfer option, and the grid's first item follows it.
        restartWithSettings("{\"showTransfersToMyAcc\": true}");
        assertEquals(CategoryType.MYSELF, grid().get(0));
        assertFalse(grid().contains(CategoryType.OTHER));
        restartWithSettings("{\"showTransfersByPhone\": true}");
        assertEquals(CategoryType.OTHER, grid().get(0));
        assertFalse(grid().contains(CategoryType.ORGANIZATION));
        // With empty settings no transfer category is offered, and MOBILE comes first.
        restartWithSettings("{}");
        assertEquals(CategoryType.MOBILE, grid().get(0));
    }
}
