/*
 * Builds and caches Apache DefaultHttpClient instances that all share the parameters from
 * applyParams (HTTP/1.1, timeouts, pool limits) and differ only in their SchemeRegistry.
 * createDefaultClient builds a fresh client each call, with plain http plus an https factory that
 * accepts any certificate and host name. getProxyClient and getInsecureClient instead register
 * socket factories obtained from NSAGaSDK for a given AuthInfoProvider. These two clients are kept
 * in static fields and reused until resetHttpClient or resetAll clears the proxy client, or until
 * the insecure flag or trust-manager array passed to getInsecureClient changes. The BKS trust
 * store is loaded once and cached in trustStore.
 */
package com.obvivex.seccom;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.seccom.sag.AuthInfoProvider;
import com.obvivex.seccom.sag.NSAGaSDK;
import com.obvivex.seccom.sag.SAGException;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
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

public class HttpClientFactory {

    public static String TAG = "HttpClientWithCer";

    /**
     * Filled by loadKeyStore on the first successful load; stays null until then and again after
     * resetAll.
     */
    public static KeyStore trustStore;

    /**
     * The insecure flag and caller-supplied trust-manager array that the cached insecureClient was
     * built with; getInsecureClient compares each call's arguments against these two to decide
     * whether to rebuild.
     */
    public static boolean insecure = false;
    public static TrustManager[] trustManagers;

    /**
     * Cached client returned by getInsecureClient; no reset method in this class clears it.
     */
    public static DefaultHttpClient insecureClient;

