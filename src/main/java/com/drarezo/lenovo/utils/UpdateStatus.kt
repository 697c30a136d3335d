/*
 * Suspending wrapper that writes a file record's status through TransmissionDao.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.database.TransmissionDao

suspend fun updateStatus(fileId: Long, status: Int){
    TransmissionDao.updateStatus(fileId, status)
}
