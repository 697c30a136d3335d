package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The bar of meeting actions in a chat; it also starts or joins a scheduled meeting.
 */
public class ChatMeetToolbar extends LinearLayout {

    public ChatMeetToolbar(Context context) {
        super(context);
    }

    public ChatMeetToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Goes into a scheduled meeting: its host starts it and the others join it, both by its number
     * (a meeting in progress is brought to the front instead).
     */
    public static boolean startOrJoinMeeting(@Nullable ZMActivity activity, @Nullable ScheduledMeetingItem item) {
        if (activity == null || item == null) {
            return false;
        }
        return ConfActivity.checkExistingCallAndJoinMeeting(activity, item.getMeetingNo(), "", "", item.getPassword());
    }
}
