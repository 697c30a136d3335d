/*
 * Stores download task records through the OssRepository fetched from the context on every call:
 * saveTask builds a FileInfoEntity for id and path, and fetch, fetchPath and remove look up or
 * delete by that id.
 */
package com.branoro.transfer.impl.oss

import android.content.Context
import app.upload.db.FileInfoEntity
import com.branoro.oss.db.OssRepository

class DbOssDownloadTaskRepo(private val context: Context) : OssDownloadTaskRepo {
    override fun fetch(id: String): FileInfoEntity? {
        return OssRepository.get(context).query(id)
    }

    override fun fetchPath(id: String): String? {
        return OssRepository.get(context).query(id)?.path
    }

    override fun remove(id: String) {
        OssRepository.get(context).delete(id)
    }

    override fun saveTask(
        id: String,
        md5: String,
        path: String,
        soFar: Long,
        total: Long,
        state: String,
        e: Throwable?
    ) {
        OssRepository.get(context).insert(FileInfoEntity(id, path).apply {
            this.modifyTime = System.currentTimeMillis()
            this.md5 = md5
            this.bytesSoFar = soFar
            this.totalBytes = total
            this.state = state
            // Only the throwable's message is kept; a null throwable leaves error null.
            this.error = e?.message
        })
    }
}
