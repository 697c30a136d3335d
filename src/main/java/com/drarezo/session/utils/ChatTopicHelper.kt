/*
 * Routes a chat file message to a viewer: the chat file screen, a local file entry screen or
 * document viewer, or any outside app through ACTION_VIEW. The file name patterns sort names into
 * online, preview, image and video groups. To open a remote file in an outside app,
 * openFileByThirdPart first subscribes to file events on RxBus and then calls downLoadFile. That
 * subscription waits for this message's DONE or ERROR event, then opens the file or shows a toast
 * and ends. downLoadFile checks the network and whether the file can be fetched before asking
 * ChatBean to download it.
 */
package com.drarezo.session.utils

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.drarezo.util.RxBus
import com.drarezo.base.BaseActivity
import com.drarezo.base.annotation.McAspect
import com.drarezo.im.api.manager.FileBean
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.model.IMElementFile
import com.drarezo.imfile.api.IMFileEvent
import com.drarezo.log.MLog
import com.drarezo.session.activity.ChatFileActivity
import com.drarezo.util.FileProvider7
import com.drarezo.util.ToastUtils
import com.branoro.bean.ChatBean
import com.branoro.utils.NetWorkUtil
import com.mobile.boe.R
import com.umeng.socialize.utils.ContextUtil
import lib.im.file.MessageKindResolver
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.Serializable
import java.util.regex.Pattern

object ChatTopicHelper {
    /**
     * 禁止聊天中转发该消息
     */
    const val EXTRA_DISABLE_FORWARD_IN_CHAT = "disableForwardInChat"

