package com.belrozo.videobox.ptapp.mm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of contacts in the address book: one the user made (type {@link #TYPE_PERSONAL}) or one
 * the directory provides.
 */
public class MMZoomBuddyGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    /** A group the user made and may delete. */
    public static final int TYPE_PERSONAL = 500;

    private final String mXmppGroupID;
    private String mName;
    private final int mType;
    private final List<String> mBuddyJids = new ArrayList<>();

    public MMZoomBuddyGroup(String xmppGroupID, String name, int type) {
        mXmppGroupID = xmppGroupID;
        mName = name;
        mType = type;
    }

    public String getXmppGroupID() {
        return mXmppGroupID;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public int getBuddyCount() {
        return mBuddyJids.size();
    }

    public List<String> getBuddyJids() {
        return new ArrayList<>(mBuddyJids);
    }

    void addBuddy(String jid) {
        if (!mBuddyJids.contains(jid)) {
            mBuddyJids.add(jid);
        }
    }

    boolean removeBuddy(String jid) {
        return mBuddyJids.remove(jid);
    }
}
