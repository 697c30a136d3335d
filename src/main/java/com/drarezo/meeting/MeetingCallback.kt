/*
 * Base callback whose lifecycle hooks are all empty and open, so subclasses override only what
 * they need; the onSccess and onFailed calls made by MeetingSdk come from BizCallback.
 */
package com.drarezo.meeting

import android.content.Context
import com.drarezo.meeting.internal.BizCallback

open class MeetingCallback(context: Context?, tag: String?) : BizCallback<Void>(context, tag) {
    open fun onMinimized() {}
    open fun onUnknown() {}
    open fun onInitSuccess() {}
    open fun onInitFailed(error: String) {}
    open fun onIdle() {}
    open fun onConnecting() {}
    open fun onDisconnecting() {}
    open fun inMeeting(meetingId: String?) {}
    /**
     * MeetingSdk.join calls endMeeting, not this method, when the SDK reports that leaving has
     * finished.
     */
    open fun leaveMeeting(meetingId: String?) {}
    open fun endMeeting(meetingId: String?) {}
}
