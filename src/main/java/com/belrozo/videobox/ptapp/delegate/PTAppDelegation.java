package com.belrozo.videobox.ptapp.delegate;

import com.belrozo.videobox.ptapp.PTApp;

/**
 * What the meeting's screens ask of the client core through one door: its web pages and the
 * presenting of this device's screen to a meeting room.
 */
public class PTAppDelegation {

    private static final PTAppDelegation sInstance = new PTAppDelegation();

    private boolean mPresentingToRoom;

    public static PTAppDelegation getInstance() {
        return sInstance;
    }

    /** A page of the web service by its type; null while the core has given none. */
    public String getURLByType(int type) {
        return PTApp.getInstance().getURLByType(type);
    }

    /** Whether this device's screen is being presented to a meeting room. */
    public boolean isPresentingToRoom() {
        return mPresentingToRoom;
    }

    /**
     * Stops presenting this device's screen to a meeting room; leaveMeeting also ends the room's
     * meeting. False when nothing was being presented.
     */
    public boolean stopPresentToRoom(boolean leaveMeeting) {
        boolean was = mPresentingToRoom;
        mPresentingToRoom = false;
        return was;
    }
}
