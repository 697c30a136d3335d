/*
 * Once the base request reports an upload id through onResult, the file is split exactly once into
 * sequential chunks of at most chunkSize bytes. Each chunk is registered with a shared UploadTask
 * and then offered to the task queue. Three fields track the split: offset, remaining and
 * chunkIndex. Equality and hashing use only getId().
 */
package app.upload.chunk

import app.upload.UploadDefaults
import com.branoro.oss.internal.OssUploadRequest

/**
 * 可分片上传的OssUploadRequest
 */
class ChunkedUploadRequest(
    filePath: String,
    tag: Any,
    conf: Map<String, Any>?,
    bucket: String,
    appId: String,
    weiyaModule: String?,
    val chunkSize: Long = UploadDefaults.chunkSize(),
    priority: OssUploadRequest.Priority = OssUploadRequest.Priority.NORMAL
    )
    : OssUploadRequest<String>(filePath, tag, conf, bucket, appId, weiyaModule, priority = priority) {

    private var offset = 0L

    var uploadId: String? = null

    /** 剩余需要上传的大小*/
    private var remaining = 0L

    /**
     * Chunk numbers start at 1 and rise by one per chunk.
     */
    private var chunkIndex = 1

    private fun hasRemaining() = remaining > 0

    private fun createChunk(task: UploadTask): UploadChunk {
        val id = uploadId ?: throw IllegalStateException("UploadId can not be null")
        // The last chunk takes what is left. For example, a 10-byte file with chunkSize 4 gives
        // chunks of 4, 4 and 2 bytes at offsets 0, 4 and 8.
        val len = minOf(chunkSize, remaining)
        val chunk = UploadChunk(this, chunkIndex++, len.toInt(), id, offset, task, getFileSize())
        task.addChunk(chunk)
        remaining -= len
        offset += len
        // This returns the queue's result when a queue exists, otherwise the chunk itself.
        return getTaskQueue()?.enqueue(chunk) ?: chunk
    }

    override fun equals(other: Any?)= if (other is ChunkedUploadRequest) { this.getId() == other.getId() } else false

    override fun hashCode() = getId().hashCode()

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(if (isCompleted()) "[X] " else "[ ] ")
        sb.append(getId()).append(" ")
        sb.append(getFilePath()).append(" ")
        sb.append(getPriority()).append(" ")
        sb.append(getState())
        return sb.toString()
    }

    override fun onResult(data: String) {
        this.uploadId = data
        setState(2)
        // offset grows only while splitting, so a second onResult throws here, after storing the
        // new id and state.
        if (offset > 0L) {
            throw IllegalStateException("OssUploadRequest can be split only once")
        }
        remaining = getFileSize()

        val task = UploadTask(getFilePath(), getTag(), getConf(), getBucket(), getAppId(), getWeiyaModule(), data, getPriority())
        // An empty file leaves remaining at zero, so no chunks are created.
        while (hasRemaining()) {
            createChunk(task)
        }
    }

}
