package com.branoro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.widget.adapter.MergeAdapter;

/**
 * A header view above the items of the given adapters; the header can be hidden.
 */
public class HeaderAdapter extends MergeAdapter {
    private final SingleViewAdapter headerAdapter;

    public HeaderAdapter(View header, RecyclerView.Adapter... adapters) {
        super(new SingleViewAdapter(header));
        headerAdapter = (SingleViewAdapter) getAdapters().get(0);
        for (RecyclerView.Adapter adapter : adapters) {
            addAdapter(adapter);
        }
    }

    /**
     * The header row is inflated from headerLayout when the list first creates it, so this
     * adapter may be built off the main thread.
     */
    public HeaderAdapter(@LayoutRes int headerLayout, RecyclerView.Adapter... adapters) {
        super(new SingleViewAdapter(headerLayout));
        headerAdapter = (SingleViewAdapter) getAdapters().get(0);
        for (RecyclerView.Adapter adapter : adapters) {
            addAdapter(adapter);
        }
    }

    /**
     * The header row as an item, e.g. to listen for taps on the search row.
     */
    public SingleViewAdapter getSearchItem() {
        return headerAdapter;
    }

    /**
     * Shows or hides the header.
     */
    public void setVisible(boolean visible) {
        headerAdapter.setVisible(visible);
    }

    /** Whether the header is shown. */
    public boolean getVisible() {
        return headerAdapter.visible;
    }

    /**
     * An adapter of one fixed view, shown or not.
     */
    public static class SingleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private View view;
        @LayoutRes
        private final int layout;
        private boolean visible = true;
        private View.OnClickListener onItemClickListener;

        SingleViewAdapter(View view) {
            this.view = view;
            this.layout = 0;
        }

        SingleViewAdapter(@LayoutRes int layout) {
            this.layout = layout;
        }

        /**
         * Called when the row is tapped.
         */
        public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            if (view != null) {
                view.setOnClickListener(onItemClickListener);
            }
        }

        void setVisible(boolean visible) {
            if (this.visible != visible) {
                this.visible = visible;
                notifyDataSetChanged();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                if (onItemClickListener != null) {
                    view.setOnClickListener(onItemClickListener);
                }
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return visible ? 1 : 0;
        }
    }
}
