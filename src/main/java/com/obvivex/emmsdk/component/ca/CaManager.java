package com.obvivex.emmsdk.component.ca;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.obvivex.emmsdk.component.ui.CertInstallActivity;

import app.logging2.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;

/**
 * The CA certificates that the audit (local VPN) needs on the device. releaseCaFiles copies the
 * ones shipped under assets/ca into the app's files; checAndInstallCa asks the user to install
 * each of them that the device does not trust yet (CertInstallActivity).
 */
public final class CaManager {
    private static final String TAG = "CaManager";
    private static final String CA_DIR = "ca";

    private CaManager() {
    }

    public static File getCaDir(Context context) {
        return new File(context.getFilesDir(), CA_DIR);
    }

    public static void releaseCaFiles(Context context) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(CA_DIR);
            if (names == null || names.length == 0) {
                return;
            }
            File dir = getCaDir(context);
            if (!dir.exists() && !dir.mkdirs()) {
                Logger.logError(TAG, "cannot create " + dir);
                return;
            }
            for (String name : names) {
                File target = new File(dir, name);
                if (target.exists()) {
                    continue;
                }
                try (InputStream in = assets.open(CA_DIR + "/" + name);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Logger.logError(TAG, "release ca files error: " + e);
        }
    }

    /** Starts the install of the first released CA the device does not trust yet. */
    public static void checAndInstallCa(Context context) {
        File[] files = getCaDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!isCaInstalled(file)) {
                Logger.logDebug(TAG, "install ca " + file.getName());
                Intent intent = new Intent(context, CertInstallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("cerPath", file.getAbsolutePath());
                intent.putExtra("cerName", file.getName());
                context.startActivity(intent);
                return;
            }
        }
    }

    /** Whether the certificate in this file is in the device's CA store. */
    public static boolean isCaInstalled(File file) {
        try (InputStream in = new FileInputStream(file)) {
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
            KeyStore store = KeyStore.getInstance("AndroidCAStore");
            store.load(null, null);
            Enumeration<String> aliases = store.aliases();
            while (aliases.hasMoreElements()) {
                if (cert.equals(store.getCertificate(aliases.nextElement()))) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "check ca error: " + e);
        }
        return false;
    }
}
