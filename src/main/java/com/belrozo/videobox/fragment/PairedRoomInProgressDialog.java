/*
 * Shows a dialog saying the paired room is already in a meeting, with its room name and buttons to
 * cancel or to join in companion mode. show() adds it under its class-name tag, which is also the
 * tag dismissFrom() uses to find it. refreshUI() runs from onViewCreated, onResume and
 * dismissFrom. It reads the paired-room state from ZmZRMgr and either updates the name or
 * dismisses the dialog. It does nothing until all three views are looked up, so views must be set
 * up before a refresh can take effect.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class PairedRoomInProgressDialog extends ZMDialogFragment implements View.OnClickListener {
    public static final String WAITING_TAG = PairedRoomInProgressDialog.class.getName() + ".waiting";

    public static final String LOG_TAG = "ZMPairedRoomInProgressDialog";
    public NBSTraceUnit _nbs_trace;
    /**
     * Stays null if the inflated layout has no view with that id; refreshUI() then never proceeds.
     */
    @Nullable
    public View cancelButton;
    @Nullable
    public View joinButton;
    public TextView roomNameView;

    public ZmZRMgr.SimpleZRMgrListener pairedRoomListener;

    public static void show(@NonNull FragmentManager fragmentManager) {
        // Adds nothing when ZMDialogFragment.shouldShow rejects the class-name tag, the same tag
        // that dismissFrom() later looks up.
        if (!ZMDialogFragment.shouldShow(fragmentManager, PairedRoomInProgressDialog.class.getName(), null)) {
            return;
        }
        // The bundle is empty: the dialog keeps no arguments and reads all of its state from
        // ZmZRMgr on each refresh.
        Bundle args = new Bundle();
        PairedRoomInProgressDialog fragment = new PairedRoomInProgressDialog();
        fragment.setArguments(args);
        fragment.setCancelable(true);
        // showNow commits at once, so a dismissFrom() call right after this can already find the
        // fragment by its tag.
        fragment.showNow(fragmentManager, PairedRoomInProgressDialog.class.getName());
    }

    // Refreshes a shown dialog, which dismisses itself once the paired room is gone or no longer in a meeting.
    public static void dismissFrom(@NonNull FragmentManager fragmentManager) {
        // Any exception from the tag lookup, the cast or the refresh is swallowed, so the caller
        // is never interrupted.
        try {
            PairedRoomInProgressDialog frag = (PairedRoomInProgressDialog) fragmentManager.findFragmentByTag(PairedRoomInProgressDialog.class.getName());
            if (frag != null) {
                frag.refreshUI();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Both buttons close the dialog; the join button also hands off to ZmZRMgr after
        // dismissing.
        if (id == R.id.zm_btn_cancel) {
            dismiss();
        } else if (id == R.id.zm_btn_join_in_companion) {
            dismiss();
            ZmZRMgr.getInstance().joinMeetingBySpecialMode();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PairedRoomInProgressDialog.class.getName());
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called here and not
        // in onStart.
        setStyle(STYLE_NORMAL, R.style.ZMBottomDialogStyle);
        NBSFragmentSession.fragmentOnCreateEnd(PairedRoomInProgressDialog.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PairedRoomInProgressDialog.class.getName(), "com.belrozo.videobox.fragment.ej", container);
        View view = inflater.inflate(R.layout.zm_paired_room_in_progress_dialog, container, false);

        // Only the name view is set here; the buttons are found in onViewCreated, so a refresh
        // before then sees the views as not ready.
        roomNameView = view.findViewById(R.id.zm_tv_room_name);
        NBSFragmentSession.fragmentOnCreateViewEnd(PairedRoomInProgressDialog.class.getName(), "com.belrozo.videobox.fragment.ej");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PairedRoomInProgressDialog.class.getName(), "com.belrozo.videobox.fragment.ej");
        super.onResume();
        // Re-checks the room state on every resume, since the room may have left its meeting while
        // the dialog was paused.
        refreshUI();
        NBSFragmentSession.fragmentSessionResumeEnd(PairedRoomInProgressDialog.class.getName(), "com.belrozo.videobox.fragment.ej");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PairedRoomInProgressDialog.class.getName(), "com.belrozo.videobox.fragment.ej", this);
        super.onStart();
        Context context = getContext();
        if (context != null) {
            // The flag is true only in landscape outside multi-window; for example, a phone in
            // portrait passes false.
            ZmUIUtils.adjustWindow(getDialog(), !ZmUIUtils.isPortraitMode(context) && !ZmUIUtils.isInMultiWindowMode(context));
        }
        NBSFragmentSession.fragmentStartEnd(PairedRoomInProgressDialog.class.getName(), "com.belrozo.videobox.fragment.ej");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton = view.findViewById(R.id.zm_btn_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        joinButton = view.findViewById(R.id.zm_btn_join_in_companion);
        if (joinButton != null) {
            joinButton.setOnClickListener(this);
        }

        // This is the first refresh that can pass the readiness check, because all three views are
        // now assigned.
        refreshUI();
    }

    private void refreshUI() {
        ZMLog.i(LOG_TAG, "refreshUI: ");
        // Returns without dismissing, so an early dismissFrom() leaves the dialog open until a
        // later refresh.
        if (!areViewsReady()) {
            return;
        }
        // Two cases close the dialog: there is no paired room, or the room is not in a meeting.
        // Only when neither holds is the name shown.
        ZmZRMgr.PairedRoomInfo roomInfo = ZmZRMgr.getInstance().getPairedZRInfo();
        if (roomInfo == null) {
            dismiss();
            return;
        }
        if (!ZmZRMgr.getInstance().isRoomInMeeting()) {
            dismiss();
            return;
        }
        roomNameView.setText(roomInfo.getName());
    }

    private boolean areViewsReady() {
        // True only when both buttons and the name view have all been found.
        return !(cancelButton == null || joinButton == null || roomNameView == null);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PairedRoomInProgressDialog.class.getName(), this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PairedRoomInProgressDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
