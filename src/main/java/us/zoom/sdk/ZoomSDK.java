/*
 * Sets up and authorises the SDK as a single process-wide object, then hands out lazily created
 * service objects once the native PTApp layer reports a successful auth. initialize checks its
 * arguments, does one-time native setup and starts app verification; the result comes back
 * asynchronously through mSDKAuthListener into onSDKAuth, which stores the verified credentials
 * and reports to a soft-referenced initialize listener. Login and logout go through PTApp and
 * return later as PTUI events, which are mapped to public result codes and sent to the
 * authentication listeners. The mbVerifying and mbLogining flags guard against overlapping
 * requests, and the preference keys need mContext, so initialize must run before any verification
 * state is read.
 */
package us.zoom.sdk;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belrozo.cmmlib.AppContext;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppAPI4SDKSinkUI;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.VerifyCertEvent;
import com.belrozo.videobox.sdk.ProxyDialogSettings;
import com.belrozo.videobox.util.PreferenceUtil;

import java.lang.ref.SoftReference;
import java.util.Locale;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.LanguageUtil;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.internal.RTCConference;
import us.zoom.videomeetings.R;

public final class ZoomSDK {
    public static final String ZOOM_BOX_APP_REDIRECT_URL = "http://localhost";
    /**
     * Each KEY_ suffix is appended to the host app's package name by the getPreferenceKey methods,
     * so verification state is stored per package.
     */
    public static final String KEY_IS_APP_VERIFIED = ".is_app_verified";
    public static final String KEY_LAST_VERIFIED_APP_KEY = ".last_verified_app_key";
    public static final String KEY_LAST_VERIFIED_APP_SECRET = ".last_verified_app_secret";
    public static final String KEY_LAST_VERIFIED_JWT_TOKEN = ".last_verified_jwt_token";
    /**
     * Singleton created lazily by getInstance; the public fields below are shared state for every
     * caller.
     */
    public static ZoomSDK instance;
    public Context mContext;
    /**
     * Holds only the host part, without a scheme; setDomain and switchDomain strip everything up
     * to "://" before storing it here.
     */
    public String mDomain = "zoom.us";
    public String mAppKey;
    public String mAppSecret;
    public String mJwtToken;
    public AccountService mAccountService;
    public MeetingService mMeetingService;
    public InMeetingService mInMeetingService;
    public PreMeetingService mPreMeetingService;
    public ZoomUIService mZoomUIService;
    public MeetingSettingsHelper mMeetingSettingsHelper;
    public SmsService smsService;
    public ZoomSDKVideoSourceHelper videoSourceHelper;
   
    /**
     * Listeners are stored untyped and cast back to ZoomSDKAuthenticationListener or
     * NetworkConnectionListener when an event is dispatched.
     */
    public ListenerList mAuthenticationListener = new ListenerList();
    public ListenerList mNetworkConnectionListener = new ListenerList();
    /**
     * Held softly, so a listener with no other strong reference may be collected, and then result
     * callbacks are skipped; every use checks both the reference and get() for null.
     */
    public SoftReference<ZoomSDKInitializeListener> mInitializeListener;
    /**
     * True from the sdk_Auth call until onSDKAuth runs; while set, verifyApp returns without
     * starting another auth.
     */
    public boolean mbVerifying = false;
    /**
     * Set when a login request is issued and cleared in onSDKLoginReturn, or straight away when
     * tryAutoLoginZoom fails to start; while set, login calls return 101.
     */
    public boolean mbLogining = false;
    public boolean mbAutoRetryVerifyApp = false;
    public BroadcastReceiver mNetworkStateReceiver;
    public Handler mHandler = new Handler();
    public static final String TAG = ZoomSDK.class.getSimpleName();


