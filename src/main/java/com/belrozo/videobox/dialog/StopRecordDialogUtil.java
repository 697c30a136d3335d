package com.belrozo.videobox.dialog;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks before the meeting's cloud recording is stopped.
 */
public final class StopRecordDialogUtil {

    private StopRecordDialogUtil() {
    }

    public static void showStopRecordDialog(ZMActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ZMAlertDialog.Builder(activity).setMessage(R.string.zm_msg_stop_record_confirm)
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> {
                    RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
                    if (recordMgr != null) {
                        recordMgr.stopCMR();
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null).show();
    }
}
