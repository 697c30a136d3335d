/*
 * Connects a host app to a separately installed EMM app and to a secure access gateway (SAG), then
 * issues credentials, HTTP clients and socket factories that route through that gateway. getState
 * must run first: it stores the application context, finds the EMM package, prepares preferences
 * and the SAG SDK, checks the manifest app key and binds the app-config and proxy services,
 * leaving the outcome in initErrorCode, which most public calls check before doing anything.
 * activatePlatform2 activates the gateway and saves server and account data to preferences.
 * activate and requestAccreditInfo then run a chain of requests 3321, 3322 and 3324 through
 * AccreditHandler, while queryAccreditInfo runs the same steps synchronously. Client and
 * socket-factory getters reactivate the gateway from the saved proxy address when needed.
 * App-config and SSO requests made before the config service connects wait in pendingListeners and
 * are replayed when it connects.
 */
package com.obvivex.seccom;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meltera.ssosublibrary.RpSSOApi;
import com.obvivex.seccom.accredit.ActivationParameter;
import com.obvivex.seccom.accredit.callback.AccreditInfoListener;
import com.obvivex.seccom.accredit.callback.ActiveListener;
import com.obvivex.seccom.accredit.callback.AppConfigListener;
import com.obvivex.seccom.accredit.callback.ShareKeyListener;
import com.obvivex.seccom.accredit.model.AccessRespModel;
import com.obvivex.seccom.accredit.model.AccreditInfo;
import com.obvivex.seccom.accredit.model.IdsModel;
import com.obvivex.seccom.accredit.model.PlatformActivationInfo;
import com.obvivex.seccom.accredit.sso.SsoListener;
import com.obvivex.seccom.sag.AuthInfoProvider;
import com.obvivex.seccom.sag.AuthToken;
import com.obvivex.seccom.sag.HttpClientProvider;
import com.obvivex.seccom.sag.NSAGaSDK;
import com.obvivex.seccom.sag.SAGException;
import com.obvivex.seccom.sag.Server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.spec.KeySpec;
import java.util.HashMap;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * secSDK proxy 入口
 * 初始化完成后，才可以产生访问SAG的HttpClient
 */
public class SecComSdk implements AccreditApi {

    /**
     * Log tag for every logging call in this class; some calls prefix it with "SecComSDK:".
     */
    public static final String TAG = "com.obvivex.seccom.b";

    /**
     * Set by resolveEmmPackage and used as the target package of every bind and wake-up intent.
     * Comparing it with the app's own package name tells whether the SDK is running inside the EMM
     * app itself, which skips gateway activation and active-listener handling.
     */
    public static String emmPackageName = "";

    /**
     * Fallback package used by resolveEmmPackage only when no service handles the callback action
     * but this package is installed.
     */
    public static String defaultEmmPackage = "com.nq.mdm";

    /**
     * Result of HostServiceConnection.getHostService(); null means the proxy service is not
     * connected yet, so callers bind instead of using it. logout clears it.
     */
    public static EmmProxyService shareKeyConnection;

    /**
     * Server id looked up in the auth token's server list by saveServerInfo; the matching entry
     * supplies the EMM address.
     */
    public static String emmServerId = "emmServerAddress";

    public static String idsServerId = "idsServerAddress";

    /**
     * Tenant used when the caller gives none, in isSameAccount and activatePlatform2; other paths
     * use the literal "mdm", which has the same value.
     */
    public static String defaultTenantId = "mdm";

    /**
     * Single static connection shared by all instances: bindEmmProxyService passes it to
     * bindService after setCallback, and logout unbinds it.
     */
    public static HostServiceConnection shareKeyManager = new HostServiceConnection();

    /**
     * Filled from the EMM_SDK_APP_KEY meta-data in checkAppKey and compared there with the key
     * expected for this package.
     */
    public String appKey;

    /**
     * Set by checkAppKey during getState; used as the argument of the app-config queries and as
     * the suffix of the config-update broadcast action.
     */
    public String appPackageName;

    /**
     * Application context stored by getState; nearly every method dereferences it, so getState has
     * to run before them.
     */
    public Context context;

    /**
     * Cached credentials for gateway clients. loadAuthProvider rebuilds it lazily from
     * preferences, and activatePlatform2 and saveAccount replace it.
     */
    public AuthInfoProvider authProvider;

    public NSAGaSDK sagSdk;

    /**
     * Set in getState from NetworkUtils2.getAppLabel for this package and handed to the proxy
     * connection in bindEmmProxyService and notifyActive.
     */
    public static String packageSignature;

    /**
     * Remote config interface; null before the connection arrives, after a disconnect and after
     * logout. While it is null, requests are parked in pendingListeners instead of being sent.
     */
    public IAppConfigService appConfigService;

    /**
     * Cached text of the version.txt asset, loaded on demand by getPassToken.
     */
    public static String version;

    /**
     * Remaining wake-up retries for bindAppConfigService. It only counts down on failed binds and
     * goes back to 4 once it reaches zero, so every full failure sequence allows four retries.
     */
    public int bindRetries = 4;

    /**
     * 0 after a good getState. It becomes -2 for a null context, -3 or -4 from checkAppKey, -8
     * when the EMM app is missing or the proxy bind fails, and -7 after a remote failure in
     * queryAppConfig. Activation and credential calls still accept -8, but requestAppConfig,
     * unregisterAppConfigListener, ssoLogin and registerActiveListener reject any non-zero value.
     */
    public int initErrorCode = 0;

    /**
     * Lets logout unregister appConfigReceiver only after requestAppConfig has registered it.
     */
    public boolean receiverRegistered;

    /**
     * 用来缓存没有注册成功时监听器
     * "platform" 表示监听器是IAppConfigService.getPlatformConfig的监听器
     * "app" 表示监听器是IAppConfigService.getAppConfig的监听器
     * "sso" 表示监听器是IAppConfigService.registerCallback的监听器
     */
    public HashMap<String, ListenerHolder> pendingListeners = new HashMap<>();

    /**
     * 家庭应用设备激活
     */
    private boolean activateSagServer(String host, int port) throws SAGException, IOException {
        // The gateway's current activation state decides whether the activation request has to be
        // sent.
        boolean activated;
        activated = sagSdk.isActivated();

        // Built as "host:port" so it can be compared with the proxy address saved by
        // ProxyAuthHelper.
        String ipAddr = host + ":" + port;

        // Used only for the log line.
        boolean isNeed = activated && !ipAddr.equals(ProxyAuthHelper.getProxyIp(context));
        Logger.logDebug(TAG, "SAG is activated : " + activated + " ,need reactivate: " + isNeed);

        // Activates when the gateway is inactive, or when it is active but saved for another
        // address. For example, saved "a:443" with a request for a:8443 causes reactivation, while
        // a request for a:443 returns true without any request.
        if (!activated || activated && !ipAddr.equals(ProxyAuthHelper.getProxyIp(context))) {
            Logger.logDebug(TAG, "activate SAG...");
            HttpHost httpHost = new HttpHost(host, port, "https");
            // The result of the activation replaces the flag; SAGException and IOException pass to
            // the caller, which maps them to error codes.
            activated = sagSdk.activate(httpHost);
        }
        return activated;
    }

    private UserAuthInfo createAuthProvider(int idpType, String userName, String password,
            String tenantId) {
        // Always passes bActive false, so for idpType 1 the user name is the "#ID_TOKEN#" marker
        // and the password is expected to be a stored ID token.
        return createAuthProviderFor(idpType, userName, password, tenantId, false);
    }

