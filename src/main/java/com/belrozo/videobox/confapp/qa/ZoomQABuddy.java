package com.belrozo.videobox.confapp.qa;

/**
 * A person in a webinar's Q&amp;A: their node id in the meeting, JID and name, and whether they
 * are an attendee (not a panelist).
 */
public class ZoomQABuddy {

    private final long nodeID;
    private final String jid;
    private final String name;
    private final boolean attendee;

    public ZoomQABuddy(long nodeID, String jid, String name, boolean attendee) {
        this.nodeID = nodeID;
        this.jid = jid;
        this.name = name;
        this.attendee = attendee;
    }

    public long getNodeID() {
        return nodeID;
    }

    public String getJID() {
        return jid;
    }

    public String getName() {
        return name;
    }

    public boolean isAttendee() {
        return attendee;
    }
}
