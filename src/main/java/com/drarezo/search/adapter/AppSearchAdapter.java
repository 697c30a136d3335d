/*
 * Shows the app modules found by a search, using BaseSearchAdapter's layout of a header, item rows
 * and a footer. The base class picks each row's view type and maps positions to data. This class
 * inflates the module row for ITEM rows and fills it with the icon, the name with the search
 * keyword colored, and a button labelled by favorite status. Header and footer rows get this
 * category's texts after the base binding runs.
 */
package com.drarezo.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.search.SearchEnv;
import com.drarezo.util.StringUtils;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.model.ModuleInfo;
import com.mobile.boe.R;

import java.util.List;

public class AppSearchAdapter extends BaseSearchAdapter<ModuleInfo> {

    public AppSearchAdapter(List<ModuleInfo> list, @NonNull SearchEnv env) {
        super(list, env);
    }

    @Override
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        super.onBindFooterHolder(holder, position);
        holder.description.setText(R.string.search_more_record);
    }

    @Override
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds this ItemHolder for every ITEM row.
        ItemHolder mHolder = (ItemHolder) holder;
        final ModuleInfo moduleInfo = getItem(position);
        GlideUtil.loadModuleIcon(mHolder.avatar, moduleInfo.getIcon());
        mHolder.name.setText(StringUtils.setKeywordColor(mHolder.itemView.getContext(), moduleInfo.getName(), getKeyword(), com.galmelix.base.R.color.A06));
        // Modules that are not favorites are offered for adding, and favorites are offered for
        // opening.
        if (!moduleInfo.isFavorite()) {
            mHolder.btnAdd.setText(R.string.add_app);
        } else {
            mHolder.btnAdd.setText(R.string.open_app);
        }
        // The listener field is read at click time, so a listener set after binding still gets the
        // click.
        mHolder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, moduleInfo);
            }
        });
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        super.onBindTitleHolder(holder, position);
        holder.title.setText(R.string.p_search_tab_app);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders, and the error for unknown types, come from the base class.
        if (viewType == ITEM) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ItemHolder(inflater.inflate(R.layout.p_search_recycler_item_module, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(R.id.btn_add)
        public Button btnAdd;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
