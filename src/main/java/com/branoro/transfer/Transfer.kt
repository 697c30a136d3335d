/*
 * Single entry point for the file transfers of IM messages. It builds transfer requests and tasks
 * through a replaceable task factory, starts them on a background pool, and cancels them by
 * protocol. initContext should run first: it sets the cache directory, configures the OSS SDK when
 * the package matches, and rebuilds sendTransferProtocol from stored settings. The download
 * helpers share createMessageRequestBuilder and the factory, but return a task or a stream instead
 * of starting work in the background.
 */
package com.branoro.transfer

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.drarezo.im.api.manager.FileManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.network.file.FileTaskHelper
import com.drarezo.imfile.FileSDK
import com.drarezo.log.MLog
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ThreadUtils
import com.branoro.oss.db.OssRepository
import com.branoro.oss.logger.Level
import com.branoro.oss.logger.LogPrinter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import lib.storage.oss.client.OssConfig
import lib.storage.oss.client.OssSdk
import lib.im.file.MessageKindResolver
import lib.storage.transfer.TaskFactory
import lib.storage.transfer.TransferHelper
import lib.storage.transfer.TransferNotifier
import lib.storage.transfer.TransferRequest
import lib.storage.transfer.impl.DefaultTaskFactory
import lib.storage.transfer.impl.oss.OssTaskManager
import java.io.File
import java.io.InputStream

@Suppress("unused", "UNCHECKED_CAST")
@NBSInstrumented
object Transfer {

    /**
     * 请求工厂
     */
    var taskFactory: TaskFactory = DefaultTaskFactory()

    /**
     * Maps a message subtype to its send protocol; until initContext replaces it, every subtype,
     * null included, maps to MideaOSS.
     */
    var sendTransferProtocol = { it: MessageType.SubType? -> TransferProtocol.MideaOSS }

    /**
     * 缓存路径
     */
    var cacheDir = ""

