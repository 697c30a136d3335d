/*
 * Retrofit service interface for group and contact memos, medals, moving files to a net disk or
 * group share, online document history, privacy consent and token login. Each method only
 * describes a request; the Retrofit instance that creates it supplies the base URL and converters.
 * Replies come wrapped in Result or ImResult, and as an Observable, Single or Call depending on
 * the method.
 */
package com.drarezo.biz

import com.drarezo.biz.model.AgreeResult
import com.drarezo.biz.model.CheckPriviledgeResult
import com.drarezo.biz.model.GroupFollowMemberResult
import com.drarezo.biz.model.GroupMemoResult
import com.drarezo.biz.model.MedalList
import com.drarezo.biz.model.SysConfig
import com.drarezo.biz.model.UserMemoResult
import com.drarezo.http.result.Result
import com.drarezo.im.api.model.TeamShareFile
import com.drarezo.im.core.request.AddNetDiskReq
import com.drarezo.im.core.request.AddTeamShareFileReq
import com.drarezo.im.rest.ImResult
import com.drarezo.plugin.OnlineDocList
import com.branoro.commonui.event.WTokenEvent

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ExtClient {
    /**
     * The caller builds the RequestBody itself; this header marks it as JSON for the server.
     */
    @Headers("Content-Type: application/json")
    @POST("imm/v5/app/group/memo/update")
    fun updateMemoGroup(@Body params: RequestBody): Observable<Result<Any>>

    @Headers("Content-Type: application/json")
    @POST("imm/v5/app/group/memo/search")
    fun searchMemoGroup(@Body params: RequestBody): Single<Result<List<String>>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null groupId sends the
     * request without it.
     */
    @GET("imm/v5/app/group/memo/get")
    fun getMemoGroup(@Query("groupId") groupId: String?): Observable<Result<GroupMemoResult>>

    /**
     * Each map entry becomes one field in the URL-encoded form body.
     */
    @FormUrlEncoded
    @POST("contacts/v5/app/contacts/updateMemo")
    fun updateMemo(@FieldMap params: Map<String, String>): Observable<Result<Any>>

    @GET("contacts/v5/app/contacts/getMemo")
    fun getMemo(@Query("appKey") appKey: String?, @Query("uid") uid: String?): Observable<Result<UserMemoResult>>

    /**
     * 获取个人徽章
     */
    @GET("xunzhang/app/emp/getXunZhang")
    fun getMedalList(@Query("employeeNumber") employeeNumber: String?): Observable<Result<MedalList>>

    /**
     * 导入点对点文件到私人网盘
     */
    @POST("imm/ext/v5/app/file/netdisk/p2pStore")
    fun tranNetDiskFile(@Body param: AddNetDiskReq?): Observable<Result<Any>>

    @GET("imm/v5/app/group/follow/find")
    fun getGroupFollowMember(@Query("groupId") groupId: String?): Observable<ImResult<List<GroupFollowMemberResult>>>

    /**
     * A path that starts with a slash resolves against the host root and drops any path part of
     * the base URL, unlike the relative paths above.
     */
    @POST("/imm/v5/app/group/follow/add")
    fun saveGroupFollowMember(@Body tagRequest: RequestBody): Observable<ImResult<Any>>

    /**
     * The same OnlineDocList type is both the request body and the data returned inside Result.
     */
    @Headers("Content-Type: application/json")
    @POST("/mfm/v5/app/onlinedoc/getuseronlineedithistory")
    fun getOnlineDocList(@Body doc: OnlineDocList): Observable<Result<OnlineDocList>>

    /**
     * 导入点对点文件到群共享
     */
    @POST("imm/ext/v5/app/file/netdisk/groupStore")
    fun saveGroupShareFile(@Body param: AddTeamShareFileReq?): Call<ImResult<TeamShareFile>>?

    @FormUrlEncoded
    @POST("mam/v5/app/user/privacy/setAgree")
    fun setAgree(@Field("privacyVersion") privacyVersion: String?, @Field("agree") agree: Boolean): Observable<Result<AgreeResult>>

    /**
     * Asks whether consent is recorded for the given privacyVersion; setAgree above stores that
     * consent as form fields.
     */
    @GET("mam/v5/app/user/privacy/checkAgree")
    fun checkAgree(@Query("privacyVersion") privacyVersion: String?): Observable<Result<AgreeResult>>

    @GET("/mam/v5/app/user/privacy/checkPriviledge")
    fun checkPriviledge(@Query("accessToken") accessToken: String?): Observable<Result<CheckPriviledgeResult>>

    /**
     * Form-encoded token request whose reply is parsed as a WTokenEvent inside ImResult.
     */
    @FormUrlEncoded
    @POST("muc-extension/muc/v5/app/ext/emp/getToken")
    fun a4Login(@FieldMap param: Map<String, String>?): Observable<ImResult<WTokenEvent>>?

    @GET("/mam/v5/app/app/getSysConfigOtherByCode")
    fun checkCodeBySetting(@Query("code") appKey: String?): Observable<Result<SysConfig>>

}
