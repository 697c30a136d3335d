package com.drarezo.app.card

import com.google.gson.Gson
import com.drarezo.http.result.Result
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.McPreferences
import com.branoro.map.sdk.model.AdPage
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.reactivex.functions.Function

@NBSInstrumented
object AdPageCacher : Function<Result<AdPage>, Result<AdPage>> {

    /**
     * The whole Result is stored, not just data, so AdPageParser can read it back as
     * Result<AdPage>.
     */
    override fun apply(t: Result<AdPage>): Result<AdPage> {
        McPreferences.newInstance(MucSdk.empId(), 2).putString("user_app_ad", NBSGsonInstrumentation.toJson(Gson(), t))
        // The value passes through unchanged, so caching does not alter what the banner shows.
        return t
    }
}
