package app.im.convert

import android.content.Context
import android.text.TextUtils
import app.im.analytics.Analytics2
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
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import lib.storage.transfer.TransferHelper
import com.branoro.transfer.TransferCallback as TransferListener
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
 * Stateless helper with two jobs. The three open* methods each build a JSON extras object, store
 * it in PluginBean under GROUP_FILES_ACTION and then launch the web file center. uploadFile chains
 * a file transfer, share-file registration and cancellation through one shared task holder.
 */
@NBSInstrumented
object GroupFileHelper {

    /**
     * Key passed with every extras object to PluginBean.setExtras, so the launched page and these
     * methods share one slot.
     */
    const val GROUP_FILES_ACTION = "im.group.files"
    const val GROUP_FILE = "group-file"
    const val SINGLE_FILE = "single-file"
    /**
     * Action strings sent as the "to" field. Only SEND_FILE changes behaviour here: it skips the
     * MX_IM_DISK flag and lets openGroupFilesAsync proceed without file permission.
     */
    const val SEND_FILE = "send-file"
    const val ONLINE_FILE = "online-file"
    /**
     * 直接打开组文件
     */
    @JvmStatic
    fun openGroupFileCenter(context: Context, sid: String, uid: String, toName: String, toAppKey: String, action: String, role: String = "3") {
        // These stay null unless the block below loads them, and the null-safe reads further down
        // then fall back to "" and to the role parameter.
        var member: Member? = null
        var teamInfo: TeamInfo? = null
        // Member and team are loaded only when uid equals sid. Otherwise groupName and groupOwner
        // are empty and role is the given role.
        if (uid == sid) {
            member = GroupManager.get().getMember(sid, ConnectApplication.getInstance().uid, ConnectApplication.getInstance().baseAppKey, DataFetchType.LOCAL)
                teamInfo = GroupManager.get().getTeam(sid, DataFetchType.LOCAL)
        }

        // Joins the team_id of every locally cached team, and the trailing comma is cut when
        // groupIds is written. Example: teams a and b give buffer "a,b," and groupIds "a,b"; no
        // teams give "".
        val teams = GroupManager.get().getTeams(DataFetchType.LOCAL)
        val buffer = StringBuilder()
        for (info in teams) {
            buffer.append(info.team_id).append(",")
        }

        // Locale.toString form, for example "en_US", passed to the page as lang.
        val lang = LocaleHelper.getLocale(context).toString()
        val obj = JSONObject()
        obj.put("sid", sid)
        obj.put("uid", uid)
        obj.put("toId", uid)
        obj.put("toName", toName)
        obj.put("toAppKey", toAppKey)
        obj.put("userAccount", ConnectApplication.getInstance().uid)
        obj.put("to", action)
        obj.put("groupIds", if (TextUtils.isEmpty(buffer.toString())) "" else buffer.substring(0, buffer.length - 1))
        obj.put("groupName", teamInfo?.name?: "")
        obj.put("groupOwner", teamInfo?.owner?: "")
        obj.put("lang", lang)
        // A loaded member's role wins over the role argument, which defaults to "3".
        obj.put("role", member?.role?: role)
        obj.put("MX_IM_ONLINE_EDIT", UserAppAccess.hasMxImOnlineEdit())
        obj.put("MX_IM_GROUP_SHAREFILE", UserAppAccess.hasMxImShareFile())
        // For SEND_FILE the key is left out entirely rather than set to 0; otherwise it is 1 when
        // the disk feature is enabled and 0 when not.
        if (SEND_FILE != action) {
            obj.put("MX_IM_DISK", if (DiskFeature.isEnabled()) 1 else 0)
        }
        // The MMKV value is a comma-separated list split into a JSON array; the default gives six
        // entries, doc through xlsx.
        obj.put("eomSupportFileType", JSONArray(MMKVExtension.defaultMMKV().getString("support_file_type", "doc,docx,ppt,pptx,xls,xlsx")?.split(",")))

        // Extras are stored before the page is started.
        PluginBean.getInstance(context).setExtras(GROUP_FILES_ACTION, obj)
        // A non-empty sit_wps_file_path resource is used as the whole URL; otherwise the URL is
        // baseHost plus file_center_path.
        val path = if (!TextUtils.isEmpty(context.getString(R.string.sit_wps_file_path))) context.getString(R.string.sit_wps_file_path) else BuildConfigHelper.baseHost() + context.getString(R.string.file_center_path)
        WebHelper.intent(context).url(path).from(From.WEB_NO_TITLE).forceHideTitle(true).start()

    }

