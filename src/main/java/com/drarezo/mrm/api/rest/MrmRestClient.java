package com.drarezo.mrm.api.rest;

import com.drarezo.http.result.Result;
import com.drarezo.mrm.api.model.GroupAssistantDetailInfo;
import com.drarezo.mrm.api.model.GroupAssistantInfo;
import com.drarezo.mrm.api.model.AddableAssistantInfo;
import com.drarezo.mrm.api.model.PersonAssistantSettingInfo;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The robot (assistant) server: a group's assistants and the personal business assistants.
 */
public interface MrmRestClient {

    /** The assistants added to a group. */
    @GET("group/assistant/list")
    Observable<Result<List<GroupAssistantInfo>>> getByGroupId(@Query("groupId") String groupId, @Query("appKey") String appKey);

    /** The assistants that can be added to a group (body: GetAssistantRequestBody). */
    @POST("group/assistant/user")
    Observable<Result<List<AddableAssistantInfo>>> getUserAssistant(@Body RequestBody body);

    @GET("group/assistant/detail")
    Observable<Result<GroupAssistantDetailInfo>> getAssistantDetail(@Query("groupId") String groupId,
                                                                   @Query("assistantId") String assistantId,
                                                                   @Query("appId") String appId);

    /** Adds, updates or removes a group's assistants (body: SaveAssistantRequestBody). */
    @POST("group/assistant/save")
    Observable<Result<Object>> saveAssistant(@Body RequestBody body);

    /** A new webhook key (body: ResetAssistantHookRequestBody). */
    @POST("group/assistant/resetKey")
    Observable<Result<String>> resetKey(@Body RequestBody body);

    /** Whether the assistant still serves the group (false once it was removed). */
    @GET("group/assistant/status")
    Observable<Result<Boolean>> checkAssistantStatus(@Query("groupId") String groupId, @Query("assistantId") String assistantId,
                                                     @Query("appKey") String appKey);

    /** The personal assistants the user may use. */
    @GET("emp/business/auth")
    Observable<Result<List<PersonAssistantSettingInfo>>> getEmpAuthBusiness();

    @GET("emp/business/detail")
    Observable<Result<PersonAssistantSettingInfo>> getEmpBusinessById(@Query("id") String id);

    /** The user's setting for a personal assistant (body: BusinessEmpRequestBody). */
    @POST("emp/business/save")
    Observable<Result<String>> saveBusinessEmpRel(@Body RequestBody body);
}
