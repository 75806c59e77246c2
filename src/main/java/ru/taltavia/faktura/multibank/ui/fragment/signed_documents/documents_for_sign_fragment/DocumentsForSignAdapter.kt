/*
 * Feeds a RecyclerView with one flat list built from two sources. The first is paperless packages,
 * each a header followed by its documents. The second is documents awaiting signature, with an
 * optional header in front. Each setter rebuilds its own source list, then rebuilds adapterData
 * with paperless rows first, so the setters can be called in either order without dropping the
 * other's rows. The view type comes from the row's DocumentModel subclass, and the holder binds by
 * matching the same subclass. Taps on clickable rows reach the constructor's callback along with
 * that row's model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class DocumentsForSignAdapter(
    private val documentToSignCallback: DocumentToSignCallback
) : RecyclerView.Adapter<DocumentsForSignAdapter.ViewHolder>() {

    /**
     * Rows from the latest setPaperlessDocs call, kept separately so setDocumentsToSign can
     * rebuild the combined list without losing them.
     */
    private val paperlessDocData: MutableList<DocumentModel> = mutableListOf()
    private val docsToSignData: MutableList<DocumentModel> = mutableListOf()
    /**
     * The list actually displayed: paperless rows followed by to-sign rows, replaced as a whole by
     * each setter.
     */
    private val adapterData: MutableList<DocumentModel> = mutableListOf()

    fun setPaperlessDocs(packages: List<PaperlessPackagesDocs.PaperlessPackage>) {
        paperlessDocData.clear()
        packages.forEach {
            // Package headers get visibilityStatus true, so bindHeader shows the green signed
            // badge on them.
            paperlessDocData += DocumentModel.Header(it.name, true)
            it.documents.forEach { doc ->
                paperlessDocData += DocumentModel.PaperlessDocument(doc)
            }
        }
        adapterData.apply {
            clear()
            addAll(paperlessDocData)
            addAll(docsToSignData)
        }
        // The whole list is replaced, so the adapter notifies a full data change instead of
        // computing per-row differences.
        notifyDataSetChanged()
    }

    fun setDocumentsToSign(docsToSign: ArrayList<DocToSign>) {
        docsToSignData.clear()
        val selectedBankSettings: BankSettings? = BanksHelper.getSelectedBankSettings()
        // This header is added only when there is at least one document and the selected bank has
        // paperless enabled. With no selected bank settings, or an empty list, the documents
        // appear without a header. Its visibilityStatus false hides the signed badge.
        if (docsToSign.isNotEmpty() && selectedBankSettings != null && selectedBankSettings.isPaperlessEnabled) {
            docsToSignData += DocumentModel.Header("Другие документы", false)
        }
        docsToSign.forEach {
            docsToSignData += DocumentModel.DocumentToSign(it)
        }
        adapterData.apply {
            clear()
            addAll(paperlessDocData)
            addAll(docsToSignData)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the same count as getItemCount, for callers outside the RecyclerView.
     */
    fun getAdapterDataCount() = adapterData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Paperless and to-sign documents share one row layout, and only headers use another. The
        // throwing branch cannot be reached from getItemViewType, which returns only these three
        // values.
        val layout = when (viewType) {
            TYPE_HEADER -> R.layout.item_documents_to_sign_header
            TYPE_PAPERLESS_DOCUMENT,
            TYPE_DOCUMENT_TO_SIGN -> R.layout.item_document_to_sign
            else -> throw IllegalArgumentException("Invalid type")
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = adapterData.size

    override fun getItemViewType(position: Int): Int {
        // The when covers every subclass of the sealed DocumentModel with no else branch, so
        // adding a subclass will not compile until it is mapped here.
        return when (adapterData[position]) {
            is DocumentModel.Header -> TYPE_HEADER
            is DocumentModel.DocumentToSign -> TYPE_DOCUMENT_TO_SIGN
            is DocumentModel.PaperlessDocument -> TYPE_PAPERLESS_DOCUMENT
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(adapterData[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(dataModel: DocumentModel) {
            when (dataModel) {
                is DocumentModel.Header -> bindHeader(dataModel)
                is DocumentModel.PaperlessDocument -> bindPaperlessDocument(dataModel)
                is DocumentModel.DocumentToSign -> bindDocumentToSign(dataModel)
            }
        }

        private fun bindDocumentToSign(item: DocumentModel.DocumentToSign) {
            with(itemView) {
                // This when is an expression with no else, so these four branches cover every
                // status code, and a new status must be given an icon here before it compiles.
                @DrawableRes val icon = when (item.docToSign.status.code) {
                    DocToSign.Status.DocToSignStatus.SIGNED -> R.drawable.ic_document_status_signed
                    DocToSign.Status.DocToSignStatus.NEED_TO_SIGN -> R.drawable.ic_document_status_sign
                    DocToSign.Status.DocToSignStatus.NEED_TO_SIGN_WASTED -> R.drawable.ic_document_status_wasted_sign
                    DocToSign.Status.DocToSignStatus.WARNING_SIGN -> R.drawable.ic_document_status_warning_sign
                }
                findViewById<ImageView>(R.id.status_signed).setImageResource(icon)
                findViewById<TextView>(R.id.title_signed).text = item.docToSign.docName
                findViewById<HideEmptyTextView>(R.id.itemDocumentComment).setText(item.docToSign.comment)
                findViewById<TextView>(R.id.sub_title_signed).text = item.docToSign.status.comment
                // A WARNING_SIGN document gets a red subtitle, and every other status resets it to
                // grey. The reset is needed because a recycled holder keeps the colour set for its
                // previous row.
                if (item.docToSign.status.code == DocToSign.Status.DocToSignStatus.WARNING_SIGN) {
                    findViewById<TextView>(R.id.sub_title_signed).setTextColor(itemView.resources.getColor(R.color.app_red))
                } else {
                    findViewById<TextView>(R.id.sub_title_signed).setTextColor(itemView.resources.getColor(R.color.text_9397A1))
                }
                // NEED_TO_SIGN_WASTED rows are made non-clickable. Every other status forwards a
                // tap to the callback with this row's model.
                if (item.docToSign.status.code != DocToSign.Status.DocToSignStatus.NEED_TO_SIGN_WASTED) {
                    isClickable = true
                    setOnClickListener { documentToSignCallback.selectDocument(item) }
                } else {
                    isClickable = false
                }
            }
        }

        private fun bindHeader(item: DocumentModel.Header) {
            // The ?. calls skip any view that the inflated layout does not contain.
            itemView.findViewById<TextView>(R.id.title_header)?.apply {
                text = item.titleName
            }
            // True shows the green signed badge. False sets the container to GONE, so it takes no
            // space in the header.
            if (item.visibilityStatus) {
                itemView.findViewById<LinearLayout>(R.id.sign_status_container)?.apply {
                    visibility = View.VISIBLE
                }
                itemView.findViewById<ImageView>(R.id.sign_icon_status)?.apply {
                    setImageResource(R.drawable.ic_sign_status_ok)
                }
                itemView.findViewById<TextView>(R.id.sign_status_text)?.apply {
                    text = context.resources.getString(R.string.signed)
                    setTextColor(resources.getColor(R.color.green_text))
                }
            } else {
                itemView.findViewById<LinearLayout>(R.id.sign_status_container)?.apply {
                    visibility = View.GONE
                }
            }
        }

        /**
         * Every paperless document shows the green signed icon and the remotely resolved signed
         * text, and every one is clickable.
         */
        private fun bindPaperlessDocument(item: DocumentModel.PaperlessDocument) {
            itemView.findViewById<TextView>(ru.taltavia.faktura.tkbbank.R.id.title_signed)?.apply {
                text = item.paperlessDocument.name
            }
            itemView.findViewById<ImageView>(ru.taltavia.faktura.tkbbank.R.id.status_signed)
                .setImageResource(R.drawable.ic_document_status_signed_green)
            itemView.findViewById<TextView>(ru.taltavia.faktura.tkbbank.R.id.itemDocumentComment)
                .setText(R.string.signed_doc.getStringFromRemote())
            with(itemView) {
                setOnClickListener { documentToSignCallback.selectDocument(item) }
            }
        }
    }


    /**
     * A row of the combined list. A Header carries its title and whether to show the signed badge,
     * and the other two wrap the document they display.
     */
    sealed class DocumentModel {
        class Header(val titleName: String, val visibilityStatus: Boolean) : DocumentModel()
        class DocumentToSign(val docToSign: DocToSign) : DocumentModel()
        class PaperlessDocument(val paperlessDocument: PaperlessPackagesDocs.PaperlessDoc) : DocumentModel()
    }

    /**
     * Receives the model of a tapped row, which can be either document subclass.
     */
    interface DocumentToSignCallback {
        fun selectDocument(item: DocumentModel)
    }

    companion object {
        /**
         * View type ids, which only need to be distinct; getItemViewType and onCreateViewHolder
         * must agree on them.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_DOCUMENT_TO_SIGN = 1
        private const val TYPE_PAPERLESS_DOCUMENT = 2
    }
}
