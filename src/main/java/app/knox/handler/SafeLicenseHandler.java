/*
 * Handles safe license results (type 1): status 0 reports 202 unless the upload flag is set, marks
 * safe injected and then registers the stored knox license if knox is not yet injected; other
 * statuses reach only the error alert.
 */
package app.knox.handler;

import android.content.Context;

import com.obvivex.emmsdk.component.knox.util.KnoxUtil;

import app.prefs2.KnoxSafeState;
import app.logging2.Logger;

/**
 * safe授权
 */
public class SafeLicenseHandler extends ChainHandler {

    public SafeLicenseHandler() {
        super(ChainHandler.PRIORITY_SAFE);
    }

    @Override
    public void handle(Context context, StatusMessage message) {
        boolean isStatusUploadSafe = KnoxSafeState.isSafeStatusUpload();

        int safeStatus = message.getStatus();
        if (0 == safeStatus) {
            Logger.logDebug(TAG, "收到safe license注入成功消息");
            if (!isStatusUploadSafe) {
                KnoxLicenseHelper.reportStatusAsync(context, 202);
                KnoxLicenseHelper.reportKnoxError(context, KnoxUtil.KnoxErrorTypeEnums.SAFE, safeStatus);
            }
            // The flag is set before knox registration starts, which is the state checkKnoxLicense
            // requires before it registers a knox license itself.
            KnoxSafeState.setSafeInjected(true);
            if (!KnoxSafeState.isKnoxInjected()) {
                String licenseKey = KnoxSafeState.getKnoxLicense();
                Logger.logDebug(TAG, "knox license未注入成功,开始注入knox license");
                KnoxUtil.registerLicense(licenseKey);
            }
        } else {
            KnoxLicenseHelper.reportKnoxError(context, KnoxUtil.KnoxErrorTypeEnums.SAFE, safeStatus);

        }
    }
}
