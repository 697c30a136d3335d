package com.belrozo.videobox.view;

import com.belrozo.videobox.confapp.CmmUser;

/**
 * A participant as the participant lists show them.
 */
public class ParticipantListItem {

    private final long nodeId;
    private final String screenName;

    public ParticipantListItem(CmmUser user) {
        this.nodeId = user.getNodeId();
        this.screenName = user.getScreenName();
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getScreenName() {
        return screenName;
    }

    @Override
    public String toString() {
        return screenName == null ? "" : screenName;
    }
}
