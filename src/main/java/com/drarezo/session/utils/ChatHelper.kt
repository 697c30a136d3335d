/*
 * Opens the file attached to a chat message in a way that fits its type. Online documents go to a
 * web editor. Images and videos go to in-app viewers. Office and text files go to a web preview or
 * a local document screen, and every other type goes to ChatFileActivity. When a file is not local
 * yet, the caller subscribes to IMFileEvent on the EventBus and then calls downLoadFile, which
 * checks the network and download permission before ChatBean downloads the file. previewFile does
 * not run the preview body itself: it builds a join point and passes it to an advice method that
 * opens ChatFileActivity.
 */
package com.drarezo.session.utils

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import app.eventbus.core.EventBus
import com.google.gson.Gson
import com.drarezo.aop.CustomAspect
import com.drarezo.base.BaseActivity
import com.drarezo.base.annotation.McAspect
import com.drarezo.im.api.manager.FileBean
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineDoc
import com.drarezo.im.model.IMElementFile
import com.drarezo.imfile.api.IMFileEvent
import com.drarezo.log.MLog
import com.drarezo.session.activity.ChatFileActivity
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.FileProvider7
import com.drarezo.util.LocaleHelper
import com.drarezo.util.ToastUtils
import com.branoro.bean.ChatBean
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.utils.NetWorkUtil
import com.branoro.web.WebAidlManger
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.umeng.socialize.utils.ContextUtil
import lib.im.file.MessageKindResolver
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.URLEncoder
import java.io.File
import java.io.Serializable
import java.util.Locale
import java.util.regex.Pattern
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory
import org.json.JSONObject

/**
 * Besides its functions, the singleton holds only the regex patterns and the join point static
 * part. Every helper takes the activity whose lifecycle bounds its subscriptions.
 */
@NBSInstrumented
object ChatHelper {

    fun openFileByThirdPart(message: IMMessage, activity: BaseActivity<*>) {
        runCatching {
            if (MessageKindResolver.isLocal(message)) {//已经下载过
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.setDataAndType(FileProvider7.getUriForFile(activity, File(MessageKindResolver.localPath(message)!!)), "*/*")
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                activity.startActivity(intent)
                activity.hideTipsDialog()
            } else {//没下载
                // The observer is registered before downLoadFile starts the download so that an
                // early DONE or ERROR event is not missed. bindToLifecycle ends it with the
                // activity, and takeUntil after its message's DONE or ERROR event.
                EventBus.getInstance().observe(IMFileEvent::class.java)
                        .compose(activity.bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil { (it.request.tag as IMMessage).id == message.id && (it.state == IMFileEvent.STATE.DONE || it.state == IMFileEvent.STATE.ERROR) }
                    .subscribe({
                        // Every event's request tag is cast to IMMessage. Events for other
                        // messages are ignored, and states other than DONE and ERROR fall into the
                        // empty else.
                        val request = it.request
                        val imMessage = request.tag as IMMessage
                        if (imMessage.id == message.id) {
                            when (it.state) {
                                IMFileEvent.STATE.DONE -> {
                                    val intent = Intent()
                                    intent.action = Intent.ACTION_VIEW
                                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                                    // This is the same view intent as the already-downloaded
                                    // branch, built once the DONE event for this message arrives.
                                    intent.setDataAndType(FileProvider7.getUriForFile(activity, File(MessageKindResolver.localPath(message)!!)), "*/*")
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    }
                                    activity.startActivity(intent)
                                    activity.hideTipsDialog()
                                }
                                IMFileEvent.STATE.ERROR -> {
                                    activity.hideTipsDialog()
                                    activity.showTips(3, activity.getString(R.string.p_session_download_document_failed))
                                }
                                else -> {
                                }
                            }
                        }
                    }, {
                        // An error in the event stream closes the dialog and shows the same
                        // failure tip as an ERROR event.
                        MLog.e(it)
                        activity.hideTipsDialog()
                        activity.showTips(3, activity.getString(R.string.p_session_download_document_failed))
                    })
                // downLoadFile can return without downloading, for example when there is no
                // network or the file is refused. No event then arrives, and the observer above
                // lasts until the activity lifecycle ends it.
                downLoadFile(message, activity)
            }
        }.onFailure {
            // Only exceptions thrown directly in this call land here. Errors inside the event
            // subscription go to that subscription's own error callback.
            activity.hideTipsDialog()
            MLog.e(it)
        }
    }

