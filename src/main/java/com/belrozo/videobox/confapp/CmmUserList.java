package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

/**
 * The participants of the meeting, in the order they joined.
 */
public class CmmUserList {

    private final List<CmmUser> mUsers;

    public CmmUserList(List<CmmUser> users) {
        mUsers = users == null ? new ArrayList<CmmUser>() : new ArrayList<>(users);
    }

    public int getUserCount() {
        return mUsers.size();
    }

    public CmmUser getUserAt(int index) {
        return index >= 0 && index < mUsers.size() ? mUsers.get(index) : null;
    }

    /** The meeting's host; null when none is in the meeting. */
    public CmmUser getHostUser() {
        for (CmmUser user : mUsers) {
            if (user.isHost()) {
                return user;
            }
        }
        return null;
    }
}
