/*
 * Replaces the process-wide HttpsURLConnection socket factory and hostname verifier with ones that
 * delegate to the platform defaults. The trust manager finds the platform X509TrustManager lazily
 * and forwards every check to it. The hostname verifier forwards to the verifier that was the
 * default when the class loaded.
 */
package app.util;

import android.os.Build;

import app.logging2.Logger;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Utility methods for enabling SSL trust configurations.
 */
public final class SslUtil {

    /**
     * Captured during class initialisation, before installTrustAllSsl can replace the default, so
     * allowAllHostnames forwards to the earlier verifier and not to itself.
     */
    private static final HostnameVerifier platformHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    private static X509TrustManager platformTrustManager;

    private static synchronized X509TrustManager getPlatformTrustManager() throws CertificateException {
        if (platformTrustManager == null) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates, and the first X509TrustManager among its managers is kept.
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        platformTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            // Nothing is cached when lookup fails, so the next call tries again; synchronization
            // stops concurrent first calls from building two managers.
            if (platformTrustManager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
        }
        return platformTrustManager;
    }

    public static final TrustManager[] trustAllManagers = new TrustManager[]{new X509TrustManager() {
        public final X509Certificate[] getAcceptedIssuers() {
            try {
                return getPlatformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // getAcceptedIssuers cannot throw, so a lookup failure yields an empty issuer
                // list.
                return new X509Certificate[0];
            }
        }

        public final void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            getPlatformTrustManager().checkClientTrusted(certs, authType);
        }

        public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            getPlatformTrustManager().checkServerTrusted(certs, authType);
        }
    }};
    public static HostnameVerifier allowAllHostnames = new HostnameVerifier() {
        public final boolean verify(String hostname, SSLSession session) {

            return platformHostnameVerifier.verify(hostname, session);
        }
    };

    public static void installTrustAllSsl() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(allowAllHostnames);
        } catch (Exception e) {
            // Failures are only logged, and the previous defaults stay if SSLContext creation or
            // init fails.
            Logger.logDebug("SslUtil", "error msg: " + e.getMessage());
        }
    }

}
