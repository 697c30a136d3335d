/*
 * Parcelable request for needUploadChunks: file name, location fields and the list of chunk
 * hashes.
 */
package com.drarezo.lenovo.http

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class NeedUploadChunksVo : Parcelable {
    var fileName: String? = null
    var groupSign: Int? = null
    var path: String? = null
    var pathType: String? = null
    var teamId: String? = null
    var chunkHashes: MutableList<String>? = null
}
