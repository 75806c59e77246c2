/*
 * Shows one free document: its HTML body in a WebView, its attachments as FileControl rows, an
 * image, a state view and an optional card for its parent document. In onCreateView a document
 * that is not an online offer has its detail restored from saved state or fetched with
 * GetFreeDocView, whose listener stores freeDocView and calls setAnswerData; an online offer
 * renders straight from freeDoc. Actions from the options menu or the bottom button all go through
 * onActionClick, which either sends a SendFreeDocRequest or opens FreeDocActionFragment. A
 * download first stores the requesting FileControl in hostControl, and the permission callbacks
 * read from it.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocView
import ru.taltavia.faktura.multibank.api.datadroid.request.SendFreeDocRequest
import ru.taltavia.faktura.multibank.databinding.FragmentFreeDocBinding
import ru.taltavia.faktura.multibank.databinding.ParentDocLayoutBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.forms.FileControl
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocView
import ru.taltavia.faktura.multibank.ui.FullScreen
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.ui.dialog.OfferActionPopup
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Item
import ru.taltavia.faktura.multibank.ui.view.StateView
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn
import ru.taltavia.faktura.multibank.util.DeepLinkOrExternalWebViewClient
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils

/**
 * Acts as host for the bottom button, for attachment downloads and for permission requests, and
 * reports whether it should be shown full screen.
 */
