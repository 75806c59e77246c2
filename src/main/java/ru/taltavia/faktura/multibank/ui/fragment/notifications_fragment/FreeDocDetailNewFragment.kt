/*
 * Shows one free document or bank offer. The FreeDoc passed in the arguments drives the title,
 * full-screen mode, offer image and remaining-days label. The HTML body and attachments come from
 * a FreeDocView, which is either restored from saved state or fetched with GetFreeDocView.
 * setAnswerData renders the body, rebuilds the attachment controls and sets up the answer button;
 * it runs either directly or from FreeDocViewListener when the request returns. Answer actions
 * arrive from the menu, the bottom button or a popup, and end in onActionClick.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocView
import ru.taltavia.faktura.multibank.api.datadroid.request.SendFreeDocRequest
import ru.taltavia.faktura.multibank.databinding.FragmentFreeDocNewBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.forms.FileControl
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocView
import ru.taltavia.faktura.multibank.ui.FullScreen
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.dialog.OfferActionPopup
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocActionFragment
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
 * Fragment to display information freeDoc or offer
 */
class FreeDocDetailNewFragment : DataDroidFragment(), ViewStateWithBtn.Host, FileControl.IDownloadListener,
    PermissionUtils.Host, FullScreen {

    /**
     * The lazy delegate throws IllegalStateException on first access when ARG_DOC is absent, which
     * is why onCreateView reads it inside a try block.
     */
    private val freeDoc: FreeDoc by lazy {
        checkNotNull(arguments?.getParcelable<FreeDoc>(ARG_DOC))
    }
    /**
     * Null until the response arrives or saved state restores it. It is written back in
     * onSaveInstanceState, so a recreated view does not send the request again.
     */
    private var freeDocView : FreeDocView? = null
    private lateinit var viewsState : ViewStateWithBtn
    /**
     * Assigned only in download. getPermission, getDeniedText and action read it, so
     * PermissionUtils must call them after download, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hostControl:FileControl
    private lateinit var binding: FragmentFreeDocNewBinding

    override fun isFullScreen(): Boolean {
        return freeDoc.isNewOffer
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        try {
            // Fails when the document argument is missing
            freeDoc
        } catch (e: IllegalStateException) {
            onBackPressed()
        }

        // The binding outlives view recreation and is reused, so views added to it earlier can
        // still be present when setAnswerData runs.
        if (!::binding.isInitialized) {
            binding = FragmentFreeDocNewBinding.inflate(inflater, container, false)
        }


        viewsState = ViewStateWithBtn(binding.root, savedState, true, ru.taltavia.faktura.tkbbank.R.id.btn, this)
        viewsState.inverseForm(FakturaApp.isLiteMode())
        binding.webView.webViewClient = DeepLinkOrExternalWebViewClient()
        // Online offers have no server view to fetch; their body comes from freeDoc.content alone.
        if (!freeDoc.isOnlineOffer) {
            freeDocView = savedState?.getParcelable(ARG_DOC_ANSWER)
            if (freeDocView == null) {
                val freeDocId = freeDoc.id
                // The request is keyed by the document id, so a document without one leaves the
                // screen instead.
                if (freeDocId == null) onBackPressed()
                else sendRequest(GetFreeDocView(freeDocId).addListener(FreeDocViewListener(this)))
            } else {
                setAnswerData()
            }
        } else {
            setAnswerData()
        }
        binding.backButton.setOnClickListener { onBackPressed() }

        // fromBank and isOffer are nullable, so comparing with true treats null as false and skips
        // the label and image.
        if (freeDoc.fromBank == true && freeDoc.isOffer == true) {
            val formattedString = freeDoc.getFormattedRemainDays(true)
            if (formattedString == null) {
                binding.limitDays.text = null
            } else {
                binding.limitDays.text = formattedString.text
                binding.limitDays.setTextColor(formattedString.color)
            }

            // New offers load image2Id through the new-offer cache; other offers load imageId at
            // DSF_IMG_SIZE.
            if (freeDoc.isNewOffer) {
                ImageWorker.freeDocNewCache()
                    .loadImage(freeDoc.image2Id, binding.image)
            } else {
                ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
                    .loadImage(freeDoc.imageId, binding.image)
            }
        }

        (activity as BaseActivity).toolbar.setBackgroundColor(resources.getColor(R.color.toolbar_bg))
        return binding.root
    }

    override fun setTitle() {
        // For the NSKBL build, new offers get the empty string resource instead of the document
        // name.
        val title = if (FakturaApp.isNskbl() && freeDoc.isNewOffer) {
            getString(R.string.empty)
        } else {
            freeDoc.getName(context)
        }
        setTitle(title)
    }

    /**
     * Re-evaluated on every read. It is false when no bank is selected, when the bank settings
     * forbid creating free docs, or when the document cannot be answered.
     */
    private val isShowAnswerBtn
        get() = BanksHelper.getSelectedBankSettings()?.canCreateFreeDocs() == true && freeDoc.canAnswered()

    override fun onCreateOptionsMenu(menu : Menu, inflater : MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (isShowAnswerBtn && freeDoc.hasSecondaryActions()) {
            // The menu item id is the index into actions, which onOptionsItemSelected maps back.
            // Remote actions are skipped but keep their slot: for actions [local, remote, local],
            // only items 0 and 2 are added.
            freeDoc.actions?.forEachIndexed { i, item ->
                val (_, title, isRemote) = item
                if (isRemote != true) {
                    menu.add(0, i, menu.size(), title)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item : MenuItem) : Boolean {
        val actions = freeDoc.actions
        // The size check keeps menu items that are not actions out of this path and avoids an
        // out-of-range index.
        return if (actions != null && item.itemId < actions.size) {
            onActionClick(actions[item.itemId])
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onBtnClick() {
        // setAnswerData tags the button with the default action. With no tag, the popup lets the
        // user pick an action instead.
        val item = viewsState.btn.tag as Item?
        if (item != null) {
            onActionClick(item)
        } else {
            showDialog(OfferActionPopup.newInstance(freeDoc, this))
        }
    }

    fun onActionClick(item : Item) {
        // An online offer with a document type is sent directly, using the inherited
        // verifyListener. Every other case opens FreeDocActionFragment, which needs the document
        // id.
        if (freeDoc.isOnlineOffer && item.docTypeId != null) {
            sendRequest(SendFreeDocRequest(freeDoc.onlineOfferId, item.docTypeId).addListener(verifyListener))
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
        // The HTML body is the view's htmlView when it is non-empty, otherwise freeDoc.content,
        // otherwise an empty string. It is loaded with no base URL.
        binding.webView.loadDataWithBaseURL(
            null,
            freeDocView?.htmlView?.takeIf {
                !TextUtils.isEmpty(it)
            } ?: freeDoc.content.orEmpty(),
            "text/html", "UTF-8", null
        )
        // Controls added for an earlier view of this retained binding are removed first.
        binding.attachContainer.removeAllViews()
        // The index i is passed with each file name in download mode. Without a document id, the
        // control is still added but download mode is never set.
        freeDocView?.fileNames?.forEachIndexed { i, fileName ->
            val control = FileControl(context)
            freeDoc.id?.let {
                control.setDownloadMode(
                    "FREE_DOC", fileName, it, i
                )
            }
            control.setFragment(this)
            binding.attachContainer.addView(control)
        }
        viewsState.setContentShow()
        // The button appears only for answerable documents from the bank. Its tag and text are set
        // only when a default action exists.
        if (freeDoc.fromBank == true && isShowAnswerBtn) {
            viewsState.setBtnShow()
            freeDoc.defaultAction?.let {
                viewsState.btn.tag = it
                viewsState.setBtnText(it.name)
            }
        }
    }

    override fun getConfirmMessage(): String {
        return getString(if (freeDoc.isOnlineOffer) R.string.online_offer_complete else R.string.doc_complete)
    }

    override fun download(control: FileControl) {
        hostControl = control
        // PermissionUtils then calls back into getPermission, getDeniedText and action, which all
        // read the control stored here.
        PermissionUtils.safeCalledAction(this)
    }

    override fun getPermission(): String {
        return hostControl.permission
    }

    override fun getDeniedText(): Int {
        return hostControl.deniedText
    }

    override fun action() {
        hostControl.action()
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, analyticsFragmentName)
        // The permission result is logged to analytics before it is handed to PermissionUtils.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun getViewState(): ViewState {
        return viewsState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when nothing has loaded yet, so restoring state yields null and the request
        // is sent again.
        outState.putParcelable(ARG_DOC_ANSWER, freeDocView)
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_dsf_detail_from_bank", null)
    }

    protected class FreeDocViewListener(fragment: FreeDocDetailNewFragment) :
        InsteadOfContentRequestListener<FreeDocDetailNewFragment>(fragment, null) {

        /**
         * The response is stored on the fragment before rendering, so setAnswerData reads the new
         * view and onSaveInstanceState can keep it.
         */
        override fun setBundle(resultData: Bundle) {
            fragment.freeDocView =
                resultData.getParcelable("com.ftc.faktura.extra.FreeDocAnswerResponse")
            fragment.setAnswerData()
        }
    }

    companion object {

        const val ARG_DOC = "arg_doc_for_fragment_key"
        const val ARG_DOC_ANSWER = "arg_doc_answer_for_fragment_key"

        /**
         * The document must be passed through this factory, because the lazy freeDoc reads it from
         * the arguments bundle.
         */
        fun newInstance(doc: FreeDoc): Fragment {
            val fragment = FreeDocDetailNewFragment()
            val args = Bundle()
            args.putParcelable(ARG_DOC, doc)
            fragment.arguments = args
            return fragment
        }
    }
}
