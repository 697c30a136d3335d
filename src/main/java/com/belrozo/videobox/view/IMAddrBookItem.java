package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/**
 * One entry of the messenger's address book as the lists show it: the buddy's jid, names, e-mail,
 * picture and how they stand towards the user.
 */
public class IMAddrBookItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The jids of contacts invited by e-mail who have no account yet end with this. */
    public static final String EXTEND_EMAIL_JID_SUFFIX = "@extend.email";

    private String jid;
    private String screenName;
    private String accountEmail;
    private String sortKey;
    private String avatarPath;
    private boolean myContact;
    private boolean pendingEmailBuddy;
    private boolean mIsExtendEmailContact;

    public IMAddrBookItem(String jid, String screenName, String accountEmail) {
        this.jid = jid;
        this.screenName = screenName;
        this.accountEmail = accountEmail;
        this.mIsExtendEmailContact = isExtendEmailJid(jid);
        this.sortKey = makeSortKey(screenName, accountEmail);
    }

    /** The item of a buddy; null for no buddy. */
    public static IMAddrBookItem fromZoomBuddy(ZoomBuddy buddy) {
        if (buddy == null) {
            return null;
        }
        IMAddrBookItem item = new IMAddrBookItem(buddy.getJid(), buddy.getScreenName(), buddy.getEmail());
        item.avatarPath = buddy.getLocalPicturePath();
        item.myContact = true;
        return item;
    }

    public static boolean isExtendEmailJid(String jid) {
        return jid != null && jid.endsWith(EXTEND_EMAIL_JID_SUFFIX);
    }

    private static String makeSortKey(String name, String email) {
        String key = !TextUtils.isEmpty(name) ? name : email;
        return key == null ? "" : key.toLowerCase(Locale.ROOT);
    }

    public String getJid() {
        return jid;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    /** The key the lists sort by: the name (or else the e-mail) in lower case. */
    public String getSortKey() {
        return sortKey;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public boolean isMyContact() {
        return myContact;
    }

    public void setMyContact(boolean myContact) {
        this.myContact = myContact;
    }

    /** Invited by e-mail and not yet answered. */
    public boolean isPendingEmailBuddy() {
        return pendingEmailBuddy;
    }

    public void setPendingEmailBuddy(boolean pending) {
        this.pendingEmailBuddy = pending;
    }

    public boolean ismIsExtendEmailContact() {
        return mIsExtendEmailContact;
    }

    /** Takes this contact out of the messenger's contacts; false when that could not be done. */
    public boolean removeItem(Context context) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        return messenger != null && messenger.removeBuddy(jid);
    }

    /**
     * Withdraws the e-mail invitation of a pending contact; false when this is no pending contact
     * or there is no messenger.
     */
    public boolean removeEmailPendingBuddyItem(Context context) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (!pendingEmailBuddy || messenger == null) {
            return false;
        }
        messenger.removeBuddy(jid);
        pendingEmailBuddy = false;
        return true;
    }

    @Override
    public String toString() {
        return TextUtils.isEmpty(screenName) ? (accountEmail == null ? String.valueOf(jid) : accountEmail) : screenName;
    }

    private int avatarColor() {
        String key = jid == null ? "" : jid;
        float hue = (key.hashCode() & 0x7fffffff) % 360;
        return Color.HSVToColor(new float[] {hue, 0.5f, 0.6f});
    }

    public AvatarView.ParamsBuilder getAvatarParamsBuilder() {
        return new AvatarView.ParamsBuilder().setName(screenName).setPath(avatarPath).setBgColor(avatarColor());
    }

    /** For a contact still pending: the name only, on grey. */
    public AvatarView.ParamsBuilder getPendingAvatarParamsBuilder() {
        String name = !TextUtils.isEmpty(screenName) ? screenName : accountEmail;
        return new AvatarView.ParamsBuilder().setName(name).setBgColor(Color.GRAY);
    }
}
