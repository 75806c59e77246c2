package ru.taltavia.faktura.multibank.ui.fragment.subscriptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.koin.java.standalone.KoinJavaComponent;

import java.util.ArrayList;

import kotlin.Unit;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.ChargesRequest;
import ru.taltavia.faktura.multibank.model.Subscription;
import ru.taltavia.faktura.multibank.model.SubscriptionNotes;
import ru.taltavia.faktura.multibank.ui.fragment.ChargePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;

public class ChargeSubscriptionFragment extends DataDroidFragment {
    private final IChargeSubscriptionViewModel viewModel = KoinJavaComponent.get(IChargeSubscriptionViewModel.class);
    private ViewState viewState;
    private ChargeSubscriptionAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_charge_subscription, container, false);
        viewState = new ViewState(root, savedInstanceState, true);
        Subscription subscription = viewModel.getSelectedSubscription();
        ((TextView) root.findViewById(R.id.subscription_name)).setText(subscription.getName());
        adapter = new ChargeSubscriptionAdapter(notes -> {
            viewModel.setSelectedSubscriptionNotes(notes);
            innerClick(new ChargePaymentFragment());
            return Unit.INSTANCE;
        });
        RecyclerView recycler = root.findViewById(R.id.content);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        sendRequest(new ChargesRequest().addListener(new ChargesListener(this)));
        return root;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.subscription_charges);
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    void setCharges(ArrayList<SubscriptionNotes> charges) {
        ArrayList<SubscriptionNotes> own = new ArrayList<>();
        String id = viewModel.getSelectedSubscription().getSubscriptionId();
        if (charges != null) {
            for (SubscriptionNotes notes : charges) {
                if (id.equals(notes.getSubscriptionId())) own.add(notes);
            }
        }
        adapter.setChargeSubscriptionsList(own);
        if (own.isEmpty()) {
            viewState.setEmptyShow(R.string.no_charges);
        } else {
            viewState.setContentShow();
        }
    }

    private static class ChargesListener extends InsteadOfContentRequestListener<ChargeSubscriptionFragment> {
        ChargesListener(ChargeSubscriptionFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle bundle) {
            fragment.setCharges(bundle.getParcelableArrayList("chargesList"));
        }
    }
}