    /**
     * The task is created on the caller's thread, so a missing factory match throws at once, while
     * start() runs on the cached pool and this method returns before it finishes. If start()
     * throws, the error is logged and each listener on the request gets onFail; success only logs.
     */
    @JvmStatic
    fun startTask(request: TransferRequest): TransferTask {
        val task = taskFactory.createTask(request) ?:
        throw IllegalArgumentException("can't found suit request factory!")

        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<TransferTask>() {

            override fun doInBackground(): TransferTask {
                task.start()
                return task
            }

            override fun onSuccess(result: TransferTask?) {
                MLog.i("[Transfer] 任务开始 protocol:${request.protocol} , id:${request.id} , method:${request.method}")
            }

            override fun onFail(e: Throwable?) {
                MLog.e(e)
                request.listeners?.forEach {
                    it.onFail(request, e)
                }
            }
        })
        return task
    }

    @JvmStatic
    fun createFileRequestBuilder(filePath: String, tag: Any): TransferRequest.Builder {
        return taskFactory.createFileRequestBuilder(filePath, tag) ?:
        throw RuntimeException("can't found suit request converter!")
    }

    /**
     * Adapts the OSS SDK logger to MLog. For the five known levels only the message is logged and
     * the tag is dropped; for a null or other level the tag is concatenated in front of the
     * message.
     */
    class TransferLogPrinter : LogPrinter {

        /**
         * The tag goes into the message position with a null tag, so the tag text itself is what
         * gets logged.
         */
        override fun print(tag: String?, level: Level?) {
            print(null, tag, level)
        }

        override fun print(tag: String?, message: String?, level: Level?) {
            when (level) {
                Level.VERBOSE -> MLog.v(message)
                Level.DEBUG -> MLog.d(message)
                Level.INFO -> MLog.i(message)
                Level.WARNING -> MLog.w(message)
                Level.ERROR -> MLog.e(message)
                else -> MLog.i(tag + message)
            }
        }

        override fun print(e: Throwable?) {
            MLog.e(e)
        }

        /**
         * The tag is ignored; only the throwable is logged.
         */
        override fun print(tag: String?, e: Throwable?) {
            MLog.e(e)
        }
    }

    /**
     * Does nothing when the message has no task id. With an id, cancellation is routed by the
     * message's protocol: OSS cancels by message, V4 pauses the id and drops the messages queued
     * under it, and V5 cancels by message tag; other protocols are ignored.
     */
    @JvmStatic
    fun cancelTransfer(msg: IMMessage) {
        MessageKindResolver.taskId(msg)?.run {
            when (TransferHelper.protocolOf(msg)) {
                TransferProtocol.MideaOSS -> {
                    OssTaskManager.instance.cancel(msg)
                }
                TransferProtocol.IMFileV4 -> {
                    FileManager.get().pause(this, msg);
                    FileTaskHelper.popAllMessagesByTaskId(this);
                }
                TransferProtocol.IMFileV5 -> {
                    FileSDK.getImFileManagerV5().cancelByTag(msg)
                }
                else -> { }
            }
        }
    }

    @JvmStatic
    fun clearFileCache2() {
        FileManager.get().clearFileCache()
    }

    /**
     * path is handed to the factory as given, null by default; a missing converter throws
     * RuntimeException.
     */
    @JvmStatic
    fun createMessageRequestBuilder(msg: IMMessage, path: String? = null): TransferRequest.Builder {
        return taskFactory.createMessageRequestBuilder(msg, path) ?:
        throw RuntimeException("can't found suit request converter!")
    }

    /**
     * Builds the request with the thumbnail level and creates the task but does not call start
     * here, so the caller decides when it runs. Returns null when the factory creates no task.
     */
    @JvmStatic
    fun startDownload(msg: IMMessage, path: String?, thumbLevel: Int = 0): DownloadTask? {
        val builder = createMessageRequestBuilder(msg, path)
        builder.setThumbLevel(thumbLevel)
        val request = builder.build()
        return taskFactory.createTask(request) as DownloadTask?
    }

    @JvmStatic
    fun notifyListeners(msg: IMMessage, request: TransferRequest, info: TransferStateInfo?) {
        TransferNotifier.notifyListeners(msg, request, info)
    }

    /**
     * Appends (n) to the whole name, after any extension, until no file exists at that path; e.g.
     * with a.txt and a.txt(1) present, the result is a.txt(2).
     */
    private fun uniqueFileName(fileName: String, index: Int = 0): String {
        val name = if (index > 0) "$fileName($index)" else fileName

        if (File(name).exists()) {
            return uniqueFileName(fileName, index + 1)
        }

        return name
    }

    // 执行时由 CustomAspect 的环绕通知接管
    @JvmStatic
    fun getFileSendProtocol(context: Context): TransferProtocol {

        // A missing or unrecognized stored name parses as UNKNOWN and falls back to V5 or V4 by
        // FileSDK.v5Sender; a stored oss, file4 or file5 is used as is. The context argument is
        // not read here.
        val protocolName = MMKVExtension.defaultMMKV().getString("file_send_protocol", null)

        var protocol = TransferProtocol.parse(protocolName)
        if (protocol == TransferProtocol.UNKNOWN) {
            protocol = if (FileSDK.v5Sender) TransferProtocol.IMFileV5 else TransferProtocol.IMFileV4
        }

        return protocol
    }

    /**
     * Cases are checked in order, so with a null name V5 beats V4 when both params are set.
     * Examples: (null, a, b) gives IMFileV5; (null, a, empty) gives IMFileV4; (oss, empty, b)
     * gives MideaOSS; (oss, a, empty) and (file4, empty, b) give UNKNOWN.
     */
    @JvmStatic
    fun resolveProtocol(protocolName: String?, file4Param: String?, file5Param: String?): TransferProtocol {
        return when {
            // file5
            (protocolName == null || protocolName == "file5") && !TextUtils.isEmpty(file5Param) -> TransferProtocol.IMFileV5
            // file4
            (protocolName == null || protocolName == "file4") && !TextUtils.isEmpty(file4Param) -> TransferProtocol.IMFileV4
            // oss
            protocolName == "oss" && !TextUtils.isEmpty(file5Param) -> TransferProtocol.MideaOSS
            else -> TransferProtocol.UNKNOWN
        }
    }

    @JvmStatic
    fun stateInfoById(id: String): TransferStateInfo? {
        return null
    }

    @JvmStatic
    fun <T> stateInfoFor(any: T): TransferStateInfo? {
        return null
    }

    fun recordSendProtocol(id: String, protocol: TransferProtocol) {

    }

    fun recordReceiveProtocol(id: String, protocol: TransferProtocol) {

    }

    /** The name the application and CustomAspect call initContext by. */
    @JvmStatic
    fun init(context: Context) = initContext(context)

    /**
     * The cache dir is set first, then OSS setup for internal packages only. The protocols are
     * read once and captured in a new sendTransferProtocol, so later changes to the stored names
     * take effect only on the next call.
     */
    @JvmStatic
    fun initContext(context: Context) {
        initCacheDir(context)
        //包名匹配时初始化 OSS 配置
        if (isInternalPackage(context)) {
            initOssConfig(context)
        }

        //文件发送协议
        val imageProtocolName = MMKVExtension.defaultMMKV().getString("file_send_image_protocol", null)
        val protocol = getFileSendProtocol(context)
        // The image protocol falls back to the general one when its stored name is missing or
        // unknown; e.g. with only file_send_protocol=file4 stored, both are IMFileV4.
        val imageProtocol = TransferProtocol.parse(imageProtocolName).let {
            if (it == TransferProtocol.UNKNOWN) protocol else it
        }

        // Video, image and non-trace image subtypes use the image protocol; every other subtype,
        // and null, uses the general one.
        sendTransferProtocol = {
            when (it) {
                MessageType.SubType.MESSAGE_CHAT_VIDEO, MessageType.SubType.MESSAGE_CHAT_IMAGE, MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE -> {
                    imageProtocol
                }
                else -> {
                    protocol
                }
            }
        }

        MLog.i("发送文件使用协议:$protocol")
        MLog.addLogStackClass(Transfer::class.java)
    }

    /**
     * Prefers the app-specific external files dir when storage is mounted and that dir is
     * non-null, else internal filesDir; on an exception cacheDir keeps its previous value, empty
     * at first.
     */
    private fun initCacheDir(context: Context) {
        try {
            // 获得可用的缓存目录
            // 判断是否有外部存储，优先使用外部存储
            val baseDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                context.getExternalFilesDir(null)
            } else {
                null
            } ?: context.filesDir

            cacheDir = baseDir.path
        } catch (e: Exception) {
            MLog.e(e)
        }
    }

    /**
     * Starts from a default OssConfig and overrides the fields from the stored JSON. Any parse or
     * lookup exception is logged: fields set before it stay, later ones keep their defaults, and
     * the SDK is configured either way.
     */
    private fun initOssConfig(context: Context) {
        val ossConfigJsonString = MMKVExtension.defaultMMKV().getString("oss_config", null)
        val ossConfig = OssConfig()
        if (!TextUtils.isEmpty(ossConfigJsonString)) {
            try {
                val ossConfigJson = Gson().fromJson(ossConfigJsonString, JsonObject::class.java)
                val transUrl = ossConfigJson.get("trans_url").asString
                if (transUrl != null) {
                    ossConfig.transUrl = transUrl
                }
                val restUrl = ossConfigJson.get("rest_url").asString
                if (restUrl != null) {
                    ossConfig.restUrl = restUrl
                }
                val appKey = ossConfigJson.get("oss_appkey").asString
                if (appKey != null) {
                    ossConfig.ossAppKey = appKey
                }
                val appId = ossConfigJson.get("oss_appId").asString
                if (appId != null) {
                    ossConfig.ossAppId = appId
                }
                val bucket = ossConfigJson.get("oss_bucket").asString
                if (bucket != null) {
                    ossConfig.ossBucket = bucket
                }
            } catch (e: Exception) {
                MLog.e(e)
            }
        }

        OssSdk.instance.setConfig(ossConfig)
        OssSdk.instance.setRepository(OssRepository(context))
        OssSdk.instance.setLogPrinter(TransferLogPrinter())
    }

    /**
     * Builds the request like startDownload and returns the download task's stream directly,
     * without start(); exceptions from building the request or opening the stream reach the
     * caller.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun openInputStream(msg: IMMessage, path: String?, thumbLevel: Int = 0): InputStream {
        val builder = createMessageRequestBuilder(msg, path)
        builder.setThumbLevel(thumbLevel)
        val request = builder.build()
        val task = taskFactory.createTask(request)
        MLog.i("[Transfer] inputStream 任务开始  protocol:${request.protocol} , id:${request.id} , thumbLevel:$thumbLevel")
        return (task as DownloadTask).inputStream()
    }

    /**
     * Substring match on the package name, so the keyword may appear anywhere in it; only true
     * enables OSS configuration in initContext.
     */
    @JvmStatic
    fun isInternalPackage(context: Context): Boolean {
        // 判断包名是否包含指定关键字
        val packageName = context.packageName
        return packageName.contains("midea")
    }
}
