/*
 * Wraps a lazily built REST client for online collaborative documents and turns chat, user and
 * file data into calls on OnLineWpsRestClient, each returned as an RxJava Observable. Most methods
 * serialize a MsgSendBean, or a map of them, to JSON, call one endpoint, pass the response through
 * concatMap(McFunction(context)) and then map out a field. previewIMFile and previewOtherFile skip
 * that step and return the raw Result. The message beans take the app key from MIMClient, the
 * sender from MucSdk's current user, a localized bracketed "online document" content string and
 * the online-document chat subtype. The only shared state is the cached client in the companion.
 */
package com.drarezo.onlinewps

import android.content.Context
import android.text.TextUtils
import http.rest.client.builder.HttpClientBuilder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.drarezo.http.core.OkHttpClientFactory
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McFunction
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.FileUtils
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ToastUtils
import com.branoro.bean.UserAppAccess
import com.mobile.boe.R
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.TimeUnit

class OnLineWpsHelper {
    companion object {

        /**
         * Cache for the REST client, filled on the first read of onLineWpsClient and reused by
         * every later call.
         */
        private var clientWps: OnLineWpsRestClient? = null

        private val onLineWpsClient: OnLineWpsRestClient
            get() {
                // Builds the client only while the cache is empty, so the timeout, interceptor and
                // base URL are fixed by the first access.
                clientWps = if (clientWps == null) {
                    // Requests get a 30 second read timeout and pass through MucRestInterceptor.
                    val builder = OkHttpClientFactory.newBuilder()
                            .readTimeout(30L, TimeUnit.SECONDS)
                            .addInterceptor(MucRestInterceptor())
                    // Lenient Gson lets the converter accept JSON that strict parsing would
                    // reject. The base URL comes from BuildConfigHelper.api().
                    HttpClientBuilder.Builder()
                            .gson(GsonBuilder().setLenient().create())
                            .clientBuilder(builder)
                            .baseUrl(BuildConfigHelper.api())
                            .create(OnLineWpsRestClient::class.java)
                } else {
                    clientWps!!
                }
                // The cache was assigned just above, so the non-null assertion holds here.
                return clientWps!!
            }

        /**
         * wps文件上传
         *
         * @param context  上下文
         * @param filePath 文件地址
         */
        internal fun uploadWps(context: Context, filePath: String): Observable<String> {

            // The file is not checked here. uploadOnLineWps filters out missing or oversized files
            // before it calls this method.
            val file = File(filePath)

            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)

            // MultipartBody.Part 的 partName 是用file
            val bodyStrDesc = RequestBody.create(MediaType.parse("multipart/form-data"), file.name)
            // The file goes in a multipart part named "file" under its own name, and a second body
            // carries the name again. The result is reduced to data.fileKey for later use as the
            // fileKey of sendOnLineWps.
            return onLineWpsClient.uploadWpsToOnLine(MultipartBody.Part.createFormData("file", file.name, requestFile), bodyStrDesc)
                    .concatMap(McFunction(context)).map { it.data.fileKey }
        }

