/*
 * Stores two dark-mode preferences, one for following the system and one for the user's own
 * choice. isDarkMode resolves them into a single answer, and setNightMode applies an answer to one
 * activity. Both flags default to false, so with nothing stored, isDarkMode returns false.
 */
package app.theme

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.drarezo.util.McPreferences

object DarkModeHelper2 {
    const val KEY_FOLLOW_SYS = "PREF_DARK_MODE_IS_FOLLOW_SYS"
    const val KEY_SELECTED_DARK = "PREF_DARK_MODE_IS_SELECTED"

    @JvmStatic
    fun isFollowSys(): Boolean {
        return McPreferences.default.getBoolean(KEY_FOLLOW_SYS, false)
    }

    @JvmStatic
    fun setFollowSys(boolean: Boolean) {
        McPreferences.default.putBoolean(KEY_FOLLOW_SYS, boolean)
    }

    @JvmStatic
    fun isSystemNightMode(context: Context): Boolean {
        // UI_MODE_NIGHT_MASK keeps only the night bits of uiMode, so the result is true only for
        // UI_MODE_NIGHT_YES; NO and UNDEFINED both give false. The application context's
        // configuration is read, not that of any activity.
        return (context.applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    @JvmStatic
    fun isSelectedDark(): Boolean {
        return McPreferences.default.getBoolean(KEY_SELECTED_DARK, false)
    }

    @JvmStatic
    fun setSelectedDark(boolean: Boolean) {
        McPreferences.default.putBoolean(KEY_SELECTED_DARK, boolean)
    }

    @JvmStatic
    fun isDarkMode(context: Context): Boolean {
        // While following the system, the stored dark-mode choice is ignored but kept, so it takes
        // effect again once following is turned off.
        return if (isFollowSys()) {
            isSystemNightMode(context)
        } else {
            isSelectedDark()
        }
    }

    @JvmStatic
    fun setNightMode(activity: AppCompatActivity, isDarkMode: Boolean) {
        // localNightMode changes only this activity's delegate and leaves the app-wide default
        // night mode untouched.
        activity.delegate.localNightMode =
            if (isDarkMode) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
    }

}
