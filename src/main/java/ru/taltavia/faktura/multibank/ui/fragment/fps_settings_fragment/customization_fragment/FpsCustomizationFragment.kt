/*
 * Lets the user choose which own account the FPS settings should use by default, then sends that
 * choice to the server. The injected view model supplies two LiveData streams: the allowed
 * products and the current default value. Both feed the account combobox. Picking a product stores
 * its productId in cardAux and enables the save button. The button sends FpsSetDefAccRequest, and
 * the nested listener passes the result string to showMessage, which shows either a toast or a
 * dialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.FpsSetDefAccRequest
import ru.taltavia.faktura.multibank.databinding.FpsCustomizationFragmentBinding
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

class FpsCustomizationFragment : DataDroidFragment() {
    /**
     * Held across view recreation, so it is inflated at most once and reused afterwards.
     */
    private var binding: FpsCustomizationFragmentBinding? = null

    private val fpsCustomizationViewModel: IFpsCustomizationFragmentViewModel by inject()
    private var cardAux = ""
    private var viewState: ViewState? = null

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = FpsCustomizationFragmentBinding.inflate(inflater, container, false)
        }

        // A new ViewState is built on every onCreateView around the current root and saved state,
        // and getViewState returns it.
        viewState = ViewState(binding!!.root, savedInstanceState, ViewState.fadeIn)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        // Content is shown only after initUi has wired the combobox, observers and button.
        viewState?.setContentShow()
    }

    private fun initUi() {
        // Looked up by the "FpsSettingsFragment" tag, so it is null when there is no activity or
        // no fragment with that tag. The combobox still receives this value.
        val fpsSettingsFragment = activity?.supportFragmentManager
                ?.findFragmentByTag("FpsSettingsFragment") as DataDroidFragment?

        binding!!.fpsCustomizationAccount.run {
            setFps(true)
            setFragment(fpsSettingsFragment)
            setField(
                    Field.newCombobox(
                            "",
                            R.string.payment_to,
                            AccountComboboxType.OWN_ACC_WRITE_ON,
                            "",
                            true
                    )
            )
        }

        fpsCustomizationViewModel.fpsProductListData().observe(viewLifecycleOwner, { data: PayProductsList ->
            val products = data.products
            // The combobox can be clicked only while the filtered list is non-empty. Each new
            // emission re-evaluates this.
            binding!!.fpsCustomizationAccount.setCanClick(!products.isEmpty())
            binding!!.fpsCustomizationAccount.accountsInfo = data
        })

        // The combobox shows the server-side default account through defValue. The field stays as
        // it was until this LiveData emits.
        fpsCustomizationViewModel.fpsDefaultAccountData().observe(viewLifecycleOwner, { s: String  ->
            binding!!.fpsCustomizationAccount.defValue = s
        })

        // Remember the selected product and enable saving once something is chosen
        binding!!.fpsCustomizationAccount.setCallable {
            // If nothing is selected, cardAux and the button are left unchanged.
            binding!!.fpsCustomizationAccount.payProduct?.let { payProduct ->
                cardAux = payProduct.productId
                binding!!.fpsCustomizationButton.isEnabled = true
            }
        }

        binding!!.fpsCustomizationButton.setOnClickListener {
            // The request carries the productId of the most recent selection.
            val request = FpsSetDefAccRequest(cardAux)
            request.addListener(FpsSetRequestListener(this))
            sendRequest(request)
        }

    }

    private fun showMessage(message: String?) {
        // A null or empty result message means the default was set, so a success toast is shown.
        // Any other text is shown as-is in a dialog.
        if (message.isNullOrEmpty()) {
            Toast.makeText(
                    context, getString(R.string.fps_success_set_default_account),
                    Toast.LENGTH_LONG).show();
        } else {
            SimpleDialogFragment.createBuilder(this)
                    .setTitle(R.string.ab_title)
                    .setMessage(message).show()
        }

    }

    private class FpsSetRequestListener(fragment: FpsCustomizationFragment) : OverContentRequestListener<FpsCustomizationFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // The server's message is read from the result bundle under the "json/fpsSetDefAcc"
            // key.
            val message = resultData.getString("json/fpsSetDefAcc")
            fragment.showMessage(message)
        }
    }
}
