package com.drarezo.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.glide.GlideUtil;
import com.branoro.model.OrganizationUser;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.search.SearchEnv;
import com.drarezo.util.StringUtils;
import com.mobile.boe.R;

import java.util.List;

/**
 * Contact results: head, name with the keyword coloured, department and position. When the search
 * screen selects, each row has a check box (or selects the person on tap when only one may be
 * chosen).
 */
public class ContactSearchAdapter extends BaseSearchAdapter<OrganizationUser> {

    public ContactSearchAdapter(List<OrganizationUser> data, @NonNull SearchEnv env) {
        super(data, env);
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        super.onBindTitleHolder(holder, position);
        holder.title.setText(R.string.p_search_tab_contacts);
    }

    @Override
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        super.onBindFooterHolder(holder, position);
        holder.description.setText(R.string.p_search_more_contacts);
    }

    @Override
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        OrganizationUser user = getItem(position);
        GlideUtil.loadContactHead(h.avatar, user, null);
        h.name.setText(StringUtils.setKeywordColor(h.itemView.getContext(), user.getName(), getKeyword(), R.color.A06));
        String department = TextUtils.isEmpty(user.getPositionname()) ? user.getDepartmentname()
                : TextUtils.isEmpty(user.getDepartmentname()) ? user.getPositionname()
                : user.getDepartmentname() + " · " + user.getPositionname();
        h.description.setText(department);
        h.description.setVisibility(TextUtils.isEmpty(department) ? View.GONE : View.VISIBLE);
        SelectedItem selectedItem = new UserSelectedItem(user);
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
                mOnItemClickListener.onItemClick(h, user);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_contact, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        public final CheckBox checkBox;
        public final ImageView avatar;
        public final TextView name;
        public final TextView description;

        public ItemHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
        }
    }
}