    /**
     * Registers the PTUI and token-refresh listeners at construction, so login, logout and token
     * events reach this object even before initialize has run.
     */
    public ZoomSDK() {
        PTUI.getInstance().addPTUIListener(mPTUIListener);
        PTUI.getInstance().addINotifyZAKListener(mNotifyZAKListener);
    }
	/**
	 * Synchronized so that concurrent first calls cannot create two instances and register the
	 * PTUI listeners twice.
	 */
	public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }
	public final void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        mAuthenticationListener.add(listener);
    }
	/**
	 * Installs the single PTUI network bridge each time a listener is added;
	 * removeNetworkConnectionListener detaches it once the list is empty.
	 */
	public final void addNetworkConnectionListener(NetworkConnectionListener listener) {
        mNetworkConnectionListener.add(listener);
        PTUI.getInstance().setNetworkConnectionListener(mPTNetworkConnectionListener);
    }
	/**
	 * Returns null until auth has succeeded and the user is web-signed-on. Both checks run on
	 * every call, even after the service has been cached.
	 */
	public final AccountService getAccountService() {
        if (!isInitialized()) {
            return null;
        }
        if (!PTApp.getInstance().isWebSignedOn()) {
            return null;
        }
        if (mAccountService == null) {
            mAccountService = new AccountServiceImpl();
        }
        return mAccountService;
    }
	public final String getDomain() {
        return mDomain;
    }
	/**
	 * Needs only a successful auth, not a sign-on; the instance is created once and reused
	 * afterwards.
	 */
	public final InMeetingService getInMeetingService() {
        if (!isInitialized()) {
            return null;
        }
        if (mInMeetingService == null) {
            mInMeetingService = new InMeetingServiceImpl();
        }
        return mInMeetingService;
    }
	/**
	 * The meeting service gets this object, and the sink listener later forwards
	 * video-conference-destroyed notifications to it.
	 */
	public final MeetingService getMeetingService() {
        if (!isInitialized()) {
            return null;
        }
        if (mMeetingService == null) {
            mMeetingService = new MeetingServiceImpl(this);
        }
        return mMeetingService;
    }
	public final MeetingSettingsHelper getMeetingSettingsHelper() {
        if (!isInitialized()) {
            return null;
        }
        if (mMeetingSettingsHelper == null) {
            mMeetingSettingsHelper = new MeetingSettingsHelperImpl();
        }
        return mMeetingSettingsHelper;
    }
	/**
	 * Like getAccountService, this is gated on both auth and web sign-on, and both checks repeat
	 * on each call.
	 */
	public final PreMeetingService getPreMeetingService() {
        if (!isInitialized()) {
            return null;
        }
        if (!PTApp.getInstance().isWebSignedOn()) {
            return null;
        }
        if (mPreMeetingService == null) {
            mPreMeetingService = new PreMeetingServiceImpl();
        }
        return mPreMeetingService;
    }
	/**
	 * Gated on auth only; the instance is created on first use.
	 */
	public final SmsService getSmsService() {
        if (!isInitialized()) {
            return null;
        }
       if(smsService==null)
           smsService=new SmsServiceImpl();
           return smsService;
    }
	/**
	 * Reads the version name from the SDK's string resources, so it works without initialize; a
	 * null context throws instead of returning null.
	 */
	public final String getVersion(Context context) {
        if (context == null) {
            throw new NullPointerException("argument context is null");
        }
        return context.getString(R.string.zm_version_name);
    }
	/**
	 * The only service getter with no isInitialized check, so it returns a helper even before
	 * auth.
	 */
	public final ZoomSDKVideoSourceHelper getVideoSourceHelper() {
        if (videoSourceHelper == null) {
            videoSourceHelper= new ZoomSDKVideoSourceHelper();
        }
        return videoSourceHelper;
    }
	public final ZoomUIService getZoomUIService() {
        if (!isInitialized()) {
            return null;
        }
        if (mZoomUIService == null) {
            mZoomUIService = new ZoomUIServiceImpl();
        }
        return mZoomUIService;
    }
	/**
	 * Returns false if PTApp.getInstance() yields null, otherwise defers the licence check to
	 * PTApp.
	 */
	public final boolean hasRawDataLicense() {
        if (PTApp.getInstance() == null) {
            return false;
        }
        return PTApp.getInstance().hasRawDataLicense();
    }
	/**
	 * Each deprecated overload fills in defaults and funnels into the eight-argument form: the
	 * current mDomain, no auto-retry, logging off and, when no size is given, logSize 5.
	 */
	@Deprecated
	public final void initialize(Context context, String appKey, String appSecret, ZoomSDKInitializeListener listener) {
        initialize(context, appKey, appSecret, mDomain, false, listener,false);
    }
	@Deprecated
	public final void initialize(Context context, String appKey, String appSecret, boolean autoRetryVerifyApp, ZoomSDKInitializeListener listener) {
        initialize(context, appKey, appSecret, mDomain, autoRetryVerifyApp, listener,false);
    }
	@Deprecated
	public final void initialize(Context context, String appKey, String appSecret, String domain, ZoomSDKInitializeListener listener) {
        initialize(context, appKey, appSecret, domain, false, listener,false);
    }
	@Deprecated
    public final void initialize(Context context, String appKey, String appSecret, String domain, ZoomSDKInitializeListener listener,boolean enableLog) {
        initialize(context, appKey, appSecret, domain, false, listener,enableLog);
    }	
	@Deprecated
    public final void initialize(Context context, String appKey, String appSecret, String domain, ZoomSDKInitializeListener listener,boolean enableLog,int logSize) {
        initialize(context, appKey, appSecret, domain, false, listener,enableLog,logSize);
    }
	@Deprecated
	public final void initialize(Context context, String appKey, String appSecret, String domain,
                                boolean autoRetryVerifyApp, ZoomSDKInitializeListener listener) {
         initialize(context, appKey, appSecret,domain,autoRetryVerifyApp, listener,false);
   }
	@Deprecated
	public final void initialize(Context context, String appKey, String appSecret, String domain,
                                 boolean autoRetryVerifyApp, ZoomSDKInitializeListener listener,boolean enableLog) {
		   initialize(context, appKey, appSecret, domain, autoRetryVerifyApp, listener,enableLog,5);
   }
	/**
	 * Rejects a null appKey, appSecret or listener before packing everything into a
	 * ZoomSDKInitParams. The JWT field stays unset, so this route always uses key and secret.
	 */
	@Deprecated
	public final void initialize(Context context, String appKey, String appSecret, String domain,boolean autoRetryVerifyApp, ZoomSDKInitializeListener listener,boolean enableLog,int logSize) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        if (appKey == null) {
            throw new NullPointerException("appKey cannot be null");
        }
        if (appSecret == null) {
            throw new NullPointerException("appSecret cannot be null");
        }
        if (listener == null) {
            throw new NullPointerException("listener cannot be null");
        }

        ZoomSDKInitParams initParams = new ZoomSDKInitParams();
        initParams.appKey = appKey;
        initParams.appSecret = appSecret;
        initParams.domain = domain;
        initParams.enableLog = enableLog;
        initParams.autoRetryVerifyApp = autoRetryVerifyApp;
        initParams.logSize = logSize;

        initialize(context, listener, initParams);
    }

	/**
	 * Main entry point. It validates arguments, does native setup the first time, attaches the SDK
	 * sink, skips verification if these credentials were already verified, and otherwise sets the
	 * domain and starts verifyApp. The outcome is delivered later to the listener, not returned.
	 */
	public final void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams initParams){
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        if (initParams == null) {
            throw new NullPointerException("ZoomSDKInitParams cannot be null");
        }
        // Key and secret are only required when no JWT token is given; a non-empty token lets both
        // be null.
        if (TextUtils.isEmpty(initParams.jwtToken)) {
            if (initParams.appKey == null) {
                throw new NullPointerException("appKey cannot be null");
            }
            if (initParams.appSecret == null) {
                throw new NullPointerException("appSecret cannot be null");
            }
        }
       
        if (listener == null) {
            throw new NullPointerException("listener cannot be null");
        }
        // Native and application setup runs only while auth has not succeeded; later calls reuse
        // the context and native state from before.
        if (!isInitialized()) {
            if (!isDeviceSupported(context)) {
                // An unsupported device gets result 99 synchronously, and nothing is set up.
                listener.onZoomSDKInitializeResult(99, 0);
                return;
            }
            // Keeps the application context rather than the caller's, so the singleton does not
            // hold an Activity; the preference key methods later depend on this field.
            mContext = context.getApplicationContext();
            if (mContext == null) {
                throw new NullPointerException("call getApplicationContext() from the input context returns null");
            }
            VideoBoxApplication.setZoomSDKApplicationContext(mContext);

            // The three memory-mode flags are only ever switched to heap here; a non-heap value
            // leaves the RTCConference setting as it was.
            if (initParams.audioRawDataMemoryMode == ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeHeap) {
                RTCConference.getInstance().setAudioRawDataMemoryModeHeap(true);
            }
            if (initParams.videoRawDataMemoryMode == ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeHeap) {
                RTCConference.getInstance().setVideoRawDataMemoryModeHeap(true);
            }
            if (initParams.shareRawDataMemoryMode == ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeHeap) {
                RTCConference.getInstance().setShareRawDataMemoryModeHeap(true);
            }
            AppContext.initialize(mContext);
            // A null appLocal maps to 0, otherwise the enum's ordinal is passed as the locale
            // type.
            int localType = initParams.appLocal == null ? 0 : initParams.appLocal.ordinal();
            VideoBoxApplication.initializeForSDK(mContext, initParams.enableLog, initParams.logSize, localType, initParams.enableGenerateDump);
        }
        // The sink and its listener are attached on every call, including repeat calls after a
        // successful auth.
        PTApp.getInstance().setPTAppAPI4SDKSink(PTAppAPI4SDKSinkUI.getInstance());
        PTAppAPI4SDKSinkUI.getInstance().addListener(mIPTAppAPI4SDKSinkUIListener);

        boolean isAppVerified = PreferenceUtil.readBooleanValue(getPreferenceKeyIsAppVerified(), false);
        String lastVerifiedJwtToken = PreferenceUtil.readStringValue(getPreferenceKeyLastVerifiedJwtToken(), null);
        String lastVerifiedAppKey = PreferenceUtil.readStringValue(getPreferenceKeyLastVerifiedAppKey(), null);

        // Skips verification only when auth already succeeded, the stored flag is true, and either
        // the non-empty app key or the non-empty JWT matches the stored one. For example, calling
        // again with the same key after a success reports 0 at once; with a different key it
        // verifies again.
        if (isInitialized() && isAppVerified && ((!TextUtils.isEmpty(initParams.appKey) && ZmStringUtils.isSameString(initParams.appKey, lastVerifiedAppKey)) || (!TextUtils.isEmpty(initParams.jwtToken) && ZmStringUtils.isSameString(initParams.jwtToken, lastVerifiedJwtToken)))) {
            Log.w(TAG, "initialized twice!!!");
            listener.onZoomSDKInitializeResult(0, 0);
            return;
        }
        // Replaces any earlier initialize listener, so only the latest caller gets the async
        // result.
        mInitializeListener = new SoftReference<ZoomSDKInitializeListener>(listener);
        setDomain(initParams.domain);
        verifyApp(initParams.appKey, initParams.appSecret, initParams.jwtToken, initParams.autoRetryVerifyApp);
    
    }
	/**
	 * Rejects devices whose reported OpenGL ES version is below 2.0 or whose primary CPU ABI is
	 * plain armeabi or armeabi-v6; any other device passes.
	 */
	public final boolean isDeviceSupported(Context context) {
        if (context == null) {
            throw new NullPointerException("argument context is null");
        }

        boolean isDeviceSupported = true;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configInfo = activityManager.getDeviceConfigurationInfo();

        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 is version 2.0;
        // the log formats the raw value as five hex digits.
        if (configInfo.reqGlEsVersion < 0x20000) {
            isDeviceSupported = false;
            String versionString = String.format(Locale.US, "0x%05x", configInfo.reqGlEsVersion);
            Log.w(TAG, "isDeviceSupported, GLES version is too low: " + versionString);
        } else if (Build.CPU_ABI.equals("armeabi") ||
                Build.CPU_ABI.startsWith("armeabi-v6")) {
            isDeviceSupported = false;
            Log.w(TAG, "isDeviceSupported, CPU ABI is not supported: " + Build.CPU_ABI);
        }

        return isDeviceSupported;
    }
	public final boolean isEmailLoginEnable() {
        if (!isInitialized()) {
            return false;
        }
        return PTApp.getInstance().isEmailLoginEnable();
    }
	/**
	 * Success is defined only by PTApp's stored auth result being 0; every service getter and
	 * login method depends on this.
	 */
	public final boolean isInitialized() {
        return (PTApp.getInstance().getSdkAuthResult() == 0);
    }
	public final boolean isLoggedIn() {
        if (!isInitialized()) {
            return false;
        }
        return PTApp.getInstance().isWebSignedOn();
    }
	/**
	 * Checks run in order: not initialized gives 1, already signed in gives 101, an empty token
	 * gives 6, a login in progress gives 101. Only after all of them is the flag set and PTApp's
	 * result returned.
	 */
	public final int loginWithSSOToken(String token) {
        if (!isInitialized()) {
            return 1;
        }
        if (isLoggedIn()) {
            return 101;
        }

        if (token == null || token.length() == 0) {
            return 6;
        }
        if (mbLogining) {
            return 101;
        }
        mbLogining = true;
        return PTApp.getInstance().loginWithSSOToken(token);
    }
	/**
	 * Same order as the SSO login, plus a 9 result when PTApp reports email login disabled; this
	 * is checked before the email and password are validated.
	 */
	public final int loginWithZoom(String email, String password) {
        if (!isInitialized()) {
            return 1;
        }
        if (isLoggedIn()) {
            return 101;
        }

        if (!PTApp.getInstance().isEmailLoginEnable()) {
            return 9;
        }

        if (email == null || email.length() == 0 || password == null || password.length() == 0) {
            String debugInfo = "illegal email or password. email: " + email + ", password: " + password;
            return 6;
        }

        if (mbLogining) {
            return 101;
        }

        mbLogining = true;
        // The password goes to the native layer as UTF-8 bytes produced by
        // getPasswordByteArrayWithClearance, not as a String.
        return PTApp.getInstance().loginZoom(email, getPasswordByteArrayWithClearance(password), true);
    }
	/**
	 * Returns true as soon as the logout request is issued; the actual outcome arrives later
	 * through onSDKLogoutReturn.
	 */
	public final boolean logoutZoom() {
        if (!isInitialized()) {
            return false;
        }
        PTApp.getInstance().logout(0);
        return true;
    }
	public final void removeAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        mAuthenticationListener.remove(listener);
    }
	/**
	 * Clearing the PTUI bridge when the last listener goes means network events are dropped until
	 * a listener is added again.
	 */
	public final void removeNetworkConnectionListener(NetworkConnectionListener listener) {
        mNetworkConnectionListener.remove(listener);
        if (mNetworkConnectionListener.size() == 0) {
            PTUI.getInstance().setNetworkConnectionListener(null);
        }
    }
	public final void setDomain(String domain) {
        if (domain == null || domain.length() <= 0) return;
        domain = formatDomain(domain);
        mDomain = domain.split("://")[1];
        AppContext appContext = new AppContext("config");
        appContext.setKeyValue(
                "conf.webserver", domain, AppContext.APP_NAME_CHAT);
        appContext.setKeyValue(
                "conf.webserver.before.cn", domain, AppContext.APP_NAME_CHAT);

        PTApp.getInstance().configZoomDomain(domain);

        String debugInfo = "setDomain, set Zoom domain as " + mDomain;
    }
	/**
	 * Locale handling is delegated to LanguageUtil; getSdkLocale reads back through the same
	 * utility.
	 */
	public final void setSdkLocale(final Context context, final Locale locale) {
            LanguageUtil.setAppLocale(context, locale);
    }
	public final void setShowProxyServerDialogImmediatelyIfNeeded(boolean showImmediately) {
		ProxyDialogSettings.getInstance().setShowProxyServerDialogImmediatelyIfNeeded(showImmediately);
    }
	/**
	 * Returns false without switching for an empty domain, a missing or uninitialised Mainboard,
	 * or a formatted domain equal to PTApp's current web domain. Otherwise PTApp's result is
	 * returned, and mDomain is updated only when it reports success.
	 */
	public final boolean switchDomain(String domain, boolean reset) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            return false;
        }
        domain = formatDomain(domain);
        if (domain.equals(PTApp.getInstance().getWebDomain())) {
            return false;
        }
        boolean ret = PTApp.getInstance().switchDomain(domain, reset);
        if (ret) {
            mDomain = domain.split("://")[1];
            String debugInfo = "switchDomain, set Zoom domain as " + mDomain;
        }
        return ret;
    }
	public final Locale getSdkLocale(final Context context) {
        return LanguageUtil.getAppLocale(context);
    }
	/**
	 * Tries a login with the locally stored token, picked by PTApp's login type: 100 uses the
	 * normal token and 101 the SSO token.
	 */
	public final int tryAutoLoginZoom() {
        if (!isInitialized()) {
            return 1;
        }

        if (mbLogining) {
            return 101;
        }

        mbLogining = true;

        // Starts at 101, so a login type other than 100 or 101 returns 101 and, being non-zero,
        // clears the flag below.
        int ret = 101;
        if (PTApp.getInstance().getPTLoginType() == 100) {
            ret = PTApp.getInstance().loginZoomWithLocalTokenForType(100);
        } else if (PTApp.getInstance().getPTLoginType() == 101) {
            ret = PTApp.getInstance().loginSSOWithLocalToken();
        }

        // A login that failed to start produces no later login event to clear the flag, so it is
        // cleared here; on 0 it stays set until onSDKLoginReturn.
        if (ret != 0) {
            mbLogining = false;
        }
        return ret;

    }
	private String formatDomain(String domain) {
        if (domain == null) {
            return domain;
        }
        while (true) {
            if (domain.length() == 0) {
                break;
            }

            if (domain.endsWith("/")) {
                domain = domain.substring(0, domain.length() - 1);
                continue;
            }

            if (!(domain.startsWith("http://") || domain.startsWith("https://"))) {
                domain = "https://" + domain;
            }

            break;
        }

        return domain;
    }
	/**
	 * Copies the password into a char array and hands it to ZmStringUtils for UTF-8 conversion.
	 */
	private byte[] getPasswordByteArrayWithClearance(String password) {
        char[] pwd = new char[password.length()];
        password.getChars(0, password.length(), pwd, 0);
        return ZmStringUtils.charArray2UTF8ByteArrayWithClearance(pwd);
    }
	/**
	 * Builds a new ProxySettingNotification for each listener, so listeners never share one
	 * notification object.
	 */
	private void onProxySettingNotification(String proxy, int type) {
        Object[] listeners = mNetworkConnectionListener.getAll();
        if (listeners != null && listeners.length != 0) {
            for (Object ilistener : listeners) {
                NetworkConnectionListener listener = (NetworkConnectionListener) ilistener;
                ProxySettingNotification n = new ProxySettingNotification();
                n.setProxyHost(proxy);
                n.setProxyType(type);
                listener.onProxySettingNotification(n);
            }
        }
    }

    // Maps an SDK auth result code to the error code reported to the initialize listener.
    private int mappingError(int v) {
        // Example: 3024 gives 2, 124 gives 5, 3112 gives 4, and any other code, such as 999, gives
        // 100.
        switch (v) {
            case 3023:
            case 3024:
            case 3025:
                return 2;
            case 124:
                return 5;
            case 3112:
                return 4;
            default:
                return 100;
        }
    }

    // Maps a login/logout result code to the result code reported to authentication listeners.
    private int mappingLoginResult(int v) {
        // Only the listed codes map to 0 through 10; for example, 407 gives 5, and any unlisted
        // code gives 100.
        switch (v) {
            case 0:
                return 0;
            case 2104:
                return 1;
            case 1001:
                return 2;
            case 1002:
                return 3;
            case 1019:
                return 4;
            case 407:
                return 5;
            case 1050:
                return 6;
            case 3084:
                return 7;
            case 3085:
                return 8;
            case 3086:
                return 9;
            case 1006:
                return 10;
            default:
                return 100;
        }
    }

    /**
     * Handles the async auth result. It clears the verifying flag first, so a later verifyApp call
     * can start a new auth from any branch.
     */
    private void onSDKAuth(int ret) {
        mbVerifying = false;

        if (ret == 0) {
            // On success the key and JWT stored by verifyApp are saved for the repeat-initialize
            // shortcut, while the saved secret is always null.
            PreferenceUtil.saveBooleanValue(getPreferenceKeyIsAppVerified(), true);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedJwtToken(), mJwtToken);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedAppKey(), mAppKey);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedAppSecret(), null);
            if (mInitializeListener != null && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(0, 0);
            }
            stopListenNetworkState();

        } else if (ret == 124) {
            // For 124 and 3112 the stored verification state is left as it was, and the network
            // receiver is not stopped.
            if (mInitializeListener != null && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(mappingError(ret), ret);
            }

        } else if (ret == 3112) {
            if (mInitializeListener != null && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(mappingError(ret), ret);
            }

        } else if (ret == 3023
                || ret == 3024
                || ret == 3025) {
            // These three codes wipe all stored verification data, so the next initialize cannot
            // take the already-verified shortcut.
            PreferenceUtil.saveBooleanValue(getPreferenceKeyIsAppVerified(), false);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedJwtToken(), null);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedAppKey(), null);
            PreferenceUtil.saveStringValue(getPreferenceKeyLastVerifiedAppSecret(), null);

            if (mInitializeListener != null && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(mappingError(ret), ret);
            }
            stopListenNetworkState();
        } else {
            // Any other code is reported as 3, with the raw code as the second argument.
            if (mInitializeListener != null && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(3, ret);
            }
        }
    }

    /**
     * The flag is cleared before listeners run, so a listener can start a new login from inside
     * its callback.
     */
    private void onSDKLoginReturn(long lResult) {
        mbLogining = false;
        Object[] listeners = mAuthenticationListener.getAll();
        if (listeners != null && listeners.length != 0) {
            for (Object ilistener : listeners) {
                ZoomSDKAuthenticationListener listener = (ZoomSDKAuthenticationListener) ilistener;
                listener.onZoomSDKLoginResult(lResult);
            }
        }
    }

    /**
     * Logout results are forwarded to the same authentication listeners; no login flag is touched
     * here.
     */
    private void onSDKLogoutReturn(long lResult) {
        Object[] listeners = mAuthenticationListener.getAll();
        if (listeners != null && listeners.length != 0) {
            for (Object ilistener : listeners) {
                ZoomSDKAuthenticationListener listener = (ZoomSDKAuthenticationListener) ilistener;
                listener.onZoomSDKLogoutResult(lResult);
            }
        }
    }

    /**
     * Ignores events with no certificate item; otherwise each listener gets its own
     * SSLCertVerifyNotification built from the event.
     */
    private void onSSLCertVerifyNotification(VerifyCertEvent inf) {
        if (inf == null || inf.cert_item_ == null) return;
        Object[] listeners = mNetworkConnectionListener.getAll();
        if (listeners != null && listeners.length != 0) {
            for (Object ilistener : listeners) {
                NetworkConnectionListener listener = (NetworkConnectionListener) ilistener;
                listener.onSSLCertVerifyNotification(new SSLCertVerifyNotification(inf));
            }
        }
    }

    /**
     * Notifies both the authentication listeners and, if still reachable, the initialize listener.
     */
    private void onZoomAuthIdentityExpired() {
        Object[] listeners = mAuthenticationListener.getAll();
        if (listeners != null && listeners.length != 0) {
            for (Object ilistener : listeners) {
                ZoomSDKAuthenticationListener listener = (ZoomSDKAuthenticationListener) ilistener;
                listener.onZoomAuthIdentityExpired();
            }
        }
        if (mInitializeListener != null && mInitializeListener.get() != null) {
            mInitializeListener.get().onZoomAuthIdentityExpired();
        }
    }

    /**
     * Listeners are told the identity expired without the error code being passed on.
     */
    private void onZoomIdentityExpired(long lResult) {
        Object[] listeners = mAuthenticationListener.getAll();
        if (listeners != null && listeners.length != 0) {
            for (Object ilistener : listeners) {
                ZoomSDKAuthenticationListener listener = (ZoomSDKAuthenticationListener) ilistener;
                listener.onZoomIdentityExpired();
            }
        }
    }

    /**
     * Nulling the field after unregistering makes a second call do nothing.
     */
    private void stopListenNetworkState() {
        if (mNetworkStateReceiver != null) {
            mContext.unregisterReceiver(mNetworkStateReceiver);
            mNetworkStateReceiver = null;
        }
    }

    /**
     * Needs either a non-empty key and secret or a non-empty JWT. Otherwise it reports 2 with no
     * native call. The real result comes later from PTApp through mSDKAuthListener into onSDKAuth.
     */
    private void verifyApp(String appKey, String appSecret, String jwtToken, boolean autoRetryVerifyApp) {
        if ((TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret))
                && TextUtils.isEmpty(jwtToken)) {
            String errInfo = "illegal app key and secret or jwtToken. Key: " + appKey + ", Secret: " + appSecret + ", jwtToken: " + jwtToken;
            if (mInitializeListener != null && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(2, 0);
            }
            return;
        }

        // While an auth is in flight, further calls are dropped, and their listener receives
        // nothing from this call.
        if (mbVerifying) return;
        PTUI.getInstance().addSDKAuthListener(mSDKAuthListener);
        mbAutoRetryVerifyApp = autoRetryVerifyApp;
        mbVerifying = true;
        // Kept so onSDKAuth can persist exactly the credentials that were verified.
        mAppKey = appKey;
        mJwtToken = jwtToken;
        // A false return means the request was not started; the caller is told 1.
        if (!PTApp.getInstance().sdk_Auth(appKey, appSecret, jwtToken))
        {
            if (mInitializeListener != null && mInitializeListener.get() != null) {
                mInitializeListener.get().onZoomSDKInitializeResult(1, 0);
            }
        }
    }

    /**
     * Forwards PTUI auth results to onSDKAuth on this singleton.
     */
    public PTUI.ISDKAuthListener mSDKAuthListener = new PTUI.ISDKAuthListener() {

        @Override
        public void onSDKAuth(int returnValue) {
            ZoomSDK.this.onSDKAuth(returnValue);
        }
    };

    public PTUI.IPTUIListener mPTUIListener = new PTUI.IPTUIListener() {
        @Override
        public void onDataNetworkStatusChanged(boolean dataNetworkAvailable) {
            return;
        }

        @Override
        public void onPTAppEvent(int eventId, long wParam) {
            // Event 0 is login and 1 is logout. wParam is cast to int and mapped by
            // mappingLoginResult before it is dispatched.
            switch (eventId) {
                case 0: // login
                    ZoomSDK.this.onSDKLoginReturn(ZoomSDK.this.mappingLoginResult((int) wParam));
                    break;
                case 1: // logout
                    ZoomSDK.this.onSDKLogoutReturn(ZoomSDK.this.mappingLoginResult((int) wParam));
                default:
                    break;
            }
        }

        @Override
        public void onPTAppCustomEvent(int id, long wParam) {
            return;
        }
    };

    public PTUI.INotifyZAKListener mNotifyZAKListener = new PTUI.INotifyZAKListener() {
        @Override
        public void notifyZAKRefreshFailed(int errorCode) {
            // Only these two refresh error codes count as an expired identity: the user is logged
            // out if signed in, then listeners are notified.
            if (errorCode == 1001 || errorCode == 1134) {
                if (ZoomSDK.this.isLoggedIn()) {
                    ZoomSDK.this.logoutZoom();
                }
                ZoomSDK.this.onZoomIdentityExpired((long) errorCode);
            }

        }
    };

    /**
     * Registered only while network listeners exist; it forwards proxy and certificate events to
     * every one of them.
     */
    public PTUI.INetworkConnectionListener mPTNetworkConnectionListener = new PTUI.INetworkConnectionListener() {

        @Override
        public void onProxySettingNotification(String proxy, int type) {
            ZoomSDK.this.onProxySettingNotification(proxy, type);

        }

        @Override
        public void onSSLCertVerifyNotification(VerifyCertEvent inf) {
            ZoomSDK.this.onSSLCertVerifyNotification(inf);

        }
    };

    public PTAppAPI4SDKSinkUI.IPTAppAPI4SDKSinkUIListener mIPTAppAPI4SDKSinkUIListener = new PTAppAPI4SDKSinkUI.IPTAppAPI4SDKSinkUIListener() {
        @Override
        public void Notify_VideoConfInstanceDestroyed() {
            // The meeting service exists only if getMeetingService was called before; otherwise
            // the notification is dropped.
            if (mMeetingService != null) {
                mMeetingService.notifyVideoConfInstanceDestroyed();
            }
        }

        @Override
        public void Notify_AuthTokenExpiredNotification() {
            onZoomAuthIdentityExpired();

        }
    };

    /**
     * Builds the key from the package name in mContext, so it can only be called after initialize
     * has stored a context. For example, package p gives p.is_app_verified.
     */
    public final String getPreferenceKeyIsAppVerified() {
        return mContext.getPackageName() + KEY_IS_APP_VERIFIED;
    }

    public final String getPreferenceKeyLastVerifiedAppKey() {
        return mContext.getPackageName() + KEY_LAST_VERIFIED_APP_KEY;
    }

    public final String getPreferenceKeyLastVerifiedAppSecret() {
        return mContext.getPackageName() + KEY_LAST_VERIFIED_APP_SECRET;
    }

    public final String getPreferenceKeyLastVerifiedJwtToken() {
        return mContext.getPackageName() + KEY_LAST_VERIFIED_JWT_TOKEN;
    }
	
}
