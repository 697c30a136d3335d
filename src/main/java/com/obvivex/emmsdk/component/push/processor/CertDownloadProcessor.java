package com.obvivex.emmsdk.component.push.processor;

import com.obvivex.emmsdk.component.ca.CaManager;

import app.activation.EmmCore;
import app.logging2.Logger;

/**
 * Follows the certificate installs that CertInstallActivity runs. Certificates are offered one at
 * a time (CaManager.checAndInstallCa), so once the user installed one, the next one the device
 * does not trust yet is offered; a cancelled install (no name) ends the round.
 */
public final class CertDownloadProcessor {
    private static final String TAG = "CertDownloadProcessor";

    private CertDownloadProcessor() {
    }

    public static void notifyCertInstalled(String certName) {
        if (certName == null) {
            Logger.logDebug(TAG, "certificate install cancelled or failed");
            return;
        }
        Logger.logDebug(TAG, "certificate installed: " + certName);
        if (EmmCore.getAppContext() != null) {
            CaManager.checAndInstallCa(EmmCore.getAppContext());
        }
    }
}
