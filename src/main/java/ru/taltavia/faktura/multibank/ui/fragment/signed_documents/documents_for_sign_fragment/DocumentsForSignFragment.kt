/*
 * Shows the documents waiting to be signed, together with paperless documents, in one list backed
 * by an injected view model. Two observers feed the same adapter. `documentsToSignData` replaces
 * only the to-sign list and can open a preselected `docId`. `observeLiveData` delivers Success,
 * CustomError or Progress results, fills both lists and switches between content, empty and error
 * states. Tapping a row either stores the document in the view model and opens
 * `SignDocumentFragment`, or downloads a paperless file. `CollectHelper` shares the
 * activity-scoped `SignedDocumentsViewModel` and receives the permission and activity results this
 * fragment forwards.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile
import ru.taltavia.faktura.multibank.databinding.FragmentDocumentsForSignBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.datamanager.CollectHelper
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.DocToSign.Status.DocToSignStatus
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.SignedDocumentsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignAdapter.DocumentModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignAdapter.DocumentToSignCallback
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragmentViewModel.GetDocumentsForSignResult.CustomError
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragmentViewModel.GetDocumentsForSignResult.Success
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.SignDocumentFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.setVisibility

class DocumentsForSignFragment : DataDroidFragment(), OnRefreshListener {

    /**
     * Resolved through Koin's lazy `inject()`, so the instance is looked up on first access, which
     * happens in `onViewCreated`.
     */
    private val documentsForSignFragmentViewModel: IDocumentsForSignFragmentViewModel by inject()

    private lateinit var collectHelper: CollectHelper
    /**
     * Null until `onViewCreated`; every use goes through `?.`, so calls made earlier do nothing.
     */
    private var viewState: ViewState? = null
    private lateinit var signedDocumentsViewModel: SignedDocumentsViewModel
    private lateinit var documentForSignAdapter: DocumentsForSignAdapter
    private lateinit var binding: FragmentDocumentsForSignBinding

    // Leaves both the signing screen and this list
    private val errorAfterGetDocumentsCallback: SignDocumentFragment.Callback = object : SignDocumentFragment.Callback {
        override fun errorGetDocumentAfterSign() {
            onBackPressed()
            onBackPressed()
        }
    }

    /**
     * Zero means no document is preselected. Any other value is matched against each emitted list
     * until one document is opened.
     */
    var docId: Long = 0
    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    /**
     * Only triggers a reload; the results come back through the observers registered in
     * `onViewCreated`.
     */
    override fun onRefresh() {
        documentsForSignFragmentViewModel.getAllDocuments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the activity, so other fragments of the same activity get this same instance.
        signedDocumentsViewModel = ViewModelProviders.of(requireActivity())[SignedDocumentsViewModel::class.java]
        // The binding outlives the view. When the fragment returns from the back stack, the
        // existing hierarchy is reused instead of being inflated again.
        if (!::binding.isInitialized) {
            binding = FragmentDocumentsForSignBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built fresh for each view and given this fragment as the swipe-refresh listener of the
        // `R.id.content` layout.
        viewState = ViewState(view, savedInstanceState, false)
        viewState?.let {
            it.settingSwipeRefreshLayout(
                R.id.content,
                savedInstanceState,
                this
            )
        }
        // Progress stays visible until `defineDocuments` or `showError` hides it.
        viewState?.progressShow()
        binding.signedDocumentsBackButton.setOnClickListener { onBackPressed() }
        // Must run before the observers are registered, because both of them touch the lateinit
        // adapter.
        initRecyclerView()
        documentsForSignFragmentViewModel.documentsToSignData().observe(viewLifecycleOwner) { documents ->
            if (documents != null) {
                documentForSignAdapter.setDocumentsToSign(documents)
                // Opens the requested document directly, once, unless its signing period has expired
                if (docId != 0L) {
                    var sign: DocToSign? = null
                    for (docToSign in documents) {
                        // Example: with `docId` 42 and the only match being wasted, `sign` stays
                        // null and `docId` keeps 42, so a later emission can still open it.
                        if (docToSign.docId == docId && docToSign.status.code != DocToSignStatus.NEED_TO_SIGN_WASTED) {
                            sign = docToSign
                            break
                        }
                    }
                    if (sign != null) {
                        // Cleared before navigating, so later emissions of the same list don't
                        // open the signing screen again.
                        docId = 0
                        documentsForSignFragmentViewModel.updateDocumentToSign(sign)
                        innerClick(SignDocumentFragment(errorAfterGetDocumentsCallback))
                    }
                }
            }
        }
        collectHelper = CollectHelper(signedDocumentsViewModel, this)
        // The collector starts only after both observers exist.
        collectHelper.startCollect(false)
        documentsForSignFragmentViewModel.observeLiveData(viewLifecycleOwner) { data ->
            if (data != null) if (data is Success) {
                documentForSignAdapter.setPaperlessDocs(
                    data.paperlessPackages
                )
                documentForSignAdapter.setDocumentsToSign(
                    data.docToSignList
                )
                // Called only after both lists are set, so the emptiness check counts the combined
                // data.
                defineDocuments()
            } else if (data is CustomError) {
                showError()
            } else if (data == DocumentsForSignFragmentViewModel.GetDocumentsForSignResult.Progress) {
                viewState?.setProgressAdd()
            }
        }
        documentsForSignFragmentViewModel.getAllDocuments()
    }

    /**
     * Keeps the outer content container visible and swaps its inner block from the list to the
     * error view.
     */
    private fun showError() {
        viewState?.progressHide()
        viewState?.emptyHide()
        viewState?.contentShow()
        binding.documentForSignFragmentContentBlock.setVisibility(View.GONE)
        binding.documentForSignFragmentErrorBlock.setVisibility(View.VISIBLE)
    }

    /**
     * Leaves the progress indicator alone; `defineDocuments` hides it before calling this.
     */
    private fun showContent() {
        viewState?.contentShow()
        viewState?.emptyHide()
        binding.documentForSignFragmentContentBlock.setVisibility(View.VISIBLE)
        binding.documentForSignFragmentErrorBlock.setVisibility(View.GONE)
    }

    private val documentToSignCallback: DocumentToSignCallback = object : DocumentToSignCallback {
        override fun selectDocument(item: DocumentModel) {
            // The chosen document is stored in the shared view model before navigating, and the
            // signing screen reads it from there.
            if (item is DocumentModel.DocumentToSign) {
                documentsForSignFragmentViewModel.updateDocumentToSign(item.docToSign)
                innerClick(SignDocumentFragment(errorAfterGetDocumentsCallback))
            } else if (item !is DocumentModel.Header && item is DocumentModel.PaperlessDocument) {
                ActionUtils.downloadFile(
                    activity,
                    item.paperlessDocument.name,
                    DownloadFile.getParametersForPaperlessDocument(
                        item.paperlessDocument.guid
                    )
                )
            }
        }
    }
    /**
     * Read once, when the fragment instance is constructed.
     */
    val selectedBankSettings: BankSettings? = BanksHelper.getSelectedBankSettings()

    private fun initRecyclerView() {
        documentForSignAdapter = DocumentsForSignAdapter(documentToSignCallback)
        binding.recyclerSignedDocuments.layoutManager = LinearLayoutManager(context)
        binding.recyclerSignedDocuments.adapter = documentForSignAdapter
    }

    /**
     * If the list is empty but `FakturaApp.IS_DOCUMENTS_ALREADY_LOAD` is still false, nothing
     * changes and progress keeps showing. The empty message appears only once loading has
     * finished.
     */
    private fun defineDocuments() {
        if (documentForSignAdapter.getAdapterDataCount() == 0) {
            if (FakturaApp.IS_DOCUMENTS_ALREADY_LOAD) {
                viewState?.progressHide()
                viewState?.setEmptyShow(R.string.no_documents)
            }
        } else {
            viewState?.progressHide()
            viewState?.emptyHide()
            showContent()
            binding.recyclerSignedDocuments.setVisibility(true)
        }
    }

    /**
     * The analytics event is sent first, then the result is forwarded to `CollectHelper`, then to
     * the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, analyticsFragmentName)
        collectHelper.onRequestPermissionsResult(requestCode, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Only the request code is forwarded; the result code and the data intent are not used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        collectHelper.onActivityResult(requestCode)
    }
}
