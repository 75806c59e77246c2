/*
 * Declares only a public key constant and adds no behaviour of its own.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

public class PinCodeFragment extends BaseFragment {
    public static final String HAS_LOGGED_BY_PIN_KEY = "pin_code_fragment_has_logged_by_pin";
}
