/*
 * Room entity for the FileInfo table, keyed by id, holding a file's path, modification time, bytes
 * so far and total, error, state and md5.
 */
package app.upload.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FileInfo")
class FileInfoEntity(@PrimaryKey @ColumnInfo(name = "id") val id: String, @ColumnInfo(name = "path") val path: String) {
    /**文件最近的修改时间*/
    @ColumnInfo(name = "modify")var modifyTime: Long = 0L
    @ColumnInfo(name = "sofar")var bytesSoFar: Long = 0L
    @ColumnInfo(name = "total")var totalBytes: Long = 0L
    @ColumnInfo(name = "error")var error: String? = null
    @ColumnInfo(name = "state")var state: String? = null
    @ColumnInfo(name = "md5")var md5: String = ""
}
