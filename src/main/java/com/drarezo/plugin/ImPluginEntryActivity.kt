/*
 * Runs one IM action picked by the "Action" string extra, then usually finishes and reports the
 * outcome to the launching screen through setResult. The companion launchers build the intent,
 * putting the action, the serialized IMMessage, a group name, a file list or ids under the keys
 * onCreate reads back. onCreate dispatches on the action: some branches hand the message to
 * ChatHelper, Favorites, NetDiskUtil or V5ChatActivity, while file sending and group-file transfer
 * run RxJava requests on the io scheduler and handle them on the main thread. In the upload and
 * transfer flows, setResult always comes before hideTipsDialog, which is overridden to finish the
 * activity. The disposable field is shared between the favourite timer and onDestroy.
 */
package com.drarezo.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent

import androidx.fragment.app.Fragment

import app.core.analytics.Analytics2
import app.im.convert.GroupFileHelper
import app.im.convert.NotificationHelper
import app.theme.StatusBarUtils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.favorites.Favorites
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.TeamShareFile
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.im.model.IMElementFile
import com.drarezo.onlinewps.OnLineWpsHelper
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.utils.ChatHelper
import com.drarezo.start.bean.ChooseWpsSendBean
import com.drarezo.start.fragment.ChooseWpsSendFragment
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.FileUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ChatBean
import com.branoro.utils.NetDiskUtil
import com.mobile.boe.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

