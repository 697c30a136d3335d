package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.List;

/**
 * What happened to a group (made, renamed, members added or removed, type changed, deleted), as
 * the messenger reports it to the screens with onGroupAction.
 */
public class GroupAction {

    public static final int ACTION_MAKE_GROUP = 0;
    public static final int ACTION_ADD_BUDDIES = 1;
    public static final int ACTION_REMOVE_BUDDY = 2;
    public static final int ACTION_MODIFY_NAME = 3;
    public static final int ACTION_DELETE_GROUP = 4;
    public static final int ACTION_MODIFY_OPTION = 5;

    private final int mActionType;
    private final String mGroupId;
    private final String mActionOwnerId;
    private final List<String> mBuddyJids;

    public GroupAction(int actionType, String groupId, String actionOwnerId, List<String> buddyJids) {
        mActionType = actionType;
        mGroupId = groupId;
        mActionOwnerId = actionOwnerId;
        mBuddyJids = buddyJids == null ? new ArrayList<String>() : new ArrayList<>(buddyJids);
    }

    public int getActionType() {
        return mActionType;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getActionOwnerId() {
        return mActionOwnerId;
    }

    public List<String> getBuddyJids() {
        return new ArrayList<>(mBuddyJids);
    }
}
