/*
 * Handles one downloaded block: it reads the whole response body into memory, writes it as block
 * finishBlockIndex + 1 of the file at path, and saves the advanced index. It then either reports
 * success or requests the next block, so blocks download one after another. A failed write ends
 * the chain with downloadError.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer
import java.io.ByteArrayOutputStream
import okhttp3.ResponseBody

class DownloadDisposableConsumer<T>(private val path: String, private val transmissionInfo: TransmissionInfo) : Consumer<okhttp3.ResponseBody> {
    override fun accept(response: ResponseBody) {
        val stream = response.byteStream()
        val baos = ByteArrayOutputStream()
        var n = 0
        val buffer = ByteArray(4096)
        while (stream.read(buffer).also { n = it } != -1) {
            baos.write(buffer, 0, n)
        }
        val byteArray = baos.toByteArray()
        MLog.d("download byte size = ${byteArray.size}")
        val insertResult = LenovoFileUtils.insertFile(path, transmissionInfo.finishBlockIndex + 1, byteArray)
        MLog.i("insertResult=${insertResult}")
        if (insertResult) {
            transmissionInfo.finishBlockIndex += 1
            TransmissionDao.updateBlockIndex(transmissionInfo.id ?: 0, transmissionInfo.finishBlockIndex)
            MLog.d("finishBlockIndex=${transmissionInfo.finishBlockIndex},totalBlockCount=${transmissionInfo.totalBlockCount}")
            // Example: with totalBlockCount 3, blocks 0, 1 and 2 are written; after the third
            // write the index is 2, equal to 3 - 1, so the download completes.
            if (transmissionInfo.finishBlockIndex == transmissionInfo.totalBlockCount - 1) {
                TransmissionHelper.downloadSuccess(transmissionInfo)
            } else {
                TransmissionHelper.downloadFileBlock(transmissionInfo, path)
            }

        } else {
            TransmissionHelper.downloadError(transmissionInfo)
        }
    }
}
