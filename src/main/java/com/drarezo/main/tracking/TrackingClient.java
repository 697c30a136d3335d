/*
 * Retrofit interface with one GET call whose result wraps a string payload.
 */
package com.drarezo.main.tracking;

import com.drarezo.im.rest.ImResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface TrackingClient {
    @GET("mop/v5/console/custom/insert")
    Observable<ImResult<String>> insertTrackingDate();
}
