/*
 * Shows a destination view with the product id and currency from the arguments. newInstance writes
 * them under "id" and "currency", and onCreateView reads the same keys.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R

/** Destination: the form for opening a deposit product. */
class DepositOpenFormFragment : BaseFragment() {
    /**
     * A null currency code falls back to the "any" string. For example, product 7 with no currency
     * formats as 7 followed by that string.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        destinationView(inflater, container, getString(R.string.deposit_open_form, requireArguments().getLong("id"),
            requireArguments().getString("currency") ?: getString(R.string.any)))

    override fun setTitle() = setTitle(R.string.open_deposit)

    companion object {
        @JvmStatic
        fun newInstance(productId: Long, currencyCode: String?, isInner: Boolean): Fragment =
            DepositOpenFormFragment().apply { arguments = bundleOf("id" to productId, "currency" to currencyCode) }
    }
}
