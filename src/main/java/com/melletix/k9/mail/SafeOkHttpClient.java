/*
 * Supplies OkHttp builders and certificates based on a certificate bundled in the app's assets
 * under the name MailCoreSDK.getMcCrtName returns. getOkHttpClientBuilder reads that asset, turns
 * it into trust managers through getTrustManagerFactory, and picks an X509 manager with
 * chooseTrustManager. If any of those steps yields nothing, it falls back to the platform trust
 * store. The two getCertificate overloads parse a certificate either from an Android
 * SslCertificate or from the same asset.
 */
package com.melletix.k9.mail;

import android.content.Context;
import android.net.http.SslCertificate;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

@NBSInstrumented
public class SafeOkHttpClient
{

    public static OkHttpClient.Builder getOkHttpClientBuilder(Context context) {
        InputStream certInputStream = null;
        try {
            // A missing asset is swallowed here, leaving the stream null so the fallback path is
            // taken.
            certInputStream = context.getAssets().open(MailCoreSDK.getMcCrtName());
        } catch (Exception ignored) {

        }

        OkHttpClient.Builder builder = null;
        try {
            TrustManager[] trustAllCerts = certInputStream != null ? getTrustManagerFactory(certInputStream) : null;
            X509TrustManager trustManager = trustAllCerts != null ? chooseTrustManager(trustAllCerts) : null;
            SSLSocketFactory sslSocketFactory = null;
            // With the bundled certificate the key store holds only that certificate, so only
            // server chains that lead to it pass.
            if (trustManager != null) {
                SSLContext tlsContext = SSLContext.getInstance("TLS");
                tlsContext.init(null, trustAllCerts, new SecureRandom());
                sslSocketFactory = tlsContext.getSocketFactory();
            }
            // Without a bundled certificate, fall back to the platform's default trust store.
            if (sslSocketFactory == null) {
                // This branch also runs when the asset fails to parse or yields no X509 trust
                // manager, since each of those cases leaves sslSocketFactory null.
                TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                defaultFactory.init((KeyStore) null);
                trustManager = chooseTrustManager(defaultFactory.getTrustManagers());

SSLContext ssContext = SSLContext.getInstance("SSL");
ssContext.init(null, new TrustManager[]{trustManager},  new SecureRandom());
sslSocketFactory = ssContext.getSocketFactory();
        }
        // Timeouts are 15000 ms for connect, read and write, and only HTTP/1.1 is offered. Any
        // exception in this method reaches the caller as a RuntimeException rather than as a null
        // builder.
        builder = NBSOkHttp3Instrumentation.init().newBuilder().connectTimeout(15000L, TimeUnit.MILLISECONDS).readTimeout(15000L, TimeUnit.MILLISECONDS).writeTimeout(15000L, TimeUnit.MILLISECONDS).sslSocketFactory(sslSocketFactory, trustManager).protocols(Collections.singletonList(Protocol.HTTP_1_1));
        }catch (Exception e) {
            throw new RuntimeException(e);
        }
        return builder;
    }

    /**
     * Loads each stream as an X.509 certificate into an empty key store under the aliases "0", "1"
     * and so on, closing every non-null stream even when parsing fails. Any error is printed and
     * null is returned, which getOkHttpClientBuilder treats as having no bundled certificate.
     */
    public static TrustManager[] getTrustManagerFactory(InputStream... certificates) {

        try

        {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, which must exist before entries can be
            // added.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                try {
                    keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                } finally {
                    if (certificate != null) {
                        try {
                            certificate.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        }catch(
        Exception e)

        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first X509TrustManager in array order, or null when there is none.
     */
    public static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }




    /**
     * Get certificate from SslCertificate.
     *
     * @param certificate Ssl certificate.
     * @return Peer certificate.
     */
    @Nullable
    public static Certificate getCertificate(SslCertificate certificate)
    {
        // The saved bundle carries the encoded certificate under this key; missing bytes and bytes
        // that fail to parse both yield null.
        byte[] bytes = SslCertificate.saveState(certificate).getByteArray("x509-certificate");
        if (bytes == null)
        {
            return null;
        }
        else
        {
            try
            {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                return certFactory.generateCertificate(new ByteArrayInputStream(bytes));
            }
            catch (CertificateException e)
            {
                return null;
            }
        }
    }

    /**
     * Get certificate from local assets.
     *
     * @param context Context.
     * @return Certificate.
     */
    @Nullable
    public static Certificate getCertificate(Context context)
    {
        InputStream caInput = null;
        try
        {
            // Reads the same asset as getOkHttpClientBuilder. Any failure, including a missing
            // asset, is printed and returns null, and the stream is closed in every case.
            caInput = context.getAssets().open(MailCoreSDK.getMcCrtName());
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(caInput);
            return ca;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            if (caInput != null)
            {
                try
                {
                    caInput.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
