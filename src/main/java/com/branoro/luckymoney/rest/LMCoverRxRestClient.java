package com.branoro.luckymoney.rest;

import com.branoro.luckymoney.model.LMBase;
import com.branoro.luckymoney.model.LMCoverInfo;
import com.branoro.luckymoney.model.LMListInfo;
import com.branoro.luckymoney.model.LMObjectInfo;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The red-packet cover service (relative to {@link com.branoro.luckymoney.bean.LMCoverBean}'s base
 * URL).
 */
public interface LMCoverRxRestClient {

    /** A page of covers; the body is {"pageNum":n,"pageSize":m}. */
    @POST("list")
    Observable<LMListInfo<LMCoverInfo>> getRedPackCoverList(@Body RequestBody body);

    /** The cover of that code, if it may still be used. */
    @GET("getByCode")
    Observable<LMObjectInfo<LMCoverInfo>> getCoverByCode(@Query("code") String code);

    /** The cover offered first. */
    @GET("recommend")
    Observable<LMObjectInfo<LMCoverInfo>> getRecommend();

    /** Counts one more use of the cover. */
    @POST("setCount")
    Observable<LMBase> setCoverCount(@Query("code") String code);
}
