/*
 * Tests of document applications opened from the notifications list. Each test opens a document by
 * its list text, checks the rows shown, and runs menu actions through a RoboMenu filled by the
 * fragment's own options menu. Server answers come from BankServer.state(); one test removes
 * document views there to reach the error path.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import bank.BankServer;
import ru.taltavia.faktura.multibank.ui.fragment.AbstractDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment;

/** Document applications opened from the notifications list. */
public class DocsTest extends AppTest {

    private RoboMenu openDoc(String name) {
        // If a document is already open, back returns to the notifications list. Otherwise the
        // notification button opens that list.
        if (top() instanceof AbstractDocFragment) activity.onBackPressed();
        else click(activity.findViewById(R.id.notification));
        waitIdle();
        tapText(name);
        // The top fragment fills the RoboMenu, so tests can look up and select items without a
        // toolbar.
        RoboMenu menu = new RoboMenu(activity);
        top().onCreateOptionsMenu(menu, activity.getMenuInflater());
        return menu;
    }

    private String select(RoboMenu menu, int id) {
        ((AbstractDocFragment) top()).onOptionsItemSelected(menu.findItem(id));
        waitIdle();
        return screenText();
    }

    @Test
    public void depositDocumentsShowTheirRowsAndSendByKind() {
        RoboMenu menu = openDoc("Открытие вклада");
        // \h matches any horizontal whitespace, so no-break separators in amounts and dates become
        // plain spaces.
        String text = screenText().replaceAll("\\h", " ");
        assertTrue(text.contains("Вклад\nНадёжный"));
        assertTrue(text.contains("Сумма вклада\n150 000,00 ₽\n2 000,00 $"));
        assertTrue(text.contains("Срок вклада\n181 "));
        assertTrue(text.contains("В банке\nТест-Банк, БИК 044525001, г. Москва"));
        assertTrue(text.contains("03.12.2026  Исполнено"));
        // A completed deposit document offers no revoke item.
        assertNull(menu.findItem(R.id.revoke_button));
        // Sending shows text that names the document kind and its id.
        assertTrue(select(menu, R.id.send_btn).contains("depositOpenDocId: 101"));

        menu = openDoc("Закрытие вклада");
        text = screenText();
        assertTrue(text.contains("Договор\n№ 42305-810 от 01.06.2025"));
        assertTrue(text.contains("Причина закрытия\nДосрочное закрытие"));
        assertTrue(text.contains("Перевод средств в валюте RUB\nСо счёта\n42305810000000000001\nНа счёт\n40817810000000000002\nВ банке\nБанк Тест"));
        assertTrue(select(menu, R.id.send_btn).contains("depositCloseDocId: 102"));
    }

    @Test
    public void virtualCardOffersRevokeWhenItCan() {
        RoboMenu menu = openDoc("Выпуск виртуальной карты");
        String text = screenText().replaceAll("\\h", " ");
        assertTrue(text.contains("Сумма пополнения\n1 000,00 ₽\nКомиссия\n50,00 ₽\nИтого\n1 050,00 ₽"));
        assertTrue(text.contains("10.12.2026  На исполнении"));
        assertFalse(text.contains("Причина отзыва"));
        assertTrue(select(menu, R.id.send_btn).contains("vCardIssueDocId: 103"));
        // Revoke opens the reason screen for this document's kind and id.
        select(menu, R.id.revoke_button);
        assertTrue(top() instanceof RevokeReasonFragment);
        assertTrue(screenText().contains("VCARD_ISSUE: 103"));
    }

    @Test
    public void earlyRepaymentShowsRevokeInfoParentAndAmountMode() {
        RoboMenu menu = openDoc("Досрочное погашение");
        String text = screenText().replaceAll("\\h", " ");
        assertTrue(text.contains("Кредит\nПотребительский\nДоговор\n№ КД-77 от 15.03.2024"));
        assertTrue(text.contains("Сумма досрочного погашения\n50 000,00 ₽\nУменьшение\nСуммы ежемесячного платежа"));
        assertTrue(text.contains("Отозвано клиентом\nПричина отзыва: Передумал\nДата отзыва: 12.12.2026"));
        assertTrue(text.contains("Запрос документов № 7781"));
        ((AbstractDocFragment) top()).createRevokeReasonFragment();
        waitIdle();
        activity.onBackPressed();
        waitIdle();
        assertEquals(text, screenText().replaceAll("\\h", " "));
        // A document that is already revoked offers no revoke item.
        assertNull(menu.findItem(R.id.revoke_button));
        assertTrue(select(menu, R.id.send_btn).contains("loanEarlyRepayDocId: 104"));
    }

    @Test
    public void missingDocumentViewShowsTheServerErrorAndNoRevokeOfTheDocumentBefore() {
        openDoc("Выпуск виртуальной карты");
        openDoc("Досрочное погашение");
        // Both documents were opened once before. Removing their views makes the next opening of
        // each fail.
        BankServer.state().getAsJsonObject("docViews").getAsJsonObject("VCARD_ISSUE").remove("103");
        BankServer.state().getAsJsonObject("docViews").getAsJsonObject("LOAN_EARLY_REPAYMENT").remove("104");
        RoboMenu menu = openDoc("Выпуск виртуальной карты");
        // The server's not-found message appears as a toast, and the document rows are not shown.
        assertEquals("Документ не найден", ShadowToast.getTextOfLatestToast());
        assertFalse(screenText().contains("Сумма пополнения"));
        // Only one menu item is left, so revoke is not offered for a document without a view.
        assertEquals(1, menu.size());
        openDoc("Досрочное погашение");
        // Revoke info loaded when this document was opened earlier must not appear again.
        assertFalse(screenText().contains("Отозвано клиентом"));
    }
}
