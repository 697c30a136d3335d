/*
 * Implements SdkApi as a process-wide singleton whose state is mostly static. init stores the
 * application context, creates the HTTP client provider, starts the SecCom SDK and loads the
 * daemon key. It then upgrades the encrypted databases with that key and sets initialized as its
 * last step. Most feature getters check initialized and return null before that point, and several
 * also need isReady, which asks the task API whether settings are open. Getters without that check
 * (getUserApi, getCacheApi, getSecurityApi, getSettingsApi, getAppApi) can be called before init,
 * though getSecurityApi and getAppApi then pass a null appContext.
 */
package app.activation;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obvivex.emmsdk.api.AppManager;
import com.obvivex.emmsdk.base.db.SecurityDbHelper;
import com.obvivex.emmsdk.business.app.GeneralAppManager;
import com.obvivex.emmsdk.service.daemon.DaemonNative;
import com.obvivex.emmsdk.util.PublicSecurityUtil;
import com.obvivex.seccom.accredit.SecComSDK;

import app.control.AccountService;
import app.control.AppListLoader;
import app.control.CleanupTask;
import app.control.DeviceIdentity;
import app.control.DeviceInfoProvider;
import app.control.DeviceOwnerManager;
import app.control.GuideManager;
import app.control.HttpClientProvider2;
import app.control.LoginFlow;
import app.control.LoginManager;
import app.control.MessageSender;
import app.control.NocConfigProvider;
import app.control.PolicyChecker;
import app.control.ServiceCheck;
import app.control.SettingsController;
import app.control.StateQuery;
import app.control.UpdateManager;
import app.control.VpnController;
import app.control.WebAppManager;
import device.admin.ApnConfigManager;
import app.device.admin.DeviceAdminManager;
import app.device.guide.GuideManagerImpl;
import app.device.info.DeviceInfoManagerImpl;
import app.device.monitor.SharedPreferenceManager;
import app.im.auth.ImAuthManager;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import app.message.fetch.MessageManager2;
import app.noc.config.DefaultConfigProvider;
import app.policy.violation.AlarmPlayer;
import app.prefs2.DeviceInfoPrefs;
import app.push.command.PushCommandManager;
import app.session.SessionManager2;
import app.task.HttpClientFactory;
import app.util.ConfigReader;
import app.util.AppInfoUtils;
import app.util.PeriodicChecker;
import device.policy.DevicePolicyHelper;
import h.b0.f.c.network.ProxyConfigImpl;
import h.b0.f.c.policy.HuaweiPolicyManager;
import h.b0.f.c.policy.LoaderPolicyManagerImpl;
import h.b0.f.c.runtime.VpnStatusChecker;
import h.b0.f.c.update.UpdateCheckManager;
import h.b0.f.c.web.WebUrlManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;

public class SdkApiImpl implements SdkApi {

    public static final String TAG = "b";

    /**
     * Created lazily by getInstance; init(Context) fills the static fields below, so they are
     * shared by every caller in the process rather than tied to this object.
     */
    public static SdkApiImpl instance;

    /**
     * Set true only as the last step of init(Context), so an exception at any earlier step leaves
     * it false and the guarded getters keep returning null.
     */
    public static boolean initialized = false;

    /**
     * checkSdkKey indexes parts 0 and 1 of the split on '&', so the value needs an '&' or that
     * index throws; any text after a second '&' would be dropped.
     */
    private static final String EMMCLIENT_SKY = "SDK_SALT_PREFIX&SDK_SALT_SUFFIX";

    /**
     * The application context, set by init(Context) and null before then; getDaemonKey,
     * getSecurityApi and getAppApi pass it on as it is.
     */
    public static Context appContext;
    /**
     * Filled by init right after SecCom starts, or lazily by getDaemonKey; getDbPassword also
     * returns it as the database key.
     */
    public static String daemonKey;
    /**
     * Read from the INDUSTRY_TYPE config entry near the end of init; null until then.
     */
    public String industryType;

