/*
 * Contract for saving, reading and deleting download task records keyed by id; saveTask's error
 * argument defaults to null.
 */
package com.branoro.transfer.impl.oss

import app.upload.db.FileInfoEntity

interface OssDownloadTaskRepo {
    fun fetch(id: String): FileInfoEntity?
    fun fetchPath(id: String): String?
    fun remove(id: String)
    fun saveTask(
        id: String,
        md5: String,
        path: String,
        soFar: Long,
        total: Long,
        state: String,
        e: Throwable? = null
    )
}
