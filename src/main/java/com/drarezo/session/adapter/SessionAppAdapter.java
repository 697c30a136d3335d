/*
 * Lists recently used modules followed by a fixed more entry. setData copies the history list and
 * always appends a null, and getItemViewType treats the last position as the more tile, so both
 * rules point at that same appended slot. Binding fills a module's name, icon and identifier tag,
 * or the more icon and label, and forwards taps to the listener's onItemClick or onMoreClick.
 */
package com.drarezo.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.session.adapter.holder.SessionAppHolder;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.model.ModuleHistoryInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.List;

public class SessionAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ModuleHistoryInfo> list;
    public static final int TYPE_MODULE = 0;
    public static final int TYPE_MORE = 1;

    public SessionAppAdapter(Context context) {
        this.context = context;

    }

    private List<ModuleHistoryInfo> getData() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on setData always appending the marker: with two history entries the count is 3,
        // and only position 2 is TYPE_MORE.
        if (position == getItemCount() - 1) {
            return TYPE_MORE;
        }
        return TYPE_MODULE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_MODULE) {
            SessionAppHolder h = (SessionAppHolder) holder;
            ModuleHistoryInfo moduleHistoryInfo = getData().get(position);
            // Entries without a module return early, so no text, icon, tag or click listener is
            // set for them.
            if(moduleHistoryInfo == null || moduleHistoryInfo.getModule() == null) return;
            final ModuleInfo item = moduleHistoryInfo.getModule();
            // Stores the module identifier on the row view, so it can be read back from the view
            // itself.
            h.itemView.setTag(item.getIdentifier());
            h.name_tv.setText(item.getName());
            GlideUtil.loadModuleIcon(h.icon_iv, item.getIcon());
            // A new listener replaces any set by an earlier bind of this recycled holder, so a tap
            // reports the item and position of the current bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(item, position);
                    }
                }
            });

        } else if (holder.getItemViewType() == TYPE_MORE) {
            SessionAppHolder h = (SessionAppHolder) holder;
            GlideUtil.loadFromResId(h.icon_iv, R.drawable.p_session_pull_app_more);
            h.name_tv.setText(R.string.p_session_more);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onMoreClick();
                    }
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SessionAppHolder(LayoutInflater.from(context).inflate(R.layout.view_session_app_item, parent, false));
    }


    /**
     * Null or empty input still yields one item, the more tile, so the list is never empty once
     * setData has run.
     */
    public void setData(List<ModuleHistoryInfo> moduleList) {
        getData().clear();
        if (moduleList != null && !moduleList.isEmpty()) {
            getData().addAll(moduleList);
        }
        getData().add(null);
    }


    public OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(ModuleInfo item, int position);

        void onMoreClick();
    }
}
