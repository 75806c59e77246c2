/*
 * Destination screen that shows the selected subscription's notes from the charge subscription
 * view model, or blank text when none is selected.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.koin.java.standalone.KoinJavaComponent;

import java.util.Locale;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.SubscriptionNotes;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.IChargeSubscriptionViewModel;

public class ChargePaymentFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SubscriptionNotes notes = KoinJavaComponent.get(IChargeSubscriptionViewModel.class).getSelectedSubscriptionNotes();
        // Three lines: the type name, fio, and the amount with grouping and two decimals in the
        // device locale, e.g. 1234.5 becomes 1,234.50 in an English locale.
        String text = notes == null ? "" : String.format(Locale.getDefault(), "%s\n%s\n%,.2f",
                notes.getSubscriptionTypeName(), notes.getFio(), notes.getAmount());
        return destinationView(inflater, container, text);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.charge_payment_title);
    }
}
