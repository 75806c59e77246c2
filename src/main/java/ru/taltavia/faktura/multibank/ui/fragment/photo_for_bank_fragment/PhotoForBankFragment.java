/*
 * A placeholder screen whose body text and title are both the photo for bank string; the body is
 * shown through the base class's destinationView.
 */
package ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;

public class PhotoForBankFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return destinationView(inflater, container, getString(R.string.photo_for_bank));
    }

    @Override
    public void setTitle() {
        setTitle(R.string.photo_for_bank);
    }
}
