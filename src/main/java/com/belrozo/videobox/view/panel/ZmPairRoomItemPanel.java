package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.mobile.boe.R;

/**
 * A personal room in the list of rooms to pair with: its name, and whether it is online.
 */
public class ZmPairRoomItemPanel extends LinearLayout {

    private final TextView mTxtName;
    private final TextView mTxtPresence;
    @Nullable
    private ZmZRMgr.PZRItem mItem;

    public ZmPairRoomItemPanel(Context context) {
        this(context, null);
    }

    public ZmPairRoomItemPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTxtName = new TextView(context);
        mTxtPresence = new TextView(context);
        addView(mTxtName);
        addView(mTxtPresence);
    }

    public void setItem(@Nullable ZmZRMgr.PZRItem item) {
        mItem = item;
        mTxtName.setText(item == null ? "" : item.getName());
        mTxtPresence.setText(item == null ? "" : getContext().getString(item.isOnline()
                ? R.string.zm_lbl_room_online_videobox : R.string.zm_lbl_room_offline_videobox));
    }

    @Nullable
    public ZmZRMgr.PZRItem getItem() {
        return mItem;
    }
}
