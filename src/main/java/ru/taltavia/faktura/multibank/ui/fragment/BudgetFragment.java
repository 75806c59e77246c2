/*
 * Placeholder destination screen whose text and title both come from the customs flag in its
 * arguments.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;

public class BudgetFragment extends BaseFragment {
    private static final String IS_CUSTOMS = "is_customs";

    public static Fragment newInstance(boolean isCustoms) {
        BudgetFragment fragment = new BudgetFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_CUSTOMS, isCustoms);
        fragment.setArguments(args);
        return fragment;
    }

    private int title() {
        // True picks customs_fee and false picks budget. Arguments must be set, as newInstance
        // does, or requireArguments throws.
        return requireArguments().getBoolean(IS_CUSTOMS) ? R.string.customs_fee : R.string.budget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return destinationView(inflater, container, getString(title()));
    }

    @Override
    public void setTitle() {
        setTitle(title());
    }
}
