/*
 * A document or offer in the notifications list. It is parcelled through JsonParcelable and
 * updated in place when a StateView reports a new state. Besides plain nullable fields it derives
 * display values. The list name is built from the name and number, with a string resource as the
 * fallback name. The remaining-days label turns red at three days or fewer.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.content.Context
import android.graphics.Color
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.FreeDocState
import ru.taltavia.faktura.multibank.model.JsonParcelable
import ru.taltavia.faktura.multibank.ui.view.StateView
import ru.taltavia.faktura.multibank.util.FakturaApp

class FreeDoc : JsonParcelable(), StateView.StateChangeable {
    var id: Long? = null
    var kind: DocKind? = null
    var name: String? = null
    var number: String? = null
    var date: String? = null
    var productName: String? = null
    var isNewOffer: Boolean = false
    var isOnlineOffer: Boolean = false
    var offer: Boolean? = null
    val isOffer: Boolean? get() = offer
    var fromBank: Boolean? = null
    var attach: Boolean? = null
    var content: String? = null
    var imageId: String? = null
    var imageId1: String? = null
    var image2Id: String? = null
    var childDoc: FreeDoc? = null
    var parentDoc: FreeDoc? = null
    var state: FreeDocState? = null
    var actions: List<Item>? = null
    var defaultAction: Item? = null
    var onlineOfferId: String? = null
    var remainDays: Int? = null

    class RemainDays(val text: CharSequence?, val color: Int)

    override fun onStateChanged(state: FreeDocState?) {
        this.state = state
    }

    /**
     * Answerable when there is a default action or at least one listed action.
     */
    fun canAnswered() = defaultAction != null || !actions.isNullOrEmpty()

    /**
     * True only if some action differs from defaultAction. Item is a data class, so the comparison
     * is by value, not identity.
     */
    fun hasSecondaryActions() = actions?.any { it != defaultAction } == true

    fun hasImageInList() = imageId1 != null

    fun hasAttach() = attach == true

    fun getName(context: Context?): String? = name ?: context?.getString(R.string.free_doc)

    /**
     * With a number, the free_doc_list_name format gets both the name and the number. Without one,
     * the plain name or its fallback is returned.
     */
    fun getListName(context: Context): CharSequence? =
        number?.let { context.getString(R.string.free_doc_list_name, getName(context), it) } ?: getName(context)

    fun getFormattedRemainDays(full: Boolean): RemainDays? {
        val days = remainDays ?: return null
        // Uses the application context, so no caller context is needed.
        val text = FakturaApp.getAppContext().getString(if (full) R.string.offer_remain_days_full else R.string.offer_remain_days, days)
        // For example, 3 days is red and 4 is grey; zero or negative counts are also red.
        return RemainDays(text, if (days <= 3) Color.RED else Color.GRAY)
    }

    companion object {
        @JvmField
        val CREATOR = JsonParcelable.creator(FreeDoc::class.java)
    }
}
