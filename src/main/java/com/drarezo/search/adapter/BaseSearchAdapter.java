/*
 * Base for search result lists that show a short preview of matches. Rows are an optional title at
 * position 0, then the data items, then an optional footer at the end. getItemCount,
 * getItemViewType and getItem must agree on this layout, and with the footer on only the first
 * MAX_VISIBLE_ITEM items appear. Subclasses create and bind ITEM rows and add text to the title
 * and footer, and the shared listener field gets both row and footer clicks.
 */
package com.drarezo.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.search.SearchEnv;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type codes are returned by getItemViewType and switched on by onCreateViewHolder.
     * MAX_VISIBLE_ITEM caps the item rows only while the footer is shown.
     */
    public static final int ITEM = 1;
    public static final int HEADER = 0;
    public static final int FOOTER = 2;
    public static final int MAX_VISIBLE_ITEM = 3;

    public boolean showHeader = false;
    public boolean showFooter = false;
    public List<T> data;
    public SearchEnv env;

    public OnItemClickListener<T> mOnItemClickListener;
    public String keyword;

    /**
     * A null list turns header and footer on and starts with an empty list. A given list is kept
     * by reference, so edits made here change the caller's list.
     */
    public BaseSearchAdapter(List<T> data, @NonNull SearchEnv env) {
        if (data == null) {
            this.showHeader = true;
            this.showFooter = true;
            this.data = new ArrayList<>();
        } else {
            this.data = data;
        }
        this.env = env;
    }

    /**
     * Null or empty input is ignored. Existing rows are marked changed and the appended tail is
     * inserted: 2 rows with no header or footer plus 3 items gives changed(0, 2) and inserted(2,
     * 3).
     */
    public void addData(List<T> data) {
        if (data != null && data.size() > 0) {
            int insertStart = getItemCount();
            this.data.addAll(data);
            notifyItemRangeChanged(0, insertStart);
            notifyItemRangeInserted(insertStart, getItemCount() - insertStart);
        }
    }

    public void replaceData(List<T> data) {
        // Row counts before and after the swap decide the notifications. Rows both counts share
        // are marked changed, and the difference is removed or inserted; for example, 5 rows down
        // to 3 gives changed(0, 3) and removed(3, 2).
        int oldSize = getItemCount();
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        int newSize = getItemCount();
        if (oldSize > 0) {
            if (oldSize > newSize) {
                notifyItemRangeChanged(0, newSize);
                notifyItemRangeRemoved(newSize, oldSize - newSize);
            } else if (oldSize == newSize) {
                notifyItemRangeChanged(0, newSize);
            } else {
                notifyItemRangeChanged(0, oldSize);
                notifyItemRangeInserted(oldSize, newSize - oldSize);
            }
        } else if (newSize > 0) {
            notifyItemRangeInserted(0, newSize);
        }
    }

    public void clear() {
        // The count includes header and footer rows, so every visible row is removed. When the
        // count is zero, nothing is notified.
        int size = getItemCount();
        if (size > 0) {
            this.data.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * These only set the flag and notify no change, so the displayed rows update only when the
     * adapter is next refreshed.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @CallSuper
    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so with both flags on, position 0 is the header and the
        // last position is the footer.
        if (showHeader && position == 0) {
            return HEADER;
        }
        if (showFooter && position == getItemCount() - 1) {
            return FOOTER;
        }
        return ITEM;
    }

    public T getItem(int position) {
        // With the header shown, list indexes shift by one, so position 1 maps to data[0].
        return data.get(showHeader ? position - 1 : position);
    }

    @CallSuper
    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, so the header and footer are hidden along with it.
        if (data == null || data.isEmpty()) {
            return 0;
        }

        int size = data.size();
        if (showHeader) {
            size = size + 1;
        }
        if (showFooter) {
            // With the footer on, this replaces the count with at most MAX_VISIBLE_ITEM data rows
            // plus the footer and the header if shown. For example, with the header on, 10 items
            // give 5 rows and 2 items give 4.
            size = Math.min(data.size(), MAX_VISIBLE_ITEM) + 1 + (showHeader ? 1 : 0);
        }
        return size;
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            onBindTitleHolder((TitleHolder) holder, position);
        } else if (holder instanceof FooterHolder) {
            onBindFooterHolder((FooterHolder) holder, position);
        } else if (holder instanceof ItemHolder) {
            onBindItemHolder((ItemHolder) holder, position);
        }
    }

    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {

    }

    @CallSuper
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        // The footer's contents show only when the list holds more than MAX_VISIBLE_ITEM items,
        // for example 4 items against the 3 shown. With 3 or fewer, the footer row stays but its
        // views are gone, and the click listener is set in both cases.
        if (data != null && data.size() > MAX_VISIBLE_ITEM) {
            holder.description.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.viewDivider.setVisibility(View.VISIBLE);
        } else {
            holder.description.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.GONE);
            holder.viewDivider.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onFooterClick();
            }
        });
    }

    public void onBindItemHolder(@NonNull ItemHolder holder, int position) {

    }

    @NonNull
    @CallSuper
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only header and footer holders are created here, so subclasses must handle ITEM before
        // calling this or it throws.
        if (viewType == HEADER) {
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_category_title, parent, false));
        }
        if (viewType != FOOTER) {
            throw new IllegalArgumentException("Not support viewType");
        }
        return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_category_footer, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.title)
        public TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(ItemHolder holder, T item);

        void onItemSelect(ItemHolder holder, SelectedItem item);

        default void onCheckChange(ItemHolder holder, SelectedItem item, boolean checked) {

        }

        default void onFooterClick() {

        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.icon)
        public ImageView icon;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;
        @BindView(R.id.iv_arrow)
        public ImageView ivArrow;
        @BindView(com.branoro.wrap.R.id.view_divider)
        public View viewDivider;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
