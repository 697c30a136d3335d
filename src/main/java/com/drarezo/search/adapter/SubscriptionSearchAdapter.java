package com.drarezo.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.glide.GlideApp;
import com.branoro.serviceno.info.ServiceInfo;
import com.drarezo.search.SearchEnv;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.StringUtils;
import com.mobile.boe.R;

import java.util.List;

/**
 * Service number results: icon and title in the user's language, the keyword coloured.
 */
public class SubscriptionSearchAdapter extends BaseSearchAdapter<ServiceInfo> {

    public SubscriptionSearchAdapter(List<ServiceInfo> data, @NonNull SearchEnv env) {
        super(data, env);
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        super.onBindTitleHolder(holder, position);
        holder.title.setText(R.string.p_search_shortcut_subscription);
    }

    @Override
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        ServiceInfo service = getItem(position);
        String language = LocaleHelper.getLocale(h.itemView.getContext()).toString();
        h.name.setText(StringUtils.setKeywordColor(h.itemView.getContext(), service.getServiceTitle(language), getKeyword(), R.color.A06));
        GlideApp.with(h.avatar).load(service.getIcon()).into(h.avatar);
        h.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(h, service);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_group, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        public final ImageView avatar;
        public final TextView name;

        public ItemHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
        }
    }
}
