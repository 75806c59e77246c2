/*
 * Builds the read-only detail screen for a deposit opening or closing application. setDocViewData
 * takes the document view from the saved bundle and casts it to the open or the close variant. It
 * then appends rows through propsHelper in a fixed order: title, product, contract, state and
 * bank, closing reason, deposit sums and period, then one group per transfer account. At the end
 * it switches viewState to show the content. onSaveInstanceState writes docView back under the
 * same key so the rows can be rebuilt after recreation. The document kind chooses both the
 * print-form id key and the analytics screen name.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.AbstractDocView;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.DepositCloseDocView;
import ru.taltavia.faktura.multibank.model.DepositOpenDocView;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class DepositDocFragment extends AbstractDocFragment {

    /**
     * Holds the loaded open or close variant, or null before it arrives; the instanceof checks
     * below decide from it which sections appear.
     */
    private AbstractDocView docView;

    /**
     * The document goes into the fragment arguments rather than a field, because arguments are
     * restored by the framework when the fragment is recreated.
     */
    public static Fragment newInstance(FreeDoc doc) {
        DepositDocFragment f = new DepositDocFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_doc_for_fragment_key", doc);
        f.setArguments(args);
        return f;
    }

    @Override
    public void setDocViewData(Bundle savedInstanceState) {
        // docView comes under the same key from the request result and from the saved state.
        docView = savedInstanceState == null ? null : savedInstanceState.getParcelable("saved_bundle_data");

        Context context = getContext();
        // When docView is null or of another type, each cast yields null and its variant-specific
        // sections are skipped, so only the title and product rows remain.
        DepositOpenDocView depositOpenDocView = docView instanceof DepositOpenDocView ? (DepositOpenDocView) docView : null;
        DepositCloseDocView depositCloseDocView = docView instanceof DepositCloseDocView ? (DepositCloseDocView) docView : null;

        propsHelper.addTitle(getString(R.string.application_for_product,
                StringUtils.generateHint(getDoc().getNumber(), getDoc().getDate(), true)));

        propsHelper.addPropsView(R.string.deposit, getDoc().getProductName());

        if (depositCloseDocView != null) {
            propsHelper.addPropsView(R.string.contract, depositCloseDocView.getHint());
        }

        // The status widget and the bank row both need the loaded docView; an unknown bank id
        // gives a null bankInfo, and the row is then added with a null value.
        if (docView != null) {
            StateView stateView = viewState.getContent().findViewById(R.id.state);
            stateView.setStates(getDoc(), docView.getStates(), getActivity());

            BankInfo bankInfo = BanksHelper.getBankInfo(docView.getBankId());
            propsHelper.addPropsView(R.string.in_the_bank, bankInfo != null ? bankInfo.getBicNameAndCity(getContext()) : null);
        }

        if (depositCloseDocView != null) {
            propsHelper.addPropsView(R.string.the_reason_for_closing, depositCloseDocView.getReason());
        }

        if (depositOpenDocView != null) {
            List<DepositOpenDocView.Term> terms = depositOpenDocView.getTerms();
            if (terms != null && !terms.isEmpty()) {
                // All term sums sit under one heading, one styled SumTextView per term, followed
                // by a single spacer; a null or empty list adds nothing.
                propsHelper.addPropsName(R.string.sum_of_deposit);
                SumTextView sumTextView;
                for (DepositOpenDocView.Term term : terms) {
                    sumTextView = new SumTextView(context);
                    UiUtils.setStyleCompat(sumTextView, R.style.PrimaryTextCell);
                    sumTextView.setSum(term.getAmount(), term.getCurrency());
                    propsHelper.addView(sumTextView);
                }
                propsHelper.addSpace();
            }

            Integer depositPeriod = depositOpenDocView.getPeriod();
            // A null period is shown as the savings type; a numeric one, e.g. 90, is formatted as
            // days, but only while the fragment still has a context.
            if (depositPeriod == null) {
                propsHelper.addPropsView(R.string.deposit_period, getString(R.string.deposit_type_savings));
            } else if (context != null) {
                propsHelper.addPropsView(R.string.deposit_period, StringUtils.formatDays(context, depositPeriod));
            }
        }

        if (depositCloseDocView != null) {
            List<DepositCloseDocView.Account> accounts = depositCloseDocView.getAccounts();

            if (accounts != null && !accounts.isEmpty()) {
                for (DepositCloseDocView.Account account : accounts) {
                    // Each account adds a heading with its currency name and three rows, so two
                    // accounts give two such groups; the in_the_bank label is reused here for the
                    // return bank.
                    propsHelper.addMediumPropsName(getString(R.string.transfer_money_in_currency, account.getDepositFilterName(context)));
                    propsHelper.addPropsView(R.string.transfer_from_account, account.getDepositAccountNumber());
                    propsHelper.addPropsView(R.string.transfer_to_account, account.getReturnAccountNumber());
                    propsHelper.addPropsView(R.string.in_the_bank, account.getReturnBankName());
                }
            }
        }

        // The content is revealed only after every row has been appended.
        viewState.setContentShow();
    }

    @Override
    public DialogFragment createSendPrintedFormDialog() {
        // Any kind other than DEPOSIT_OPEN falls to the close-document id key.
        return SendPrintedFormByEmailDialog.newInstance(getDoc().getKind() == DocKind.DEPOSIT_OPEN ? "depositOpenDocId" : "depositCloseDocId", getDoc().getId(), this.getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current docView, which may be null, under the key that setDocViewData reads.
        outState.putParcelable("saved_bundle_data", docView);
    }

    @Override
    public void onScreenView() {
        super.onScreenView();
        FreeDoc doc = getDoc();
        if (doc != null) {
            // Any kind other than DEPOSIT_OPEN is logged as the close screen; nothing is logged
            // without a document.
            Analytics.onScreenView(doc.getKind() == DocKind.DEPOSIT_OPEN ? "screen_open_deposit_doc_detail" : "screen_close_deposit_doc_detail", null);
        }
    }
}
