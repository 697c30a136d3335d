/*
 * Supplies one lazily built DefaultHttpClient, shared for the life of the process, whose http
 * scheme uses plain sockets and whose https scheme uses TrustAllSSLSocketFactory. That factory is
 * an SSLSocketFactory subclass that opens every socket from its own TLS context. getClient builds
 * the client once under synchronisation from applyParams and createSchemeRegistry and keeps it in
 * a static field. HttpRequestSender takes this same instance in its constructor, so settings it
 * changes on the client, such as the route planner or expect-continue, apply to every user.
 */
package com.obvivex.seccom;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpClientHelper {

    /**
     * Trust all certificates SSL context.
     */
    public static class TrustAllSSLSocketFactory extends SSLSocketFactory {
        /**
         * Each factory instance has its own TLS context, initialised in the constructor with a
         * single trust manager.
         */
        public SSLContext sslContext = SSLContext.getInstance("TLS");

        public TrustAllSSLSocketFactory(final KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            // The superclass receives the keystore only to satisfy its constructor; both
            // createSocket overrides below use sslContext instead.
            super(truststore);

            X509TrustManager tm = new X509TrustManager() {
                @Override
                public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {}

                @Override
                public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {}

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return null;
                }
            };
            // No key managers and default randomness are used, so no client certificate is
            // offered.
            sslContext.init(null, new TrustManager[] { tm }, null);
        }

        @Override
        public Socket createSocket(final Socket socket, final String host, final int port,final boolean autoClose) throws IOException {
            // Layered sockets created over an existing connection, such as through a proxy tunnel,
            // come from sslContext rather than the superclass.
            return sslContext.getSocketFactory().createSocket(socket, host, port,autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            // Unconnected sockets also come from sslContext; the inherited connectSocket then
            // connects them.
            return sslContext.getSocketFactory().createSocket();
        }
    }

    public static String TAG = "h";

    /**
     * Built by getClient; nothing in this class clears it once it is set.
     */
    public static DefaultHttpClient client;

    /**
     * Set HTTP parameters
     *
     * @param httpParams
     */
    public static void applyParams(HttpParams httpParams) {

        // User HttpVersion.HTTP_1_1
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        // Content Charset
        HttpProtocolParams.setContentCharset(httpParams, HTTP.DEFAULT_CONTENT_CHARSET);
        // Use Expert Continue
        HttpProtocolParams.setUseExpectContinue(httpParams, true);

        // Timeout (in milliseconds) until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpParams,Timeouts.timeoutMillis);

        // Timeout (in milliseconds) to use when requesting same connection from connection manager.
        long timeoutRequestMS = 10000;
        // Unlike HttpClientFactory.applyParams, this sets no pool limits, so the connection
        // manager's defaults apply, and the connect timeout comes from Timeouts.timeoutMillis.
        ConnManagerParams.setTimeout(httpParams, timeoutRequestMS);

        // Socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
        int timeoutSocketMS = 60000;
        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocketMS);
    }

    public static SchemeRegistry createSchemeRegistry() {
        // http is registered first, so if building the https factory throws, the registry keeps
        // only http and https requests have no registered scheme.
        SchemeRegistry supportedSchemes = new SchemeRegistry();
        try {
            supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            supportedSchemes.register(new Scheme("https", createTrustAllSslFactory(), 443));
        } catch (Exception e) {
            Logger.logDebug(TAG, "error msg " + e.getMessage());
        }
        return supportedSchemes;
    }

    public static SSLSocketFactory createTrustAllSslFactory()
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException,
            KeyManagementException {
        // The empty default-type keystore exists only for the constructor; trust decisions come
        // from the subclass's own manager.
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);
        SSLSocketFactory sslSocketFactory = new TrustAllSSLSocketFactory(trustStore);
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
        return sslSocketFactory;
    }

    public synchronized static DefaultHttpClient getClient() {
        // Built only on the first call; if construction throws, the field stays null and the next
        // call retries.
        if (client == null) {
            try {
                HttpParams httpParams = new BasicHttpParams();
                applyParams(httpParams);
                ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(httpParams, createSchemeRegistry());
                client = new DefaultHttpClient(ccm, httpParams);
            } catch (Exception e) {
                Logger.logDebug(TAG, "error msg:" + e.getMessage());
            }
        }
        return client;
    }

}
