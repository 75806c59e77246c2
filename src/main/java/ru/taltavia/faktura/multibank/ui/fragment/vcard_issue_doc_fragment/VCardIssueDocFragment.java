/*
 * Shows the details of a virtual card issue application and lets the user revoke it when allowed.
 * setDocViewData reads docView from a bundle, adds the title and property rows, and pushes the
 * revoke flag and revoke info into a view model. Observers registered in onCreateView react to
 * these values: one rebuilds the options menu, the other shows or hides the revoke block. The
 * revoke menu entry leads to RevokeReasonFragment for this document.
 */
package ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment;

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
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.RevokeType;
import ru.taltavia.faktura.multibank.model.VCardIssueDocView;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.AbstractDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class VCardIssueDocFragment extends AbstractDocFragment {
	/**
	 * Null when the bundle lacks it; then only the title is added before the content is shown.
	 */
	private VCardIssueDocView docView;
	private IVCardIssueDocFragmentViewModel vCardIssueDocFragmentViewModel = KoinJavaComponent.get(IVCardIssueDocFragmentViewModel.class);
	/**
	 * Starts false, so the menu has no revoke entry until the view model delivers a value.
	 */
	private boolean canRevoke;
	private TextView revokeInfoDate;
	private TextView revokeInfoReason;
	private TextView revokeInfoStatus;
	private View revokeInfoView;

	public static Fragment newInstance(FreeDoc docForFragment) {
		Fragment fragment = new VCardIssueDocFragment();
		Bundle args = new Bundle();
		// The document travels in the arguments under "arg_doc_for_fragment_key".
		args.putParcelable("arg_doc_for_fragment_key", docForFragment);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);

		revokeInfoView = view.findViewById(R.id.revokeInfo);
		revokeInfoStatus = view.findViewById(R.id.revokeInfoStatus);
		revokeInfoReason = view.findViewById(R.id.revokeInfoReason);
		revokeInfoDate = view.findViewById(R.id.revokeInfoDate);

		vCardIssueDocFragmentViewModel.canRevokeData().observe(getViewLifecycleOwner(), canRevoke -> {
			this.canRevoke = canRevoke;
			// Invalidating makes onCreateOptionsMenu run again with the new flag.
			invalidateOptionsMenu();
		});

		vCardIssueDocFragmentViewModel.revokeInfoData().observe(getViewLifecycleOwner(), revokeInfo -> {
			// The block is hidden only when the data is null or all three fields are empty. If any
			// field has text, the others still print, e.g. reason "X" with an empty date shows the
			// date label with nothing after it.
			if (revokeInfo == null || (revokeInfo.getStatus().getComment().isEmpty()
					&& revokeInfo.getReason().isEmpty() && revokeInfo.getDate().isEmpty())) {
				revokeInfoView.setVisibility(View.GONE);
			} else {
				revokeInfoView.setVisibility(View.VISIBLE);
				revokeInfoStatus.setText(revokeInfo.getStatus().getComment());
				revokeInfoReason.setText(getString(R.string.revoke_reason_text, revokeInfo.getReason()));
				// The date is appended to the label string rather than passed into a format
				// template.
				String revokeDate = getString(R.string.revoke_date) + revokeInfo.getDate();
				revokeInfoDate.setText(revokeDate);
			}
		});

		return view;
	}

	@Override
	public void setDocViewData(Bundle bundle) {
		// Reads the same key that onSaveInstanceState writes.
		docView = bundle == null ? null : bundle.getParcelable("saved_bundle_data");

		propsHelper.addTitle(
				getString(
						R.string.application_for_product,
						StringUtils.generateHint(getDoc().getNumber(), getDoc().getDate(), true)
				)
		);

		if (docView != null) {
			StateView stateView = viewState.getContent().findViewById(R.id.state);
			stateView.setStates(getDoc(), docView.getStates(), getActivity());

			propsHelper.addPropsView(R.string.virtual_card_attach_to, docView.getLinkToAccount());

			propsHelper.addDetailSum(R.string.virtual_card_add_funds, docView.getAmount(), Currency.RUB);
			propsHelper.addDetailSum(R.string.virtual_card_commission, docView.getCommissionAmount(), Currency.RUB);
			propsHelper.addDetailSum(R.string.virtual_card_total, docView.getTotalAmount(), Currency.RUB);
			propsHelper.addPropsView(R.string.virtual_card_account_to_debit_doc, docView.getAccountDebitNumber());

			// These updates reach the observers set up in onCreateView, which refresh the menu and
			// the revoke block.
			vCardIssueDocFragmentViewModel.updateCanRevoke(docView.getCanRevoke());
			vCardIssueDocFragmentViewModel.updateRevokeInfo(docView.getRevokeInfo());
		}

		viewState.setContentShow();
	}

	@Override
	public DialogFragment createSendPrintedFormDialog() {
		// Builds the email dialog from the key "vCardIssueDocId", this document's id and this
		// class's simple name.
		return SendPrintedFormByEmailDialog.newInstance(
				"vCardIssueDocId",
				getDoc().getId(),
				getClass().getSimpleName()
		);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("saved_bundle_data", docView);
	}


	@Override
	public void onScreenView() {
		super.onScreenView();
		Analytics.onScreenView("screen_card_v_issue_doc_detail", null);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first stops items from an earlier inflation from piling up when the menu is
		// invalidated.
		menu.clear();
		if (canRevoke) {
			inflater.inflate(R.menu.menu_send_and_revoke, menu);
		} else {
			inflater.inflate(R.menu.menu_send_application, menu);
		}
	}

	@Override
	public void createRevokeReasonFragment() {
		// The revoke reason screen receives the revoke type and this document's id.
		innerClick(RevokeReasonFragment.Companion.newInstance(RevokeType.VCARD_ISSUE, getDoc().getId()));
	}
}
