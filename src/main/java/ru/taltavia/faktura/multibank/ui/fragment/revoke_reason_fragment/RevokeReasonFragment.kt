/*
 * Shows the revoke type name and the document id passed to newInstance as one line of text, under
 * the revoke reason title.
 */
package ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.RevokeType
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

class RevokeReasonFragment : BaseFragment() {

    companion object {
        fun newInstance(type: RevokeType, docId: Long?): Fragment = RevokeReasonFragment().apply {
            arguments = Bundle().apply {
                putString("revoke_type", type.name)
                // The id is stored as a string, so a null id becomes the text null; a revoke type
                // X with id 42 shows as X: 42.
                putString("doc_id", docId.toString())
            }
        }
    }

    override fun setTitle() {
        setTitle(R.string.revoke_reason)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        return destinationView(inflater, container, "${args.getString("revoke_type")}: ${args.getString("doc_id")}")
    }
}
