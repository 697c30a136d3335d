/*
 * Serializable set of options for joining or starting a meeting. MeetingSdk.join reads meetingId,
 * password and displayName from it and also passes the whole object to BizSdk.startMeeting. By
 * default video, audio and invites are all turned off.
 */
package com.drarezo.meeting

import java.io.Serializable
import java.util.ArrayList

class MeetingParams: Serializable{
    /**
     * Lists the fields only up to joinUrl, so zak, uniqueId and the later flags do not appear in
     * the output.
     */
    override fun toString(): String {
        return "MeetingParams(meetingId=$meetingId, displayName=$displayName, noVideo=$noVideo, noAudio=$noAudio, password=$password, noInvite=$noInvite, noChat=$noChat, checkInMeeting=$checkInMeeting, checkWifiConnected=$checkWifiConnected, mxMeetingId=$mxMeetingId, selectUids=$selectUids, action=$action, startEntiy=$startEntiy, joinUrl=$joinUrl)"
    }
    /**
     * 【必填】会议ID，字符串类型
     */
    var meetingId: String? = null

    /**
     * 【必填】昵称
     *
     */
    var displayName: String? = null

    /**
     * 【可选】入会时是否关闭视频
     */
    var noVideo = true

    /**
     * 【可选】入会时是否关闭麦克风
     */
    var noAudio = true

    /**
     * 【可选】加入会议的密码
     *
     */
    var password: String? = null

    /**
     * 【可选】是否禁止邀请
     *
     */
    var noInvite = true

    /**
     * 【可选】是否关闭文字聊天
     *
     */
    var noChat = false

    /**
     * 【可选】是否检查已在会中
     *
     */
    var checkInMeeting = false

    /**
     * 【可选】是否wifi连接
     *
     */
    var checkWifiConnected = false

    var mxMeetingId: String? = null
    var selectUids: ArrayList<String>? = null

    /**
     * 【可选】操作类型，默认 0
     */
    var action = 0

    /**
     * 主持人入会返回
     */
    var startEntiy: StartEntity? = null

    class StartEntity: Serializable{
        override fun toString(): String {
            return "StartEntity(sid=$sid, toUid=$toUid, groupId=$groupId)"
        }
        var sid: String? = null

        var toUid: String? = null

        var groupId: String? = null// 创建群聊小会时使用
    }

    /**
     * 外部可以传一个url，sdk内部解析
     */
    var joinUrl: String? = null

    /**
     * Unlike the other optional strings, this starts as an empty string, not null.
     */
    var zak: String? = ""

    /**
     * Set once from wall-clock milliseconds when the object is built, so two instances made in the
     * same millisecond share a value. Java deserialization restores the stored value instead of
     * making a new one.
     */
    val uniqueId: String = System.currentTimeMillis().toString()

    /**
     * 快捷入会
     */
    var lowVersion: Boolean = false

    /**
     * 免密入会
     */
    var guestLogin = false
    var wrapErrorMsg = false

    var needThrottle = false
}