    /**
     * Rebuilds a file chat message from a share-file record. task_id is either a JSON object with
     * bucketId, fileKey and protocol, as written by buildFile5ShareFile and the OSS branch of
     * ShareFileMapper, or a plain id string, as written by the last ShareFileMapper branch.
     */
    fun toFileMessage(teamShareFile: TeamShareFile): IMMessage {
        val message = IMMessage()
        val elementFile = IMElementFile(false)
        // A JSON null matches neither branch, so the message carries no file location; a string
        // primitive becomes taskId.
        val parser = JsonParser().parse(teamShareFile.task_id)
        if (parser.isJsonObject) {
            elementFile.bucketId = parser.asJsonObject["bucketId"].asString
            elementFile.fileKey = parser.asJsonObject["fileKey"].asString
            elementFile.protocol = parser.asJsonObject["protocol"].asString
        } else if (!parser.isJsonNull) {
            elementFile.taskId = parser.asString
        }

        elementFile.fSize = teamShareFile.file_size
        elementFile.fName = teamShareFile.file_name
        //没有过期时间
        elementFile.expiredDay = Int.MAX_VALUE.toLong()
        elementFile.shareFileId = teamShareFile.sharefile_id
        
        message.body = elementFile.toString()
        message.fId = teamShareFile.account
        message.fApp = teamShareFile.accountApp
        message.fName = teamShareFile.accountName
        message.timestamp = teamShareFile.created_at
        // sId and toId are both the team id, so the message belongs to the group session.
        message.sId = teamShareFile.team_id
        message.toId = teamShareFile.team_id
        message.type = 1
        message.subType = 7
        message.generateLocalMid()
        return message
    }


    /**
     * Unlike toFileMessage, this has no fallback: task_id must parse to a JSON object with
     * fileWpsId and fileKey. The body is the element serialized by Gson through the NBS wrapper.
     */
    fun toOnlineWpsMessage(teamShareFile: TeamShareFile): IMMessage {
        val message = IMMessage()
        val elementFile = ElementOnlineWps()
        val parser = JsonParser().parse(teamShareFile.task_id)
        elementFile.fileWpsId = parser.asJsonObject["fileWpsId"].asString
        elementFile.fileKey = parser.asJsonObject["fileKey"].asString
        elementFile.fileSize = teamShareFile.file_size
        elementFile.fileName = teamShareFile.file_name
        elementFile.createTime = teamShareFile.created_at
        elementFile.fid = teamShareFile.account
        message.body = NBSGsonInstrumentation.toJson(Gson(), elementFile)
        message.fId = teamShareFile.account
        message.fApp = teamShareFile.accountApp
        message.fName = teamShareFile.accountName
        message.timestamp = teamShareFile.created_at
        message.sId = teamShareFile.team_id
        message.toId = teamShareFile.team_id
        // Type and subtype come from MessageType, not raw numbers.
        message.type = MessageType.MESSAGE_CHAT.typeValue
        message.subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value
        message.generateLocalMid()
        return message
    }

    @JvmStatic
    fun openGroupFilesAsync(context: BaseActivity<*>, sid: String, uid: String, toName: String, toAppKey: String, action: String) {
        // Without file permission, every action except SEND_FILE shows a toast and stops here.
        if (!ConnectApplication.getInstance().hasFilePermission()) {
            if (SEND_FILE != action) {
                ToastUtils.showShort(context, R.string.file_err_server)
                return
            }
        }
        Observable
            .fromCallable {
                // Contact sessions always get role "3". For other sessions the member is fetched
                // with LOCAL_REMOTE on the io thread; any throwable, or a null role, also falls
                // back to "3".
                if (SidManager.get().getType(sid) != SidType.CONTACT) {
                    val member = try {
                        GroupManager.get().getMember(sid, MIMClient.getUsername(), MIMClient.getAppKey(), DataFetchType.LOCAL_REMOTE)
                    } catch (e: Throwable) {
                        null
                    }
                    val role = member?.role
                    if (role != null) {
                        return@fromCallable role
                    }
                }
                return@fromCallable "3"
            }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { context.showLoading() }
            .compose(context.bindToLifecycle<String>())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { context.hideTipsDialog() }
            .subscribe { role -> openGroupFileCenter(context, sid, uid, toName, toAppKey, action, role) }

    }

