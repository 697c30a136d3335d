/*
 * Shows a row of group assistant icons: setData replaces the whole list and redraws it, and each
 * bound row loads its assistant's icon URL into the holder's image view. Holders also react to
 * item-touch callbacks by tinting the row while it is selected.
 */
package com.drarezo.session.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mrm.api.model.GroupAssistantInfo;
import com.branoro.glide.GlideUtil;
import com.branoro.widget.itemtouch.ItemTouchHelperViewHolder;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.List;

public class GroupSettingAssistantAdapter extends RecyclerView.Adapter<GroupSettingAssistantAdapter.ViewHolder> {

    /**
     * 群助手
     */
    public List<GroupAssistantInfo> mList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<GroupAssistantInfo> assistantList) {
        mList.clear();
        mList.addAll(assistantList);
        // Refreshes every row, since the new list may differ from the old one in both size and
        // order.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GroupAssistantInfo assistantInfo = mList.get(position);
        GlideUtil.loadRobotImgUrl(holder.icon_iv,assistantInfo.getIcon(),true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_session_group_setting_member_item, parent, false));
    }


    /**
     * Paints the row light gray from onItemSelected and restores the list item selector from
     * onItemClear, so the two callbacks work as a pair.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public AppCompatImageView icon_iv;


        public ViewHolder(View itemView) {
            super(itemView);
            icon_iv = itemView.findViewById(com.branoro.wrap.R.id.icon_iv);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundResource(com.branoro.wrap.R.drawable.selector_list_item);
        }
    }
}
