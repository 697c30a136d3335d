/*
 * Static access point that forwards every getter and lifecycle call to one SdkApi, held in the
 * public static sdkApi field and filled from SdkApiImpl.getInstance() when the class loads.
 * Getters return the sub-API objects that SdkApi provides, so every caller shares whatever
 * instances it keeps; the field is not final and can be replaced. The lifecycle calls work on the
 * same object: isInitialized runs init, clearCache releases resources, and resetAll clears two
 * static package collections in SdkApiImpl.
 */
package app.control;

import android.app.Application;
import android.content.Context;

import com.obvivex.emmsdk.api.AppManager;

import app.activation.SdkApi;
import app.activation.SdkApiImpl;

/**
 * EMM SDK 统一调用入口，提供全局访问点。
 * 该类负责管理 EMM 的核心功能接口，包括设备管理、应用管理、安全策略等。
 */
public class EmmFacade {

    /** EMM SDK API 实例，负责所有底层功能调用 */
    public static SdkApi sdkApi = SdkApiImpl.getInstance();

    /**
     * Returns the SettingsController from sdkApi.getTaskApi; each getter below likewise forwards
     * to one sdkApi accessor, so the result depends on what sdkApi holds at call time.
     */
    public static SettingsController getCacheManager() {
        return sdkApi.getTaskApi();
    }


    public static PolicyChecker getPolicyChecker() {
        return sdkApi.getStorageApi();
    }


    public static AppManager getAppManager() {
        return sdkApi.getAppManager();
    }

    public static StateQuery getStateQuery() {
        return sdkApi.getFilterApi();
    }

    public static ServiceCheck getSecurityManager() {
        return sdkApi.getAppApi();
    }

    public static VpnController getVpnController() {
        return sdkApi.getOpsApi();
    }


    public static WebAppManager getWebAppController() {
        return sdkApi.getLocationApi();
    }


    public static DeviceInfoProvider getDeviceInfoProvider() {
        return sdkApi.getDataApi();
    }

    public static DeviceOwnerManager getDeviceOwnerManager() {
        return sdkApi.getDeviceApi();
    }

    public static GuideManager getNetworkManager() {
        return sdkApi.getPolicyApi();
    }

    public static LoginManager getVpnManager() {
        return sdkApi.getNetworkApi();
    }

    public static CleanupTask getLicenseManager() {
        return sdkApi.getSettingsApi();
    }

    public static AccountService getLoginManager() {
        return sdkApi.getConfigApi();
    }

    public static NocConfigProvider getUpdateManager() {
        return sdkApi.getCacheApi();
    }

    public static AppListLoader getWifiManager() {
        return sdkApi.getPolicyDbApi();
    }
    public static MessageSender getWebAppManager() {
        return sdkApi.getReportApi();
    }

    public static HttpClientProvider2 getAppCache() {
        return sdkApi.getUserApi();
    }

    public static DeviceIdentity getSettingsManager() {
        return sdkApi.getSecurityApi();
    }


    /**
     * Always returns null without touching sdkApi, so callers must check for null before use.
     */
    public static AppInfoManager getNullHelper() {
        return null;
    }


    public static LoginFlow getDeviceStatus() {
        return sdkApi.getLogApi();
    }


    /** The fence environment the geo-fence push rules depend on. */
    public static StatusQuery getPolicyFenceEnvMgr() {
        // Comes from the FenceEnvStatus singleton rather than sdkApi, so replacing sdkApi does not
        // change it.
        return app.fence.FenceEnvStatus.INSTANCE;
    }

    /**
     * Returns the same getConfigApi result as getLoginManager.
     */
    public static AccountService getRemoteConfig() {
        return sdkApi.getConfigApi();
    }

    // ==================== SDK 初始化和状态检查方法 ====================

    /**
     * 初始化 EMM SDK。
     */
    public static boolean isInitialized(Context context) {
        // Runs sdkApi.init with the context on every call and returns its result, so calling it
        // initializes rather than only checking.
        return sdkApi.init(context);
    }

    public static boolean isServiceRunning() {
        // Asks SdkApiImpl.getInstance() directly instead of the sdkApi field, so it reports the
        // singleton's state even if sdkApi has been reassigned.
        return  SdkApiImpl.getInstance().isInitialized();
    }

    /**
     * 检查EMM SDK是否支持当前设备。
     */
    public static boolean isSupported(Application application) {
        // Returns true for any application, including null, without inspecting it.
        return true;
    }


    public static boolean isAllowed(Context context) {
        // Passes the answer of sdkApi.shouldIgnoreProcess straight through, with no negation.
        return sdkApi.shouldIgnoreProcess(context);
    }

    public static void clearCache() {
        sdkApi.releaseResources();
    }

    public static void resetAll() {
        // Empties the pending and known package collections that SdkApiImpl exposes statically;
        // sdkApi itself is untouched.
        SdkApiImpl.getPendingPackages().clear();
        SdkApiImpl.getKnownPackages().clear();
    }

}
