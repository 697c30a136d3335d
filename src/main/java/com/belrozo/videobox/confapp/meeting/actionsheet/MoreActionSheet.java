package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

/**
 * The "More" actions of the meeting window: start recording (while none runs) and the meeting's
 * settings.
 */
public class MoreActionSheet extends ZmBaseActionSheet {

    public static final int ACTION_START_RECORD = 1;
    public static final int ACTION_MEETING_SETTINGS = 2;

    @NonNull
    @Override
    protected List<ZMSimpleMenuItem> createMenuItems(@NonNull Context context) {
        List<ZMSimpleMenuItem> items = new ArrayList<>();
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr != null && !recordMgr.isCMRInProgress()) {
            items.add(new ZMSimpleMenuItem(ACTION_START_RECORD, context.getString(R.string.zm_record_btn_start_record)));
        }
        items.add(new ZMSimpleMenuItem(ACTION_MEETING_SETTINGS, context.getString(R.string.zm_btn_meeting_settings_videobox)));
        return items;
    }

    @Override
    protected void onClickAction(@NonNull FragmentActivity activity, @NonNull ZMSimpleMenuItem item) {
        if (item.getAction() == ACTION_START_RECORD) {
            RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
            if (recordMgr != null) {
                recordMgr.startCMR();
            }
        } else if (item.getAction() == ACTION_MEETING_SETTINGS) {
            InMeetingSettingsActivity.show(activity);
        }
    }
}
