/*
 * Shows the user's subscription notifications in a pull-to-refresh list, with a switch for SMS
 * notifications and actions to delete, edit or open a subscription. Data comes from the saved
 * state or from a GetSubscriptionNotificationsRequest, whose listener passes the parcel to
 * updateSubscriptions; that method stores it and redraws through setData. Each flip of the SMS
 * switch sends a request. Its listener writes the server's answer back into the shared
 * subscriptionNotifications and resyncs the switch, or restores the switch from the stored flag on
 * failure. Deleting a subscription also replaces the whole data set through updateSubscriptions.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetSubscriptionNotificationsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SetSubscriptionNotificationBySmsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SetSubscriptionNotificationsRequest;
import ru.taltavia.faktura.multibank.model.Subscription;
import ru.taltavia.faktura.multibank.model.SubscriptionNotifications;
import ru.taltavia.faktura.multibank.ui.adapter.SubscriptionsAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SubscriptionFormFragment;
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class SubscriptionsFragment extends DataDroidFragment implements
	SwipeRefreshLayout.OnRefreshListener,
	CompoundButton.OnCheckedChangeListener,
	SubscriptionsAdapter.OnActionListener,
	SubscriptionFormFragment.ListHost
{

	private ViewState viewState;
	private RecyclerView recyclerView;
	private TextView lastUpdateView;
	private CompoundButton receiveNotificationsView;
	private View divider;
	/**
	 * The one source for the list and the SMS flag, read by the request listeners and saved under
	 * "saved_bundle_data"; it stays null until a response arrives or state is restored.
	 */
	private SubscriptionNotifications subscriptionNotifications;
	/**
	 * Resolved from Koin when the fragment is constructed; onOpen hands the chosen subscription to
	 * the next screen through it, not through arguments.
	 */
	private IChargeSubscriptionViewModel chargeViewModel = KoinJavaComponent.get(IChargeSubscriptionViewModel.class);
	/**
	 * Recreated on every setData call that has services; it stays null while only the empty state
	 * has been shown, so onSaveInstanceState checks it first.
	 */
	private SwipeOpenItemTouchHelper swipeHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_subscriptions, container, false);
			viewState = new ViewState(root, savedInstanceState, true);
			viewState.settingSwipeRefreshLayout(R.id.content, savedInstanceState, this);
			recyclerView = root.findViewById(ru.taltavia.faktura.tkbbank.R.id.recycler);
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

			lastUpdateView = root.findViewById(R.id.last_update_time);
			receiveNotificationsView = root.findViewById(R.id.receive_notifications);
			divider = root.findViewById(R.id.divider_sunscriptions);
		subscriptionNotifications = savedInstanceState == null ? null : savedInstanceState.getParcelable("saved_bundle_data");
			// A restore that carries data redraws from the bundle, so the swipe helper can reopen
			// its saved row state; otherwise a load starts with restart true, while
			// pull-to-refresh passes false.
			if (subscriptionNotifications == null) {
				requestInfo(true);
			} else {
				setData(savedInstanceState);
			}

		root.findViewById(R.id.subscriptionsBackButton)
				.setOnClickListener(v -> onBackPressed());

		return root;
	}

	@Override
	public void setTitle() {
		setTitle(R.string.subscriptions);
	}

	@Override
	public void onRefresh() {
		requestInfo(false);
	}

	@Override
	public void updateSubscriptions(SubscriptionNotifications subscriptionNotifications) {
		this.subscriptionNotifications = subscriptionNotifications;
		setData(null);
	}

	/**
	 * The bundle is only forwarded to the swipe helper; updateSubscriptions passes null, so no
	 * swipe state is restored after a reload. The empty message covers null data, null services
	 * and an empty services list alike.
	 */
	private void setData(Bundle savedInstanceState) {
		if (subscriptionNotifications == null || subscriptionNotifications.getServices() == null || subscriptionNotifications.getServices().isEmpty()) {
			viewState.setEmptyShow(R.string.no_subscriptions_available);
		} else {
			// Services can exist with nothing subscribed; in that case the update time, SMS switch
			// and divider are hidden, and only the list is shown.
			if (subscriptionNotifications.hasSubscriptions()) {
				// An empty update time clears the text instead of filling the template with an
				// empty value.
				lastUpdateView.setText(TextUtils.isEmpty(subscriptionNotifications.getLastUpdateTimeMsk()) ? null
						: UiUtils.getHtmlFromString(
								getString(R.string.subscriptions_last_update, subscriptionNotifications.getLastUpdateTimeMsk())));
				receiveNotificationsView.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				updateReceiveNotificationsBySms();
			} else {
				lastUpdateView.setText(null);
				receiveNotificationsView.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
			// A fresh adapter is built on every call rather than updating the old one.
			recyclerView.setAdapter(new SubscriptionsAdapter(this, subscriptionNotifications.getServices()));
			swipeHelper = SwipeOpenItemTouchHelper.createOperationActionsHelper(recyclerView, savedInstanceState);
			viewState.setContentShow();
		}
	}

	/**
	 * The listener is detached around setChecked, so this programmatic change does not fire
	 * onCheckedChanged. For example, with the listener attached, a server answer of true would
	 * call setChecked(true) and send another SMS request.
	 */
	private void updateReceiveNotificationsBySms() {
		receiveNotificationsView.setOnCheckedChangeListener(null);
		receiveNotificationsView.setChecked(subscriptionNotifications.isNotificationBySMS());
		receiveNotificationsView.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The switch already shows the new state here; the listener either confirms it from the
		// server's answer or sets it back from the stored flag.
		sendRequest(new SetSubscriptionNotificationBySmsRequest(isChecked)
				.addListener(new BySmsRequestListener(this)));
	}

	private void requestInfo(boolean restart) {
		sendRequest(new GetSubscriptionNotificationsRequest()
				.addListener(new ServicesRequestListener(this)), restart);
	}

	@Override
	public boolean onCancelButtonClicked(int resultCode) {
		// Resets the switch to the stored flag, so a toggle the user cancelled does not stay
		// displayed.
		updateReceiveNotificationsBySms();
		return super.onCancelButtonClicked(resultCode);
	}

	protected static class ServicesRequestListener extends InsteadOfContentRequestListener<SubscriptionsFragment> {

		ServicesRequestListener(SubscriptionsFragment target) {
			super(target, null);
		}

		@Override
		public void setBundle(Bundle bundle) {
			// The loaded parcel arrives under "json/getSubscriptionNotifications"; a null parcel
			// ends in the empty state through setData.
			fragment.updateSubscriptions(bundle.getParcelable("json/getSubscriptionNotifications"));
		}

	}

	protected static class BySmsRequestListener extends OverContentRequestListener<SubscriptionsFragment> {

		BySmsRequestListener(SubscriptionsFragment target) {
			super(target);
		}

		@Override
		public void setBundle(Bundle bundle) {
			// The switch is visible only after setData found subscriptions, so
			// subscriptionNotifications is non-null whenever this answer arrives.
			fragment.subscriptionNotifications.setNotificationBySMS(
					bundle.getBoolean("json/setNotificationBySMS"));
			fragment.updateReceiveNotificationsBySms();
		}

		@Override
		public void onRequestCustomError(Request request, CustomRequestException exception) {
			super.onRequestCustomError(request, exception);
			// A refused toggle is not taken; one that asks for confirmation waits for the answer.
			if (exception.getReqId() == null) fragment.updateReceiveNotificationsBySms();
		}

		@Override
		public void onRequestConnectionError(Request request, String error) {
			super.onRequestConnectionError(request, error);
			// After a connection failure the stored flag has not changed, so the switch returns to
			// it.
			fragment.updateReceiveNotificationsBySms();
		}

	}

	@Override
	public void deleteSubscription(String serviceCode, Subscription subscription) {
		// Deletes by service code and subscription id; the response carries the full updated set,
		// which UpdateListener passes to updateSubscriptions.
		sendRequest(SetSubscriptionNotificationsRequest.delete(serviceCode, subscription.getSubscriptionId())
				.addListener(new UpdateListener(this)));
	}

	protected static class UpdateListener extends OverContentRequestListener<SubscriptionsFragment> {

		UpdateListener(SubscriptionsFragment target) {
			super(target);
		}

		@Override
		public void setBundle(Bundle bundle) {
			fragment.updateSubscriptions(bundle.getParcelable("json/setSubscriptionNotifications"));
		}

	}

	@Override
	public void editSubscription(String serviceCode, String serviceName, Subscription subscription) {
		// The form gets this fragment as its ListHost.
		innerClick(SubscriptionFormFragment.newInstance(serviceName, serviceCode, subscription, this));
	}


	@Override
	public void onOpen(String code, String name, Subscription subscription) {
		// Set before navigating so that ChargeSubscriptionFragment can read the selection from the
		// shared view model.
		chargeViewModel.setSelectedSubscription(subscription);
		innerClick(new ChargeSubscriptionFragment());
	}

	@Override
	public ViewState getViewState() {
		return viewState;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The saved parcel may be null; on restore, onCreateView then starts a new request
		// instead.
		outState.putParcelable("saved_bundle_data", subscriptionNotifications);
		if (swipeHelper != null) {
			swipeHelper.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onScreenView() {
		Analytics.onScreenView("screen_subscriptions", null);
	}
}
