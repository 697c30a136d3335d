package com.drarezo.session.viewer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A pager of PDF documents: one after the other, left to right, each swipe settling on a whole
 * document (which scrolls its own pages up and down); tells the current one (0-based) through
 * getCurrentPage().
 */
public class PdfRecyclerView extends RecyclerView {

    public PdfRecyclerView(Context context) {
        this(context, null);
    }

    public PdfRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PdfRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /** The page mostly on screen, or NO_POSITION when there are none. */
    public int getCurrentPage() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            int completely = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
            return completely != NO_POSITION ? completely : position;
        }
        return NO_POSITION;
    }
}
