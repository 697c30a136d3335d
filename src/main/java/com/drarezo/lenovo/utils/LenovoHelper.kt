/*
 * Connects chat messages with the net disk. It opens the disk's web pages after writing a plugin
 * extras payload, forwards a disk file into a chat target, and saves a chat file or online
 * document into a personal, "ent" or group disk folder. Network calls go through
 * LenovoClient.client as RxJava observables run on the io scheduler and observed on the main
 * thread. Loading dialogs and result toasts use whatever ActivityHolder reports as the current
 * activity, cast to BaseActivity. One shared target message is held for the whole process, and
 * assets, MMKV preferences and SDK state are read directly.
 */
package com.drarezo.lenovo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.contacts.choose.item.GroupSelectedItem
import com.drarezo.contacts.choose.item.SelectedItem
import com.drarezo.contacts.choose.item.SessionSelectedItem
import com.drarezo.contacts.choose.item.UserSelectedItem
import com.drarezo.http.result.Result
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.im.model.IMElementFile
import com.drarezo.lenovo.database.LenovoDatabaseHelper
import com.drarezo.lenovo.http.AddShareFileExtVo
import com.drarezo.lenovo.http.ForwardOnlineVo
import com.drarezo.lenovo.http.LenovoClient
import com.drarezo.lenovo.http.UploadFile2PersonalVo
import com.drarezo.lenovo.model.PluginTransArgsInfo
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.FileUtils
import com.drarezo.util.LocaleHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.bean.ChatBean
import com.branoro.bean.ErrorTipBean
import com.branoro.bean.MessageBuilder
import com.branoro.bean.UserAppAccess
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.PluginBean
import com.mobile.boe.R

import app.theme.ActivityHolder
import app.common.disk.DiskFeature

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlin.jvm.JvmStatic

