/*
 * Retrofit declarations for the navigation endpoints: one POST that saves a request body, and
 * three GETs that return the menu list or a string. Paths resolve against the base URL passed to
 * the Retrofit builder.
 */
package com.drarezo.main.utils;

import com.drarezo.im.rest.ImResult;
import com.branoro.map.sdk.rest.result.ServiceMenuInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface NavRestClient {

    @POST("imm/v5/app/nav/save")
    Observable<ImResult<String>> saveUserNavInfo(@Body RequestBody body);

    @GET("imm/v5/app/nav/query")
    Observable<ImResult<List<ServiceMenuInfo>>> queryUserNavInfo();

    @GET("imm/v5/app/nav/updateNavSortTime")
    Observable<ImResult<String>> queryUserNavTime();

    @GET("imm/v5/app/nav/updateTime")
    Observable<ImResult<String>> queryUserNavDate();
}
