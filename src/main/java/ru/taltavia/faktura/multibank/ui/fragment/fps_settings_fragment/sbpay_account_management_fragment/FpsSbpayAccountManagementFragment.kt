/*
 * Shows the SBPay accounts registered for the selected bank and lets the user delete them. The
 * fragment subscribes to the injected view model's list, progress and error LiveData, then asks it
 * to load the form. Each list emission fills the adapter and switches between the list block and
 * the "no accounts" block. A delete sends a DeleteSbpayAccountRequest through the base class, and
 * its listener shows a toast and calls getForm again, so the list reloads. Dialog results return
 * through the request codes checked in the positive and cancel button handlers.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import kotlin.Pair

import org.koin.android.ext.android.inject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DeleteSbpayAccountRequest
import ru.taltavia.faktura.multibank.databinding.FpsSbpayAccountManagementFragmentBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.RegisteredAccount
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

class FpsSbpayAccountManagementFragment : DataDroidFragment() {

    /**
     * Koin resolves this lazily on first use. The fragment calls its onDestroy from its own
     * onDestroy, so subscriptions made by getForm end with the fragment, not with the view.
     */
    private val fpsSbpayAccountManagementFragmentViewModel by inject<IFpsSbpayAccountManagementFragmentViewModel>()

    /**
     * Rebuilt on every onCreateView and handed to the base class through getViewState. It is null
     * before the first view exists, which is why every use is a safe call.
     */
    private var viewState: ViewState? = null

    private lateinit var binding: FpsSbpayAccountManagementFragmentBinding

    private lateinit var sbpayAccountAdapter: SbpayAccountAdapter

    /**
     * Given to SbpayAccountAdapter. Each delete request gets its own listener bound to this
     * fragment, and its outcome comes back through setBundle or onRequestCustomError below.
     */
    private val callback = object : SbpayAccountAdapter.Callback {
        override fun deleteAccount(id: Long) {
            DeleteSbpayAccountRequest(id).also {
                it.addListener(DeleteSbpayAccountRequestListener(this@FpsSbpayAccountManagementFragment))
                sendRequest(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fpsSbpayAccountManagementFragmentViewModel.onDestroy()
    }

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The binding outlives the view, so a returning fragment reuses the same root without
        // inflating again. ViewState is still rebuilt with the new savedInstanceState.
        if (!::binding.isInitialized) {
            binding = FpsSbpayAccountManagementFragmentBinding.inflate(inflater, container, false)
        }
        viewState = ViewState(binding.root, savedInstanceState, true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    /**
     * Only the replay dialog uses FPS_SBPAY_REQUEST_CODE. Progress is shown here because the view
     * model's getForm only ever pushes false to the progress stream, never true.
     */
    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        when (requestCode) {
            FPS_SBPAY_REQUEST_CODE -> {
                viewState?.progressShow()
                fpsSbpayAccountManagementFragmentViewModel.getForm()
                return true
            }
        }

        return false
    }

    /**
     * Cancelling any of these dialogs leaves the screen. Any other code returns false, so it is
     * not reported as handled.
     */
    override fun onCancelButtonClicked(requestCode: Int): Boolean {
        when (requestCode) {
            -300,
            17 -> {
                onBackPressed()
                return true
            }
            FPS_SBPAY_REQUEST_CODE -> {
                onBackPressed()
                return true
            }
        }

        return false
    }

    private fun initUi() {
        // A null list is ignored. An empty list logs an analytics event and shows the "no
        // accounts" block instead of the list.
        fpsSbpayAccountManagementFragmentViewModel.listData().observe(viewLifecycleOwner, { list ->
            if (list != null) {
                if (list.isNotEmpty()) {
                    showData(list)
                    binding.noFpsSbpayAccountManagementBlock.setVisibility(false)
                    binding.sbpayAccountManagementBlock.setVisibility(true)
                } else {
                    Analytics.logEvent("FpsSbpayAccountManagementFragment_empty_accounts")
                    binding.noFpsSbpayAccountManagementBlock.setVisibility(true)
                    binding.sbpayAccountManagementBlock.setVisibility(false)
                }
            }
        })

        fpsSbpayAccountManagementFragmentViewModel.progressData().observe(viewLifecycleOwner, {
            if (it) {
                viewState?.progressShow()
            } else {
                viewState?.progressHide()
            }
        })

        // The view model emits -505 for a socket timeout, so that case offers a replay dialog
        // whose positive button reruns getForm via onPositiveButtonClicked. Every other code
        // replaces the content with the empty state, with no repeat button, showing the exception
        // message or a remote fallback text.
        fpsSbpayAccountManagementFragmentViewModel.customErrorData().observe(viewLifecycleOwner, { e ->
            viewState?.progressHide()
            when (e.errorCode) {
                -505 -> {
                    SimpleDialogFragment.createBuilder(this@FpsSbpayAccountManagementFragment)
                            .setPositiveButtonText(R.string.action_replay)
                            .setTargetFragment(this@FpsSbpayAccountManagementFragment, FPS_SBPAY_REQUEST_CODE)
                            .setMessage(R.string.server_error_code_1)
                            .show()
                }
                else -> {
                    viewState?.setEmptyImage(R.drawable.ic_disable_alias)
                    viewState?.hideRepeatButton()
                    viewState?.setEmptyShow(e?.message
                            ?: getStringFromRemote(R.string.server_error_no_code))
                }
            }
        })
        // showData uses the lateinit adapter, so the adapter is created here, before the first
        // load is requested.
        initRecyclerView()

        fpsSbpayAccountManagementFragmentViewModel.getForm()
    }

    private fun initRecyclerView() {
        sbpayAccountAdapter = SbpayAccountAdapter(callback)
        binding.sbpayAccountsList.adapter = sbpayAccountAdapter
        // Without a context, no layout manager is set.
        context?.run {
            binding.sbpayAccountsList.layoutManager = LinearLayoutManager(this)
        }
    }

    /**
     * Copies the list into a new ArrayList before handing it to the adapter.
     */
    private fun showData(payProductData: List<Pair<PayProduct, RegisteredAccount>>) {
        sbpayAccountAdapter.setItems(ArrayList(payProductData))
    }

    /**
     * Uses the server's message from the delete result if there is one, otherwise the remote
     * success text.
     */
    fun showMessage(message: String?) {
        Toast.makeText(context,
                if (message.isNullOrEmpty()) getStringFromRemote(R.string.sbpay_success_delete_account) else message,
                Toast.LENGTH_LONG).show()
    }

    fun getForm() {
        fpsSbpayAccountManagementFragmentViewModel.getForm()
    }

    /**
     * A nested, non-inner class, so it reaches the fragment only through the reference held by the
     * base listener.
     */
    private class DeleteSbpayAccountRequestListener(fragment: FpsSbpayAccountManagementFragment) :
            OverContentRequestListener<FpsSbpayAccountManagementFragment>(fragment) {

        /**
         * On success, report the result, then reload the form so the deleted account drops out of
         * the list.
         */
        override fun setBundle(resultData: Bundle) {
            val message = resultData.getString("json/sbpayDeleteAcc")

            fragment.showMessage(message)
            fragment.getForm()
        }

        /**
         * Only requests still tracked in requestList are handled, and each one is removed once.
         * Progress is hidden for every error code except 17, and the error dialog is always shown.
         */
        override fun onRequestCustomError(request: Request, ex: CustomRequestException) {
            if (requestList.contains(request)) {
                requestList.remove(request)
                if (viewState != null) {
                    if (ex.errorCode != 17) viewState!!.progressHide()
                }
                fragment.showCustomErrorDialog(ex, request, type)
            }
        }
    }

    companion object {
        /**
         * Request code shared by the replay dialog and by the positive and cancel handlers above.
         */
        const val FPS_SBPAY_REQUEST_CODE = 1122
    }
}
