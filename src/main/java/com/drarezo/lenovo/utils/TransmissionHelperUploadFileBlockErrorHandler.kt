/*
 * Marks a block-upload transmission as failed when the request stream errors; unlike a failed
 * Result, it does not call toastError.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.model.TransmissionInfo

import io.reactivex.functions.Consumer

internal class TransmissionHelperUploadFileBlockErrorHandler(private val transmissionInfo: TransmissionInfo) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        TransmissionHelper.uploadError(transmissionInfo)
    }
}
