package com.drarezo.session.adapter;

import android.database.Cursor;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarezo.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The row of recent photos and videos in the chat's photo panel, read from a media cursor
 * (Matisse's album cursor): tap a picture to preview it, tick it to select it (at most the
 * maximum count, in the order ticked).
 */
public class ChatHorizontalPhotoAdapter extends RecyclerView.Adapter<ChatHorizontalPhotoAdapter.ViewHolder> {

    public interface OnItemClickListener {
        /** item was ticked or unticked by its box */
        void onCheckChange(ViewHolder holder, Item item, boolean checked);

        void onItemClick(ViewHolder holder, Item item);

        /** the selection changed as a whole (replaced or cleared) */
        void onCheckChange();
    }

    private Cursor cursor;
    private final LinkedHashSet<Item> checkSet = new LinkedHashSet<>();
    private int maxSelectedCount = 9;
    private OnItemClickListener listener;

    public ChatHorizontalPhotoAdapter(@Nullable Cursor cursor) {
        this.cursor = cursor;
    }

    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    public Cursor getCursor() {
        return cursor;
    }

    /** shows newCursor's media (the old cursor is not closed; the loader owns it) */
    public void swapCursor(@Nullable Cursor newCursor) {
        if (newCursor == cursor) return;
        cursor = newCursor;
        notifyDataSetChanged();
    }

    /** the selected items, editable by the caller */
    public Set<Item> getCheckSet() {
        return checkSet;
    }

    /** Ticks the items (after those already ticked); the caller redraws the strip. */
    public void addSelect(@Nullable List<Item> items) {
        if (items != null) {
            checkSet.addAll(items);
        }
    }

    /** the selected items in the order they were ticked */
    public ArrayList<Item> getSelectImageList() {
        return new ArrayList<>(checkSet);
    }

    public int getSelectCount() {
        return checkSet.size();
    }

    /** replaces the selection (e.g. with the gallery's) */
    public void replaceAll(@Nullable List<Item> items) {
        checkSet.clear();
        if (items != null) {
            for (Item item : items) {
                if (checkSet.size() >= maxSelectedCount) break;
                checkSet.add(item);
            }
        }
        notifyDataSetChanged();
        if (listener != null) listener.onCheckChange();
    }

    /** clears the selection */
    public void reset() {
        checkSet.clear();
        notifyDataSetChanged();
        if (listener != null) listener.onCheckChange();
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Nullable
    public Item getItem(int position) {
        if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) return null;
        return Item.valueOf(cursor);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, parent.getResources().getDisplayMetrics());
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView duration = new TextView(parent.getContext());
        duration.setTextColor(0xFFFFFFFF);
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        root.addView(duration, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        CheckBox checkBox = new CheckBox(parent.getContext());
        root.addView(checkBox, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new ViewHolder(root, image, checkBox, duration);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Item item = getItem(position);
        if (item == null) return;
        Glide.with(holder.image).load(item.getContentUri()).centerCrop().into(holder.image);
        if (item.isVideo()) {
            long seconds = item.duration / 1000;
            holder.duration.setText(String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
            holder.duration.setVisibility(View.VISIBLE);
        } else {
            holder.duration.setVisibility(View.GONE);
        }
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkSet.contains(item));
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                if (checkSet.size() >= maxSelectedCount) {
                    button.setChecked(false);
                    return;
                }
                checkSet.add(item);
            } else {
                checkSet.remove(item);
            }
            if (listener != null) listener.onCheckChange(holder, item, checked);
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder, item);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final CheckBox checkBox;
        public final TextView duration;

        public ViewHolder(@NonNull View itemView, ImageView image, CheckBox checkBox, TextView duration) {
            super(itemView);
            this.image = image;
            this.checkBox = checkBox;
            this.duration = duration;
        }
    }
}
