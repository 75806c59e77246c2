package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment;

import ru.taltavia.faktura.multibank.map.AddressesMapFragment;

/**
 * The map of the bank's points on the "about the bank" screen.
 */
public class MiniMapFragment extends AddressesMapFragment {
}