class FreeDocDetailFragment : DataDroidFragment(),
    ViewStateWithBtn.Host,
    FileControl.IDownloadListener,
    PermissionUtils.Host,
    FullScreen {

    companion object {
        const val ARG_DOC = "arg_doc_for_fragment_key"
        /**
         * Key under which the fetched FreeDocView is saved, so a recreated view reuses it instead
         * of repeating the request.
         */
        const val ARG_DOC_ANSWER = "arg_doc_answer_for_fragment_key"

        /**
         * A null doc is stored as is; the lazy freeDoc then throws IllegalStateException on first
         * access.
         */
        fun newInstance(doc: FreeDoc?): Fragment {
            val fragment = FreeDocDetailFragment()
            val args = Bundle()
            args.putParcelable(ARG_DOC, doc)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentFreeDocBinding
    /**
     * Stays null until the detail is fetched or restored; setAnswerData then falls back to
     * freeDoc.content.
     */
    private var freeDocView: FreeDocView? = null
    /**
     * Set only by download, before PermissionUtils calls getPermission, getDeniedText and action,
     * so those must not run before a download starts.
     */
    private lateinit var hostControl: FileControl
    private lateinit var viewsState: ViewStateWithBtn

    /**
     * checkNotNull throws IllegalStateException when the argument is missing.
     */
    private val freeDoc: FreeDoc by lazy {
        checkNotNull(arguments?.getParcelable<FreeDoc>(ARG_DOC))
    }

    override fun isFullScreen(): Boolean {
        return freeDoc.isNewOffer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Touching freeDoc forces the lazy check, and a missing argument sends the user back.
        try {
            freeDoc
        } catch (e: IllegalStateException) {
            onBackPressed()
        }

        // The binding outlives the view, for example while the fragment sits on the back stack, so
        // it is inflated only once.
        if (::binding.isInitialized.not())
            binding = FragmentFreeDocBinding.inflate(inflater, container, false)

        viewsState = ViewStateWithBtn(binding.root, savedInstanceState, true, ru.taltavia.faktura.tkbbank.R.id.btn, this)
        viewsState.inverseForm(FakturaApp.isLiteMode())
        binding.webView.webViewClient = DeepLinkOrExternalWebViewClient()
        // Online offers have no detail request; their HTML comes from freeDoc.content.
        if (!freeDoc.isOnlineOffer) {
            val savedView = savedInstanceState?.getParcelable<FreeDocView>(ARG_DOC_ANSWER)
            if (savedView == null) {
                val id = freeDoc.id
                if (id == null) {
                    onBackPressed()
                } else {
                    // The response arrives in FreeDocViewListener.setBundle, which renders it
                    // through setAnswerData.
                    sendRequest(GetFreeDocView(id).addListener(FreeDocViewListener(this)))
                }
            } else {
                freeDocView = savedView
                setAnswerData()
            }
        } else {
            setAnswerData()
        }
        binding.date.text = freeDoc.date

        // The when block below may then replace this image with an icon or hide the view.
        if(freeDoc.isNewOffer) {
            ImageWorker.freeDocNewCache()
                .loadImage(freeDoc.image2Id, binding.image)
        } else {
            ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
                .loadImage(freeDoc.imageId, binding.image)
        }

        // The child document opens as a new instance of this fragment on the back stack.
        binding.state.setOnClickListener {
            val activity = (activity as MainActivity)
            // Without a childDoc there is nothing to open.
            freeDoc.childDoc?.let { activity.addToBackStack(null, newInstance(it), this, true) }
        }

        val imageLoader: ImageWorker = ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
        // For example, fromBank true with offer false gives the received icon; offer true with an
        // image gives imageId1; fromBank null with offer true but no image gives the sent icon;
        // fromBank true with offer true but no image hides the view.
        when {
            freeDoc.fromBank == true && freeDoc.offer != true -> {
                binding.image.visibility = VISIBLE
                binding.image.setImageResource(R.drawable.ic_take_doc_message)
            }
            freeDoc.offer == true && freeDoc.hasImageInList() -> {
                binding.image.visibility = VISIBLE
                imageLoader.loadImage(freeDoc.imageId1, binding.image)
            }
            freeDoc.fromBank != true -> {
                binding.image.visibility = VISIBLE
                binding.image.setImageResource(R.drawable.ic_send_doc_message)
            }
            else -> binding.image.visibility = GONE
        }

        binding.title.text = freeDoc.getListName(requireContext())
        // The answered marker shows only for documents not from the bank that reply to a parent.
        if (freeDoc.parentDoc != null && freeDoc.fromBank != true) {
            binding.answered.visibility = VISIBLE
        } else {
            binding.answered.visibility = GONE
        }

        // Both branches show the state view, but only documents not from the bank get their state
        // set here.
        if (freeDoc.fromBank == true) {
            binding.state.visibility = VISIBLE
        } else {
            binding.state.setState(freeDoc.state)
            binding.state.visibility = VISIBLE
        }

        // The parent card repeats the image and answered rules used above, applied to the parent
        // and its own parent.
        freeDoc.parentDoc?.let { parent: FreeDoc ->
            val parentBinding = ParentDocLayoutBinding.inflate(inflater, container, false)

            when {
                parent.fromBank == true && parent.offer != true -> {
                    parentBinding.image.visibility = VISIBLE
                    parentBinding.image.setImageResource(R.drawable.ic_take_doc_message)
                }
                parent.offer == true && parent.hasImageInList() -> {
                    parentBinding.image.visibility = VISIBLE
                    imageLoader.loadImage(parent.imageId1, parentBinding.image)
                }
                parent.fromBank != true -> {
                    parentBinding.image.visibility = VISIBLE
                    parentBinding.image.setImageResource(R.drawable.ic_send_doc_message)
                }
                else -> parentBinding.image.visibility = GONE
            }
            parentBinding.title.text = parent.getListName(requireContext())
            parentBinding.date.text = parent.date

            if (parent.hasAttach()) {
                parentBinding.attach.visibility = VISIBLE
            } else {
                parentBinding.attach.visibility = GONE
            }

            val grandParent = parent.parentDoc
            if (grandParent != null && parent.fromBank != true) {
                parentBinding.answered.visibility = VISIBLE
            } else {
                parentBinding.answered.visibility = GONE
            }
            // Cleared first because the retained binding may already hold a card from an earlier
            // view.
            binding.parentDocContainer.removeAllViews()
            binding.parentDocContainer.addView(parentBinding.root)
        } ?: run {
            binding.parentDocContainer.visibility = GONE
        }
        (activity as BaseActivity).toolbar
            .setBackgroundColor(resources.getColor(R.color.toolbar_bg))

        return binding.root
    }

    override fun setTitle() {
        // On the isNskbl build a new offer gets an empty title.
        val fullScreen = FakturaApp.isNskbl() && freeDoc.isNewOffer

        setTitle(if (fullScreen) getString(R.string.empty) else freeDoc.getName(context))
    }

    /**
     * True only when a bank is selected, its settings allow creating free documents and the
     * document can be answered.
     */
    private fun isShowAnswerBtn(): Boolean {
        val selectedBankSettings = BanksHelper.getSelectedBankSettings()
        return (selectedBankSettings != null
            && selectedBankSettings.canCreateFreeDocs()
            && freeDoc.canAnswered())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (isShowAnswerBtn() && freeDoc.hasSecondaryActions()) {
            // Each menu item id is the action's list index; hidden actions are skipped but keep
            // their index, so ids still match positions in actions.
            freeDoc.actions?.forEachIndexed { index, (_, text, hidden) ->
                if (hidden != true) {
                    menu.add(Menu.NONE, index, menu.size(), text)
                }
            }
        }
    }

    /**
     * Ids below actions.size are treated as action indexes; any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        freeDoc.actions?.let { actions: List<Item> ->
            if (item.itemId < actions.size) {
                onActionClick(actions[item.itemId])
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBtnClick() {
        // The tag is the default action set in setAnswerData; with no tag an offer action popup is
        // shown instead.
        val item: Item? = viewsState.btn.tag as Item?
        if (item != null) {
            onActionClick(item)
        } else {
            showDialog(OfferActionPopup.newInstance(freeDoc, this))
        }
    }

    fun onActionClick(item: Item) {
        val actionDocId = item.docTypeId
        // An online offer whose action has a docTypeId is sent at once with onlineOfferId; any
        // other case opens the action form, or goes back when the document has no id.
        if (freeDoc.isOnlineOffer && actionDocId != null) {
            sendRequest(SendFreeDocRequest(freeDoc.onlineOfferId, actionDocId.toLong())
                .addListener(verifyListener)
            )
        } else {
            val freeDocId = freeDoc.id
            if (freeDocId == null) {
                onBackPressed()
            } else {
                innerClick(FreeDocActionFragment.newInstance(item, freeDocId))
            }
        }
    }

    private fun setAnswerData() {
        // The fetched htmlView wins when it is non-empty; if it is null or empty, content is used,
        // and a null content becomes an empty page.
        val htmlView: String =
            if (freeDocView != null && TextUtils.isEmpty(freeDocView?.htmlView).not()) {
                freeDocView?.htmlView ?: ""
            } else {
                freeDoc.content ?: ""
            }

        binding.webView.loadDataWithBaseURL(null, htmlView, "text/html", "UTF-8", null)

        // Adds one FileControl per file name, with its index as the attachment position. Without
        // freeDoc.id the control is added with no download mode.
        // Controls added for an earlier view of this retained binding are removed first.
        binding.attachContainer.removeAllViews()
        freeDocView?.fileNames?.forEachIndexed { index, fileName ->
            val fileControl = FileControl(context)
            freeDoc.id?.let { freeDocId ->
                fileControl.setDownloadMode("FREE_DOC", fileName, freeDocId, index)
            }
            fileControl.setFragment(this)
            binding.attachContainer.addView(fileControl)
        }

        // Content is shown even when only freeDoc.content was available.
        viewsState.setContentShow()

        // A document from the bank gets the answer button only when isShowAnswerBtn allows it,
        // carrying the default action as tag and label; other documents get their state history
        // from the fetched view.
        if (freeDoc.fromBank == true) {
            if (isShowAnswerBtn()) {
                viewsState.setBtnShow()
                freeDoc.defaultAction?.let {
                    viewsState.btn.tag = it
                    viewsState.setBtnText(it.name)
                }
            }
        } else {
            freeDocView?.let { freeDocView ->
                val stateView: StateView = viewsState.content.findViewById(R.id.state)
                stateView.setStates(freeDoc, freeDocView.states, activity)
            }
        }
    }

    /**
     * Online offers use their own completion text; every other document uses the generic one.
     */
    override fun getConfirmMessage() =
        getString(when {
            freeDoc.isOnlineOffer -> R.string.online_offer_complete
            else -> R.string.doc_complete
        })

    /**
     * PermissionUtils asks this host for the permission and either runs action, which calls the
     * stored control's action, or shows the denied text.
     */
    override fun download(control: FileControl) {
        hostControl = control
        PermissionUtils.safeCalledAction(this)
    }

    override fun getPermission(): String = hostControl.permission

    override fun getDeniedText() = hostControl.deniedText

    override fun action() = hostControl.action()

    override fun getFragment(): Fragment = this

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Each permission result is reported to analytics before PermissionUtils handles it.
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, analyticsFragmentName)
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun getViewState(): ViewState = viewsState

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // A null freeDocView is saved as null, so a recreated view fetches the detail again.
        outState.putParcelable(ARG_DOC_ANSWER, freeDocView)
    }

    override fun onScreenView() {
        // Documents from the bank are reported under a separate screen name.
        val screenName =
            if (freeDoc.fromBank == true) "screen_dsf_detail_from_bank" else "screen_dsf_detail"
        Analytics.onScreenView(screenName, null)
    }


    /**
     * Receives the GetFreeDocView result for the fragment it was created with.
     */
    private class FreeDocViewListener(fragment: FreeDocDetailFragment) :
        InsteadOfContentRequestListener<FreeDocDetailFragment>(fragment, null) {

        /**
         * Reads the response parcelable stored under its extra key and renders it with
         * setAnswerData.
         */
        override fun setBundle(resultData: Bundle) {
            fragment.freeDocView =
                resultData.getParcelable("com.ftc.faktura.extra.FreeDocAnswerResponse")

            fragment.setAnswerData()
        }
    }
}
