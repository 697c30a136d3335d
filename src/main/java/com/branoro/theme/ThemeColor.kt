/*
 * Parcelable holder for one main color and a mutable list of secondary colors.
 */
package com.branoro.theme

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ThemeColor(
        var mainColor: String,
        var secondaryColor: MutableList<String>
) : Parcelable
