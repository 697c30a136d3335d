package com.drarezo.meeting.listener

/**
 * 消息透传回调
 */
interface IBizNotifyCallBack {
    /**
     *  AV消息处理
     */
    fun onGroupAV(group: String, type: String?, data: String?){}

    /**
     *  AV之外消息透出
     */
    fun onElseNotify(data: String?){}
}
