/*
 * Declares the HTTP endpoints of the cloud-disk service as annotated methods. Each endpoint
 * returns an RxJava Observable of Result, except downloadFile, which returns the raw ResponseBody.
 * The companion object builds three kinds of implementation against the same base URL: one shared,
 * lazily created instance for ordinary calls, and fresh upload and download instances that have
 * longer timeouts and carry a progress listener. Every client adds MucRestInterceptor first.
 * OkHttp runs application interceptors in the order they are added, so any progress interceptor
 * sees the request only after MucRestInterceptor has passed it on.
 */
package com.drarezo.lenovo.http

import com.drarezo.http.core.OkHttpClientFactory
import com.drarezo.http.result.Result
import com.drarezo.lenovo.model.BaseInfo
import com.drarezo.lenovo.model.CapacityInfo
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.NeedUploadChunkInfo
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.BuildConfigHelper

import http.rest.client.builder.HttpClientBuilder

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface LenovoClient {

    companion object {
        /**
         * SYNCHRONIZED lazy init means the first access builds the client under a lock, so
         * concurrent first callers all get one shared instance. Its limits are 30s to connect, 60s
         * per read or write and 120s for the whole call, with a 5s ping interval.
         */
        val client: LenovoClient by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {

            val okHttpClient = OkHttpClientFactory.newBuilder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .callTimeout(120, TimeUnit.SECONDS)
                    .pingInterval(5, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(MucRestInterceptor())
            // The generated implementation resolves every relative path below, such as
            // lenovo/sign/in, against BuildConfigHelper.mndApi().
            HttpClientBuilder
                    .Builder()
                    .baseUrl(BuildConfigHelper.mndApi())
                    .client(okHttpClient)
                    .create(LenovoClient::class.java)
        }

        /**
         * A new client is built on every call because the listener is captured in its interceptor,
         * so each upload needs its own instance. Its timeouts are double those of the shared
         * client: 60s to connect, 120s per read or write and 240s for the call.
         */
        internal fun uploadClient(listener: ProgressRequestListener):LenovoClient{
            val okHttpClient = OkHttpClientFactory.newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .callTimeout(240, TimeUnit.SECONDS)
                    .pingInterval(10, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(MucRestInterceptor())
                    .addInterceptor { chain ->
                        val requestBody = chain.request().body()
                        // Requests without a body, such as the GET endpoints, pass through
                        // untouched; only requests with a body are rebuilt around the listener.
                        if (requestBody != null) {
                            val request = chain.request().newBuilder()
                            val method = chain.request().method()
                            // The original HTTP method is kept and only the body is swapped for
                            // UploadProgressRequestBody, which holds the original body and the
                            // listener. Headers and URL carry over through newBuilder().
                            request.method(method, UploadProgressRequestBody(requestBody, listener))
                            return@addInterceptor chain.proceed(request.build())
                        }
                        chain.proceed(chain.request())
                    }

            return HttpClientBuilder
                    .Builder()
                    .baseUrl(BuildConfigHelper.mndApi())
                    .client(okHttpClient)
                    .create(LenovoClient::class.java)
        }

        /**
         * Like uploadClient, this builds a separate instance per listener with the same doubled
         * timeouts. Here the progress hook sits on the response side instead of the request.
         */
        internal fun downloadClient(listener: ProgressRequestListener):LenovoClient{
            val okHttpClient = OkHttpClientFactory.newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .callTimeout(240, TimeUnit.SECONDS)
                .pingInterval(10, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(MucRestInterceptor())
                .addInterceptor(object : Interceptor {
                    // The response is wrapped as soon as proceed returns, before its body is read.
                    // The caller of an endpoint such as downloadFile therefore receives the
                    // DownloadProgressRequestBody wrapper as its ResponseBody. The !! requires
                    // every response to have a body.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val originalResponse = chain.proceed(chain.request())
                        return originalResponse.newBuilder().body(
                            DownloadProgressRequestBody(originalResponse.body()!!, listener)
                        )
                            .build()
                    }

                })

            return HttpClientBuilder
                .Builder()
                .baseUrl(BuildConfigHelper.mndApi())
                .client(okHttpClient)
                .create(LenovoClient::class.java)
        }
    }

    /**
     * 签到
     */
    @GET("lenovo/sign/in")
    fun signIn(): Observable<Result<String>>


    /**
     * 获取用户容量
     */
    @GET("lenovo/space/size")
    fun capacity(): Observable<Result<CapacityInfo>>

    /**
     * 用户激活
     */
    @GET("lenovo/user/active")
    fun userActive(): Observable<Result<Any>>



    /**
     * 上传个人云空间
     */
    @POST("lenovo/online/edit/person/disk")
    fun onlineToPersonDisk(@Body request: UploadFile2PersonalVo): Observable<Result<Any>>

    /**
     * 上传群组
     */
    @POST("lenovo/online/edit/group/disk")
    fun onlineToGroupDisk(@Body request: AddShareFileExtVo): Observable<Result<Any>>

    /**
     * lenovo 在线文件转发到IM
     */
    @POST("lenovo/forward/im/online/file")
    fun onlineToImFile(@Body forwardOnlineVo: ForwardOnlineVo): Observable<Result<Any>>


    /**
     * lenovo 文件转发到IM
     */
    @POST("lenovo/forward/im/file")
    fun toImFile(@Body forwardOnlineVo: ForwardOnlineVo): Observable<Result<Any>>

    /**
     * 上传IM文件
     */
    @POST("lenovo/upload/im/file")
    fun uploadImFile(@Body request: UploadFile2PersonalVo): Observable<Result<Any>>

    /**
     * 本地上传个人的文件
     */
    @Multipart
    @POST("lenovo/upload/local/file")
    fun uploadLocalFile(@Part file:  MultipartBody.Part,
                                @Part("uploadFile2PersonalVo") request: RequestBody): Observable<Result<Any>>

    /**
     * 上传群文件
     */
    @Multipart
    @POST("lenovo/upload/team/file")
    fun uploadTeamFile(@Part file:  MultipartBody.Part,
                                @Part("addShareFileExtVo") request: RequestBody): Observable<Result<Any>>

    /**
     * Unlike uploadTeamFile, this sends AddShareFileExtVo as a plain request body with no
     * multipart file part.
     */
    @POST("lenovo/upload/file/team")
    fun uploadFileTeam(@Body request: AddShareFileExtVo): Observable<Result<Any>>

    /**
     * 下载
     */
    @POST("lenovo/download/file")
    fun download(@Body baseInfo: BaseInfo, @Query("neid") neid: String?, @Query("nsid") nsid: String?, @Query("groupSign") groupSign: Int?): Observable<Result<Any>>

    /**
     * 下载文件大小
     */
    @GET("lenovo/download/file/size")
    fun getDownloadFileSize(@Query("neid") neid: String, @Query("nsid") nsid: String, @Query("groupSign") groupSign: String): Observable<Result<Double>>


    /**
     * 查看文件信息
     */
    @GET("lenovo/file/info")
    fun fileInfo(@Query("neid") neid: String?, @Query("nsid") nsid: String?, @Query("groupSign") groupSign: Int?): Observable<Result<FileInfo>>

    /**
     *  预览接口
     */
    @GET("lenovo/preview/file")
    fun previewFile(@Query("neid") neid: String?, @Query("nsid") nsid: String?, @Query("groupSign") groupSign: String): Observable<Result<Any>>

    /**
     *  遍历分片
     */
    @POST("lenovo/fileChunk/needUploadChunks")
    fun needUploadChunks(@Body request: NeedUploadChunksVo): Observable<Result<NeedUploadChunkInfo>>


    /**
     *  上传单个分片
     */
    @POST("lenovo/upload/chunk")
    fun uploadOneBlock(@Body request: RequestBody): Observable<Result<Any>>


    /**
     *  上传分片完成
     */
    @POST("lenovo/commit/chunk/upload")
    fun commitUploadComplete(@Body request: UploadCommitVo): Observable<Result<Any>>


    /**
     *  下载文件
     */
    @POST("lenovo/download/file")
    fun downloadFile(
            @Query("neid") neid: String,
            @Query("nsid") nsid: String,
            @Query("groupSign") groupSign: String,
            @Query("range") range: String): Observable<ResponseBody>

}
