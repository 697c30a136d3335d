package com.branoro.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells when a vertical list has been scrolled to its end (to load more) or back to its top.
 */
public abstract class OnRecyclerViewVerticalScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        } else if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        }
    }

    /** The list shows its last item and can't scroll further down. */
    public abstract void onScrolledToBottom();

    /** The list is back at its first item. */
    public void onScrolledToTop() {
    }
}
