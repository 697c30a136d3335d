/*
 * Builds Retrofit clients for HttpService and runs their calls off the main thread. A caller takes
 * the shared instance from getInstance, gets a base URL from the saved server address with
 * getBaseUrl, and passes it to getHttpServiceConnection. It then hands the resulting Observable
 * and an Observer to toSubscribe. Each connection request builds a new OkHttpClient that logs
 * every request URL and then has its TLS settings reset to the platform defaults.
 */
package com.evtario.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@NBSInstrumented
public class RetrofitManage {
    public static final int CONNECT_TIMEOUT = 20;
    public static final int READ_TIMEOUT = 20;
    public static final int WRITE_TIMEOUT = 20;
    public static volatile RetrofitManage mRetrofitManage;
    public String TAG = "RetrofitManage";
    public boolean DEBUG = true;

    // Sets the client's hostname verifier and socket factory to the platform defaults via reflection.
    private void createSocketFactory(OkHttpClient mOkHttpClient) {
        HostnameVerifier defaultName = HttpsURLConnection.getDefaultHostnameVerifier();
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] defaultCerts = trustManagerFactory.getTrustManagers();
            SSLContext sSLContext = SSLContext.getInstance("TLS");
            sSLContext.init(null, defaultCerts, new SecureRandom());
            // The fields are written on an already built client. If either field name is absent
            // from OkHttpClient, the lookup throws, the exception is only printed, and the client
            // keeps the settings it was built with.
            Class cls = Class.forName("okhttp3.OkHttpClient");
            Field hostnameVerifier = cls.getDeclaredField("hostnameVerifier");
            hostnameVerifier.setAccessible(true);
            hostnameVerifier.set(mOkHttpClient, defaultName);
            Field sslSocketFactory = cls.getDeclaredField("sslSocketFactory");
            sslSocketFactory.setAccessible(true);
            sslSocketFactory.set(mOkHttpClient, sSLContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RetrofitManage getInstance() {
        // The volatile field lets a thread that skips the lock still see a fully built instance,
        // and the second null check stops two threads that both saw null from creating two
        // instances.
        if (mRetrofitManage == null) {
            synchronized (RetrofitManage.class) {
                if (mRetrofitManage == null) {
                    mRetrofitManage = new RetrofitManage();
                }
            }
        }
        return mRetrofitManage;
    }

    private Retrofit getRetrofit(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set here; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(new Interceptor() {
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Log.e("Constant", "request url" + request.url().toString());
                return chain.proceed(request);
            }
        });
        // createSocketFactory has to run after the client is built, because it writes into the
        // built client's fields.
        OkHttpClient mOkHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
        createSocketFactory(mOkHttpClient);
        return new Retrofit.Builder().baseUrl(baseUrl).client(mOkHttpClient).addConverterFactory(StringConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    public <T> void toSubscribe(Observable<T> o, Observer<T> s) {
        // Subscribing and disposing run on the io scheduler, while results and errors reach the
        // Observer on the Android main thread, so the Observer may touch views.
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }

    public String getBaseUrl(Context context) {
        String baseUrl = "";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(MyConstant.SHARED_PRE_USER_INFO, 0);
            String serverIp = sharedPreferences.getString("server_ip", "");
            String port = sharedPreferences.getString("server_port", "");
            if (!TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(port)) {
                baseUrl = "https://" + serverIp + ":" + port + "/CDGServer3/";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseUrl;
    }

    public HttpService getHttpServiceConnection(String baseUrl) {
        // Retrofit rejects an empty base URL, so an empty result from getBaseUrl must be checked
        // before calling this.
        return getRetrofit(baseUrl).create(HttpService.class);
    }
}
