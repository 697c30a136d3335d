/*
 * Stores and updates transfer records in the transmission table, each linked to a FileInfo,
 * through the DAO on LenovoDatabaseHelper's shared helper. createOrUpdate writes the file and then
 * its transfer record. Later calls change progress, block index or status for rows matched by
 * file_id, and resetOngoingToError moves unfinished rows to status 5 in one statement.
 */
package com.drarezo.lenovo.database

import com.j256.ormlite.dao.Dao
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import com.branoro.ConnectApplication
import java.sql.SQLException

object TransmissionDao {

    fun dao(): Dao<TransmissionInfo, Long> {
        return LenovoDatabaseHelper.getHelper(ConnectApplication.getInstance()).transmissionDao
    }

    @Throws(SQLException::class)
    fun doneList(): List<TransmissionInfo>? {
        val builder = dao().queryBuilder()
        builder.where()
                .eq(TransmissionTable.STATUS, 1)
        builder.orderBy(TransmissionTable.FINISH_TIME, false)
        return builder.query()
    }

    /**
     * Returns every row doneList leaves out, also newest first.
     */
    fun ongoingList(): List<TransmissionInfo>? {
        val builder = dao().queryBuilder()
        builder.where()
                .ne(TransmissionTable.STATUS, 1)
        builder.orderBy(TransmissionTable.FINISH_TIME, false)
        return builder.query()
    }


    //通过fileId查询transmission是否已经存在
    fun queryByFileId(fileId: Long): TransmissionInfo? {
        return dao().queryBuilder()
                .where()
                .eq(TransmissionTable.FILE_ID, fileId)
                .queryForFirst()
    }

    @Throws(SQLException::class)
    fun updateBlockIndex(fileId: Long, finishIndex: Int): Int {
        val builder = dao().updateBuilder()
        builder.where().eq(TransmissionTable.FILE_ID, fileId)
        builder.updateColumnValue(TransmissionTable.FINISH_BLOCK_INDEX, finishIndex)
        return builder.update()
    }

    //把transmission保存到数据库
    fun createOrUpdate(type: Int, status: Int, file: FileInfo, url: String, path: String?, identifier: String?, totalSize: Long): TransmissionInfo {
        // The file row is saved before the transfer record that points to it.
        FileDao.dao().createOrUpdate(file)
        MLog.i("Transmission createOrUpdate: $file")
        // An existing record with the same identifier is reused, so it is updated rather than
        // duplicated; every field below is overwritten, which sets finishBlockIndex back to -1.
        var transInfo: TransmissionInfo? = queryByIdentifier(identifier ?: "")
        if (transInfo == null) {
            transInfo = TransmissionInfo()
        }
        transInfo.file = file
        transInfo.status = status
        transInfo.transType = type
        transInfo.url = url
        transInfo.path = path
        transInfo.finishTime = System.currentTimeMillis()
        transInfo.identifier = identifier
        transInfo.totalBlockCount = if (file.fileHashList?.isNotEmpty() == true) file.fileHashList!!.size else 0
        transInfo.finishBlockIndex = -1
        transInfo.totalBytes = totalSize
        if (transInfo.totalBlockCount <= 0) {
            // 按 4MB 一块计算块数
            transInfo.totalBlockCount = Math.ceil(totalSize.toDouble() / 4194304).toInt()
        }
        MLog.d("transInfo.totalBlockCount = ${transInfo.totalBlockCount}")
        dao().createOrUpdate(transInfo)

        return transInfo
    }

    fun queryByIdentifier(identifier: Any?): TransmissionInfo? {
        return dao().queryBuilder()
                .where()
                .eq(TransmissionTable.IDENTIFIER, identifier)
                .queryForFirst()
    }

    fun updateProgress(fileId: Long, current: Long, total: Long): Int {
        val builder = dao().updateBuilder()
        builder.where().eq(TransmissionTable.FILE_ID, fileId)
        builder.updateColumnValue(TransmissionTable.SO_FAR_BYTES, current)
        builder.updateColumnValue(TransmissionTable.TOTAL_BYTES, total)
        // With current 500 and total 500 the status becomes 1; with current 0 and total 0 it
        // becomes 2, because the zero check fails first.
        if (current != 0L && current >= total) {
            builder.updateColumnValue(TransmissionTable.STATUS, 1)
        } else {
            builder.updateColumnValue(TransmissionTable.STATUS, 2)
        }
        return builder.update()
    }

    fun updateStatus(fileId: Long, status: Int): Int {
        val builder = dao().updateBuilder()
        builder.where().eq(TransmissionTable.FILE_ID, fileId)
        builder.updateColumnValue(TransmissionTable.STATUS, status)
        return builder.update()
    }

    /**
     * Rows with status 1 or 6 are left alone, every other row becomes 5, and the number of changed
     * rows is returned.
     */
    fun resetOngoingToError(): Int {
        val builder = dao().updateBuilder()
        builder.where().ne(TransmissionTable.STATUS, 1)
                .and().ne(TransmissionTable.STATUS, 6)
        builder.updateColumnValue(TransmissionTable.STATUS, 5)
        return builder.update()
    }
}
