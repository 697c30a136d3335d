/*
 * Retrofit GET endpoint that asks whether file viewing is limited for a given terminal type,
 * emitting the wrapped result as an RxJava Observable.
 */
package com.drarezo.filepermission;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FilePermissionClient {


    @GET("/imm/v5/app/ext/networkCfg/user/confirmViewPermit")
    Observable<Result<FilePermission>> confirmViewPermit(@Query("terminalType") int terminalType);

}
