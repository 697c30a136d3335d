/*
 * Models one button in a multi-button card row: its text in several languages, colours, margins, a
 * layout weight and a click target. copyFromCardItem fills the button from an ElementCardItemV2,
 * and getLocaleText resolves the label with the same language fallback as the other card models.
 */
package com.drarezo.im.api.model.card

import android.content.Context
import android.text.TextUtils
import com.google.gson.internal.LinkedTreeMap
import com.drarezo.im.api.model.Element
import com.drarezo.util.LocaleHelper
import java.util.Locale

class ElementCardItemButton: Element() {
    //button属性
    var fColor: String? = null
    var fSize: Int? = null
    var text: String? = null
    var textJp: String? = null
    var textEn: String? = null
    var textI18n: Any? = null
    var backgroundColor: String? = null
    var borderColor: String? = null
    var marginLeft: Int? = null
    var marginRight: Int? = null
    var marginTop: Int? = null
    var marginBottom: Int? = null
    /**
     * Starts at 1, and copyFromCardItem leaves it unchanged.
     */
    var weight: Float? = 1f//默认占1
    var click: ElementCardClick? = null

    fun getLocaleText(context: Context): String? {
        // "ja_JP" or "ja" falls back to textJp, and "en_US" or "en" falls back to textEn. Any
        // other language falls back to text. The fallback is used only when the textI18n entry is
        // null or empty.
        val textMap = textI18n as LinkedTreeMap<*,*>?
        val textI18nTemp: String? = textMap?.get(LocaleHelper.getLanguage(context)) as String?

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

    /**
     * Margins and weight are not copied and keep their current values. click is assigned by
     * reference, so both objects share one ElementCardClick.
     */
    fun copyFromCardItem(cardItem: ElementCardItemV2){
        fColor = cardItem.fColor
        fSize = cardItem.fSize
        text = cardItem.text
        textJp = cardItem.textJp
        textEn = cardItem.textEn
        textI18n = cardItem.textI18n
        backgroundColor = cardItem.backgroundColor
        borderColor = cardItem.borderColor
        click = cardItem.click
    }
}
