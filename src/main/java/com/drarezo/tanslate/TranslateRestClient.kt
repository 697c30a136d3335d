/*
 * Declares the Retrofit endpoints for translation: a form-encoded POST for supported languages,
 * and a POST sending TranslateParams as the serialized body. Both responses come wrapped in
 * Result.
 */
package com.drarezo.tanslate

import com.drarezo.http.result.Result
import com.drarezo.start.bean.LanguageItemBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TranslateRestClient {
    @FormUrlEncoded
    @POST("getSupportLan")
    fun getSupportLan(@Field("target") target: String): Observable<Result<MutableList<LanguageItemBean>>>

    @POST("getTransRes")
    fun trans(@Body msgData: TranslateParams): Observable<Result<TranslateResult>>
}
