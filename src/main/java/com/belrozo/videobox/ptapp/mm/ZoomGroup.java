package com.belrozo.videobox.ptapp.mm;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.ptapp.IMProtos;

/**
 * A group chat or channel: its id, name, description, members, owner and properties.
 */
public class ZoomGroup {

    private final String mGroupId;
    private final String mOwnerJid;
    private final String mMyJid;
    private String mGroupName;
    private String mGroupDesc;
    private final List<ZoomBuddy> mMembers = new ArrayList<>();
    private IMProtos.zGroupProperty mGroupProperty;
    private boolean mRoom;
    private boolean mForceE2EGroup;

    public ZoomGroup(String groupId, String groupName, String ownerJid, String myJid, IMProtos.zGroupProperty property) {
        mGroupId = groupId;
        mGroupName = groupName;
        mOwnerJid = ownerJid;
        mMyJid = myJid;
        mGroupProperty = property;
        mRoom = property != null && property.getIsMuc();
    }

    public String getGroupID() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    void setGroupName(String name) {
        mGroupName = name;
    }

    public String getGroupDesc() {
        return mGroupDesc;
    }

    void setGroupDesc(String desc) {
        mGroupDesc = desc;
    }

    /**
     * The name to show: the group's own name, or else its members' names joined by commas.
     */
    public String getGroupDisplayName(Context context) {
        if (!TextUtils.isEmpty(mGroupName)) {
            return mGroupName;
        }
        StringBuilder sb = new StringBuilder();
        for (ZoomBuddy buddy : mMembers) {
            String name = TextUtils.isEmpty(buddy.getScreenName()) ? buddy.getJid() : buddy.getScreenName();
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(name);
        }
        return sb.toString();
    }

    public int getBuddyCount() {
        return mMembers.size();
    }

    public ZoomBuddy getBuddyAt(int index) {
        return index >= 0 && index < mMembers.size() ? mMembers.get(index) : null;
    }

    void addBuddy(ZoomBuddy buddy) {
        for (ZoomBuddy member : mMembers) {
            if (TextUtils.equals(member.getJid(), buddy.getJid())) {
                return;
            }
        }
        mMembers.add(buddy);
    }

    boolean removeBuddy(String jid) {
        for (int i = 0; i < mMembers.size(); i++) {
            if (TextUtils.equals(mMembers.get(i).getJid(), jid)) {
                mMembers.remove(i);
                return true;
            }
        }
        return false;
    }

    public boolean amIInGroup() {
        for (ZoomBuddy member : mMembers) {
            if (TextUtils.equals(member.getJid(), mMyJid)) {
                return true;
            }
        }
        return false;
    }

    /** Whether I may change the group: I own it. */
    public boolean isGroupOperatorable() {
        return mMyJid != null && TextUtils.equals(mMyJid, mOwnerJid);
    }

    /** A channel (multi-user room) rather than a plain group chat. */
    public boolean isRoom() {
        return mRoom;
    }

    public boolean isForceE2EGroup() {
        return mForceE2EGroup;
    }

    void setForceE2EGroup(boolean force) {
        mForceE2EGroup = force;
    }

    /** The jids of the members that have an online end-to-end capable client. */
    public List<String> getE2EOnLineMembers() {
        List<String> jids = new ArrayList<>();
        for (ZoomBuddy member : mMembers) {
            if (member.hasOnlineE2EResource()) {
                jids.add(member.getJid());
            }
        }
        return jids;
    }

    public IMProtos.zGroupProperty getGroupProperty() {
        return mGroupProperty;
    }

    void setGroupProperty(IMProtos.zGroupProperty property) {
        mGroupProperty = property;
        mRoom = property != null && property.getIsMuc();
    }
}
