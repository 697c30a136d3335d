/*
 * Declares the Retrofit endpoints for online WPS files, covering upload, create, preview, edit,
 * transfer, send and info lookup, each returned as an RxJava Observable. Upload, create, preview
 * and edit replies come wrapped in Result with a typed payload. Transfer, team transfer, send and
 * info replies arrive as a raw JsonElement that the caller parses itself.
 */
package com.drarezo.onlinewps

import com.google.gson.JsonElement
import com.drarezo.http.result.Result
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface OnLineWpsRestClient {
    //preview file
    @FormUrlEncoded
    @POST("/eom/online/edit/file/preview")
    fun previewOnLineWps(@Field("fileWpsId") fileWpsId:String): Observable<Result<String>>
    //create file
    @POST("/eom/online/edit/file/create")
    fun createOnLineWps(@Body body:RequestBody): Observable<Result<CreateWpsBean>>
    //uploadWpsToOnLine
    @Multipart
    @POST("/eom/online/edit/file/upload")
    fun uploadWpsToOnLine(@Part file: MultipartBody.Part, @Part("fileName") fileName: RequestBody): Observable<Result<UploadWpsBean>>
    //transfer
    @POST("/eom/online/edit/file/transfer")
    fun transferOnLineWps(@Body body:RequestBody): Observable<JsonElement>

    //transfer to group
    @POST("/eom/online/edit/file/transfer/team")
    fun tranGroupWpsFile(@Body body:RequestBody): Observable<JsonElement>

    //send
    @POST("/eom/online/edit/file/send")
    fun sendOnLineWps(@Body body:RequestBody): Observable<JsonElement>
    //edit file
    @FormUrlEncoded
    @POST("/eom/online/edit/file/edit")
    fun editOnLineWps(@Field("fileWpsId") fileWpsId:String): Observable<Result<String>>

    //get Online Edit file info
    @FormUrlEncoded
    @POST("/eom/online/edit/file/info")
    fun getOnlineEditFileInfo(@Field("fileWpsId") fileWpsId:String): Observable<JsonElement>

    //preview IM file
    @POST("/eom/online/edit/file/previewIMFile")
    fun previewIMFile(@Body body: RequestBody): Observable<Result<String>>

    //preview other file
    @FormUrlEncoded
    @POST("/eom/online/edit/file/previewIMFile")
    fun previewOtherFile(@Field("downPath") downPath:String): Observable<Result<String>>
}
