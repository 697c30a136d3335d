/*
 * Declares the HTTP endpoints of the login service as a Retrofit interface, with a reactive or
 * synchronous return type per method. Every response is wrapped in a Result that carries the
 * payload together with a success flag, code and message. Form-posted methods take a field map
 * that the caller builds and usually signs.
 */
package com.drarezo.muc.api.rest;

import com.drarezo.http.result.Result;
import com.drarezo.muc.api.model.IdmInfo;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UploadPhotoInfo;
import com.drarezo.muc.api.model.UserDetail;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 登录接口
 */
public interface MucRestClient {

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("emp/login")
    Observable<Result<LoginInfo>> login(@FieldMap Map<String, String> params);

    /**
     * Same login form as login, but posted to a different path and returned as a Call that the
     * caller executes synchronously.
     */
    @FormUrlEncoded
    @POST("emp/N1/login")
    Call<Result<LoginInfo>> loginCall(@FieldMap Map<String, String> params);

    /**
     * Fetches single-sign-on info, whose payload carries the ticket that the core stores and
     * writes into a cookie.
     */
    @FormUrlEncoded
    @POST("idm/getIDMSingleSignOnInfo")
    Observable<Result<IdmInfo>> getIDMSingleSignOnInfo(@FieldMap Map<String, String> params);

    /**
     * Takes no parameters; the user's detail comes back in the Result payload.
     */
    @GET("emp/get")
    Observable<Result<UserDetail>> userInfo();

    /**
     * Sends exactly one multipart part, which the caller builds under the form name "file".
     */
    @Multipart
    @POST("emp/uploadPhoto")
    Observable<Result<UploadPhotoInfo>> uploadPhoto(@Part MultipartBody.Part file);

    /**
     * The field map carries the new signature text.
     */
    @FormUrlEncoded
    @POST("emp/updateSignature")
    Observable<Result<String>> updateSignature(@FieldMap Map<String, String> params);

    /**
     * The field map carries the appKey, uid and countryCode entries.
     */
    @FormUrlEncoded
    @POST("boe/login/code")
    Observable<Result<String>> sendShortMessage(@FieldMap Map<String, String> params);

}
