/*
 * Shows a small recording-control dialog that offers pause or resume, plus stop, for the meeting
 * recording. createRecordControlView asks RecordMgr whether the recording is paused and shows only
 * the matching pause or resume button, while stop is always offered. Every click runs its action
 * through MeetingUtil2, or for stop opens the confirmation from StopRecordDialogUtil, and then
 * closes the dialog through finishFragment.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.dialog.StopRecordDialogUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtil2;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class RecordControlDialogFragment extends ZMDialogFragment implements View.OnClickListener {
    public View pauseButton;
    public View stopButton;
    public View resumeButton;

    /**
     * Creates the dialog with an empty arguments bundle and shows it under the class-name tag; the
     * fragment is returned to the caller.
     */
    public static RecordControlDialogFragment showDialog(FragmentManager fragmentManager) {
        RecordControlDialogFragment fragment = new RecordControlDialogFragment();
        fragment.setArguments(new Bundle());
        fragment.show(fragmentManager, RecordControlDialogFragment.class.getName());
        return fragment;
    }

    @Override
    public void dismiss() {
        // Routed through finishFragment(true) rather than the default dismissal.
        finishFragment(true);
    }

    @Override
    public void onClick(@NonNull View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnPauseRecord) {
            MeetingUtil2.pauseRecord();
        } else if (id == R.id.btnStopRecord) {
            // The cast assumes the host activity is a ZMActivity; with no activity attached, the
            // stop confirmation is skipped.
            ZMActivity zmActivity = (ZMActivity) getActivity();
            if (zmActivity != null) {
                StopRecordDialogUtil.showStopRecordDialog(zmActivity);
            }
        } else if (id == R.id.btnResumeRecord) {
            MeetingUtil2.resumeRecord();
        }
        // Runs after every click, including the one that opened the stop confirmation, so this
        // dialog closes in each case.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
                .setCancelable(true);

        View view = createRecordControlView();

        return builder.setView(view)
                .setTheme(R.style.ZMDialog_Material_Transparent)
                .create();
    }

    private View createRecordControlView() {
        // The themed wrapper gives the inflated buttons the Material dialog look, while the dialog
        // window itself uses the transparent theme.
        Context ctx = new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material);
        View view = View.inflate(ctx, R.layout.zm_record_control, null);
        pauseButton = view.findViewById(R.id.btnPauseRecord);
        stopButton = view.findViewById(R.id.btnStopRecord);
        resumeButton = view.findViewById(R.id.btnResumeRecord);

        ConfMgr confMgr = ConfMgr.getInstance();
        RecordMgr recordMgr = confMgr.getRecordMgr();
        // A missing RecordMgr is treated as not paused, so pause is shown; only the visible one of
        // pause and resume gets the click listener.
        if (recordMgr != null && recordMgr.isCMRPaused()) {
            pauseButton.setVisibility(View.GONE);
            resumeButton.setVisibility(View.VISIBLE);
            resumeButton.setOnClickListener(this);
        } else {
            pauseButton.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.GONE);
            pauseButton.setOnClickListener(this);
        }
        stopButton.setOnClickListener(this);
        return view;
    }

}
