package app.theme2

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.drarezo.util.McPreferences

/**
 * 深色模式的帮助类
 */
object DarkModeHelper2 {

    /**
     * 是否跟随系统
     */
    private const val FOLLOW_SYSTEM_KEY = "PREF_DARK_MODE_IS_FOLLOW_SYS"

    /**
     * 手动设置深色模式 true 深色模式 false 正常模式
     */
    private const val SELECTED_KEY = "PREF_DARK_MODE_IS_SELECTED"

    /**
     * 是否是深色模式
     * @param context Context
     * @return Boolean  true 深色模式 false 正常模式
     */
    @JvmStatic
    fun isDarkMode(context: Context): Boolean {
        // Follow-system takes precedence. The manual choice is ignored while it is on, but it
        // stays stored for when it is turned off.
        return if (isFollowSystem()) {
            isSystemNightMode(context)
        } else {
            isDarkSelected()
        }
    }

    /**
     * 是否跟随系统的，控制以系统的还是手动的
     * @return Boolean  true 跟随系统 false 手动控制
     */
    @JvmStatic
    fun isFollowSystem(): Boolean {
        // Defaults to false, so with nothing stored the app uses manual control.
        return McPreferences.getDefault().getBoolean(FOLLOW_SYSTEM_KEY, false)
    }

    /**
     * 手动控制的，是否选中了深色模式
     * @return Boolean
     */
    @JvmStatic
    fun isDarkSelected(): Boolean {
        // Defaults to false, so with nothing stored the result is the normal mode.
        return McPreferences.getDefault().getBoolean(SELECTED_KEY, false)
    }

    /**
     * 获取系统深色模式开关状态
     * @param context Context
     * @return Boolean true:深色模式 false:非深色模式
     */
    @JvmStatic
    fun isSystemNightMode(context: Context): Boolean {
        return (context.applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * 设置AppCompatActivity深色模式
     *
     * @param appCompatActivity AppCompatActivity
     * @param isDarkMode Boolean true:深色模式(MODE_NIGHT_YES) false:非深色模式(MODE_NIGHT_NO)
     */
    @JvmStatic
    fun setActivityNightMode(appCompatActivity: AppCompatActivity, isDarkMode: Boolean) {
        // This changes only this activity's delegate, not the app-wide default night mode.
        appCompatActivity.delegate.localNightMode = if (isDarkMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
    }

    /**
     * 设置是否跟随系统的，控制以系统的还是手动的
     *
     * @param value true 跟随系统 false 手动控制
     */
    @JvmStatic
    fun setFollowSystem(value: Boolean) {
        McPreferences.getDefault().putBoolean(FOLLOW_SYSTEM_KEY, value)
    }

    /**
     * 手动控制的，是否选中了深色模式
     * @param value true 选择了深色模式 false 选择了默认模式
     */
    @JvmStatic
    fun setDarkSelected(value: Boolean) {
        McPreferences.getDefault().putBoolean(SELECTED_KEY, value)
    }

}
