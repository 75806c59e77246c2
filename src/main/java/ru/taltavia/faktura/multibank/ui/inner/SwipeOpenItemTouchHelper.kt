/*
 * Turns a left swipe on a RecyclerView row into an "open" state on that row, and keeps it there
 * instead of removing the row. The adapter position of the open row is the shared state. onSwiped
 * records it and updates every visible SwipeOpenViewHolder. The attach listener added in the
 * factory applies the same position to rows as they come back on screen. The helper must be built
 * through createOperationActionsHelper, and onSaveInstanceState writes the position into the
 * Bundle that the factory reads back.
 */
package ru.taltavia.faktura.multibank.ui.inner

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Swiping a row left opens its actions, one row at a time; rows take part through SwipeOpenViewHolder. */
class SwipeOpenItemTouchHelper private constructor(private val recyclerView: RecyclerView, private var openPosition: Int) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    interface SwipeOpenViewHolder {
        fun setOpen(open: Boolean)
    }

    /**
     * Holders that do not implement SwipeOpenViewHolder get 0 swipe directions, so they cannot be
     * swiped at all.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder) =
        if (holder is SwipeOpenViewHolder) super.getSwipeDirs(recyclerView, holder) else 0

    /**
     * The callback is built with 0 drag directions, so returning false here never reorders
     * anything.
     */
    override fun onMove(rv: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
        // Resets the translation left by the swipe, so the row snaps back and shows its open state
        // only through setOpen.
        getDefaultUIUtil().clearView(holder.itemView)
        openPosition = holder.adapterPosition
        // Only attached children are visited here; rows that are off screen get their state from
        // the attach listener when they reappear.
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            (child as? SwipeOpenViewHolder)?.setOpen(child === holder)
        }
    }

    fun onSaveInstanceState(outState: Bundle) = outState.putInt(KEY, openPosition)

    companion object {
        private const val KEY = "swipe_open_position"

        @JvmStatic
        fun createOperationActionsHelper(recyclerView: RecyclerView, savedState: Bundle?) =
            SwipeOpenItemTouchHelper(recyclerView, savedState?.getInt(KEY, -1) ?: -1).also { helper ->
                ItemTouchHelper(helper).attachToRecyclerView(recyclerView)
                recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(view: View) {
                        val holder = recyclerView.getChildViewHolder(view)
                        (holder as? SwipeOpenViewHolder)?.setOpen(holder.adapterPosition == helper.openPosition)
                    }

                    override fun onChildViewDetachedFromWindow(view: View) {}
                })
            }
    }
}
