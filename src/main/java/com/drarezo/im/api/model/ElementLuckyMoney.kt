package com.drarezo.im.api.model

/**
 * 红包消息.
 */
class ElementLuckyMoney : Element() {
    /** 红包id (the unpack screen reads it as a number) **/
    var rid: Int = 0
    /** 发送记录id **/
    var sendRecordId: Int = 0
    /** 发红包的人 **/
    var sendId: String? = null
    /** 祝福语 **/
    var message: String? = null
    /** 封面 **/
    var coverUrl: String? = null
    /** 聊天气泡的图片 (the picture the message bubble shows) **/
    var bubbleUrl: String? = null
    /** 红包类型 **/
    var lmType: Int = 0
    /** 红包状态 **/
    var state: Int = 0
}