@NBSInstrumented
class ImPluginEntryActivity: McBaseActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Holds the one-second close timer started by the add_favour branch, so that both the timer's
     * own callback and onDestroy can dispose it.
     */
    var disposable: Disposable? = null

    override fun getTipsDialogDelegate(): TipsDialogDelegate {
        return McTipsDialogDelegate(this)
    }

    /**
     * Closing the tips dialog also finishes the activity, so every path that reports a result must
     * call setResult before this.
     */
    override fun hideTipsDialog() {
        super.hideTipsDialog()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end of
        // this method, so every branch runs inside the traced span.
        NBSTraceEngine.startTracing(ImPluginEntryActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        // If Action is missing or unrecognised, no branch runs; only the closing trace call
        // executes.
        val action = intent.getStringExtra("Action")
        if (action != null) {
            when (action) {
                "open_im_file_by_third_part" -> {
                    // Logs a button_click analytics event describing the open-with-third-party-app
                    // action, then hands the message to ChatHelper.
                    val map = Bundle()
                    map.putString("module", "消息")
                    map.putString("sub_module", "会话")
                    map.putString("page_name", "在线编辑文档")
                    map.putString("page_path", "消息-会话-在线编辑文档")
                    map.putString("element_content", "第三方应用打开")
                    Analytics2.logEvent("button_click", map)
                    // The cast throws if the extra is absent or is not an IMMessage; the companion
                    // launchers other than actionSendFile store the message under this key.
                    val imMessage = intent.getSerializableExtra("im_message") as IMMessage
                    ChatHelper.openFileByThirdPart(imMessage, this)
                }
                "add_favour" -> {
                    // Favorites receives this activity cast to McBaseActivity and a completion
                    // Action; this branch closes the page only from inside that Action.
                    Favorites.getInstance(
                        context
                    ).addFavorite(
                        activity as McBaseActivity,
                        intent.getStringExtra("groupName"),
                        Action {
                            // Close the page one second after the favourite has been added
                            disposable = Observable.timer(1, TimeUnit.SECONDS)
                                .subscribe {
                                    finish()
                                    // Disposing inside the subscriber releases the timer once it
                                    // has fired; the later dispose in onDestroy is a no-op on an
                                    // already disposed Disposable.
                                    if (disposable != null) disposable!!.dispose()
                                }
                        },
                        intent.getSerializableExtra("im_message") as IMMessage
                    )
                }
                "go_to_chat_local" -> {
                    val message = intent.getSerializableExtra("im_message") as IMMessage
                    // For a group chat the sid itself is passed as uid; for a one-to-one chat the
                    // peer id is derived from the sid using the build-specific delimiter.
                    val isGroup = SidManager.get().isGroupChat(message.sId)
                    // The app key is the message's own app_key when this user sent it, otherwise
                    // the value from getfApp.
                    V5ChatActivity.intent(context).sid(message.sId).name(intent.getStringExtra("groupName"))
                        .uid(if (isGroup) message.sId else SidManager.get().getToId(
                            message.sId,
                            BuildConfigHelper.sidDelimiter()
                        )).appkey(if (message.isSender) message.app_key else message.getfApp()).msg(message)
                        .rollback(1).start()
                    // The chat screen has already been started, so this entry activity closes
                    // immediately.
                    finish()
                }
                "tran_group_file" -> {
                    val message = intent.getSerializableExtra("im_message") as IMMessage
                    // Online-WPS documents use the WPS transfer and every other subtype uses the
                    // plain group-file transfer; both end by calling setResult and hideTipsDialog.
                    if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT) {
                        tranGroupWpsFile(message)
                    } else {
                        tranGroupFile(message)
                    }
                }
                "open_netdisk_message" -> {
                    // Neither this branch nor the online-document branch calls finish here; each
                    // passes the activity itself to the helper.
                    NetDiskUtil.clickAdapterRight(
                        this,
                        intent.getSerializableExtra("im_message") as IMMessage,
                        intent.getStringExtra("sharelink"),
                        intent.getStringExtra("uType")
                    )
                }
                "open_online_message" -> {
                    ChatHelper.clickOnlineDoc(this, intent.getSerializableExtra("im_message") as IMMessage)
                }
                "open_im_file" -> {
                    // The im_extra bundle is forwarded to the preview, and the activity finishes
                    // straight after the call.
                    ChatHelper.previewFile(
                        intent.getSerializableExtra("im_message") as IMMessage,
                        this,
                        intent.getBundleExtra("im_extra")
                    )
                    finish()
                }
                "send_file" -> {
                    // sid and uid are required, because !! throws if either is absent. A missing
                    // sToName becomes an empty string, and a missing fileList skips the whole
                    // branch without finishing.
                    val files = intent.getStringArrayListExtra("fileList")
                    val sid = intent.getStringExtra("sid")!!
                    val uid = intent.getStringExtra("uid")!!
                    val toName = intent.getStringExtra("sToName").orEmpty()
                    val wpsBeans = ArrayList<ChooseWpsSendBean>()
                    val wpsFiles = ArrayList<String>()
                    if (files != null) {
                        // Collect the files that can also be sent as online documents
                        for (i in files.indices) {
                            val file = files[i]
                            if (!TextUtils.isEmpty(file)) {
                                // A file qualifies only when isSupportOnLineWps accepts its
                                // extension. For example, with [a.docx, b.zip] where only docx is
                                // accepted, wpsBeans and wpsFiles each get one entry for a.docx,
                                // while files still holds both paths.
                                if (OnLineWpsHelper.isSupportOnLineWps(FileUtils.getFileExtension(file))) {
                                    val name = FileUtils.getFileNameNoExtension(file)
                                    val size = FileUtils.getFileSize(file)
                                    val ext = FileUtils.getFileExtension(file)
                                    // The bean carries the name without extension, the size and
                                    // the extension for display in the chooser.
                                    wpsBeans.add(ChooseWpsSendBean(name, size, ext))
                                    wpsFiles.add(file)
                                }
                            }
                        }
                        // With no eligible file the plain send runs at once. Otherwise the chooser
                        // lets the user pick a plain send of all files, an online upload of only
                        // the eligible ones, or cancel.
                        if (wpsBeans.size == 0) {
                            onSendFilesToChat(files, sid, uid)
                        } else {
                            // files is passed as both files and allFiles; the listener calls back
                            // into this activity for every choice.
                            ChooseWpsSendFragment.get().setOnData(wpsBeans)
                                .setOnClickListener(ChooseSendClickListener(
                                    files,
                                    this@ImPluginEntryActivity,
                                    files,
                                    wpsBeans,
                                    wpsFiles,
                                    sid,
                                    uid,
                                    toName
                                )).show(activity?.supportFragmentManager)
                        }
                    }
                }
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Hands each non-empty path to ChatBean.chatFile with the cross-domain app key looked up for
     * the sid, then reports RESULT_OK and finishes without waiting on any callback.
     */
    fun onSendFilesToChat(files: ArrayList<String>, sid: String?, uid: String?) {
        showLoading()
        for (i in files.indices) {
            val file = files[i]
            if (!TextUtils.isEmpty(file)) {
                ChatBean.getInstance()
                    .chatFile(
                        context,
                        sid,
                        uid,
                        file,
                        SidManager.get().getCrossDomainAppkey(sid)
                    )
            }
        }
        setResult(Activity.RESULT_OK)
        hideTipsDialog()
    }

    /**
     * Starts one independent upload per file, and each success chains into sendOnLineDoc for that
     * file. The first chain to end, by success or failure, reaches hideTipsDialog and finishes the
     * activity. An empty list starts no upload and leaves the loading dialog showing.
     */
    fun uploadOnLineWps(files: ArrayList<String>, sid: String?, uid: String?, toName: String?) {
        showLoading(getString(com.branoro.wrap.R.string.uploading), true)
        files.forEach { file ->
            OnLineWpsHelper.uploadOnLineWps(
                context,
                file
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                McObserver<String>(
                    context
                ) {
                override fun onSuccess(data: String) {
                    // The string returned by the upload is forwarded together with the original
                    // path, so the online-document message can be sent for that file.
                    sendOnLineDoc(data, file, sid, uid, toName)
                }

                override fun onFailed(throwable: Throwable?) {
                    // This path also reports RESULT_OK, so the result code alone does not
                    // distinguish upload failure from success.
                    ToastUtils.showShort(context, "上传文件失败~" + throwable?.message)
                    setResult(Activity.RESULT_OK)
                    hideTipsDialog()
                }

                // report is left empty; failure handling for this observer lives in onFailed.
                override fun report(context: Context?, throwable: Throwable?) {}
            })
        }
    }

    /**
     * Sends an uploaded document as an online-WPS chat message. A null sid, toId or toName is
     * replaced by an empty string, and both outcomes end with RESULT_OK and finish.
     */
    fun sendOnLineDoc(
        data: String,
        file: String,
        sid: String?,
        toId: String?,
        toName: String?
    ) {
        OnLineWpsHelper.sendOnLineWps(
            context,
            data,
            file,
            sid.orEmpty(),
            toId.orEmpty(),
            toName.orEmpty()
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : McObserver<String>(context) {
                override fun onSuccess(result: String?) {
                    setResult(Activity.RESULT_OK)
                    hideTipsDialog()
                }

                override fun onFailed(throwable: Throwable?) {
                    ToastUtils.showShort(context, "上传文件失败~" + throwable?.message)
                    setResult(Activity.RESULT_OK)
                    hideTipsDialog()
                }

                override fun report(context: Context?, throwable: Throwable?) {}
            })
    }

    /**
     * Shares a received file message into the group's shared files. It checks the name length and
     * the file key, builds the share, and on success returns the TeamShareFile under the data
     * extra.
     */
    private fun tranGroupFile(imMessage: IMMessage) {
        showLoading()
        val elementFile: IMElementFile = ImMessageFileHelper.elementFile(imMessage)
        // Names over 100 characters are refused before any request: a 101-character fName gives
        // RESULT_CANCELED and a toast, while exactly 100 characters is accepted.
        if (elementFile.fName.length > 100) {
            setResult(Activity.RESULT_CANCELED)
            ToastUtils.showShort(context, getString(R.string.group_file_name_max_failed))
            hideTipsDialog()
            return
        }

        // Without a fileKey there is nothing to share, so the activity cancels without showing a
        // toast.
        if (elementFile.fileKey == null) {
            setResult(Activity.RESULT_CANCELED)
            hideTipsDialog()
        } else {
            // Video messages are shared through their videoFileKey; every other subtype uses
            // fileKey.
            val key: String = if (imMessage.subType == MessageType.SubType.MESSAGE_CHAT_VIDEO.value) {
                elementFile.videoFileKey
            } else {
                elementFile.fileKey
            }
            // The build request runs on the io scheduler and is composed with the base activity's
            // bindToLifecycle, which ties it to this activity's lifecycle.
            GroupFileHelper.buildFile5ShareFile(
                imMessage.sId,
                key,
                elementFile.bucketId.toInt(),
                elementFile.fName,
                elementFile.fSize
            ).subscribeOn(Schedulers.io()).compose(bindToLifecycle<TeamShareFile>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<TeamShareFile>(context) {
                    override fun onSuccess(data: TeamShareFile) {
                        val intent1 = Intent()
                        // The caller reads the created share back from the data extra of the
                        // result intent.
                        intent1.putExtra("data", data)
                        ToastUtils.showShort(context, getString(R.string.sd_to_group_share_file))
                        setResult(Activity.RESULT_OK, intent1)
                        hideTipsDialog()
                    }

                    override fun onFailed(throwable: Throwable?) {
                        // On failure, a notice built from mc_input_file_fail with the file name as
                        // its argument is sent for the message, and the caller gets
                        // RESULT_CANCELED.
                        val array = JsonArray()
                        array.add(elementFile.fName)
                        NotificationHelper.sendStringResNotice(
                            array,
                            R.string.mc_input_file_fail,
                            imMessage
                        )

                        setResult(Activity.RESULT_CANCELED)
                        ToastUtils.showLong(
                            context,
                            getString(R.string.mc_file_center_request_failed)
                        )
                        hideTipsDialog()
                    }

                    override fun report(context: Context?, throwable: Throwable?) {}
                })
        }
    }

    /**
     * Online-WPS counterpart of tranGroupFile: the same 100-character limit applies to the body's
     * fileName, and the JSON response is returned as text under data.
     */
    private fun tranGroupWpsFile(imMessage: IMMessage) {
        showLoading()
        // !! throws if the message has no ElementOnlineWps body; onCreate routes only the
        // online-WPS subtype here.
        val body = imMessage.getBodyElement<ElementOnlineWps>()!!
        if (body.fileName.length > 100) {
            setResult(Activity.RESULT_CANCELED)
            ToastUtils.showShort(context, getString(R.string.group_file_name_max_failed))
            hideTipsDialog()
            return
        }

        OnLineWpsHelper.tranGroupWpsFile(context, imMessage)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<JsonElement>(context) {
                override fun onSuccess(data: JsonElement) {
                    val intent1 = Intent()
                    // The response is stored as its JSON text, so the caller has to parse the
                    // string.
                    intent1.putExtra("data", data.toString())
                    ToastUtils.showShort(context, getString(R.string.mc_online_requested))
                    setResult(Activity.RESULT_OK, intent1)
                    hideTipsDialog()
                }

                override fun onFailed(throwable: Throwable) {
                    val array = JsonArray()
                    array.add(body.fileName)
                    NotificationHelper.sendStringResNotice(
                        array,
                        R.string.mc_input_file_fail,
                        imMessage
                    )

                    setResult(Activity.RESULT_CANCELED)
                    ToastUtils.showLong(
                        context,
                        getString(R.string.mc_file_center_request_failed)
                    )
                    hideTipsDialog()
                }

                override fun report(context: Context, throwable: Throwable) {}
            })
    }
    /**
     * The requested colour is ignored; the shared status-bar style is applied instead.
     */
    override fun setStatusBarColor(color: Int) {
        StatusBarUtils.applyStatusBarStyle(this)
    }

    /**
     * Together with isSupportSwipeBack, this opts the entry activity out of the base activity's
     * translucent conversion and swipe-back.
     */
    override fun disableConvertActivityFromTranslucent(): Boolean {
        return true
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The lifecycle overrides wrap each super call with the matching NBS begin/end or
     * state-monitor calls, so the monitoring agent records this activity's transitions.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ImPluginEntryActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ImPluginEntryActivity::class.java.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ImPluginEntryActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ImPluginEntryActivity::class.java.getName())
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the favourite timer prevents its pending finish from running after the
        // activity is destroyed.
        disposable?.dispose()
    }

    /**
     * Favourite and local-chat launches start without a result; group-file transfers use request
     * code 22 and file sending uses 54, and the launching screen gets that code back with the
     * result.
     */
    companion object {
        /**
         * 添加到收藏--跳转到本地会话
         */
        @JvmStatic
        fun actionAddFavourOrGoChatLocal(context: Context, action: String, groupName: String, message: IMMessage) {
            val intent = Intent(context, ImPluginEntryActivity::class.java)
            intent.putExtra("Action", action)
            intent.putExtra("groupName", groupName)
            // The Serializable cast selects the Serializable putExtra overload, matching
            // getSerializableExtra in onCreate.
            intent.putExtra("im_message", message as Serializable)
            context.startActivity(intent)
        }

        /**
         * 共享文件到群组
         */
        @JvmStatic
        fun actionTranGroupFile(context: Activity, action: String, message: IMMessage) {
            val intent = Intent(context, ImPluginEntryActivity::class.java)
            intent.putExtra("Action", action)
            intent.putExtra("im_message", message as Serializable)
            context.startActivityForResult(intent, 22)
        }

        /**
         * Launched through the Fragment, so the result is delivered to that fragment's
         * onActivityResult instead of its host activity's.
         */
        @JvmStatic
        fun actionTranGroupFile(context: Fragment, action: String, message: IMMessage) {
            val intent = Intent(context.context, ImPluginEntryActivity::class.java)
            intent.putExtra("Action", action)
            intent.putExtra("im_message", message as Serializable)
            context.startActivityForResult(intent, 22)
        }

        /**
         * Builds the same intent with the same request code as the Activity overload of
         * actionTranGroupFile; only the action string supplied by the caller differs.
         */
        @JvmStatic
        fun actionTopicGroupFile(context: Activity, action: String, message: IMMessage) {
            val intent = Intent(context, ImPluginEntryActivity::class.java)
            intent.putExtra("Action", action)
            intent.putExtra("im_message", message as Serializable)
            context.startActivityForResult(intent, 22)
        }

        /**
         * 转发文件到会话
         */
        @JvmStatic
        fun actionSendFile(context: Fragment, action: String, dataList: ArrayList<String>, uid: String, sid: String) {
            // sToName is never set here, so any online-document send started this way uses an
            // empty recipient name.
            val intent = Intent(context.context, ImPluginEntryActivity::class.java)
            intent.putExtra("Action", action)
            intent.putStringArrayListExtra("fileList", dataList)
            intent.putExtra("uid", uid)
            intent.putExtra("sid", sid)
            context.startActivityForResult(intent, 54)
        }
    }
}
