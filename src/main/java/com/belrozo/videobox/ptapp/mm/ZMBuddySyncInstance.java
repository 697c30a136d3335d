package com.belrozo.videobox.ptapp.mm;

import java.util.HashMap;
import java.util.Map;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * Keeps the address-book items of the messenger's buddies, made from the buddies as they are
 * asked for, and brings them up to date when the buddy list changes.
 */
public class ZMBuddySyncInstance {

    private static final ZMBuddySyncInstance sInstance = new ZMBuddySyncInstance();

    private final Map<String, IMAddrBookItem> mItems = new HashMap<>();

    public static ZMBuddySyncInstance getInsatance() {
        return sInstance;
    }

    /** The item of the buddy with this jid; null when the messenger does not know the buddy. */
    public IMAddrBookItem getBuddyByJid(String jid) {
        return getBuddyByJid(jid, false);
    }

    /** As getBuddyByJid(jid); with refresh, the item is made anew from the buddy. */
    public synchronized IMAddrBookItem getBuddyByJid(String jid, boolean refresh) {
        if (jid == null) {
            return null;
        }
        IMAddrBookItem item = refresh ? null : mItems.get(jid);
        if (item == null) {
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            item = messenger == null ? null : IMAddrBookItem.fromZoomBuddy(messenger.getBuddyWithJID(jid));
            if (item != null) {
                mItems.put(jid, item);
            }
        }
        return item;
    }

    /** Drops the kept items, so that each is made anew, and tells the screens the list changed. */
    public void requestBuddyListUpdate() {
        synchronized (this) {
            mItems.clear();
        }
        ZoomMessengerUI.getInstance().notifyBuddyListUpdated();
    }
}
