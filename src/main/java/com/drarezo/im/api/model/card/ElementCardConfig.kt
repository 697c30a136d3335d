/*
 * Holds card-wide settings: a code, a title in several languages, a click target and update flags.
 * getLocaleText picks the title for the current language and prefers the titleI18n entry over the
 * fixed per-language fields.
 */
package com.drarezo.im.api.model.card

import android.content.Context
import android.text.TextUtils
import com.google.gson.internal.LinkedTreeMap
import com.drarezo.im.api.model.Element
import com.drarezo.util.LocaleHelper
import java.util.Locale

class ElementCardConfig : Element() {
    var code: String? = null
    var title: String? = null
    var titleEn: String? = null
    var titleJp: String? = null
    var titleI18n: Any? = null
    var click: ElementCardClick? = null
    var enableUpdate: Boolean? = null
    var updateMulti: Boolean? = null

    fun getLocaleText(context: Context): String? {
        // titleI18n must be null or a Gson LinkedTreeMap with String values, or the casts throw.
        // Example: language "ja" with map {"ja": ""} counts as empty, so titleJp is returned.
        val titleMap = titleI18n as LinkedTreeMap<*,*>?
        val titleI18nTemp: String? = titleMap?.get(LocaleHelper.getLanguage(context)) as String?

        return when (LocaleHelper.getLanguage(context)) {

            "ja_JP",
            Locale.JAPAN.language -> {
                if(TextUtils.isEmpty(titleI18nTemp)) titleJp else titleI18nTemp
            }
            "en_US",
            Locale.US.language -> {
                if(TextUtils.isEmpty(titleI18nTemp)) titleEn else titleI18nTemp
            }
            else -> if(!TextUtils.isEmpty(titleI18nTemp)) titleI18nTemp else title
        }
    }
}
