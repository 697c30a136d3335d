/*
 * Parcelable holder of a capacity reply: error code and message, quota and used amounts, account
 * details and status. Every property is nullable and mutable.
 */
package com.drarezo.lenovo.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CapacityInfo(var errcode: Int?,
                        var quota: Long?,
                        var mobile: String?,
                        var errmsg: String?,
                        var id: Long?,
                        var used: Long?,
                        var userSlug: String?,
                        var userName: String?,
                        var email: String?,
                        var status:Int?): Parcelable
