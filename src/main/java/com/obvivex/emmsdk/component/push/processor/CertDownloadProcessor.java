package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.ca.CaManager;
import com.obvivex.emmsdk.component.ui.CertInstallActivity;

import app.activation.EmmCore;
import app.logging2.Logger;
import download.http.FileDownloader;

import java.io.File;

import org.json.JSONObject;

/**
 * Push 65 (PushCommand65Processor), the certificate configuration (the push's body, which
 * PushJsonUtil keeps as PushModel.getSslCertConfig): "certName", the certificate's file name, and
 * "url", where it is downloaded from. The certificate is downloaded and the user is asked to
 * install it (CertInstallActivity).
 *
 * notifyCertInstalled follows the installs that CertInstallActivity runs. Certificates are
 * offered one at a time (CaManager.checAndInstallCa), so once the user installed one, the next one
 * the device does not trust yet is offered; a cancelled install (no name) ends the round.
 */
public final class CertDownloadProcessor extends PushProcessor {
    private static final String TAG = "CertDownloadProcessor";

    public CertDownloadProcessor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        String config = pushModel.getSslCertConfig();
        Logger.logDebug(TAG, "certificate configuration: " + config);
        try {
            JSONObject json = new JSONObject(config);
            String certName = json.optString("certName");
            String url = json.optString("url");
            if (TextUtils.isEmpty(certName) || TextUtils.isEmpty(url)) {
                return resultFailure;
            }
            File dir = new File(context.getFilesDir(), "cert");
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            File certFile = new File(dir, certName);
            if (certFile.exists()) {
                certFile.delete();
            }
            if (!new FileDownloader(context, url).downloadAgain(certFile)) {
                Logger.logError(TAG, "certificate download failed: " + url);
                return resultFailure;
            }
            Intent intent = new Intent(context, CertInstallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("cerPath", certFile.getAbsolutePath());
            intent.putExtra("cerName", certName);
            context.startActivity(intent);
            return resultSuccess;
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
            return resultFailure;
        }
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
