/*
 * Lifts the Huawei device restrictions and clears the related allow lists, then reports whether
 * every step succeeded. A single shared instance, created with the first context passed in, does
 * the work through isServiceReady. It records a "recoveryHuaWei" flag before it starts, then makes
 * a long chain of restrict calls with false, re-enables disallowed apps and empties the install
 * and network allow lists. Last, it deletes each pushed APN. The boolean result is the AND of the
 * chain and every APN deletion; the app re-enable and allow-list removals do not affect it.
 */
package h.b0.f.c.policy;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

import app.control.ServiceCheck;
import device.admin.DeviceAdminHelper;
import app.policy.huawei.HuaWeiPolicyManager;
import h.b0.f.d.policy.PolicyUtil;
import app.device.monitor.SharedPreferenceManager;
import app.logging2.Logger;

import java.util.List;

public class HuaweiPolicyManager implements ServiceCheck {

    public static ServiceCheck instance;
    public Context context;

    public HuaweiPolicyManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance, so the context from later calls is ignored.
     */
    public static ServiceCheck getInstance(Context context) {
        if (instance == null) {
            synchronized (HuaweiPolicyManager.class) {
                if (instance == null) {
                    instance = new HuaweiPolicyManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isServiceReady() {
        Logger.logDebug("HuaWeiRestrictPolicyManagerImpl", "-------------recoveryHuaweiEMUIPolicy--------------");
        // The flag is written before any restriction is lifted, so it is set even when later steps
        // fail.
        SharedPreferenceManager.getInstance().putBoolean("recoveryHuaWei", true);
        HuaWeiPolicyManager huaWeiPolicyManager = HuaWeiPolicyManager.getInstance(context);
        // Every call runs, so one that fails leaves no later restriction in place; any false
        // makes result false.
        boolean result =
                huaWeiPolicyManager.restrictVoice(false)
                        & huaWeiPolicyManager.restrictSms(false)
                        & DeviceAdminHelper.getInstance(context).setGpsPolicy(1, 0)
                        & huaWeiPolicyManager.restrictBlueTooth(false)
                        & huaWeiPolicyManager.restrictBlueTooth(false)
                        & huaWeiPolicyManager.restrictAdbPort(false)
                        & huaWeiPolicyManager.restrictSafeMode(false)
                        & huaWeiPolicyManager.restrictUsbOtg(false)
                        & huaWeiPolicyManager.restrictSystemSettingsApp(false)
                        & huaWeiPolicyManager.restrictSystemUpdate(false)
                        & huaWeiPolicyManager.restrictSystemBrowser(false)
                        & huaWeiPolicyManager.restrictClipboard(false)
                        & huaWeiPolicyManager.restrictScreenCapture(false)
                        & huaWeiPolicyManager.restrictNetworkLocation(false)
                        & huaWeiPolicyManager.restrictRestoreFactory(false)
                        & huaWeiPolicyManager.restrictTimeAndDate(false)
                        & huaWeiPolicyManager.restrictUnknownSourceAppInstall(false)
                        & huaWeiPolicyManager.restrictSlot2(false)
                        & huaWeiPolicyManager.restrictSlot2Data(false)
                        & huaWeiPolicyManager.restrictWifi(false)
                        & huaWeiPolicyManager.restrictHotspot(1)
                        & huaWeiPolicyManager.restrictHotspot(1)
                        & huaWeiPolicyManager.restrictSdCard(false)
                        & huaWeiPolicyManager.restrictCellular(false)
                        & huaWeiPolicyManager.restrictNfc(false)
                        & huaWeiPolicyManager.restrictUsbData(false)
                        & huaWeiPolicyManager.restrictGps(false)
                        & huaWeiPolicyManager.restrictSbep(false)
                        & huaWeiPolicyManager.removeBluetoothDevicesFromWhiteList(null);
        // Apps currently on the disallowed-running list are turned back on; this call's outcome is
        // not part of the result.
        DeviceAdminHelper.getInstance(context).setAppEnable(huaWeiPolicyManager.getDisallowedRunningApps(), true);
        // Each whitelist is emptied by passing its own current contents to the matching remove
        // call.
        huaWeiPolicyManager.removeInstallPackageWhiteList(huaWeiPolicyManager.getInstallPackageWhiteList());
        huaWeiPolicyManager.removeNetworkAccessWhiteList(huaWeiPolicyManager.getNetworkAccessWhiteList());
        // A null or empty list skips the loop and leaves the result as the chain gave it.
        List<PushModel> aps = PolicyUtil.getApnPushModels(context);
        if (aps != null && aps.size() > 0) {
            for (PushModel pushModel : aps) {
                // Every entry is deleted; a failed deletion, like a failed chain, makes result false.
                result = huaWeiPolicyManager.deleteApn(pushModel.getDesc()) && result;
            }
        }
        // Example: the chain is true and one of two APN deletions fails, so false is returned even
        // though the other deletion still ran.
        return result;
    }

}
