/*
 * A screen with no data of its own: its body, built by the base class's destinationView, and its
 * title both use the payment for services title string.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;

public class PaymentForServicesFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return destinationView(inflater, container, getString(R.string.payment_for_services_title));
    }

    @Override
    public void setTitle() {
        setTitle(R.string.payment_for_services_title);
    }
}
