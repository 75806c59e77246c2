/*
 * Shows the details of one document passed in through the fragment arguments. onCreate reads the
 * parcelled FreeDoc, and onCreateView builds the header (icon, title, date, answered mark, state)
 * and an optional card for the parent document. It then either hands the saved state to
 * setDocViewData or sends a DocViewRequest whose listener passes the result to that same method.
 * Subclasses supply setDocViewData and the send dialog, and may supply the revoke action; the
 * options menu calls them.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DocViewRequest
import ru.taltavia.faktura.multibank.databinding.FragmentDocumentBinding
import ru.taltavia.faktura.multibank.databinding.ParentDocLayoutBinding
import ru.taltavia.faktura.multibank.model.Document
import ru.taltavia.faktura.multibank.ui.PropsHelper
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 * Базовый класс для фрагментов с
 * информацией по документу
 */
abstract class AbstractDocFragment : DataDroidFragment() {

    private lateinit var binding: FragmentDocumentBinding
    @JvmField
    protected var viewState: ViewState? = null
    protected var doc: FreeDoc? = null
    protected lateinit var propsHelper: PropsHelper

    companion object {
        const val ARG_DOC = "arg_doc_for_fragment_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws when no arguments were set, and the !! throws when ARG_DOC holds
        // no FreeDoc, so a missing document fails at creation rather than later in onCreateView.
        doc = requireArguments().getParcelable<FreeDoc>(ARG_DOC)!!
    }

    override fun setTitle() {
        setTitle(doc?.getName(context))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        // A recreated view gets a fresh binding, so the parent card and props rows added below are
        // not appended to the old views again.
        binding = FragmentDocumentBinding.inflate(inflater, container, false)

        // apply state
        val state = ViewState(binding.root, savedState, true)
        viewState = state
        state.inverseForm(FakturaApp.isLiteMode())

        // PropsHelper wraps the props container of the current binding, so it is rebuilt with
        // every view; touching it before onCreateView throws because it is lateinit.
        propsHelper = PropsHelper(binding.props)

        // restore data
        if (savedState != null && savedState.getParcelable<Parcelable?>("saved_bundle_data") != null) {
            // The whole saved bundle goes to setDocViewData only when it carries a
            // "saved_bundle_data" parcelable; otherwise the document is requested again.
            setDocViewData(savedState)
        } else {
            // No request is sent when the document has no id; the kind is looked up by its name,
            // and null is passed when kind is null.
            val request = doc?.id?.let { docId ->
                DocViewRequest.requestDoc(Document.DocKind.getKind(doc?.kind?.name), docId)
            }
            request?.let {
                // The listener keeps this fragment and forwards the result bundle to
                // setDocViewData.
                it.addListener(DocViewListener(this))
                sendRequest(it)
            }
        }

        // common view's definition
        val imageWorker = ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)

        // The first matching branch wins. For a bank document that is not an offer, the incoming
        // icon is set. For an offer with a list image, that image is loaded. Any document not from
        // the bank gets the send icon. For example, fromBank = true, offer = true and no list
        // image falls through every branch, so the icon is hidden.
        when {
            doc?.fromBank == true && doc?.offer != true -> {
                binding.image.setVisibility(true)
                binding.image.setImageResource(R.drawable.ic_take_doc_message)
            }
            doc?.offer == true && doc?.hasImageInList() == true -> {
                binding.image.setVisibility(true)
                imageWorker.loadImage(doc?.imageId1, binding.image)
            }
            doc?.fromBank != true -> {
                binding.image.setVisibility(true)
                binding.image.setImageResource(R.drawable.ic_send_doc_message)
            }
            else -> {
                binding.image.setVisibility(false)
            }
        }

        binding.title.text = doc?.getListName(requireContext())

        binding.backButton.setOnClickListener { onBackPressed() }

        binding.date.text = doc?.date

        val parentDoc = doc?.parentDoc
        // A fromBank of null counts as not from the bank, so such a parent still shows the
        // answered mark.
        if (parentDoc != null && parentDoc.fromBank != true) {
            binding.answered.visibility = View.VISIBLE
        } else {
            binding.answered.visibility = View.GONE
        }

        // The state view is hidden for documents from the bank and filled from doc.state for all
        // others.
        if (doc?.fromBank == true) {
            binding.state.visibility = View.GONE
        } else {
            binding.state.setState(doc?.state)
            binding.state.visibility = View.VISIBLE
        }

        // parent doc
        parentDoc?.let {
            // The container is passed only for layout params; the card is attached explicitly by
            // addView below.
            val cardBinding = ParentDocLayoutBinding.inflate(inflater, container, false)

            // Same icon rules as the header, applied to the parent document.
            when {
                it.fromBank == true && it.offer != true -> {
                    cardBinding.image.setVisibility(true)
                    cardBinding.image.setImageResource(R.drawable.ic_take_doc_message)
                }
                it.offer == true && it.hasImageInList() -> {
                    cardBinding.image.setVisibility(true)
                    imageWorker.loadImage(it.imageId1, cardBinding.image)

                }
                it.fromBank != true -> {
                    cardBinding.image.setVisibility(true)
                    cardBinding.image.setImageResource(R.drawable.ic_send_doc_message)
                }
                else -> {
                    cardBinding.image.setVisibility(false)
                }
            }

            cardBinding.title.text = it.getListName(requireContext())
            cardBinding.date.text = it.date

            if (it.hasAttach())
                cardBinding.attach.setVisibility(true)
            else
                cardBinding.attach.setVisibility(false)

            val grandParentDoc = it.parentDoc
            // Marks the card as answered when the parent itself answers a document not from the
            // bank.
            if (grandParentDoc != null && grandParentDoc.fromBank != true)
                cardBinding.answered.setVisibility(true)
            else
                cardBinding.answered.setVisibility(false)

            binding.parentDocContainer.addView(cardBinding.root)
        } ?: run {
            // With no parent document the whole container is hidden.
            binding.parentDocContainer.setVisibility(false)
        }

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_send_application, menu)
    }

    /**
     * By default this does nothing, yet the revoke item is still reported as handled.
     */
    open fun createRevokeReasonFragment() {
        // implement in child class
    }

    abstract fun createSendPrintedFormDialog(): DialogFragment

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.send_btn -> {
                // A new dialog is created on each tap and shown on the activity's fragment manager
                // under the tag "up".
                createSendPrintedFormDialog().show(requireActivity().supportFragmentManager, "up")
                true
            }
            R.id.revoke_button -> {
                createRevokeReasonFragment()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Receives either the request result or the saved instance state bundle, so implementations
     * must read both forms.
     */
    abstract fun setDocViewData(data: Bundle)

    override fun getViewState() = viewState

    open override fun onScreenView() {
        super.onScreenView()
        // Bank documents log an extra analytics screen event on top of the one sent by super.
        if (doc?.fromBank == true) {
            Analytics.onScreenView("screen_dsf_detail_from_bank", null)
        }
    }

    protected class DocViewListener(fragment: AbstractDocFragment) :
        InsteadOfContentRequestListener<AbstractDocFragment>(fragment, null) {
        override fun setBundle(resultData: Bundle) {
            fragment!!.setDocViewData(resultData)
        }

    }
}
