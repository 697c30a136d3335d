/*
 * Builds a JSON extras object for a web file page, stores it with PluginBean under
 * GROUP_FILES_PLUGIN, then opens that page in a web view with no title bar. The three open methods
 * differ only in what the extras describe: a conversation with its group data, or a single message
 * serialized by Gson. openGroupFilesAsync looks up the caller's role on an io thread and then
 * calls openGroupFiles on the main thread. uploadFileToTeam runs an upload and turns the finished
 * transfer into a team share-file record; a Ref holds the TransferTask so that disposing the
 * stream can cancel it. The TeamShareFile extensions parse the stored task_id back into a local
 * IMMessage.
 */
package app.im.convert

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.im.tracking.Analytics2
import app.im.disk.DiskFeature
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.drarezo.base.BaseActivity
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.Member
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.api.model.TeamShareFile
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.im.model.IMElementFile
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.LocaleHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.bean.UserAppAccess
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.PluginBean
import com.branoro.transfer.Transfer
import com.branoro.transfer.TransferStateInfo
import com.branoro.transfer.TransferTask
import com.mobile.boe.R
import com.branoro.transfer.TransferCallback
import lib.storage.transfer.TransferHelper
import lib.storage.transfer.TransferRequest
import lib.storage.transfer.BucketTransferRequest
import lib.storage.transfer.OssTransferRequest
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Disposable returned by subscribe in openGroupFilesAsync is discarded; the chain is ended by
 * bindToLifecycle instead.
 */
@SuppressLint("CheckResult")
object GroupFileHelper2 {

    /**
     * All three open methods pass this same key to PluginBean.setExtras, so they all write extras
     * for the same plugin name.
     */
    const val GROUP_FILES_PLUGIN = "im.group.files"

    /**
     * For this action, openGroupFilesAsync skips the file-permission check and openGroupFiles
     * leaves out MX_IM_DISK.
     */
    const val sendFileAction = "send-file"

    const val onlineFileAction = "online-file"

    const val groupFileType = "group-file"

    const val singleFileType = "single-file"

    /**
     * The analytics event fires when the Observable is built, not when it runs. The share call
     * itself runs only on subscription, on whatever thread subscribes, because fromCallable adds
     * no scheduler.
     */
    private fun addShareFileObservable(teamId: String, taskId: String, fileName: String, fileSize: Long): Observable<TeamShareFile> {
        Analytics2.track("message_click_messageOptions_shareFile", null)
        return Observable.fromCallable(AddShareFileCallable(teamId, taskId, fileName, fileSize))
    }

    @JvmStatic
    fun openGroupFiles(context: Context, sid: String, uid: String, toName: String, toAppKey: String, action: String, role: String = "3") {
        var myRole: Member? = null
        var group: TeamInfo? = null
        // The member and team are looked up only when uid equals sid. Otherwise groupName and
        // groupOwner are sent empty and role is sent as the given role.
        if (uid == sid) {
            myRole = GroupManager.get().getMember(sid,
                    ConnectApplication.getInstance().uid, ConnectApplication.getInstance().baseAppKey, DataFetchType.LOCAL)
            group = GroupManager.get().getTeam(sid, DataFetchType.LOCAL)
        }
        // Every locally cached team id is joined. For example, teams A and B give "A,B,", and the
        // trim below makes that "A,B"; with no teams the value is "".
        val groups = GroupManager.get().getTeams(DataFetchType.LOCAL)
        val builder = StringBuilder()
        for (groupDetail in groups) {
            builder.append(groupDetail.team_id).append(",")
        }
        val country = LocaleHelper.getLocale(context).toString()
        val jsonObject = JSONObject()
        jsonObject.put("sid", sid)
        jsonObject.put("uid", uid)
        jsonObject.put("toId", uid)
        jsonObject.put("toName", toName)
        jsonObject.put("toAppKey", toAppKey)
        jsonObject.put("userAccount", ConnectApplication.getInstance().uid)
        jsonObject.put("to", action)
        // comma-separated group ids without the trailing comma
        jsonObject.put("groupIds", if (TextUtils.isEmpty(builder.toString())) "" else builder.toString().substring(0, builder.toString().length - 1))
        jsonObject.put("groupName", group?.name ?: "")
        jsonObject.put("groupOwner", group?.owner ?: "")
        jsonObject.put("lang", country)
        // A role found in the local member lookup wins. The argument is used only when the lookup
        // was skipped or found no member.
        jsonObject.put("role", myRole?.role ?: role)
        jsonObject.put("MX_IM_ONLINE_EDIT", UserAppAccess.hasMxImOnlineEdit())
        jsonObject.put("MX_IM_GROUP_SHAREFILE", UserAppAccess.hasMxImShareFile())
        // Sent as 1 or 0, not as a boolean.
        if (action != sendFileAction) {
            jsonObject.put("MX_IM_DISK", if (DiskFeature.isEnabled()) 1 else 0)
        }
        // A stored list replaces the default. For example, "pdf,doc" becomes the JSON array
        // ["pdf","doc"].
        val support_file_type = MMKVExtension.defaultMMKV().getString("support_file_type",
                "doc,docx,ppt,pptx,xls,xlsx")
        val fileTypeArray = JSONArray(support_file_type?.split(","))
        jsonObject.put("eomSupportFileType", fileTypeArray)
        // The extras are stored before the page is launched below.
        PluginBean.getInstance(context).setExtras(GROUP_FILES_PLUGIN, jsonObject)
        // A non-empty sit_wps_file_path is used as the whole URL. Otherwise the URL is the base
        // host plus file_center_path.
        val url =
                if (!TextUtils.isEmpty(context.getString(R.string.sit_wps_file_path)))
                    context.getString(R.string.sit_wps_file_path)
                else
                    BuildConfigHelper.baseHost() + context.getString(R.string.file_center_path)

        WebHelper.intent(context)
                .url(url)
                .from(From.WEB_NO_TITLE)
                .forceHideTitle(true)
                .start()

    }

