/*
 * Starts a download for a FileInfo or, if the target file already exists on disk, only records it.
 * It builds the download URL and local path and hashes the URL with MD5 into an identifier. A
 * missing file gets a transmission record, either reused by that identifier or newly created,
 * which is handed to TransmissionHelper.createDownloadTask. A BaseActivity context shows loading
 * while this runs.
 */
package com.drarezo.lenovo.utils

import android.content.Context
import app.theme.ActivityHolder
import com.drarezo.base.BaseActivity
import com.drarezo.lenovo.database.FileDao
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.AlgorithmUtils
import com.drarezo.util.FileUtils
import com.drarezo.util.ToastUtils
import com.mobile.boe.R
import java.io.File

suspend fun download(fileInfo: FileInfo?, context: Context) {
    MLog.i("download start ${Thread.currentThread().name}")
    fileInfo?.run {
        if(context is BaseActivity<*>)    context.showLoading(true)

        fileInfo.size?.let {
            // Only numeric size strings are replaced by the readable form, and the FileDao lookup
            // below then uses that formatted value.
            if(LenovoHelper.isNumber(it))    fileInfo.size = FileUtils.byte2FitMemorySize(it.toLong())
        }
        val fileName = LenovoFileUtils.getFileNameFromPath(path)
        val fileUrl = LenovoFileUtils.downloadUrl(neid, nsid, groupSign)
        val fileIdentifier = AlgorithmUtils.MD5.toMD5(fileUrl)
        // This local shadows the FileInfo's path, so fileName must be taken before this line.
        val path = LenovoFileUtils.downloadPath(fileUrl, fileName)
        val file = File(path)
        val isDone = file.exists()
        val oldFile = FileDao.getFile(neid?:"", size?:"")
        oldFile?.let {
            id = it.id
        }
        uid = MucSdk.uid()

        if (!isDone) {
            if (groupSign != 1) {
                ToastUtils.showShort(ActivityHolder.topActivity()!!, R.string.sd_share_list_download)
            }
            var transmissionInfo = TransmissionDao.queryByIdentifier(fileIdentifier)
            if (transmissionInfo == null) {
                transmissionInfo = TransmissionDao.createOrUpdate(1, 3, fileInfo, fileUrl, path, fileIdentifier, fileSize)
                // A new record starts at -1 so that the first block written is index 0.
                transmissionInfo.finishBlockIndex = -1
            }
            MLog.d("download file message:$transmissionInfo")
            TransmissionHelper.createDownloadTask(transmissionInfo, path)
        } else {
            if (groupSign != 1) {
                ToastUtils.showShort(ActivityHolder.topActivity()!!, R.string.sd_task_done)
            }
            TransmissionDao.createOrUpdate(1, 1, fileInfo, fileUrl, path, fileIdentifier, fileSize)
        }
        if(context is BaseActivity<*>)    context.hideTipsDialog()
    }

}
