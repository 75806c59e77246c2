package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductTerm;
import ru.taltavia.faktura.multibank.model.Pairs;

public class DepositProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ClickListener {
        void onDepositFilterClick();

        void onDepositProductClick(DepositProduct depositProduct, int position);
    }

    private final ClickListener listener;
    private final ArrayList<DepositProduct> products;
    private final boolean isAllDepositsList;

    public DepositProductsAdapter(ClickListener listener, ArrayList<DepositProduct> products, Pairs banksAbsolut,
                                  boolean isAllDepositsList) {
        this.listener = listener;
        this.products = products;
        this.isAllDepositsList = isAllDepositsList;
    }

    @Override
    public int getItemCount() {
        return products.size() + (isAllDepositsList ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < products.size() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == 0 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deposit_product, parent, false)
                : new TextView(parent.getContext());
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == products.size()) {
            ((TextView) view).setText(R.string.all_offers);
            view.setPadding(40, 40, 40, 40);
            view.setOnClickListener(v -> listener.onDepositFilterClick());
            return;
        }
        DepositProduct product = products.get(position);
        ((TextView) view.findViewById(R.id.deposit_name)).setText(product.getName());
        double rate = 0;
        StringBuilder currencies = new StringBuilder();
        for (DepositProductTerm term : product.getTerms()) {
            currencies.append(' ').append(term.getCurrency().getSymbol());
            for (DepositProductTerm.AmountInterval interval : term.getAmountIntervals()) {
                rate = Math.max(rate, interval.getRate());
            }
        }
        ((TextView) view.findViewById(R.id.deposit_rate)).setText(view.getContext().getString(R.string.deposit_rate_up_to, rate) + currencies);
        view.setOnClickListener(v -> listener.onDepositProductClick(product, 0));
    }
}
