/*
 * Shows a destination view whose text and title are both the more_security_title string.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.taltavia.faktura.multibank.R;

public class MoreSecurityFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return destinationView(inflater, container, getString(R.string.more_security_title));
    }

    @Override
    public void setTitle() {
        setTitle(R.string.more_security_title);
    }
}
