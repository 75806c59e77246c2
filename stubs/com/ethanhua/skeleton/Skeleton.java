// Stand-in for the skeleton shimmer library com.ethanhua.skeleton (no registry serves it): shows
// `count` rows of the `load` layout, tinted with `color`, in place of the adapter until hide().
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows here are static copies of the load layout with no shimmer animation, unlike the library,
 * which animates them.
 */
public class Skeleton {

    public static Builder bind(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int layout;
        private int color;
        private int count = 10;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder load(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        /**
         * The angle is ignored in this stub, whereas the library uses it to tilt the shimmer.
         */
        public Builder angle(int angle) {
            return this;
        }

        public SkeletonScreen show() {
            RecyclerView.Adapter<?> stub = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                    if (color != 0) row.setBackgroundColor(ContextCompat.getColor(parent.getContext(), color));
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return count;
                }
            };
            recyclerView.setAdapter(stub);
            return () -> {
                if (recyclerView.getAdapter() == stub) recyclerView.setAdapter(adapter);
            };
        }
    }
}
