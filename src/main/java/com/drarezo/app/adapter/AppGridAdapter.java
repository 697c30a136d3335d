package com.drarezo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleHeader;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.widget.itemtouch.ItemTouchHelperAdapter;
import com.drarezo.widget.sticky.layoutmanager.StickyHeaders;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The grid of the user's apps on the app page: each app's icon, name, unread task count and
 * download progress, with category header rows (ModuleHeader) that span the row and stick to the
 * top. In edit mode each app shows a delete button and can be dragged to another place; the
 * order before editing is kept so that a cancel restores it.
 */
public class AppGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaders, ItemTouchHelperAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_APP = 1;

    public interface OnItemClickListener {
        /** @param v the delete button (R.id.del_iv) or the app's cell */
        void onItemClick(View v, int position, ModuleInfo item);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder holder);
    }

    public interface OnDataChangeListener {
        /** @param itemCount the number of rows now shown */
        void onDataChange(int itemCount);
    }

    private final Context context;
    private final List<ModuleInfo> data = new ArrayList<>();
    /** The rows as they were before editing began, for {@link #restoreOldSort()}. */
    private final List<ModuleInfo> oldData = new ArrayList<>();
    private boolean isEdit;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnDataChangeListener onDataChangeListener;

    public AppGridAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.onDataChangeListener = listener;
    }

    /** Shows these rows (apps and headers); they are also the order a cancel goes back to. */
    public void setData(List<ModuleInfo> modules) {
        data.clear();
        if (modules != null) {
            data.addAll(modules);
        }
        resetOldModules();
        notifyDataSetChanged();
        dataChanged();
    }

    /** The apps shown, in grid order, without the headers. */
    public List<ModuleInfo> getModules() {
        List<ModuleInfo> modules = new ArrayList<>();
        for (ModuleInfo info : data) {
            if (!(info instanceof ModuleHeader)) {
                modules.add(info);
            }
        }
        return modules;
    }

    /** The apps' identifiers in grid order, as the sort to save. */
    public List<String> getSort() {
        List<String> sort = new ArrayList<>();
        for (ModuleInfo info : getModules()) {
            sort.add(info.getIdentifier());
        }
        return sort;
    }

    public boolean getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean edit) {
        if (isEdit != edit) {
            isEdit = edit;
            notifyDataSetChanged();
        }
    }

    /** Takes the app at adapter position out of the grid (not out of the user's apps). */
    public void removeModule(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
            dataChanged();
        }
    }

    /** The current rows become the order a cancel goes back to. */
    public void resetOldModules() {
        oldData.clear();
        oldData.addAll(data);
    }

    /** Puts back the rows as they were before editing (moved and removed apps). */
    public void restoreOldSort() {
        data.clear();
        data.addAll(oldData);
        notifyDataSetChanged();
        dataChanged();
    }

    /** Shows an app's new unread task count. */
    public void notifyItemTaskCount(String identifier, int count) {
        for (int i = 0; i < data.size(); i++) {
            ModuleInfo info = data.get(i);
            if (!(info instanceof ModuleHeader) && TextUtils.equals(info.getIdentifier(), identifier)) {
                info.setTaskCount(count);
                notifyItemChanged(i);
            }
        }
    }

    /** Shows a download's progress (or its end) on its app. */
    public void notifyItemProgress(RefreshModuleProgressEvent event) {
        for (int i = 0; i < data.size(); i++) {
            ModuleInfo info = data.get(i);
            if (!(info instanceof ModuleHeader) && TextUtils.equals(info.getIdentifier(), event.getModuleId())) {
                info.setState(event.getState());
                info.setTag(event.getProgress());
                notifyItemChanged(i);
            }
        }
    }

    /** Columns the row at position takes: a header the whole row (-1), an app one. */
    public int getItemSpanSize(int position) {
        return isStickyHeader(position) ? -1 : 1;
    }

    @Override
    public boolean isStickyHeader(int position) {
        return position >= 0 && position < data.size() && data.get(position) instanceof ModuleHeader;
    }

    @Override
    public int getItemViewType(int position) {
        return isStickyHeader(position) ? TYPE_HEADER : TYPE_APP;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.shell_item_app_header, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.p_app_grid_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModuleInfo info = data.get(position);
        View item = holder.itemView;
        if (info instanceof ModuleHeader) {
            ((TextView) item.findViewById(R.id.shell_app_header)).setText(info.getCategoryName());
            return;
        }
        ((TextView) item.findViewById(R.id.app_grid_name)).setText(info.getName());
        ImageView icon = item.findViewById(R.id.app_grid_icon);
        Glide.with(context).load(info.getIcon()).into(icon);

        TextView badge = item.findViewById(R.id.app_grid_badge);
        badge.setVisibility(!isEdit && info.getTaskCount() > 0 ? View.VISIBLE : View.GONE);
        badge.setText(info.getTaskCount() > 99 ? "99+" : String.valueOf(info.getTaskCount()));

        TextView progress = item.findViewById(R.id.app_grid_progress);
        int percent = progressOf(info);
        if (info.isBusy() && percent >= 0) {
            progress.setVisibility(View.VISIBLE);
            progress.setText(context.getString(R.string.shell_app_progress, percent));
        } else {
            progress.setVisibility(View.GONE);
        }

        View delete = item.findViewById(R.id.del_iv);
        delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> click(v, holder));
        item.setOnClickListener(v -> click(v, holder));
        item.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(holder);
            }
            return true;
        });
    }

    private void click(View v, RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (onItemClickListener != null && position >= 0 && position < data.size()) {
            onItemClickListener.onItemClick(v, position, data.get(position));
        }
    }

    /** The download's percent kept in the module's tag, -1 when there is none. */
    private static int progressOf(ModuleInfo info) {
        try {
            return TextUtils.isEmpty(info.getTag()) ? -1 : Integer.parseInt(info.getTag());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void dataChanged() {
        if (onDataChangeListener != null) {
            onDataChangeListener.onDataChange(data.size());
        }
    }

    /** Moves a dragged app; headers stay where they are. */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= data.size() || toPosition >= data.size()
                || isStickyHeader(fromPosition) || isStickyHeader(toPosition)) {
            return false;
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        removeModule(position);
    }
}
