/*
 * RecyclerView adapter with one row per product and registered account pair. Each row is labelled
 * with the product's toString, and its delete button passes the account's id to the Callback.
 * setItems keeps the given list by reference, so later edits to that list show only after another
 * notify call.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.RegisteredAccount

class SbpayAccountAdapter(private val callback: Callback) : RecyclerView.Adapter<SbpayAccountAdapter.Holder>() {
    private var items = ArrayList<Pair<PayProduct, RegisteredAccount>>()

    interface Callback {
        fun deleteAccount(id: Long)
    }

    fun setItems(items: ArrayList<Pair<PayProduct, RegisteredAccount>>) {
        this.items = items
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sbpay_account, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (product, account) = items[position]
        holder.name.text = product.toString()
        // The listener is set on every bind because a recycled holder would otherwise still delete
        // the previous row's account.
        holder.delete.setOnClickListener { callback.deleteAccount(account.id) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.sbpay_account_name)
        val delete: View = view.findViewById(R.id.sbpay_account_delete)
    }
}
