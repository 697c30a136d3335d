/*
 * Declares one Retrofit GET that searches bulletins by keyword with pageNo and pageNum query
 * parameters and emits the reply through an RxJava Observable.
 */
package com.drarezo.bulletin;

import com.drarezo.bulletin.bean.BulletinResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * API
 */

public interface BulletinClient {


    @GET("/search/boeSearch")
    Observable<BulletinResult<String>> getBulletinList(@Query("keyword") String keyword
            , @Query("pageNo") int pageNo
            , @Query("pageNum") int pageNum);
}
