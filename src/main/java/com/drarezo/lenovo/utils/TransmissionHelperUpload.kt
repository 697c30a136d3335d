/*
 * Uploads one local file either to a group's shared space or to personal or enterprise storage,
 * and records it first as an in-progress transmission. upload() hashes the file, builds a FileInfo
 * for the transfer record, then sends a two-part multipart request: the file bytes and a JSON
 * description whose shape depends on argsInfo.isGroupShare(). The request runs on the IO scheduler
 * and its result comes back on the main thread. Success refreshes the cached file record and marks
 * the transmission done; failure goes to UploadErrorConsumer.
 */
package com.drarezo.lenovo.utils

import com.google.gson.Gson
import com.drarezo.http.result.Result
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.lenovo.database.FileDao
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.http.AddShareFileExtVo
import com.drarezo.lenovo.http.LenovoClient
import com.drarezo.lenovo.http.UploadFile2PersonalVo
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.PluginUploadArgsInfo
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.AlgorithmUtils
import com.drarezo.util.FileUtils
import com.drarezo.util.ToastUtils
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation

import app.theme.ActivityHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 上传
 */
internal class TransmissionHelperUpload(private val file: File, private val argsInfo: PluginUploadArgsInfo) {

    fun upload() {
        // The MD5 and the current millisecond timestamp are passed with the file name to
        // toUniqueId, and the same timestamp string is stored in the FileInfo below.
        val md5 = AlgorithmUtils.MD5.getMd5(file)
        val ts = System.currentTimeMillis().toString()
        val uniqueId = argsInfo.toUniqueId(file.name, md5, ts)
        TransmissionDao.queryByIdentifier(uniqueId)
        // Most fields stay null. The record carries the timestamp, the target neid and nsid, a
        // root path "/name", "self" or "ent" from isSelf(), a readable size string and the upload
        // type.
        val transmissionInfo2 = FileInfo(0, null,
                null, null, null, null, null, null, null, null,null,null,
                ts, argsInfo.neid, argsInfo.nsid,
                "/" + file.name, if (argsInfo.isSelf()) "self" else "ent",
                "rev", LenovoFileUtils.getFileSizeStr(file.length()), true, null,null,argsInfo.uType,
                null)
        transmissionInfo2.uid = MucSdk.uid()

        // The !! means upload() throws if no activity is current, before any transmission record
        // is written.
        ToastUtils.showShort(ActivityHolder.currentActivity()!!, com.mobile.boe.R.string.sd_share_list_download)
        // 2: upload, 3: in progress
        val transmissionInfo = TransmissionDao.createOrUpdate(2, 3,
                transmissionInfo2, "", file.path, uniqueId, file.length())
        // The file bytes go under the form field "file", and the metadata JSON built below is the
        // second part.
        val requestRb = RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), file)
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestRb)
        val fileInfoRequestBody: RequestBody
        if (argsInfo.isGroupShare()) {
            val vo = AddShareFileExtVo()
            vo.fapp = MucSdk.appKey()
            vo.fname = MucSdk.curUserInfo().name
            vo.from = MucSdk.uid()
            vo.id =argsInfo.groupId

            val fileName = file.name
            val uploadFileVO = AddShareFileExtVo.ShareFileExtVo()
            uploadFileVO.fileName = fileName
            uploadFileVO.fileSize = file.length().toString()
            uploadFileVO.fileType = FileUtils.getFileExtension(fileName)
            uploadFileVO.accountApp = MucSdk.appKey()
            uploadFileVO.account = MucSdk.uid()
            uploadFileVO.accountName = vo.fname

            // targetPath is joined to the name with no separator added, so a targetPath of
            // "/docs/" and the name "a.pdf" give "/docs/a.pdf". A null or blank targetPath puts
            // the file at the root.
            if (argsInfo.targetPath.isNullOrBlank()){
                uploadFileVO.toPath = "/" + fileName
            }else{
                uploadFileVO.toPath = argsInfo.targetPath+ fileName
            }
            uploadFileVO.teamId = argsInfo.groupId
            // The team name comes only from local data. A null groupId is looked up as an empty
            // id, and an unknown team leaves teamName null.
            uploadFileVO.teamName = GroupManager.get().getTeam(argsInfo.groupId ?: "", DataFetchType.LOCAL)?.name
            vo.teamShareFile = uploadFileVO
            fileInfoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), NBSGsonInstrumentation.toJson(Gson(), vo))
        }else{
            val vo = UploadFile2PersonalVo()
            vo.fileName = file.name

            vo.fileType = FileUtils.getFileExtension(file.name)
            // Personal uploads always go to the root of the chosen space, while group uploads use
            // targetPath.
            vo.path = "/" + file.name
            if (argsInfo.isSelf()) vo.pathType="self" else vo.pathType="ent"
            fileInfoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), NBSGsonInstrumentation.toJson(Gson(), vo))
        }

        // Progress is reported against transmissionInfo2, the FileInfo built above, not the record
        // returned by createOrUpdate.
        val listener = UploadProgressListener(transmissionInfo2)
        val observable = if (argsInfo.isGroupShare()) LenovoClient.uploadClient(listener).uploadTeamFile(filePart, fileInfoRequestBody)
        else LenovoClient.uploadClient(listener).uploadLocalFile(filePart, fileInfoRequestBody)

        // The network work runs on the IO scheduler, and the result callbacks below run on the
        // Android main thread, where the DAO writes happen.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(UploadStartToastConsumer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Result<Any>> {
                    if (it.isSuccess) {
                        val gson = Gson()
                        // it.data is untyped, so it is turned back into JSON and parsed as
                        // FileInfo to read the server's fields.
                        val fileInfo = NBSGsonInstrumentation.fromJson(gson, NBSGsonInstrumentation.toJson(gson, it.data), FileInfo::class.java)
                        if (fileInfo != null) {
                            // The cached record with the argsInfo neid and nsid is overwritten
                            // with the server's metadata. If none is cached, nothing is stored,
                            // but the transmission is still marked successful.
                            val tempFile = FileDao.getFile(argsInfo.neid?:"", argsInfo.nsid?:"")
                            if (tempFile != null) {
                                with(tempFile) {
                                    errcode = fileInfo.errcode
                                    neid = fileInfo.neid
                                    creator = fileInfo.creator
                                    rev = fileInfo.rev
                                    updatorUid = fileInfo.updatorUid
                                    errmsg = fileInfo.errmsg
                                    dir = fileInfo.dir
                                    pathType = fileInfo.pathType
                                    path = fileInfo.path
                                    creatorUid = fileInfo.creatorUid
                                    nsid = fileInfo.nsid
                                    size = fileInfo.size
                                    modified = fileInfo.modified
                                    updator = fileInfo.updator
                                    desc = fileInfo.desc
                                }
                                FileDao.dao().createOrUpdate(tempFile)
                            }
                        }
                        TransmissionHelper.uploadSuccess(transmissionInfo)
                    } else {
                        UploadErrorConsumer<Any>(transmissionInfo).accept(RuntimeException("upload failed"))
                    }
                   // Every result is logged. A non-success result is passed to UploadErrorConsumer
                   // like a thrown error.
                   MLog.i(NBSGsonInstrumentation.toJson(Gson(), it))
                }, UploadErrorConsumer<Any>(transmissionInfo))
    }

}
