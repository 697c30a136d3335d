package com.drarezo.plugin

import android.net.Uri
import io.reactivex.functions.Consumer
import org.json.JSONObject

class QueryMsgSuccessConsumer(
        private val messageList: ArrayList<JSONObject>,
        private val task:QueryMsgTask,
        private val uri: Uri,
        private val projection: Array<String>?,
        private val selection: StringBuilder,
        private val selectionArgs: Array<String>,
        private val sortOrder: String) : Consumer<Unit?> {

    /**
     * ArrayList.toString joins each JSONObject's JSON with ", " inside brackets, producing a JSON
     * array.
     */
    override fun accept(t: Unit?) {
        val messageString = messageList.toString()
        task.pluginCallback.successMessage(messageString)
    }

}
