package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

/**
 * Finds people of the webinar in progress.
 */
public final class ZoomBuddyHelper {

    private ZoomBuddyHelper() {
    }

    /** The person of the node id; null without a webinar or such a person. */
    @Nullable
    public static ZoomQABuddy findBuddyByNodeId(long nodeId) {
        ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
        if (qa == null) {
            return null;
        }
        for (ZoomQABuddy buddy : qa.getBuddies()) {
            if (buddy.getNodeID() == nodeId) {
                return buddy;
            }
        }
        return null;
    }

    /** The person of the JID; null without a webinar or such a person. */
    @Nullable
    public static ZoomQABuddy findBuddyByJid(@Nullable String jid) {
        ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
        if (qa == null || jid == null) {
            return null;
        }
        for (ZoomQABuddy buddy : qa.getBuddies()) {
            if (jid.equals(buddy.getJID())) {
                return buddy;
            }
        }
        return null;
    }
}
