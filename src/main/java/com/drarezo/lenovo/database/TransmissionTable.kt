/*
 * Holds the column names for the transmission table, which TransmissionDao's queries and updates
 * use to match, sort and set fields.
 */
package com.drarezo.lenovo.database

object TransmissionTable {
    const val TABLE_NAME = "transmission"

    const val ID = "id"

    /**
     * Each per-file query and update in TransmissionDao finds its rows by this column.
     */
    const val FILE_ID = "file_id"
    const val TRANS_TYPE = "transType" //传输类型
    const val SO_FAR_BYTES = "soFarBytes" //已传输字节数
    const val TOTAL_BYTES = "totalBytes" //总字节数
    const val STATUS = "status" //状态
    const val FINISH_TIME = "finishTime"
    const val URL = "url"
    const val PATH = "path"
    const val IDENTIFIER = "identifier" //自定义唯一标识
    const val UPLOAD_ID = "upload_id"
    //已完成的块序号
    const val FINISH_BLOCK_INDEX = "finishBlockIndex"
    //块的总数
    const val TOTAL_BLOCK_COUNT = "totalBlockCount"
}
