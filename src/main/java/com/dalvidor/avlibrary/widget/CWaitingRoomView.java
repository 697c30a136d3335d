package com.dalvidor.avlibrary.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.confapp.ConfMgr;
import com.mobile.boe.R;

/**
 * Shown over the meeting window while I wait in the waiting room for the host to let me in: the
 * meeting's topic and the wait.
 */
public class CWaitingRoomView extends LinearLayout {

    private final TextView mTxtTopic;
    private final TextView mTxtMessage;

    public CWaitingRoomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFFFFF);
        mTxtTopic = new TextView(context);
        mTxtMessage = new TextView(context);
        mTxtMessage.setText(R.string.zm_msg_waiting_room_videobox);
        addView(mTxtTopic);
        addView(mTxtMessage);
    }

    /** Shows the meeting's topic as it stands now. */
    public void updateData() {
        String topic = ConfMgr.getInstance().getMeetingTopic();
        mTxtTopic.setText(topic == null ? "" : topic);
    }
}
