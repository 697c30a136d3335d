package com.belrozo.videobox.confapp.qa;

import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * The Q&amp;A of a webinar: the people in it.
 */
public class ZoomQAComponent {

    private final List<ZoomQABuddy> mBuddies = new ArrayList<>();

    /** Whether I am an attendee of the webinar: I only watch, not a participant of the meeting. */
    public boolean isWebinarAttendee() {
        return ConfMgr.getInstance().isViewOnlyMeeting();
    }

    public synchronized List<ZoomQABuddy> getBuddies() {
        return new ArrayList<>(mBuddies);
    }

    public synchronized void addBuddy(ZoomQABuddy buddy) {
        mBuddies.add(buddy);
    }

    public synchronized void removeBuddy(long nodeID) {
        for (int i = mBuddies.size() - 1; i >= 0; i--) {
            if (mBuddies.get(i).getNodeID() == nodeID) {
                mBuddies.remove(i);
            }
        }
    }
}
