package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.SetSubscriptionNotificationsRequest;
import ru.taltavia.faktura.multibank.model.Subscription;
import ru.taltavia.faktura.multibank.model.SubscriptionNotifications;

public class SubscriptionFormFragment extends DataDroidFragment {
    private static final String NAME_KEY = "service_name";
    private static final String CODE_KEY = "service_code";
    private static final String SUBSCRIPTION_KEY = "subscription";

    public interface ListHost {
        void updateSubscriptions(SubscriptionNotifications subscriptionNotifications);
    }

    public static Fragment newInstance(String serviceName, String serviceCode, Subscription subscription, ListHost host) {
        SubscriptionFormFragment fragment = new SubscriptionFormFragment();
        Bundle args = new Bundle();
        args.putString(NAME_KEY, serviceName);
        args.putString(CODE_KEY, serviceCode);
        args.putParcelable(SUBSCRIPTION_KEY, subscription);
        fragment.setArguments(args);
        fragment.setTargetFragment((Fragment) host, 0);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_subscription_form, container, false);
        Subscription subscription = requireArguments().getParcelable(SUBSCRIPTION_KEY);
        ((TextView) root.findViewById(R.id.service_name)).setText(requireArguments().getString(NAME_KEY));
        EditText name = root.findViewById(R.id.subscription_name);
        EditText value = root.findViewById(R.id.subscription_value);
        if (savedInstanceState == null) {
            name.setText(subscription.getName());
            value.setText(subscription.getValue());
        }
        root.findViewById(ru.taltavia.faktura.tkbbank.R.id.btn).setOnClickListener(v -> sendRequest(
                SetSubscriptionNotificationsRequest.edit(requireArguments().getString(CODE_KEY), subscription.getSubscriptionId(),
                        name.getText().toString(), value.getText().toString()).addListener(new SaveListener(this))));
        return root;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.edit_subscription);
    }

    private static class SaveListener extends OverContentRequestListener<SubscriptionFormFragment> {
        SaveListener(SubscriptionFormFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle bundle) {
            ((ListHost) fragment.getTargetFragment()).updateSubscriptions(bundle.getParcelable("json/setSubscriptionNotifications"));
            fragment.onBackPressed();
        }
    }
}
