/*
 * Shows the detail screen of a loan early-repayment application as a list of property rows, with a
 * revoke-status block and a menu that changes with whether the application can be revoked.
 * setDocViewData reads the saved document view from a bundle, adds title, loan, contract, bank,
 * amount, reduction mode and comment rows, then hands the revoke flag and revoke info to a
 * Koin-provided view model. Observers set up in onCreateView react to those two values by
 * rebuilding the options menu and showing or hiding the revoke block. onSaveInstanceState writes
 * the same document view back under the key that setDocViewData reads.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.EarlyRepaymentParams;
import ru.taltavia.faktura.multibank.model.LoanEarlyRepaymentDocView;
import ru.taltavia.faktura.multibank.model.RevokeType;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.AbstractDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class LoanEarlyRepaymentDocFragment extends AbstractDocFragment {
    private LoanEarlyRepaymentDocView docView;
    private ILoanEarlyRepaymentDocFragmentViewModel loanEarlyRepaymentDocFragmentViewModel;
    private boolean canRevoke;
    private View revokeInfoView;
    private TextView revokeInfoStatus;
    private TextView revokeInfoReason;
    private TextView revokeInfoDate;

    /**
     * The document goes into the fragment arguments as a Parcelable under a fixed key, so it is
     * kept when the fragment is recreated.
     */
    public static Fragment newInstance(FreeDoc freeDoc) {
        Fragment fragment = new LoanEarlyRepaymentDocFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_doc_for_fragment_key", freeDoc);
        fragment.setArguments(bundle);
        return fragment;
    }

    public LoanEarlyRepaymentDocFragment() {
        // The view model is resolved at construction, before any view exists; the observers below
        // use getViewLifecycleOwner, so each new view registers its own pair, tied to that view's
        // lifetime.
        loanEarlyRepaymentDocFragmentViewModel = KoinJavaComponent.get(ILoanEarlyRepaymentDocFragmentViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        revokeInfoView = view.findViewById(R.id.revokeInfo);
        revokeInfoStatus = view.findViewById(R.id.revokeInfoStatus);
        revokeInfoReason = view.findViewById(R.id.revokeInfoReason);
        revokeInfoDate = view.findViewById(R.id.revokeInfoDate);

        // Each revoke-flag change stores the value and invalidates the menu, so
        // onCreateOptionsMenu runs again with it.
        loanEarlyRepaymentDocFragmentViewModel.canRevokeData().observe(getViewLifecycleOwner(), canRevoke -> {
            this.canRevoke = canRevoke;
            invalidateOptionsMenu();
        });

        loanEarlyRepaymentDocFragmentViewModel.revokeInfoData().observe(getViewLifecycleOwner(), revokeInfo -> {
            // The block shows when any one of status comment, reason or date is non-empty; for
            // example, a reason alone still shows it, with an empty status line. Only revokeInfo
            // itself is null-checked, not its status.
            if (revokeInfo != null
                    && (!revokeInfo.getStatus().getComment().isEmpty()
                    || !revokeInfo.getReason().isEmpty()
                    || !revokeInfo.getDate().isEmpty())) {
                revokeInfoView.setVisibility(View.VISIBLE);
                revokeInfoStatus.setText(revokeInfo.getStatus().getComment());
                revokeInfoReason.setText(getString(R.string.revoke_reason_text, revokeInfo.getReason()));
                // The date label and the date are joined with no separator added here.
                String date = getString(R.string.revoke_date) + revokeInfo.getDate();
                revokeInfoDate.setText(date);
            } else {
                revokeInfoView.setVisibility(View.GONE);
            }
        });

        return view;
    }

    @Override
    public void setDocViewData(Bundle docViewData) {
        // With a null bundle docView stays null, so only the title and loan rows are added and the
        // view model gets no revoke values from this call.
        docView = docViewData == null
                ? null
                : docViewData.getParcelable("saved_bundle_data");

        // The document number and date form a hint that is put into the title string.
        String hint = StringUtils.generateHint(getDoc().getNumber(), getDoc().getDate(), true);
        propsHelper.addTitle(getString(R.string.application_for_product, hint));

        propsHelper.addPropsView(R.string.loan, getDoc().getProductName());

        if (docView != null) {
            propsHelper.addPropsView(R.string.contract, docView.getHint());

            StateView stateView = viewState.getContent().findViewById(R.id.state);
            stateView.setStates(getDoc(), docView.getStates(), getActivity());
            // If no bank matches the id, the bank row is passed a null value.
            BankInfo bankInfo = BanksHelper.getBankInfo(docView.getBankId());

            propsHelper.addPropsView(R.string.in_the_bank, bankInfo != null ? bankInfo.getBicNameAndCity(getContext()) : null);
            propsHelper.addDetailSum(R.string.repayment_amount, docView.getAmount(), docView.getCurrency());

            // Only TERM and AMOUNT add a reduce-with row; any other mode, or null, adds none.
            EarlyRepaymentParams.Mode rescheduledDecreaseMode = docView.getRescheduledDecreaseMode();
            if (rescheduledDecreaseMode == EarlyRepaymentParams.Mode.TERM) {
                propsHelper.addPropsView(R.string.reduce_with, getString(R.string.loans_time_with));
            } else if (rescheduledDecreaseMode == EarlyRepaymentParams.Mode.AMOUNT) {
                propsHelper.addPropsView(R.string.reduce_with, getString(R.string.loans_amount_with));
            }

            propsHelper.addPropsName(docView.getComment(), false);
            // The revoke values are pushed after all rows are added; the observers in onCreateView
            // then update the menu and the revoke block.
            loanEarlyRepaymentDocFragmentViewModel.updateCanRevoke(docView.getCanRevoke());
            loanEarlyRepaymentDocFragmentViewModel.updateRevokeInfo(docView.getRevokeInfo());
        }

        // The content is shown whether or not docView was present.
        viewState.setContentShow();
    }

    @Override
    public DialogFragment createSendPrintedFormDialog() {
        return SendPrintedFormByEmailDialog.newInstance(
                "loanEarlyRepayDocId", getDoc().getId(), getClass().getSimpleName()
        );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key setDocViewData reads, so a restored bundle gives back the same
        // document view.
        outState.putParcelable("saved_bundle_data", docView);
    }

    @Override
    public void onScreenView() {
        super.onScreenView();
        Analytics.onScreenView("screen_early_repayment_doc_detail", null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        // canRevoke is false until the view model first emits a value.
        if (canRevoke) {
            inflater.inflate(R.menu.menu_send_and_revoke, menu);
        } else {
            inflater.inflate(R.menu.menu_send_application, menu);
        }
    }

    @Override
    public void createRevokeReasonFragment() {
        // Opens the revoke-reason screen for this document's id, typed as an early loan repayment.
        innerClick(RevokeReasonFragment.Companion.newInstance(RevokeType.LOAN_EARLY_REPAY, getDoc().getId()));
    }
}
