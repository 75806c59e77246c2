/*
 * Account variant of the product detail screen: newInstance stores the account with withProduct,
 * and the only override supplies the account title resource.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Account;

public class AccountDetailFragment extends ProductDetailFragment {
    public static AccountDetailFragment newInstance(Account account, Fragment target) {
        return withProduct(new AccountDetailFragment(), account);
    }

    @Override
    protected int getTitleRes() {
        return R.string.account_title;
    }
}
