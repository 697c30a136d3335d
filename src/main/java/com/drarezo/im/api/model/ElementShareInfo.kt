package com.drarezo.im.api.model

import com.google.gson.annotations.JsonAdapter
import com.drarezo.util.AllToStringTypeAdapter

/**
 * Fields are nullable since any may be absent; shareRange keeps "0", the whole group, when
 * missing.
 */
class ElementShareInfo : Element() {

    /** 分享类型 **/
    var action: String? = null  //adv:原生；human:工作圈相关功能(待办，日程等)
    /** 分享插件类型 **/
    var actionType: String? = null
    /** 标题 **/
    var title: String? = null
    /** 副标题 **/
    var subTitle: String? = null
    /** 预览图像 **/
    var imageUrl: String? = null
    /** 分享链接 **/
    var url: String? = null
    /** 分享页面标题 **/
    var sharePageTitle: String? = null

    /** 机器人发送id **/
    var sendJid: String? = null
    /** 分享微件id **/
    var widgetId: String? = null
    /** 分享微件额外数据 **/
    @JsonAdapter(AllToStringTypeAdapter::class)
    var widgetExtra: String? = null//json string
    /** 分享id **/
    var sid: String? = null
    /** 分享范围：0 群全员；1 部分可见 **/
    var shareRange: String = "0"//分享范围:0群全员，1部分可见
}
