package com.belrozo.videobox.ptapp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.sip.CallHistoryMgr;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.drarezo.meeting.MeetingSdk;
import com.drarezo.meeting.model.AccountInfo;

/**
 * The client core of the conferencing layer: SDK authentication, sign-in and its domain.
 * <p>
 * A stand-in for the core's native engine, which is not part of this application: once the SDK
 * has started the engine ({@link Mainboard}), the SDK authentication is answered through
 * {@link PTUI}, as the engine answers it. It stands for the meeting service's sign-in: 0 (the app
 * may use the SDK) for the token that the meeting service issued to the signed-in user (the
 * account the app holds from it), {@link #SDK_AUTH_REFUSED} for any other; no key or secret is
 * checked or made (the token is kept: a join with it is its user's, as a host starts a meeting).
 * The core signs nobody in: sign-in attempts fail with {@link #ERROR_ENGINE_UNAVAILABLE} and nobody
 * is ever signed on. The domain and the settings are kept.
 */
public class PTApp {

    /**
     * Result of a sign-in that could not be started because the engine is missing.
     */
    public static final int ERROR_ENGINE_UNAVAILABLE = 1;

    /**
     * getSdkAuthResult before any successful authentication.
     */
    public static final int SDK_AUTH_RESULT_NONE = -1;

    /**
     * The SDK authentication's answer to a token that the meeting service did not issue to the
     * signed-in user (the app's verification is then undone).
     */
    public static final int SDK_AUTH_REFUSED = 3023;

    private static final PTApp sInstance = new PTApp();

    private final SettingHelper mSettingHelper = new SettingHelper();
    private PTAppAPI4SDKSinkUI mSDKSink;
    private String mWebDomain = "";
    private int mSdkAuthResult = SDK_AUTH_RESULT_NONE;
    private String mJwtToken;
    private String mOpenSourceUrl;
    private boolean mLoginDisclaimerAgreed;
    private final MeetingHelper mMeetingHelper = new MeetingHelper();
    private final java.util.Map<Integer, String> mURLsByType = new java.util.HashMap<>();
    private final ZMRingtoneMgr mRingtoneMgr = new ZMRingtoneMgr();
    private final ZoomMessenger mZoomMessenger = new ZoomMessenger();
    private final CallHistoryMgr mCallHistoryMgr = new CallHistoryMgr();
    private final MMFileContentMgr mFileContentMgr = new MMFileContentMgr();
    private final PTUserProfile mUserProfile = new PTUserProfile();
    private final NotificationSettingMgr mNotificationSettingMgr = new NotificationSettingMgr();

    public static PTApp getInstance() {
        return sInstance;
    }

    public void setPTAppAPI4SDKSink(PTAppAPI4SDKSinkUI sink) {
        mSDKSink = sink;
    }

    /**
     * Starts the SDK authentication; false when it cannot be started.
     */
    public boolean sdk_Auth(String appKey, String appSecret, String jwtToken) {
        if (!Mainboard.getMainboard().isInitialized()) {
            return false;
        }
        mJwtToken = jwtToken;
        Object account = MeetingSdk.INSTANCE.getAccount();
        String issued = account instanceof AccountInfo ? ((AccountInfo) account).getAccountToken() : null;
        int result = !TextUtils.isEmpty(jwtToken) && jwtToken.equals(issued) ? 0 : SDK_AUTH_REFUSED;
        // the answer comes later, as the engine's does
        new Handler(Looper.getMainLooper()).post(() -> {
            mSdkAuthResult = result;
            PTUI.getInstance().dispatchSDKAuth(mSdkAuthResult);
        });
        return true;
    }

    public int getSdkAuthResult() {
        return mSdkAuthResult;
    }

    /** Whether a token (a join's access token) is the one the app was authenticated with. */
    public boolean isSdkAuthToken(String token) {
        return !TextUtils.isEmpty(token) && token.equals(mJwtToken);
    }

    public boolean isWebSignedOn() {
        return false;
    }

    public boolean hasRawDataLicense() {
        return false;
    }

    public boolean isEmailLoginEnable() {
        return Mainboard.getMainboard().isInitialized();
    }

    public int loginWithSSOToken(String token) {
        return ERROR_ENGINE_UNAVAILABLE;
    }

    public int loginZoom(String email, byte[] password, boolean rememberMe) {
        return ERROR_ENGINE_UNAVAILABLE;
    }

    public int loginZoomWithLocalTokenForType(int type) {
        return ERROR_ENGINE_UNAVAILABLE;
    }

    public int loginSSOWithLocalToken() {
        return ERROR_ENGINE_UNAVAILABLE;
    }

    /**
     * The user agreed to the sign-in's disclaimer: the sign-in may go on.
     */
    public void userAgreeLoginDisclaimer() {
        mLoginDisclaimerAgreed = true;
    }

    /**
     * The user did not agree to the sign-in's disclaimer: the sign-in no longer waits for the
     * answer and does not go on.
     */
    public void userDisagreeLoginDisclaimer() {
        mLoginDisclaimerAgreed = false;
        PTUI.getInstance().ClearLoginDisclaimerConfirmFlag();
    }

    public boolean isLoginDisclaimerAgreed() {
        return mLoginDisclaimerAgreed;
    }

    /** The user's choices for the meetings they start. */
    public MeetingHelper getMeetingHelper() {
        return mMeetingHelper;
    }

