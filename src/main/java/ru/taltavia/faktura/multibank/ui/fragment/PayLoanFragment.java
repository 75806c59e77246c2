/*
 * Shows a destination view with a loan's name, next payment date and next payment amount, each on
 * its own line. The loan arrives as a Parcelable argument set by newInstance.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Loan;

public class PayLoanFragment extends BaseFragment {
    private static final String LOAN = "loan";

    public static Fragment newInstance(Loan loan) {
        PayLoanFragment fragment = new PayLoanFragment();
        Bundle args = new Bundle();
        args.putParcelable(LOAN, loan);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Loan loan = requireArguments().getParcelable(LOAN);
        // A missing loan gives empty text. The amount is formatted in the default locale with
        // grouping and two decimals, so 12345.6 appears as 12,345.60 in an English locale.
        String text = loan == null ? "" : String.format(Locale.getDefault(), "%s\n%s\n%,.2f",
                loan.getName(), loan.getNextPaymentDate(), loan.getNextPaymentAmount());
        return destinationView(inflater, container, text);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.pay_loan_title);
    }
}
