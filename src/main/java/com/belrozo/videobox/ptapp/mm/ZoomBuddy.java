package com.belrozo.videobox.ptapp.mm;

/**
 * A person the messenger knows: the jid that names them, their names, their personal note
 * (signature), picture and the states the messenger tracks for them.
 */
public class ZoomBuddy {

    /** getAccountStatus of an account in normal use. */
    public static final int ACCOUNT_STATUS_NORMAL = 0;
    /** getE2EAbility: the buddy can take part in end-to-end encrypted chat. */
    public static final int E2E_ABILITY_ENABLED = 2;

    private final String mJid;
    private String mScreenName;
    private String mEmail;
    private String mSignature;
    private String mLocalPicturePath;
    private int mAccountStatus = ACCOUNT_STATUS_NORMAL;
    private boolean mHasOnlineE2EResource;
    private boolean mZoomRoom;
    private boolean mIMBlockedByIB;

    public ZoomBuddy(String jid, String screenName, String email) {
        mJid = jid;
        mScreenName = screenName;
        mEmail = email;
    }

    public String getJid() {
        return mJid;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getSignature() {
        return mSignature;
    }

    void setSignature(String signature) {
        mSignature = signature;
    }

    public String getLocalPicturePath() {
        return mLocalPicturePath;
    }

    public void setLocalPicturePath(String path) {
        mLocalPicturePath = path;
    }

    public int getAccountStatus() {
        return mAccountStatus;
    }

    public void setAccountStatus(int status) {
        mAccountStatus = status;
    }

    public boolean hasOnlineE2EResource() {
        return mHasOnlineE2EResource;
    }

    public void setHasOnlineE2EResource(boolean online) {
        mHasOnlineE2EResource = online;
    }

    /**
     * Whether chat with this buddy can be end-to-end encrypted under the given option of mine
     * (0 off): {@link #E2E_ABILITY_ENABLED} when my option is on and the buddy has an online
     * encryption-capable client, 0 otherwise.
     */
    public int getE2EAbility(int myOption) {
        return myOption != 0 && mHasOnlineE2EResource ? E2E_ABILITY_ENABLED : 0;
    }

    public boolean isZoomRoom() {
        return mZoomRoom;
    }

    public void setZoomRoom(boolean zoomRoom) {
        mZoomRoom = zoomRoom;
    }

    /** Whether an information barrier forbids chatting with this buddy. */
    public boolean isIMBlockedByIB() {
        return mIMBlockedByIB;
    }

    public void setIMBlockedByIB(boolean blocked) {
        mIMBlockedByIB = blocked;
    }
}
