/*
 * Decides whether the app is dark from two flags in McPreferences' default store: when the
 * follow-system flag is set the system night bit decides, otherwise the saved user choice does.
 * Setters write those flags; setActivityNightMode applies a choice to one activity through its
 * AppCompat delegate, and the top-level functions forward to the object.
 */
package app.darkmode

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.drarezo.util.McPreferences

object DarkMode {

    private const val followSysKey = "PREF_DARK_MODE_IS_FOLLOW_SYS"
    private const val selectedKey = "PREF_DARK_MODE_IS_SELECTED"

    /**
     * Both flags read false when nothing is stored, so a fresh install reports light.
     */
    @JvmStatic
    fun isDarkMode(context: Context) = if (isFollowSystem()) isSystemNightMode(context) else isSelectedDark()

    @JvmStatic
    fun isFollowSystem(): Boolean = McPreferences.getDefault().getBoolean(followSysKey, false)

    @JvmStatic
    fun setFollowSystem(isFollow: Boolean) {
        McPreferences.getDefault().putBoolean(followSysKey, isFollow)
    }

    @JvmStatic
    fun isSelectedDark(): Boolean = McPreferences.getDefault().getBoolean(selectedKey, false)

    @JvmStatic
    fun setSelectedDark(isSelected: Boolean) {
        McPreferences.getDefault().putBoolean(selectedKey, isSelected)
    }

    /**
     * Compares only the night bits of uiMode, taken from the application context's configuration
     * rather than the one passed in.
     */
    @JvmStatic
    fun isSystemNightMode(context: Context) =
        (context.applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * 只修改当前 activity 的夜间模式
     */
    @JvmStatic
    fun setActivityNightMode(appCompatActivity: AppCompatActivity, isNight: Boolean) {
        val localNightMode = if (isNight) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        appCompatActivity.delegate.localNightMode = localNightMode
    }
}

/** Top-level forms of DarkMode's functions (Java: DarkModeKt). */
fun isDarkMode(context: Context): Boolean = DarkMode.isDarkMode(context)

/** Same as isDarkMode. */
fun isNightMode(context: Context): Boolean = DarkMode.isDarkMode(context)

fun setActivityNightMode(appCompatActivity: AppCompatActivity, isNight: Boolean) =
    DarkMode.setActivityNightMode(appCompatActivity, isNight)
