package com.drarezo.im.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drarezo.http.core.OkHttpClientFactory;

import http.rest.client.builder.HttpClientBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * @desc:用于todo相关接口
 */
public class MiMRequestBean {
    public boolean isInited;//是否初始化了
    public String url;
    public TodoClient client;
    public volatile static MiMRequestBean INSTANCE;
    public Context context;
    /**
     * Static, so interceptors are shared; only those added before the first client is built are
     * included, because the client is then cached.
     */
    public static final List<Interceptor> interceptors = new ArrayList<>();

    /**
     * 获取单例
     */
    public static MiMRequestBean getInstance() {
        if (INSTANCE == null) {
            synchronized (MiMRequestBean.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MiMRequestBean();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 添加网络拦截器
     */
    public void addInterceptor(@NonNull Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public synchronized TodoClient getRestClient() {
        // Returns null until init has run; once built, the client is reused even if init is called
        // again with another URL.
        if (isInited) {
            if (client == null) {
                OkHttpClient.Builder builder = OkHttpClientFactory.newBuilder();
                // Both timeouts are 30 seconds; interceptors are added as network interceptors, so
                // they run only for requests that reach the network.
                builder.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS);
                for (Interceptor interceptor : interceptors) {
                    builder.addNetworkInterceptor(interceptor);
                }
                client = new HttpClientBuilder.Builder().withOkHttp(builder).baseUrl(url).create(TodoClient.class);
            }
            return client;
        }
        return null;
    }


    /**
     * @param context Context
     * @param url     todo接口的基础路径
     */
    public synchronized void init(Context context, String url) {
        this.url = url;
        // Keeps the application context rather than the one passed in, so an Activity is not held.
        this.context = context.getApplicationContext();
        this.isInited = true;
    }
}
