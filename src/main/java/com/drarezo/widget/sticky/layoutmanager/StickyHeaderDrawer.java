package com.drarezo.widget.sticky.layoutmanager;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the section at the top of the list over the list, pushed up by the next
 * header as it arrives. Used by the sticky-header layout managers.
 */
final class StickyHeaderDrawer extends RecyclerView.ItemDecoration {

    private RecyclerView.ViewHolder holder;
    private int holderType = -1;

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof StickyHeaders) || parent.getChildCount() == 0) {
            return;
        }
        StickyHeaders headers = (StickyHeaders) adapter;
        View first = parent.getChildAt(0);
        int firstPos = parent.getChildAdapterPosition(first);
        if (firstPos == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPos = -1;
        for (int i = firstPos; i >= 0; i--) {
            if (headers.isStickyHeader(i)) {
                headerPos = i;
                break;
            }
        }
        if (headerPos < 0 || (headerPos == firstPos && first.getTop() >= parent.getPaddingTop())) {
            return;
        }
        int type = adapter.getItemViewType(headerPos);
        if (holder == null || holderType != type) {
            holder = adapter.onCreateViewHolder(parent, type);
            holderType = type;
        }
        adapter.onBindViewHolder(holder, headerPos);
        View header = holder.itemView;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPos && pos != RecyclerView.NO_POSITION && headers.isStickyHeader(pos)) {
                if (child.getTop() < parent.getPaddingTop() + header.getMeasuredHeight()) {
                    offset = child.getTop() - parent.getPaddingTop() - header.getMeasuredHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }
}
