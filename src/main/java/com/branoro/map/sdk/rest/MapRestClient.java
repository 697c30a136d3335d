package com.branoro.map.sdk.rest;

import com.branoro.map.sdk.model.EditCardsInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.model.PageInfo;
import com.branoro.map.sdk.model.TagCardInfo;
import com.branoro.map.sdk.model.UserTagsInfo;
import com.branoro.map.sdk.model.WorkplaceTagInfo;
import com.branoro.map.sdk.rest.result.LoginHref;
import com.drarezo.http.result.Result;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The module server's workplace interface (relative to its base address): the login page's links,
 * the workplace page, its tabs and cards and their editing.
 */
public interface MapRestClient {

    /** The links shown on the login page. */
    @GET("v5/app/loginHref")
    Observable<Result<List<LoginHref>>> getLoginHref(@Query("appKey") String appKey);

    /** The configuration of a workplace page. */
    @GET("v5/workplace/pageInfo")
    Observable<Result<PageInfo>> getPageInfo(@Query("appId") String appId, @Query("pageCode") String pageCode);

    /** The user's tabs of the page of that configuration. */
    @GET("v5/workplace/userTags")
    Observable<Result<UserTagsInfo>> getUserTags(@Query("configId") String configId);

    /** The cards of a tab for the card editor; the body names the app, configuration and tab. */
    @POST("v5/workplace/userGetEditCardsInfo")
    Observable<Result<TagCardInfo<EditCardsInfo>>> userGetEditCardsInfo(@Body RequestBody body);

    /** The tabs of a page for the tab editor; the body names the app and configuration. */
    @POST("v5/workplace/userGetEditTagsInfo")
    Observable<Result<WorkplaceTagInfo>> userGetEditTagsInfo(@Body RequestBody body);

    /** The modules of those widget ids (a JSON array body), in the user's language. */
    @POST("v5/widget/getWidgetsWithLangByIds")
    Observable<Result<List<ModuleInfo>>> getWidgetsWithLangByIds(@Body RequestBody body);

    /** Saves a tab's cards (tagIdentifier and configId as parameters, the cards as the body). */
    @POST("v5/workplace/saveCardInfo")
    Observable<Result<Object>> saveCardInfo(@QueryMap Map<String, String> params, @Body RequestBody body);

    /** Saves the user's tabs (configId as a parameter, the tabs as the body). */
    @POST("v5/workplace/saveUserTags")
    Observable<Result<Object>> saveUserTags(@QueryMap Map<String, String> params, @Body RequestBody body);

    /** Adds the cards of those widget ids to the user's workplace. */
    @POST("v5/widget/addFavorite")
    Observable<Result<Object>> addFavorite(@Body String[] widgetIds);

    /** Sets the user's workplace cards, in order (the widget ids, comma separated). */
    @FormUrlEncoded
    @POST("v5/widget/updateCards")
    Observable<Result<Object>> updateCards(@Field("widgetIds") String widgetIds);
}
