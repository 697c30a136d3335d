/*
 * Parcelable, all-nullable holder of a chunk-upload reply: error fields, path, upload_id and a
 * needed_block string list.
 */
package com.drarezo.lenovo.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class NeedUploadChunkInfo(var errcode: Int?,
                               var path: String?,
                               var upload_id: String?,
                               var errmsg: String?,
                               var needed_block: MutableList<String>?):Parcelable
