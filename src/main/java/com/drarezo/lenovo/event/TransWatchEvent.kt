/*
 * Posts an upload or download completion notice on the default EventBus as a JSON payload. Callers
 * use success or error, and both go through result. result builds a JSONObject whose eventName is
 * chosen by isUpload and whose success field is 1 or 0, then posts it wrapped in a new instance.
 * The private constructor keeps creation inside these helpers.
 */
package com.drarezo.lenovo.event

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 文件上传/下载完成的监听消息
 *
 * */
class TransWatchEvent private constructor(json: JSONObject) {
    var jsonObject:JSONObject=json


    companion object {
        /**
         * 成功
         */
        fun success(isUpload: Boolean) {
            result(isUpload, 1)
        }

        /**
         * 失败
         */
        fun error(isUpload: Boolean) {
            result(isUpload, 0)
        }

        @Suppress("FunctionName")
        private fun result(isUpload: Boolean, code: Int) {
            EventBus.getDefault().post(
                TransWatchEvent(JSONObject().also {
                    it.put(
                        "eventName",
                        if (isUpload) {
                            "upload_file_doned"
                        } else {
                            "download_file_doned"
                        }
                    )
                    // Sent as an integer, not a boolean: 1 from success, 0 from error.
                    it.put("success", code)
                })
            )
        }
    }

}
