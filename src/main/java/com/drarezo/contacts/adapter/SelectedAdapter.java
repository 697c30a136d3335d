package com.drarezo.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.glide.GlideUtil;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * The picked items as a row of heads with names, in the order they were picked. It works on the
 * selection's own set, so adding or removing here changes the selection, and it follows the
 * selection when registered as its observer. At most maxShowCount items show when a limit is given.
 */
public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.ViewHolder> implements Observer<Set<SelectedItem>> {

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, SelectedItem item);
    }

    private final Set<SelectedItem> selectedItemSet;
    private final List<SelectedItem> items = new ArrayList<>();
    private final int maxShowCount;
    private boolean showFileTransfer;
    private OnItemClickListener onItemClickListener;

    public SelectedAdapter(Object owner, Set<SelectedItem> selectedItemSet) {
        this(selectedItemSet, Integer.MAX_VALUE);
    }

    public SelectedAdapter(Set<SelectedItem> selectedItemSet, int maxShowCount) {
        this.selectedItemSet = selectedItemSet;
        this.maxShowCount = maxShowCount;
        items.addAll(selectedItemSet);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Whether the user's own file-transfer session may stand among the picked items.
     */
    public void showFileTransfer(boolean show) {
        this.showFileTransfer = show;
    }

    public Set<SelectedItem> getSelectedItemSet() {
        return selectedItemSet;
    }

    /**
     * The number the chooser's limit counts: the entries, or the people they stand for (a
     * department counting all of its members).
     */
    public int getSelectedItemTotalCount(boolean useSelectedSetCount) {
        if (useSelectedSetCount) {
            return selectedItemSet.size();
        }
        int total = 0;
        for (SelectedItem item : selectedItemSet) {
            total += item.count();
        }
        return total;
    }

    public void addSelectedItem(SelectedItem item) {
        if (selectedItemSet.add(item) || !items.contains(item)) {
            items.add(item);
            if (items.size() <= maxShowCount) {
                notifyItemInserted(items.size() - 1);
            }
        }
    }

    public void removeSelectedItem(SelectedItem item) {
        selectedItemSet.remove(item);
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            if (index < maxShowCount) {
                notifyItemRemoved(index);
                if (items.size() >= maxShowCount) {
                    notifyItemInserted(maxShowCount - 1);
                }
            }
        }
    }

    public void clear() {
        selectedItemSet.clear();
        int count = items.size();
        items.clear();
        notifyItemRangeRemoved(0, count);
    }

    /**
     * Follows the selection when it changes elsewhere (another screen of the chooser).
     */
    @Override
    public void onChanged(Set<SelectedItem> selected) {
        if (selected != null && !sameItems(selected)) {
            items.clear();
            items.addAll(selected);
            notifyDataSetChanged();
        }
    }

    private boolean sameItems(Collection<SelectedItem> selected) {
        return selected.size() == items.size() && items.containsAll(selected);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_contacts_recycle_item_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectedItem item = items.get(position);
        GlideUtil.createContactHead(holder.avatar, item.avatarKey(), item.appkey());
        holder.name.setText(item.name());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Math.min(items.size(), maxShowCount);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
        }
    }
}