    /**
     * Created when the class loads, before init; init calls its init and initSecureStorage, and
     * finishSecComSdk ends it.
     */
    public static SecComSDK secComSdk = SecComSDK.getInstance();
    /**
     * Set by init; getHttpClient3 calls a method on it, so calling that before init throws
     * NullPointerException.
     */
    public static HttpClientFactory httpProvider;

    /**
     * Shared mutable lists; the getters below return these same objects rather than copies, so any
     * change made through them is seen by every caller.
     */
    public static List<String> pendingPackages = new ArrayList<String>();
    public static List<String> knownPackages = new ArrayList<String>();

    public static List<String> getPendingPackages() {
        return pendingPackages;
    }

    public static List<String> getKnownPackages() {
        return knownPackages;
    }

    /**
     * Double-checked creation under the class lock; building the object does no setup, so
     * init(Context) still has to be called.
     */
    public static SdkApiImpl getInstance() {
        if(instance == null){
            synchronized(SdkApiImpl.class) {
                if(instance == null){
                    instance = new SdkApiImpl();
                }
            }
        }
        return instance;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static SecComSDK getSecComSdk() {
        return secComSdk;
    }

    /**
     * getTaskApi returns null before init, so each guarded getter tests isInitialized() first, and
     * the || short-circuit keeps isReady from running against that null.
     */
    private boolean isReady() {
        return getTaskApi().isSettingsOpen();
    }

    /**
     * An inner class, so each instance keeps a reference to the SdkApiImpl that created it; every
     * client it returns comes from the ProxyConfigImpl singleton.
     */
    public final class DefaultHttpClientProvider extends HttpClientFactory {

        @Override
        public HttpClient createHttpClient() {
            return ProxyConfigImpl.getInstance().getHttpClient();
        }
    }

    public static HttpClient getHttpClient3() {
        return httpProvider.createHttpClient();
    }

    public static void finishSecComSdk() {
        secComSdk.finish();
    }

    /**
     * Returns false when the package info or the EMM_CLIENT_SDK_KEY meta-data is missing.
     * Otherwise it compares the stored key to the computed one with equals, which is
     * case-sensitive, so a key written in other letter case fails.
     */
    public static boolean checkSdkKey(Context context) {

        String pkgName = context.getPackageName();

        Bundle meta = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    pkgName, PackageManager.GET_META_DATA);
            meta = ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError("EmmSDKInit", "meta-data for sdkKey is not set!");
            Logger.logError(TAG, "exception:" + e);
            return false;
        }

        if (meta == null || meta.getString("EMM_CLIENT_SDK_KEY") == null) {
            Logger.logError("EmmSDKInit", "sdkKey is not set!");

            return false;
        }

        String sdkKey = meta.getString("EMM_CLIENT_SDK_KEY");

        Logger.logDebug("EmmSDKInit", "sdkKey is:" + sdkKey);

