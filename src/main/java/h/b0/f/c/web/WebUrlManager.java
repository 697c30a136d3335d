/*
 * Builds three web URLs from string resources filled with the proxy IP and tenant ID, and answers
 * isRooted from root detection and a vulnerability check. The shared instance reads both values
 * from ServerConfig once, when it is built, so later config changes are not reflected.
 */
package h.b0.f.c.web;

import android.content.Context;

import com.obvivex.emmsdk.R;

import app.activation.EmmCore;
import app.control.DeviceIdentity;
import app.control.EmmFacade;
import app.install.util.AppUtil2;
import app.prefs2.ServerConfig;

public class WebUrlManager implements DeviceIdentity {
    public static DeviceIdentity instance;
    public Context context;

    public String siteId;
    public String siteKey;

    public WebUrlManager(Context context) {
        this.context = context;
        this.siteId = ServerConfig.getProxyIp();
        this.siteKey = ServerConfig.getTenantId();
    }

    /**
     * Only the first call creates the instance; later contexts are ignored.
     */
    public static DeviceIdentity getInstance(Context context) {
        if (instance == null) {
            synchronized (WebUrlManager.class) {
                if (instance == null) {
                    instance = new WebUrlManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isRooted() {
        boolean isRoot = EmmFacade.getCacheManager().isRootDetected();
        boolean isVulnerability = EmmFacade.getDeviceOwnerManager().checkVulnerability(EmmCore.getAppContext());
        // Looks up the installed version of each listed package; the result is not used.
        for (String packageName : EmmFacade.getVpnManager().getAccounts()) {
            int versionCode = AppUtil2.getInstalledVersionCode(EmmCore.getAppContext(), packageName);
            if (versionCode > 0) {
                break;
            }
        }
        // True when either root detection or the vulnerability check reports true.
        return isRoot || isVulnerability;
    }

    @Override
    public String getSerial() {
        // Formats the support URL resource with siteId and siteKey as its two arguments; the next
        // two methods use the license and help resources the same way.
        return context.getString(R.string.setting_support_web_url, siteId, siteKey);
    }

    @Override
    public String getImei() {
        return context.getString(R.string.setting_license_web_url, siteId, siteKey);
    }

    @Override
    public String getModel() {
        return context.getString(R.string.setting_help_web_url, siteId, siteKey);
    }
}
