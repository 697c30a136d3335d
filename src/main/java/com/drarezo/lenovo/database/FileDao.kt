/*
 * Reads FileInfo rows through the DAO on the shared LenovoDatabaseHelper, and lets callers look up
 * a file for the signed-in user.
 */
package com.drarezo.lenovo.database

import com.j256.ormlite.dao.Dao
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.muc.api.MucSdk
import com.branoro.ConnectApplication

object FileDao {

    fun dao(): Dao<FileInfo, Long> {
        return LenovoDatabaseHelper.getHelper(ConnectApplication.getInstance()).fileDao
    }

    /**
     * Returns the first row matching neid, nsid and MucSdk.uid(), or null when none matches.
     */
    fun getFile(neid: String, nsid: String): FileInfo? {
        return dao().queryBuilder().where()
                .eq(FileTable.NEID, neid)
                .and()
                .eq(FileTable.NSID, nsid)
                .and()
                .eq(FileTable.UID, MucSdk.uid())
                .queryForFirst()
    }

}
