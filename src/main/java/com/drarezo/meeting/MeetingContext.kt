/*
 * Contract the host app implements so the meeting SDK can get an Android context, user identity,
 * tokens and SDK keys, and can hand UI work back to the host, such as loading profiles, permission
 * dialogs, chats and invitations. MeetingSdk.onCreate stores one implementation, and MeetingSdk's
 * helpers read through it.
 */
package com.drarezo.meeting

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager

interface MeetingContext {
    fun context(): Context

    /**
     * MeetingSdk.androidContext() reads context(), not this nullable method.
     */
    fun androidContext(): Context?

    fun uid(): String?

    /** = sdk channel*/
    fun bizChannelId(): String?

    /** auth */
    fun accessToken(): String?

    /** = display name */
    fun displayName(): String?

    /** single chat */
    @Deprecated("singleChat")
    fun singleChat(toUid: String, meetingId: String)

    /** group chat */
    @Deprecated("groupChat")
    fun groupChat(groupId: String, meetingId: String)

    fun loadProfile(textView: TextView, message: Any)

    fun loadProfile(imageView: ImageView, message: Any)

    fun showPermissionSettingDialog(fragmentManager: FragmentManager, permission: String)

 fun minimizedMeeting(meetingId: String?)

    fun zhuMuSdkKey(): String?

    fun zhuMuSdkSecret(): String?

    fun bizSdkKey(): String?

    fun neAppkey(): String?

    fun bizServiceUrl(): String?

    fun inviteOther(meetingId: String?, mxMeetingId: String?)

    fun endMeeting(meetingId: String)
}
