/*
 * Uses one item class for every card element kind, with field blocks for divider, image, text,
 * button row and common layout. type holds the kind as a string, and ElementChatCardV2 declares
 * text, button, divider, image and multiButton as names. getLocaleText resolves the item's text
 * from the textI18n map or the fixed per-language fields.
 */
package com.drarezo.im.api.model.card

import android.content.Context
import android.text.TextUtils
import com.google.gson.internal.LinkedTreeMap
import com.drarezo.im.api.model.Element
import com.drarezo.util.LocaleHelper
import java.util.Locale

class ElementCardItemV2 : Element() {
    //divider
    var color : String? = null
    var line: Int? = null//条数
    var height: Float? = null//dp
    //image
    var src: String? = null
    var width: Int? = null
    var mode: Int? = null
    var whRatio: Float? = null
    var lineNumber: Int? = null
    //text
    var text: String? = null
    var textJp: String? = null
    var textEn: String? = null
    var textI18n: Any? = null
    var fColor: String? = null
    var fSize: Int? = null
    var bold: Int? = null
    var underline: Int? = null//	下划线
    var italic: Int? = null//斜体
    var textAlignment: Int? = null
    //button
    var btn: List<ElementCardItemButton>? = null
    var backgroundColor: String? = null
    var borderColor: String? = null
    var cornerRadius: Int? = null
    //通用
    var marginLeft: Int? = null
    var marginRight: Int? = null
    var marginTop: Int? = null
    var marginBottom: Int? = null
    var align: String? = null
    var type: String? = null
    var icon: String? = null

    var code: String? = null//扩展
    var click: ElementCardClick? = null


    fun getLocaleText(context: Context): String? {
        // Example: with language "en_US" and textI18n {"en_US": "Open"}, the result is "Open". If
        // that entry is missing, textEn is returned. With language "fr" and no entry, text is
        // returned.
        val textI18nMap = textI18n as LinkedTreeMap<*,*>?
        val textI18nTemp: String? = textI18nMap?.get(LocaleHelper.getLanguage(context)) as String?
        return when (LocaleHelper.getLanguage(context)) {

            "ja_JP",
            Locale.JAPAN.language -> {
                if(TextUtils.isEmpty(textI18nTemp)) textJp else textI18nTemp
            }
            "en_US",
            Locale.US.language -> {
                if(TextUtils.isEmpty(textI18nTemp)) textEn else textI18nTemp
            }
            else -> if(!TextUtils.isEmpty(textI18nTemp)) textI18nTemp else text
        }
    }
}
