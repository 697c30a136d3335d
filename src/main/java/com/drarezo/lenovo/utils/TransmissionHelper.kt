/*
 * Manages the file transfers of the cloud-drive screens: it creates, resumes, pauses and clears
 * upload and download records kept in TransmissionDao and FileDao, and moves their bytes through
 * LenovoClient. An upload asks needUploadChunks (from createUploadTask or resumeUploadTask),
 * dealUploadChunkResult picks the first block to send, uploadFileBlock sends one 4 MiB block per
 * call and calls itself for the next, and commitUploadComplete finishes the file. A download goes
 * through createDownloadTask(info, path) into downloadFileBlock, which fetches 4 MiB byte ranges
 * in the same way. The three maps are shared state keyed by the record identifier: the Disposable
 * of the request in flight, which pause and resume dispose, and a timestamp that throttles speed
 * updates. Every finished chain ends in one of the four success or error handlers, which stamp the
 * record, save it and post a TransRefreshEvent so the list redraws.
 */
package com.drarezo.lenovo.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.theme.ActivityHolder
import com.google.gson.Gson
import com.drarezo.http.result.Result
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.lenovo.database.FileDao
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.event.TransRefreshEvent
import com.drarezo.lenovo.event.TransWatchEvent
import com.drarezo.lenovo.http.LenovoClient
import com.drarezo.lenovo.http.ProgressRequestListener
import com.drarezo.lenovo.http.NeedUploadChunksVo
import com.drarezo.lenovo.http.UploadChunksVo
import com.drarezo.lenovo.http.UploadCommitVo
import com.drarezo.lenovo.model.CapacityInfo
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.NeedUploadChunkInfo
import com.drarezo.lenovo.model.PluginUploadArgsInfo
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.lenovo.model.TransmissionWrap
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.FileUtils
import com.drarezo.util.ToastUtils
import com.liulishuo.okdownload.DownloadTask
import com.mobile.boe.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

object TransmissionHelper {
    /**
     * downloadFileBlock replaces this entry for every block, so it holds only the current range
     * request; disposing it stops the chain, because the callback that would start the next block
     * never runs.
     */
    internal var downloadTaskMap = ConcurrentHashMap<String, Disposable>()
    internal var uploadTaskMap = ConcurrentHashMap<String, Disposable>()
    /**
     * Time in milliseconds when updateProgress last recomputed the speed for an identifier; it is
     * compared against 800 ms to throttle that work.
     */
    internal var progressUpdateMap = ConcurrentHashMap<String, Long>()

    /**
     * 重置上传的任务的状态
     */
    fun resetTransmissionData(context: Context) {
        // Records in status 2, 3 or 4 are moved to 6, the status pauseItem writes. resumeAll skips
        // 1, 2 and 3, so these records can be started again from the list.
        GlobalScope.launch(Dispatchers.IO) {
            TransmissionDao.dao().run {
                val transmissionList = queryForAll().filter {
                    it.status == 2 || it.status == 3 || it.status == 4
                }
                transmissionList.forEach {
                    it.status = 6
                    update(it)
                }
            }
        }
    }

    /**
     * 更新状态
     */
    fun updateStatus(fileId: Long, status: Int) {
        // Fire-and-forget on an IO coroutine; if no record has this fileId, nothing changes and
        // the caller is not told.
        GlobalScope.launch(Dispatchers.IO) {
            TransmissionDao.queryByFileId(fileId)?.let {
                it.status = status
                TransmissionDao.dao().update(it)
            }
        }
    }

