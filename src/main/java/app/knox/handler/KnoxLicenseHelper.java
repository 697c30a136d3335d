/*
 * Decides, from the persisted injection flags and stored licenses in KnoxSafeState, whether a
 * passed license must be registered, and provides the two fire-and-forget helpers the handlers use
 * to upload statuses and show alerts. A knox license is registered here only once safe is
 * injected; otherwise SafeLicenseHandler registers the stored knox license after safe succeeds.
 */
package app.knox.handler;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.component.knox.util.KnoxUtil;

import app.prefs2.KnoxSafeState;
import device.policy.safe.SafeUtil;
import app.logging2.Logger;

public class KnoxLicenseHelper {
    public static String TAG = "e";


    public static void checkKnoxLicense(Context context, String passedKnoxLicense) {
        if (TextUtils.isEmpty(passedKnoxLicense)) {
            Logger.logDebug(TAG, "current knox license empty,return");
            return;
        }

        boolean isKnoxInject = KnoxSafeState.isKnoxInjected();
        Logger.logDebug(TAG, "knox license是否已注入成功:" + isKnoxInject);

        boolean isSafeInject = KnoxSafeState.isSafeInjected();
        String knoxLicense = KnoxSafeState.getKnoxLicense();

        // Already injected: report 203 and re-register only when the license changed, e.g. stored
        // "A" and passed "B" registers "B"; if neither license is injected, nothing is registered
        // here.
        if (isKnoxInject) {
            reportStatusAsync(context, 203);
            if (!passedKnoxLicense.equals(knoxLicense)) {
                if (!TextUtils.isEmpty(passedKnoxLicense)) {
                    Logger.logDebug(TAG, "knox license已注入成功," +
                            "但当前license与上次license不一致," +
                            "需重新注入knox license");
                    KnoxUtil.registerLicense(passedKnoxLicense);
                }
            } else {
                Logger.logDebug(TAG, "knox license已注入成功," +
                        "当前license与上次license一致," +
                        "无需重新注入knox license");
            }
        } else if (isSafeInject) {
            if (!passedKnoxLicense.equals(knoxLicense)) {
                Logger.logDebug(TAG, "knox license未注入成功," +
                        "开始注入knox license");
                KnoxUtil.registerLicense(passedKnoxLicense);
            }
        }

        // 容器状态为101或501时上报该状态
        if (!TextUtils.isEmpty(passedKnoxLicense)) {
            int containerStatus = KnoxUtil.getContainerStatus();
            if (containerStatus == 101 || containerStatus == 501) {
                reportStatusAsync(context, containerStatus);
            }
        }
    }

    public static void checkSafeLicense(Context context, String passedSafeLicense) {
        if (TextUtils.isEmpty(passedSafeLicense)) {
            Logger.logDebug(TAG, "current knox passedSafeLicense license empty,return");
            return;
        }
        boolean isSafeInject = KnoxSafeState.isSafeInjected();
        Logger.logDebug(TAG, "safe license是否已注入成功:" + isSafeInject);

        // Unlike the knox path, registering the safe license has no precondition, and an injected
        // one is re-registered only if it differs from the stored value.
        if (isSafeInject) {
            reportStatusAsync(context, 202);
            String safeLicense = KnoxSafeState.getSafeLicense();
            if (!passedSafeLicense.equals(safeLicense)) {
                if (!TextUtils.isEmpty(passedSafeLicense)) {
                    Logger.logDebug(TAG, "safe license已注入成功,但当前license与上次license不一致,需重新注入safe license");
                    SafeUtil.registerLicense(passedSafeLicense);
                }
            } else {
                Logger.logDebug(TAG, "safe license已注入成功,当前license与上次license一致,无需重新注入safe license");
            }
        } else {
            //safe未注入成功
            if (!TextUtils.isEmpty(passedSafeLicense)) {
                Logger.logDebug(TAG, "safe license未注入成功,开始注入safe license,");
                SafeUtil.registerLicense(passedSafeLicense);
            }
        }
    }

    /**
     * Also called with status 0 on success paths, so showErrorAlert sees successes as well as
     * failures; it runs on a new thread.
     */
    public static void reportKnoxError(Context context, KnoxUtil.KnoxErrorTypeEnums knox, int status_license_fail_knox) {
        new Thread() {
            @Override
            public final void run() {
                KnoxUtil.showErrorAlert(context, knox, status_license_fail_knox);
            }
        }.start();
    }

    /**
     * Each call starts its own thread, so several uploads have no guaranteed order.
     */
    public static void reportStatusAsync(Context context, final int status) {
        new Thread() {
            @Override
            public final void run() {
                KnoxUtil.uploadContainerStatus(context, status);
            }
        }.start();
    }
}
