/*
 * Parcelable push notification or message payload, carried as a broadcast extra to
 * UnifiedPushReceiver.
 */
package com.drarezo.push.core

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UnifiedPushMsg(
    val notifyId: Int,
    val title: String?,
    val content: String?,
    val msg: String?,
    val extraMsg: String?,
    val keyValue: Map<String, String>?
) : Parcelable
