/*
 * Subclass of AddressesMapFragment that keeps all inherited behaviour and adds nothing.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment;

import ru.taltavia.faktura.multibank.map.AddressesMapFragment;

public class MiniMapFragment extends AddressesMapFragment {
}
