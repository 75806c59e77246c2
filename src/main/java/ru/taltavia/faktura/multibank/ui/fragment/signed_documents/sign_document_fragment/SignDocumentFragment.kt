/*
 * Shows the chosen document's name, comment and status comment with a sign button, and leaves the
 * screen once signing succeeds. The button starts signDocument and sets the signing flag, and the
 * view model then reloads the documents. The observer acts on the result only while that flag is
 * set. Success tells the finance main page to refresh and goes back, a reload error goes to the
 * callback, and a sign failure re-enables the button and shows the message.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.SignedDocumentsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragmentViewModel.GetDocumentsForSignResult
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.IDocumentsForSignFragmentViewModel

class SignDocumentFragment(private val callback: Callback) : BaseFragment() {

    interface Callback {
        fun errorGetDocumentAfterSign()
    }

    private val viewModel: IDocumentsForSignFragmentViewModel by inject()
    /**
     * Filters out results of loads this screen did not start, such as the value LiveData replays
     * when the observer attaches.
     */
    private var signing = false

    override fun setTitle() {
        setTitle(R.string.sign_document)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val doc = viewModel.documentToSign()
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Missing parts are dropped before joining, so a document with only a name shows one line;
        // the text view takes all the height left above the button.
        layout.addView(destinationView(inflater, layout, listOfNotNull(doc?.docName, doc?.comment, doc?.status?.comment).joinToString("\n")),
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        layout.addView(Button(context).apply {
            setText(R.string.sign)
            // The button stays disabled until the sign call fails or the screen leaves, so a
            // second tap cannot start another sign request.
            setOnClickListener { button ->
                button.isEnabled = false
                signing = true
                viewModel.signDocument { message ->
                    button.isEnabled = true
                    signing = false
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            }
        })
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.observeLiveData(viewLifecycleOwner) { result ->
            if (!signing) return@observeLiveData
            if (result is GetDocumentsForSignResult.Success) {
                signing = false
                ViewModelProviders.of(requireActivity())[SignedDocumentsViewModel::class.java].notifyFinanceMainPage()
                onBackPressed()
            } else if (result is GetDocumentsForSignResult.CustomError) {
                signing = false
                callback.errorGetDocumentAfterSign()
            }
        }
    }
}