    /**
     * Trust managers that accept all certificates.
     */
    public static final TrustManager[] trustAllManagers = new TrustManager[] {
            new X509TrustManager() {
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return null;
                }

                public void checkClientTrusted(X509Certificate[] certs,
                        String authType) {
                }

                public void checkServerTrusted(X509Certificate[] certs,
                        String authType) {
                }
            }
    };

    /**
     * Cached client built once by getProxyClient and cleared only by resetHttpClient.
     */
    public static DefaultHttpClient proxyClient;

    /**
     * Each call builds a new, uncached client: http on port 80 from createPlainRegistry and https
     * on 443 from createSSLSocketFactory, pooled by a ThreadSafeClientConnManager. Any exception
     * during setup is caught and logged, and null is returned, so callers must handle a null
     * client.
     */
    public synchronized static DefaultHttpClient createDefaultClient(Context mContext) {
        DefaultHttpClient client = null;
        try {
            // 创建 HttpParams 以用来设置 HTTP 参数
            HttpParams httpParams = new BasicHttpParams();

            // Set HTTP parameters
            applyParams(httpParams);

            // 创建 SchemeRegistry
            SchemeRegistry supportedSchemes = createPlainRegistry();
            // 添加 HTTPS 支持
            supportedSchemes.register(new Scheme("https",
                    createSSLSocketFactory(mContext), 443));

            // 创建 ClientConnectionManager
            ThreadSafeClientConnManager ccm =
                    new ThreadSafeClientConnManager(httpParams, supportedSchemes);
            // 创建 HttpClient
            client = new DefaultHttpClient(ccm, httpParams);
        } catch (Exception e) {
            // Only the exception message is logged, at debug level; the client stays null.
            Logger.logDebug(TAG, "error msg:" + e.getMessage());
        }
        return client;
    }

    /**
     * 读取信任存储
     * @param mContext
     * @return KeyStore
     */
    public static KeyStore loadKeyStore(Context mContext) {
        // A cached store is returned without reopening any stream, so a changed source is not read
        // again until resetAll clears the field.
        if (trustStore != null) {
            return trustStore;
        }
        try {
            String sourceDir = mContext.getApplicationInfo().sourceDir;
            Logger.logDebug(TAG, "sourceDir :" + sourceDir);
            // KeyStoreLoader is tried first with the installed package path from sourceDir; when
            // it yields no stream, the bundled asset is opened instead.
            InputStream bioInputStream = KeyStoreLoader.openKeyStore(mContext, sourceDir);
            if (bioInputStream == null) {
                Logger.logDebug(TAG, "zip cert is null,read file from assets");
                bioInputStream = mContext.getAssets().open("nsky.bks");
            }
            // Both sources are read as BKS; any failure from here on falls to the outer catch,
            // which returns null and leaves the cache unset, so the next call retries.
            KeyStore trustStore1 = KeyStore.getInstance("BKS");
            try {
                trustStore1.load(bioInputStream, "KEYSTORE_PASSWORD".toCharArray());
            } finally {
                // The stream is closed whether load succeeds or throws.
                bioInputStream.close();
            }
            Logger.logDebug(TAG, "trustStore :" + trustStore1);
            // The store is cached only after load has completed without an exception.
            trustStore = trustStore1;
            return trustStore;
        } catch (Exception e) {
            Logger.logDebug(TAG, "getKeyStore error:" + e.toString());
            e.printStackTrace();
        }
        // A null here makes createTrustManagers throw IllegalArgumentException when it is reached
        // through getTrustManagers.
        return null;
    }

    /**
     * 创建 Plain 类型的协议 SchemeRegistry
     * @return SchemeRegistry
     */
    public static SchemeRegistry createPlainRegistry() {
        // Only http on port 80 is registered; if registration throws, the error is logged and an
        // empty registry is returned.
        SchemeRegistry supportedSchemes = new SchemeRegistry();
        try {
            supportedSchemes.register(new Scheme("http",
                    PlainSocketFactory.getSocketFactory(), 80));
        } catch (Exception e) {
            Logger.logDebug(TAG, "error msg " + e.getMessage());
        }
        return supportedSchemes;
    }

    /**
     * 创建一个信任所有证书的 SSLSocketFactory
     * @param mContext
     * @return SSLSocketFactory
     * @throws UnrecoverableKeyException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws KeyManagementException
     * @throws IOException
     * @throws CertificateException
     */
    public static SSLSocketFactory createSSLSocketFactory(Context mContext) throws UnrecoverableKeyException,
            NoSuchAlgorithmException, KeyStoreException, KeyManagementException, IOException, CertificateException {
        // Every call delegates to createTrustAllSSLSocketFactory, so the key store from
        // loadKeyStore plays no part in this factory.
        Logger.logInfo(TAG, "getSSLSocketFactory() BuildConfig.CHECK_SSL----false");
        // 信任所有证书 - Trust all certificates
        return createTrustAllSSLSocketFactory();
    }

    public static SSLSocketFactory createTrustAllSSLSocketFactory() throws KeyStoreException,
            CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException,
            KeyManagementException {
        // Loading with a null stream initialises an empty keystore of the platform default type;
        // it only satisfies the SSLSocketFactory constructor, while the subclass opens sockets
        // from its own TLS context.
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);
        SSLSocketFactory sslSocketFactory = new HttpClientHelper.TrustAllSSLSocketFactory(
                trustStore);
        // Host names are accepted without being matched against the certificate.
        sslSocketFactory
                .setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
        return sslSocketFactory;
    }

    public static TrustManager[] getTrustAllManagers(Context mContext)
            throws KeyStoreException, NoSuchAlgorithmException {
        // Returns the single shared static array, so every caller receives the same manager
        // instances.
        Logger.logInfo(TAG, "getTrustManager() BuildConfig.CHECK_SSL----false");
        return trustAllManagers;
    }


    /**
     * @param context
     * @return HttpClient
     */
    public synchronized static DefaultHttpClient getProxyClient(Context context, AuthInfoProvider authProvider) {
        // Synchronized so concurrent callers cannot both build the client; the first successful
        // build is returned until resetHttpClient. A null provider or an empty password returns
        // null without caching anything, so a later call with credentials can still build it.
        // Setup exceptions are logged and leave the field null.
        try {
            if (proxyClient == null) {
                Logger.logSevere(TAG, (authProvider != null) ? "username：" + authProvider.getUserName()
                        : "authProvider is null");
                if (authProvider == null || TextUtils.isEmpty(authProvider.getPassword())) {
                    return null;
                }
                HttpParams httpParams = new BasicHttpParams();
                applyParams(httpParams);
                ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParams,
                        createTunnelRegistry(context, true, authProvider));
                proxyClient = new DefaultHttpClient(manager, httpParams);
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "getHttpClientThroughProxy errpr:" + e.getMessage());
        }
        return proxyClient;
    }

    /**
     * Clears only the proxy client; insecureClient and trustStore keep their values.
     */
    public synchronized static void resetHttpClient() {
        Logger.logDebug(TAG, "****resetHttpClient*******");
        proxyClient = null;
    }

    /**
     * Rebuilds the client when the insecure flag or the given trust managers change.
     *
     * @param context
     * @return HttpClient
     */
    public synchronized static DefaultHttpClient getInsecureClient(Context context, AuthInfoProvider authProvider, boolean insecure,
            TrustManager[] tm) {
        try {
            // A rebuild happens when there is no client yet, when the insecure flag differs, or
            // when tm is a different array reference. The comparison is by identity, so a new
            // array holding the same managers still triggers a rebuild. Example: two calls with
            // (false, null) build once; a third call with (true, null) builds again.
            if (insecureClient == null || HttpClientFactory.insecure != insecure || HttpClientFactory.trustManagers != tm) {
                Logger.logInfo(TAG, "username" + ": " + (authProvider != null ? authProvider.getUserName() : null) + ", insecure: " + insecure);
                // When a rebuild is needed but credentials are missing, null is returned and the
                // previously cached client stays in the field.
                if (authProvider == null || TextUtils.isEmpty(authProvider.getPassword())) {
                    return null;
                }
                SchemeRegistry supportedSchemes = new SchemeRegistry();
                SchemeRegistry socketFactory = createPlainRegistry();
                TrustManager[] managers = tm;
                // When tm is null, the managers come from getTrustManagers using the insecure
                // flag; the stored trustManagers then stays null, so the next comparison depends
                // on the flag alone.
                if (tm == null) {
                    managers = getTrustManagers(context, insecure);
                }

                // Both schemes use NSAGaSDK factories built with the same credentials and
                // managers: https on 443 and http on 80.
                supportedSchemes.register(new Scheme("https", NSAGaSDK.getInstance(context).getNSCSSLSocketFactory(authProvider, null, managers, null), 443));
                supportedSchemes.register(new Scheme("http", NSAGaSDK.getInstance(context).getNSCSocketFactory(authProvider, null, managers, null), 80));

                HttpParams httpParams = new BasicHttpParams();
                applyParams(httpParams);

                ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(httpParams, supportedSchemes);
                insecureClient = new DefaultHttpClient(ccm, httpParams);

                // The flag and the caller's tm are stored only after the client is built, so an
                // exception leaves the previous client and settings in place.
                HttpClientFactory.insecure = insecure;
                HttpClientFactory.trustManagers = tm;
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "getHttpClientThroughProxy errpr:" + e.getMessage());
        }
        return insecureClient;
    }

    /**
     * 通过读取信任存储来得到 TrustManagers
     * @param trustStore 信任得存储
     * @return TrustManager[]
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     */
    public static TrustManager[] createTrustManagers(KeyStore trustStore)
            throws KeyStoreException, NoSuchAlgorithmException {
        // A TrustManagerFactory using the platform default algorithm is initialised with the given
        // store; a null store is rejected with IllegalArgumentException before the factory is
        // created.
        TrustManager[] trustManagers = null;
        if (trustStore == null) {
            throw new IllegalArgumentException("Keystore may not be null");
        }
        TrustManagerFactory tmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        trustManagers = tmf.getTrustManagers();
        return trustManagers;
    }

    /**
     * Set HTTP parameters
     * 
     * @param httpParams
     */
    public static void applyParams(HttpParams httpParams) {
        // User HttpVersion.HTTP_1_1
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        // Content Charset
        HttpProtocolParams.setContentCharset(httpParams,
                HTTP.DEFAULT_CONTENT_CHARSET);
        // Use Expert Continue
        HttpProtocolParams.setUseExpectContinue(httpParams, true);

        // Timeout (in milliseconds) until a connection is established.
        int timeoutConnectionMS = 30000;
        HttpConnectionParams.setConnectionTimeout(httpParams,
                timeoutConnectionMS);

        // Timeout (in milliseconds) to use when requesting same connection from
        // connection manager.
        long timeoutRequestMS = 10000;
        // The wait for a pooled connection is capped at 10 s. The pool then allows 40 connections
        // in total and 10 per route, so four routes can each use their full share at once.
        ConnManagerParams.setTimeout(httpParams, timeoutRequestMS);

        // Maximum number of total connections in ConnManager
        ConnManagerParams.setMaxTotalConnections(httpParams, 40);

        // Maximum number of connections per route in ConnManagerParams
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
                new ConnPerRouteBean(10));

        // Socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for
        // waiting for data.
        int timeoutSocketMS = 60000;

        // Reads that receive no data for 60 s fail with a socket timeout; this applies to every
        // client this factory creates.
        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocketMS);
    }

    /**
     * 创建基于隧道连接的协议 SchemeRegistry
     * @param context
     * @param useTunnel true:tunnelConnection; false:socketConnection.
     * @return SchemeRegistry
     * @throws SAGException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws KeyManagementException
     */
    public static SchemeRegistry createTunnelRegistry(final Context context, boolean useTunnel, AuthInfoProvider authProvider)
            throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException, SAGException {
        // Exactly one scheme is registered: https from the SDK's SSL factory when useTunnel is
        // true, otherwise http from the SDK's plain socket factory. Both branches pass the SDK the
        // shared accept-all managers from getTrustAllManagers.
        SchemeRegistry supportedSchemes = new SchemeRegistry();
        SchemeRegistry socketFactory = createPlainRegistry();
        Logger.logInfo(TAG, "useTunnel" + "----" + useTunnel);
        if (useTunnel) {
            supportedSchemes.register(new Scheme("https", NSAGaSDK.getInstance(context)
                    .getNSCSSLSocketFactory(authProvider, null, getTrustAllManagers(context), null), 443));

        } else {
            supportedSchemes.register(new Scheme("http", NSAGaSDK.getInstance(context)
                    .getNSCSocketFactory(authProvider, null, getTrustAllManagers(context), null), 443));

        }

        return supportedSchemes;
    }

    /**
     * The next loadKeyStore call rereads the store and the next getProxyClient call builds a new
     * client; insecureClient is not affected.
     */
    public static void resetAll() {
        trustStore = null;
        resetHttpClient();
    }

    /**
     * When insecure is true, the shared accept-all array is returned. Otherwise managers are built
     * from loadKeyStore's result, which throws IllegalArgumentException if the store could not be
     * loaded.
     */
    public static TrustManager[] getTrustManagers(final Context context, boolean insecure)
            throws KeyStoreException, NoSuchAlgorithmException {
        Logger.logInfo(TAG, "getTrustManager() " + "insecure ----" + insecure);
        if (insecure) {
            return trustAllManagers;
        } else {
            return createTrustManagers(loadKeyStore(context));
        }
    }
}
