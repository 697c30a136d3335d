/*
 * Exposes file uploads through a binder stub. upload normalises each params key to a local path,
 * starts a multipart request and records the returned upload id against the key as given. Three
 * maps form the shared state: key to upload id, upload id to latest UploadInfo, and upload id to a
 * status string. Per-request UploadStatusHandler callbacks fill the last two and report results to
 * the caller's plugin callback. query reads all three maps to build a JSON progress list, and
 * cancel stops uploads by key.
 */
package com.branoro.web.impl

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.loader.content.CursorLoader
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.plugin.IPluginCallback
import com.branoro.web.IFileTransfer
import net.gotev.uploadservice.MultipartUploadRequest
import net.gotev.uploadservice.ServerResponse
import net.gotev.uploadservice.UploadInfo
import net.gotev.uploadservice.UploadService
import net.gotev.uploadservice.UploadStatusDelegate
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.HashMap

class IFileTransferImpl(private val context: Context) : IFileTransfer.Stub() {
    /**
     * 文件路径与上传ID的对应关系
     */
    private val pathUploadIdMap: HashMap<String, String> = HashMap()

    /**
     * Latest UploadInfo per upload id, written only by UploadStatusHandler; its ids are the ones
     * query can give a percentage for.
     */
    private val uploadIdUploadInfoMap: HashMap<String, UploadInfo> = HashMap()

    /**
     * Status per upload id, one of the companion constants; also holds synthetic ids of missing
     * files, and nothing removes entries.
     */
    private val uploadIdStatusMap: HashMap<String, String> = HashMap()

    private var uploadDelegate: UploadStatusHandler? = null

    init {
        UploadService.NAMESPACE = context.packageName
    }

