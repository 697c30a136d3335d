package app.upload.chunk

import com.branoro.oss.internal.OssUploadRequest
import java.util.Collections

/**
 * The multipart upload of one file under its uploadId: holds the file's chunks; once they are all up,
 * the server puts them together and answers with the file's key.
 */
class UploadTask(
    filePath: String,
    tag: Any,
    conf: Map<String, Any>?,
    bucket: String,
    appId: String,
    weiyaModule: String?,
    val uploadId: String,
    priority: OssUploadRequest.Priority
) : OssUploadRequest<String>(filePath, tag, conf, bucket, appId, weiyaModule, priority = priority) {

    private val chunks: MutableList<UploadChunk> = Collections.synchronizedList(ArrayList())

    /** The file's key on the server, known once the parts have been put together. */
    var fileKey: String? = null
        private set

    fun addChunk(chunk: UploadChunk) {
        chunks.add(chunk)
    }

    override fun onResult(data: String) {
        fileKey = data
        setState(STATE_COMPLETED)
    }
}
