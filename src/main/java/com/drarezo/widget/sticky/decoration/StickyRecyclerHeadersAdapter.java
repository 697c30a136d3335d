package com.drarezo.widget.sticky.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose items fall into sections, each under a header drawn by
 * {@link StickyRecyclerHeadersDecoration}; items with the same header id share a header.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /** The item's section; a negative id means the item has no header. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();

    /**
     * The number of columns the items are laid out in (a grid's span count); the decoration
     * gives every item of the first row of a section the header's room.
     */
    default int getNumColumns() {
        return 1;
    }
}
