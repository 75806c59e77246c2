/*
 * A form for editing one subscription. newInstance stores the service name, code and subscription
 * in the arguments. The view pre-fills name and value, and the button sends an edit request built
 * from the current fields. On success the notifications from the result bundle are handed to the
 * host, and the form goes back.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.SetSubscriptionNotificationsRequest
import ru.taltavia.faktura.multibank.model.Subscription
import ru.taltavia.faktura.multibank.model.SubscriptionNotifications

/** Edits one subscription of a service; the new list goes to the ListHost, the target fragment. */
class SubscriptionFormFragment : DataDroidFragment() {
    /**
     * Implemented by the fragment passed to newInstance; the argument is null when the result
     * bundle lacks the expected entry.
     */
    interface ListHost {
        fun updateSubscriptions(subscriptionNotifications: SubscriptionNotifications?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_subscription_form, container, false).also { root ->
            val args = requireArguments()
            // The subscription argument is required; if null was passed to newInstance, the !!
            // throws NullPointerException here.
            val subscription = args.getParcelable<Subscription>("subscription")!!
            root.findViewById<TextView>(R.id.service_name).text = args.getString("name")
            val name = root.findViewById<EditText>(R.id.subscription_name)
            val value = root.findViewById<EditText>(R.id.subscription_value)
            // Fields are pre-filled only on first creation; after recreation the EditTexts keep
            // their restored text.
            if (savedInstanceState == null) {
                name.setText(subscription.name)
                value.setText(subscription.value)
            }
            root.findViewById<TextView>(ru.taltavia.faktura.tkbbank.R.id.btn).setOnClickListener {
                // Name and value are read from the fields at click time, while the service code
                // and subscription id come from the arguments.
                sendRequest(SetSubscriptionNotificationsRequest.edit(args.getString("code"), subscription.subscriptionId,
                    name.text.toString(), value.text.toString()).addListener(object : OverContentRequestListener<Fragment>(this) {
                    // The result is read under the key "json/setSubscriptionNotifications". The
                    // cast requires a ListHost target, which newInstance sets.
                    override fun setBundle(resultData: Bundle) {
                        (targetFragment as ListHost).updateSubscriptions(resultData.getParcelable("json/setSubscriptionNotifications"))
                        // The host is updated before the form goes back.
                        onBackPressed()
                    }
                }))
            }
        }

    override fun setTitle() = setTitle(R.string.edit_subscription)

    companion object {
        @JvmStatic
        fun newInstance(serviceName: String?, serviceCode: String?, subscription: Subscription?, host: ListHost?): Fragment =
            SubscriptionFormFragment().apply {
                arguments = bundleOf("name" to serviceName, "code" to serviceCode, "subscription" to subscription)
                // The host must be a Fragment; a null host or any other type makes this cast
                // throw.
                setTargetFragment(host as Fragment, 0)
            }
    }
}
