/*
 * Fills the R.id.notices container with one tappable row per credit application, subscription
 * charge and loan product, and adds one summary row for documents to sign. Each start method
 * replaces its list with a copy that holds no nulls. All of them except the loan one rebuild the
 * rows at once. notifyNoticeAdapter clears the container and inflates rows in a fixed order:
 * credits, subscriptions, loans, then documents. Each row's click passes the item behind it to the
 * listener.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain;
import ru.taltavia.faktura.multibank.model.DocToSign;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.SubscriptionNotes;

public class NoticeMainPage {
    private final ViewGroup container;
    private final NoticeMainPageListenerInterface listener;
    /**
     * The lists start empty, so a rebuild before any start call adds no rows.
     */
    private List<CreditApplicationOnMain> creditApplications = new ArrayList<>();
    private List<SubscriptionNotes> subscriptionNotes = new ArrayList<>();
    private List<Product> loanProducts = new ArrayList<>();
    private List<DocToSign> documentsToSign = new ArrayList<>();

    public NoticeMainPage(View root, NoticeMainPageListenerInterface listener) {
        this.container = root.findViewById(R.id.notices);
        this.listener = listener;
    }

    public void startCreditNotices(ArrayList<CreditApplicationOnMain> applications) {
        creditApplications = nonNull(applications);
        notifyNoticeAdapter();
    }

    public void startSubscriptionNotices(ArrayList<SubscriptionNotes> notes) {
        subscriptionNotes = nonNull(notes);
        notifyNoticeAdapter();
    }

    /**
     * Stores the products without rebuilding. They appear on the next notifyNoticeAdapter call,
     * whether that call is direct or comes through another start method.
     */
    public void startLoanPaymentNotices(ArrayList<Product> products) {
        loanProducts = nonNull(products);
    }

    public void startDocumentsToSign(ArrayList<DocToSign> documents) {
        // Starts from a fresh list, so documents from an earlier call do not linger.
        documentsToSign = new ArrayList<>();
        for (DocToSign document : nonNull(documents)) {
            // A missing status, or a status with no code, counts as not needing a signature.
            DocToSign.Status.DocToSignStatus code = document.getStatus() == null ? null : document.getStatus().getCode();
            if (code == DocToSign.Status.DocToSignStatus.NEED_TO_SIGN || code == DocToSign.Status.DocToSignStatus.WARNING_SIGN) {
                documentsToSign.add(document);
            }
        }
        notifyNoticeAdapter();
    }

    public void notifyNoticeAdapter() {
        // Everything in the container is removed, so repeated rebuilds never duplicate rows, and
        // the container must hold only notice rows.
        container.removeAllViews();
        for (CreditApplicationOnMain application : creditApplications) {
            String text = container.getContext().getString(R.string.notice_credit_application,
                    application.getTitle(), application.getStatus());
            // The lambda captures this loop's application, so each row reports its own item.
            addNotice(text, v -> listener.clickCreditApplicationNotice(application));
        }
        for (SubscriptionNotes notes : subscriptionNotes) {
            String text = container.getContext().getString(R.string.notice_charge,
                    notes.getSubscriptionTypeName(), formatAmount(notes.getAmount()));
            addNotice(text, v -> listener.clickSubscriptionNotice(notes));
        }
        for (Product product : loanProducts) {
            // Only a Loan supplies a payment date. Any other product, or a Loan with no date, uses
            // the card-loan text with just the name.
            String date = product instanceof Loan ? ((Loan) product).getNextPaymentDate() : null;
            String text = date == null
                    ? container.getContext().getString(R.string.notice_card_loan, product.getName())
                    : container.getContext().getString(R.string.notice_loan, product.getName(), date);
            addNotice(text, v -> listener.clickLoanPaymentNotice(product));
        }
        // One row stands for all documents and carries their count; three documents give a single
        // row formatted with 3.
        if (!documentsToSign.isEmpty()) {
            addNotice(container.getContext().getString(R.string.notice_documents_to_sign, documentsToSign.size()),
                    v -> listener.clickDocumentNotice());
        }
    }

    private void addNotice(String text, View.OnClickListener click) {
        // Inflating with attachToRoot false applies the container's layout params without adding
        // the view; addView then adds it. The cast requires item_notice to have a TextView root.
        TextView notice = (TextView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_notice, container, false);
        notice.setText(text);
        notice.setOnClickListener(click);
        container.addView(notice);
    }

    private static String formatAmount(double amount) {
        // Two decimals with grouping in the device locale; under an English locale, 1234.5 becomes
        // "1,234.50".
        return String.format(Locale.getDefault(), "%,.2f", amount);
    }

    /**
     * Always returns a new list with null items dropped. Later changes to the caller's list do not
     * show here.
     */
    private static <T> List<T> nonNull(List<T> items) {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