    @JvmStatic
    fun openOnlineWps(context: BaseActivity<*>, message: IMMessage, isEdit: Boolean, action: String) {
        // Same launch as openGroupFileCenter but with a fixed role "3" and no group fields. The
        // message is serialized with Gson and parsed back into a JSONObject, so msgData nests as
        // an object, not a string.
        val lang = LocaleHelper.getLocale(context).toString()
        val obj = JSONObject()
        obj.put("sid", message.sId)
        obj.put("uid", message.fId)
        obj.put("userAccount", ConnectApplication.getInstance().uid)
        obj.put("to", action)
        obj.put("lang", lang)
        obj.put("role", "3")
        obj.put("isEditWps", isEdit)
        obj.put("msgData", JSONObject(NBSGsonInstrumentation.toJson(Gson(), message)))
        obj.put("eomSupportFileType", JSONArray(MMKVExtension.defaultMMKV().getString("support_file_type", "doc,docx,ppt,pptx,xls,xlsx")?.split(",")))

        PluginBean.getInstance(context).setExtras(GROUP_FILES_ACTION, obj)
        val path = if (!TextUtils.isEmpty(context.getString(R.string.sit_wps_file_path))) context.getString(R.string.sit_wps_file_path) else BuildConfigHelper.baseHost() + context.getString(R.string.file_center_path)
        WebHelper.intent(context).url(path).from(From.WEB_NO_TITLE).forceHideTitle(true).start()
    }


    /**
     * Same extras as openOnlineWps plus wpsUrl.
     */
    @JvmStatic
    fun openOnlineWpsWithUrl(context: BaseActivity<*>, message: IMMessage, isEdit: Boolean, action: String, wpsUrl: String) {
        val lang = LocaleHelper.getLocale(context).toString()
        val obj = JSONObject()
        obj.put("sid", message.sId)
        obj.put("uid", message.fId)
        obj.put("userAccount", ConnectApplication.getInstance().uid)
        obj.put("to", action)
        obj.put("lang", lang)
        obj.put("role", "3")
        obj.put("isEditWps", isEdit)
        obj.put("wpsUrl", wpsUrl)
        obj.put("msgData", JSONObject(NBSGsonInstrumentation.toJson(Gson(), message)))
        obj.put("eomSupportFileType", JSONArray(MMKVExtension.defaultMMKV().getString("support_file_type", "doc,docx,ppt,pptx,xls,xlsx")?.split(",")))

        PluginBean.getInstance(context).setExtras(GROUP_FILES_ACTION, obj)
        val path = if (!TextUtils.isEmpty(context.getString(R.string.sit_wps_file_path))) context.getString(R.string.sit_wps_file_path) else BuildConfigHelper.baseHost() + context.getString(R.string.file_center_path)
        WebHelper.intent(context).url(path).from(From.WEB_NO_TITLE).forceHideTitle(true).start()
    }

    /**
     * Returns true unconditionally.
     */
    @JvmStatic
    fun isSupported():Boolean{
        return true
    }

    /**
     * Mutable box shared by UploadSubscriber, which fills it once the transfer starts, and
     * CancelUploadAction, which reads it on dispose. It is needed because the task only exists
     * after subscription.
     */
    fun uploadFile(teamId:String,file: File,tag:Any):Observable<TeamShareFile>{
        val transferTask = Ref.ObjectRef<TransferTask?>()
        transferTask.element = null
        // Cold: each subscription starts a new transfer and overwrites the box. doOnDispose sits
        // above concatMap, so disposing the returned stream cancels the running transfer.
        return Observable.create(UploadSubscriber(transferTask,file,tag))
                .doOnDispose(CancelUploadAction(transferTask))
                .concatMap(ShareFileMapper(teamId,file))
    }

