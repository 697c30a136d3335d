package com.drarezo.meeting.listener

import com.dalvidor.avlibrary.AVMeetingStatus

/**
 * 可选外部监听
 */
interface BizModuleListener {
    /**
     *  初始化成功
     */
    fun onInitSDKSuccess(){}

    /**
     *  进会成功(统一处理一下，双方回调到底是哪个会发生)
     */
    fun onLoginSuccess() {}
    /**
     *  进会失败
     */
    fun onLoginFailed(msg: String) {}

    /**
     *  离会完毕
     */
    fun onMeetingLeaveComplete(ret: Long) {}

    /**
     *  会议状态变化
     */
    fun onMeetingStatusChange(meetingStatus: AVMeetingStatus?, errorCode: Int, internalErrorCode: Int) {}

    /**
     *  错误回调
     */
    fun onError(errMsg: String?) {}
}
