/*
 * Mutable description of one chunk: its file location, upload id and chunk hash.
 */
package com.drarezo.lenovo.http

class UploadChunksVo {
    var fileName: String? = null
    var groupSign: Int? = null
    var path: String? = null
    var pathType: String? = null
    var uploadId: String? = null
    var chunkHash: String? = null
}
