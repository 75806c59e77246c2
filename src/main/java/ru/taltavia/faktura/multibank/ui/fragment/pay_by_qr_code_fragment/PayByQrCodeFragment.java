/*
 * Shows, under the QR code payment title, a view from the base class's destinationView whose text
 * is the caller name stored by newTransferInstance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;

public class PayByQrCodeFragment extends BaseFragment {
    private static final String CALLER = "caller";

    public static Fragment newTransferInstance(String callerName) {
        PayByQrCodeFragment fragment = new PayByQrCodeFragment();
        Bundle args = new Bundle();
        args.putString(CALLER, callerName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was not created by newTransferInstance, and a
        // Bundle without the caller key yields null here.
        return destinationView(inflater, container, requireArguments().getString(CALLER));
    }

    @Override
    public void setTitle() {
        setTitle(R.string.by_qr_code);
    }
}
