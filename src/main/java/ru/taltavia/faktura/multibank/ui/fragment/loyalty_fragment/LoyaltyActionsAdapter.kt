/*
 * RecyclerView adapter for loyalty rows built from SimpleImgAndTextRecourseModel items. Each row
 * has an optional title, an optional icon and text. updateData copies the list into the adapter's
 * own. onBindViewHolder resolves string resources through the constructor's context and then
 * passes plain values to Holder.bind. Because bind takes resolved strings and a drawable id,
 * LoyaltyCategoriesAdapter can reuse the same Holder.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel

class LoyaltyActionsAdapter(
    private val listener: (Int, String) -> Unit,
    private val context: Context
) : RecyclerView.Adapter<LoyaltyActionsAdapter.Holder>() {
    private val items = ArrayList<SimpleImgAndTextRecourseModel>()

    fun updateData(data: ArrayList<SimpleImgAndTextRecourseModel>) {
        // Copying into the owned list means later changes to the caller's list do not reach the
        // adapter.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_loyalty, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The text is the explicit text if set, otherwise textRes when it is non-zero, otherwise
        // null. For example, text null with textRes 0 leaves the row's text empty.
        holder.bind(item.hintId?.let { context.getString(it) }, item.imgRes,
            item.text ?: if (item.textRes != 0) context.getString(item.textRes) else null)
        // Type 0 rows get a null listener, which also clears a handler left on a recycled holder.
        // Any other type reports its type and link, with a null link sent as an empty string.
        holder.itemView.setOnClickListener(if (item.type == 0) null else View.OnClickListener {
            listener(item.type, item.link.orEmpty())
        })
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.loyalty_item_title)
        private val icon: ImageView = view.findViewById(R.id.loyalty_item_icon)
        private val text: TextView = view.findViewById(R.id.loyalty_item_text)

        fun bind(titleText: String?, imgRes: Int, itemText: String?) {
            title.text = titleText
            // A null title is hidden instead of taking up space as an empty line.
            title.visibility = if (titleText == null) View.GONE else View.VISIBLE
            // Zero means no image: the icon is hidden and setImageResource is skipped.
            icon.visibility = if (imgRes == 0) View.GONE else View.VISIBLE
            if (imgRes != 0) icon.setImageResource(imgRes)
            text.text = itemText
        }
    }
}
