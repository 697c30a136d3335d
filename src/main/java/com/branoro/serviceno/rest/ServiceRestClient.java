package com.branoro.serviceno.rest;

import com.drarezo.http.result.Result;
import com.branoro.serviceno.info.ServiceHistoryPage;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceWelcomeInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The service-number server's REST interface.
 */
public interface ServiceRestClient {

    @GET("v5/service/getById")
    Observable<Result<ServiceInfo>> getServiceById(@Query("sid") String sid);

    @GET("v5/service/searchByName")
    Observable<Result<ServiceSearchResult>> getServiceForName(@Query("name") String name, @Query("start") int start,
                                                              @Query("pageSize") int pageSize);

    @GET("v5/service/all")
    Observable<Result<ServicePage>> getServiceAll(@Query("pageNo") int pageNo);

    @GET("v5/subscription/list")
    Observable<Result<List<ServiceInfo>>> getSubService();

    @POST("v5/subscription/add")
    Observable<Result<Object>> addSubcription(@Query("sid") String sid);

    @POST("v5/subscription/delete")
    Observable<Result<Object>> delSubcription(@Query("sid") String sid);

    @GET("v5/push/history")
    Observable<Result<ServiceHistoryPage>> getHistory(@Query("sid") String sid, @Query("pageNo") int pageNo,
                                                      @Query("pageSize") int pageSize, @Query("lastPushId") String lastPushId);

    @GET("v5/service/welcome")
    Observable<Result<ServiceWelcomeInfo>> welcome(@Query("sid") String sid, @Query("type") int type);

    @POST("v5/subscription/assistantReport")
    Observable<Result<Object>> assistantReport(@Query("sid") String sid, @Query("mode") int mode);

    @GET("v5/push/rollbackList")
    Call<Result<List<RollBackService>>> getRollBackList(@Query("text") String text, @Query("lastTime") long lastTime,
                                                        @Query("size") int size);
}
