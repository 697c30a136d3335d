/*
 * Models a whole card: a business id, card-wide config and an ordered list of items, with
 * constants naming the item types.
 */
package com.drarezo.im.api.model.card

import com.drarezo.im.api.model.Element

class ElementChatCardV2 : Element() {
    companion object{
        const val TYPE_TEXT = "text"
        const val TYPE_BUTTON = "button"
        const val TYPE_DIVIDER = "divider"
        const val TYPE_IMAGE = "image"
        const val TYPE_BUTTON_ARRAY = "multiButton"
    }
    /** 业务id */
    var businessId: String? = null
    var config : ElementCardConfig? = null //配置
    var elements : List<ElementCardItemV2>? = null
}
