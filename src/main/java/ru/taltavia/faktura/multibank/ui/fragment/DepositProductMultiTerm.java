package ru.taltavia.faktura.multibank.ui.fragment;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.model.DepositProduct;

public class DepositProductMultiTerm extends DepositProductTermFragment {

    public static Fragment newInstance(DepositProduct deposit, int currencyPosition) {
        DepositProductMultiTerm fragment = new DepositProductMultiTerm();
        fragment.setArguments(singleCurrency(deposit, currencyPosition).getArguments());
        return fragment;
    }
}
