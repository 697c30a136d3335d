package com.drarezo.lenovo.utils

import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

/**
 * 上传错误
 */
class UploadErrorConsumer<T>(private val transmissionInfo: TransmissionInfo) : Consumer<Throwable> {

    /**
     * The task is marked failed before the throwable is logged.
     */
    override fun accept(t: Throwable) {
        TransmissionHelper.uploadError(transmissionInfo)
        MLog.e(t)
    }

}
