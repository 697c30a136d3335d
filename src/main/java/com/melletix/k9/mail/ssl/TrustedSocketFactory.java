package com.melletix.k9.mail.ssl;

import android.util.Base64;

import com.melletix.k9.mail.CertificateValidationException;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS sockets for the mail servers: the platform's trusted certificates, plus the server
 * certificate the user accepted for the account (if any). A refused chain is reported as a
 * {@link CertificateValidationException.CertificateChainException}, so the screens can offer to
 * accept its certificate.
 */
public final class TrustedSocketFactory {

    private TrustedSocketFactory() {
    }

    /** acceptedCertificate: DER in Base64, or null. */
    public static SSLSocketFactory create(String acceptedCertificate) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager platform = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    platform = (X509TrustManager) manager;
                    break;
                }
            }
            X509Certificate accepted = null;
            if (acceptedCertificate != null) {
                accepted = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                        new ByteArrayInputStream(Base64.decode(acceptedCertificate, Base64.DEFAULT)));
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new Manager(platform, accepted)}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("TLS is not available", e);
        }
    }

    private static final class Manager implements X509TrustManager {
        private final X509TrustManager platform;
        private final X509Certificate accepted;

        Manager(X509TrustManager platform, X509Certificate accepted) {
            this.platform = platform;
            this.accepted = accepted;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (accepted != null && chain != null && chain.length > 0 && accepted.equals(chain[0])) {
                return;
            }
            try {
                platform.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                throw new CertificateValidationException.CertificateChainException(e.getMessage(), chain, e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platform.getAcceptedIssuers();
        }
    }
}
