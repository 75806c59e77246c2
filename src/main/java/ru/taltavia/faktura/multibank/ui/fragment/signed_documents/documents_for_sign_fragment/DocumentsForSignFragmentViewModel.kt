/*
 * Loads the documents to sign, plus paperless packages when the selected bank enables them, and
 * signs the document chosen by updateDocumentToSign. Every request goes through call, which adds
 * the common info and bank id and turns a non-zero result code into an exception. It then goes
 * through load, which runs it on the io scheduler and delivers the outcome on the main thread.
 * getAllDocuments reports Progress and then Success or CustomError, and a successful sign triggers
 * a reload.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp
import java.lang.reflect.Type

class DocumentsForSignFragmentViewModel : IDocumentsForSignFragmentViewModel {

    sealed class GetDocumentsForSignResult {
        class Success(
            val paperlessPackages: List<PaperlessPackagesDocs.PaperlessPackage>,
            val docToSignList: ArrayList<DocToSign>
        ) : GetDocumentsForSignResult()

        class CustomError(val message: String?) : GetDocumentsForSignResult()
        object Progress : GetDocumentsForSignResult()
    }

    private val result = MutableLiveData<GetDocumentsForSignResult?>()
    private val documentsToSign = MutableLiveData<ArrayList<DocToSign>?>()
    private var documentToSign: DocToSign? = null

    override fun getAllDocuments() {
        result.value = GetDocumentsForSignResult.Progress
        // Read once on the main thread before the background work starts; missing bank settings
        // count as disabled.
        val paperless = BanksHelper.getSelectedBankSettings()?.isPaperlessEnabled == true
        load({
            val packages = if (paperless) call<PaperlessPackagesDocs>("getPaperlessPackages", emptyMap(), PaperlessPackagesDocs::class.java).packages else null
            val docs = call<ArrayList<DocToSign>>("getDocumentsToSign", emptyMap(), object : TypeToken<ArrayList<DocToSign>>() {}.type)
            GetDocumentsForSignResult.Success(packages ?: emptyList(), docs)
        }, {
            // The global loaded flag and the list LiveData are set only on success; on failure the
            // list keeps its last value.
            FakturaApp.IS_DOCUMENTS_ALREADY_LOAD = true
            documentsToSign.value = it.docToSignList
            result.value = it
        }, { result.value = GetDocumentsForSignResult.CustomError(it) })
    }

    override fun documentsToSignData(): LiveData<ArrayList<DocToSign>?> = documentsToSign

    override fun updateDocumentToSign(docToSign: DocToSign) {
        documentToSign = docToSign
    }

    override fun documentToSign() = documentToSign

    override fun signDocument(failed: (String?) -> Unit) {
        // With no document chosen, the id is the string null, and it is sent as it is.
        val docId = documentToSign?.docId.toString()
        load({ call<Any?>("signDocument", mapOf("docId" to docId), null); Unit }, { getAllDocuments() }, failed)
    }

    override fun observeLiveData(owner: LifecycleOwner, observer: (GetDocumentsForSignResult?) -> Unit) {
        result.observe(owner) { observer(it) }
    }

    /**
     * Values in params are written after the common info and bank id, so a key present in both
     * takes the caller's value.
     */
    private fun <T> call(method: String, params: Map<String, String>, type: Type?): T {
        val all = ApiProvider.generateCommonInfo()
        all["bankId"] = BanksHelper.getSelectedBankId().toString()
        all.putAll(params)
        val response = ApiProvider.call(method, all, type)
        // The exception message comes from the raw response's message field, or is null when that
        // field is absent.
        if (response.resultCode != 0) throw Exception(response.raw.get("message")?.asString)
        @Suppress("UNCHECKED_CAST")
        return response.`object` as T
    }

    private fun <T : Any> load(work: () -> T, done: (T) -> Unit, failed: (String?) -> Unit) {
        Single.fromCallable(work)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ done(it) }, { failed(it.message) })
    }
}
