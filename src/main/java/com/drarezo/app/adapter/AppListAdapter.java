package com.drarezo.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.bean.ModuleUIHelper;
import com.branoro.commonui.widget.ProgressButton2;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.bumptech.glide.Glide;
import com.drarezo.widget.sticky.layoutmanager.StickyHeaders;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app store's list: the apps grouped under their category's header (which sticks to the top
 * while its group scrolls by), each with its icon, name, summary and a button that adds, downloads,
 * updates or opens the app, or shows its download's progress (the states of
 * {@link ModuleUIHelper#updateProgressButton}).
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaders {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_APP = 1;

    public interface OnItemClickListener {
        /** @param view the button (R.id.button) or the name (R.id.app_name) */
        void onItemClick(View view, ModuleInfo module);
    }

    /** Rows: a category name (String) or an app (ModuleInfo). */
    private final List<Object> rows = new ArrayList<>();
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setModules(List<ModuleInfo> modules) {
        rows.clear();
        String category = null;
        for (ModuleInfo module : modules) {
            String name = TextUtils.isEmpty(module.getCategoryName()) ? "" : module.getCategoryName();
            if (!name.equals(category)) {
                category = name;
                if (!name.isEmpty()) {
                    rows.add(name);
                }
            }
            rows.add(module);
        }
        notifyDataSetChanged();
    }

    /** Shows a download's state and progress on its app's button. */
    public void notifyItemProgress(RefreshModuleProgressEvent event) {
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof ModuleInfo && TextUtils.equals(((ModuleInfo) row).getIdentifier(), event.moduleId)) {
                ModuleInfo module = event.module != null ? event.module : (ModuleInfo) row;
                module.setState(event.state);
                module.setTag(event.progress);
                rows.set(i, module);
                notifyItemChanged(i, event.progress);
                return;
            }
        }
    }

    @Override
    public boolean isStickyHeader(int position) {
        return position >= 0 && position < rows.size() && rows.get(position) instanceof String;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_HEADER : TYPE_APP;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.shell_item_app_header, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.shell_item_app_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Object row = rows.get(position);
        if (row instanceof String) {
            ((TextView) holder.itemView.findViewById(R.id.shell_app_header)).setText((String) row);
            return;
        }
        ModuleInfo module = (ModuleInfo) row;
        View item = holder.itemView;
        ProgressButton2 button = item.findViewById(R.id.button);
        ModuleUIHelper.updateProgressButton(module, button);
        // the taps take the row's module as it is now (a progress event may have put in another)
        TextView name = item.findViewById(R.id.app_name);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, module);
            }
        });
        name.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, module);
            }
        });
        if (!payloads.isEmpty()) {
            return;
        }
        name.setText(module.getName());
        ((TextView) item.findViewById(R.id.shell_app_summary)).setText(module.getSummary());
        ImageView icon = item.findViewById(R.id.shell_app_icon);
        Glide.with(icon).load(module.getIcon()).into(icon);
    }
}
