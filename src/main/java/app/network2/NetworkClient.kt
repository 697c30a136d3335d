/*
 * Builds one shared ExtClient when this object is first accessed and hands out that same instance
 * on every getClient call. Requests pass through the Muc, A4 and language interceptors as network
 * interceptors, in the order they are added.
 */
package app.network2

import app.http.client.HttpClientBuilder
import com.drarezo.base.BaseApplication
import com.drarezo.biz.A4RestInterceptor
import com.drarezo.biz.ExtClient
import com.drarezo.http.core.OkHttpClientFactory
import com.drarezo.http.interceptor.McLanguageInterceptor
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.BuildConfigHelper

object NetworkClient {

    private val client = HttpClientBuilder.Builder()
        .clientBuilder(
            OkHttpClientFactory.newBuilder().addNetworkInterceptor(MucRestInterceptor())
                .addNetworkInterceptor(A4RestInterceptor())
                .addNetworkInterceptor(McLanguageInterceptor(BaseApplication.getInstance()))
                .cache(null)
        )
        .baseUrl(BuildConfigHelper.baseHost())
        .debug(false)
        .create(ExtClient::class.java)!!

    fun getClient() = client

}
