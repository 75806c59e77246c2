package ru.taltavia.faktura.multibank.ui.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.model.Currency;

public class CurrenciesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ClickListener {
        void onCurrencyClick();
    }

    private final ClickListener listener;
    private final List<Currency> currencies;
    private Currency current;

    public CurrenciesAdapter(ClickListener listener, List<Currency> currencies, Currency selected) {
        this.listener = listener;
        this.currencies = currencies;
        current = selected != null && currencies.contains(selected) ? selected : currencies.get(0);
    }

    public Currency getCurrent() {
        return current;
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(40, 20, 40, 20);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Currency currency = currencies.get(position);
        TextView view = (TextView) holder.itemView;
        boolean selected = currency == current;
        view.setText(currency.name() + " " + currency.getSymbol());
        view.setSelected(selected);
        view.setBackgroundColor(selected ? Color.parseColor("#FF1565C0") : Color.parseColor("#FFE0E0E0"));
        view.setTextColor(selected ? Color.WHITE : Color.parseColor("#FF222222"));
        view.setOnClickListener(v -> {
            current = currency;
            notifyDataSetChanged();
            listener.onCurrencyClick();
        });
    }
}
