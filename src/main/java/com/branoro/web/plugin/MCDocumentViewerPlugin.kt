/*
 * Opens a document viewer for a web request. execute handles only "previewWithFiles": it checks
 * the type against SUPPORT_TYPE and the url against SUPPORT_PROTOCOL, then starts an activity
 * whose action is the package name plus ACTION_NAME. Failures go back as Result strings with code
 * 2 for the type or code 1 for the address. Launching reports code 0 right away, and the callback
 * is kept so onActivityResult can report again when the viewer returns.
 */
package com.branoro.web.plugin

import android.content.Intent
import android.net.Uri

import com.drarezo.http.result.Result

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException

/**
 * 文档阅读器
 */
class MCDocumentViewerPlugin : CordovaPlugin() {

    /**
     * Overwritten on every execute call, so onActivityResult answers the most recent caller.
     */
    private var mCallbackContext: CallbackContext? = null

    @Throws(JSONException::class)
    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        mCallbackContext = callbackContext
        if (METHOD_SHOW_DOCUMENT == action) {
            try {
                // getJSONObject throws when the first argument is missing or not an object. The
                // catch below reports that as an error.
                val type = args.getJSONObject(0).optString("type")
                val url = args.getJSONObject(0).optString("url")

                // The match is exact and case-sensitive, so "PDF" is rejected with code 2.
                if (!SUPPORT_TYPE.contains(type)) {
                    val info = Result.empty<Any>()
                    info.code = 2
                    info.msg = "不支持的文档类型"
                    callbackContext.error(info.toString())
                    return true
                }

                if (url == null || SUPPORT_PROTOCOL.none { url.startsWith(it) }) {
                    val info = Result.empty<Any>()
                    info.code = 1
                    info.msg = "文档地址无效"
                    callbackContext.error(info.toString())
                    return true
                }

                val activity = cordova.activity
                val intent = Intent("${activity.packageName}${ACTION_NAME}")
                intent.putExtra(EXTRA_TYPE, type)
                // the viewer takes a file's path, and a url for a download
                intent.putExtra(EXTRA_PATH, if (url.startsWith("file://")) Uri.parse(url).path else url)
                intent.putExtra(EXTRA_TITLE, args.getJSONObject(0).optString("title"))
                cordova.startActivityForResult(this, intent, REQUEST_DOC)
                val info = Result.empty<Any>()
                info.code = 0
                // Success is sent as soon as the launch is requested, not when the viewer closes.
                callbackContext.success(info.toString())
                return true
            } catch (e: Exception) {
                callbackContext.error(e.message)
            }

        }
        // Every action returns true, including unknown ones and the exception path, so Cordova
        // never reports an invalid action.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_DOC) {
            // Fires for any result code, including a cancelled viewer.
            mCallbackContext?.success()
        }
    }

    companion object {
        private const val ACTION_NAME = ".DocumentViewerActivity"
        private const val REQUEST_DOC = 1
        private val SUPPORT_TYPE = arrayOf("doc", "docx", "txt", "xls", "xlsx", "ppt", "pptx", "pdf")
        private val SUPPORT_PROTOCOL = arrayOf("http://", "https://", "file://")
        private const val METHOD_SHOW_DOCUMENT = "previewWithFiles"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_PATH = "path"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"
    }

}
