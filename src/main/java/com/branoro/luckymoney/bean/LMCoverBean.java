package com.branoro.luckymoney.bean;

import android.content.Context;

import com.branoro.luckymoney.rest.LMCoverRxRestClient;
import com.drarezo.util.BuildConfigHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The red-packet cover service.
 */
public class LMCoverBean {

    private static volatile LMCoverBean sInstance;

    private final Context context;
    private LMCoverRxRestClient restClient;

    private LMCoverBean(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LMCoverBean getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LMCoverBean.class) {
                if (sInstance == null) {
                    sInstance = new LMCoverBean(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized LMCoverRxRestClient getRestClient() {
        if (restClient == null) {
            restClient = new Retrofit.Builder()
                    .baseUrl(BuildConfigHelper.api() + "/redpack/cover/")
                    .client(LMBean.createClient(context))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(LMCoverRxRestClient.class);
        }
        return restClient;
    }
}