    /**
     * Matching is case sensitive and needs at least one character before the extension, so
     * "a.docx" matches but "A.DOCX" and ".doc" do not.
     */
    val SUPPORT_ONLINE_PATTERN: Pattern =
        Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx|.txt)$")

    /**
     * The same set as SUPPORT_ONLINE_PATTERN without .txt.
     */
    val SUPPORT_NET_DISK_ONLINE_PATTERN: Pattern =
        Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx)$")

    /**
     * Only the case variants listed match, so "photo.Jpeg" or "clip.Mp4" is not treated as
     * previewable.
     */
    val SUPPORT_PREVIEW_PATTERN: Pattern =
        Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx|.txt|.pdf|.mp4|.MP4|.JPG|.png|.jpeg|.jpg|.PNG)$")

    @JvmField
    val SUPPORT_PREVIEW_IMAGE_PATTERN: Pattern =
        Pattern.compile(".+(.JPG|.png|.jpeg|.jpg|.PNG)$")
    @JvmField
    val SUPPORT_PREVIEW_VIDEO_PATTERN: Pattern = Pattern.compile(".+(.mp4|.MP4)$")

    /**
     * Declared var, so it can be reassigned at runtime. It is the online document set plus .txt
     * and .pdf.
     */
    var NET_DISK_SUPPORT_PREVIEW: Pattern =
        Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx|.txt|.pdf)$")

    /**
     * 点击文档消息
     * @param msg
     */
    @JvmStatic
    @McAspect
    fun clickOnlineDoc(
        activity: BaseActivity<*>,
        msg: IMMessage
    ) {
    }

    private fun downLoadFile(message: IMMessage, activity: Activity) {
        // A network type of 0 shows the network warning and stops before any request is made.
        if (NetWorkUtil.getNetWorkType(activity) == 0) {
            ToastUtils.showShort(activity, R.string.p_session_network_warning)
            return
        }
        // The check result is moved to the main thread because both branches may show toasts. A
        // failed check is only logged.
        FileBean.checkFileCanDown(message)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ aBoolean ->
                if (aBoolean) {
                    ChatBean.getInstance().downFile(message)
                } else {
                    // A local file that cannot be downloaded is silently ignored, and no remote
                    // deletion lookup is made.
                    if (MessageKindResolver.isLocalFile(message)) {
                        return@subscribe
                    }
                    // Only a confirmed remote deletion shows the "file not exist" toast. A false
                    // result shows nothing.
                    FileBean.checkFileRemoteDelByCache(message)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { aBoolean1 ->
                            if (aBoolean1) {
                                ToastUtils.showLong(activity, R.string.mc_file_not_exist)
                            }
                        }
                }
            }) { throwable -> MLog.e("checkFileCanDown error:" + throwable.message) }
    }


    /**
     * 本地文件跳转 FileEntryActivity 打开，非本地文件跳转 DocumentViewerActivity
     *
     * @param msg
     * @param activity
     * @param elementFile
     * @param content
     * @param ext         作为 type 传给 DocumentViewerActivity
     */
    private fun openInLocal(
        msg: IMMessage,
        activity: Activity,
        elementFile: IMElementFile,
        content: Bundle?,
        ext: String
    ) {
        // Any exception, such as no activity answering the action, is swallowed and the result is
        // discarded.
        runCatching {
            if (MessageKindResolver.isLocalFile(msg)) {
                val it = Intent(ContextUtil.getPackageName() + ".FileEntryActivity")
                if (content != null) {
                    // The caller's extras go in first, so the path, message and name set below
                    // override keys of the same name.
                    it.putExtras(content)
                }
                it.putExtra("path", MessageKindResolver.getFilePath(msg))
                it.putExtra("message", msg as Serializable)
                it.putExtra("name", elementFile.fName)
                activity.startActivity(it)
            } else {
                val it = Intent(activity.packageName + ".DocumentViewerActivity")
                if (content != null) {
                    it.putExtras(content)
                }
                it.putExtra("title", elementFile.fName)
                it.putExtra("message", msg as Serializable)
                // ext is passed on as "type" for the viewer to use.
                it.putExtra("type", ext)
                activity.startActivity(it)
            }
        }
    }


    /**
     * 预览文件
     *
     * @param message  ImMessage
     * @param activity Activity
     * @param extras   Bundle
     */
    @JvmStatic
    fun previewFile(message: IMMessage, activity: Activity, extras: Bundle?) {

        val chatFileIntent = Intent(activity, ChatFileActivity::class.java)
        if (extras != null) {
            // The caller's extras go in first, so "message", "unknown" and the forward flag below
            // always win over them.
            chatFileIntent.putExtras(extras)
        }
        chatFileIntent.putExtra("message", message as Serializable)
        chatFileIntent.putExtra("unknown", false)
        chatFileIntent.putExtra(EXTRA_DISABLE_FORWARD_IN_CHAT, true)
        activity.startActivity(chatFileIntent)
    }



    fun openFileByThirdPart(message: IMMessage, activity: Activity) {
        runCatching {
            if (MessageKindResolver.isLocalFile(message)) {
                val it = Intent()
                it.action = Intent.ACTION_VIEW
                it.addCategory(Intent.CATEGORY_DEFAULT)
                val filename = MessageKindResolver.getFilePath(message)
                // A null path throws here, and onFailure logs it.
                val file = File(filename!!)
                val uri = FileProvider7.getUriForFile(activity, file)
                // A wildcard MIME type lets the system offer any app that can view the URI.
                it.setDataAndType(uri, "*/*")

                // From Android N, content URIs need this grant for the receiving app to read the
                // file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                activity.startActivity(it)
                return
            }

            // The subscription is made before downLoadFile runs, so progress events from that
            // download have a listener waiting.
            RxBus.getDefault().toObservable(IMFileEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile { !activity.isFinishing }
                .takeUntil { event ->
                    (event.request.tag as IMMessage).id == message.id &&
                        (event.state == IMFileEvent.STATE.DONE || event.state == IMFileEvent.STATE.ERROR)
                }
                .subscribe(
                    { event ->
                        val request = event.request
                        val tagMessage = request.tag as IMMessage
                        // The bus carries events for every file request, so events for other
                        // messages are skipped.
                        if (tagMessage.id != message.id)
                            return@subscribe
                        val state = event.state

                        when (state) {
                            IMFileEvent.STATE.DONE -> {
                                val it = Intent()
                                it.action = Intent.ACTION_VIEW
                                it.addCategory(Intent.CATEGORY_DEFAULT)
                                val filename = MessageKindResolver.getFilePath(message)
                                val file = File(filename!!)
                                val uri = FileProvider7.getUriForFile(activity, file)
                                it.setDataAndType(uri, "*/*")
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                                activity.startActivity(it)
                            }
                            IMFileEvent.STATE.ERROR -> {
                                // A failed download for this message ends the stream after this
                                // toast.
                                ToastUtils.showShort(
                                    activity,
                                    activity.getString(R.string.p_session_download_document_failed)
                                )
                            }
                            else -> {
                                // 其他状态不处理
                            }
                        }
                    },
                    { throwable ->
                        MLog.e(throwable)
                        // A stream error, for example from the tag cast, is logged and reported
                        // with the same failure toast.
                        ToastUtils.showShort(
                            activity,
                            activity.getString(R.string.p_session_download_document_failed)
                        )
                    }
                )
            // Starts the fetch whose DONE or ERROR event the subscription above waits for.
            downLoadFile(message, activity)
        }.onFailure {
            // Logs any exception thrown while setting up the view, including a null local path.
            MLog.e(it)
        }
    }

}
