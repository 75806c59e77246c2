/*
 * Reads the selected subscription from a Koin-provided view model, requests every charge and keeps
 * only those with that subscription's id. When the result arrives, the view state shows either the
 * list or a no-charges message. The tapped charge is stored back in the same view model as the
 * selected notes.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.ChargesRequest
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.ui.fragment.ChargePaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState

/** Charges of the subscription chosen in the view model; a tap opens the charge's payment. */
class ChargeSubscriptionFragment : DataDroidFragment() {
    private val viewModel = KoinJavaComponent.get(IChargeSubscriptionViewModel::class.java)
    private var state: ViewState? = null
    private val adapter = ChargeSubscriptionAdapter {
        // Set before innerClick, so the selection is in place before navigation starts.
        viewModel.selectedSubscriptionNotes = it
        innerClick(ChargePaymentFragment())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_charge_subscription, container, false).also { root ->
            state = ViewState(root, savedInstanceState, true)
            root.findViewById<TextView>(R.id.subscription_name).text = viewModel.selectedSubscription?.name
            root.findViewById<RecyclerView>(R.id.content).let {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapter
            }
            sendRequest(ChargesRequest().addListener(object : InsteadOfContentRequestListener<ChargeSubscriptionFragment>(this, null) {
                override fun setBundle(resultData: Bundle) {
                    // A missing list counts as empty, and when no subscription is selected only
                    // charges with a null subscription id are kept.
                    val own = resultData.getParcelableArrayList<SubscriptionNotes>("chargesList").orEmpty()
                        .filter { it.subscriptionId == viewModel.selectedSubscription?.subscriptionId }
                    adapter.setChargeSubscriptionsList(ArrayList(own))
                    // The same filtered list decides the state, so an empty adapter always pairs
                    // with the no-charges message.
                    if (own.isEmpty()) state?.setEmptyShow(R.string.no_charges) else state?.setContentShow()
                }
            }))
        }

    override fun setTitle() = setTitle(R.string.subscription_charges)

    override fun getViewState() = state
}
