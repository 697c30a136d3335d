package com.drarezo.mail;

import com.drarezo.http.result.Result;
import com.google.gson.JsonElement;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app server's calls behind {@link HostMailSettings} (base address: BuildConfigHelper.api()).
 * The mail settings are server settings of the app (getServerConfig, answering
 * {@code data: {code, value}}); the account records are kept per signed-in user.
 */
public interface MailRestClient {

    /** key "mail_config": value is one MailConfig; key "mail_config_list": value is a list of them. */
    @GET("sysconfig/v5/app/getServerConfig?platform=android")
    Observable<Result<JsonElement>> getServerConfig(@Query("key") String key, @Query("appkey") String appKey);

    /** Records that the user added this mail account. */
    @FormUrlEncoded
    @POST("mail/v5/app/account/upload")
    Observable<Result<String>> uploadAccount(@Field("email") String email, @Field("name") String name);

    /** Removes the record of that mail account. */
    @FormUrlEncoded
    @POST("mail/v5/app/account/delete")
    Observable<Result<String>> deleteAccount(@Field("email") String email);
}
