/*
 * Shows a time-zone list and returns the chosen zone name to the launching screen.
 * showTimeZonePicker opens it inside SimpleActivity for a result. The list view reports a pick
 * through onSelected, which returns RESULT_OK with the name in an Intent. The back button returns
 * RESULT_OK with no data. When shown as a dialog, finishing only dismisses it and no result is
 * set. The lifecycle overrides only add tracing around the superclass calls.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.utils.AppUiUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.TimeZoneListView;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class TimeZonePickerFragment extends ZMDialogFragment implements View.OnClickListener,
        TimeZoneListView.Listener {

    /**
     * Extra key under which callers read the chosen zone name from the result Intent.
     */
    public static final String TIME_ZONE_NAME_KEY = "time_zone_selected_name";

    public NBSTraceUnit _nbs_trace;
    public TimeZoneListView timeZoneList;
    public View backButton;

    /**
     * Launches with an empty argument bundle, so the caller's onActivityResult sees request code
     * 2000.
     */
    public static void showTimeZonePicker(@Nullable Fragment fragment) {
        Bundle bundle = new Bundle();
        SimpleActivity.show(fragment, TimeZonePickerFragment.class.getName(), bundle,
                2000);
    }

    @Override
    public void onClick(@NonNull View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.btnBack) {
            // Back also reports RESULT_OK, just without an Intent. Callers tell a pick from a back
            // press by the presence of the extra, not by the result code.
            finishWithResult(null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(TimeZonePickerFragment.class.getName(),"com.belrozo.videobox.fragment.dx", container);
        FragmentActivity activity = getActivity();
        // In light mode only, the status bar is painted white.
        if (activity != null && !AppUiUtils.isDarkMode()) {
            ZmStatusBarUtils.renderStatueBar(activity, !AppUiUtils.isDarkMode(), us.zoom.androidlib.R.color.zm_white);
        }

        // Inflated against the container without attaching, so the fragment framework adds the
        // view itself.
        View rootView = inflater.inflate(R.layout.zm_time_zone_picker_layout, container, false);

        timeZoneList = rootView.findViewById(R.id.timeZoneListView);
        backButton = rootView.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        // From here on, selections in the list come back through onSelected.
        timeZoneList.setListener(this);

        NBSFragmentSession.fragmentOnCreateViewEnd(TimeZonePickerFragment.class.getName(),"com.belrozo.videobox.fragment.dx");
        return rootView;
    }

    @Override
    public void onSelected(String timeZoneName) {
        // An empty or null name is ignored and the picker stays open.
        if (ZmStringUtils.isEmptyOrNull(timeZoneName)) {
            return;
        }


        Intent intent = new Intent();
        intent.putExtra(TIME_ZONE_NAME_KEY, timeZoneName);
        finishWithResult(intent);
    }

    /**
     * In dialog mode it only dismisses, and any Intent is dropped. Otherwise it sets RESULT_OK on
     * the activity, with the Intent when one is given, and finishes. With no activity and no
     * dialog, nothing happens.
     */
    private void finishWithResult(@Nullable Intent intent) {
        final Activity activity = getActivity();
        if (getShowsDialog()) {
            super.dismiss();
        } else if (activity != null) {
            if (intent == null) {
                activity.setResult(Activity.RESULT_OK);
            } else {
                activity.setResult(Activity.RESULT_OK, intent);
            }

            activity.finish();
        }
    }

    /**
     * Same outcome as the back button: finish with RESULT_OK and no data.
     */
    private void close() {
            finishWithResult(null);

    }

    /**
     * This and the following lifecycle overrides only surround the superclass calls with tracing
     * calls keyed by the class name.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(TimeZonePickerFragment.class.getName());;
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(TimeZonePickerFragment.class.getName());
    }
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(TimeZonePickerFragment.class.getName(),this);
        super.onPause();
    }
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(TimeZonePickerFragment.class.getName(),"com.belrozo.videobox.fragment.dx");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(TimeZonePickerFragment.class.getName(),"com.belrozo.videobox.fragment.dx");
    }
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(TimeZonePickerFragment.class.getName(), "com.belrozo.videobox.fragment.dx", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(TimeZonePickerFragment.class.getName(),"com.belrozo.videobox.fragment.dx");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TimeZonePickerFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
