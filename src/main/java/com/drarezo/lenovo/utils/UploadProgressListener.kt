/*
 * Forwards raw upload request progress to TransmissionHelper.updateProgress, keyed by the file's
 * id or 0 when the id is null.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.http.ProgressRequestListener
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.log.MLog

class UploadProgressListener(private val fileInfo: FileInfo) : ProgressRequestListener {
    override fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
        MLog.i("ProgressRequestListener bytesWritten:$bytesWritten contentLength:$contentLength done:${done}")
        TransmissionHelper.updateProgress(fileInfo.id ?: 0, bytesWritten, contentLength)
    }
}
