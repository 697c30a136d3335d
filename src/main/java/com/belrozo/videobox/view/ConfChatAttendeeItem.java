package com.belrozo.videobox.view;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.qa.ZoomQABuddy;

import java.io.Serializable;

/**
 * Whom a chat message of the meeting goes to: a person (their node id and JID or GUID) or a group
 * (node id 0 everyone, 1 all panelists), with the name shown and the role (-1 when not known).
 */
public class ConfChatAttendeeItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String email;
    public long nodeID;
    public String jid;
    public int role;

    public ConfChatAttendeeItem(String name, String email, long nodeID, String jid, int role) {
        this.name = name;
        this.email = email;
        this.nodeID = nodeID;
        this.jid = jid;
        this.role = role;
    }

    public ConfChatAttendeeItem(@NonNull ZoomQABuddy buddy) {
        this(buddy.getName(), null, buddy.getNodeID(), buddy.getJID(), buddy.isAttendee() ? 0 : 1);
    }
}
