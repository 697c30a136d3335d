/*
 * Suspending wrapper that delegates to TransmissionDao.resetOngoingToError.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.database.TransmissionDao

suspend fun resetTransmissionData() {
    TransmissionDao.resetOngoingToError()
}
