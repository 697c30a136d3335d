package com.branoro.rest;

import com.drarezo.http.result.Result;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The management server's QR-code login: a phone that scanned the login code of another device
 * fetches a token for the code's uuid, then confirms or cancels that login with uuid and token.
 */
public interface MasScanLoginClient {

    @POST("mas/v5/qrcode/request")
    Observable<Result<QrcodeToken>> qrcodeRequest(@SuppressWarnings("rawtypes") @Body Map body);

    @POST("mas/v5/qrcode/login")
    Observable<Result<Object>> qrcodeLogin(@SuppressWarnings("rawtypes") @Body Map body);

    @POST("mas/v5/qrcode/cancel")
    Observable<Result<Object>> qrcodeCancel(@SuppressWarnings("rawtypes") @Body Map body);

    /**
     * The token the server hands out for a scanned login code.
     */
    class QrcodeToken {
        public String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
