/*
 * Shows a screen where the user picks between end-to-end and enhanced meeting encryption, then
 * hands the choice back to the hosting activity. The initial choice comes in through the fragment
 * arguments, is read into e2eSelected when the view is built, and click handlers switch it between
 * the two options. Each switch updates the check-mark icons, the explanatory text and the
 * accessibility descriptions together, so these views stay in step with the flag. Pressing back
 * returns the flag as an activity result. The lifecycle overrides wrap the superclass calls with
 * instrumentation hooks.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.E2EOptionActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

/**
 * Choose between E2E and Enhanced encryption
 */
@NBSInstrumented
public class EncryptionOptionFragment extends ZMDialogFragment implements View.OnClickListener {

    // E2E/Enhanced option container
    public View enhanceOption;
    public View e2eOption;

    // Description for E2E/Enhanced
    public TextView encryptionText;

    // Back button
    public ImageButton backButton;

    // Check mark icon
    public ImageView e2eSelectedIcon;
    /**
     * Exactly one of the two check marks is visible at a time, matching e2eSelected: the view
     * setup and both select methods switch them as a pair.
     */
    public ImageView enhanceSelectedIcon;

    // Are we currently on the E2E encryption option?
    public boolean e2eSelected = false;

    /**
     * Adds the fragment as a plain fragment over the activity's content view, tagged with the
     * class name, rather than showing it as a dialog; the flag is read back from the arguments in
     * onViewCreated.
     */
    public static void show(@NonNull ZMActivity activity, boolean isE2ESelected) {
        EncryptionOptionFragment fragment = new EncryptionOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ARG_SELECT_E2E_TYPE", isE2ESelected);
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, EncryptionOptionFragment.class.getName()).commit();
    }


    /**
     * Does nothing at all, not even an announcement, if there is no current user profile or it
     * cannot schedule E2EE meetings, so the option cannot be chosen without that permission.
     */
    private void selectE2E() {
        PTApp ptApp = PTApp.getInstance();
        PTUserProfile userProfile = ptApp.getCurrentUserProfile();
        if (userProfile == null || !userProfile.canScheduleE2eeMeeting()) {
            return;
        }

        // The visual switch runs only on a real change; tapping the option that is already
        // selected skips it.
        if (!e2eSelected) {
            e2eSelected = true;
            enhanceSelectedIcon.setVisibility(View.GONE);
            e2eSelectedIcon.setVisibility(View.VISIBLE);
            enhanceOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), false));
            encryptionText.setText(R.string.zm_msg_end_to_end_172332);
        }

        // Runs even when E2E was already selected, so a repeated tap refreshes the description and
        // announces it again to screen-reader users.
        String descriptionSelected = buildDescription(getString(R.string.zm_lbl_end_to_end_172332), true);
        e2eOption.setContentDescription(descriptionSelected);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(e2eOption, descriptionSelected);
        }
    }

    /**
     * Unlike selectE2E, this has no permission check, so switching back to enhanced is always
     * allowed.
     */
    private void selectEnhance() {
        if (e2eSelected) {
            e2eSelected = false;
            enhanceSelectedIcon.setVisibility(View.VISIBLE);
            e2eSelectedIcon.setVisibility(View.GONE);
            e2eOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_172332), false));
            encryptionText.setText(R.string.zm_msg_end_to_end_enhance_172332);
        }

        String descriptionSelected = buildDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), true);
        enhanceOption.setContentDescription(descriptionSelected);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(enhanceOption, descriptionSelected);
        }
    }

    /**
     * Appends the selected or unselected suffix straight onto the name with no separator, e.g.
     * name "X" with isSelected true gives "X" followed by the selected suffix string.
     */
    private String buildDescription(@NonNull String name, boolean isSelected) {
        return name + (isSelected ? getString(R.string.zm_accessibility_icon_item_selected_19247) :
            getString(R.string.zm_accessibility_icon_item_unselected_151495));
    }

    /**
     * Only acts when the host is an E2EOptionActivity; with any other host the call returns
     * without doing anything. The result extra key differs from the argument key used by show.
     */
    private void finishWithResult() {
        FragmentActivity activity = getActivity();
        if (activity instanceof E2EOptionActivity) {
            E2EOptionActivity optionActivity = (E2EOptionActivity) activity;
            Intent intent = new Intent();
            intent.putExtra("ARG_SELECT_E2E_RESULT_TYPE", e2eSelected);
            optionActivity.setResult(Activity.RESULT_OK, intent);
            optionActivity.finish();
        }
    }

    /**
     * The instrumentation enter and exit calls bracket the dispatch; clicks from views with other
     * ids fall through and change nothing.
     */
    @Override
    public void onClick(@NonNull View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.btnBack) {
			finishWithResult();
		} else if (id == R.id.optionE2E) {
			selectE2E();
		} else if (id == R.id.optionEnhance) {
			selectEnhance();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

    /**
     * Inflates the layout with E2E and Enhanced options
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(EncryptionOptionFragment.class.getName(), "com.belrozo.videobox.fragment.ae", container);
        // Inflates with a null parent, so the layout is not attached here and its root layout
        // params are not resolved against the container.
        View view = inflater.inflate(R.layout.zm_encription_layout, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(EncryptionOptionFragment.class.getName(), "com.belrozo.videobox.fragment.ae");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the flag from the arguments on every view creation. Any selection made by taps is
        // kept only in the field, so a recreated view starts again from the value passed to show.
        // Missing arguments leave the default of false, meaning enhanced.
        Bundle bundle = getArguments();
        if (bundle != null) {
            e2eSelected = bundle.getBoolean("ARG_SELECT_E2E_TYPE");
        }

        enhanceOption = view.findViewById(R.id.optionEnhance);
        e2eOption = view.findViewById(R.id.optionE2E);
        encryptionText = view.findViewById(R.id.txtEncryption);
        backButton = view.findViewById(R.id.btnBack);
        enhanceSelectedIcon = view.findViewById(R.id.imgEnhanceSelected);
        e2eSelectedIcon = view.findViewById(R.id.imgE2ESelected);
        // Sets the starting visibility of the icons and the explanatory text directly, without
        // going through the select methods, so nothing is announced on first display.
        e2eSelectedIcon.setVisibility(e2eSelected ? View.VISIBLE : View.GONE);
        enhanceSelectedIcon.setVisibility(e2eSelected ? View.GONE : View.VISIBLE);
        encryptionText.setText(e2eSelected ? R.string.zm_msg_end_to_end_172332 : R.string.zm_msg_end_to_end_enhance_172332);

        // Gives the chosen option the selected suffix and the other the unselected one, the same
        // pairing the select methods produce.
        if (e2eSelected) {
            enhanceOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), false));
            e2eOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_172332), true));
        } else {
            enhanceOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), true));
            e2eOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_172332), false));
        }
        // All three views route to onClick, which tells them apart by id.
        backButton.setOnClickListener(this);
        enhanceOption.setOnClickListener(this);
        e2eOption.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(EncryptionOptionFragment.class.getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(EncryptionOptionFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(EncryptionOptionFragment.class.getName(),this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(EncryptionOptionFragment.class.getName(),"com.belrozo.videobox.fragment.ae");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(EncryptionOptionFragment.class.getName(),"com.belrozo.videobox.fragment.ae");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(EncryptionOptionFragment.class.getName(),"com.belrozo.videobox.fragment.ae",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(EncryptionOptionFragment.class.getName(),"com.belrozo.videobox.fragment.ae");
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        NBSFragmentSession.setUserVisibleHint(z,EncryptionOptionFragment.class.getName());
        super.setUserVisibleHint(z);
    }
    public NBSTraceUnit _nbs_trace;
}
