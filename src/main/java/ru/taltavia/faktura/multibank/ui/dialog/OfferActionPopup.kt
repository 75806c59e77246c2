/*
 * List dialog offering the actions of a FreeDoc passed in its arguments. It sends the picked
 * action to the target fragment when that is one of the two FreeDoc detail screens.
 */
package ru.taltavia.faktura.multibank.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailNewFragment

class OfferActionPopup : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val doc = requireArguments().getParcelable<FreeDoc>(ARG_DOC)
        // Only actions whose isRemote is exactly true are dropped, so null counts as local. A
        // missing document or a null action list gives no items.
        val actions = doc?.actions.orEmpty().filter { it.isRemote != true }
        return AlertDialog.Builder(requireContext())
            .setTitle(doc?.getName(context))
            .setItems(actions.map { it.name }.toTypedArray()) { _, which ->
                when (val host = targetFragment) {
                    is FreeDocDetailFragment -> host.onActionClick(actions[which])
                    is FreeDocDetailNewFragment -> host.onActionClick(actions[which])
                }
            }
            .create()
    }

    companion object {
        private const val ARG_DOC = "arg_doc"

        @Suppress("DEPRECATION")
        fun newInstance(doc: FreeDoc, host: Fragment): DialogFragment = OfferActionPopup().apply {
            arguments = Bundle().apply { putParcelable(ARG_DOC, doc) }
            setTargetFragment(host, 0)
        }
    }
}
