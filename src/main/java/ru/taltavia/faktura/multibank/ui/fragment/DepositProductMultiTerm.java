/*
 * Extends the single-currency term screen. newInstance reuses the argument bundle built by
 * singleCurrency, and onCreateView wraps the parent's term view in a FrameLayout with a horizontal
 * currency list inserted in front of it. A currency click writes the chosen index back into the
 * arguments and rebuilds the term view, so the parent's onCreateView reads the new position.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductTerm;
import ru.taltavia.faktura.multibank.ui.adapter.CurrenciesAdapter;

/** Terms of a product in each of its currencies: a currency chooser above the terms of the chosen one. */
public class DepositProductMultiTerm extends DepositProductTermFragment implements CurrenciesAdapter.ClickListener {
    /**
     * Holds one entry per term, in term order, so an index here matches the term at the same
     * index.
     */
    private final List<Currency> currencies = new ArrayList<>();
    private CurrenciesAdapter currencyAdapter;
    private FrameLayout root;

    public static Fragment newInstance(DepositProduct deposit, int currencyPosition) {
        DepositProductMultiTerm fragment = new DepositProductMultiTerm();
        fragment.setArguments(singleCurrency(deposit, currencyPosition).getArguments());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared first because the view can be created again while this fragment instance, and
        // its list, stay alive.
        currencies.clear();
        for (DepositProductTerm term : deposit.getTerms()) currencies.add(term.getCurrency());
        // The stored position must fall within the terms list; otherwise get throws
        // IndexOutOfBoundsException.
        currencyAdapter = new CurrenciesAdapter(this, currencies, currencies.get(requireArguments().getInt(CURRENCY_POSITION)));
        root = new FrameLayout(inflater.getContext());
        showTerm(inflater);
        return root;
    }

    private void showTerm(LayoutInflater inflater) {
        // The parent builds its view with root as container and no saved state, so every call
        // produces a fresh term view.
        View term = super.onCreateView(inflater, root, null);
        RecyclerView chooser = new RecyclerView(inflater.getContext());
        chooser.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        chooser.setAdapter(currencyAdapter);
        ((ViewGroup) term.findViewById(R.id.desc).getParent()).addView(chooser, 0);
        // The chooser goes at index 0 of the desc view's parent, so the term layout must contain
        // R.id.desc. Afterwards the old content of root is replaced by the new view.
        root.removeAllViews();
        root.addView(term);
    }

    @Override
    public void onCurrencyClick() {
        // indexOf returns the first match, so if two terms share a currency, the first of them is
        // stored.
        requireArguments().putInt(CURRENCY_POSITION, currencies.indexOf(currencyAdapter.getCurrent()));
        showTerm(getLayoutInflater());
        setTitle();
    }
}
