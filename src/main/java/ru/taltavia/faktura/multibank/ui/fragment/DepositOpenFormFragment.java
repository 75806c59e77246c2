package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;

public class DepositOpenFormFragment extends BaseFragment {
    private static final String ID_KEY = "product_id";
    private static final String CURRENCY_KEY = "currency_code";

    public static Fragment newInstance(long productId, String currencyCode, boolean isInner) {
        DepositOpenFormFragment fragment = new DepositOpenFormFragment();
        Bundle args = new Bundle();
        args.putLong(ID_KEY, productId);
        args.putString(CURRENCY_KEY, currencyCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String currency = args.getString(CURRENCY_KEY);
        return destinationView(inflater, container, getString(R.string.deposit_open_form, args.getLong(ID_KEY),
                currency == null ? getString(R.string.any) : currency));
    }

    @Override
    public void setTitle() {
        setTitle(R.string.open_deposit);
    }
}
