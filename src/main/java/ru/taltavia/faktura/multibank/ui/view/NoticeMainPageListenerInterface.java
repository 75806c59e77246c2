/*
 * Callbacks for taps on notice rows. Each passes the item behind the row, except the documents and
 * show-all callbacks, which carry none.
 */
package ru.taltavia.faktura.multibank.ui.view;

import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.SubscriptionNotes;

public interface NoticeMainPageListenerInterface {
    void clickCreditApplicationNotice(CreditApplicationOnMain creditApplicationOnMain);

    void clickSubscriptionNotice(SubscriptionNotes subscriptionNotes);

    void clickLoanPaymentNotice(Product loanProduct);

    void clickDocumentNotice();

    void clickShowAllNotice();
}
