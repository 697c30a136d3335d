package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import com.belrozo.videobox.event.ContactRequestUpdateEvent;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomSubscribeRequest;

/**
 * The messenger's system notices: the pending contact requests, each with who asked and the
 * note they sent.
 */
public class MMSystemNotificationRecyclerView extends ListView {

    private final ArrayAdapter<String> mAdapter;
    @Nullable
    private Fragment mParentFragment;

    public MMSystemNotificationRecyclerView(Context context) {
        this(context, null);
    }

    public MMSystemNotificationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        setAdapter(mAdapter);
    }

    public void setParentFragment(@Nullable Fragment fragment) {
        mParentFragment = fragment;
        refreshData();
    }

    @Nullable
    public Fragment getParentFragment() {
        return mParentFragment;
    }

    /** Loads the pending contact requests again. */
    public void refreshData() {
        mAdapter.clear();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }
        for (int i = 0; i < messenger.getSubscribeRequestCount(); i++) {
            ZoomSubscribeRequest request = messenger.getSubscribeRequestAt(i);
            if (request == null) {
                continue;
            }
            ZoomBuddy buddy = messenger.getBuddyWithJID(request.getRequestJid());
            String name = buddy == null ? request.getRequestJid() : BuddyNameUtil.getBuddyDisplayName(buddy, null);
            mAdapter.add(TextUtils.isEmpty(request.getHint()) ? name : name + ": " + request.getHint());
        }
    }

    public boolean isDataEmpty() {
        return mAdapter.isEmpty();
    }

    public void onRequestUpdated(ContactRequestUpdateEvent event) {
        refreshData();
    }

    /** A group changed; requests to join groups are among the notices. */
    public void onGroupAction(int result, GroupAction action) {
        refreshData();
    }
}
