package com.drarezo.app.card

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarezo.http.result.Result
import com.branoro.map.sdk.model.AdPage
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.reactivex.functions.Function
import java.lang.reflect.Type

@NBSInstrumented
object AdPageParser : Function<String, Result<AdPage>> {

    override fun apply(t: String): Result<AdPage> {
        // The TypeToken keeps the generic AdPage argument, so data is parsed as AdPage and not
        // left as a generic map.
        val type: Type = object : TypeToken<Result<AdPage>>() {}.type
        // Reads the same Result JSON that AdPageCacher writes.
        return NBSGsonInstrumentation.fromJson(Gson(), t, type)
    }
}
