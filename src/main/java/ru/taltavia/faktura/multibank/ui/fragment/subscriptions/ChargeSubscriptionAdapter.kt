/*
 * Shows a list of subscription charges in a RecyclerView, one row per SubscriptionNotes with its
 * fio, type name, ruble amount, an icon and an optional discount badge. The owner pushes data
 * through setChargeSubscriptionsList, which copies the entries into the adapter's own list and
 * redraws all rows. onBindViewHolder then passes each entry to the holder's bindFine. The click
 * callback given to the adapter reaches each holder when it is created and is called with the
 * bound entry when a row is tapped.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.ui.view.SumTextView

/**
 * noticeListener receives the SubscriptionNotes of whichever row was tapped.
 */
class ChargeSubscriptionAdapter(
    val noticeListener: ((SubscriptionNotes) -> Unit)
) : RecyclerView.Adapter<ChargeSubscriptionAdapter.ViewHolder>() {

    /**
     * The adapter owns this list, so later changes to the caller's list do not reach the rows.
     */
    private var chargeSubscriptionList: ArrayList<SubscriptionNotes> = ArrayList()

    /**
     * Entries are copied, not kept by reference, and notifyDataSetChanged redraws every row
     * without a per-item diff; an empty list clears the display.
     */
    fun setChargeSubscriptionsList(subscriptionsList: ArrayList<SubscriptionNotes>) {
        chargeSubscriptionList.clear()
        chargeSubscriptionList.addAll(subscriptionsList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_charge_subscription,
                parent, false)
        return ViewHolder(view, noticeListener)
    }

    override fun getItemCount(): Int {
        return chargeSubscriptionList.size
    }

    /**
     * position stays within bounds because getItemCount reports this same list's size.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindFine(chargeSubscriptionList[position])
    }

    class ViewHolder(
        itemView: View,
        private val noticeListener: ((SubscriptionNotes) -> Unit)
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused each time the holder is rebound.
         */
        val image: ImageView = itemView.findViewById(R.id.icon_card_pay)
        val title: TextView = itemView.findViewById(R.id.text_notice)
        val textCategory: TextView = itemView.findViewById(R.id.text_category_notice)
        val amountText: SumTextView = itemView.findViewById(R.id.amount_notice)
        val textExtra: TextView = itemView.findViewById(R.id.text_extra_charge)
        val cardExtra: CardView = itemView.findViewById(R.id.cardExtraCharge)

        /**
         * Holders are recycled, so every field is reset on each bind, and the click listener is
         * replaced so it captures the current entry.
         */
        fun bindFine(subscriptionCharges: SubscriptionNotes) {
            title.text = subscriptionCharges.fio
            textCategory.text = subscriptionCharges.subscriptionTypeName
            amountText.setSum(subscriptionCharges.amount, Currency.RUB)
            itemView.setOnClickListener { noticeListener.invoke(subscriptionCharges) }
            image.setImageResource(getImageSubscription(subscriptionCharges))
            // The badge is hidden for a null or empty discountPeriod and shown for any other
            // value.
            val discountEmpty = subscriptionCharges.discountPeriod.isNullOrEmpty()
            cardExtra.setVisibility(discountEmpty.not())
            // Text is set only when the badge is visible, with discountPeriod formatted into the
            // discount_until string.
            if (subscriptionCharges.discountPeriod.isNullOrEmpty().not()) {
                textExtra.text = textExtra.resources.getString(R.string.discount_until,
                    subscriptionCharges.discountPeriod)
            }
        }
    }

    companion object {

        private const val TAXES = "Налоги"

        /**
         * Only an exact match with TAXES gets the taxes icon; every other type name, including
         * null, gets the fines icon.
         */
        @JvmStatic
        fun getImageSubscription(subscriptionCharges: SubscriptionNotes): Int {
            return if (subscriptionCharges.subscriptionTypeName == TAXES) {
                R.drawable.ic_taxes_charge
            } else {
                R.drawable.ic_fines_charge
            }
        }
    }
}
