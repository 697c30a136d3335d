package com.drarezo.widget.sticky.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first item of each section, and keeps the header of the section at
 * the top pinned to the top of the list (pushed up by the next section's header).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter adapter;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /** Drops the cached headers (after the data changed). */
    public void invalidateHeaders() {
        headers.clear();
    }

    private boolean hasNewHeader(int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        long id = adapter.getHeaderId(position);
        if (id < 0) {
            return false;
        }
        // in a grid, every item of a section's first row starts it
        int rowStart = position - position % Math.max(1, adapter.getNumColumns());
        return rowStart == 0 || adapter.getHeaderId(rowStart - 1) != id;
    }

    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(id, holder);
        }
        adapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasNewHeader(position)) {
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        long topId = Long.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            boolean top = i == 0 || topId == Long.MIN_VALUE;
            // one header per section start: the first item of its row
            if (!top && (!hasNewHeader(position) || position % Math.max(1, adapter.getNumColumns()) != 0)) {
                continue;
            }
            View header = getHeader(parent, position);
            int y = child.getTop() - header.getHeight();
            if (top) {
                topId = id;
                y = Math.max(parent.getPaddingTop(), y);
                // pushed up by the next section's header
                for (int j = i + 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPos = parent.getChildAdapterPosition(next);
                    if (nextPos != RecyclerView.NO_POSITION && hasNewHeader(nextPos) && adapter.getHeaderId(nextPos) != id) {
                        int nextTop = next.getTop() - getHeader(parent, nextPos).getHeight();
                        header = getHeader(parent, position);
                        if (nextTop < y + header.getHeight()) {
                            y = nextTop - header.getHeight();
                        }
                        break;
                    }
                }
            } else if (id == topId) {
                continue;
            }
            c.save();
            c.translate(parent.getPaddingLeft() + child.getLeft() - child.getLeft(), y);
            header.draw(c);
            c.restore();
        }
    }
}
