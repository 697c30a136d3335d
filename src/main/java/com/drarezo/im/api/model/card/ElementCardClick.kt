/*
 * Describes where a card click leads: per-platform URLs, a unified URL, an action type with
 * free-form params, and widget identifiers, plus a free-form extra string.
 */
package com.drarezo.im.api.model.card

import com.drarezo.im.api.model.Element

open class ElementCardClick : Element() {
    var url: String?=null
    @Deprecated(message = "产品代码的 6.8.0 废弃该属性 以unionUrl字段替代")
    var iosUrl: String?=null
    @Deprecated(message = "产品代码的 6.8.0 废弃该属性 以unionUrl字段替代")
    var androidUrl: String?=null
    var pcUrl: String?=null
    var unionUrl: String?=null//通用跳转
    var actionType: String?=null
    var params: Any?=null
    var unionWidgetIdentifier: String?=null
    var pcWidgetIdentifier: String?=null
    /**
     * 扩展字段
     */
    var extra : String ? = null
}
