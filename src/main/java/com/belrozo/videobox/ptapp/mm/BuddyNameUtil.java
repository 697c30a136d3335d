package com.belrozo.videobox.ptapp.mm;

import android.text.TextUtils;

import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * The names under which buddies are shown.
 */
public class BuddyNameUtil {

    /**
     * The buddy's screen name; else the name of its address-book entry; else its e-mail; else its
     * jid. Empty for no buddy.
     */
    public static String getBuddyDisplayName(ZoomBuddy buddy, IMAddrBookItem addrBookItem) {
        if (buddy == null) {
            return "";
        }
        if (!TextUtils.isEmpty(buddy.getScreenName())) {
            return buddy.getScreenName();
        }
        if (addrBookItem != null && !TextUtils.isEmpty(addrBookItem.getScreenName())) {
            return addrBookItem.getScreenName();
        }
        if (!TextUtils.isEmpty(buddy.getEmail())) {
            return buddy.getEmail();
        }
        return buddy.getJid() == null ? "" : buddy.getJid();
    }

    /** My own name as shown to me. */
    public static String getMyDisplayName(ZoomBuddy myself) {
        return getBuddyDisplayName(myself, null);
    }
}
