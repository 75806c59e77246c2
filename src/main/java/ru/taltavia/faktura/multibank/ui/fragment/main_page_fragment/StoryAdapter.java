/*
 * RecyclerView adapter showing each story's title in a row whose root view is the TextView itself.
 * Taps are reported to the Callback by position. setItems copies the given list and treats null as
 * empty.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Story;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.Holder> {
    private final Callback callback;
    private final ArrayList<Story> items = new ArrayList<>();

    public StoryAdapter(Callback callback) {
        this.callback = callback;
    }

    public void setItems(ArrayList<Story> stories) {
        items.clear();
        if (stories != null) {
            items.addAll(stories);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires item_story's root view to be a TextView; any other root throws
        // ClassCastException here.
        return new Holder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
        // The position is read at click time rather than bind time, so it stays right after
        // insertions or removals. It can be NO_POSITION (-1) while the row is being removed.
        holder.title.setOnClickListener(v -> callback.onStoryClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(TextView view) {
            super(view);
            title = view;
        }
    }

    public interface Callback {
        void onStoryClick(int position);
    }
}
