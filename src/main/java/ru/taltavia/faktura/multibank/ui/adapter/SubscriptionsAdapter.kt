/*
 * Shows subscriptions grouped under their services, flattening the services into one list of
 * (service, subscription) pairs when the adapter is built. A pair with a null subscription is a
 * header drawn as a styled TextView. Other pairs bind an item_subscription row whose edit and
 * delete controls stay hidden until the swipe helper opens it. Row taps, edits and deletes go to
 * the OnActionListener with the service code, and with the name where the callback takes one.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Subscription
import ru.taltavia.faktura.multibank.model.SubscriptionNotifications.Service
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper
import ru.taltavia.faktura.multibank.util.UiUtils

/** Each service as a header over its subscriptions; a swiped-open row shows edit and delete. */
class SubscriptionsAdapter(private val listener: OnActionListener, services: List<Service>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnActionListener {
        fun deleteSubscription(serviceCode: String, subscription: Subscription)
        fun editSubscription(serviceCode: String, serviceName: String, subscription: Subscription)
        fun onOpen(code: String, name: String, subscription: Subscription)
    }

    /**
     * Example: service A with [s1, s2] and service B with a null list give
     * [(A,null),(A,s1),(A,s2),(B,null)], so B still gets its header. The list is built once, so
     * later changes to the passed services do not show.
     */
    private val items = services.flatMap { service -> listOf(service to null) + service.subscriptions.orEmpty().map { service to it } }

    override fun getItemCount() = items.size

    /**
     * 0 marks a header and 1 a subscription row; onCreateViewHolder relies on the same numbers.
     */
    override fun getItemViewType(position: Int) = if (items[position].second == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = if (viewType == 0) {
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { UiUtils.setStyleCompat(this, R.style.PrimaryTextCell) }) {}
    } else {
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscription, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (service, subscription) = items[position]
        if (subscription == null) {
            (holder.itemView as TextView).text = service.name
            return
        }
        with(holder as Holder) {
            name.text = subscription.name
            value.text = subscription.value
            // Each bind resets the row to closed, so a recycled row never appears with its edit
            // and delete controls already showing.
            setOpen(false)
            itemView.setOnClickListener { listener.onOpen(service.code, service.name, subscription) }
            edit.setOnClickListener { listener.editSubscription(service.code, service.name, subscription) }
            delete.setOnClickListener { listener.deleteSubscription(service.code, subscription) }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view), SwipeOpenItemTouchHelper.SwipeOpenViewHolder {
        val name: TextView = view.findViewById(R.id.subscription_name)
        val value: TextView = view.findViewById(R.id.subscription_value)
        val edit: View = view.findViewById(R.id.edit_subscription)
        val delete: View = view.findViewById(R.id.delete_subscription)

        /**
         * Called by the swipe helper. Delete copies edit's visibility, so the two controls always
         * show or hide together.
         */
        override fun setOpen(open: Boolean) {
            edit.visibility = if (open) View.VISIBLE else View.GONE
            delete.visibility = edit.visibility
        }
    }
}
