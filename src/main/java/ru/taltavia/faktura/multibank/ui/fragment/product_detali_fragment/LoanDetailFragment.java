/*
 * Loan variant of the product detail screen: newInstance stores the loan with withProduct, and the
 * only override supplies the loan title resource.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Loan;

public class LoanDetailFragment extends ProductDetailFragment {
    public static LoanDetailFragment newInstance(Loan loan, Fragment target) {
        return withProduct(new LoanDetailFragment(), loan);
    }

    @Override
    protected int getTitleRes() {
        return R.string.loan_title;
    }
}
