package app.upload.chunk

import com.branoro.oss.internal.OssUploadRequest

/**
 * One part of a multipart upload: [len] bytes of the file from [offset], part number [index] (from 1)
 * under [uploadId]. The server answers a part with its ETag.
 */
class UploadChunk(
    val request: OssUploadRequest<*>,
    val index: Int,
    val len: Int,
    val uploadId: String,
    val offset: Long,
    val task: UploadTask,
    private val fileSize: Long
) : OssUploadRequest<String>(request.getFilePath(), request.getTag(), request.getConf(), request.getBucket(),
        request.getAppId(), request.getWeiyaModule(), "${request.getId()}#$index", request.getPriority()) {

    /** The ETag the server gave this part. */
    var eTag: String? = null
        private set

    /** The whole file's size, as it was when the file was split. */
    override fun getFileSize() = fileSize

    override fun onResult(data: String) {
        eTag = data
        setState(STATE_COMPLETED)
    }
}
