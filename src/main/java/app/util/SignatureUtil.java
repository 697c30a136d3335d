package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.security.MessageDigest;

/**
 * Fingerprints of installed apps' signing certificates.
 */
public final class SignatureUtil {
    private SignatureUtil() {
    }

    /**
     * Base64 (no line breaks) of the SHA-1 of the package's first signing certificate; null when
     * the package is not installed.
     */
    public static String getSignatureSha(Context context, String pkg) throws Exception {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }
}
