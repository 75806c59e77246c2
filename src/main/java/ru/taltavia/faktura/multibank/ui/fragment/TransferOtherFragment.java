/*
 * Destination for transfers by account number. One factory stores a Section, the other stores two
 * flags, and onCreateView picks its text according to which were given. Both factories go through
 * withArgs.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;

public class TransferOtherFragment extends BaseFragment {
    private static final String SECTION = "section";
    private static final String MYSELF = "myself";
    private static final String IS_INNER = "is_inner";

    /**
     * ORG_OTHER_BANK is the only section.
     */
    public enum Section {ORG_OTHER_BANK}

    public static Fragment newInstance(Section section) {
        Bundle args = new Bundle();
        args.putSerializable(SECTION, section);
        return withArgs(args);
    }

    /**
     * myself chooses the first line of text and isInner the second.
     */
    public static Fragment newInstance(boolean myself, boolean isInner) {
        Bundle args = new Bundle();
        args.putBoolean(MYSELF, myself);
        args.putBoolean(IS_INNER, isInner);
        return withArgs(args);
    }

    private static Fragment withArgs(Bundle args) {
        TransferOtherFragment fragment = new TransferOtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Any stored section shows the organization string. Otherwise the text has two lines; for
        // example, myself true and isInner false give the myself_title string above the other_bank
        // string.
        String text = args.containsKey(SECTION) ? getString(R.string.organization)
                : getString(args.getBoolean(MYSELF) ? R.string.myself_title : R.string.other_title) + "\n"
                + getString(args.getBoolean(IS_INNER) ? R.string.own_bank : R.string.other_bank);
        return destinationView(inflater, container, text);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.by_account_number);
    }
}
