package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.mainboard.Mainboard;

/**
 * The paired conference room (a room system the user's client is paired with).
 * <p>
 * Pairing is done by the core's native engine, which is not part of this application ({@link Mainboard} never
 * initializes): no room is ever paired, so {@link #getPairedZRInfo()} is null, the room is never in a meeting and
 * joining through it does not start.
 */
public class ZmZRMgr {
    private static final ZmZRMgr sInstance = new ZmZRMgr();

    private final java.util.List<SimpleZRMgrListener> mListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<IZRMgrListener> mDetectListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private ZRDetectState mState = ZRDetectState.Normal;
    private int mErrCode;

    public static ZmZRMgr getInstance() {
        return sInstance;
    }

    /** The paired room, or null when none is paired (always, without the engine). */
    public PairedRoomInfo getPairedZRInfo() {
        return null;
    }

    /** Whether the paired room is in a meeting. */
    public boolean isRoomInMeeting() {
        return getPairedZRInfo() != null && getPairedZRInfo().isInMeeting();
    }

    /**
     * Joins the paired room's meeting from this device as its companion; false when it cannot start (no paired
     * room).
     */
    public boolean joinMeetingBySpecialMode() {
        return isRoomInMeeting();
    }

    /**
     * Has the paired room join the meeting of a number (mode 0: the room joins, this device is its
     * companion) with the room's sharing key; false without a paired room.
     */
    public boolean joinMeetingBySpecialMode(int mode, long confNumber, String sharingKey, String password,
                                            String vanityUrl, String screenName) {
        return getPairedZRInfo() != null && sharingKey != null && (confNumber != 0 || vanityUrl != null);
    }

    /**
     * Has the paired room start or join a scheduled meeting; false without a paired room.
     */
    public boolean joinFromRoom(us.zoom.androidlib.app.ZMActivity activity,
                                com.belrozo.videobox.view.ScheduledMeetingItem item, boolean noVideo) {
        PairedRoomInfo room = getPairedZRInfo();
        return room != null && item != null && joinMeetingBySpecialMode(0, item.getMeetingNo(), room.mSharingKey,
                item.getPassword(), null, null);
    }

    /** Whether a room is paired. */
    public boolean hasPairedZRInfo() {
        return getPairedZRInfo() != null;
    }

    /** How the detection of a room to pair with stands. */
    public ZRDetectState getState() {
        return mState;
    }

    /** Why the last pairing failed (0: it did not). */
    public int getErrCode() {
        return mErrCode;
    }

    /** Forgets the last detection: back to Normal. */
    public void resetPairState() {
        mState = ZRDetectState.Normal;
        mErrCode = 0;
    }

    /**
     * Looks for the room of a sharing code (or a room's JID) to pair with; the state then tells
     * how it goes. False when the detection cannot start: it runs in the engine, which is
     * missing.
     */
    public boolean detectZoomRoomForZRC(String sharingCode, String jid) {
        if (!Mainboard.getMainboard().isInitialized()) {
            return false;
        }
        mState = ZRDetectState.Detecting_By_SharingCodeOrJID;
        for (IZRMgrListener listener : mDetectListeners) {
            listener.onDetectZoomRoomStateChange();
        }
        return true;
    }

    /**
     * The user's personal rooms with their presence, as the core listed them last
     * (PTApp.listPersonalZoomRooms); empty while it has listed none.
     */
    public java.util.List<PZRItem> getPZRInfoListWithPresence() {
        return new java.util.ArrayList<>(mPZRItems);
    }

    private final java.util.List<PZRItem> mPZRItems = new java.util.ArrayList<>();

    /** Reads the user's devices and rooms again; the listeners hear when they are read. */
    public void refreshMyDeviceList() {
        for (IZRMgrListener listener : mDetectListeners) {
            listener.onMyDeviceListUpdate();
        }
    }

    public void addZRDetectListener(IZRMgrListener listener) {
        if (listener != null && !mDetectListeners.contains(listener)) {
            mDetectListeners.add(listener);
        }
    }

    public void removeZRDetectListener(IZRMgrListener listener) {
        mDetectListeners.remove(listener);
    }

    /** The stages of finding a room to pair with. */
    public enum ZRDetectState {
        Normal,
        Detecting_By_UltraSound,
        Detecting_By_SharingCodeOrJID,
        Detected_By_UltraSound,
        Detected_By_SharingCodeOrJID
    }

    /** Hears of the detection of a room, of the user's device list and of the pairing ending. */
    public interface IZRMgrListener {
        void onDetectZoomRoomStateChange();

        void onMyDeviceListUpdate();

        void onPairedZRInfoCleared();
    }

    /** A personal room of the user: its name, its JID and whether it is online. */
    public static class PZRItem {
        private final String name;
        private final String jid;
        private final boolean online;

        public PZRItem(String name, String jid, boolean online) {
            this.name = name;
            this.jid = jid;
            this.online = online;
        }

        public String getName() {
            return name;
        }

        public String getJid() {
            return jid;
        }

        public boolean isOnline() {
            return online;
        }
    }

    /**
     * The user signed out: a pairing belongs to the signed-in user, so there is no paired room
     * after this (without the engine there never is one), and the listeners hear of the change.
     */
    public void onLogout() {
        for (SimpleZRMgrListener listener : mListeners) {
            listener.onPairedZRChanged();
        }
    }

    public void addListener(SimpleZRMgrListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(SimpleZRMgrListener listener) {
        mListeners.remove(listener);
    }

    /** A paired room: its name and whether it is in a meeting. */
    public static class PairedRoomInfo {
        private final String name;
        private final boolean inMeeting;
        /** The key this device shares the room's screen and meetings with. */
        public String mSharingKey;

        public PairedRoomInfo(String name, boolean inMeeting) {
            this.name = name;
            this.inMeeting = inMeeting;
        }

        public String getName() {
            return name;
        }

        public boolean isInMeeting() {
            return inMeeting;
        }
    }

    /** Listener of the paired room's changes; every callback does nothing unless overridden. */
    public static class SimpleZRMgrListener {
        public void onPairedZRChanged() {
        }
    }
}
