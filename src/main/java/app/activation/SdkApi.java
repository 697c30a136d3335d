/*
 * Declares the SDK's entry points: one getter per feature object, plus per-process setup and
 * teardown. shouldIgnoreProcess tells whether the SDK should skip the current process, and init
 * sets it up. In SdkApiImpl most getters return null until init has finished.
 */
package app.activation;

import android.content.Context;

import com.obvivex.emmsdk.api.AppManager;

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

public interface SdkApi {

    HttpClientProvider2 getUserApi();
    DeviceIdentity getSecurityApi();

    AccountService getConfigApi();
    NocConfigProvider getCacheApi();

    GuideManager getPolicyApi();
    ServiceCheck getAppApi();
    MessageSender getReportApi();

    StateQuery getFilterApi();
    SettingsController getTaskApi();
    DeviceOwnerManager getDeviceApi();

    AppManager getAppManager();
    WebAppManager getLocationApi();
    UpdateManager getInventoryApi();
    DeviceInfoProvider getDataApi();

    AppListLoader getPolicyDbApi();
    LoginFlow getLogApi();
    VpnController getOpsApi();

    PolicyChecker getStorageApi();
    CleanupTask getSettingsApi();
    LoginManager getNetworkApi();

    /**
     * Returns true when the SDK should not be set up in the calling process.
     */
    boolean shouldIgnoreProcess(Context context);
    boolean init(Context context);

    /**
     * Frees what init started; in SdkApiImpl it only stops the alarm player.
     */
    void releaseResources();
}
