package com.branoro.luckymoney.bean;

import android.content.Context;

import com.branoro.bean.WalletNewBean;
import com.branoro.luckymoney.RedPacketContext;
import com.branoro.luckymoney.rest.LMRxRestClient;
import com.drarezo.util.BuildConfigHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The red-packet service: its REST client (with the signed-in user's credentials), the request
 * parameters, the status texts and the way to the wallet.
 */
public class LMBean {

    private static volatile LMBean sInstance;

    private final Context context;
    private LMRxRestClient restClient;

    private LMBean(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LMBean getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LMBean.class) {
                if (sInstance == null) {
                    sInstance = new LMBean(context);
                }
            }
        }
        return sInstance;
    }

    static OkHttpClient createClient(Context context) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder builder = chain.request().newBuilder();
            if (context instanceof RedPacketContext) {
                RedPacketContext redPacketContext = (RedPacketContext) context;
                String token = redPacketContext.getAccessToken();
                String appKey = redPacketContext.getBaseAppKey();
                if (token != null) {
                    builder.header("accessToken", token);
                }
                if (appKey != null) {
                    builder.header("appKey", appKey);
                }
            }
            return chain.proceed(builder.build());
        }).build();
    }

    public synchronized LMRxRestClient getRestClient() {
        if (restClient == null) {
            restClient = new Retrofit.Builder()
                    .baseUrl(BuildConfigHelper.api() + "/redpack/")
                    .client(createClient(context))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(LMRxRestClient.class);
        }
        return restClient;
    }

    /**
     * The request's fields that are set, by name in sorted order, as the parameters of a call.
     */
    public TreeMap<String, String> createTreeMap(Object request) {
        TreeMap<String, String> map = new TreeMap<>();
        JsonElement json = new Gson().toJsonTree(request);
        if (json != null && json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (entry.getValue() != null && entry.getValue().isJsonPrimitive()) {
                    map.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
        return map;
    }

    /** Status code to its text (unknown codes give the general text). */
    public Map<Integer, String> getStatusCodeMap() {
        return LMRestHandlerBean.getInstance(context).getStatusCodeMap();
    }

    /**
     * Whether a new packet is paid on the wallet's payment page (redpackPay), which is the way the
     * wallet (WalletNewBean) takes payments.
     */
    public boolean useNewPay() {
        return true;
    }

    public void openWallet() {
        WalletNewBean.getInstance(context).openWallet(null);
    }
}