    private UserAuthInfo createAuthProviderFor(int idpType, String userName, String password,
            String tenantId, boolean bActive) {
        // idpType 0 builds "user@tenant" with the password. idpType 1 puts a fixed marker in the
        // user-name slot and the passcode or token in the password; bActive picks the other
        // marker, which is used only during activation. Any other type logs an error and returns
        // null, which activatePlatform2 reports as -18.
        UserAuthInfo authInfoProvider = null;
        if (idpType == 0) {
            authInfoProvider = new UserAuthInfo(buildUserIdentity(userName, tenantId), password);
        } else if (idpType == 1) {
            if (bActive) {
                authInfoProvider = new UserAuthInfo("#WEWORKCODE#", password);
            } else {
                authInfoProvider = new UserAuthInfo("#ID_TOKEN#", password);
            }

        } else {
            Logger.logSevere(TAG, "getAuthProvider failed");
        }

        // Keeps the log line from dereferencing a null provider.
        String authName =
                authInfoProvider == null ? "authInfoProvider is null !!!" : authInfoProvider.getUserName();
        Logger.logInfo(TAG, "getAuthProvider, idpType=" + idpType + ", username=" + authName);
        return authInfoProvider;
    }

    private String buildUserIdentity(String userName, String tenantId) {
        // An empty tenant becomes "mdm", so ("user", "") gives "user@mdm".
        if (StringUtil2.isEmpty(tenantId)) {
            tenantId = "mdm";
        }
        return userName + "@" + tenantId;
    }

    /**
     * Returns null for empty input or when "idsServer" is missing or null. Each field is copied
     * only when present and non-null, so absent fields keep IdsModel's defaults. A JSONException
     * is logged, and the model built so far, which may be null, is returned.
     */
    private IdsModel parseIdsModel(String attr) {
        if (StringUtil2.isEmpty(attr)) {
            return null;
        }
        IdsModel idsModel = null;
        try {
            JSONObject json = new JSONObject(attr);
            if (json.isNull("idsServer")) {
                return null;
            }
            JSONObject idsObj = json.getJSONObject("idsServer");
            idsModel = new IdsModel();
            if (!idsObj.isNull("ip")) {
                idsModel.host = idsObj.getString("ip");
            }
            if (!idsObj.isNull("port")) {
                idsModel.port = idsObj.getString("port");
            }
            if (!idsObj.isNull("url")) {
                idsModel.url = idsObj.getString("url");
            }
            if (!idsObj.isNull("protocol")) {
                idsModel.protocol = idsObj.getString("protocol");
            }
            if (!idsObj.isNull("tokenagentKey")) {
                idsModel.tokenagentKey = idsObj.getString("tokenagentKey");
            }
            if (!idsObj.isNull("tokenagentSecret")) {
                idsModel.tokenagentSecret = idsObj.getString("tokenagentSecret");
            }
        } catch (JSONException e) {
            Logger.logSevere(TAG, "IDS getAttribute error :" + e.toString());
        }
        return idsModel;
    }

    /**
     * Holds the same class lock as registerPendingListener, so a listener cannot be parked between
     * the service being set and the queue being drained. The service is assigned first so the
     * replayed calls reach it. Waiting requests are drained in this order: platform query, app
     * query, SSO callback. Each entry is removed before its call runs. Android runs connection
     * callbacks on the main thread, so the replayed queries run there too.
     */
    private void onAppConfigConnected(IBinder service) {
        synchronized (SecComSdk.class) {
            appConfigService = IAppConfigService.IAppConfigServiceStub.asInterface(service);
            ListenerHolder holder;
            //处理挂起的查询platform 的监听器
            if ((holder = pendingListeners.get("platform")) != null
                    && holder.appConfigListener != null) {
                AppConfigListener listener = holder.appConfigListener;
                pendingListeners.remove("platform");
                queryAppConfig(true, listener);
            }
            //处理挂起的查询 app 的监听器
            if ((holder = pendingListeners.get("app")) != null && holder.appConfigListener != null) {
                AppConfigListener listener = holder.appConfigListener;
                pendingListeners.remove("app");
                queryAppConfig(false, listener);
            }
            //处理挂起的 sso 的监听器
            if ((holder = pendingListeners.get("sso")) != null && holder.ssoListener != null) {
                SsoListener listener = holder.ssoListener;
                pendingListeners.remove("sso");
                requestSsoAuth(listener);
            }

        }
    }

