/*
 * Turns the byte progress of one block request into progress for the whole file and passes it to
 * TransmissionHelper.updateProgress, keyed by the FileInfo id (0 when null), against the
 * transmission's totalBytes.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.http.ProgressRequestListener
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog

internal class TransmissionHelperUploadFileBlockListener(val index: Int,
                                                        val transmissionInfo: TransmissionInfo, val fileInfo: FileInfo) : ProgressRequestListener {
    override fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
        // each block is 4 MB
        val writeLength = index.toLong() * 4194304 + bytesWritten
        MLog.i("ProgressRequestListener writeLength:$writeLength totalLength:${transmissionInfo.totalBytes} done:$done")
        TransmissionHelper.updateProgress(fileInfo.id ?: 0, writeLength, transmissionInfo.totalBytes)
    }
}
