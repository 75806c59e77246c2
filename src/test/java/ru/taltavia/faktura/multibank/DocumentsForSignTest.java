/*
 * Tests of the documents-to-sign list reached from the main page notice. They cover the order and
 * status of packages and documents, signing followed by a list reload, download of a paperless
 * file, empty and failed answers, and opening a document by id. Each test edits BankServer.state()
 * to choose what the server answers.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import bank.BankServer;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.SignDocumentFragment;

/** Documents to sign, reached from the main page notice. */
public class DocumentsForSignTest extends AppTest {

    private String list() {
        // The notice text carries the count of documents to sign in the unedited server state.
        tapText("Документы на подпись: 2");
        assertTrue(top() instanceof DocumentsForSignFragment);
        return screenText();
    }

    @Test
    public void listShowsPackagesFirstThenDocumentsWithTheirStatus() {
        String text = list();
        // (?s) lets .* cross line breaks. Packages come first, followed by the section of other
        // documents.
        assertTrue(text.matches("(?s).*Пакет документов по вкладу\nПодписано\nДоговор вклада.txt\nПодписанный документ\n"
                + "Другие документы\nДоговор вклада «Доходный»\nПодпишите до 20.12.2026\nОжидает подписи\n.*Анкета клиента.*"));
        // A document whose signing deadline is near shows its text in app_red.
        assertEquals(activity.getColor(R.color.app_red), ((TextView) findText("Срок подписания истекает")).getCurrentTextColor());
        // This document's row is not clickable, so it cannot be opened.
        assertFalse(((View) findText("Анкета клиента").getParent().getParent()).isClickable());
        ViewGroup warning = (ViewGroup) findText("Заявление на выпуск карты").getParent().getParent();
        // The row's first child is the status icon; its Robolectric shadow reports which drawable
        // resource it was created from.
        assertEquals(R.drawable.ic_document_status_warning_sign, shadowOf(((ImageView) warning.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // With no packages in the answer, a refresh must still list the other documents.
        BankServer.state().getAsJsonObject("getPaperlessPackages").add("packages", new JsonArray());
        ((DocumentsForSignFragment) top()).onRefresh();
        waitIdle();
        assertTrue(screenText().contains("Другие документы\nДоговор вклада «Доходный»"));
    }

    @Test
    public void signingReloadsTheListAndAFailedReloadLeavesBothScreens() {
        list();
        tapText("Договор вклада «Доходный»");
        assertTrue(top() instanceof SignDocumentFragment);
        // The sign button must actually be visible on screen, not just present in the layout.
        assertTrue(findText("Подписать").getGlobalVisibleRect(new Rect()));
        tapText("Подписать");
        assertTrue(top() instanceof DocumentsForSignFragment);
        // Signing changes the first document's status in the server state, and the reloaded list
        // shows the new status.
        assertEquals("SIGNED", BankServer.state().getAsJsonArray("getDocumentsToSign").get(0).getAsJsonObject()
                .getAsJsonObject("status").get("code").getAsString());
        assertTrue(screenText().contains("Договор вклада «Доходный»\nПодпишите до 20.12.2026\nПодписан\n"));

        tapText("Заявление на выпуск карты");
        // Removing the packages answer makes the reload after signing fail. The app then leaves
        // both the sign screen and the list, and shows the main page.
        BankServer.state().remove("getPaperlessPackages");
        tapText("Подписать");
        assertTrue(top() instanceof MainPageFragment);
    }

    @Test
    public void paperlessDocumentIsDownloaded() throws Exception {
        list();
        tapText("Договор вклада.txt");
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Договор вклада.txt");
        // The file may only appear after several idle rounds, so the loop allows up to 100 of
        // them.
        for (int i = 0; i < 100 && !file.exists(); i++) waitIdle();
        assertEquals("Договор вклада № 1", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void emptyAnswerAndServerError() {
        // Empty document and package answers must show the empty-list text.
        BankServer.state().add("getDocumentsToSign", new JsonArray());
        BankServer.state().getAsJsonObject("getPaperlessPackages").add("packages", new JsonArray());
        assertTrue(list().contains("Нет документов на подпись"));
        // Removing the documents answer makes the refresh fail. The error text must be shown and
        // the refresh indicator turned off.
        BankServer.state().remove("getDocumentsToSign");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.content);
        swipe.setRefreshing(true);
        ((DocumentsForSignFragment) top()).onRefresh();
        waitIdle();
        assertTrue(screenText().contains("Не удалось загрузить документы"));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void givenDocIdOpensThatDocument() {
        DocumentsForSignFragment fragment = new DocumentsForSignFragment();
        // With a document id set before it is opened, the list opens that document directly, and
        // back returns to the list.
        fragment.setDocId(202);
        open(fragment);
        assertTrue(top() instanceof SignDocumentFragment);
        assertTrue(screenText().contains("Заявление на выпуск карты"));
        activity.onBackPressed();
        waitIdle();
        assertTrue(top() instanceof DocumentsForSignFragment);
    }
}
