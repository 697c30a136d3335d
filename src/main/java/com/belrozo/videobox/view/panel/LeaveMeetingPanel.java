package com.belrozo.videobox.view.panel;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil2;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.util.BizCenterPortTool;
import com.mobile.boe.R;

/**
 * The choices of leaving the meeting: leave it, and for its host also end it for everybody.
 */
public class LeaveMeetingPanel extends LinearLayout {

    public LeaveMeetingPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        Button leave = new Button(context);
        leave.setText(R.string.zm_btn_leave_meeting_videobox);
        leave.setOnClickListener(v -> leave(false));
        addView(leave);
        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me != null && me.isHost()) {
            Button end = new Button(context);
            end.setText(R.string.zm_btn_end_meeting_videobox);
            end.setOnClickListener(v -> leave(true));
            addView(end);
        }
    }

    /**
     * Leaves the meeting; ending it for all first takes everybody else out. An app that listens to
     * the window's buttons is told of the end button (65553) instead, and ends the meeting itself.
     */
    private void leave(boolean endForAll) {
        BizAVManage app = BizCenterPortTool.getInstance().getManage();
        if (endForAll && app != null && app.getBizViedeoClickListener() != null) {
            app.getBizViedeoClickListener().onMeetingViewClickListener(65553);
            return;
        }
        if (endForAll) {
            ConfMgr.getInstance().endConference();
        }
        Context context = getContext();
        if (context instanceof ConfActivity) {
            MeetingUtil2.leaveMeeting((ConfActivity) context);
        } else {
            ConfMgr.getInstance().leaveConference();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