    /**
     * Starts the transfer on subscribe and maps its callbacks onto the emitter. On success it
     * emits exactly one TransferRequest and then completes, so ShareFileMapper runs once per
     * upload.
     */
    class UploadSubscriber(private val transferTask: Ref.ObjectRef<TransferTask?>, private val file:File,private val tag:Any): ObservableOnSubscribe<TransferRequest> {
        override fun subscribe(emitter: ObservableEmitter<TransferRequest>) {
            transferTask.element = TransferHelper.start(Transfer.createFileRequestBuilder(file.path,tag)
                    .listener(object : TransferListener() {

                        override fun onCancel(request: TransferRequest) {
                            // A cancel that comes from disposal finds the emitter already
                            // disposed, so no error is pushed into a stream nobody observes.
                            if (!emitter.isDisposed) emitter.onError(IllegalStateException("upload cancel"))
                        }

                        override fun onFail(request: TransferRequest, ex: Throwable?) {
                            // A null cause is replaced so that onError always gets a throwable.
                            emitter.onError(ex?: IllegalStateException("unknown upload failed"))
                        }

                        override fun onSuccess(request: TransferRequest, info: TransferStateInfo?) {
                            emitter.onNext(request)
                            emitter.onComplete()
                        }

                    })
            )
        }

    }

    /**
     * If disposal happens before the transfer has started, the box is still null and nothing is
     * cancelled.
     */
    class CancelUploadAction(private val transferTask: Ref.ObjectRef<TransferTask?>):Action{
        override fun run() {
            transferTask.element?.cancel()
        }
    }

    /**
     * Chooses the fileInfo format by request type. Example: an OssTransferRequest with key k and
     * bucketId b gives {"fileKey":"k","bucketId":b,"protocol":"oss"}. A BucketTransferRequest goes
     * through buildFile5ShareFile, and any other request passes its raw id string.
     */
    class ShareFileMapper(private val teamId:String,private val file:File):Function<TransferRequest,ObservableSource<out TeamShareFile>>{
        override fun apply(it: TransferRequest): ObservableSource<out TeamShareFile> {
            if (it is BucketTransferRequest){
                val id = it.fileId()
                if (id!=null) {
                    return buildFile5ShareFile(teamId, id, it.bucket.id.toInt(), file.name, file.length())
                }
            }else if (it is OssTransferRequest){
                val key = it.fileId()
                if (key!=null) {
                    val json = JsonObject()
                    json.addProperty("fileKey", key)
                    json.addProperty("bucketId", it.bucketId())
                    json.addProperty("protocol", "oss")
                    return createShareFile(teamId, json.toString(), file.name, file.length())
                }
            }else{
                val id = it.fileId()
                if (id!=null) {
                    return createShareFile(teamId, id, file.name, file.length())
                }
            }
            // Reached whenever the matching branch finds a null id; concatMap passes this
            // exception downstream as onError.
            throw IllegalArgumentException("file id can not be null")
        }
    }

    /**
     * The analytics event fires when the mapper calls this, before the share file is created. No
     * scheduler is set, so the GroupManager call runs on whatever thread subscribes, here the one
     * that emitted the transfer result.
     */
    private fun createShareFile(teamId: String,fileInfo: String,fileName:String,fileSize:Long): Observable<TeamShareFile> {
        Analytics2.track("message_click_messageOptions_shareFile", null)
        return Observable.fromCallable(AddShareFileCallable(teamId, fileInfo, fileName, fileSize))
    }

    /**
     * Registers the file with the team under the app's lastName; an exception thrown here reaches
     * subscribers through fromCallable as onError.
     */
    private class AddShareFileCallable(private val teamId:String,private val fileInfo: String,private val fileName:String,private val fileSize:Long):Callable<TeamShareFile> {
        override fun call(): TeamShareFile {
            return GroupManager.get().addTeamShareFile(teamId, ConnectApplication.getInstance().lastName, fileInfo, fileName, fileSize)
        }
    }
    /**
     * Stores the bucket id as a string, so bucket 12 becomes "12", matching the asString read in
     * toFileMessage; the protocol is "file5".
     */
    fun buildFile5ShareFile(teamId: String, fileKey:String,intBucketId:Int, fileName:String, fileSize:Long):Observable<TeamShareFile>{
        val file5Json = JsonObject()
        file5Json.addProperty("fileKey",fileKey)
        file5Json.addProperty("bucketId",intBucketId.toString())
        file5Json.addProperty("protocol","file5")
        return createShareFile(teamId,file5Json.toString(),fileName,fileSize)
    }

}
