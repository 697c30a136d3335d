/*
 * Decides whether dark mode applies by combining two stored boolean preferences with the device's
 * night-mode configuration, and applies a chosen mode to one activity. The follow-system flag
 * wins: when it is set, the stored selection is ignored and the system uiMode decides; otherwise
 * the stored selection decides.
 */
package com.branoro.commonui.util

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.drarezo.util.McPreferences

import kotlin.jvm.JvmStatic

object DarkModeHelper {

    const val PREF_DARK_MODE_IS_FOLLOW_SYS = "PREF_DARK_MODE_IS_FOLLOW_SYS"

    const val PREF_DARK_MODE_IS_SELECTED = "PREF_DARK_MODE_IS_SELECTED"

    @JvmStatic
    fun isDarkModeInConfig(context: Context) =
        if (isDarkModeIsFollowSystem()) isSystemDarkMode(context) else isDarkModeIsSelected()

    @JvmStatic
    fun isDarkModeIsFollowSystem() =
        McPreferences.getDefault().getBoolean(PREF_DARK_MODE_IS_FOLLOW_SYS, false)

    @JvmStatic
    fun isDarkModeIsSelected() =
        McPreferences.getDefault().getBoolean(PREF_DARK_MODE_IS_SELECTED, false)

    @JvmStatic
    fun isSystemDarkMode(context: Context) =
        (context.applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun setActivityDarkMode(appCompatActivity: AppCompatActivity, isDark: Boolean) {
        appCompatActivity.delegate.localNightMode =
            if (isDark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
    }

    @JvmStatic
    fun setDarkModeIsFollowSystem(isFollow: Boolean) {
        McPreferences.getDefault().putBoolean(PREF_DARK_MODE_IS_FOLLOW_SYS, isFollow)
    }

    @JvmStatic
    fun setDarkModeIsSelected(isSelected: Boolean) {
        McPreferences.getDefault().putBoolean(PREF_DARK_MODE_IS_SELECTED, isSelected)
    }

}
