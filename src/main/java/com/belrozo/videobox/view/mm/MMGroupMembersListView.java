package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * The members of a group in name order.
 */
public class MMGroupMembersListView extends ListView {

    private final ArrayAdapter<IMAddrBookItem> mAdapter;
    private String mGroupId;

    public MMGroupMembersListView(Context context) {
        this(context, null);
    }

    public MMGroupMembersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<IMAddrBookItem>());
        setAdapter(mAdapter);
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
        refresh();
    }

    /** Loads the group's members again. */
    public void refresh() {
        mAdapter.clear();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomGroup group = messenger == null ? null : messenger.getGroupById(mGroupId);
        if (group != null) {
            List<IMAddrBookItem> members = new ArrayList<>();
            for (int i = 0; i < group.getBuddyCount(); i++) {
                IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(group.getBuddyAt(i));
                if (item != null) {
                    members.add(item);
                }
            }
            Collections.sort(members, new SortKeyComparator(Locale.getDefault()));
            mAdapter.addAll(members);
        }
    }

    /** Some members changed (jids): when one of them is shown, the list is loaded again. */
    public void applyUpdates(List<String> jids) {
        if (jids == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IMAddrBookItem item = mAdapter.getItem(i);
            if (item != null && jids.contains(item.getJid())) {
                refresh();
                return;
            }
        }
    }

    /** Shows the member of this jid; false when it is not in the list. */
    public boolean scrollToMember(String jid) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IMAddrBookItem item = mAdapter.getItem(i);
            if (item != null && TextUtils.equals(item.getJid(), jid)) {
                setSelection(i);
                return true;
            }
        }
        return false;
    }
}
