/*
 * Lists loyalty categories using LoyaltyActionsAdapter's row layout and Holder. Active categories
 * get their own icon and a formatted label. A click passes the category's code to the listener,
 * and rows whose code is null do nothing.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.LoyaltyCategories

class LoyaltyCategoriesAdapter(
    private val listener: (String) -> Unit,
    private val context: Context
) : RecyclerView.Adapter<LoyaltyActionsAdapter.Holder>() {
    private var categories = LoyaltyCategories(null, null)

    fun updateCategories(loyaltyCategories: LoyaltyCategories) {
        categories = loyaltyCategories
        notifyDataSetChanged()
    }

    /**
     * A null categories list counts as zero rows, so the non-null assertion in onBindViewHolder is
     * reached only when the list exists.
     */
    override fun getItemCount() = categories.categories?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LoyaltyActionsAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_loyalty, parent, false))

    override fun onBindViewHolder(holder: LoyaltyActionsAdapter.Holder, position: Int) {
        val category = categories.categories!![position]
        val active = categories.isActive(category)
        holder.bind(null, if (active) R.drawable.ic_category_active else R.drawable.ic_choose_bonuses,
            if (active) context.getString(R.string.category_active, category.name) else category.name)
        holder.itemView.setOnClickListener { category.code?.let(listener) }
    }
}
