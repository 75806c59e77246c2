/*
 * Base RecyclerView adapter that adds an optional progress row after the subclass's data rows.
 * Subclasses supply the data count, holder creation and binding. The adapter adds one extra item
 * when the progress flag is set and gives it its own view type. When that row is bound, it posts
 * the load-more callback to the row's view, so the callback runs later on the main thread rather
 * than inside the bind.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PROGRESS = 1;

    private boolean needProgress;
    private Runnable loadMoreListener;

    public void setNeedProgress(boolean needProgress) {
        this.needProgress = needProgress;
    }

    public void setLoadMoreListener(Runnable loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    protected abstract int getDataCount();

    protected abstract RecyclerView.ViewHolder onCreateDataHolder(ViewGroup parent);

    protected abstract void onBindData(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // Example: 20 data rows with progress on give 21 items, and position 20 is the progress
        // row.
        return getDataCount() + (needProgress ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With progress off, no position equals the data count, because the item count is then
        // exactly the data count.
        return position == getDataCount() ? TYPE_PROGRESS : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PROGRESS) {
            return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
            };
        }
        return onCreateDataHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_PROGRESS) {
            onBindData(holder, position);
        } else if (loadMoreListener != null) {
            holder.itemView.post(loadMoreListener);
        }
    }
}
