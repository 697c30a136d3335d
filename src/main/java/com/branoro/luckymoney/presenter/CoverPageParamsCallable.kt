package com.branoro.luckymoney.presenter

import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.concurrent.Callable

/**
 * Builds the JSON request body holding the requested page number and page size.
 */
@NBSInstrumented
class CoverPageParamsCallable(val pageNum:Int, val pageSize:Int):Callable<String>{
    override fun call(): String {
        // Serialises through the instrumentation wrapper; pageNum 2 and pageSize 12 give
        // {"pageNum":2,"pageSize":12}, keys in insertion order.
        return NBSGsonInstrumentation.toJson(Gson(), mapOf("pageNum" to pageNum, "pageSize" to pageSize))
    }
}
