package ru.taltavia.faktura.multibank.ui.inner;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeOpenItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    private static final String OPEN_POSITION_KEY = "swipe_open_position";

    public interface SwipeOpenViewHolder {
        void setOpen(boolean open);
    }

    private final RecyclerView recyclerView;
    private int openPosition;

    private SwipeOpenItemTouchHelper(RecyclerView recyclerView, int openPosition) {
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        this.openPosition = openPosition;
    }

    public static SwipeOpenItemTouchHelper createOperationActionsHelper(RecyclerView recyclerView, Bundle savedState) {
        SwipeOpenItemTouchHelper helper = new SwipeOpenItemTouchHelper(recyclerView,
                savedState == null ? RecyclerView.NO_POSITION : savedState.getInt(OPEN_POSITION_KEY, RecyclerView.NO_POSITION));
        new ItemTouchHelper(helper).attachToRecyclerView(recyclerView);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof SwipeOpenViewHolder) {
                    ((SwipeOpenViewHolder) holder).setOpen(holder.getAdapterPosition() == helper.openPosition);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        return helper;
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        return holder instanceof SwipeOpenViewHolder ? super.getSwipeDirs(recyclerView, holder) : 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
        getDefaultUIUtil().clearView(holder.itemView);
        openPosition = holder.getAdapterPosition();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder child = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (child instanceof SwipeOpenViewHolder) {
                ((SwipeOpenViewHolder) child).setOpen(child == holder);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(OPEN_POSITION_KEY, openPosition);
    }
}
