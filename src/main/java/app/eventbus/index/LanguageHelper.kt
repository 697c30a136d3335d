/*
 * Maps the app's stored locale to a display name using two string array resources, names and
 * values, which must have the same length and order. normalizeLocale turns short or hyphenated
 * tags into the underscore form before the lookup.
 */
package app.eventbus.index

import android.content.Context
import android.text.TextUtils
import com.drarezo.util.LocaleHelper
import com.mobile.boe.R

/**
 * 语言相关 方法 类
 */
object LanguageHelper {

    // 返回语言名称
    @JvmStatic
    fun getLanguageNames(context: Context): Array<String> {
        return context.resources.getStringArray(R.array.languages)
    }

    // 返回语言值
    @JvmStatic
    fun getLanguageValues(context: Context): Array<String> {
        return context.resources.getStringArray(R.array.languages_value)
    }

    @JvmStatic
    fun getLanguageName(context: Context): String {
        val languages = getLanguageNames(context)
        val languagesValue = getLanguageValues(context)
        var locale = LocaleHelper.getLanguage(context)
        locale = normalizeLocale(locale)
        var index = 0
        // Scans every value; the last match wins, and when none matches index stays 0, so the
        // first name is returned.
        for ((i,l) in languagesValue.withIndex()){
            if (TextUtils.equals(l, locale)){
                index = i
            }
        }
        return languages[index]
    }

    @JvmStatic
    fun normalizeLocale(locale:String?): String{
        // -- app zh-CN en-US ja zh_CN en_US ja_JP
        var validLocale = locale
        // For example en or en-US becomes en_US and zh-CN becomes zh_CN; a null tag also ends as
        // en_US.
        if (TextUtils.equals(locale,"en") || TextUtils.equals(locale,"en-US")) {
            validLocale = "en_US"
        } else if (TextUtils.equals(locale,"zh") || TextUtils.equals(locale,"zh-CN")) {
            validLocale = "zh_CN"
        } else if (TextUtils.equals(locale,"ja") || TextUtils.equals(locale,"ja-JP")) {
            validLocale = "ja_JP"
        }

        // other tags pass through unchanged; only an empty one falls back to en_US
        return if (validLocale.isNullOrEmpty()) "en_US" else validLocale
    }
}
