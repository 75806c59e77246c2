/*
 * RecyclerView adapter for the main page's product list followed by action tiles. Products come
 * first. Next come an optional add-product tile and an optional open-deposit tile, and last an
 * all-products tile that is always present. Each tile's click goes to the matching Callback
 * method. getItemCount and onBindViewHolder must agree on this layout, because the position minus
 * the product count selects the tile.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Product;

public class FinanceAdapter extends RecyclerView.Adapter<FinanceAdapter.Holder> {
    private final Callback callback;
    private final boolean showAddProduct;
    private final boolean showAddDeposit;
    private final ArrayList<Product> items = new ArrayList<>();

    public FinanceAdapter(Callback callback, boolean showAddProduct, boolean showAddDeposit) {
        this.callback = callback;
        this.showAddProduct = showAddProduct;
        this.showAddDeposit = showAddDeposit;
    }

    public void setItems(ArrayList<Product> products) {
        items.clear();
        if (products != null) {
            items.addAll(products);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the product list. The action tiles stay because getItemCount always adds them.
     */
    public void reloadData() {
        setItems(null);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finance, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Products fill the positions below items.size(); anything past them is a tile.
        if (position < items.size()) {
            Product product = items.get(position);
            holder.name.setText(product.getName());
            // Formats the amount in the device locale with grouping and two decimals, then the
            // currency or an empty string. For example, 1234.5 with RUB gives "1,234.50 RUB" in an
            // English locale.
            holder.balance.setText(String.format(Locale.getDefault(), "%,.2f %s", product.getAmount(),
                    product.getCurrency() == null ? "" : product.getCurrency()));
            holder.itemView.setOnClickListener(v -> callback.selectItem(product));
            return;
        }
        // Tiles show no balance. Clearing it also removes a balance left by a recycled product
        // row.
        holder.balance.setText(null);
        int tile = position - items.size();
        // tile-- compares first and then decrements, and it runs only when showAddProduct is true.
        // Example with 2 products and both flags on: position 3 gives tile 1, the decrement makes
        // it 0, so the deposit tile is shown; position 4 falls through to all products.
        if (showAddProduct && tile-- == 0) {
            holder.name.setText(R.string.add_new_product);
            holder.itemView.setOnClickListener(v -> callback.clickNewProduct());
        } else if (showAddDeposit && tile == 0) {
            holder.name.setText(R.string.open_new_deposit);
            holder.itemView.setOnClickListener(v -> callback.clickNewDeposit());
        } else {
            holder.name.setText(R.string.all_products);
            holder.itemView.setOnClickListener(v -> callback.clickMoreProduct());
        }
    }

    @Override
    public int getItemCount() {
        // The trailing + 1 is the all-products tile, so the count is never below one.
        return items.size() + (showAddProduct ? 1 : 0) + (showAddDeposit ? 1 : 0) + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView balance;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.finance_name);
            balance = view.findViewById(R.id.finance_balance);
        }
    }

    public interface Callback {
        void clickNewProduct();

        void clickNewDeposit();

        void clickMoreProduct();

        void selectItem(Product product);
    }
}
