/*
 * Shows each SessionShortcutType as a row of icon and text inside the shortcut popup, and reports
 * taps through OnItemClickListener. Rows get top, middle or bottom backgrounds by position.
 * ZOOM_VIDEO gets a one-count badge until it is first tapped, tracked by the ZoomFirstClick
 * preference.
 */
package com.drarezo.session.widget.sessionshortcut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.session.widget.BadgeHelper;
import com.drarezo.util.McPreferences;
import com.branoro.ConnectApplication;
import com.branoro.wrap.R;

import java.util.List;

public class SessionShortcutAdapter extends RecyclerView.Adapter<SessionShortcutAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied; a null list is shown as zero rows.
     */
    public final List<SessionShortcutType> mData;
    /**
     * Read when a row is tapped, not when it is bound, so it may be set after binding.
     */
    public OnItemClickListener onItemClickListener;

    public SessionShortcutAdapter(List<SessionShortcutType> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.mobile.boe.R.layout.view_session_shortcut_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Views are looked up once per holder here, so onBindViewHolder can use the fields
        // directly.
        holder.tv = view.findViewById(com.mobile.boe.R.id.textview);
        holder.ll_session_action = view.findViewById(com.mobile.boe.R.id.ll_session_action);
        return holder;
    }

    @ColorInt
    public int getTextColor(@NonNull Context context) {
        return ContextCompat.getColor(context, R.color.mc_common_t1);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry is skipped, so no background, text or click handler is bound for it.
        SessionShortcutType actionType = mData.get(position);
        if (actionType != null) {
            // Position 0 is checked first, so a one-row list gets the top background; with three
            // rows positions 0, 1 and 2 get top, middle and bottom.
            if (position == 0) {
                holder.ll_session_action.setBackgroundResource(com.mobile.boe.R.drawable.selector_session_shortcut_item_bg_top);
            } else if (position == getItemCount() - 1) {
                holder.ll_session_action.setBackgroundResource(com.mobile.boe.R.drawable.selector_session_shortcut_item_bg_bottom);
            } else {
                holder.ll_session_action.setBackgroundResource(com.mobile.boe.R.drawable.selector_session_shortcut_item_bg);
            }
            holder.tv.setTextColor(getTextColor(holder.tv.getContext()));
            holder.tv.setText(actionType.getText());

            // The badge shows while ZoomFirstClick is true, and the preference defaults to true
            // before it is ever written.
            if(actionType == SessionShortcutType.ZOOM_VIDEO && McPreferences.getDefault().getBoolean("ZoomFirstClick",true)){
                BadgeHelper badgeHelper = new BadgeHelper(ConnectApplication.getInstance())
                        .setBadgeType(0)
                        .setBadgeColor(ConnectApplication.getInstance().getResources().getColor(com.mobile.boe.R.color.p_session_unread_count_col))
                        .setBadgeMargins(2,0,  0, 0)
                        .setBadgeCenterVertical()
                        .setBadgeOverlap(false);
                badgeHelper.setBadgeNumber(1);
                badgeHelper.bindToTargetView(holder.tv);
            }
            holder.tv.setCompoundDrawablesWithIntrinsicBounds(actionType.getIcon(), 0, 0, 0);
            holder.itemView.setOnClickListener(view -> {
                // With no listener set, a tap does nothing and the ZoomFirstClick flag stays true.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(actionType);
                    // The flag is cleared after the listener has run, so the badge stays off on
                    // later binds.
                    if(actionType == SessionShortcutType.ZOOM_VIDEO && McPreferences.getDefault().getBoolean("ZoomFirstClick",true)){
                        McPreferences.getDefault().putBoolean("ZoomFirstClick",false);
                    }
                }

            });
        }

    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list so RecyclerView never touches mData.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Its fields are filled by onCreateViewHolder rather than the constructor, so the holder must
     * be created there.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public LinearLayout ll_session_action;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SessionShortcutType actionType);
    }
}
