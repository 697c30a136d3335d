package com.branoro.luckymoney.rest;

import com.branoro.luckymoney.model.LMBase;
import com.branoro.luckymoney.model.LMGetRedEnvelopeByJidInfo;
import com.branoro.luckymoney.model.LMGetRedEnvelopeByReceivedIdInfo;
import com.branoro.luckymoney.model.LMGetStatisticalByReceivedIdInfo;
import com.branoro.luckymoney.model.LMGreetInfo;
import com.branoro.luckymoney.model.LMObjectInfo;
import com.branoro.luckymoney.model.LMRedEnvelopeInfo;
import com.branoro.luckymoney.model.RedpackPayInfo;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The red-packet service (relative to {@link com.branoro.luckymoney.bean.LMBean}'s base URL). The
 * maps are the requests' parameters as {@link com.branoro.luckymoney.bean.LMBean#createTreeMap}
 * makes them.
 */
public interface LMRxRestClient {

    @FormUrlEncoded
    @POST("packRedEnvelope")
    Observable<LMRedEnvelopeInfo> packRedEnvelope(@FieldMap Map<String, String> params);

    @GET("getRedEnvelope")
    Observable<LMRedEnvelopeInfo> getRedEnvelope(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("openRedEnvelope")
    Observable<LMObjectInfo<String>> openRedEnvelope(@FieldMap Map<String, String> params);

    @GET("checkRedEnvelope")
    Observable<LMBase> checkRedEnvelope(@QueryMap Map<String, String> params);

    @GET("getRedEnvelopeByReceivedId")
    Observable<LMGetRedEnvelopeByReceivedIdInfo> getRedEnvelopeByReceivedId(@QueryMap Map<String, String> params);

    @GET("getRedEnvelopeStatisticalByReceivedId")
    Observable<LMGetStatisticalByReceivedIdInfo> getRedEnvelopeStatisticalByReceivedId(@QueryMap Map<String, String> params);

    @GET("getRedEnvelopeByJid")
    Observable<LMGetRedEnvelopeByJidInfo> getRedEnvelopeByJid(@QueryMap Map<String, String> params);

    @GET("getRedEnvelopeStatisticalByJid")
    Observable<LMGetStatisticalByReceivedIdInfo> getRedEnvelopeStatisticalByJid(@QueryMap Map<String, String> params);

    @GET("greetList")
    Observable<LMGreetInfo> getGreetList();

    /** The payment page (url and param) of a new packet, when the wallet pays it. */
    @FormUrlEncoded
    @POST("redpackPay")
    Observable<RedpackPayInfo> redpackPay(@FieldMap Map<String, String> params);

    /** Reports the payment's result (from the payment page). */
    @FormUrlEncoded
    @POST("redpackPayResult")
    Observable<LMBase> redpackPayResult(@FieldMap Map<String, String> params);

    /** Reports whether the user paid or cancelled. */
    @FormUrlEncoded
    @POST("notifyPayResult")
    Observable<LMBase> notifyPayResult(@FieldMap Map<String, String> params);
}
