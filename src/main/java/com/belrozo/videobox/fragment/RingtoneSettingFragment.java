/*
 * Shows a general settings screen whose ringtone row displays the selected ringtone's name and
 * opens RingtoneSettingFragment2 when tapped. onCreateView wires the back and ringtone views and
 * asks the mainboard to load ringtones. onResume then calls refreshRingtoneInfo, which reads
 * PTApp's ringtone manager and fills the label. Because the refresh runs on every resume, a choice
 * stored in the manager while the selector was open appears when this screen comes back. When
 * there is no ringtone manager, the category header and description are hidden instead. Lifecycle
 * overrides wrap their super calls in NBS instrumentation keyed by the class name.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class RingtoneSettingFragment extends ZMDialogFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * These views are bound in onCreateView; refreshRingtoneInfo relies on them, which holds
     * because onResume always follows view creation.
     */
    public View backButton;
    /**
     * Header and description of the ringtone section; they are shown or hidden together depending
     * on whether a ringtone manager exists.
     */
    public View ringtoneCategory;
    public TextView desRingtone;
    public View optionRingtone;
    /**
     * Label that holds the selected ringtone's display name or the default text.
     */
    public TextView txtRingtone;

    /**
     * Opens this screen in SimpleActivity with a slide animation and no arguments; the caller may
     * be null per its annotation.
     */
    public static void launch(@Nullable Fragment fragment) {
        Bundle args = new Bundle();
        SimpleActivity.show(fragment, RingtoneSettingFragment.class.getName(), args, 0, SimpleActivity.ANIM_SLIDE, false, 0);
    }

    /**
     * Closes by dismissing when shown as a dialog, otherwise by finishing the host activity if the
     * fragment is still attached.
     */
    private void closeSelf() {
        if (getShowsDialog()) {
            dismiss();
        } else {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void openRingtoneSelector() {
        // The selector is launched from this fragment; the label is re-read in onResume when
        // control returns here.
        RingtoneSettingFragment2.launch(this);
    }

    /**
     * Static, and a no-op unless the mainboard exists, is initialized and ZMRingtoneMgr.isRingtoneSupported()
     * returns true. Safe to call before start-up completes.
     */
    public static void loadRingtone() {
        // getMainboard is called again for each check. All three conditions must hold, and &&
        // stops at the first null or false, so isInitialized is never called on null.
        if (Mainboard.getMainboard() != null && Mainboard.getMainboard().isInitialized() && ZMRingtoneMgr.isRingtoneSupported()) {
            Mainboard.getMainboard().loadPTRingtone();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        // The enter and exit calls wrap the dispatch; a click on any id other than back or
        // ringtone only produces the enter/exit pair.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnBack) {
            if (getShowsDialog()) {
                dismiss();
            } else {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (id == R.id.optionRingtone) {
            openRingtoneSelector();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(RingtoneSettingFragment.class.getName(), "com.belrozo.videobox.fragment.dj", container);
        // Inflated with a null root, so the layout's root layout attributes are not resolved
        // against a parent.
        View contentView = inflater.inflate(R.layout.zm_setting_general, null);
        
        backButton = contentView.findViewById(R.id.btnBack);
        optionRingtone = contentView.findViewById(R.id.optionRingtone);
        txtRingtone = (TextView) contentView.findViewById(R.id.txtRingtone);

        // The category and description are kept in fields so refreshRingtoneInfo can toggle their
        // visibility.
        ringtoneCategory = contentView.findViewById(R.id.catRingtone);
        desRingtone = (TextView) contentView.findViewById(R.id.desRingtone);

        backButton.setOnClickListener(this);
        optionRingtone.setOnClickListener(this);

        // Runs once per view creation, after the listeners are set and before onResume reads the
        // selection.
        loadRingtone();
        
        NBSFragmentSession.fragmentOnCreateViewEnd(RingtoneSettingFragment.class.getName(), "com.belrozo.videobox.fragment.dj");
        return contentView;
    }

    private void refreshRingtoneInfo() {
        ZMRingtoneMgr ringtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        // A null manager means there is no ringtone data: the section is hidden, the method
        // returns early and txtRingtone keeps whatever text it had.
        if (ringtoneMgr == null) {
            ringtoneCategory.setVisibility(View.GONE);
            desRingtone.setVisibility(View.GONE);
            return;
        }

        // Visibility is restored explicitly, because an earlier refresh with no manager may have
        // set both views to GONE.
        ringtoneCategory.setVisibility(View.VISIBLE);
        desRingtone.setVisibility(View.VISIBLE);

        // The ringtones are loaded first, and only then is the selected id read and looked up.
        ringtoneMgr.loadRingtones(AppUtil.getDataPath(true, true));
        String ringtoneName = ringtoneMgr.getSelectedRingtoneId();
        // A null or empty id shows the default label; for example, with no selection yet the row
        // reads the default text rather than staying blank.
        if (TextUtils.isEmpty(ringtoneName)) {
            txtRingtone.setText(getString(R.string.zm_lbl_meeting_reaction_skin_tone_default_122373));
            return;
        }

        PTAppProtos.RingtoneDataProto ringtoneDataProto = ringtoneMgr.getRingtoneById(ringtoneName);
        // An id that the loaded list does not contain also falls back to the default label instead
        // of showing the raw id.
        if (ringtoneDataProto == null) {
            txtRingtone.setText(getString(R.string.zm_lbl_meeting_reaction_skin_tone_default_122373));
            return;
        }

        txtRingtone.setText(ringtoneDataProto.getDisplayName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(RingtoneSettingFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(RingtoneSettingFragment.class.getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(RingtoneSettingFragment.class.getName(), "com.belrozo.videobox.fragment.dj");
        super.onResume();
        // The refresh runs after super.onResume and inside the instrumentation bracket, so the
        // label is rebuilt each time the screen returns to the foreground.
        refreshRingtoneInfo();
        NBSFragmentSession.fragmentSessionResumeEnd(RingtoneSettingFragment.class.getName(), "com.belrozo.videobox.fragment.dj");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(RingtoneSettingFragment.class.getName(), "com.belrozo.videobox.fragment.dj",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(RingtoneSettingFragment.class.getName(), "com.belrozo.videobox.fragment.dj");
    }
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(RingtoneSettingFragment.class.getName(),this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, RingtoneSettingFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
