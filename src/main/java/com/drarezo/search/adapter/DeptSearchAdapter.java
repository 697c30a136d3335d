package com.drarezo.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.model.OrganizationDepart;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.search.SearchEnv;
import com.drarezo.util.StringUtils;
import com.mobile.boe.R;

import java.util.List;

/**
 * Department results: the name with the keyword coloured. When the search screen selects, each
 * row has a check box (or selects the department on tap when only one may be chosen).
 */
public class DeptSearchAdapter extends BaseSearchAdapter<OrganizationDepart> {

    public DeptSearchAdapter(List<OrganizationDepart> data, @NonNull SearchEnv env) {
        super(data, env);
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        super.onBindTitleHolder(holder, position);
        holder.title.setText(R.string.p_search_tab_dept);
    }

    @Override
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        super.onBindFooterHolder(holder, position);
        holder.description.setText(R.string.p_search_more_dept);
    }

    @Override
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        OrganizationDepart dept = getItem(position);
        h.name.setText(StringUtils.setKeywordColor(h.itemView.getContext(), dept.getName(), getKeyword(), R.color.A06));
        SelectedItem selectedItem = new DeptSelectedItem(dept.getDeptId(), dept.getName(), dept.getOrgId(), (int) dept.userCount);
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
                mOnItemClickListener.onItemClick(h, dept);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_dept, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        public final CheckBox checkBox;
        public final TextView name;

        public ItemHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            name = itemView.findViewById(R.id.name);
        }
    }
}
