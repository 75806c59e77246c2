/*
 * Destination screen for card-number transfers. Its text shows own_bank or other_bank depending on
 * the inner flag in the arguments, and its title is always by_card_number.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;

public class C2cFragment extends BaseFragment {
    private static final String IS_INNER = "is_inner";

    public static Fragment newInstance(boolean isInner) {
        C2cFragment fragment = new C2cFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_INNER, isInner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set, as newInstance does, or requireArguments throws.
        return destinationView(inflater, container,
                getString(requireArguments().getBoolean(IS_INNER) ? R.string.own_bank : R.string.other_bank));
    }

    @Override
    public void setTitle() {
        setTitle(R.string.by_card_number);
    }
}
