/*
 * A vertical widget that shows a field title above the chosen account and lets the user pick
 * another account from a dialog. setField fills in the title and the default product id, and
 * setAccountsInfo supplies the list. Whichever of the two arrives last, setDefValue then matches
 * the id against the list, so the setters work in either order. A tap opens the dialog only after
 * setCanClick(true) and once a list is present, and a pick updates the shown account and runs the
 * callback.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PayProductsList;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

public class AccountComboboxControl extends LinearLayout {
    private final TextView title;
    private final TextView value;
    private PayProductsList accountsInfo;
    private String defValue;
    private PayProduct payProduct;
    private Runnable callable;
    private boolean canClick;

    public AccountComboboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        value = new TextView(context);
        value.setText(R.string.choose_account);
        addView(title);
        addView(value);
        setOnClickListener(v -> choose());
    }

    public void setFps(boolean fps) {
    }

    public void setFragment(DataDroidFragment fragment) {
    }

    public void setField(Field field) {
        title.setText(field.getTitle());
        setDefValue(field.getDefValue());
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
        value.setEnabled(canClick);
    }

    public PayProductsList getAccountsInfo() {
        return accountsInfo;
    }

    public void setAccountsInfo(PayProductsList accountsInfo) {
        this.accountsInfo = accountsInfo;
        setDefValue(defValue);
    }

    public String getDefValue() {
        return defValue;
    }

    /**
     * Stores the id even without a list so that setAccountsInfo can apply it later; if no product
     * matches, the previous choice and text stay, and if several match, the last one wins.
     */
    public void setDefValue(String defValue) {
        this.defValue = defValue;
        if (accountsInfo == null) return;
        for (PayProduct product : accountsInfo.getProducts()) {
            if (product.getProductId().equals(defValue)) show(product);
        }
    }

    public void setCallable(Runnable callable) {
        this.callable = callable;
    }

    public PayProduct getPayProduct() {
        return payProduct;
    }

    private void show(PayProduct product) {
        payProduct = product;
        value.setText(product.toString());
    }

    /**
     * canClick starts false, so taps are ignored until setCanClick(true); the callback runs only
     * on a user pick, never when the default is applied.
     */
    private void choose() {
        if (!canClick || accountsInfo == null) return;
        List<PayProduct> products = accountsInfo.getProducts();
        CharSequence[] names = new CharSequence[products.size()];
        for (int i = 0; i < names.length; i++) names[i] = products.get(i).toString();
        new AlertDialog.Builder(getContext()).setTitle(title.getText()).setItems(names, (dialog, which) -> {
            show(products.get(which));
            if (callable != null) callable.run();
        }).show();
    }
}
