/*
 * Success callback that passes the returned chunk info, with the task's identifier, to
 * TransmissionHelper.dealUploadChunkResult.
 */
package com.drarezo.lenovo.utils

import com.drarezo.http.result.Result
import com.drarezo.lenovo.model.NeedUploadChunkInfo
import com.drarezo.lenovo.model.TransmissionInfo
import io.reactivex.functions.Consumer

class ResumeUploadResultConsumer<T>(private val taskItem: TransmissionInfo) : Consumer<Result<NeedUploadChunkInfo>> {

    override fun accept(result: Result<NeedUploadChunkInfo>) {
        // A null identifier throws here.
        TransmissionHelper.dealUploadChunkResult(result, taskItem.identifier!!)
    }

}
