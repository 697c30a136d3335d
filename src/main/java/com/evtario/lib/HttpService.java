/*
 * Declares the server calls as a Retrofit interface. Each method posts its map as form-encoded
 * fields to a path resolved against the base URL given when RetrofitManage builds the service, and
 * emits the response body as a String.
 */
package com.evtario.lib;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HttpService {
    String BASEURL = "https://docserver.example:8443/CDGServer3/";

    @FormUrlEncoded
    @POST("app/getPermission.do")
    Observable<String> getPermission(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("app/updatePermission.do")
    Observable<String> updatePermission(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("sec-server/uploadLogMobile")
    Observable<String> uploadLog(@FieldMap Map<String, Object> map);

    /**
     * getSecretKeyInfo and getKeyInfo are declared identically and reach the same endpoint.
     */
    @FormUrlEncoded
    @POST("sec-server/getKeyInfo")
    Observable<String> getSecretKeyInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("sec-server/getKeyInfo")
    Observable<String> getKeyInfo(@FieldMap Map<String, Object> map);
}
