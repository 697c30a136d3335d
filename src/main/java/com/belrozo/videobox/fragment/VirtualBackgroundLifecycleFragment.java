/*
 * Presents a two-option picker for how long the virtual background choice applies: all meetings
 * (1) or the current meeting (2). It is opened inside a SimpleActivity by show(). selectType holds
 * the choice: onCreate restores it from saved state or ConfSettingsStore and clamps it to 1 or 2,
 * clicks change it, and refreshViews shows the matching check image and description text. The
 * value is written to ConfSettingsStore only in dismiss, reached from both the on-screen back
 * button and the back key. Unlike a broadcast-sending screen, dismiss here only saves, hides the
 * keyboard and finishes.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.util.ConfSettingsStore;
import com.belrozo.videobox.utils.meeting.MeetingUtil2;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class VirtualBackgroundLifecycleFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.SimpleActivityListener {
    public static final String TAG = "VituralBackgroundLifecycleFragment";
    public static final String KEY_SELECT_TYPE = "select_type";
    public NBSTraceUnit _nbs_trace;
    // 1 = all meetings, 2 = current meeting only
    public int selectType;
    /**
     * The view fields stay null until onCreateView runs. That is why refreshViews checks each one
     * before use.
     */
    @Nullable
    public ImageView allMeetingsImage;
    @Nullable
    public ImageView currentMeetingImage;
    @Nullable
    public TextView optionDescriptionText;

    /**
     * Passes an empty argument bundle. The starting value comes from ConfSettingsStore in
     * onCreate, not from arguments.
     */
    public static void show(@NonNull ZMActivity zMActivity) {
        SimpleActivity.show(zMActivity, VirtualBackgroundLifecycleFragment.class.getName(), new Bundle(), 1023, SimpleActivity.ANIM_SLIDE, false, 1);
    }

    /**
     * Each view is updated independently, so a missing view skips only its own update.
     */
    private void refreshViews() {
        ImageView imageView = this.allMeetingsImage;
        if (imageView != null) {
            imageView.setVisibility(this.selectType == 1 ? View.VISIBLE : View.GONE);
        }
        ImageView imageView2 = this.currentMeetingImage;
        if (imageView2 != null) {
            imageView2.setVisibility(this.selectType == 2 ? View.VISIBLE : View.GONE);
        }
        TextView textView = this.optionDescriptionText;
        if (textView != null) {
            // The description has only two branches: any selectType other than 1 shows the
            // current-meeting text. The clamp in onCreate keeps the value at 1 or 2.
            textView.setText(this.selectType == 1 ? R.string.zm_meeting_setting_virtual_background_lifecycle_all_meeting_description_174032 : R.string.zm_meeting_setting_virtual_background_lifecycle_current_meeting_description_174032);
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Routes the back key through dismiss so the choice is saved the same way as with the
        // on-screen back button, then consumes the event.
        dismiss();
        return true;
    }

    /**
     * Steps run in order: save selectType, close the soft keyboard, then finish with result 0. The
     * value is saved on every dismiss, whether or not it changed.
     */
    public void dismiss() {
        ConfSettingsStore.saveVirtualBackgroundLifecycle(this.selectType);
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        finishFragment(0);
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    public void onClick(@NonNull View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id2 = view.getId();
        // The back button exits before any selection logic, so it neither alters selectType nor
        // makes an announcement.
        if (id2 == R.id.btnBack) {
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (id2 == R.id.panel_all_meetings) {
            this.selectType = 1;
        } else if (id2 == R.id.panel_current_meeting) {
            this.selectType = 2;
        }
        // An unknown view id leaves selectType as it was, yet the refresh and the announcement
        // still run.
        refreshViews();
        // Example: tapping panel_current_meeting sets 2, so the current-meeting option text is
        // announced.
        MeetingUtil2.announceForAccessibility(view, getOptionText(getContext(), this.selectType));
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onCreate(@Nullable Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(VirtualBackgroundLifecycleFragment.class.getName());
        super.onCreate(bundle);
        // Saved instance state takes priority over the store, so an unsaved choice survives
        // recreation. A missing key defaults to 1.
        if (bundle != null) {
            this.selectType = bundle.getInt(KEY_SELECT_TYPE, 1);
        } else {
            this.selectType = ConfSettingsStore.getVirtualBackgroundLifecycle();
        }
        // Out-of-range values, such as a stored 0 or 3, fall back to 1 (all meetings).
        if (!isValidType(this.selectType)) {
            this.selectType = 1;
        }
        NBSFragmentSession.fragmentOnCreateEnd(VirtualBackgroundLifecycleFragment.class.getName());
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(VirtualBackgroundLifecycleFragment.class.getName(), "com.belrozo.videobox.fragment.ec", viewGroup);
        View inflate = layoutInflater.inflate(R.layout.zm_fragment_virtual_background_lifecycle, viewGroup, false);
        // These three views are the only click targets; onClick distinguishes them by id.
        inflate.findViewById(R.id.panel_all_meetings).setOnClickListener(this);
        inflate.findViewById(R.id.panel_current_meeting).setOnClickListener(this);
        inflate.findViewById(R.id.btnBack).setOnClickListener(this);
        this.allMeetingsImage = (ImageView) inflate.findViewById(R.id.img_all_meetings);
        this.currentMeetingImage = (ImageView) inflate.findViewById(R.id.img_current_meeting);
        this.optionDescriptionText = (TextView) inflate.findViewById(R.id.txt_option_description);
        NBSFragmentSession.fragmentOnCreateViewEnd(VirtualBackgroundLifecycleFragment.class.getName(), "com.belrozo.videobox.fragment.ec");
        return inflate;
    }

    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(VirtualBackgroundLifecycleFragment.class.getName(), "com.belrozo.videobox.fragment.ec");
        super.onResume();
        // Refreshing in onResume applies a restored or stored selectType once the views from
        // onCreateView exist.
        refreshViews();
        NBSFragmentSession.fragmentSessionResumeEnd(VirtualBackgroundLifecycleFragment.class.getName(), "com.belrozo.videobox.fragment.ec");
    }

    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the value under the key that onCreate reads back when the fragment is recreated.
        bundle.putInt(KEY_SELECT_TYPE, this.selectType);
    }

    @NonNull
    public static String getOptionText(@Nullable Context context, int i) {
        if (context == null) {
            return "";
        }
        if (i == 1) {
            return context.getString(R.string.zm_meeting_setting_virtual_background_lifecycle_option_all_meetings_174032);
        }
        if (i != 2) {
            return "";
        }
        return context.getString(R.string.zm_meeting_setting_virtual_background_lifecycle_option_current_meeting_174032);
    }

    /**
     * Accepts only 1 and 2; onCreate uses it to reject restored or stored values outside that set.
     */
    public static boolean isValidType(int i) {
        return i == 1 || i == 2;
    }

    @Override
    public final boolean isKeyboardDismissEnabled() {
        return false;
    }

    @Override
    public final boolean isBackgroundDismissEnabled() {
        return false;
    }

    public void onKeyboardClosed() {
    }

    public void onKeyboardOpen() {
    }

    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(VirtualBackgroundLifecycleFragment.class.getName(), "com.belrozo.videobox.fragment.ec", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(VirtualBackgroundLifecycleFragment.class.getName(), "com.belrozo.videobox.fragment.ec");
    }

    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(VirtualBackgroundLifecycleFragment.class.getName(), this);
        super.onPause();
    }

    public void setUserVisibleHint(boolean z) {
        NBSFragmentSession.setUserVisibleHint(z, VirtualBackgroundLifecycleFragment.class.getName());
        super.setUserVisibleHint(z);
    }
}
