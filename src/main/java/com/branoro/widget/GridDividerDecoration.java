package com.branoro.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider of a grid of spanCount columns: below every cell and right of every cell but
 * the last of its row.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final Drawable divider;

    public GridDividerDecoration(int spanCount, Drawable divider) {
        this.spanCount = Math.max(1, spanCount);
        this.divider = divider;
    }

    private int size(boolean width) {
        if (divider == null) {
            return 0;
        }
        int size = width ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
        return Math.max(size, 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean lastColumn = position >= 0 && (position + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : size(true), size(false));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Below the cell.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + size(true);
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + size(false));
            divider.draw(c);
            // Right of the cell.
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && (position + 1) % spanCount != 0) {
                int l = child.getRight() + params.rightMargin;
                divider.setBounds(l, child.getTop() - params.topMargin, l + size(true), child.getBottom() + params.bottomMargin);
                divider.draw(c);
            }
        }
    }
}
