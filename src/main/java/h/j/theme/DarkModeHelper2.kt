/*
 * Reads and stores dark mode choices in the default McPreferences and applies them to activities.
 * isDarkMode picks between the system configuration and the stored selection, depending on the
 * follow-system flag; both flags default to false. setActivityNightMode only changes the given
 * activity's local night mode and stores nothing.
 */
package h.j.theme

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.drarezo.util.McPreferences

object DarkModeHelper2 {

    private const val SELECTED_KEY = "PREF_DARK_MODE_IS_SELECTED"
    private const val FOLLOW_SYS_KEY = "PREF_DARK_MODE_IS_FOLLOW_SYS"

    @JvmStatic
    fun isDarkMode(context: Context): Boolean {
        if (isFollowSystem())
            return isSystemNightMode(context)
        else
            return isSelected()
    }
    @JvmStatic
    fun isFollowSystem() =
        McPreferences.getDefault().getBoolean(FOLLOW_SYS_KEY, false)
    @JvmStatic
    fun isSelected() =
            McPreferences.getDefault().getBoolean(SELECTED_KEY, false)

    @JvmStatic
    fun setFollowSystem(follow: Boolean) {
        McPreferences.getDefault().putBoolean(FOLLOW_SYS_KEY, follow)
    }
    @JvmStatic
    fun setSelected(selected: Boolean) {
        McPreferences.getDefault().putBoolean(SELECTED_KEY, selected)
    }

    @JvmStatic
    fun setActivityNightMode(appCompatActivity: AppCompatActivity, selected: Boolean){
        val delegate = appCompatActivity.getDelegate()
        // The local mode overrides the app-wide default for this activity only.
        delegate.setLocalNightMode(
            if(selected) AppCompatDelegate.MODE_NIGHT_YES
            else AppCompatDelegate.MODE_NIGHT_NO)
    }

    // 系统深色主题
    @JvmStatic
    fun isSystemNightMode(context: Context): Boolean {
        // Masks uiMode to its night bits, so other flags in the same field are ignored.
        return (context.applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}
