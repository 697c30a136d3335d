package com.branoro.adapter;

import android.view.View;
import android.view.ViewGroup;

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
    static class SingleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final View view;
        private boolean visible = true;

        SingleViewAdapter(View view) {
            this.view = view;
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