import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object LenovoHelper {
    /**
     * Shared target message, read and written through getTargetMessage and setTargetMessage.
     * Because the holder is a singleton object, the value lasts for the life of the process.
     */
    var message: IMMessage? = null

    var toImFileTempSid: String? = null

    /**
     * Recomputed on every read as the BuildConfigHelper base host followed by the file center path
     * string resource, so a changed host is used on the next access.
     */
    val lenovoUrl: String get() = BuildConfigHelper.baseHost() + ConnectApplication.getInstance().getString(R.string.file_center_path)

    /** 是否开启了网盘权限  */
    @JvmStatic
    fun hasNetDisk(): Boolean = DiskFeature.isEnabled()

    /**
     * Writes the plugin extras first with isChoosePath true, so the page sees "to" as "save-file".
     * It then opens the disk URL in the in-app browser with sharing turned off.
     */
    @JvmStatic
    fun openNetDiskWeb(context: Context, title: String) {
        createLenovoExtra(context, true)
        WebHelper.intent(context).from(From.WEB)
                .url(lenovoUrl)
                .title(title)
                .shareFlag(false)
                .start()
    }

    /**
     * Signs in first, then opens the URL carried in the sign-in result's data and passes
     * previewUrl separately as the disk URL. The Cordova callback is completed in doFinally, so it
     * fires after the page launch and also after a failed sign-in.
     */
    @JvmStatic
    fun previewFile(context: Context?, title: String?, previewUrl: String?, needLogin: Boolean, callbackContext: CallbackContext? = null) {
        LenovoClient.client.signIn().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    WebHelper.intent(context).from(From.WEB).url(it.data)
                            .title(title)
                            .netDiskUrl(previewUrl)
                            .shareFlag(false)
                            .start()
                }.doFinally {
                    callbackContext?.success()
                }.subscribe()
    }

    /**
     * Sends a chat file message to sid with bodyObject serialized as the body. If the body has no
     * non-empty fName but fileName is given, fName is written into the body too. For example, a
     * body without fName plus fileName "a.pdf" gets fName "a.pdf". The push summary is the
     * localized file label followed by fName, or by fileName if fName is still null.
     */
    private fun sendFileMessage(sid: String, fileName: String?, bodyObject: JsonObject) {
        var fName = bodyObject["fName"]?.asString
        if (fName.isNullOrEmpty() && !fileName.isNullOrEmpty()) {
            bodyObject.addProperty("fName", fileName)
            fName = fileName
        }
        val messageBuilder = MessageBuilder.builder().apply {
            // Serialized after the fName check, so the sent body includes any fName added above.
            body(Gson().toJson(bodyObject))
            atIds(null)
            atAppkeys(null)
            subType(MessageType.SubType.MESSAGE_CHAT_FILE)
            sid(sid)
            // The receiver id is derived from sid with the configured delimiter, so sid must
            // follow that session format.
            uid(SidManager.get().getToId(sid, BuildConfigHelper.sidDelimiter()))
            toAppkey(MucSdk.appKey())
        }
        val message: IMMessage = messageBuilder.build()
        message.type = (MessageType.MESSAGE_CHAT.typeValue)
        val connectApplication = ConnectApplication.getInstance()
        val commonText = ChatMessageHelper.getCommonText(connectApplication, message)
        val group = SidManager.get().isGroupChat(sid)
        // The push title and sender are both the application's lastName. The group flag comes from
        // the sid.
        message.setPush(connectApplication.lastName, commonText, connectApplication.lastName, group)
        MessageBuilder.formatPush(message, sid, connectApplication.getString(com.mobile.boe.R.string.message_session_type_file) + (fName
                ?: fileName))
        ChatBean.getInstance().sendChatMessage(connectApplication, message)
    }

    /**
     * Follows the same build and push steps as sendFileMessage, but with a plain text body and the
     * common chat subtype. It skips formatPush, so no file summary is set.
     */
    private fun sendTextMessage(sid: String, content: String) {
        val messageBuilder = MessageBuilder.builder().apply {
            body(content)
            atIds(null)
            atAppkeys(null)
            subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
            sid(sid)
            uid(SidManager.get().getToId(sid, BuildConfigHelper.sidDelimiter()))
            toAppkey(MucSdk.appKey())
        }
        val message: IMMessage = messageBuilder.build()
        message.type = (MessageType.MESSAGE_CHAT.typeValue)
        val connectApplication = ConnectApplication.getInstance()
        val commonText = ChatMessageHelper.getCommonText(connectApplication, message)
        val group = SidManager.get().isGroupChat(sid)
        message.setPush(connectApplication.lastName, commonText, connectApplication.lastName, group)
        ChatBean.getInstance().sendChatMessage(connectApplication, message)
    }


    /**
     * Forwards a disk file to the chosen chat target. The request is built inside fromCallable on
     * the io scheduler, and flatMap picks the online-document or plain-file endpoint by isOnline.
     * On success the current activity is finished. A plain file is then followed by a chat file
     * message built from the response's "body" object, and a non-empty msg is sent as text to the
     * same sid. Nothing happens when there is no current activity.
     */
    @JvmStatic
    fun toImFile(transArgsInfo: PluginTransArgsInfo,item: SelectedItem,  msg: String?) {
        val activity = ActivityHolder.currentActivity()
        if (activity != null) {
            // Local sid captured by both the request builder and the success handler, so the
            // follow-up messages go to the session the request named.
            var toImFileTempSid :String? = null
            Observable.fromCallable<ForwardOnlineVo> {
                val forwardOnlineVo = ForwardOnlineVo()
                forwardOnlineVo.neid = transArgsInfo.neid
                // nsid is sent as its string form.
                forwardOnlineVo.nsid = transArgsInfo.nsid.toString()
                forwardOnlineVo.groupSign = transArgsInfo.groupSign
                val msgSendBean = ForwardOnlineVo.MsgSendBean()
                msgSendBean.fileName = transArgsInfo.fileName
                msgSendBean.fileType = FileUtils.getFileExtension(transArgsInfo.fileName)
                msgSendBean.type = MessageType.MESSAGE_CHAT.getTypeValue()
                // The subtype tells the server whether the forwarded item is an online document or
                // an ordinary file.
                if (transArgsInfo.isOnline) {
                    msgSendBean.subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.getValue()
                } else {
                    msgSendBean.subType = MessageType.SubType.MESSAGE_CHAT_FILE.getValue()
                }

                var message = IMMessage()
                var chatTeam = true
                if (forwardOnlineVo.groupSign == 1) {//群文件去畅聊转发
                    forwardOnlineVo.teamId = transArgsInfo.teamId
                    forwardOnlineVo.teamName = transArgsInfo.teamName
                    forwardOnlineVo.fileName = transArgsInfo.fileName
                }

                // Each selection kind yields its own sid. A session keeps its sid and its group
                // flag. A user gets the sid SidManager builds from the current uid and the user's
                // uid. A group uses its team id plus team fields. Any other kind uses uniqueKey
                // and counts as one-to-one.
                if (item is SessionSelectedItem) {
                    val sel = item as SessionSelectedItem
                    val session = sel.getSession()
                    msgSendBean.sid = session.sid
                    chatTeam = sel.isGroup()
                } else if (item is UserSelectedItem) {
                    val user = item as UserSelectedItem
                    msgSendBean.sid = SidManager.get().getChatSid(MucSdk.uid(), user.user.uid)
                    chatTeam = false
                } else if (item is GroupSelectedItem) {
                    val team = item as GroupSelectedItem
                    msgSendBean.sid = team.teamInfo.getTeam_id()
                    msgSendBean.scene = "team_g"
                    msgSendBean.teamId = team.teamInfo.getTeam_id()
                    msgSendBean.teamName = team.teamInfo.getName()
                } else {
                    msgSendBean.sid = item.uniqueKey()
                    chatTeam = false
                }

                toImFileTempSid = msgSendBean.sid

                // For group selections chatTeam keeps its initial true, so the "team_g" scene set
                // above survives this line. Other kinds end as "p2p" or "team_g" according to
                // chatTeam.
                msgSendBean.scene = if (!chatTeam) "p2p" else "team_g"
                msgSendBean.tname = item.name()
                // The sender is the current uid, and fname is the current user's name, which may
                // be null when no user info is available.
                msgSendBean.fid = MucSdk.uid()
                val userInfo = MucSdk.curUserInfo()
                msgSendBean.fname = userInfo?.getName()
                // This is the push copied into the request below. Group selections keep the team
                // name as title and the group flag.
                message.setPush(if (item is GroupSelectedItem) item.teamInfo.getName() else "",transArgsInfo.fileName, if (msgSendBean.fname ==null) "" else msgSendBean.fname,item is GroupSelectedItem)
                msgSendBean.fapp = MucSdk.appKey()
                // The target id and app key come from the selection itself, not from the derived
                // sid.
                msgSendBean.toId = item.uniqueKey()
                msgSendBean.appKey = item.appkey()
                msgSendBean.atIds = ArrayList()
                msgSendBean.atAppkeys = ArrayList()
                msgSendBean.push = message.getPush()
                forwardOnlineVo.msgSendBean = msgSendBean
                // The fully built request is the single item handed to flatMap.
                forwardOnlineVo
            }
                    .flatMap(Function<ForwardOnlineVo, ObservableSource<Result<Any>>> { forwardOnlineVo ->
                        if (transArgsInfo.isOnline) {
                            LenovoClient.client.onlineToImFile(forwardOnlineVo)
                        } else {
                            LenovoClient.client.toImFile(forwardOnlineVo)
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { disposable -> (activity as BaseActivity<*>).showLoading(false) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        (activity as BaseActivity<*>).hideTipsDialog()
                    }
                    .subscribe({ result ->
                        if (result.isSuccess()) {
                            // The selection screen is closed before the toast and the follow-up
                            // messages.
                            activity.finish()
                            MLog.i(Gson().toJson(result))
                            ToastUtils.showShort(activity, R.string.sd_net_disk_to_chat)

                            //发送文件消息
                            if (!transArgsInfo.isOnline && !toImFileTempSid.isNullOrEmpty()) {
                                val fileName = transArgsInfo.fileName

                                // Round-trips result.data through Gson to get a JsonObject. Its
                                // "body" object supplies the fields of the chat file body.
                                val asJsonObject = JsonParser().parse(Gson().toJson(result.data)).asJsonObject
                                val wpsBody = asJsonObject.getAsJsonObject("body")
                                sendFileMessage(toImFileTempSid!!,fileName, wpsBody)
                            }

                            // The extra text is sent after any file message, for both online and
                            // plain files, and only when msg and the sid are non-empty.
                            if (!msg.isNullOrEmpty() && !toImFileTempSid.isNullOrEmpty()) {
                                sendTextMessage(toImFileTempSid!!,msg)
                            }
                        } else {
                            // A result that is not successful shows the error text mapped from its
                            // code. Transport errors go to the throwable handler and show the
                            // generic network failure text.
                            ToastUtils.showShort(activity, ErrorTipBean.getErrorMsg(activity, result.code.toString(), result.msg))
                        }
                    }) { throwable ->
                        MLog.e(throwable)
                        ToastUtils.showShort(activity, activity.getString(com.mobile.boe.R.string.p_contacts_load_network_failed))
                    }
        }
    }

    /**
     * Saves a chat file or online document from message into a disk folder. uType "3" targets the
     * group share space of the message's session, "1" the "self" space, and any other value the
     * "ent" space. The loading dialog is shown before subscribing. doFinally both hides it and
     * completes the Cordova callback, whether the call succeeds or fails.
     */
    @JvmStatic
    fun toNetDiskFile(message: IMMessage, uType: String?, uploadPath: String = "", callbackContext: CallbackContext?) {
        var uploadPath = uploadPath
        // Normalizes the folder: empty becomes "/", and a missing trailing slash is added. For
        // example, "docs" becomes "docs/", so the target path becomes "docs/report.pdf", while an
        // empty path gives "/report.pdf".
        if (TextUtils.isEmpty(uploadPath)) {
            uploadPath = "/"
        }
        // 保证目录以 "/" 结尾
        if (!uploadPath.endsWith("/")) {
            uploadPath = "$uploadPath/"
        }
        val activity = ActivityHolder.currentActivity()
        if (activity != null) {
            activity as BaseActivity<*>
            val observable: Observable<Result<Any>>
            // Online documents carry their own element type and use separate online endpoints.
            // Every other message is read as a file element.
            if (message.messageSubType === MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT) {
                val elementOnlineWps: ElementOnlineWps? = (message.bodyElement as ElementOnlineWps?)
                observable = if (uType == "3") {
                    val addShareFileExtVo = AddShareFileExtVo()
                    val shareFileExtVo = AddShareFileExtVo.ShareFileExtVo()
                    shareFileExtVo.wpsId = (elementOnlineWps?.fileWpsId)
                    shareFileExtVo.fileName = elementOnlineWps?.fileName
                    shareFileExtVo.fileType = FileUtils.getFileExtension(elementOnlineWps?.fileName)
                    shareFileExtVo.fileKey = elementOnlineWps?.fileKey
                    shareFileExtVo.toPath = uploadPath + shareFileExtVo.fileName
                    // The group is the message's session id. Its name is read from the local cache
                    // only, so teamName stays null when the group is not stored locally.
                    shareFileExtVo.teamId = message.sId
                    val iTeamService = GroupManager.get()
                    val team = iTeamService.getTeam(message.sId, DataFetchType.LOCAL)
                    shareFileExtVo.teamName = team?.getName()
                    addShareFileExtVo.teamShareFile = shareFileExtVo
                    addShareFileExtVo.fapp = MucSdk.appKey()
                    val userInfo = MucSdk.curUserInfo()
                    addShareFileExtVo.fname = userInfo.getName()
                    addShareFileExtVo.from = MucSdk.uid()
                    addShareFileExtVo.id = message.sId
                    LenovoClient.client.onlineToGroupDisk(addShareFileExtVo)
                } else {
                    val fileVo = UploadFile2PersonalVo()
                    fileVo.wpsId = (elementOnlineWps?.fileWpsId)
                    fileVo.fileName = elementOnlineWps?.fileName
                    fileVo.fileType = FileUtils.getFileExtension(elementOnlineWps?.fileName)
                    fileVo.fileKey = elementOnlineWps?.fileKey
                    fileVo.path = uploadPath + elementOnlineWps?.fileName
                    if (uType == "1") { //个人
                        fileVo.pathType = "self"
                    } else {
                        fileVo.pathType = "ent"
                    }
                    LenovoClient.client.onlineToPersonDisk(fileVo)
                }
            } else {
                // Fields are read through safe calls, so a missing file element leaves every
                // copied field null.
                val element1: IMElementFile? = ImMessageFileHelper.elementFile(message)
                observable = if (uType == "3") { //发送到群文件
                    val addShareFileExtVo = AddShareFileExtVo()
                    val shareFileExtVo = AddShareFileExtVo.ShareFileExtVo()
                    shareFileExtVo.bucketId = element1?.bucketId
                    shareFileExtVo.fileName = element1?.fName
                    shareFileExtVo.fileType = FileUtils.getFileExtension(shareFileExtVo.fileName)
                    shareFileExtVo.fileKey = element1?.fileKey
                    shareFileExtVo.toPath = uploadPath + shareFileExtVo.fileName
                    shareFileExtVo.teamId = message.sId
                    val iTeamService = GroupManager.get()
                    val team = iTeamService.getTeam(message.sId, DataFetchType.LOCAL)
                    shareFileExtVo.teamName = team?.getName()
                    addShareFileExtVo.teamShareFile = shareFileExtVo
                    addShareFileExtVo.fapp = MucSdk.appKey()
                    val userInfo = MucSdk.curUserInfo()
                    addShareFileExtVo.fname = userInfo.getName()
                    addShareFileExtVo.from = MucSdk.uid()
                    addShareFileExtVo.id = message.sId
                    LenovoClient.client.uploadFileTeam(addShareFileExtVo)
                } else {
                    val fileVo = UploadFile2PersonalVo()
                    fileVo.bucketId = element1?.bucketId
                    fileVo.fileName = element1?.fName
                    fileVo.fileType = FileUtils.getFileExtension(fileVo.fileName)
                    fileVo.fileKey = element1?.fileKey
                    fileVo.path = uploadPath + fileVo.fileName
                    if (uType == "1") { //个人
                        fileVo.pathType = "self"
                    } else {
                        fileVo.pathType = "ent"
                    }
                    LenovoClient.client.uploadImFile(fileVo)
                }
            }
            // Shown on the calling thread before the request is subscribed on the io scheduler.
            activity.showLoading(false)
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        activity.hideTipsDialog()
                        callbackContext?.success()
                    }
                    .subscribe({ result ->
                        if (result.isSuccess()) {
                            MLog.i(Gson().toJson(result))
                            // The toast follows the target: a personal save for "1", request
                            // submitted for "2", and a group share for "3". Any other uType
                            // succeeds without a toast.
                            when (uType) {
                                "1" -> ToastUtils.showShort(activity, R.string.sd_to_person_disk_file)
                                "2" -> ToastUtils.showShort(activity, R.string.sd_has_submit_request)
                                "3" -> ToastUtils.showShort(activity, R.string.sd_to_group_share_file)
                                else -> {
                                }
                            }
                        } else {
                            ToastUtils.showShort(activity, ErrorTipBean.getErrorMsg(activity, result.code.toString(), result.msg))
                        }
                    }) { throwable ->
                        MLog.e(throwable)
                        ToastUtils.showShort(activity, activity.getString(com.mobile.boe.R.string.p_contacts_load_network_failed))
                    }
        }
    }

    /**
     * Builds the JSON extras that the disk plugin reads under "im.group.files": supported file
     * types, locale, entry mode, permission flags, the disk switch as 1 or 0, uid and account
     * name. Supported types come from the MMKV key "support_file_type" as a comma-separated list,
     * with an office-type list as the default. For example, "doc,pdf" becomes ["doc","pdf"].
     */
    fun createLenovoExtra(context: Context, isChoosePath: Boolean = false) {
        val lang = LocaleHelper.getLocale(context).toString()
        val content = JSONObject()
        val supportFileType = MMKVExtension.defaultMMKV().getString("support_file_type", "doc,docx,ppt,pptx,xls,xlsx")?.split(",")
        content.put("eomSupportFileType", JSONArray(supportFileType))
        content.put("lang", lang)
        // "save-file" when called to choose a save path, "file-center" otherwise.
        content.put("to", if (isChoosePath) "save-file" else "file-center")
        content.put("MX_IM_ONLINE_EDIT", UserAppAccess.hasMxImOnlineEdit())
        content.put("MX_IM_GROUP_SHAREFILE", UserAppAccess.hasMxImShareFile())
        content.put("MX_IM_ALLOW_DWONLOAD_NETDISC_FILE", UserAppAccess.hasMX_IM_ALLOW_DWONLOAD_NETDISC_FILE())

        // Sent as a number rather than a boolean, unlike the permission flags above.
        content.put("MX_IM_DISK",if (DiskFeature.isEnabled()) 1 else 0) //网盘
        content.put("uid", MucSdk.uid())
        val info = MucSdk.curUserInfo()
        content.put("userAccount", info.name)
        MLog.i("createExtra " + content)
        PluginBean.getInstance(context).setExtras("im.group.files", content)
    }

    fun getTargetMessage(): IMMessage? = message

    /**
     * Replaces the shared message that getTargetMessage returns. Nothing in this object clears it.
     */
    fun setTargetMessage(message: IMMessage) {
        this.message = message
    }

    /**
     * Reads netdisk.js from the assets line by line and joins the lines with no separator. Any
     * read error is swallowed by runCatching. The result is then the text read so far, or an empty
     * string if the asset cannot be opened.
     */
    fun getNetDiskJs(context: Context): String {
        val builder = StringBuilder()
        runCatching {
            val assetManager = context.assets

            BufferedReader(InputStreamReader(assetManager.open("netdisk.js"))).use { br ->
                var line: String?
                while (true) {
                    line = br.readLine()
                    if (line == null) break
                    builder.append(line)
                }
            }
        }
        return builder.toString()
    }

    /**
     * Accepts an optional minus sign, digits, and an optional dot followed by digits. "-12.5" and
     * "7" pass, while "1.", ".5", "+1" and null do not.
     */
    fun isNumber(str: String?): Boolean {
        val pattern = "-?[0-9]+(\\.[0-9]+)?".toRegex()
        return str?.matches(pattern) == true
    }

    /**
     * Closes the database helper obtained for the application instance.
     */
    fun release() {
        LenovoDatabaseHelper.getHelper(BaseApplication.getInstance()).close()
    }

}
