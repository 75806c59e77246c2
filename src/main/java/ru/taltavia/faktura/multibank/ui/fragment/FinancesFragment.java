/*
 * Shows a destination view labelled with the my_finances string and uses the same string as the
 * title.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.taltavia.faktura.multibank.R;

public class FinancesFragment extends BaseFragment {
    public boolean fakeFragmentFroProductDetailFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return destinationView(inflater, container, getString(R.string.my_finances));
    }

    @Override
    public void setTitle() {
        setTitle(R.string.my_finances);
    }
}