    @JvmStatic
    fun openGroupFilesAsync(context: BaseActivity<*>, sid: String, uid: String, toName: String, toAppKey: String, action: String) {
        // Without file permission only the send-file action goes ahead. Any other action shows a
        // toast and returns before the loading dialog appears.
        if (!ConnectApplication.getInstance().hasFilePermission() && action != sendFileAction) {
            ToastUtils.showShort(context, R.string.file_err_server)
            return
        }
        Observable
                .fromCallable {
                    // Runs on Schedulers.io, so the LOCAL_REMOTE member fetch below is kept off
                    // the main thread.
                    val sidType = SidManager.get().getType(sid)
                    // contacts have no group role, fall back to the member role
                    if (sidType == SidType.CONTACT) {
                        "3"
                    } else {
                        // A thrown lookup error and a missing member both end in "3". The callable
                        // therefore always returns a non-null string and the stream does not fail
                        // here.
                        try {
                            GroupManager.get().getMember(sid, MIMClient.getUsername(), MIMClient.getAppKey(), DataFetchType.LOCAL_REMOTE)
                        } catch (t: Throwable) {
                            null
                        }?.role ?: "3"
                    }
                }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { context.showLoading() }
                .compose(context.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { context.hideTipsDialog() }
                .subscribe { s ->
                    openGroupFiles(
                            context, sid, uid, toName, toAppKey, action, s)
                }
    }

    /**
     * Describes one message rather than a conversation. The role is fixed at "3", and no group
     * ids, group name or owner are sent.
     */
    @JvmStatic
    fun openFileMessage(context: Activity, message: IMMessage, isEditWps: Boolean, action: String) {
        val country = LocaleHelper.getLocale(context).toString()
        val jsonObject = JSONObject()
        jsonObject.put("sid", message.sId)
        jsonObject.put("uid", message.fId)
        jsonObject.put("userAccount", ConnectApplication.getInstance().uid)
        jsonObject.put("to", action)
        jsonObject.put("lang", country)
        jsonObject.put("role", "3")
        jsonObject.put("isEditWps", isEditWps)
        // The Gson output is parsed again into an org.json JSONObject, so msgData nests as an
        // object and not as a string.
        jsonObject.put("msgData", JSONObject(Gson().toJson(message)))
        val support_file_type = MMKVExtension.defaultMMKV().getString("support_file_type",
                "doc,docx,ppt,pptx,xls,xlsx")
        val fileTypeArray = JSONArray(support_file_type?.split(","))
        jsonObject.put("eomSupportFileType", fileTypeArray)
        PluginBean.getInstance(context).setExtras(GROUP_FILES_PLUGIN, jsonObject)

        val url =
                if (!TextUtils.isEmpty(context.getString(R.string.sit_wps_file_path)))
                    context.getString(R.string.sit_wps_file_path)
                else
                    BuildConfigHelper.baseHost() + context.getString(R.string.file_center_path)

        WebHelper.intent(context)
                .url(url)
                .from(From.WEB_NO_TITLE)
                .forceHideTitle(true)
                .start()
    }

    /**
     * Same extras as openFileMessage plus wpsUrl. wpsUrl goes only into the extras; the launched
     * URL is still chosen from the resources.
     */
    @JvmStatic
    fun openWpsMessage(context: BaseActivity<*>, message: IMMessage, isEditWps: Boolean, action: String, wpsUrl: String) {
        val country = LocaleHelper.getLocale(context).toString()
        val jsonObject = JSONObject()
        jsonObject.put("sid", message.sId)
        jsonObject.put("uid", message.fId)
        jsonObject.put("userAccount", ConnectApplication.getInstance().uid)
        jsonObject.put("to", action)
        jsonObject.put("lang", country)
        jsonObject.put("role", "3")
        jsonObject.put("isEditWps", isEditWps)
        jsonObject.put("wpsUrl", wpsUrl)
        jsonObject.put("msgData", JSONObject(Gson().toJson(message)))
        val support_file_type = MMKVExtension.defaultMMKV().getString("support_file_type",
                "doc,docx,ppt,pptx,xls,xlsx")
        val fileTypeArray = JSONArray(support_file_type?.split(","))
        jsonObject.put("eomSupportFileType", fileTypeArray)
        PluginBean.getInstance(context).setExtras(GROUP_FILES_PLUGIN, jsonObject)
        val urlBuilder =
                if (!TextUtils.isEmpty(context.getString(R.string.sit_wps_file_path)))
                    context.getString(R.string.sit_wps_file_path)
                else
                    BuildConfigHelper.baseHost() + context.getString(R.string.file_center_path)

        WebHelper.intent(context)
                .url(urlBuilder)
                .from(From.WEB_NO_TITLE)
                .forceHideTitle(true)
                .start()
    }


    /**
     * Disposing before the upload finishes runs CancelUploadAction on the task that
     * FileUploadSource stored in ref. A finished upload is mapped to a share-file call through
     * ToShareFileFunction.
     */
    fun uploadFileToTeam(teamId: String, file: File, tag: Any): Observable<TeamShareFile> {
        val ref = Ref.ObjectRef<TransferTask?>()
        // While element is still null, disposal finds no task to cancel.
        ref.element = null
        return Observable
                .create(FileUploadSource(ref, file, tag))
                .doOnDispose(CancelUploadAction(ref))
                .concatMap(ToShareFileFunction(teamId, file))

    }


    /**
     * Each subscription submits a new transfer and overwrites ref.element, so the cancel action
     * only reaches the latest task.
     */
    class FileUploadSource(private val ref: Ref.ObjectRef<TransferTask?>, private val file: File, private val tag: Any) : ObservableOnSubscribe<TransferRequest> {

        /**
         * On success the request is emitted once, then the stream completes.
         */
        class UploadListener(private val emitter: ObservableEmitter<TransferRequest>) : TransferCallback() {
            override fun onSuccess(request: TransferRequest, stateInfo: TransferStateInfo?) {
                emitter.onNext(request)
                emitter.onComplete()
            }

            override fun onCancel(request: TransferRequest) {
                // tryOnError drops the error if the emitter is already disposed. This happens when
                // the cancel came from CancelUploadAction, so the error does not reach the global
                // Rx handler.
                emitter.tryOnError(IllegalStateException("upload cancel"))
            }

            override fun onFail(request: TransferRequest, error: Throwable?) {
                // A null failure cause is replaced so the downstream still gets an error.
                emitter.onError(error ?: java.lang.IllegalStateException("unknown upload failed"))
            }
        }

        override fun subscribe(emitter: ObservableEmitter<TransferRequest>) {
            // The task returned by submit is kept so that CancelUploadAction can reach it.
            ref.element = TransferHelper.submit(Transfer.createFileRequestBuilder(file.path, tag)
                    .callback(UploadListener(emitter)))
        }
    }

    class CancelUploadAction(private val ref: Ref.ObjectRef<TransferTask?>) : Action {
        override fun run() {
            ref.element?.cancel()
        }
    }

    /**
     * The task id format depends on the request type: bucket requests give a JSON with protocol
     * "file5", OSS requests give a JSON with protocol "oss", and any other request sends its raw
     * fileId.
     */
    class ToShareFileFunction(private val teamId: String, private val file: File) : Function<TransferRequest, ObservableSource<out TeamShareFile>> {
        override fun apply(request: TransferRequest): ObservableSource<out TeamShareFile> {
            when (request) {
                is BucketTransferRequest -> {
                    val fileKey = request.fileId()
                    if (fileKey != null) {
                        // Integer.parseInt throws if the bucket id is not numeric, and that turns
                        // into onError. For example, bucket id "12" becomes 12 here and "12" again
                        // inside addFileByKey.
                        return addFileByKey(teamId, fileKey, Integer.parseInt(request.bucket.id),
                                file.name, file.length())
                    }
                }
                is OssTransferRequest -> {
                    val fileKey = request.fileId()
                    if (fileKey != null) {
                        val taskId = JsonObject().apply {
                            addProperty("fileKey", fileKey)
                            addProperty("bucketId", request.bucketId())
                            addProperty("protocol", "oss")
                        }.toString()
                        return addShareFileObservable(teamId, taskId, file.name, file.length())
                    }
                }
                else -> {
                    val fileId = request.fileId()
                    if (fileId != null) {
                        return addShareFileObservable(teamId, fileId, file.name, file.length())
                    }
                }
            }
            // Reached whenever the chosen branch has a null id. Thrown inside concatMap, it
            // reaches subscribers as onError.
            throw IllegalArgumentException("file id can not be null")
        }

    }

    class AddShareFileCallable(private val teamId: String, private val taskId: String, private val fileName: String, private val fileSize: Long) : Callable<TeamShareFile> {

        override fun call(): TeamShareFile =
                GroupManager.get().addTeamShareFile(teamId, ConnectApplication.getInstance().lastName,
                        taskId, fileName, fileSize)

    }

    /**
     * bucketId is stored as a string. For example, key "k" with bucket 5 gives
     * {"fileKey":"k","bucketId":"5","protocol":"file5"}, which toFileMessage reads back.
     */
    fun addFileByKey(teamId: String, fileKey: String, bucketId: Int, fileName: String, fileSize: Long): Observable<TeamShareFile> {
        val taskId = JsonObject().run {
            addProperty("fileKey", fileKey)
            addProperty("bucketId", "$bucketId")
            addProperty("protocol", "file5")
            toString()
        }
        return addShareFileObservable(teamId, taskId, fileName, fileSize)
    }

    /**
     * Reverses the task_id formats built in the upload path: a JSON object fills bucketId, fileKey
     * and protocol, and any other non-null value is kept as the plain taskId.
     */
    fun TeamShareFile.toFileMessage(): IMMessage {
        val message = IMMessage()
        val elementEomDocument = IMElementFile(false)
        val json = JsonParser().parse(task_id)
        if (json.isJsonObject) {
            val jsonObject = json.asJsonObject
            // An object task_id must contain all three keys. A missing key returns null from the
            // lookup, and the asString call that follows then throws.
            elementEomDocument.bucketId = jsonObject["bucketId"].asString
            elementEomDocument.fileKey = jsonObject["fileKey"].asString
            elementEomDocument.protocol = jsonObject["protocol"].asString
        } else if (!json.isJsonNull) {
            elementEomDocument.taskId = json.asString
        }
        elementEomDocument.fSize = file_size
        elementEomDocument.fName = file_name
        // Set to Integer.MAX_VALUE days.
        elementEomDocument.expiredDay = Integer.MAX_VALUE.toLong()
        elementEomDocument.shareFileId = sharefile_id
        message.body = elementEomDocument.toString()
        message.fId = account
        message.setfApp(accountApp)
        message.fName = accountName
        message.timestamp = created_at
        message.sId = team_id
        message.toId = team_id
        message.type = 1
        message.subType = 7
        message.generateLocalMid()
        return message
    }

    /**
     * task_id must parse to a JSON object that has fileWpsId and fileKey. Otherwise asJsonObject
     * or asString throws, and no message is returned.
     */
    fun TeamShareFile.toOnlineWpsMessage(): IMMessage {
        val message = IMMessage()
        val element = ElementOnlineWps()
        val json = JsonParser().parse(task_id)
        val jsonObject = json.asJsonObject
        element.fileWpsId = jsonObject["fileWpsId"].asString
        element.fileKey = jsonObject["fileKey"].asString
        element.fileSize = file_size
        element.fileName = file_name
        element.createTime = created_at
        element.fid = account

        // The body is Gson JSON of the element, whereas toFileMessage uses the element's toString.
        message.body = Gson().toJson(element)
        message.fId = account
        message.setfApp(accountApp)
        message.fName = accountName
        message.timestamp = created_at
        message.sId = team_id
        message.toId = team_id
        message.type = MessageType.MESSAGE_CHAT.typeValue
        message.subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value
        message.generateLocalMid()
        return message
    }

    /**
     * Returns true on every call, with no lookup of permissions or settings.
     */
    @JvmStatic
    fun isFileFeatureEnabled(): Boolean {
        return true
    }

}
