package com.branoro.oss.internal

import java.io.File
import java.util.UUID

/**
 * One upload to the object storage: the local file, what it is for (tag), the upload's settings (conf),
 * the bucket and app it goes to, and its priority in the task queue. Its state moves from idle to queued
 * to started and on to completed or failed; the server's answer comes back through [onResult].
 */
abstract class OssUploadRequest<T>(
    private val filePath: String,
    private val tag: Any,
    private val conf: Map<String, Any>?,
    private val bucket: String,
    private val appId: String,
    private val weiyaModule: String?,
    private val id: String = UUID.randomUUID().toString(),
    private val priority: Priority = Priority.NORMAL
) {

    enum class Priority {
        LOW, NORMAL, HIGH
    }

    @Volatile
    private var state = STATE_IDLE

    @Volatile
    private var taskQueue: OssTaskQueue? = null

    fun getId() = id

    fun getFilePath() = filePath

    fun getTag() = tag

    fun getConf() = conf

    fun getBucket() = bucket

    fun getAppId() = appId

    fun getWeiyaModule() = weiyaModule

    fun getPriority() = priority

    fun getState() = state

    fun setState(state: Int) {
        this.state = state
    }

    fun isCompleted() = state == STATE_COMPLETED

    /** The size of the local file in bytes (0 when it is missing). */
    open fun getFileSize(): Long = File(filePath).length()

    /** The queue this request was put in, null until it has been enqueued. */
    fun getTaskQueue() = taskQueue

    internal fun attachTo(queue: OssTaskQueue) {
        taskQueue = queue
    }

    /** The server's answer to this request. */
    abstract fun onResult(data: T)

    companion object {
        const val STATE_IDLE = 0
        const val STATE_QUEUED = 1
        const val STATE_STARTED = 2
        const val STATE_COMPLETED = 3
        const val STATE_FAILED = 4
    }
}
