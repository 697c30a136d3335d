/*
 * Retrofit declaration that POSTs the given body to a conversion endpoint with fixed query
 * parameters and emits the parsed ConvertResponse as an RxJava Observable.
 */
package com.drarezo.voice;

import app.common.voice.ConvertResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConvertRestClient {
    @POST("api_standard?appkey=YOUR_APP_KEY&lan=zh&domain=common&engine=smn16k")
    Observable<ConvertResponse> convert(@Body RequestBody requestBody);
}
