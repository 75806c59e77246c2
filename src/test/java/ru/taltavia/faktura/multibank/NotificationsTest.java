package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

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

    private FragmentNotificationsBinding notifications(String tab) {
        if (tab == null) click(activity.findViewById(R.id.notification));
        else open(new NotificationsFragment(tab));
        return ((NotificationsFragment) top()).binding;
    }

    private void settings(boolean freeDocs, boolean history, boolean create) {
        JsonObject s = BankServer.state().getAsJsonArray("banks").get(0).getAsJsonObject().getAsJsonObject("settings");
        s.addProperty("showFreeDocs", freeDocs);
        s.addProperty("showMessageHistory", history);
        s.addProperty("canCreateFreeDocs", create);
        BanksHelper.request().execute();
        waitIdle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private <T extends Fragment> T openDoc(String name) {
        notifications("");
        click((View) find(activity.getWindow().getDecorView(), name).getParent());
        return top();
    }

    private String html() {
        WebView web = activity.findViewById(R.id.web_view);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private JsonObject lastDoc() {
        JsonArray docs = BankServer.state().getAsJsonArray("freeDocs");
        return docs.get(docs.size() - 1).getAsJsonObject();
    }

    @Test
    public void tabsFollowBankSettings() {
        FragmentNotificationsBinding b = notifications(null);
        assertEquals(5, b.tabLayout.getTabCount());
        assertEquals(View.VISIBLE, b.createNewStatement.getVisibility());
        assertTrue(screenText().contains("Запрос документов № 7781"));

        settings(true, false, false);
        b = notifications("");
        assertEquals(1, b.tabLayout.getTabCount());
        assertEquals(View.GONE, b.tabLayout.getVisibility());
        assertEquals(View.GONE, b.createNewStatement.getVisibility());

        settings(false, true, true);
        b = notifications("");
        assertEquals(4, b.tabLayout.getTabCount());
        assertEquals(View.GONE, b.createNewStatement.getVisibility());
        assertTrue(screenText().contains("Перевод 1 500,00 ₽ Ивану П. выполнен"));
    }

    @Test
    public void preselectedTabAndCreateButton() {
        FragmentNotificationsBinding b = notifications(NotificationsFragment.SECURITY);
        assertEquals(3, b.tabLayout.getSelectedTabPosition());
        assertEquals(View.GONE, b.createNewStatement.getVisibility());
        assertTrue(screenText().contains("Выполнен вход с нового устройства"));

        b.tabLayout.getTabAt(0).select();
        waitIdle();
        assertEquals(View.VISIBLE, b.createNewStatement.getVisibility());
        click(b.createNewStatement);
        assertTrue(top() instanceof FreeDocTypesFragment);
    }

    @Test
    public void nothingLoadedShowsPlaceholder() {
        BankServer.state().add("messages", new JsonArray());
        BankServer.state().add("freeDocs", new JsonArray());
        FragmentNotificationsBinding b = notifications(null);
        assertEquals(View.GONE, b.tabLayout.getVisibility());
        assertEquals(View.VISIBLE, b.fragmentContainer.getVisibility());
        assertTrue(screenText().contains("Заявлений и сообщений пока нет"));
    }

    @Test
    public void documentOpensByKind() {
        assertTrue(openDoc("Открытие вклада") instanceof DepositDocFragment);
        assertTrue(openDoc("Выпуск виртуальной карты") instanceof VCardIssueDocFragment);
        assertTrue(openDoc("Досрочное погашение") instanceof LoanEarlyRepaymentDocFragment);
        assertTrue(openDoc("Запрос документов") instanceof FreeDocDetailFragment);
        assertTrue(openDoc("Кредитная карта") instanceof FreeDocDetailNewFragment);
    }

    @Test
    public void detailShowsHtmlParentStatesAndAttachment() throws Exception {
        openDoc("Ответ на запрос");
        assertTrue(html().contains("Справка направлена"));
        String text = screenText();
        assertTrue(text.contains("Запрос документов № 7781"));
        assertTrue(text.contains("14.12.2026  Исполнено\nСправка принята"));

        openDoc("Запрос документов");
        assertTrue(html().contains("справку о доходах"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(find(activity.getWindow().getDecorView(), "Запрос.pdf"));
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Запрос.pdf");
        for (int i = 0; i < 100 && !file.exists(); i++) waitIdle();
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("справка о доходах"));
    }

    @Test
    public void missingDocumentShowsServerError() {
        BankServer.state().getAsJsonObject("freeDocViews").remove("111");
        openDoc("Запрос документов");
        assertTrue(screenText().contains("Документ не найден"));
    }

    @Test
    public void answerActionsOpenActionForm() {
        FreeDocDetailFragment detail = openDoc("Запрос документов");
        RoboMenu menu = new RoboMenu(activity);
        detail.onCreateOptionsMenu(menu, activity.getMenuInflater());
        assertEquals(2, menu.size());
        click(activity.findViewById(ru.taltavia.faktura.tkbbank.R.id.btn));
        assertTrue(screenText().contains("Ответить (документ 111)"));

        detail = openDoc("Запрос документов");
        detail.onOptionsItemSelected(menu.findItem(1));
        waitIdle();
        assertTrue(top() instanceof FreeDocActionFragment);
        assertTrue(screenText().contains("Отправить справку (документ 111)"));
    }

    @Test
    public void onlineOfferIsSentWithConfirmation() {
        openDoc("Кредитная карта");
        assertTrue(html().contains("120 дней без процентов"));
        assertTrue(screenText().contains("До конца предложения осталось дней: 2"));
        click(activity.findViewById(ru.taltavia.faktura.tkbbank.R.id.btn));
        assertTrue(screenText().contains("Заявка по предложению отправлена"));
        assertEquals("OF-1", lastDoc().getAsJsonObject("parentDoc").get("onlineOfferId").getAsString());

        openDoc("Вклад с повышенной ставкой");
        click(activity.findViewById(ru.taltavia.faktura.tkbbank.R.id.btn));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(popup);
        popup.getListView().performItemClick(null, 1, 1);
        waitIdle();
        assertEquals("Открыть на год", lastDoc().get("name").getAsString());
    }
}