    /**
     * 清空传输记录
     */
    fun clear(wrap: TransmissionWrap?) {
        // A null wrap is ignored; the database and disk deletes run later on an IO coroutine.
        wrap ?: return
        GlobalScope.launch(Dispatchers.IO) {
            TransmissionDao.dao().delete(wrap.info)
            // Only the first image-type file in the list has its local file deleted from disk; for
            // every other entry only the database row is removed below.
            val listIt = wrap.list.iterator()
            var thumb: FileInfo? = null
            while (listIt.hasNext()) {
                val file = listIt.next()
                if (file.isImgType()) {
                    thumb = file
                    break
                }
            }
            if (null != thumb) {
                FileUtils.deleteFile(
                    thumb.diskPath!!,
                    LenovoFileUtils.getFileNameFromPath(thumb.diskPath)
                )
            }
            // Removes every FileInfo row in the list, and then the FileInfo attached to the
            // transmission record itself.
            wrap.list?.let {
                for (i in it.indices) {
                    FileDao.dao().delete(it[i])
                }
            }
            FileDao.dao().delete(wrap.info.file)
        }
    }

    /**
     * 清除已完成的传输记录，结束后刷新整个列表
     */
    fun clearDone(list: List<TransmissionWrap>) {
        // An empty list is filtered out, so no rows are deleted, but doFinally still posts the
        // refresh event because the stream completes. Only entries with viewType 4 and a non-null
        // info are cleaned, using the same steps as clear().
        Observable.just(list).filter {
            return@filter it.isNotEmpty()
        }.doOnNext { maps ->
            maps.filter {
                it.info != null && it.viewType == 4
            }.forEach { element ->
                TransmissionDao.dao().delete(element.info)
                val listIt = element.list.iterator()
                var thumb: FileInfo? = null
                while (listIt.hasNext()) {
                    val file = listIt.next()
                    if (file.isImgType()) {
                        thumb = file
                        break
                    }
                }
                if (null != thumb) {
                    FileUtils.deleteFile(
                        thumb.diskPath!!,
                        LenovoFileUtils.getFileNameFromPath(thumb.diskPath)
                    )
                }
                element.list?.let {
                    for (i in it.indices) {
                        FileDao.dao().delete(it[i])
                    }
                }
                FileDao.dao().delete(element.info.file)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Placed after observeOn, so the refresh is posted on the main thread whether the
                // deletes succeed or fail; the empty error consumer swallows failures.
                EventBus.getDefault().post(TransRefreshEvent())
            }.subscribe({}, {

            })
    }

    /**
     * 点击完成条目，这里匹配项目传进来的打开文件界面
     */
    fun clickDoneItem(wrap: TransmissionWrap) {
        // If there is no current activity, nothing happens. Otherwise an implicit intent whose
        // action is the app package plus ".FileEntryActivity" is started, carrying the local path
        // and name. By Android's rules, startActivity throws if no activity handles that action.
        val currentActivity = ActivityHolder.currentActivity()
        if (currentActivity != null) {
            val filePath = LenovoFileUtils.getFilePath(wrap)
            val intent = Intent("${currentActivity.packageName}.FileEntryActivity")
            intent.putExtra("path", filePath.path)
            intent.putExtra("name", filePath.name)
            currentActivity.startActivity(intent)
        }
    }

    /**
     * Items in status 1, 2 or 3 are skipped and all others are resumed without an event each; one
     * refresh event follows. A null list still posts the event.
     */
    fun resumeAll(list: List<TransmissionWrap>?) {
        list?.filter { it.viewType == 4 }
            ?.forEach {
                if (it.info.status != 1 && it.info.status != 2 && it.info.status != 3) {
                    resumeItem(it.info, false)
                }
            }
        EventBus.getDefault().post(TransRefreshEvent())
    }

    /**
     * Pauses every entry with viewType 4, whatever its status, and then posts a single refresh
     * event instead of one per item.
     */
    fun pauseAll(list: List<TransmissionWrap>?) {
        list?.filter { it.viewType == 4 }?.forEach {
            pauseItem(it.info, false)
        }
        EventBus.getDefault().post(TransRefreshEvent())
    }

    /**
     * Cancels any live request for this identifier, starts a new chain and saves status 3. A
     * download continues from finishBlockIndex + 1, because downloadFileBlock reads that field. An
     * upload asks the server again which chunks it still needs.
     */
    fun resumeItem(taskItem: TransmissionInfo, needSendEvent: Boolean = true) {
        MLog.d("resumeItem:${taskItem.path}")
        // transType：1 下载，2 上传
        when (taskItem.transType) {
            1 -> {
                downloadTaskMap[taskItem.identifier]?.run {
                    if (!isDisposed) {
                        dispose()
                        downloadTaskMap.remove(taskItem.identifier)
                    }
                }
                // Throws if the record has no path.
                createDownloadTask(taskItem, taskItem.path!!)
                taskItem.status = 3
            }
            2 -> {
                uploadTaskMap[taskItem.identifier]?.run {
                    if (!isDisposed) {
                        dispose()
                        uploadTaskMap.remove(taskItem.identifier)
                    }
                }
                resumeUploadTask(taskItem)
                taskItem.status = 3
            }
        }
        TransmissionDao.dao().update(taskItem)
        if (needSendEvent) {
            EventBus.getDefault().post(TransRefreshEvent(taskItem))
        }
    }

    /**
     * Sends the stored chunk hashes again so the server can report what is still missing;
     * dealUploadChunkResult then continues from the first missing block. A teamId is sent only
     * when isTeam equals "true", ignoring case. If the record has no file, no request is made,
     * although resumeItem still saves status 3.
     */
    private fun resumeUploadTask(taskItem: TransmissionInfo) {
        val file = taskItem.file
        file?.run {
            val vo = NeedUploadChunksVo().apply {
                chunkHashes = fileHashList
                groupSign = this@run.groupSign
                path = this@run.path
                pathType = this@run.pathType
                fileName = this@run.fileName
                if ("true".equals(this@run.isTeam, ignoreCase = true)) {
                    teamId = this@run.groupId
                }
            }
            MLog.d("resume upload:${Gson().toJson(vo)}")
            LenovoClient.client.needUploadChunks(vo)
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    dealUploadChunkResult(result, taskItem.identifier!!)
                }, {
                    uploadError(taskItem)
                })
        }
    }


    /**
     * Disposing cancels the block in flight, so the self-calling chain stops. The map entry is
     * left in place, and finishBlockIndex keeps the last completed block for a later resume.
     */
    fun pauseItem(taskItem: TransmissionInfo, needSendEvent: Boolean = true) {
        MLog.d("pauseItem:${taskItem.path}")
        when (taskItem.transType) {
            1 -> {
                downloadTaskMap[taskItem.identifier]?.run {
                    if (!isDisposed) {
                        dispose()
                        MLog.d("pause download item complete")
                    }
                }
                taskItem.status = 6
            }
            2 -> {
                uploadTaskMap[taskItem.identifier]?.run {
                    if (!isDisposed) {
                        dispose()
                        MLog.d("pause upload item complete")
                    }
                }
                taskItem.status = 6
            }
        }
        TransmissionDao.dao().update(taskItem)
        if (needSendEvent) {
            EventBus.getDefault().post(TransRefreshEvent(taskItem))
        }
    }

    /**
     * Unlike the list overload, this one works from the maps. It cancels every tracked request,
     * marks each matching record 6, then empties both maps. The database queries run on the
     * caller's thread.
     */
    fun pauseAll() {
        MLog.i("pause all task")
        uploadTaskMap.forEach { entry ->
            if (!entry.value.isDisposed) {
                entry.value.dispose()
            }
            TransmissionDao.queryByIdentifier(entry.key)?.run {
                status = 6
                TransmissionDao.dao().update(this)
            }
        }
        uploadTaskMap.clear()
        downloadTaskMap.forEach { entry ->
            if (!entry.value.isDisposed) {
                entry.value.dispose()
            }
            TransmissionDao.queryByIdentifier(entry.key)?.run {
                status = 6
                TransmissionDao.dao().update(this)
            }
        }
        downloadTaskMap.clear()
        EventBus.getDefault().post(TransRefreshEvent())
    }

    /**
     * 进度更新
     * 速度每1秒左右更新一次，不用每次进度更新被触发
     */
    fun updateProgress(fileId: Long, current: Long, total: Long) {
        // Progress and total are saved on every call, but the speed is recomputed only when no
        // timestamp exists yet for the identifier or at least 800 ms have passed since the last
        // one.
        GlobalScope.launch(Dispatchers.IO) {
            TransmissionDao.queryByFileId(fileId)?.let {
                it.downloadProgress = current
                it.totalBytes = total
                if (null == progressUpdateMap[it.identifier] ||
                    System.currentTimeMillis() - progressUpdateMap[it.identifier]!! >= 800L
                ) {
                    val currTime = System.currentTimeMillis()
                    val timeDiff = currTime - it.lastUpdateTime
                    // The guard avoids a division by zero. Example: lastUpdateProgress 1,000,000,
                    // current 3,000,000 and timeDiff 1,000 ms give (2,000,000 × 1000) / 1000 =
                    // 2,000,000 bytes per second.
                    if (timeDiff != 0L) {
                        val doingBytes = current - it.lastUpdateProgress
                        it.downloadSpeed = doingBytes * 1000 / timeDiff
                    }
                    it.lastUpdateTime = currTime
                    it.lastUpdateProgress = current
                    progressUpdateMap[it.identifier!!] = System.currentTimeMillis()
                }
                TransmissionDao.dao().update(it)
            }
        }
    }

    /**
     * 老版本上传方法，整个文件上传
     */
    @Deprecated("网盘一期的上传方法，不支持分块")
    fun upload(
        argsInfo: PluginUploadArgsInfo,
        file: File
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            MLog.d("upload:${file.path}, args:${Gson().toJson(argsInfo)}")
        }
    }

    /**
     * 创建分块上传任务
     * @param context，上下文
     * @param argsInfo，框架获取到的上传参数
     * @param file，上传的文件
     */
    fun createUploadTask(
        context: Context,
        argsInfo: PluginUploadArgsInfo,
        file: File
    ) {

        // The current time in milliseconds becomes the record identifier and the key in
        // uploadTaskMap; dealUploadChunkResult uses it to read the record back.
        val taskKey = System.currentTimeMillis().toString()

        // Runs on the IO scheduler. It hashes the file into chunk hashes, then stores a FileInfo
        // and a transmission record with transType 2 and status 3 before any network call.
        Observable.fromCallable {
            // 生成文件及传输记录，taskKey 作为传输记录的标识
            val fileInfo = FileInfo().apply {
                diskPath = file.path
                fileName = file.name
                fileSize = file.length()
                fileHashList = LenovoFileUtils.chunkFile(file)
                path = argsInfo.path
                pathType = argsInfo.pathType
                groupSign = argsInfo.groupSign
                isTeam = argsInfo.isTeam
                groupId = argsInfo.groupId
            }
            FileDao.dao().createOrUpdate(fileInfo)
            val info = TransmissionInfo().apply {
                identifier = taskKey
                this.file = fileInfo
                path = argsInfo.path
                transType = 2
                status = 3
                totalBytes = file.length()
            }
            TransmissionDao.dao().createOrUpdate(info)
            info
        }
            .doOnSubscribe { MLog.d("create upload task:$taskKey") }
            .doFinally { EventBus.getDefault().post(TransRefreshEvent()) }
            .subscribeOn(Schedulers.io())
            .concatMap { info ->
                val fileInfo = info.file!!
                val vo = NeedUploadChunksVo().apply {
                    chunkHashes = fileInfo.fileHashList
                    groupSign = fileInfo.groupSign
                    path = fileInfo.path
                    pathType = fileInfo.pathType
                    fileName = fileInfo.fileName
                    if ("true".equals(fileInfo.isTeam, ignoreCase = true)) {
                        teamId = fileInfo.groupId
                    }
                }
                LenovoClient.client.needUploadChunks(vo)
            }
            .subscribe(
                { result -> dealUploadChunkResult(result, taskKey) },
                {
                    // The record is read again by taskKey. If it was never created, uploadError
                    // receives null and only posts the events. The toast shows the throwable's
                    // message.
                    uploadError(TransmissionDao.queryByIdentifier(taskKey))
                    ToastUtils.showShort(context, it.message)
                }
            )
    }

    /**
     * 创建下载任务
     */
    @Deprecated("网盘一期的下载方法，不支持分块")
    internal fun createDownloadTask(url: String, file: File, fileName: String): DownloadTask {
        // Builds an okdownload task and does not start it. It uses one connection, sends the
        // access token as a header, skips the download if it is already complete, and delivers
        // progress on the UI thread at most every 100 ms.
        val builder = DownloadTask.Builder(
            url,
            file
        )
        val headers = LinkedHashMap<String, List<String>>()
        val values = ArrayList<String>()
        values.add(MucSdk.accessToken())
        headers["accessToken"] = values
        return builder.setFilename(fileName)
            .setFilenameFromResponse(false)
            .setPassIfAlreadyCompleted(true)
            .setConnectionCount(1)
            .setPreAllocateLength(false)
            .setMinIntervalMillisCallbackProcess(100)
            .setWifiRequired(false)
            .setAutoCallbackToUIThread(true)
            .setPriority(0)
            .setReadBufferSize(DownloadTask.Builder.DEFAULT_READ_BUFFER_SIZE)
            .setFlushBufferSize(DownloadTask.Builder.DEFAULT_FLUSH_BUFFER_SIZE)
            .setSyncBufferSize(DownloadTask.Builder.DEFAULT_SYNC_BUFFER_SIZE)
            .setSyncBufferIntervalMillis(DownloadTask.Builder.DEFAULT_SYNC_BUFFER_INTERVAL_MILLIS)
            .setHeaderMapFields(headers)
            .build()
    }

    /**
     * 下载文件
     */
    fun download(context: Context, fileInfo: FileInfo?) {
        GlobalScope.launch(Dispatchers.IO) {
            // A null fileInfo, or a name that localFileName rejects, ends the coroutine before any
            // record is stored.
            fileInfo ?: return@launch
            val localName = localFileName(fileInfo.fileName!!) ?: return@launch
            val info = TransmissionInfo().apply {
                identifier = System.currentTimeMillis().toString()
                file = fileInfo
                // Downloads are stored where LenovoFileUtils.getFilePath finds them (one directory per
                // download URL), using the cleaned name.
                path = LenovoFileUtils.downloadPath(LenovoFileUtils.downloadUrl(fileInfo.neid, fileInfo.nsid, fileInfo.groupSign), localName)
                transType = 1
                status = 3
                totalBytes = fileInfo.fileSize
            }
            FileDao.dao().createOrUpdate(fileInfo)
            TransmissionDao.dao().createOrUpdate(info)
            // The refresh is posted before the first block is requested, so the new row appears at
            // once.
            EventBus.getDefault().post(TransRefreshEvent())
            createDownloadTask(info, info.path!!)
        }
    }

    /**
     * Backslashes become '/' so that File.name keeps only the last segment for either separator;
     * for example "a\\b/c.pdf" gives "c.pdf". Empty names and "." or ".." return null, which stops
     * download().
     */
    private fun localFileName(fileName: String): String? {
        val name = File(fileName.replace('\\', '/')).name
        if (name.isEmpty() || name == "." || name == "..") {
            return null
        }
        return name
    }

    fun getCapacity(): Observable<Result<CapacityInfo>> {
        return LenovoClient.client.capacity()
    }

    /**
     * Saves the server path into the FileInfo first, then commits with the total size, all chunk
     * hashes and the uploader's identity from MucSdk. If the record has no file, nothing is sent
     * and the record keeps its current status.
     */
    internal fun commitUploadComplete(transmissionInfo: TransmissionInfo, path: String) {
        val file = transmissionInfo.file
        if (file != null) {
            transmissionInfo.file?.let {
                it.path = path
                FileDao.dao().createOrUpdate(it)
            }
            val vo = UploadCommitVo().apply {
                bytes = file.fileSize.toString()
                chunkHashes = file.fileHashList
                fileName = LenovoFileUtils.getFileNameFromPath(file.path)
                fileType = FileUtils.getFileExtension(file.diskPath)
                fapp = MucSdk.appKey()
                fname = MucSdk.curUserInfo().name
                fid = MucSdk.uid()
                groupSign = file.groupSign
                this.path = path
                pathType = file.pathType
                if ("true".equals(file.isTeam, ignoreCase = true)) {
                    teamId = file.groupId
                    // The team name comes from the locally cached team and stays null if the team
                    // is not found.
                    val team: TeamInfo? = GroupManager.get().getTeam(file.groupId ?: "", DataFetchType.LOCAL)
                    teamName = team?.name
                }
            }
            LenovoClient.client.commitUploadComplete(vo)
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    if (result.isSuccess) {
                        uploadSuccess(transmissionInfo)
                    } else {
                        uploadError(transmissionInfo)
                    }
                }, {
                    uploadError(transmissionInfo)
                })
        }
    }

    internal fun createDownloadTask(transmissionInfo: TransmissionInfo, path: String) {
        // Saves the record on the IO scheduler before the first range request; if that save
        // throws, the task is marked failed through downloadError.
        Observable.just(transmissionInfo)
            .subscribeOn(Schedulers.io())
            .flatMap { info ->
                TransmissionDao.dao().createOrUpdate(info)
                Observable.just(info)
            }
            .subscribe({ info ->
                downloadFileBlock(info, path)
            }, {
                downloadError(transmissionInfo)
            })
    }

    /**
     * If the call succeeds and upload_id and needed_block are both present, uploading starts from
     * the lowest index whose hash matches any needed hash, ignoring case. Example: hashes [h0, h1,
     * h2, h3] and needed [h3, h1] give startBlockIndex 1, finishBlockIndex 0 and totalBlockCount
     * 4, so block 1 is sent next and every later block follows in order. Otherwise the server
     * already holds everything and the upload is committed at once. A failed result shows a toast
     * and marks the record failed.
     */
    internal fun dealUploadChunkResult(result: Result<NeedUploadChunkInfo>, identifier: String) {
        val info = TransmissionDao.queryByIdentifier(identifier)
        MLog.d(result)
        if (result.isSuccess) {
            val data = result.data
            if (!TextUtils.isEmpty(data.upload_id) && (data.needed_block?.size ?: 0) > 0) {
                info?.uploadId = data.upload_id
                val file = info?.file
                if (file != null) {
                    file.path = result.data.path!!
                }
                if (file != null) {
                    FileDao.dao().createOrUpdate(file)
                }
                val neededBlock = data.needed_block
                val fileHashList = info?.file?.fileHashList
                // 从第一个需要上传的分块开始上传
                var startBlockIndex = fileHashList?.size ?: 0
                if (neededBlock != null) {
                    for (i in neededBlock.indices) {
                        if (fileHashList != null) {
                            for (j in fileHashList.indices) {
                                if (neededBlock[i].equals(fileHashList[j], ignoreCase = true) && j < startBlockIndex) {
                                    startBlockIndex = j
                                }
                            }
                        }
                    }
                }
                // The upload loop sends finishBlockIndex + 1, so storing the start minus one makes
                // the next block the first needed one.
                info?.finishBlockIndex = startBlockIndex - 1
                info?.totalBlockCount = fileHashList?.size ?: 0
                MLog.d("startBlockIndex=$startBlockIndex,finishBlockIndex=${info?.finishBlockIndex},totalBlockCount=${info?.totalBlockCount}")
                uploadFileBlock(info!!, result.data.path!!)
                return
            }
            commitUploadComplete(info!!, result.data.path!!)
        } else {
            toastError(result.code, result.msg)
            uploadError(info)
        }
    }

    internal fun downloadFileBlock(transmissionInfo: TransmissionInfo, path: String) {
        // 每块 4M
        val blockIndex = transmissionInfo.finishBlockIndex + 1
        // toLong() makes the offset a Long, so blocks past 2 GiB do not overflow Int. Block 2
        // starts at 2 × 4,194,304 = 8,388,608.
        val start = blockIndex.toLong() * (4 * 1024 * 1024)
        val end = 4 * 1024 * 1024 + start - 1
        // For the last block the range is left open-ended. Example: with totalBytes 10,000,000,
        // block 2 would end at 12,582,911, which is at least the total, so the header is
        // "bytes=8388608-".
        val range = if (end >= transmissionInfo.totalBytes) "bytes=$start-" else "bytes=$start-$end"
        val listener = object : ProgressRequestListener {
            override fun onRequestProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
            // Progress is the block's start offset plus the bytes read in this block; it is posted
            // to the UI but not saved here.
            transmissionInfo.downloadProgress = blockIndex.toLong() * (4 * 1024 * 1024) + bytesRead
            EventBus.getDefault().post(TransRefreshEvent(transmissionInfo))
        } }
        val client = LenovoClient.downloadClient(listener)
        val downloadDisposable = client.downloadFile(
            transmissionInfo.file?.neid!!,
            transmissionInfo.file!!.nsid!!,
            transmissionInfo.file!!.groupSign!!.toString(),
            range
        )
            .subscribeOn(Schedulers.io())
            .subscribe({ body ->
                // Block 0 starts the file afresh; each later block is appended.
                if (blockIndex == 0) File(path).writeBytes(body.bytes()) else File(path).appendBytes(body.bytes())
                transmissionInfo.finishBlockIndex = transmissionInfo.finishBlockIndex + 1
                // Success is declared once the blocks done cover totalBytes. With 10,000,000
                // bytes: after block 1, 2 × 4,194,304 = 8,388,608 is below the total, so the loop
                // continues; after block 2, 12,582,912 covers it.
                if ((transmissionInfo.finishBlockIndex + 1).toLong() * (4 * 1024 * 1024) >= transmissionInfo.totalBytes) {
                    downloadSuccess(transmissionInfo)
                } else {
                    // The record is saved after each block, so a resume starts from the next block
                    // and not from zero.
                    TransmissionDao.dao().update(transmissionInfo)
                    downloadFileBlock(transmissionInfo, path)
                }
            }, {
                downloadError(transmissionInfo)
            })
        // The map is set right after subscribing, so pauseItem can cancel this block's request.
        downloadTaskMap[transmissionInfo.identifier!!] = downloadDisposable
    }

    /**
     * Codes 401 and 500 show the fixed error string instead of the server message. The call throws
     * if there is no top activity.
     */
    internal fun toastError(code: Int, msg: String) {
        if (code != 401 && code != 500) {
            ToastUtils.showShort(ActivityHolder.topActivity()!!, msg)
        } else {
            ToastUtils.showShort(ActivityHolder.topActivity()!!, R.string.p_lenovo_error_401)
        }
    }

    /**
     * Block n is bytes from n × 4,194,304, sent with the hash at index n. The multipart body
     * carries the chunk metadata as JSON under "lenovoUploadChunk" and the bytes under "file". If
     * the record has no file, no request is made.
     */
    internal fun uploadFileBlock(transmissionInfo: TransmissionInfo, path: String) {
        val file = transmissionInfo.file
        if (file != null) {
            val localFile = File(file.diskPath!!)
            val blockIndex = transmissionInfo.finishBlockIndex + 1
            val listener = object : ProgressRequestListener {
                override fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
                transmissionInfo.downloadProgress = blockIndex.toLong() * (4 * 1024 * 1024) + bytesWritten
                EventBus.getDefault().post(TransRefreshEvent(transmissionInfo))
            } }
            val mediaType = MediaType.parse("application/octet-stream")
            val vo = UploadChunksVo().apply {
                chunkHash = file.fileHashList!![blockIndex]
                groupSign = file.groupSign
                this.path = file.path
                pathType = file.pathType
                fileName = LenovoFileUtils.getFileNameFromPath(file.diskPath)
                uploadId = transmissionInfo.uploadId
            }
            val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("lenovoUploadChunk", Gson().toJson(vo))
                .addFormDataPart(
                    "file",
                    localFile.name,
                    RequestBody.create(
                        mediaType,
                        LenovoFileUtils.getFilePartBytes(localFile, blockIndex.toLong() * (4 * 1024 * 1024), 4 * 1024 * 1024)
                    )
                )
            val client = LenovoClient.uploadClient(listener)
            val uploadDisposable = client.uploadOneBlock(requestBodyBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess) {
                        transmissionInfo.finishBlockIndex = transmissionInfo.finishBlockIndex + 1
                        // The upload is committed once the last index is done. With
                        // totalBlockCount 4, finishing block 3 gives 3 + 1 = 4 ≥ 4.
                        if (transmissionInfo.finishBlockIndex + 1 >= transmissionInfo.totalBlockCount) {
                            commitUploadComplete(transmissionInfo, path)
                        } else {
                            TransmissionDao.dao().update(transmissionInfo)
                            uploadFileBlock(transmissionInfo, path)
                        }
                    } else {
                        toastError(result.code, result.msg)
                        uploadError(transmissionInfo)
                    }
                }, {
                    uploadError(transmissionInfo)
                })
            uploadTaskMap[transmissionInfo.identifier!!] = uploadDisposable
        }
    }

    /**
     * Marks the record failed with status 5, stamps the finish time, saves it and stops tracking
     * its request. The events are posted even for a null record; false tells TransWatchEvent this
     * was a download.
     */
    internal fun downloadError(info: TransmissionInfo?) {
        if (info != null) {
            info.finishTime = System.currentTimeMillis()
            info.status = 5
            TransmissionDao.dao().createOrUpdate(info)
            downloadTaskMap.remove(info.identifier)
        }
        EventBus.getDefault().post(TransRefreshEvent())
        TransWatchEvent.error(false)
    }

    /**
     * Same steps as downloadError, but with status 1 for a finished download.
     */
    internal fun downloadSuccess(info: TransmissionInfo?) {
        if (info != null) {
            info.finishTime = System.currentTimeMillis()
            info.status = 1
            TransmissionDao.dao().createOrUpdate(info)
            downloadTaskMap.remove(info.identifier)
        }
        EventBus.getDefault().post(TransRefreshEvent())
        TransWatchEvent.success(false)
    }

    /**
     * The upload counterparts of the two handlers above pass true to TransWatchEvent and clear the
     * entry from uploadTaskMap.
     */
    internal fun uploadError(info: TransmissionInfo?) {
        if (info != null) {
            info.finishTime = System.currentTimeMillis()
            info.status = 5
            TransmissionDao.dao().createOrUpdate(info)
            uploadTaskMap.remove(info.identifier)
        }
        EventBus.getDefault().post(TransRefreshEvent())
        TransWatchEvent.error(true)
    }

    internal fun uploadSuccess(info: TransmissionInfo?) {
        if (info != null) {
            info.finishTime = System.currentTimeMillis()
            info.status = 1
            TransmissionDao.dao().createOrUpdate(info)
            uploadTaskMap.remove(info.identifier)
        }
        EventBus.getDefault().post(TransRefreshEvent())
        TransWatchEvent.success(true)
    }
}
