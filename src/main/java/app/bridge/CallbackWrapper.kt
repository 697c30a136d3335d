/*
 * Wraps either a Cordova CallbackContext or a Weex JSCallback behind one set of success and error
 * methods, so plugin code reports results the same way to both bridges. Each constructor sets
 * exactly one of the two private fields and nothing reassigns them, so every method reaches
 * exactly one side. The plain methods end the callback, while the KeepAlive variants set
 * keepCallback on Cordova or call invokeAndKeepAlive on Weex, so later results can still reach the
 * same callback.
 */
package app.bridge

import com.google.gson.Gson
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXSuccessResult
import com.drarezo.weex.WeexResult
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.bridge.SimpleJSCallback
import org.apache.cordova.CallbackContext
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject

@NBSInstrumented
class CallbackWrapper {
    private var callbackContext: CallbackContext? = null
    private var jsCallback: JSCallback? = null

    // falls back to the Weex callback id when the Cordova one is missing or empty
    val callbackId: String?
        get() {
            // If the Cordova id is null or empty and the Weex callback is a SimpleJSCallback, that
            // callback's id is returned; otherwise the Cordova id is returned as is, which is null
            // for a Weex wrapper whose callback is not a SimpleJSCallback.
            if (callbackContext?.callbackId.isNullOrEmpty()) {
                if (jsCallback is SimpleJSCallback) {
                    return (jsCallback as SimpleJSCallback).callbackId
                }
            }
            return callbackContext?.callbackId
        }

    constructor(callbackContext: CallbackContext) {
        this.callbackContext = callbackContext
    }

    constructor(jsCallback: JSCallback) {
        this.jsCallback = jsCallback
    }

    fun error(message: String?) {
        if (null != callbackContext) {
            callbackContext!!.error(message)
        }
        if (null != jsCallback) {
            jsCallback!!.invoke(WXErrorResult(message))
        }
    }

    fun errorWithObject(obj: Any?) {
        if (null != callbackContext) {
            // A JSONObject goes to Cordova unchanged; any other value, including null, is sent as
            // its Gson JSON string, while Weex always receives the Gson string inside
            // WXErrorResult.
            if (obj is JSONObject) {
                callbackContext!!.error(obj)
            } else {
                callbackContext!!.error(Gson().toJson(obj))
            }
        }
        if (null != jsCallback) {
            jsCallback!!.invoke(WXErrorResult(Gson().toJson(obj)))
        }
    }

    fun errorWithCode(errCode: Int, errMsg: String?) {
        if (null != callbackContext) {
            // Cordova's error call receives only the message, so errCode reaches only the Weex
            // side.
            callbackContext!!.error(errMsg)
        }
        if (null != jsCallback) {
            jsCallback!!.invoke(WXErrorResult(errCode, errMsg))
        }
    }

    fun errorKeepAlive(errCode: Int, errMsg: String?) {
        if (null != callbackContext) {
            // keepCallback = true keeps the Cordova callback registered, so this error does not
            // end the exchange.
            val result = PluginResult(PluginResult.Status.ERROR, errMsg)
            result.keepCallback = true
            callbackContext!!.sendPluginResult(result)
        }
        if (null != jsCallback) {
            jsCallback!!.invokeAndKeepAlive(WXErrorResult(errCode, errMsg))
        }
    }

    fun errorKeepAliveMessage(errMsg: String?) {
        if (null != callbackContext) {
            val result = PluginResult(PluginResult.Status.ERROR, errMsg)
            result.keepCallback = true
            callbackContext!!.sendPluginResult(result)
        }
        if (null != jsCallback) {
            jsCallback!!.invokeAndKeepAlive(WXErrorResult(errMsg))
        }
    }

    fun success() {
        if (null != callbackContext) {
            callbackContext!!.success()
        }
        if (null != jsCallback) {
            jsCallback!!.invoke(WXSuccessResult())
        }
    }

    /**
     * Cordova receives the string as is, and Weex receives it wrapped in WeexResult with 0 as its
     * first argument.
     */
    fun successMessage(json: String) {
        if (null != callbackContext) {
            callbackContext!!.success(json)
        }
        if (null != jsCallback) {
            jsCallback!!.invoke(WeexResult(0, json))
        }
    }

    fun successWithData(obj: Any?) {
        if (null != callbackContext) {
            // JSONObject and JSONArray use Cordova's typed success overloads; any other value is
            // serialized with Gson first, while Weex receives obj itself inside WXSuccessResult.
            if (obj is JSONObject) {
                callbackContext!!.success(obj)
            } else if (obj is JSONArray) {
                callbackContext!!.success(obj)
            } else {
                callbackContext!!.success(Gson().toJson(obj))
            }
        }

        if (null != jsCallback) {
            jsCallback!!.invoke(WXSuccessResult(obj))
        }
    }

    fun successKeepAlive() {
        if (null != callbackContext) {
            val result = PluginResult(PluginResult.Status.OK)
            result.keepCallback = true
            callbackContext!!.sendPluginResult(result)
        }
        if (null != jsCallback) {
            jsCallback!!.invokeAndKeepAlive(WXSuccessResult())
        }
    }

    fun successKeepAliveMessage(json: String) {
        if (null != callbackContext) {
            val result = PluginResult(PluginResult.Status.OK, json)
            result.keepCallback = true
            callbackContext!!.sendPluginResult(result)
        }
        if (null != jsCallback) {
            jsCallback!!.invokeAndKeepAlive(WeexResult(0, json))
        }
    }

    fun successKeepAliveData(obj: Any?) {
        if (null != callbackContext) {
            if (obj is JSONObject) {
                val result = PluginResult(PluginResult.Status.OK, obj)
                result.keepCallback = true
                callbackContext!!.sendPluginResult(result)
            } else if (obj is JSONArray) {
                val result = PluginResult(PluginResult.Status.OK, obj)
                result.keepCallback = true
                callbackContext!!.sendPluginResult(result)
            } else {
                // Unlike successWithData, other values are sent through toString rather than Gson,
                // so a null obj arrives as the string "null".
                val result = PluginResult(PluginResult.Status.OK, obj.toString())
                result.keepCallback = true
                callbackContext!!.sendPluginResult(result)
            }
        }
        if (null != jsCallback) {
            jsCallback!!.invokeAndKeepAlive(WXSuccessResult(obj))
        }
    }
}