    /**
     * Reads the MediaStore DATA column of the first row, with loadInBackground running
     * synchronously on the calling thread. A null cursor, an empty result or a failed query is
     * logged and falls back to uri.path. The finally block closes the cursor on both paths.
     */
    private fun getAbsoluteImagePath(context: Context, uri: Uri): String? {

        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val loader = CursorLoader(context, uri, proj, null, null, null)

        val cursor: Cursor? = loader.loadInBackground()
        try {
            val column_index = cursor!!.getColumnIndex(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()

            val result = cursor.getString(column_index)
            return result
        } catch (e: Exception) {
            MLog.e("getAbsoluteImagePath error:" + e.message)
        } finally {
            cursor?.close()
        }

        return uri.path
    }

    /**
     *根据UploadId找到其对应的上传文件Path
     */
    private fun findPathByUploadId(uploadId: String): String? {
        val pathSet = pathUploadIdMap.keys
        for (path in pathSet) {
            if (TextUtils.equals(pathUploadIdMap[path], uploadId)) {
                return path
            }
        }
        return null
    }

    /**
     * A new handler per request carries that request's callback, so each upload's result goes to
     * the caller that started it.
     */
    private fun obtainUploadDelegate(callback: IPluginCallback?): UploadStatusDelegate {
        val delegate = UploadStatusHandler(callback)
        delegate.callback = callback
        uploadDelegate = delegate
        return delegate
    }

    override fun cancel(filePathArray: Array<String?>?, pluginCallback: IPluginCallback?) {
        try {
            if (filePathArray != null) {
                // An empty array stops every upload, but the maps are not cleared here.
                if (filePathArray.isEmpty()) {
                    UploadService.stopAllUploads()
                } else {
                    //cancel指定或者错误的任务
                    for (fileName in filePathArray) {
                        if (fileName != null) {
                            // Unknown keys are skipped silently. Removing the mapping leaves the
                            // status entries, so query later finds no file for that id.
                            val uploadId = pathUploadIdMap[fileName]
                            if (!TextUtils.isEmpty(uploadId)) {
                                UploadService.stopUpload(uploadId)
                                pathUploadIdMap.remove(fileName)
                            }
                        }
                    }
                }
            }
            // Success is reported even when the array is null and nothing was stopped.
            pluginCallback?.onSuccess(null)
        } catch (e: Exception) {
            pluginCallback?.onError(e.message)
        }
    }

    /**
     * Makes two passes. Ids with an UploadInfo yield objects like
     * {"process":"40%","file":"/sdcard/a.jpg","state":"uploading"}. Ids known only from the status
     * map, such as waiting uploads or missing files, get file and state without process.
     */
    override fun query(pluginCallback: IPluginCallback?) {
        try {
            val processArray = JSONArray()
            val hasUpdateKey = uploadIdUploadInfoMap.keys
            for (key in hasUpdateKey) {
                val uploadInfo = uploadIdUploadInfoMap[key]
                if (uploadInfo != null) {
                    val processBean = JSONObject()
                    processBean.put("process", uploadInfo.progressPercent.toString() + "%")
                    processBean.put("file", findPathByUploadId(uploadInfo.uploadId))
                    processBean.put("state", uploadIdStatusMap[uploadInfo.uploadId])
                    processArray.put(processBean)
                }
            }

            val noUpdateKey = uploadIdStatusMap.keys
            for (key in noUpdateKey) {
                // Skips ids already reported in the first pass, so no upload appears twice.
                if (!uploadIdUploadInfoMap.keys.contains(key)) {
                    val processBean = JSONObject()
                    processBean.put("file", findPathByUploadId(key))
                    processBean.put("state", uploadIdStatusMap[key])
                    processArray.put(processBean)
                }
            }
            pluginCallback?.onSuccess(processArray.toString())
        } catch (e: Exception) {
            pluginCallback?.onError(e.message)
        }
    }

    /**
     * Each key is a path or URI, and its value is the multipart field name. Each file has its own
     * try, so one failure does not stop the rest, and the callback may get several onError calls.
     */
    override fun upload(url: String, params: Map<Any, Any?>, pluginCallback: IPluginCallback?) {
        val paramKeys = params.keys
        for (key in paramKeys) {
            val fileName = key.toString()
            try {
                val value = params[fileName].toString()
                val request = MultipartUploadRequest(context, url)
                var realFilePath = fileName.replaceFirst("file://".toRegex(), "")
                if (realFilePath.startsWith("content:")) {
                    val selectedImage = Uri.parse(realFilePath)
                    realFilePath = getAbsoluteImagePath(context, selectedImage) ?: realFilePath
                }
                if (realFilePath.contains("?")) {
                    val parmIndex = realFilePath.indexOf("?")
                    realFilePath = realFilePath.substring(0, parmIndex)
                }
                val file = File(realFilePath)

                // Only absolute paths are checked. Anything else goes to the request unchanged,
                // and an exception from it lands in the catch below.
                if (!file.exists() && realFilePath.startsWith("/")) {
                    val errorInfo = JSONObject()
                    // Negated hash of the original key, e.g. hashCode 1234 gives "-1234";
                    // Int.MIN_VALUE overflows and stays negative. The error status lets query list
                    // the missing file.
                    val uploadId = "" + fileName.hashCode() * -1
                    pathUploadIdMap[fileName] = uploadId
                    uploadIdStatusMap[uploadId] = UPLOAD_ERROR
                    try {
                        errorInfo.put("file", fileName)
                        errorInfo.put("error", "文件不存在!")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    pluginCallback?.onError(errorInfo.toString())
                } else {
                    val uploadId = request.addFileToUpload(realFilePath, value)
                        .addHeader("accessToken", MucSdk.accessToken())
                        .setDelegate(obtainUploadDelegate(pluginCallback))
                        .setMaxRetries(2)
                        .startUpload()

                    // Keeps any status a delegate callback has already written for this id instead
                    // of resetting it to waiting.
                    if (!uploadIdStatusMap.containsKey(uploadId)) {
                        uploadIdStatusMap[uploadId] = UPLOAD_WAITING
                    }

                    // Keyed by the caller's original string, not the normalised path; uploading
                    // the same key again replaces its earlier id.
                    pathUploadIdMap[fileName] = uploadId
                }

            } catch (e: Exception) {
                pluginCallback?.run {
                    val errorInfo = JSONObject()
                    try {
                        errorInfo.put("file", fileName)
                        errorInfo.put("error", e.message)
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }

                    this.onError(errorInfo.toString())
                }

                Log.e("AndroidUploadService", e.message, e)
            }

        }
    }

    /**
     * Values stored in uploadIdStatusMap and returned as state by query.
     */
    companion object {
        private const val UPLOAD_UPLOADING = "uploading"
        private const val UPLOAD_ERROR = "error"
        private const val UPLOAD_FINISH = "finish"
        private const val UPLOAD_CANCELED = "canceled"
        private const val UPLOAD_WAITING = "waiting"
    }

    /**
     * Writes straight into the outer maps. Progress and cancellation are only recorded, while
     * onError and onCompleted also notify the callback.
     */
    inner class UploadStatusHandler(var callback: IPluginCallback?) : UploadStatusDelegate {

        override fun onProgress(context: Context?, uploadInfo: UploadInfo?) {
            uploadInfo?.run {
                uploadIdUploadInfoMap[this.uploadId] = this
                uploadIdStatusMap[this.uploadId] = UPLOAD_UPLOADING
            }
        }

        override fun onError(
            context: Context?,
            uploadInfo: UploadInfo?,
            serverResponse: ServerResponse?,
            exception: Exception?
        ) {
            // Nothing is recorded without an UploadInfo, since every map entry is keyed by its
            // uploadId.
            uploadInfo ?: return
            MLog.e("MCFileTransfer onError:" + uploadInfo.uploadId + "," + uploadInfo.uploadRateString + "," + uploadInfo.progressPercent + "%")
            serverResponse?.run {
                MLog.e("MCFileTransfer onError response:" + serverResponse.bodyAsString)
            }
            exception?.run {
                MLog.e("MCFileTransfer onError Exception:" + exception.message)
            }
            uploadIdUploadInfoMap[uploadInfo.uploadId] = uploadInfo
            uploadIdStatusMap[uploadInfo.uploadId] = UPLOAD_ERROR


            callback?.run {
                val errorInfo = JSONObject()
                try {
                    errorInfo.put("file", findPathByUploadId(uploadInfo.uploadId))
                    // If both a server response and an exception exist, the exception message
                    // overwrites the body under error.
                    serverResponse?.run { errorInfo.put("error", this.bodyAsString) }
                    exception?.run { errorInfo.put("error", this.message) }
                } catch (e: JSONException) {
                    MLog.e(e)
                }

                this.onError(errorInfo.toString())
            }
        }

        override fun onCompleted(
            context: Context?,
            uploadInfo: UploadInfo?,
            serverResponse: ServerResponse?
        ) {
            uploadInfo ?: return
            MLog.i("MCFileTransfer onCompleted:" + uploadInfo.uploadId + "," + uploadInfo.uploadRateString + "," + uploadInfo.elapsedTimeString)
            MLog.i("MCFileTransfer onCompleted response:" + serverResponse!!.bodyAsString)
            uploadIdUploadInfoMap[uploadInfo.uploadId] = uploadInfo
            uploadIdStatusMap[uploadInfo.uploadId] = UPLOAD_FINISH

            // Success JSON pairs the caller's original key with the server body under callback.
            callback?.run {
                val callbackJson = JSONObject()
                try {
                    callbackJson.put("file", findPathByUploadId(uploadInfo.uploadId))
                    callbackJson.put("callback", serverResponse.bodyAsString)
                } catch (e: JSONException) {
                    MLog.e(e)
                }

                this.onSuccess(callbackJson.toString())
            }
        }

        /**
         * Cancellation is only recorded for query; no callback is made.
         */
        override fun onCancelled(context: Context?, uploadInfo: UploadInfo?) {
            uploadInfo?.run {
                MLog.i("MCFileTransfer onCancelled" + this.uploadId + "," + this.uploadRateString + "," + this.elapsedTimeString)
                uploadIdUploadInfoMap[this.uploadId] = this
                uploadIdStatusMap[this.uploadId] = UPLOAD_CANCELED
            }
        }
    }
}