        /**
         * 创建在线文档
         */
        fun createOnLineWps(context: Context, fileName: String,fileType:String, sid: String, toId: String, toName: String, scene: String): Observable<CreateWpsBean> {
            // The access lists stay empty unless scene equals SidType.CONTACT. In that case each
            // list gets one entry: the app key and the recipient id.
            val accessIds = ArrayList<String>()
            val accessUids = ArrayList<String>()
            if (SidType.CONTACT.equals(scene)) {
                accessIds.add(MIMClient.getAppKey())
                accessUids.add(toId)
            }
            val appKey = MIMClient.getAppKey()
            val uid = MucSdk.uid()
            val curUserInfo = MucSdk.curUserInfo()
            val sender = curUserInfo.name
            val content ="["+context.getString(R.string.online_document)+"]"
            val subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value
            val mainType = MessageType.MESSAGE_CHAT.typeValue

            // A new document has no upload yet, so fileKey is empty, size is 0 and the two
            // trailing string fields are empty.
            val msgBean = MsgSendBean(accessIds, accessUids, appKey, uid, "", fileName, 0, fileType, sender, content, scene,
                    sid, subType, toName, toId, mainType, "", "")
            val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(msgBean))
            return onLineWpsClient
                    .createOnLineWps(body)
                    .concatMap(McFunction(context))
                    .map { it.data }
        }

        /**
         * 编辑在线文档
         */
        fun editOnLineWps(context: Context, fileWpsId: String): Observable<String> {
            return onLineWpsClient
                    .editOnLineWps(fileWpsId)
                    .concatMap(McFunction(context))
                    .map {
                        return@map it.data
                    }
        }

        /**
         * 获取在线协作的文件信息
         */
        fun getOnlineEditFileInfo(context: Context, fileWpsId: String): Observable<JsonElement> {
            return onLineWpsClient
                    .getOnlineEditFileInfo(fileWpsId)
                    .concatMap(McFunction(context))
                    .map {
                        return@map it
                    }
        }

        /**
         * Empty extensions and users without online-edit access are always rejected. Otherwise the
         * lower-cased extension is tested as a substring of the stored comma-separated list. For
         * example, "PPTX" becomes "pptx", which is found in DEFAULT_TYPE, so the result is true;
         * "pdf" gives false.
         */
        fun isSupportOnLineWps(ext:String):Boolean{
            if (TextUtils.isEmpty(ext)){
                return false
            }
            return if (suit()){
                // Reads the list from the default MMKV store under SUPPORT_FILE_TYPE and falls
                // back to DEFAULT_TYPE when no value is stored.
                val supportFileType = MMKVExtension.defaultMMKV().getString(SUPPORT_FILE_TYPE, DEFAULT_TYPE)!!
                supportFileType.contains(ext.toLowerCase())
            }else {
                false
            }
        }

        /**
         * im的文件转可预览链接
         */
        fun previewIMFile(context: Context, hashMap: MsgSendBean): Observable<Result<String>> {
            MLog.d("在线编辑=======transfer参数${Gson().toJson(hashMap)}")
            // Unlike most calls here, the response is not passed through McFunction, so the caller
            // gets the whole Result and handles its status itself.
            val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(hashMap))
            return onLineWpsClient
                    .previewIMFile(body)
        }

        /**
         * 预览在线文档
         */
        fun previewOnLineWps(context: Context, fileWpsId: String): Observable<String> {
            return onLineWpsClient
                    .previewOnLineWps(fileWpsId)
                    .concatMap(McFunction(context))
                    .map {
                        return@map it.data
                    }
        }

        /**
         * 预览其他文件
         */
        fun previewOtherFile(context: Context, downPath: String): Observable<Result<String>> {
            // downPath is passed unchanged, and the raw Result goes back to the caller.
            return onLineWpsClient.previewOtherFile(downPath)
        }

        /**
         * 发送在线协作
         */
        fun sendOnLineWps(context: Context, fileKey: String, filePath: String, sid: String, toId: String, toName: String): Observable<String> {
            val accessIds = ArrayList<String>()
            val accessUids = ArrayList<String>()
            var scene = ""
            //私聊时需要
            when (MIMClient.getManager(SidManager::class.java).getType(sid)) {
                SidType.CONTACT -> {
                    scene = "p2p"
                    accessIds.add(MIMClient.getAppKey())
                    accessUids.add(toId)
                }
                SidType.GROUPCHAT -> {
                    scene = "team_g"
                }
                SidType.FILE_TRANSFER -> {
                    scene = "p2p_pc"
                }
                else -> {}
            }

            val appKey = MIMClient.getAppKey()
            val uid = MucSdk.uid()
            val fileName = File(filePath).name
            // Name, size and extension are read from the local path, while the uploaded copy is
            // referenced only by fileKey.
            val fileSize = FileUtils.getFileLength(filePath)
            val fileType = FileUtils.getFileExtension(filePath)
            val curUserInfo = MucSdk.curUserInfo()
            val sender = curUserInfo.name
            val content ="["+context.getString(R.string.online_document)+"]"
            val subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value
            val mainType = MessageType.MESSAGE_CHAT.typeValue

            val msgBean = MsgSendBean(accessIds, accessUids, appKey, uid, fileKey, fileName, fileSize, fileType, sender, content, scene,
                    sid, subType, toName, toId, mainType, "", "")
            // The body maps the fileKey to a one-element list of beans. This is the same shape
            // that transferOnLineWps takes from its caller.
            val hashMap = HashMap<String, List<MsgSendBean>>()
            hashMap.put(fileKey, listOf(msgBean))
            MLog.d("在线编辑=======send参数${Gson().toJson(hashMap)}")
            val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(hashMap))
            return onLineWpsClient
                    .sendOnLineWps(body)
                    .concatMap(McFunction(context))
                    .map { it.toString() }
        }

        fun suit(): Boolean {
            // Returns exactly UserAppAccess.hasMxImOnlineEdit(), which gates isSupportOnLineWps.
            return if (UserAppAccess.hasMxImOnlineEdit()) true else false
        }

        fun tranGroupWpsFile(context: Context,message: IMMessage):Observable<JsonElement> {
            // The non-null assertion throws if the message has no ElementOnlineWps body.
            val wps: ElementOnlineWps = message.getBodyElement()!!
            val accessIds = ArrayList<String>()
            val accessUids = ArrayList<String>()
            val appKey = MIMClient.getAppKey()
            // The uid comes from curUserInfo().uid here, while the other builders use
            // MucSdk.uid().
            val uid = MucSdk.curUserInfo().uid
            val fileName = wps.fileName
            // A missing size becomes 0 and a missing fileWpsId becomes an empty string, so the
            // bean is always built. The scene is fixed to "team_g" and toName is left empty.
            val fileSize = wps.fileSize ?: 0L
            val fileType = FileUtils.getFileExtension(wps.fileName)
            val curUserInfo = MucSdk.curUserInfo()
            val sender = curUserInfo.name
            val content ="["+context.getString(R.string.online_document)+"]"
            val sid = message.sId
            val subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value
            val toId = message.toId
            val mainType = MessageType.MESSAGE_CHAT.typeValue
            val fileWpsId = wps.fileWpsId ?: ""
            val msgBean = MsgSendBean(accessIds, accessUids, appKey, uid, "", fileName, fileSize, fileType, sender, content, "team_g",
                    sid, subType, "", toId, mainType, fileWpsId, "")
            MLog.d("在线编辑文件转群共享=======tran参数${Gson().toJson(msgBean)}")
            val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(msgBean))
            return onLineWpsClient
                    .tranGroupWpsFile(body)
                    .concatMap(McFunction(context))
                    .map {
                        return@map it
                    }
        }

        /**
         * 转发在线协作
         */
        fun transferOnLineWps(context: Context, hashMap: HashMap<String, ArrayList<MsgSendBean>>): Observable<String> {
            // The caller supplies the complete map of beans. This method only logs it, serializes
            // it and posts it.
            MLog.d("在线编辑=======transfer参数${Gson().toJson(hashMap)}")
            val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(hashMap))
            return onLineWpsClient
                    .transferOnLineWps(body)
                    .concatMap(McFunction(context))
                    .map { it.toString() }
        }

        /**
         * Emits at most one file. Each failed check shows a toast and drops the file, so the
         * Observable completes without uploading or emitting a key.
         */
        fun uploadOnLineWps(context: Context, filePath: String): Observable<String> {
            return Observable.just(File(filePath))
                    .filter { file ->
                        if (!file.exists()) {
                            ToastUtils.showShort(context, R.string.file_err_not_found)
                            return@filter false
                        }
                        true
                    }
                    .filter { file ->
                        val fileLimit = UserAppAccess.getFileLimit();
                        // fileLimit is counted in megabytes, and a value of 0 or less disables the
                        // check. With a limit of 20 the threshold is 20 × 1024 × 1024 = 20971520
                        // bytes, so a 20971521-byte file is rejected.
                        if (fileLimit > 0 && file.length() > fileLimit * 1024 * 1024) {
                            ToastUtils.showShort(context, String.format(context.getString(R.string.send_file_limit_msg), file.name, fileLimit))
                            return@filter false
                        }
                        true
                    }
                    .concatMap { uploadWps(context, filePath) }
        }

        /**
         * Storage key for the supported-extension list read by isSupportOnLineWps.
         */
        const val SUPPORT_FILE_TYPE = "support_file_type"
        /**
         * Default list used when nothing is stored under SUPPORT_FILE_TYPE. Matching is a
         * substring test, so order and separators do not matter for lookups.
         */
        const val DEFAULT_TYPE = "doc,docx,ppt,pptx,xls,xlsx"
    }
}
