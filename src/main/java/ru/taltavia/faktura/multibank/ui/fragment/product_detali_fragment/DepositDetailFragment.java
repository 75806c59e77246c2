/*
 * Deposit variant of the product detail screen: newInstance stores the deposit with withProduct
 * and adds the tab number to the same arguments Bundle, and the title comes from the deposit title
 * resource.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Deposit;

public class DepositDetailFragment extends ProductDetailFragment {
    private static final String TAB = "tab";

    public static DepositDetailFragment newInstance(Deposit deposit, int tab, Fragment target) {
        DepositDetailFragment fragment = withProduct(new DepositDetailFragment(), deposit);
        fragment.requireArguments().putInt(TAB, tab);
        return fragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.deposit_title;
    }
}
