/*
 * Parcelable value type pairing one main color string with a list of secondary color strings.
 */
package com.drarezo.lib.theme

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ThemeColor(var mainColor: String, var secondaryColor: List<String>) : Parcelable
