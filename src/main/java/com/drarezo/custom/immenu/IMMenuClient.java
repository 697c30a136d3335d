/*
 * Retrofit declaration of one GET call that yields the menu config list, wrapped in Result, as an
 * Observable.
 */
package com.drarezo.custom.immenu;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface IMMenuClient {

    @GET("/mam/v5/app/connect/config/list")
    Observable<Result<List<IMMenu>>> imMenuConfig();

}
