/*
 * Exercises the notifications screen against the JSON state that BankServer.state() holds. Each
 * test edits that state, opens the screen or a document from it, and then checks the tab count,
 * view visibility, shown text or the fragment left on top. notifications opens the screen, openDoc
 * goes through it with the empty tab and then taps a document's title, and lastDoc reads back the
 * document the app sent into freeDocs. Several tests call reshow to rebuild views, then count
 * children or listeners to catch views or listeners that are added twice.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import bank.BankServer;
import ru.taltavia.faktura.multibank.databinding.FragmentNotificationsBinding;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ui.fragment.DepositDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocActionFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.NotificationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment.LoanEarlyRepaymentDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailNewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment.VCardIssueDocFragment;

public class NotificationsTest extends AppTest {

    /**
     * A null tab takes the click path on the R.id.notification view, and any other value pushes a
     * NotificationsFragment for that tab. Either way the binding comes from whatever is on top, so
     * the cast fails if another screen ends up there.
     */
    private FragmentNotificationsBinding notifications(String tab) {
        if (tab == null) click(activity.findViewById(R.id.notification));
        else open(new NotificationsFragment(tab));
        return ((NotificationsFragment) top()).binding;
    }

    /**
     * The generic return lets a caller assign the result straight to the expected fragment type,
     * so a wrong screen fails at the cast or at an instanceof check.
     */
    private <T extends Fragment> T openDoc(String name) {
        notifications("");
        tapText(name);
        return top();
    }

    private void shows(String text) {
        assertTrue(screenText().contains(text));
    }

    /**
     * Takes the last element of freeDocs. On an empty array the index is -1 and get throws, so
     * call it only after the app has sent a document.
     */
    private JsonObject lastDoc() {
        JsonArray docs = BankServer.state().getAsJsonArray("freeDocs");
        return docs.get(docs.size() - 1).getAsJsonObject();
    }

    @Test
    public void tabsFollowBankSettings() {
        FragmentNotificationsBinding b = notifications(null);
        // Five tabs while free documents are enabled. After showFreeDocs is turned off below, the
        // count drops to four and the create button is hidden.
        assertEquals(5, b.tabLayout.getTabCount());
        assertEquals(View.VISIBLE, b.createNewStatement.getVisibility());
        shows("Запрос документов № 7781");
        click(b.createNewStatement);
        assertTrue(top() instanceof FreeDocTypesFragment);

        // Edits the first bank's settings in server state. The app sees the change only after
        // BanksHelper requests the banks again, hence the execute and waitIdle that follow.
        BankServer.state().getAsJsonArray("banks").get(0).getAsJsonObject().getAsJsonObject("settings").addProperty("showFreeDocs", false);
        BanksHelper.request().execute();
        waitIdle();
        b = notifications(NotificationsFragment.SECURITY);
        assertEquals(4, b.tabLayout.getTabCount());
        // Opening with SECURITY selects position 2 of the four remaining tabs.
        assertEquals(2, b.tabLayout.getSelectedTabPosition());
        assertEquals(View.GONE, b.createNewStatement.getVisibility());
        shows("Выполнен вход с нового устройства");

        // With messages emptied, the screen shows its empty-state text in fragmentContainer
        // instead of the tabs.
        BankServer.state().add("messages", new JsonArray());
        b = notifications("");
        assertEquals(View.VISIBLE, b.fragmentContainer.getVisibility());
        shows("Заявлений и сообщений пока нет");
    }

    /** Opens another screen over the top one and goes back, so the top one's view is created again. */
    private void reshow() {
        open(new FreeDocTypesFragment());
        activity.getSupportFragmentManager().popBackStack();
        waitIdle();
    }

    @Test
    public void returningViewsShowOneErrorThenTabs() throws Exception {
        JsonArray messages = BankServer.state().getAsJsonArray("messages");
        // The original messages are kept so a later step can restore them. Emptying both lists
        // makes the first show render the error view.
        BankServer.state().add("messages", new JsonArray());
        BankServer.state().add("freeDocs", new JsonArray());
        FragmentNotificationsBinding b = notifications("");
        reshow();
        // One child after the rebuild means the error view was not added a second time next to the
        // first.
        assertEquals(1, b.fragmentContainer.getChildCount());
        // Restoring messages makes the next reshow switch from the error container back to the
        // tabs.
        BankServer.state().add("messages", messages);
        reshow();
        assertEquals(View.VISIBLE, b.tabLayout.getVisibility());
        assertEquals(View.GONE, b.fragmentContainer.getVisibility());
        reshow();
        // Reads TabLayout's private selectedListeners by reflection. A count of 2 after repeated
        // rebuilds shows the fragment does not add its listener again each time the view is
        // recreated.
        Field listeners = TabLayout.class.getDeclaredField("selectedListeners");
        listeners.setAccessible(true);
        assertEquals(2, ((List<?>) listeners.get(b.tabLayout)).size());
    }

    @Test
    public void returningDetailsShowParentAndAttachmentOnce() {
        FreeDocDetailFragment detail = openDoc("Ответ на запрос");
        // Clicking the state view must leave the same detail fragment on top.
        click(activity.findViewById(R.id.state));
        assertEquals(detail, top());
        reshow();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.parent_doc_container)).getChildCount());

        // Marks the first free document as a new offer before it is opened, and the attachment
        // container is then checked for a single child after the rebuild.
        BankServer.state().getAsJsonArray("freeDocs").get(0).getAsJsonObject().addProperty("isNewOffer", true);
        openDoc("Запрос документов");
        reshow();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.attach_container)).getChildCount());
    }

    @Test
    public void documentOpensByKind() {
        // openDoc reopens the notifications screen each time, so every title is tapped from the
        // list, and each kind of document maps to its own fragment class.
        assertTrue(openDoc("Открытие вклада") instanceof DepositDocFragment);
        assertTrue(openDoc("Выпуск виртуальной карты") instanceof VCardIssueDocFragment);
        assertTrue(openDoc("Досрочное погашение") instanceof LoanEarlyRepaymentDocFragment);
        assertTrue(openDoc("Запрос документов") instanceof FreeDocDetailFragment);
        assertTrue(openDoc("Кредитная карта") instanceof FreeDocDetailNewFragment);
    }

    @Test
    public void detailShowsHtmlParentStatesAndAttachment() throws Exception {
        openDoc("Ответ на запрос");
        // Robolectric's WebView shadow records the data passed to loadDataWithBaseURL, so the
        // check reads the HTML that was handed to the view.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("Справка направлена"));
        shows("Запрос документов № 7781");
        shows("14.12.2026  Исполнено\nСправка принята");

        openDoc("Запрос документов");
        // Grants the storage permission before the attachment is tapped, so the download can go
        // ahead without a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapText("Запрос.pdf");
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Запрос.pdf");
        // Gives the asynchronous download up to 100 idle rounds and stops as soon as the file
        // exists. If it never appears, readAllBytes throws.
        for (int i = 0; i < 100 && !file.exists(); i++) waitIdle();
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("справка о доходах"));
    }

    @Test
    public void answersAndOnlineOffers() {
        FreeDocDetailFragment detail = openDoc("Запрос документов");
        RoboMenu menu = new RoboMenu(activity);
        // Builds the menu by calling onCreateOptionsMenu directly on a RoboMenu. Selecting the
        // item with id 1 then opens FreeDocActionFragment.
        detail.onCreateOptionsMenu(menu, activity.getMenuInflater());
        assertEquals(2, menu.size());
        detail.onOptionsItemSelected(menu.findItem(1));
        waitIdle();
        assertTrue(top() instanceof FreeDocActionFragment);
        shows("Отправить справку (документ 111)");

        openDoc("Кредитная карта");
        shows("До конца предложения осталось дней: 2");
        // This button id is taken from the tkbbank package's R class, not from this module's R.
        click(activity.findViewById(ru.taltavia.faktura.tkbbank.R.id.btn));
        shows("Заявка по предложению отправлена");
        // The sent document's parentDoc carries the offer id, which ties the reply to the offer.
        assertEquals("OF-1", lastDoc().getAsJsonObject("parentDoc").get("onlineOfferId").getAsString());

        openDoc("Вклад с повышенной ставкой");
        tapText("Ответ на документ");
        // Picks the item at position 1, the second one, of the latest alert dialog. The name of
        // the document then sent is checked against it.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        waitIdle();
        assertEquals("Открыть на год", lastDoc().get("name").getAsString());
    }
}
