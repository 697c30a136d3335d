package com.drarezo.im.api.model

/**
 * 拆红包提示: who opened whose red packet.
 */
class ElementSplitLucyMoney : Element() {
    /** 红包id **/
    var rid: String? = null
    /** 红包所在会话 **/
    var sid: String? = null
    var uid: String? = null
    /** 发红包的人 **/
    var sendToId: String? = null
    var sendToName: String? = null
    /** 拆红包的人 **/
    var splitId: String? = null
    var splitName: String? = null
}
