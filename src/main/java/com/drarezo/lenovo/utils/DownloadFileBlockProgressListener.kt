/*
 * Turns one block request's progress into whole-file progress by adding the size of all earlier
 * blocks, then forwards it keyed by the file id.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.http.ProgressRequestListener
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog

class DownloadFileBlockProgressListener(private val index: Int, private val transmissionInfo: TransmissionInfo) : ProgressRequestListener {
    override fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
        // each block is 4 MB
        val writeLength = index * 4194304L + bytesWritten
        MLog.i("ProgressRequestListener writeLength:$writeLength totalLength:${transmissionInfo.totalBytes} done:${done}")
        TransmissionHelper.updateProgress(transmissionInfo.file?.id ?: 0, writeLength, transmissionInfo.totalBytes)
    }
}
