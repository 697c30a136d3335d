package com.branoro.rest;

import com.google.gson.JsonElement;
import com.drarezo.http.result.Result;
import com.branoro.model.ContactGroup;
import com.branoro.model.EmpExtInfo;
import com.branoro.model.OrganizationUser;
import com.branoro.model.VCardExtInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.Call;

/**
 * The contacts server's REST interface. The OrgInterceptor adds the access token, empId and app
 * key to every request.
 */
public interface OrgRestClient {

    @GET("v5/user/getUsers")
    Observable<Result<List<OrganizationUser>>> getUsers(@HeaderMap Map<String, String> headers,
                                                        @Query("uids") String uids,
                                                        @Query("appkey") String appkey);

    @GET("v5/user/getUser")
    Observable<Result<OrganizationUser>> getUser(@HeaderMap Map<String, String> headers,
                                                 @Query("uid") String uid,
                                                 @Query("appkey") String appkey,
                                                 @Query("deptId") String deptId);

    /** A GET on a full url of the contacts server (e.g. the AD single-sign-on check). */
    @GET
    Call<Result<Object>> queryFromUrl(@Url String url);

    @GET("v5/user/getUserAccessList")
    Observable<Result<JsonElement>> getUserAccessList();

    @GET("v5/user/getPersonalExtInfo")
    Observable<Result<EmpExtInfo>> getPersonalExtInfoObservable(@Query("appkey") String appkey,
                                                                @Query("uid") String uid);

    @GET("v5/user/checkUserDetailAccess")
    Observable<Result<VCardExtInfo>> checkUserDetailAccess(@Query("language") String language,
                                                           @Query("empId") String empId);

    @GET("v5/contact/listContactsGroup")
    Observable<Result<List<ContactGroup>>> getListContactsGroup(@HeaderMap Map<String, String> headers);

    @POST("v5/contact/addContact")
    Observable<Result<Object>> addContact(@Query("appkey") String appkey,
                                          @Query("uid") String uid,
                                          @Query("contactUid") String contactUid,
                                          @Query("contactAppkey") String contactAppkey,
                                          @Query("groupId") String groupId);

    @POST("v5/contact/removeContact")
    Observable<Result<Object>> removeContact(@Query("appkey") String appkey,
                                             @Query("uid") String uid,
                                             @Query("contactUid") String contactUid,
                                             @Query("contactAppkey") String contactAppkey);

    @POST("v5/contact/removeGroup")
    Observable<Result<Object>> removeGroup(@Query("appkey") String appkey,
                                           @Query("groupId") String groupId);

    @GET("v5/org/sync")
    Observable<Result<com.branoro.model.OrgSyncData>> syncOrganization(@Query("force") boolean force);

    @POST("v5/user/report")
    Observable<Result<Object>> report(@Body RequestBody body);

    /** The current employee's contact groups. */
    @GET("v5/group/listContactsGroupByEmpId")
    Observable<Result<List<ContactGroup>>> getListContactsGroupByEmpId();
}