    /**
     * Passed to bindService by bindAppConfigService and unbound in logout.
     */
    public ServiceConnection appConfigConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes later requests park again; registerAppConfigListener
            // also rebinds in that case.
            appConfigService = null;
            Logger.logSevere(TAG, "appConfigCon  onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.logSevere(TAG, " appConfigCon onServiceConnected");
            onAppConfigConnected(service);
        }
    };

    /**
     * Gets the singleton SAG SDK for this context and records its activation state. It also
     * installs a provider so the SAG SDK builds its own HTTP clients through
     * HttpClientFactory.createDefaultClient with this context.
     */
    private void initSagSdk() {
        //取得SecCom & NSAGa SDK的句柄，并完成默认设置
        sagSdk = NSAGaSDK.getInstance(context);
        sagActivated = sagSdk.isActivated();
        // secCom 提供NSAGaSDK的HttpClient获取回调
        sagSdk.setHttpClientProvider(new HttpClientProvider() {
            @Override
            public HttpClient getHttpClient() {
                return HttpClientFactory.createDefaultClient(context);
            }
        });
    }

    /**
     * Any installed service that answers the callback action wins, and its package becomes the EMM
     * package. If none resolves, defaultEmmPackage is used only when it is installed. Otherwise
     * emmPackageName keeps its previous value, which is empty on first use.
     */
    private void resolveEmmPackage() {
        Intent intent = new Intent();
        intent.setAction("com.obvivex.emmsdk.service.SeccomSDKCallBackService");
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveService(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            emmPackageName = resolveInfo.serviceInfo.packageName;
            Logger.logDebug(TAG, " find   out  the main application package name  is  :" + emmPackageName);
        } else {
            boolean isInstall = isPackageInstalled(context, defaultEmmPackage);
            Logger.logDebug(TAG, " MDM application   is   install  : " + isInstall);
            if (isInstall) {
                emmPackageName = defaultEmmPackage;
            } else {
                Logger.logDebug(TAG, " MDM application   is   not install !");
            }
        }
        Logger.logDebug(TAG, " find  the main application package name  is  :" + emmPackageName);
    }

    /**
     * Returns the cached provider if there is one. Otherwise it rebuilds one from the user name,
     * "userpwd", tenant and IDP type that activatePlatform2 and saveAccount store. An empty stored
     * password returns null without caching, so the next call reads preferences again.
     */
    private AuthInfoProvider loadAuthProvider() {
        if (authProvider == null) {
            Logger.logDebug(TAG, "mAuthProvider is null");
            PreferenceHelper pref = PreferenceHelper.getInstance();
            String username = pref.getString("user_name_key");
            String pwd = pref.getString("userpwd");
            String domain = pref.getString("TenantID");
            int idpType = pref.getInt("IDP");
            Logger.logDebug(TAG, "get info form sp userName：" + username + "，tenantId："
                    + domain);
            if (StringUtil2.isEmpty(pwd)) {
                return null;
            }
            authProvider = createAuthProvider(idpType, username, pwd, domain);
            Logger.logDebug(TAG, "mAuthProvider is:" + "userName：" + authProvider.getUserName());
            return authProvider;
        } else {
            return authProvider;
        }

    }

    /**
     * Synchronized on the instance, the same lock as getHttpClient2 and createHttpClient, so only
     * one activation runs at a time. Inside the EMM app, or when the gateway is already active, it
     * returns true at once. Otherwise it reactivates from the saved proxy "host:port". Every
     * exception becomes false, and callers then return null.
     */
    private synchronized boolean ensureSagActivated() {
        if (context.getPackageName().equals(emmPackageName)) {
            return true;
        }
        if (sagSdk.isActivated()) {
            return true;
        }
        // Null when no proxy address has been saved yet (activatePlatform2 or activate save one)
        // or when the address cannot be parsed.
        final ServerAddress serverAddress = parseServerAddress(ProxyAuthHelper.getProxyIp(context));
        if (serverAddress == null) {
            return false;
        }
        Logger.logSevere(TAG, "IP*****" + serverAddress.host + ",port:" + serverAddress.port);
        try {
            return activateSagServer(serverAddress.host, serverAddress.port);
        } catch (SAGException e) {
            Logger.logDebug(TAG, "family app active SAG error :" + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Logger.logDebug(TAG, "family app active SAG error :" + e.toString());
        }
        return false;
    }

    /**
     * Reads the whole asset in one buffer sized by available() and decodes it with the platform
     * default charset. On IOException the cached version stays as it was, so getPassToken may
     * return null.
     */
    private void loadVersionFromAssets() {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("version.txt");
            int size = inputStream.available();

            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            version = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Built from preferences only, with no network call. errorCode is 0 whether or not the stored
     * values exist, and appPassToken is left unset.
     */
    private AccreditInfo createStoredAccreditInfo() {
        AccreditInfo accredit = new AccreditInfo();
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        accredit.userName = prefs.getString("user_name_key");
        accredit.hostId = prefs.getString("hostId");
        accredit.tenantId = prefs.getString("TenantID");
        accredit.errorCode = 0;
        return accredit;
    }

    /**
     * Gives -8 at once when the EMM package has no positive version code. A successful bindService
     * only means the bind was requested; the interface arrives later through appConfigConnection.
     * Each failed bind wakes the EMM app, sleeps 500 ms on the calling thread and tries again. If
     * every attempt fails, it makes 5 binds with 4 sleeps (2 seconds), then resets the counter to
     * 4 and returns false.
     */
    private boolean bindAppConfigService() {
        boolean bindRtn = false;

        int versionCode = PackageUtils.getVersionCode(context, emmPackageName);
        boolean isExeistMDM = versionCode > 0;
        if (!isExeistMDM) {
            Logger.logDebug(TAG, "Emm not install");
            initErrorCode = -8;
            return false;
        }

        Intent bindIntent =
                new Intent("com.nq.enterprise.sdk.aidl.appconfig").setPackage(emmPackageName);
        bindRtn = context.bindService(bindIntent, appConfigConnection, Context.BIND_AUTO_CREATE);
        if (!bindRtn) {
            Logger.logDebug(TAG, "bind appconfig service fail.....");
            Logger.logDebug(TAG, "start wake up Emm......");
            //尝试唤醒emm，最多尝试四次
            if (bindRetries > 0) {
                bindRetries--;
                wakeUpEmm();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Logger.logSevere(TAG, "sleep error" + e.toString());
                }
                bindRtn = bindAppConfigService();
            } else {
                bindRetries = 4;
            }
        }
        Logger.logDebug("SecComSDK:" + TAG, "1.1: bind AppConfig Service");
        return bindRtn;
    }

    //尝试唤醒emm
    private void wakeUpEmm() {
        // Starts an explicit activity in the EMM package. FLAG_ACTIVITY_NEW_TASK is required
        // because the stored context is an application context, not an Activity.
        Intent wakeIntent = new Intent();
        wakeIntent.setAction("com.obvivex.emmsdk.component.ui.action.EmptyActivity");
        wakeIntent.setClassName(emmPackageName, "com.obvivex.emmsdk.component.ui.EmptyActivity");
        wakeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(wakeIntent);
    }

    /**
     * Returns -3 when the package cannot be found or the EMM_SDK_APP_KEY meta-data is missing. It
     * returns -4 when the value differs from AppKeyHelper.getAppKey for this package, and 0 when
     * they match. appPackageName is set first as a side effect, even when the check fails.
     */
    private int checkAppKey() {
        appPackageName = context.getPackageName();
        ApplicationInfo appInfo = null;
        String authKey = null;
        //获取appKey
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(appPackageName, PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle == null || bundle.getString("EMM_SDK_APP_KEY") == null) {
                Logger.logSevere("SecComSDK:" + TAG, "1.4 appKey is not set!");
                return -3;
            }
            appKey = bundle.getString("EMM_SDK_APP_KEY");
            Logger.logDebug("SecComSDK:" + TAG, "1.4 appKey is:" + appKey);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logSevere("SecComSDK:" + TAG, "1.4 meta-data for appKey is not set!");
            e.printStackTrace();
            return -3;
        }
        //校验appKey
        authKey = AppKeyHelper.getAppKey(appPackageName);
        if (!authKey.equals(appKey)) {
            return -4;
        }
        return 0;
    }

    /**
     * Synchronous form of step 3322, used by queryAccreditInfo. Parameters are completed by
     * RequestDispatcher.attachParams, and the caller checks emmAccessKey in the returned model.
     */
    private AccessRespModel fetchPlatformKey() {
        Logger.logDebug(TAG, " >>>2. getPlatformKey() ...");
        IntPair key = new IntPair(3322);
        RequestParams params = new RequestParams();
        params = RequestDispatcher.attachParams(context, key, params);
        AccessTokenFetcher appPassFetcher =
                new AccessTokenFetcher(context, 3322, params, null);
        AccessRespModel accessRespModel = appPassFetcher.fetchAccess();
        return accessRespModel;
    }

    /**
     * Splits on ':' and uses only the first two pieces. "h:443" gives (h, 443), "h" gives null,
     * "h:abc" logs and gives null, and "a:1:2" gives (a, 1).
     */
    private ServerAddress parseServerAddress(String serverAddress) {
        if (StringUtil2.isEmpty(serverAddress)) {
            return null;
        }
        String[] tokens = serverAddress.split(":");
        if (tokens == null || tokens.length < 2) {
            return null;
        } else {
            String host = tokens[0];
            String ip = tokens[1];
            try {
                return new ServerAddress(host, Integer.parseInt(ip));
            } catch (NumberFormatException e) {
                Logger.logSevere(TAG, "invalid proxy port: " + ip);
                return null;
            }
        }
    }

    /**
     * Mutable credentials handed to the SAG SDK; activatePlatform2 uses the setters to swap in the
     * ID token after authentication.
     */
    public class UserAuthInfo implements AuthInfoProvider {
        public String userName;
        public String password;

        public UserAuthInfo(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        public String getPassword() {
            return password;
        }

        @Override
        public String getUserName() {
            return userName;
        }
    }

    /**
     * Returns the resolved EMM package name, which is empty when no EMM app was found.
     */
    @Override
    public String getHostId() {
        return emmPackageName;
    }

    /**
     * Returns the version.txt text, loading it the first time it is empty; it stays null if the
     * asset cannot be read.
     */
    @Override
    public String getPassToken() {
        if (TextUtils.isEmpty(version)) {
            loadVersionFromAssets();
        }
        return version;
    }

    /**
     * Resets all HTTP clients, then unbinds both services. IllegalArgumentException, which Android
     * throws for a connection that is not bound, is caught. It then drops the service references,
     * unregisters the update receiver if it was registered, deactivates the gateway and clears
     * stored preferences, so later credential checks find nothing saved.
     */
    @Override
    public void logout() {
        Logger.logSevere(TAG, "------finish------");
        HttpClientFactory.resetAll();
        if (context != null) {
            try {
                context.unbindService(appConfigConnection);
            } catch (IllegalArgumentException e) {
                Logger.logDebug(TAG, "appConfig service not bound");
            }
            try {
                context.unbindService(shareKeyManager);
            } catch (IllegalArgumentException e) {
                Logger.logDebug(TAG, "EmmProxy service not bound");
            }
        }
        appConfigService = null;
        shareKeyConnection = null;
        if (receiverRegistered) {
            context.unregisterReceiver(appConfigReceiver);
            appConfigReceiver = null;
            receiverRegistered = false;
        }
        if (sagSdk != null) {
            sagSdk.deactivate();
        }
        PreferenceHelper.getInstance().clear(context);
    }

    /**
     * Delegates to NESaSDK.init.
     */
    @Override
    public void refresh() {
        NESaSDK.init();
    }

    /**
     * Resets only the current HTTP client through HttpClientFactory.resetHttpClient, while logout
     * and activatePlatform2 call resetAll.
     */
    @Override
    public void release() {
        HttpClientFactory.resetHttpClient();
    }

    /**
     * Compares "address:port" with the saved proxy address, and the password, tenant and user name
     * with the stored "pincode", "TenantID" and "user_name_key". An empty tenant is compared as
     * defaultTenantId, so ("", stored "mdm") matches. Callers reject empty user name and password
     * before calling, since both are dereferenced.
     */
    private boolean isSameAccount(String serverAddress, String serverPort, String tenantId,
            String userName, String passWord) {
        String curAddress = serverAddress + ":" + serverPort;
        PreferenceHelper pref = PreferenceHelper.getInstance();
        String oldProxyAddress = ProxyAuthHelper.getProxyIp(context);
        String oldUserName = pref.getString("user_name_key");
        String oldPassWord = pref.getString("pincode");
        String oldTenantId = pref.getString("TenantID");
        String curTenantId = StringUtil2.isEmpty(tenantId) ? defaultTenantId : tenantId;
        if (!curAddress.equals(oldProxyAddress) || !passWord.equals(oldPassWord) || !curTenantId.equals(oldTenantId)
                || !userName.equals(oldUserName)) {
            return false;
        }
        return true;
    }
    /**
     * Created once by requestAppConfig and reused; logout unregisters it and sets it to null.
     */
    public BroadcastReceiver appConfigReceiver;

    /**
     * Only the most recent requestAppConfig listener receives config updates, because the receiver
     * forwards to this field.
     */
    private AppConfigListener appConfigUpdateListener;

    /**
     * 获取家族应用配置
     */
    @Override
    public void requestAppConfig(final AppConfigListener listener) {
        // Silently ignores a null listener; any non-zero init code, including -8, fails at once.
        if (listener == null) {
            return;
        }
        if (initErrorCode != 0) {
            listener.onFailure(initErrorCode);
            return;
        }

        // The config is not fetched here. Each update broadcast makes the receiver call
        // registerAppConfigListener and forward the result to the latest listener.
        appConfigUpdateListener = listener;
        if (appConfigReceiver == null) {
            appConfigReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    Logger.logDebug(TAG, "got appConfig update broadcast");

                    registerAppConfigListener(new AppConfigListener() {
                        @Override
                        public void onFailure(int errorCode) {
                            Logger.logDebug(TAG, "get appconfig update failed with:" + errorCode);
                            appConfigUpdateListener.onFailure(errorCode);
                        }

                        @Override
                        public void onSuccess(String jsonConfig) {
                            Logger.logDebug(TAG, "get appconfig update success with result:" + jsonConfig);
                            appConfigUpdateListener.onSuccess(jsonConfig);

                        }
                    });
                }
            };
        }
        //注册用于 EMM 下发元数据更新通知的广播接收器。
        // 开发者应用自定义其 app 内接收到元数据修改通知后的行为。
        // 如重新调用 IAppConfigService 的各个相关接口获取最新的元数据并更新开发者应用 app 内的元数据。
        IntentFilter filter =
                new IntentFilter("com.nq.enterprise.sdk.appconfigupdate." + appPackageName);
        // The action is the prefix plus this package name, so for package "p" it is
        // "com.nq.enterprise.sdk.appconfigupdate.p". Each call registers the receiver again.
        this.context.registerReceiver(appConfigReceiver, filter);
        receiverRegistered = true;
    }

    @Override
    public int getState(Context context) {
        if (context == null) {
            return (initErrorCode = -2);
        }

        this.context = context.getApplicationContext();

        resolveEmmPackage();
        packageSignature = NetworkUtils2.getAppLabel(this.context, this.context.getPackageName());

        PreferenceHelper.getInstance().init(this.context);

        initSagSdk();

        initErrorCode = checkAppKey();

        RpSSOApi.init(this.context);
        bindAppConfigService();
        bindEmmProxyService(this.context, null);
        return initErrorCode;
    }

    @Override
    public AbstractHttpClient getSslHttpClient() {
        return HttpClientFactory.createDefaultClient(this.context);
    }

    @Override
    public void registerActiveListener(ActiveListener listener) {
        if (initErrorCode != 0) {
            if (listener != null) {
                listener.onReady(initErrorCode);
            }
            return;
        }
        if (context.getPackageName().equals(emmPackageName)) {
            Logger.logDebug(TAG, " current app is main application , don't need active by emm.");
            return;
        }
        shareKeyConnection = HostServiceConnection.getHostService();
        if (shareKeyConnection != null) {
            shareKeyManager.notifyActive(listener, packageSignature);
        } else {
            //0表示正常认证流程，-8表示未安装，异常结束
            int bindFlag = bindEmmProxyService(context, listener);
            if (bindFlag != 0) {
                initErrorCode = -8;
                if (listener != null) {
                    listener.onReady(-8);
                }
            }
        }
    }

    @Override
    public SocketFactory getSecureSocketFactory(boolean bTLS) {
        if (!ensureSagActivated()) {
            return null;
        }
        try {
            TrustManager[] tm = HttpClientFactory.getTrustManagers(context, bTLS);
            if (tm != null) {
                return NSAGaSDK.getInstance(context)
                        .getNSCSocketFactory(loadAuthProvider(), null, tm, null);
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.logSevere(TAG, "getNSCSSLSocketFactory errpr:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asynchronous step 3324; the result comes back to the handler as a message.
     */
    private void fetchAppPassToken(AccreditHandler handler) {
        Logger.logDebug(TAG, " >>>3. getAppPassToken() ...");
        IntPair key = new IntPair(3324);
        RequestParams params = new RequestParams();
        RequestDispatcher.execute(context, key, params, handler);
    }

    /**
     * Drives the credential chain on the looper it is given; callers pass the main looper, so
     * listener callbacks run on the main thread. Message what 1 starts step 3322, what 2 starts
     * step 3324, and what 3 builds the AccreditInfo from msg.obj and reports success. A full run
     * from activate goes 3321, then 1, then 3322, then 2, then 3324, then 3.
     */
    public class AccreditHandler extends Handler {
        public AccreditInfoListener accreditListener;

        public AccreditHandler(AccreditInfoListener listener, Looper looper) {
            super(looper);
            this.accreditListener = listener;
        }

        /**
         * what -1 reports -1 and what 61 reports -6; any other unknown code is passed to onFailure
         * unchanged. A null listener is allowed, and then nothing is reported.
         */
        @Override
        public void handleMessage(Message msg) {
            String jsonText;
            switch (msg.what) {
                case -1:
                    if (accreditListener != null) {
                        accreditListener.onFailure(-1);
                    }
                    break;
                case 1:
                    jsonText = (String) msg.obj;
                    Logger.logDebug(TAG, " 1) OK to GET_PROXY_ACCS_KEY");
                    requestPlatformKey(this);
                    break;
                case 2:
                    jsonText = (String) msg.obj;
                    Logger.logDebug(TAG, " 2) OK to GET_PLATOK to FORM_ACCS_KEY");
                    fetchAppPassToken(this);
                    break;
                case 3:
                    jsonText = (String) msg.obj;
                    Logger.logDebug(TAG, " 3) OK to GET_APP_PASS_TOKEN");
                    AccreditInfo accredit = buildAccreditInfo(jsonText);
                    if (accreditListener != null) {
                        accreditListener.onSuccess(accredit);
                    }
                    break;
                case 61:
                    if (accreditListener != null) {
                        accreditListener.onFailure(-6);
                    }
                    break;
                default:
                    if (accreditListener != null) {
                        accreditListener.onFailure(msg.what);
                    }
                    break;
            }
        }
    }

    /**
     * Asynchronous form of step 3322. Unlike fetchPlatformKey, it does not call attachParams.
     */
    private void requestPlatformKey(AccreditHandler handler) {
        Logger.logDebug(TAG, " >>>2. getPlatformKey() ...");
        IntPair key = new IntPair(3322);
        RequestParams params = new RequestParams();
        RequestDispatcher.execute(context, key, params, handler);
    }

    /**
     * The pass token is the raw message text; host and tenant come from preferences, and the user
     * name is not set, unlike createStoredAccreditInfo.
     */
    private AccreditInfo buildAccreditInfo(String jsonText) {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        AccreditInfo accredit = new AccreditInfo();
        accredit.appPassToken = jsonText;
        accredit.hostId = prefs.getString("hostId");
        accredit.tenantId = prefs.getString("TenantID");
        accredit.errorCode = 0;
        return accredit;
    }

    /**
     * Synchronous step 3321. The given user name, pincode and tenant become the request
     * parameters, and the caller checks proxyAccessKey in the result.
     */
    private AccessRespModel fetchProxyAccessKey(ContentValues values) {
        Logger.logDebug(TAG, " >>>1. getProxyAccessKey() ...");
        IntPair key = new IntPair(3321);
        RequestParams params = new RequestParams(values);
        params = RequestDispatcher.attachParams(context, key, params);
        ProxyAccessFetcher proxyAccessFetcher =
                new ProxyAccessFetcher(context, params, 3321, null);
        AccessRespModel accessRespModel = proxyAccessFetcher.fetchProxyAccess();
        return accessRespModel;
    }

    /**
     * Asynchronous step 3321, the start of the full chain; the result is posted to the handler.
     */
    private void fetchProxyAccessKeyAsync(ContentValues values, Handler handler) {
        Logger.logDebug(TAG, " >>>1. getProxyAccessKey() ...");
        IntPair key = new IntPair(3321);
        RequestParams params = new RequestParams(values);
        RequestDispatcher.execute(context, key, params, handler);
    }

    /**
     * 判断proxyAccessCrdl是否为空
     */
    private boolean needsProxyRefresh(String serverAddress, String serverPort, String tenantId,
            String userName, String passWord) {
        // True when the account differs from the stored one, or when it matches but the stored
        // proxyAccessCrdl is empty.
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        boolean needsRefresh = false;
        //如果两次请求是同一帐号，判断proxyAccessCrdl是否为空
        if (isSameAccount(serverAddress, serverPort, tenantId, userName, passWord)) {
            if (StringUtil2
                    .isEmpty(prefs.getString("proxyAccessCrdl"))) {//如果proxyAccessCrdl是空
                needsRefresh = true;
            } else {
                needsRefresh = false;
            }
        } else {
            needsRefresh = true;
        }
        return needsRefresh;
    }

    /**
     * 请求访问凭证
     */
    @Override
    public void activate(ActivationParameter parameter, AccreditInfoListener listener) {
        // -8 is accepted here, so activation can still run without the EMM app; any other init
        // error fails. A null parameter reports -1, and a missing user name, passcode, address or
        // port reports -11. The tenant is optional.
        if (initErrorCode != 0 && initErrorCode != -8) {
            if (listener != null) {
                listener.onFailure(initErrorCode);
            }
            return;
        }

        if (parameter == null) {
            if (listener != null) {
                listener.onFailure(-1);
            }
            return;
        }

        String userName = parameter.getUserName();
        String passWord = parameter.getPassCode();
        String serverAddress = parameter.getServerAddress();
        String serverPort = parameter.getServerPort();
        String tenantId = parameter.getTenantId();
        if (StringUtil2.isEmpty(userName) || StringUtil2.isEmpty(passWord)
                || StringUtil2.isEmpty(serverAddress) || StringUtil2.isEmpty(serverPort)) {
            if (listener != null) {
                listener.onFailure(-11);
            }
            return;
        }

        ContentValues values = new ContentValues();
        values.put("user_name_key", userName);
        values.put("pincode", passWord);
        values.put("TenantID",
                StringUtil2.isEmpty(tenantId) ? "mdm" : tenantId);

        // Main looper, so the listener runs on the main thread whatever thread called activate.
        AccreditHandler handler = new AccreditHandler(listener, context.getMainLooper());
        //判断是否同一个帐号
        if (isSameAccount(serverAddress, serverPort, tenantId, userName, passWord)) {
            PreferenceHelper prefs1 = PreferenceHelper.getInstance();

            if (StringUtil2
                    .isEmpty(prefs1.getString("proxyAccessCrdl"))) {//如果proxyAccessCrdl是空
                // The new proxy address is saved before the request, so ensureSagActivated and
                // later isSameAccount checks use it.
                ProxyAuthHelper.saveProxyIp(serverAddress, serverPort);
                fetchProxyAccessKeyAsync(values, handler);
            } else { //不需要更新访问凭证

                if (StringUtil2
                        .isEmpty(prefs1.getString("emmAccessCrdl"))) {//不需要更新访问凭证，emmAccessCrdl可能为空，需要重新获取
                    requestPlatformKey(handler);
                } else {//不需要更新访问凭证，且emmAccessCrdl也在
                    fetchAppPassToken(handler);
                }
            }
        } else {
            ProxyAuthHelper.saveProxyIp(serverAddress, serverPort);
            fetchProxyAccessKeyAsync(values, handler);
        }
    }

    /**
     * 判断emmAccessCrdl是否为空，或者两次用户或者密码不相同
     */

    private boolean needsAccreditRefresh(String serverAddress, String serverPort, String tenantId,
            String userName, String passWord) {
        // True when the account differs, or when it matches but the stored emmAccessCrdl is empty.
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        boolean needsRefresh = false;
        if (isSameAccount(serverAddress, serverPort, tenantId, userName, passWord)) {
            if (StringUtil2
                    .isEmpty(prefs.getString("emmAccessCrdl"))) {  //不需要更新访问凭证，emmAccessCrdl可能为空，需要重新获取
                needsRefresh = true;
            } else {
                needsRefresh = false;
            }
        } else {
            needsRefresh = true;
        }
        return needsRefresh;
    }

    /**
     * 查询凭证
     */

    @Override
    public AccreditInfo queryAccreditInfo(ActivationParameter parameter) {
        // Blocking version of activate: both fetches run on the calling thread. It returns null
        // for a rejected init code, a null parameter or a failed fetch, and an object with
        // errorCode -11 when a required field is empty.
        if (initErrorCode != 0 && initErrorCode != -8) {
            return null;
        }

        if (parameter == null) {
            return null;
        }
        AccreditInfo accredit = new AccreditInfo();
        PreferenceHelper.getInstance();
        String userName = parameter.getUserName();
        String passWord = parameter.getPassCode();
        String serverAddress = parameter.getServerAddress();
        String serverPort = parameter.getServerPort();
        String tenantId = parameter.getTenantId();

        //判断userName、passWord不能为空
        if (StringUtil2.isEmpty(userName) || StringUtil2.isEmpty(passWord)
                || StringUtil2.isEmpty(serverAddress) || StringUtil2.isEmpty(serverPort)) {
            accredit.errorCode = -11;
            return accredit;
        }

        ContentValues values = new ContentValues();
        values.put("user_name_key", userName);//用户名不能为空
        values.put("pincode", passWord);//密码不能为空
        values.put("TenantID",
                StringUtil2.isEmpty(tenantId) ? "mdm" : tenantId);

        // This check runs before the address is saved, but the following needsAccreditRefresh runs
        // after saveProxyIp, so its address comparison already sees the new address.
        if (needsProxyRefresh(serverAddress, serverPort, tenantId, userName, passWord)) {
            ProxyAuthHelper.saveProxyIp(serverAddress, serverPort);
            AccessRespModel accessRespModel = fetchProxyAccessKey(values);

            // Continues only when a non-empty proxyAccessKey came back; otherwise the whole query
            // returns null.
            if (accessRespModel != null && !StringUtil2.isEmpty(accessRespModel.proxyAccessKey)) {
            } else {
                return null;
            }
        }

        if (needsAccreditRefresh(serverAddress, serverPort, tenantId, userName, passWord)) {//需要更新访问凭证
            AccessRespModel accessRespModel = fetchPlatformKey();
            // Continues only when a non-empty emmAccessKey came back.
            if (accessRespModel != null && !StringUtil2.isEmpty(accessRespModel.emmAccessKey)) {
            } else {
                return null;
            }
        }

        // The result is read back from preferences, not taken from the responses.
        return createStoredAccreditInfo();
    }

    /**
     * 激活SAG并保存EMM、IDS服务器信息
     */
    @Override
    public PlatformActivationInfo activatePlatform2(ActivationParameter parameter) {
        // Clients are reset first so none keep using old gateway credentials. A null parameter is
        // checked before the init code and reports -11.
        Logger.logDebug(TAG, "activatePlatform()...");
        HttpClientFactory.resetAll();
        PlatformActivationInfo activation = new PlatformActivationInfo();
        if (parameter == null) {
            activation.errorCode = -11;
            return activation;
        }

        if (initErrorCode != 0 && initErrorCode != -8) {
            activation.errorCode = initErrorCode;
            return activation;
        }

        PreferenceHelper prefs = PreferenceHelper.getInstance();
        String userName = parameter.getUserName();
        String passWord = parameter.getPassCode();
        String serverAddress = parameter.getServerAddress();
        String serverPort = parameter.getServerPort();
        String tenantId = parameter.getTenantId();
        int idpType = parameter.getIdpType();

        Logger.logDebug(TAG, "activatePlatform()...[" + userName + ","
                + serverAddress + ":" + serverPort + "," + tenantId + "]");

        // An empty user name is allowed unless idpType is 0, but passcode, address and port are
        // always required.
        if ((StringUtil2.isEmpty(userName) && idpType == 0) || StringUtil2
                .isEmpty(passWord) || StringUtil2.isEmpty(serverAddress) || StringUtil2
                .isEmpty(serverPort)) {
            activation.errorCode = -11;
            return activation;
        }

        try {
            // A non-numeric port throws NumberFormatException, which the generic handler reports
            // as -1.
            int port = Integer.parseInt(serverPort);
            boolean ret = activateSagServer(serverAddress, port);
            Logger.logSevere(TAG, "---activateSAG*****" + ret);
            // Only a successful activation saves the proxy address that ensureSagActivated later
            // relies on; a refusal gives -15.
            if (ret) {
                // 通过SAG认证,保存代理Ip地址
                ProxyAuthHelper.saveProxyIp(serverAddress, serverPort);
            } else {
                activation.errorCode = -15;
                return activation;
            }
            // An empty tenant becomes defaultTenantId before both the auth user name and the
            // stored "TenantID" are built.
            if (StringUtil2.isEmpty(tenantId)) {
                tenantId = defaultTenantId;
            }

            UserAuthInfo userAuthInfo =
                    createAuthProviderFor(idpType, userName, passWord, tenantId, true);
            if (userAuthInfo == null) {
                activation.errorCode = -18;
                return activation;
            }
            AuthToken authToken = sagSdk.getAuthToken(userAuthInfo);

            // For idpType 1 the returned ID token replaces the passcode, both in the provider and
            // in the value stored as "userpwd". loadAuthProvider later pairs it with the
            // "#ID_TOKEN#" marker.
            if (idpType == 1) {
                Logger.logSevere(TAG, "idToken received");

                passWord = authToken.getIdToken(); //缓存密码 = id_token

                userAuthInfo.setUserName("#ID_TOKEN#");
                userAuthInfo.setPassword(authToken.getIdToken());
            }

            //保存属性列表里面的值：IDS、EMM地址
            if (!saveServerInfo(authToken)) {
                // 获取EMM地址失败
                activation.errorCode = -16;
                // The new provider is kept only once the EMM address has been saved; otherwise the
                // method returns -16 and the old provider stays.
                return activation;
            } else {
                this.authProvider = userAuthInfo;
            }
            // These keys feed loadAuthProvider and saveAccount. A user name that may be empty is
            // stored as given.
            prefs.putString("user_name_key", userName);
            prefs.putString("userpwd", passWord);
            prefs.putString("TenantID", tenantId);
            prefs.putInt("IDP", idpType);

            // The IDS fields are read back from preferences. If the token carried no IDS data,
            // they still hold whatever was stored before.
            activation.emmServerAddress = prefs.getString("emmServerAddress");
            activation.idsServerAddress = prefs.getString("idsServerAddress");
            activation.tokenAgentKey = prefs.getString("app_key");
            activation.tokenAgentSecret = prefs.getString("app_secret");

            if (idpType == 1) {
                activation.idToken = passWord;
            }

            activation.errorCode = 0;
            return activation;
        } catch (SAGException e) {
            // The gateway's own error code is returned unchanged.
            int errorCode = e.getErrorCode();
            Logger.logDebug(TAG, "active SAG errorCode: " + errorCode + " ,error：" + e.toString());

            activation.errorCode = errorCode;
            return activation;
        } catch (IOException e) {
            Logger.logSevere(TAG, "IOException :" + e.toString());
            e.printStackTrace();
            // TLS failures report -17, and any other I/O failure reports -1.
            if (e instanceof SSLException || e instanceof SSLHandshakeException) {
                activation.errorCode = -17;
            } else {
                activation.errorCode = -1;
            }
            return activation;

        } catch (Exception e) {
            Logger.logDebug(TAG, "activatePlatform error: " + e.toString());
            e.printStackTrace();
            activation.errorCode = -1;
            return activation;
        }
    }

    /**
     * 获取到访问凭证后，可以主动调用此接口设置加密密钥
     */
    @Override
    public void installCertificate(String shareKey) throws GeneralSecurityException {
        // The password is "hostId@tenantId" from the stored accredit info, with nulls turned into
        // empty strings, for example "h@mdm". The salt is the UTF-8 bytes of shareKey. PBKDF2 runs
        // 10000 iterations for 256 bits, which is 32 bytes. The algorithm name depends on the SDK
        // level: 19 and above uses the "And8bit" variant.
        if (shareKey == null) {
            throw new NullPointerException("shareKey == null");
        }

        SecretKeyFactory keyFactory;
        if (Build.VERSION.SDK_INT >= 19) {
            keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1And8bit");
        } else {
            keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        }

        AccreditInfo info = getAccreditInfo();
        // getAccreditInfo returns null only when the init code was rejected, so that case is
        // reported as GeneralSecurityException.
        if (info == null) {
            throw new GeneralSecurityException("Can NOT get accredit info");
        }
        String hostId = info.hostId == null ? "" : info.hostId;
        String tenantId = info.tenantId == null ? "" : info.tenantId;
        String pass = String.format("%s@%s", hostId, tenantId);

        byte[] passBytes;
        try {
            passBytes = shareKey.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            passBytes = shareKey.getBytes();
        }

        KeySpec keySpec = new PBEKeySpec(pass.toCharArray(), passBytes, 10000, 256);
        byte[] keyBytes = keyFactory.generateSecret(keySpec).getEncoded();
        String key;
        try {
            // The derived bytes are turned into a String with UTF-8 and that String is handed to
            // NESaSDK.setKey.
            key = new String(keyBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            key = new String(keyBytes);
        }
        NESaSDK.setKey(key);
    }

    /**
     * Returns false when the token has no EMM server entry or its host is empty. Otherwise it
     * stores "host:port", then optional IDS data from the entry's attribute JSON. Missing IDS data
     * still returns true.
     */
    private boolean saveServerInfo(AuthToken token) throws SAGException, IOException {
        PreferenceHelper pref = PreferenceHelper.getInstance();
        // 获取EMM地址
        Logger.logDebug(TAG, "get serverlist...");
        Server emmServer = findServerById(token.getServers(), emmServerId);
        if (emmServer == null) {
            // 获取EMM地址失败
            return false;
        }
        if (StringUtil2.isEmpty(emmServer.getHost())) {
            return false;
        }
        pref.putString("emmServerAddress",
                emmServer.getHost() + ":" + emmServer.getPort());

        String attrIds = emmServer.getAttribute();
        Logger.logDebug(TAG, "***attr_ids*** " + attrIds);
        IdsModel idsModel = parseIdsModel(attrIds);
        if (idsModel != null) {
            pref.putString("idsServerAddress",
                    idsModel.protocol + "://" + idsModel.host + ":" + idsModel.port + idsModel.url);
            pref.putString("app_key", idsModel.tokenagentKey);
            pref.putString("app_secret", idsModel.tokenagentSecret);
        }
        return true;
    }

    /**
     * Returns the first entry whose id equals the given id; a null or empty list gives null.
     */
    private Server findServerById(List<Server> servers, String id) {
        if (servers != null && servers.size() > 0) {
            for (Server server : servers) {
                if (id.equals(server.getId())) {
                    return server;
                }
            }
        }
        return null;
    }

    /**
     * Written only by initSagSdk and never updated. Activation checks elsewhere ask sagSdk
     * directly.
     */
    public boolean sagActivated;

    /**
     * Returns null when the gateway cannot be activated. Otherwise it builds a proxy client with
     * the stored credentials, which may be null when no password has been saved.
     */
    @Override
    public synchronized AbstractHttpClient getHttpClient2() {
        if (!ensureSagActivated()) {
            return null;
        }
        return HttpClientFactory.getProxyClient(context, loadAuthProvider());
    }

    /**
     * Same activation check as getHttpClient2, but the caller chooses host verification and
     * supplies the trust managers.
     */
    @Override
    public synchronized AbstractHttpClient createHttpClient(boolean verifyHost,
            TrustManager[] trustManagers) {
        if (!ensureSagActivated()) {
            return null;
        }
        return HttpClientFactory.getInsecureClient(context, loadAuthProvider(), verifyHost,
                trustManagers);
    }

    /**
     * Reads stored values without any network call, and returns null only for a rejected init
     * code.
     */
    @Override
    public AccreditInfo getAccreditInfo() {
        if (initErrorCode != 0 && initErrorCode != -8) {
            return null;
        }
        return createStoredAccreditInfo();
    }

    /**
     * Needs both stored credentials. If either is missing, it starts the active-listener flow
     * without a listener and reports -9. Otherwise it runs only step 3324 on the main looper.
     */
    @Override
    public void requestAccreditInfo(AccreditInfoListener listener) {
        if (initErrorCode != 0 && initErrorCode != -8) {
            if (listener != null) {
                listener.onFailure(initErrorCode);
            }
            return;
        }
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        if (StringUtil2.isEmpty(prefs.getString("proxyAccessCrdl"))
                || StringUtil2.isEmpty(prefs.getString("emmAccessCrdl"))) {
            registerActiveListener(null);
            if (listener != null) {
                listener.onFailure(-9);
            }
            return;
        }
        AccreditHandler handler = new AccreditHandler(listener, context.getMainLooper());
        fetchAppPassToken(handler);
    }

    @Override
    public void registerAppConfigListener(AppConfigListener listener) {
        if (listener == null) {
            return;
        }
        if (initErrorCode != 0 && initErrorCode != -8) {
            listener.onFailure(initErrorCode);
            return;
        }
        if (appConfigService == null) {
            //挂起监听器
            if (registerPendingListener("app", listener)) {
                //若绑定失败，重置参数
                if (!bindAppConfigService()) {
                    listener.onFailure(-8);
                    pendingListeners.remove("app");
                }
                return;
            }
        }
        queryAppConfig(false, listener);
    }

    /**
     * 挂起IAppConfigService没有绑定时外部请求，缓存请求的相关参数
     */
    public class ListenerHolder {
        /**
         * Each holder has only one of these two fields set, depending on the key it was parked
         * under.
         */
        public AppConfigListener appConfigListener;
        public SsoListener ssoListener;

        private ListenerHolder() {
        }
    }

    @Override
    public void unregisterAppConfigListener(AppConfigListener listener) {
        Logger.logInfo(TAG, " getPlatformAppConfig ...");
        if (listener == null) {
            return;
        }
        if (initErrorCode != 0) {
            listener.onFailure(initErrorCode);
            return;
        }
        // 当appconfig 未连接之前
        if (appConfigService == null) {
            //挂起监听器
            if (registerPendingListener("platform", listener)) {
                return;
            }
        }

        queryAppConfig(true, listener);
    }

    @Override
    public void ssoLogin(final String accountHint, final SsoListener listener, final boolean useSpecified) {
        if (listener == null) {
            return;
        }
        //如果sdk初始化失败
        if (initErrorCode != 0) {
            listener.onFailure(initErrorCode);
            return;
        }
        registerAppConfigListener(new AppConfigListener() {

            @Override
            public void onSuccess(String configStr) {
                Logger.logDebug(TAG, "App config:" + configStr);
                if (hasBasicSsoConfig(configStr)) {
                    requestSsoAuth(listener);
                } else {
                    if (StringUtil2.isEmpty(accountHint)) {
                        listener.onFailure(-1);
                    } else {
                        new SsoLoginManager(context, listener)
                                .login(context, accountHint, listener, useSpecified);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode) {
                Logger.logSevere(TAG, "App config errorCode:" + errorCode);
                listener.onFailure(errorCode);
            }
        });
    }

    /**
     * Parks the listener under "sso" without binding when the service is missing. A second parked
     * SSO listener replaces the first instead of being combined. A RemoteException reports -7.
     */
    private void requestSsoAuth(SsoListener listener) {
        try {
            if (appConfigService == null) {
                //挂起监听器
                if (registerPendingListener("sso", listener)) {
                    return;
                }
            }
            appConfigService.registerCallback(new EmmCallbackHandler(listener));
        } catch (RemoteException e) {
            e.printStackTrace();
            listener.onFailure(-7);
        }
    }

    /**
     * Checks the service again under the class lock, so nothing is parked after the connection has
     * drained the queue. Config listeners merge with one already waiting, so two requests before
     * connection become combine(first, second) and one query later answers both. SSO listeners
     * replace any earlier one, and other types return false. It returns true only when the
     * listener was parked.
     */
    private boolean registerPendingListener(String key, Object listener) {
        synchronized (SecComSdk.class) {
            //当appConfigService实例为空时，进行保存操作
            if (appConfigService == null) {
                ListenerHolder holder = new ListenerHolder();
                ListenerHolder existing = pendingListeners.get(key);
                if (listener instanceof AppConfigListener) {
                    holder.appConfigListener = existing != null && existing.appConfigListener != null
                            ? combineListeners(existing.appConfigListener, (AppConfigListener) listener)
                            : (AppConfigListener) listener;
                } else if (listener instanceof SsoListener) {
                    holder.ssoListener = (SsoListener) listener;
                } else {
                    return false;
                }
                pendingListeners.put(key, holder);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Calls first, then second. Chaining keeps arrival order, so a third listener gives
     * combine(combine(a, b), c).
     */
    private AppConfigListener combineListeners(final AppConfigListener first,
            final AppConfigListener second) {
        return new AppConfigListener() {
            @Override
            public void onSuccess(String jsonConfig) {
                first.onSuccess(jsonConfig);
                second.onSuccess(jsonConfig);
            }

            @Override
            public void onFailure(int errorCode) {
                first.onFailure(errorCode);
                second.onFailure(errorCode);
            }
        };
    }

    // 判断appConfig中ssoAppConf的ssoType是否为basic
    private boolean hasBasicSsoConfig(String configStr) {
        // Any text containing "1006" returns false without parsing. Otherwise it scans the
        // "config" array for "ssoAppConf", whose "value" is itself JSON text. For example, a value
        // of {"ssoType":"basic"} returns true. A JSONException at any element stops the scan and
        // returns false.
        if (!configStr.contains("1006")) {
            try {
                JSONObject jsonObject = new JSONObject(configStr);
                JSONArray jsonArray = jsonObject.optJSONArray("config");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject element = jsonArray.optJSONObject(i);
                    if (element != null && element.optString("name").equals("ssoAppConf")) {
                        Logger.logDebug(TAG, " element:" + element.toString());
                        String value = element.optString("value");
                        JSONObject valueObj = new JSONObject(value);
                        if (valueObj.optString("ssoType").equals("basic")) {
                            return true;
                        }
                    }
                }
            } catch (JSONException j) {
                j.printStackTrace();
                Logger.logDebug(TAG, "got appConfig exception, the appConfig is:" + configStr);
            }
        }
        return false;
    }

    @Override
    public synchronized void saveAccount(String loginName, String passWord) {
        Logger.logDebug(TAG, "updateUserInfo....");
        PreferenceHelper pref = PreferenceHelper.getInstance();
        String tenantId = pref.getString("TenantID");
        int idpType = pref.getInt("IDP");
        authProvider = createAuthProvider(idpType, loginName, passWord, tenantId);
        Logger.logDebug(TAG, "authname：" + authProvider.getUserName());
        HttpClientFactory.resetAll();
        pref.putString("user_name_key", loginName);
        if (idpType == 0) {
            pref.putString("userpwd", passWord);
        }
    }

    @Override
    public void registerShareKeyListener(ShareKeyListener listener) {
        shareKeyConnection = HostServiceConnection.getHostService();
        if (shareKeyConnection == null) {
            bindEmmProxyService(context, listener);
        } else {
            shareKeyManager.requestShareKey(listener);
        }
    }

    /**
     * setCallback records the signature and listener on the shared connection before binding. The
     * method returns -8 when bindService refuses and 0 otherwise, which only means a connection
     * was requested.
     */
    public static int bindEmmProxyService(Context ctx, Object listener) {
        Intent bindIntent =
                new Intent("com.nq.sdk.IEmmProxyService").setPackage(emmPackageName);
        boolean flag = ctx.bindService(bindIntent, shareKeyManager.setCallback(packageSignature, listener),
                Context.BIND_AUTO_CREATE);
        if (!flag) {
            return -8;
        }
        Logger.logDebug("SecComSDK:" + TAG, "1.2: bind EmmProxy Service returns ");
        return 0;
    }

    @Override
    public SocketFactory getSocketFactory(boolean bTls) {
        TrustManager[] tm = null;
        try {
            tm = HttpClientFactory.getTrustManagers(context, bTls);
        } catch (Exception e) {
            Logger.logSevere(TAG, "getNSCSSLSocketFactory errpr:" + e.getMessage());
            e.printStackTrace();
        }
        if (tm != null) {
            return createSocketFactory(tm);
        } else {
            return null;
        }

    }

    @Override
    public SocketFactory createSocketFactory(TrustManager[] tm) {
        if (!ensureSagActivated()) {
            return null;
        }
        try {
            return NSAGaSDK.getInstance(context)
                    .getNSCSSLSocketFactory(loadAuthProvider(), null, tm, null);
        } catch (Exception e) {
            Logger.logSevere(TAG, "getNSCSSLSocketFactory errpr:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setHost(String host) {
        NESaSDK.setKey(host);
    }

    /**
     * Only called once appConfigService is set: after connection, or when parking returned false.
     * The exact replies "1006", "1008" and "1010" become failures with that number, and any other
     * text is a success. A RemoteException also sets initErrorCode to -7, which blocks later calls
     * that check the init code.
     */
    private void queryAppConfig(boolean platform, AppConfigListener listener) {
        try {
            String appConfig;
            if (platform) {
                appConfig = appConfigService.getPlatformConfig(appPackageName);
            } else {
                appConfig = appConfigService.getAppConfig(appPackageName);
            }
            Logger.logInfo(TAG, " >>> getAppConfigInfo ..., appConfig:" + appConfig);
            if (appConfig.equals("1006")) {
                listener.onFailure(1006);
            } else if (appConfig.equals("1008")) {
                listener.onFailure(1008);
            } else if (appConfig.equals("1010")) {
                listener.onFailure(1010);
            } else {
                listener.onSuccess(appConfig);
            }
        } catch (RemoteException e) {
            Logger.logSevere(TAG, "---get appconfig error---" + e.toString());
            e.printStackTrace();
            initErrorCode = -7;
            listener.onFailure(-7);
        }
    }

    /**
     * A missing package throws NameNotFoundException, which is swallowed, so the result is false.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Host and numeric port split from a "host:port" string by parseServerAddress.
     */
    public class ServerAddress {
        public String host;
        public int port;

        public ServerAddress(String host, int port) {
            this.host = host;
            this.port = port;
        }
    }

}
