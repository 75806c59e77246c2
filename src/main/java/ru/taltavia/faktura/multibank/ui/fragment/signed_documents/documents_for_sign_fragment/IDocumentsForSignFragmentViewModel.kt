/*
 * The contract the sign screens use for the document list. Through it they start a load, observe
 * the list and the result, remember one chosen document and sign it. A signing failure reaches the
 * given callback as a message.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragmentViewModel.GetDocumentsForSignResult

interface IDocumentsForSignFragmentViewModel {
    fun getAllDocuments()
    fun documentsToSignData(): LiveData<ArrayList<DocToSign>?>
    fun updateDocumentToSign(docToSign: DocToSign)
    fun documentToSign(): DocToSign?
    fun signDocument(failed: (String?) -> Unit)
    fun observeLiveData(owner: LifecycleOwner, observer: (GetDocumentsForSignResult?) -> Unit)
}
