/*
 * Holds the column names for the fileInfo table, used by FileDao's filters. The disk_path,
 * fileHashList, groupId, fileByteSize and fileName names must match the columns that
 * LenovoDatabaseHelper.onUpgrade adds when it migrates a database below version 5.
 */
package com.drarezo.lenovo.database

object FileTable {
    const val TABLE_NAME = "fileInfo"

    const val ID = "id"

    const val NEID = "neid"
    const val NSID = "nsid"
    const val CREATOR_UID = "creatorUid"
    const val UPDATOR_UID = "updatorUid"
    const val UTYPE = "uType"

    const val PATH = "path"
    const val CREATOR = "creator"
    const val UPDATOR = "updator"
    const val SUPPORT_PREVIEW = "supportPreview"
    const val BOOK_MARK = "bookmark"
    const val BOOK_MARK_ID = "bookmarkId"
    const val MODIFIED = "modified"
    const val REV = "rev"
    const val SIZE = "size"

    /**
     * FileDao.getFile compares this column with MucSdk.uid(), so its lookups only return rows
     * stored for the current user.
     */
    const val UID = "uid"
    const val GROUP_SIGN = "groupSign"
    const val GROUP_ID = "groupId"
    const val IS_TEAM = "isTeam"
    const val DIR = "dir"
    const val ERR_CODE = "errcode"
    const val ERR_MSG = "errmsg"
    const val DELIVERY_CODE = "deliveryCode"
    const val DESC = "desc"
    const val PATH_TYPE = "pathType"
    const val ACCESS_MODE = "accessMode"
    const val DISK_PATH = "disk_path"
    const val FILE_HASH_LIST = "fileHashList"
    const val FILE_BYTE_SIZE = "fileByteSize"
    const val FILE_NAME = "fileName"
}