    /**
     * Starts a meeting of mine in a special mode (0: started by the paired room, this device its
     * companion); meetings run in the engine, so false while it is missing.
     */
    public boolean startMeetingBySpecialMode(int mode) {
        return Mainboard.getMainboard().isInitialized() && ZmZRMgr.getInstance().hasPairedZRInfo();
    }

    /**
     * Asks the server for the user's personal rooms; they come to ZmZRMgr. False when nobody is
     * signed on (always, without the engine).
     */
    public boolean listPersonalZoomRooms() {
        return Mainboard.getMainboard().isInitialized() && isWebSignedOn();
    }

    /**
     * Signs a new account up with its e-mail, names and the user's birth date (as the age notice
     * took it); the account is made by the core, so without the engine it cannot start.
     */
    public int signup(String email, String firstName, String lastName, String birthDate) {
        return ERROR_ENGINE_UNAVAILABLE;
    }

    /**
     * The type of the last sign-in (100 e-mail, 101 SSO); 0 when nobody has signed in.
     */
    public int getPTLoginType() {
        return 0;
    }

    /**
     * Nobody is signed on, so there is nothing to sign out; the result is reported as app event
     * 1 (sign-out) with 0.
     */
    public void logout(int reason) {
        PTUI.getInstance().dispatchPTAppEvent(1, 0);
    }

    public void configZoomDomain(String domain) {
        mWebDomain = domain == null ? "" : domain;
    }

    public String getWebDomain() {
        return mWebDomain;
    }

    public boolean switchDomain(String domain, boolean reset) {
        if (TextUtils.isEmpty(domain) || !Mainboard.getMainboard().isInitialized()) {
            return false;
        }
        mWebDomain = domain;
        return true;
    }

    /**
     * The messenger of the signed-on user; null while nobody is signed on, which here is always.
     */
    public ZoomMessenger getZoomMessenger() {
        return isWebSignedOn() ? mZoomMessenger : null;
    }

    /** The domain meeting links are made on (domain + "/j/" + number). */
    public String getZoomDomain() {
        return mWebDomain;
    }

    /** The call history of the signed-on user; null while nobody is signed on. */
    public CallHistoryMgr getCallHistoryMgr() {
        return isWebSignedOn() ? mCallHistoryMgr : null;
    }

    /** The files of the signed-on user's messages; null while nobody is signed on. */
    public MMFileContentMgr getZoomFileContentMgr() {
        return isWebSignedOn() ? mFileContentMgr : null;
    }

    public boolean hasZoomMessenger() {
        return getZoomMessenger() != null;
    }

    public boolean hasMessenger() {
        return hasZoomMessenger();
    }

    /**
     * The profile of the signed-on user; null while nobody is signed on.
     */
    public PTUserProfile getCurrentUserProfile() {
        return isWebSignedOn() ? mUserProfile : null;
    }

    /**
     * Whether the signed-on user has registered a phone number for the address book.
     */
    public boolean isPhoneNumberRegistered() {
        return isWebSignedOn() && mUserProfile.getRegisteredPhoneNumber() != null;
    }

    /**
     * The messenger's notification settings; null while there is no messenger.
     */
    public NotificationSettingMgr getNotificationSettingMgr() {
        return hasZoomMessenger() ? mNotificationSettingMgr : null;
    }

    /**
     * The user's answer to the sign-in's picture challenge (cancel: the user gave up). Only a
     * sign-in in progress asks for one, and none can start without the engine, so the answer goes
     * nowhere but ends the sign-in: app event 0 (sign-in result) with ERROR_ENGINE_UNAVAILABLE.
     */
    public void confirmRecaptchaChallenge(String answer, boolean cancel) {
        PTUI.getInstance().dispatchPTAppEvent(0, ERROR_ENGINE_UNAVAILABLE);
    }

    /** Asks for another picture challenge; false when there is no sign-in to ask for (always here). */
    public boolean refreshRecaptcha() {
        return Mainboard.getMainboard().isInitialized() && isWebSignedOn();
    }

    /**
     * The page that lists the open-source software used, for a language id (0 none, 1 English, ...)
     * and a product feature; null while the core has given no such page (without the engine it
     * never does).
     */
    public String getOpenSourceUrl(int langId, String feature) {
        return mOpenSourceUrl;
    }

    /**
     * A page of the web service by its type (20 the privacy policy in Chinese, 21 in English,
     * ...); the core gives the pages of the signed-on account's domain, so null while it has given
     * none (without the engine it never does).
     */
    public String getURLByType(int type) {
        return isWebSignedOn() ? mURLsByType.get(type) : null;
    }

    /**
     * Asks the server for the signed-on user's licence; the answer comes as app event 85. False
     * when nobody is signed on (always, without the engine).
     */
    public boolean queryUserLicenseRequest() {
        return isWebSignedOn() && Mainboard.getMainboard().isInitialized();
    }

    /** The ringtones for incoming meeting calls. */
    public ZMRingtoneMgr getZMRingtoneMgr() {
        return mRingtoneMgr;
    }

    /**
     * Joins the meeting of a join URL; false when it cannot start (meetings run in the engine,
     * which is missing).
     */
    public boolean joinMeetingByUrl(String url) {
        return Mainboard.getMainboard().isInitialized() && url != null && !url.isEmpty();
    }

    public SettingHelper getSettingHelper() {
        return mSettingHelper;
    }

    /**
     * Settings of the client core.
     */
    public static class SettingHelper {

        private boolean mNeverStartVideoWhenJoinMeeting;

        public void setNeverStartVideoWhenJoinMeeting(boolean never) {
            mNeverStartVideoWhenJoinMeeting = never;
        }
    }
}