    /**
     * 支持在线编辑的格式
     */
    val SUPPORT_ONLINE_PATTERN: Pattern = Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx|.txt)$")

    /**
     * These patterns are case-sensitive and checked with find() against the end of the name.
     * "a.docx" matches, "a.DOCX" does not, and a bare ".docx" with nothing before it does not
     * match either.
     */
    val SUPPORT_NET_DISK_ONLINE_PATTERN: Pattern = Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx)$")
    /**
     * 支持预览的文件格式
     */
    val SUPPORT_PREVIEW_PATTERN: Pattern = Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx|.txt|.pdf|.mp4|.MP4|.JPG|.png|.jpeg|.jpg|.PNG)$")
    /**
     * This pattern is checked only after SUPPORT_PREVIEW_PATTERN, which lists the same image
     * extensions, so an image name passes both.
     */
    private val SUPPORT_PREVIEW_IMAGE_PATTERN: Pattern = Pattern.compile(".+(.JPG|.png|.jpeg|.jpg|.PNG)$")
    /**
     * Only lower-case and upper-case mp4 count as video. Every other previewable type falls
     * through to the online or local branches.
     */
    private val SUPPORT_PREVIEW_VIDEO_PATTERN: Pattern = Pattern.compile(".+(.mp4|.MP4)$")
    /**
     * 网盘支持直接预览的文件格式
     */
    var NET_DISK_SUPPORT_PREVIEW: Pattern = Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx|.txt|.pdf)$")


    /**
     * 预览文件的原方法体：在线文档、图片、视频、可在线编辑的文件及其他文件
     */
    @JvmStatic
    fun previewFile_aroundBody0(message: IMMessage, activity: BaseActivity<*>, bundle: Bundle?, point: JoinPoint) {
        // Online documents open in the web editor only when editUrl is not empty. Otherwise
        // nothing happens for that message.
        if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT) {
            (message.bodyElement as ElementOnlineDoc?)?.apply {
                if (!TextUtils.isEmpty(editUrl)) {
                    // Locale.toString() gives a value such as "zh_CN", which is sent as the locale
                    // query parameter.
                    val currentLangage = LocaleHelper.getLocale(activity).toString()
                    try {
                        // The message is turned into JSON, its millisTimestamp is added as
                        // "timestamp", and the result is stored with the plugin before the page
                        // opens. Only RemoteException is caught, so the URL still opens if that
                        // call fails.
                        val json = JSONObject(Gson().toJson(message))
                        json.put("timestamp", message.millisTimestamp)
                        WebAidlManger.getInterface().iPlugin?.setExtraByIdentifier("com.branoro.document.edit", json.toString())
                    } catch (e: RemoteException) {
                        MLog.e(e)
                    }
                    // Only the file name is URL-encoded. With UTF-8, "Q1 report.docx" becomes
                    // "Q1+report.docx", because URLEncoder turns spaces into plus signs.
                    WebHelper.intent(activity).url("${WebAidlManger.getInterface().iim?.onLineEditUrl}" + "" +
                            "?onlineFileId=${this.onlineFileId}" +
                            "&fileName=${URLEncoder.encode(this.fName.toString(), "UTF-8")}" +
                            "&fileSize=${this.fSize}" +
                            "&locale=${currentLangage}" +
                            "&msgId=${message.mid}" +
                            "&sId=${message.sId}"
                    ).from(From.WEB).forceHideTitle(true).start()
                }
            }
        } else {
            val elementFile: IMElementFile = ImMessageFileHelper.elementFile(message)
            // This is the text after the last dot, lower-cased. For example, "report.v2.PDF"
            // gives "pdf".
            val fileNameImageType = elementFile.fName?.substring(elementFile.fName!!.lastIndexOf(".") + 1)?.toLowerCase(Locale.getDefault())
            // A name outside the preview list skips every preview branch and goes to
            // ChatFileActivity with unknown=true.
            if (SUPPORT_PREVIEW_PATTERN.matcher(elementFile.fName).find()) {
                try {
                    if (SUPPORT_PREVIEW_IMAGE_PATTERN.matcher(elementFile.fName).find()) {
                        if (MessageKindResolver.isLocal(message)) {//已经下载过
                            activity.startActivity(Intent(activity.packageName + ".UrlImageViewer")
                                    .putExtra("urlList", arrayOf("file://${MessageKindResolver.localPath(message)!!}"))
                                    .putExtra("position", 0)
                                    .putExtra("more", false))
                        } else {//没下载
                            // This subscription has no takeUntil, unlike the one in
                            // openFileByThirdPart. It keeps receiving events until the activity
                            // lifecycle ends it.
                            EventBus.getInstance().observe(IMFileEvent::class.java)
                                    .compose(activity.bindToLifecycle())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        val request = it.request
                                        val imMessage = request.tag as IMMessage
                                        if (imMessage.id == message.id) {
                                            when (it.state) {
                                                IMFileEvent.STATE.DONE -> {
                                                    activity.hideTipsDialog()
                                                    activity.startActivity(Intent(activity.packageName + ".UrlImageViewer")
                                                            .putExtra("urlList", arrayOf("file://${MessageKindResolver.localPath(message)!!}"))
                                                            .putExtra("position", 0))
                                                }
                                                IMFileEvent.STATE.ERROR -> {
                                                    activity.hideTipsDialog()
                                                    activity.showTips(3, activity.getString(R.string.p_session_download_document_failed))
                                                }
                                                else -> {
                                                }
                                            }
                                        }
                                    }, {
                                        MLog.e(it)
                                        activity.hideTipsDialog()
                                        activity.showTips(3, activity.getString(R.string.p_session_download_document_failed))
                                    })
                            downLoadFile(message, activity)
                        }
                        // Returning here keeps an image from reaching the online-preview block
                        // further down.
                        return
                    } else if (SUPPORT_PREVIEW_VIDEO_PATTERN.matcher(elementFile.fName).find()) {
                        if (MessageKindResolver.isLocal(message)) {//已经下载过
                            // A video goes to the package's player action with its local path and
                            // the whole message as a Serializable extra.
                            activity.startActivity(Intent(activity.packageName + ".player").putExtra("video_path", MessageKindResolver.localPath(message)).putExtra("msg", message as Serializable))
                        } else {//没下载
                            EventBus.getInstance().observe(IMFileEvent::class.java)
                                    .compose(activity.bindToLifecycle())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        val request = it.request
                                        val imMessage = request.tag as IMMessage
                                        if (imMessage.id == message.id) {
                                            when (it.state) {
                                                IMFileEvent.STATE.DONE -> {
                                                    activity.hideTipsDialog()
                                                    activity.startActivity(Intent(activity.packageName + ".player").putExtra("msg", message as Serializable).putExtra("video_path", MessageKindResolver.localPath(message)))
                                                }
                                                IMFileEvent.STATE.ERROR -> {
                                                    activity.hideTipsDialog()
                                                    activity.showTips(3, activity.getString(R.string.p_session_download_document_failed))
                                                }
                                                else -> {
                                                }
                                            }
                                        }
                                    }, {
                                        MLog.e(it)
                                        activity.hideTipsDialog()
                                        activity.showTips(3, activity.getString(R.string.p_session_download_document_failed))
                                    })
                            downLoadFile(message, activity)
                        }
                        return

                    } else if (!SUPPORT_ONLINE_PATTERN.matcher(elementFile.fName).find()) {
                        //非在线编辑文件
                        openInLocal(message, activity, elementFile, bundle, fileNameImageType)
                        return
                    }
                } catch (e: Exception) {
                    // Any exception while a viewer is chosen or launched lands here. For example,
                    // no activity may match an implicit action. The dialog is closed and a
                    // cannot-open toast is shown.
                    activity.hideTipsDialog()
                    ToastUtils.showShort(activity, activity.getString(com.branoro.wrap.R.string.file_picker_can_not_open_this_file))
                    return
                }

                // Failures here are logged and reported with a toast.
                runCatching {
                    // Only names matching SUPPORT_ONLINE_PATTERN get this far, meaning office
                    // formats and .txt. A file without a fileKey opens locally, and so does one
                    // that has a key but exceeds the size limit.
                    if (elementFile.fileKey != null) {
                        // The limit is in megabytes. If onLineEditFileSizeLimit() returned 20,
                        // files larger than 20 * 1024 * 1024 = 20,971,520 bytes would open
                        // locally.
                        if (elementFile.fSize > BuildConfigHelper.onLineEditFileSizeLimit() * 1024 * 1024L) {
                            openInLocal(message, activity, elementFile, bundle, fileNameImageType)
                            // runCatching is inline, so this return leaves previewFile_aroundBody0
                            // entirely.
                            return
                        }

                        val json = JSONObject(Gson().toJson(message))
                        json.put("timestamp", message.millisTimestamp)
                        WebAidlManger.getInterface().iPlugin?.setExtraByIdentifier("com.branoro.document.edit", json.toString())
                        // The URL itself carries only preview=1. The message JSON is set on the
                        // plugin just before, under the same identifier used for online documents.
                        WebHelper.intent(activity).url("${WebAidlManger.getInterface().iim?.onLineEditUrl}" + "" +
                                "?preview=1"
                        ).from(From.WEB).forceHideTitle(true).start()
                    } else {
                        openInLocal(message, activity, elementFile, bundle, fileNameImageType)
                    }
                }.onFailure {
                    MLog.e(it)
                    ToastUtils.showShort(activity, activity.getString(com.branoro.wrap.R.string.file_picker_can_not_open_this_file))
                }

            } else {//非常用格式，走平台
                // The bundle extras are copied first, so the message and unknown extras written
                // after them replace any keys with the same name.
                activity.startActivity(Intent(activity, ChatFileActivity::class.java).apply { if (bundle != null) putExtras(bundle) }.putExtra("message", message as Serializable).putExtra("unknown", true))
            }
        }
    }

    /**
     * Opens a file inside the app. A downloaded file goes to FileEntryActivity with its path, and
     * one not yet downloaded goes to DocumentViewerActivity with its title and extension. The
     * caller's bundle extras are added first and can be overwritten by the extras set after them.
     * This runCatching has no onFailure, so a launch failure is caught and not reported.
     */
    private fun openInLocal(message: IMMessage, activity: BaseActivity<*>, elementFile: IMElementFile, bundle: Bundle?, fileNameImageType: String?) {
        runCatching {
            if (MessageKindResolver.isLocal(message)) {//已经下载过
                // This action's prefix comes from ContextUtil.getPackageName(), while the other
                // branch uses activity.packageName.
                val intent = Intent(ContextUtil.getPackageName() + ".FileEntryActivity")
                if (null != bundle) {
                    intent.putExtras(bundle)
                }
                intent.putExtra("path", MessageKindResolver.localPath(message))
                intent.putExtra("message", message as Serializable)
                intent.putExtra("name", elementFile.fName)
                activity.startActivity(intent)
            } else {//没下载
                val intent = Intent(activity.packageName + ".DocumentViewerActivity")
                if (null != bundle) {
                    intent.putExtras(bundle)
                }
                intent.putExtra("title", elementFile.fName)
                intent.putExtra("message", message as Serializable)
                // The type is the extension computed by the caller, for example "pdf" for "a.PDF".
                // It is null when fName is null.
                intent.putExtra("type", fileNameImageType)
                activity.startActivity(intent)
            }
        }
    }

    @JvmStatic
    fun previewFile(message: IMMessage, activity: BaseActivity<*>, extras: Bundle?) {
        // The join point is built from the static part and the three arguments in parameter order.
        // It is then passed, together with the CustomAspect instance, to the advice method instead
        // of previewFile_aroundBody0.
        val jp = Factory.makeJP(`ajc$tjp_0`, null, null, arrayOf<Any?>(message, activity, extras))
        var each = CustomAspect.aspectOf()
        val invocation = jp as ProceedingJoinPoint
        `previewFile_aroundBody1$advice`(message, activity, extras, jp, each, invocation)
    }

    /**
     * 环绕通知：不执行原方法体，直接以 ChatFileActivity 打开文件
     */
    @JvmStatic
    fun `previewFile_aroundBody1$advice`(message: IMMessage, activity: BaseActivity<*>, bundle: Bundle?, point: JoinPoint, aspect: CustomAspect, point1: ProceedingJoinPoint) {
        // The message, activity and bundle are read back from the join point's args by index, not
        // from the direct parameters. Index 1 must hold a BaseActivity, or the cast throws.
        val message1 = point1.args[0] as IMMessage
        val activity1: Activity = point1.args[1] as BaseActivity<*>
        val bundle1 = point1.args[2] as Bundle?
        val intent = Intent(activity1, ChatFileActivity::class.java)
        if (bundle1 != null) {
            intent.putExtras(bundle1)
        }
        intent.putExtra("message", message1 as Serializable)
        // The unknown extra is false on this path. The preview body sets it to true for
        // unsupported formats.
        intent.putExtra("unknown", false)
        activity1.startActivity(intent)
    }

    /**
     * Shows the loading dialog, then asks FileBean whether the file can be downloaded. On true,
     * ChatBean starts the download, and callers learn the outcome through IMFileEvent. The dialog
     * stays open on that branch until the caller's DONE or ERROR handler closes it.
     */
    private fun downLoadFile(message: IMMessage, activity: BaseActivity<*>) {
        activity.showLoading(false)
        // When getNetWorkType returns 0, the network warning toast is shown, the dialog is closed,
        // and no download check is made.
        if (NetWorkUtil.getNetWorkType(activity) == 0) {
            ToastUtils.showShort(activity, R.string.p_session_network_warning)
            activity.hideTipsDialog()
            return
        }
        FileBean.checkFileCanDown(message).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle()).subscribe({
            if (it) {
                ChatBean.getInstance().downFile(message)
            } else {
                activity.hideTipsDialog()
                // When the download is refused and the file is not local, the cache is checked for
                // a remote deletion. A not-exist toast is shown only if that check returns true.
                if (!MessageKindResolver.isLocal(message)) {
                    FileBean.checkFileRemoteDelByCache(message).observeOn(AndroidSchedulers.mainThread()).subscribe { isLocalFileDel ->
                        if (isLocalFileDel) {
                            ToastUtils.showLong(activity, R.string.mc_file_not_exist)
                        }
                    }
                }
            }
        }, {
            // An error from the download check closes the dialog and logs only the message text,
            // with no toast.
            activity.hideTipsDialog()
            MLog.e("checkFileCanDown error:" + it.message)
        })
    }

    /**
     * Describes previewFile's method-execution join point. The parameter types and names are
     * joined by colons, and the return type is void.
     */
    private val `ajc$tjp_0`: JoinPoint.StaticPart = Factory("ChatHelper.kt", ChatHelper::class.java).let { factory -> factory.makeSJP("method-execution", factory.makeMethodSig("19", "previewFile", "com.drarezo.session.utils.ChatHelper", "com.drarezo.im.api.model.IMMessage:com.drarezo.base.BaseActivity:android.os.Bundle", "message:activity:extras", "", "void"), 0) }

    @JvmStatic
    @McAspect
    fun clickOnlineDoc(activity: BaseActivity<*>, msg: IMMessage) {
    }

}
