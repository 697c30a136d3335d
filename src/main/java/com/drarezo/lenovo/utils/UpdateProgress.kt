/*
 * Stores and broadcasts transfer progress for a file record only while a live upload or download
 * task for its identifier is registered and its status is 1, 2 or 3. Progress events are throttled
 * per identifier.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.event.TransProgressEvent
import com.drarezo.lenovo.event.TransRefreshEvent
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

suspend fun updateProgress(fileId: Long, current: Long, total: Long) {
    val uploadTaskItem = TransmissionDao.queryByFileId(fileId)
    uploadTaskItem?.run {
        val uploadTask: Disposable? = TransmissionHelper.uploadTaskMap[identifier]
        val downloadTask: Disposable? = TransmissionHelper.downloadTaskMap[identifier]
        if (uploadTask != null && uploadTask.isDisposed) return
        if (downloadTask != null && downloadTask.isDisposed) return
        if (uploadTask == null && downloadTask == null) return
        if (status != 3 && status != 2 && status != 1) return
        TransmissionDao.updateProgress(fileId, current, total)
        // 1 when current is nonzero and has reached total, else 2; a difference from the stored
        // status posts a refresh event.
        val progress = if (current != 0L && current >= total) 1 else 2
        if (progress != status) EventBus.getDefault().post(TransRefreshEvent(this))
        identifier?.let {
            val lastUpdate = TransmissionHelper.progressUpdateMap[it] ?: 0L
            // Example: a call 400 ms after the last post is skipped unless current equals total.
            if (System.currentTimeMillis() - lastUpdate >= 600 || current == total) {
                TransmissionHelper.progressUpdateMap[it] = System.currentTimeMillis()
                EventBus.getDefault().post(TransProgressEvent(this))
            }
        }
    }

}
