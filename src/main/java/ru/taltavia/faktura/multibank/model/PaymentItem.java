/*
 * CategoryType subclass whose form is always a new PaymentForServicesFragment.
 * CategoryType.getPayFragmentByCategory also falls through to that fragment for any PaymentItem.
 */
package ru.taltavia.faktura.multibank.model;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.PaymentForServicesFragment;

public class PaymentItem extends CategoryType {
    public PaymentItem(String code, int name, int icon) {
        super(code, name, icon);
    }

    public Fragment getFormFragment() {
        return new PaymentForServicesFragment();
    }
}