        // the sdk key is the hash of the package name placed between the two halves of EMMCLIENT_SKY
        String checkKey = AppInfoUtils.md5(EMMCLIENT_SKY.split("&")[0] + pkgName
                + EMMCLIENT_SKY.split("&")[1]);
        return checkKey.equals(sdkKey);
    }

    /**
     * Loads the key once and caches it; a null or empty cached value triggers another load, so a
     * loader that keeps returning empty is called on every request.
     */
    public static String getDaemonKey() {
        if (TextUtils.isEmpty(daemonKey)) {
            daemonKey = DaemonNative.loadSecurityKey(appContext);
        }
        return daemonKey;
    }

    public String getIndustryType() {
        return this.industryType;
    }

    /**
     * Needs both init and isReady; if either fails it returns null.
     */
    @Override
    public UpdateManager getInventoryApi() {
        if (!isInitialized() || !isReady()) {
            return null;
        }
        return MessageManager2.getInstance(appContext);
    }

    /**
     * No initialized check: returns the ProxyConfigImpl singleton even before init.
     */
    @Override
    public HttpClientProvider2 getUserApi() {
        return ProxyConfigImpl.getInstance();
    }

    /**
     * Finds the name of the current pid among the running processes, then returns false only for
     * names that start with the package name but not with the package name plus ":space". For a
     * package pkg, the processes pkg and pkg:push are kept and pkg:space1 is ignored. A pid with
     * no match leaves the name null, so the process is ignored.
     */
    @Override
    public boolean shouldIgnoreProcess(Context context) {
        Logger.init(context);

        String processName = null;
        ActivityManager am = null;

        if (context == null) {
            throw new IllegalStateException("Context must not be null!");
        }
        int pid = android.os.Process.myPid();

        am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // There is no break, so if two entries shared the pid, the last one's name would win.
        for(ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if(procInfo.pid == pid) {
                processName = procInfo.processName;
            }
        }
        boolean ignoreProcess = true;
        if (processName != null && !processName.startsWith(context.getPackageName() + ":space")
                && processName.startsWith(context.getPackageName())) {
            ignoreProcess = false;
        }
        if (ignoreProcess) {
            Logger.logInfo("EmmSDK", "ignore process:" + processName);
        }
        return ignoreProcess;
    }

    @Override
    public StateQuery getFilterApi() {
        if (!isInitialized()) {
            return null;
        }
        return DeviceAdminManager.getInstance();
    }

    /**
     * isReady is built on this getter, so it checks only initialized and never isReady; it returns
     * null before init.
     */
    @Override
    public SettingsController getTaskApi() {
        if (!isInitialized()) {
            return null;
        }
        return ActivationManagerImpl.getInstance();
    }

    @Override
    public DeviceOwnerManager getDeviceApi() {
        if (!isInitialized()) {
            return null;
        }
        return DevicePolicyHelper.getInstance();
    }

    @Override
    public AppManager getAppManager() {
        if (!isInitialized()) {
            return null;
        }
        return GeneralAppManager.getInstance(appContext);
    }

    @Override
    public WebAppManager getLocationApi() {
        if (!isInitialized() || !isReady()) {
            return null;
        }
        return app.webapp.WebAppManager.getInstance(appContext);
    }

    @Override
    public AppListLoader getPolicyDbApi() {
        if (!isInitialized() || !isReady()) {
            return null;
        }
        return LoaderPolicyManagerImpl.getInstance(appContext);
    }

    /**
     * No initialized check; init also calls DefaultConfigProvider.getInstance early, before the
     * SecCom and database steps.
     */
    @Override
    public NocConfigProvider getCacheApi() {
        return DefaultConfigProvider.getInstance();
    }

    /**
     * No initialized check, so before init it passes a null appContext to WebUrlManager.
     */
    @Override
    public DeviceIdentity getSecurityApi() {
        return WebUrlManager.getInstance(appContext);
    }

    @Override
    public LoginFlow getLogApi() {
        if (!isInitialized() || !isReady()) {
            return null;
        }
        return UpdateCheckManager.getInstance(appContext);
    }

    @Override
    public VpnController getOpsApi() {
        if (!isInitialized() || !isReady()) {
            return null;
        }
        return com.obvivex.emmsdk.business.vpn.VpnManagerImpl.getInstance();
    }

    @Override
    public PolicyChecker getStorageApi() {
        if (!isInitialized()) {
            return null;
        }
        return ApnConfigManager.getInstance(appContext);
    }

    @Override
    public AccountService getConfigApi() {
        if (!isInitialized() || !isReady()) {
            return null;
        }
        return SessionManager2.getInstance(appContext);
    }

    @Override
    public DeviceInfoProvider getDataApi() {
        if (!isInitialized()) {
            return null;
        }
        return DeviceInfoManagerImpl.getInstance(appContext);
    }

    @Override
    public MessageSender getReportApi() {
        if (!isInitialized()) {
            return null;
        }
        return PushCommandManager.getInstance(appContext);
    }

    @Override
    public CleanupTask getSettingsApi() {
        return VpnStatusChecker.getInstance();
    }

    /**
     * Does nothing when init has not stored a context. It does not reset initialized or the static
     * fields, so the getters keep returning their objects afterwards.
     */
    @Override
    public void releaseResources() {
        if (appContext != null) {
            AlarmPlayer.getInstance(appContext).stopAlarm();
        }
    }

    @Override
    public LoginManager getNetworkApi() {
        if (!isInitialized()) {
            return null;
        }
        return app.device.im.ImAuthManagerImpl.getInstance();
    }

    @Override
    public GuideManager getPolicyApi() {
        if (!isInitialized()) {
            return null;
        }
        return GuideManagerImpl.getInstance(appContext);
    }

    /**
     * No initialized check; like getSecurityApi it passes appContext, which is null before init.
     */
    @Override
    public ServiceCheck getAppApi() {
        return HuaweiPolicyManager.getInstance(appContext);
    }

    /**
     * The provider's call before it opens its databases: true once init has run in this process.
     * It starts no init of its own: init(Context) reads the provider itself, and each nested init
     * would run it all again. The databases' key comes from getDbPassword.
     */
    public static boolean init() {
        return initialized;
    }

    /** The key of the SDK's encrypted databases: the daemon key. */
    public static String getDbPassword() {
        return getDaemonKey();
    }

    @Override
    public boolean init(Context context) {
        Logger.init(context);

        Logger.logInfo("EmmSDK", " EmmSDK init ...");

        if (context == null) {
            throw new IllegalStateException("Context must not be null!");
        }

        PeriodicChecker.scheduleCheck();

        // Stores the application context rather than the passed one, so an Activity given here is
        // not held by the static field.
        appContext = context.getApplicationContext();
        httpProvider = new DefaultHttpClientProvider();

        DefaultConfigProvider.getInstance();

        // The key check runs 1000 ms later on the calling thread's looper. By then init has
        // returned true and set initialized, and the IllegalStateException for a bad key is thrown
        // on that looper thread, not to init's caller.
        Handler handlerTemp = new Handler(Looper.myLooper());
        handlerTemp.postDelayed(new Runnable() {
            public void run() {
                if (!checkSdkKey(appContext)) {
                    throw new IllegalStateException("SDK Key is not correct!");
                }
            };
        }, 1000);

        SharedPreferenceManager.getInstance().init(appContext);

        PublicSecurityUtil.getInstance().setContext(appContext);

        // Example: a stored version of 5 with 6 installed sets isUpdate, stores 6 and deletes
        // nsky.bks from the files directory; an equal or lower installed version leaves both
        // untouched.
        int last = DeviceInfoPrefs.getAppLastVersion();
        int current = AppUtil2.getInstalledVersionCode(EmmCore.getAppContext(), EmmCore.getAppContext().getPackageName());
        boolean isUpdate = false;
        if (current > last) {
            isUpdate = true;
            DeviceInfoPrefs.setAppLastVersion(current);
        }
        if (isUpdate) {
            Logger.logDebug(TAG, "uem update");
            //clear old bks.
            new File(appContext.getFilesDir(), "nsky.bks").delete();
        }
        // Any other code throws before initialized is set, so the SDK stays uninitialized and the
        // guarded getters keep returning null.
        int ret = secComSdk.init(appContext);
        // 0 and -8 both let initialization continue
        if (ret == 0 || ret == -8) {
            // Loaded before SecurityDbHelper is built, because upgradeDatabases takes this key.
            daemonKey = DaemonNative.loadSecurityKey(appContext);
            secComSdk.initSecureStorage();
        } else {
            Logger.logError("EmmSDK", " SecCom SDK init failed, errorCode is" + ret);
            throw new RuntimeException("SecCom SDK init failed");
        }
        SecurityDbHelper securityDbHelper = new SecurityDbHelper(appContext);
        securityDbHelper.upgradeDatabases(daemonKey);
        EmmCore.init(appContext);

        industryType = ConfigReader.readConfig(appContext,"INDUSTRY_TYPE");

        initialized = true;

        return true;
    }
}
