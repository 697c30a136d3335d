/*
 * Adds the host application's access token as an "accessToken" header to outgoing OkHttp requests
 * that do not already carry one.
 */
package com.drarezo.favorites

import android.text.TextUtils
import com.drarezo.log.MLog
import com.branoro.web.WebAidlManger
import okhttp3.Interceptor
import okhttp3.Response

object AccessTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        try {
            // A header the caller already set is kept as it is. Any failure while reading the
            // token is logged, and the request then goes out unchanged.
            if (request.header("accessToken") == null) {
                val token = WebAidlManger.getInterface().iApplication?.accessToken
                if (!TextUtils.isEmpty(token)) {
                    request = request.newBuilder().apply { addHeader("accessToken", token!!)}.build()
                }
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
        return chain.proceed(request)
    }
}
