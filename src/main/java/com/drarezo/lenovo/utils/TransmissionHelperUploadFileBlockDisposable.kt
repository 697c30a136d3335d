/*
 * Handles the result of one block upload. On success it advances and saves the finished-block
 * counter, then either commits the whole upload or starts the next block. On failure it marks the
 * transmission failed and shows the server's code and message.
 */
package com.drarezo.lenovo.utils

import com.drarezo.http.result.Result
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog

import io.reactivex.functions.Consumer

internal class TransmissionHelperUploadFileBlockDisposable(private val transmissionInfo: TransmissionInfo, private val path: String) : Consumer<Result<Any>> {
    override fun accept(t: Result<Any>) {
        MLog.d(t)
        if (t.isSuccess) {
            transmissionInfo.finishBlockIndex = transmissionInfo.finishBlockIndex + 1;
            TransmissionDao.updateBlockIndex(transmissionInfo.id
                    ?: 0, transmissionInfo.finishBlockIndex)
            MLog.d("finishBlockIndex=${transmissionInfo.finishBlockIndex},totalBlockCount=${transmissionInfo.totalBlockCount}")
            // With a totalBlockCount of 3, the commit is requested when the counter reaches 2, and
            // any lower value uploads another block.
            if (transmissionInfo.finishBlockIndex == transmissionInfo.totalBlockCount - 1) {
                TransmissionHelper.commitUploadComplete(transmissionInfo, path)
            } else {
                TransmissionHelper.uploadFileBlock(transmissionInfo, path)
            }
        } else {
            TransmissionHelper.uploadError(transmissionInfo)
            TransmissionHelper.toastError(t.code, t.msg)
        }
    }
}
