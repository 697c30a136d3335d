/*
 * Presents a two-option picker for the meeting video aspect ratio, opened inside a SimpleActivity
 * by show(). The current choice lives only in selectType. onCreate seeds it from saved state or
 * ConfSettingsStore and clamps it to 2 or 3. Clicks change it, and refreshViews mirrors it onto
 * the two check images. Nothing is persisted until dismiss, which both the on-screen back button
 * and the back key reach: it writes selectType to ConfSettingsStore, broadcasts a conference
 * process event and finishes the screen.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.ConfBroadcastEvent;
import com.belrozo.videobox.broadcast.model.conf.ConfProcessMessage;
import com.belrozo.videobox.util.ConfSettingsStore;
import com.belrozo.videobox.utils.meeting.MeetingUtil2;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class VideoAspectRatioFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.SimpleActivityListener {
    @NonNull
    public static final String TAG = "VideoAspectRatioFragment";
    @NonNull
    public static final String KEY_SELECT_TYPE = "select_type";
    public NBSTraceUnit _nbs_trace;
    // 2 = original, 3 = scale to fit
    public int selectType;
    /**
     * Check images, assigned in onCreateView. refreshViews dereferences them without null checks,
     * so it can only run once the view has been inflated.
     */
    public ImageView scaleToFitImage;
    public ImageView originalImage;

    /**
     * Passes an empty argument bundle; the fragment reads no arguments and takes its starting
     * value from ConfSettingsStore in onCreate.
     */
    public static void show(@NonNull ZMActivity zMActivity) {
        SimpleActivity.show(zMActivity, VideoAspectRatioFragment.class.getName(), new Bundle(), 1022, SimpleActivity.ANIM_SLIDE, false, 1);
    }

    /**
     * Exactly one image is visible when selectType is 2 or 3. Any other value would hide both,
     * which the clamp in onCreate prevents.
     */
    private void refreshViews() {
        this.scaleToFitImage.setVisibility(this.selectType == 3 ? View.VISIBLE : View.GONE);
        this.originalImage.setVisibility(this.selectType == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Static and bound to the application context, so it needs neither a fragment instance nor an
     * attached activity. dismiss calls it right after saving the new ratio.
     */
    public static void notifyConfProcess() {
        ZMLog.d(TAG, "notifyConfProcess");
        ConfProcessMessage confProcessMessage = new ConfProcessMessage(3, null);
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new ConfBroadcastEvent(17, confProcessMessage));
    }

    @Override
    public final boolean isKeyboardDismissEnabled() {
        return false;
    }

    @Override
    public final boolean isBackgroundDismissEnabled() {
        return false;
    }

    public void onKeyboardOpen() {
    }

    public void onKeyboardClosed() {
    }

    @Override
    public final boolean onBackPressed() {
        // Consumes the back key after routing it through dismiss, so the selection is saved
        // exactly as with the on-screen back button.
        dismiss();
        return true;
    }

    /**
     * Steps run in order: persist selectType, broadcast, hide the keyboard, then finish with
     * result 0. Every call saves and broadcasts, even when the value was never changed.
     */
    public void dismiss() {
        ConfSettingsStore.saveVideoAspectRatio(this.selectType);
        notifyConfProcess();
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        finishFragment(0);
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    public void onClick(@NonNull View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id2 = view.getId();
        // The back button returns early, so it neither changes selectType nor triggers an
        // announcement.
        if (id2 == R.id.btnBack) {
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (id2 == R.id.panel_original) {
            this.selectType = 2;
        } else if (id2 == R.id.panel_scale_to_fit) {
            this.selectType = 3;
        }
        // An unrecognised view id leaves selectType unchanged, but the refresh and the
        // announcement still run with the current value.
        refreshViews();
        // Example: tapping panel_scale_to_fit sets 3, so the fit option text is announced.
        MeetingUtil2.announceForAccessibility(view, getOptionText(getContext(), this.selectType));
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onCreate(@Nullable Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(VideoAspectRatioFragment.class.getName());
        super.onCreate(bundle);
        // The saved-state bundle wins over the store, so an unsaved choice survives recreation. A
        // missing key falls back to 2.
        if (bundle != null) {
            this.selectType = bundle.getInt("select_type", 2);
        } else {
            this.selectType = ConfSettingsStore.getVideoAspectRatio();
        }
        // Anything other than 2 or 3 (for example a stored 0) becomes 2, so the screen always
        // shows one checked option.
        if (!isValidType(this.selectType)) {
            this.selectType = 2;
        }
        NBSFragmentSession.fragmentOnCreateEnd(VideoAspectRatioFragment.class.getName());
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(VideoAspectRatioFragment.class.getName(), "com.belrozo.videobox.fragment.eb", viewGroup);
        View inflate = layoutInflater.inflate(R.layout.zm_fragment_video_aspect_ratio, viewGroup, false);
        // Only these three views get this fragment as listener; onClick tells them apart by id.
        inflate.findViewById(R.id.panel_scale_to_fit).setOnClickListener(this);
        inflate.findViewById(R.id.panel_original).setOnClickListener(this);
        inflate.findViewById(R.id.btnBack).setOnClickListener(this);
        this.scaleToFitImage = (ImageView) inflate.findViewById(R.id.img_scale_to_fit);
        this.originalImage = (ImageView) inflate.findViewById(R.id.img_original);
        NBSFragmentSession.fragmentOnCreateViewEnd(VideoAspectRatioFragment.class.getName(), "com.belrozo.videobox.fragment.eb");
        return inflate;
    }

    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(VideoAspectRatioFragment.class.getName(), "com.belrozo.videobox.fragment.eb");
        super.onResume();
        // onResume runs after onCreateView, so the image fields are set before refreshViews
        // dereferences them.
        refreshViews();
        NBSFragmentSession.fragmentSessionResumeEnd(VideoAspectRatioFragment.class.getName(), "com.belrozo.videobox.fragment.eb");
    }

    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The literal equals KEY_SELECT_TYPE and is the key onCreate reads back on recreation.
        bundle.putInt("select_type", this.selectType);
    }

    @NonNull
    public static String getOptionText(@Nullable Context context, int i) {
        if (context == null) {
            return "";
        }
        if (i == 2) {
            return context.getString(R.string.zm_meeting_setting_aspect_ratio_option_original_160553);
        }
        if (i != 3) {
            return "";
        }
        return context.getString(R.string.zm_meeting_setting_aspect_ratio_option_fit_160553);
    }

    /**
     * Only 2 and 3 are accepted; onCreate uses this to reject restored or stored values outside
     * that set.
     */
    public static boolean isValidType(int i) {
        return i == 2 || i == 3;
    }

    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(VideoAspectRatioFragment.class.getName(), "com.belrozo.videobox.fragment.eb", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(VideoAspectRatioFragment.class.getName(), "com.belrozo.videobox.fragment.eb");
    }

    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(VideoAspectRatioFragment.class.getName(), this);
        super.onPause();
    }

    public void setUserVisibleHint(boolean z) {
        NBSFragmentSession.setUserVisibleHint(z, VideoAspectRatioFragment.class.getName());
        super.setUserVisibleHint(z);
    }
}
