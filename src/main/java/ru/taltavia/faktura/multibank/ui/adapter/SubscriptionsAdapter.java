package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Subscription;
import ru.taltavia.faktura.multibank.model.SubscriptionNotifications.Service;
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper;

public class SubscriptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnActionListener {
        void deleteSubscription(String serviceCode, Subscription subscription);

        void editSubscription(String serviceCode, String serviceName, Subscription subscription);

        void onOpen(String code, String name, Subscription subscription);
    }

    private final OnActionListener listener;
    private final List<Object[]> items = new ArrayList<>();

    public SubscriptionsAdapter(OnActionListener listener, List<Service> services) {
        this.listener = listener;
        for (Service service : services) {
            items.add(new Object[]{service, null});
            if (service.getSubscriptions() != null) {
                for (Subscription subscription : service.getSubscriptions()) {
                    items.add(new Object[]{service, subscription});
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position)[1] == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            TextView header = new TextView(parent.getContext());
            header.setPadding(32, 32, 32, 8);
            header.setTextAppearance(R.style.PrimaryTextCell);
            return new RecyclerView.ViewHolder(header) {};
        }
        return new SubscriptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Service service = (Service) items.get(position)[0];
        Subscription subscription = (Subscription) items.get(position)[1];
        if (subscription == null) {
            ((TextView) holder.itemView).setText(service.getName());
            return;
        }
        SubscriptionHolder h = (SubscriptionHolder) holder;
        h.name.setText(subscription.getName());
        h.value.setText(subscription.getValue());
        h.setOpen(false);
        h.itemView.setOnClickListener(v -> listener.onOpen(service.getCode(), service.getName(), subscription));
        h.edit.setOnClickListener(v -> listener.editSubscription(service.getCode(), service.getName(), subscription));
        h.delete.setOnClickListener(v -> listener.deleteSubscription(service.getCode(), subscription));
    }

    static class SubscriptionHolder extends RecyclerView.ViewHolder implements SwipeOpenItemTouchHelper.SwipeOpenViewHolder {
        final TextView name;
        final TextView value;
        final View edit;
        final View delete;

        SubscriptionHolder(View view) {
            super(view);
            name = view.findViewById(R.id.subscription_name);
            value = view.findViewById(R.id.subscription_value);
            edit = view.findViewById(R.id.edit_subscription);
            delete = view.findViewById(R.id.delete_subscription);
        }

        @Override
        public void setOpen(boolean open) {
            edit.setVisibility(open ? View.VISIBLE : View.GONE);
            delete.setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }
}
