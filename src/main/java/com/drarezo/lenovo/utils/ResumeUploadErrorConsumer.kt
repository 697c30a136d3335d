/*
 * Logs the throwable first, then passes the task record to TransmissionHelper.uploadError.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

/**
 * 获取需上传分片失败的回调
 */
class ResumeUploadErrorConsumer<T>(private val taskItem: TransmissionInfo) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        MLog.e(t)
        TransmissionHelper.uploadError(taskItem)
    }
}
