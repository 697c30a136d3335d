package com.drarezo.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.glide.GlideUtil;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.search.SearchEnv;
import com.drarezo.util.StringUtils;
import com.mobile.boe.R;

import java.util.List;

/**
 * Group results: head, name with the keyword coloured, and a label for groups found through a
 * member's nickname (tag R.id.tag1 of the team). When the search screen selects, each row has a
 * check box (or selects the group on tap when only one may be chosen).
 */
public class GroupSearchAdapter extends BaseSearchAdapter<TeamInfo> {

    public GroupSearchAdapter(List<TeamInfo> data, @NonNull SearchEnv env) {
        super(data, env);
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        super.onBindTitleHolder(holder, position);
        holder.title.setText(R.string.p_search_tab_group);
    }

    @Override
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        super.onBindFooterHolder(holder, position);
        holder.description.setText(R.string.p_search_more_group);
    }

    @Override
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        TeamInfo team = getItem(position);
        GlideUtil.loadGroupHead(h.avatar, team);
        h.name.setText(StringUtils.setKeywordColor(h.itemView.getContext(), team.getName(), getKeyword(), R.color.A06));
        Object matched = team.getTag(R.id.tag1);
        if (matched != null) {
            h.label.setVisibility(View.VISIBLE);
            h.label.setText(R.string.p_search_group_member_matched);
        } else {
            h.label.setVisibility(View.GONE);
        }
        SelectedItem selectedItem = new GroupSelectedItem(team);
        boolean selectable = env != null && env.selectable();
        boolean multiple = selectable && env.isMultiple();
        h.checkBox.setVisibility(multiple ? View.VISIBLE : View.GONE);
        h.checkBox.setOnCheckedChangeListener(null);
        if (multiple) {
            h.checkBox.setChecked(env.getSelectedItemSet().contains(selectedItem));
            h.checkBox.setOnCheckedChangeListener((button, checked) -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCheckChange(h, selectedItem, checked);
                }
            });
        }
        h.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener == null) return;
            if (multiple) {
                h.checkBox.toggle();
            } else if (selectable) {
                mOnItemClickListener.onItemSelect(h, selectedItem);
            } else {
                mOnItemClickListener.onItemClick(h, team);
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
        public final CheckBox checkBox;
        public final ImageView avatar;
        public final TextView name;
        public final TextView label;

        public ItemHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            label = itemView.findViewById(R.id.label);
        }
    }
}
