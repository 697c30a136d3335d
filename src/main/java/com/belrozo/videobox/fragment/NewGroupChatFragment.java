/*
 * Collects a group chat subject in one text field and keeps a characters-left counter and the Next
 * button's enabled state in step with each edit. Next passes the subject in a Bundle to the
 * contact picker. A result arriving under REQUEST_CODE_SELECT_BUDDIES is handled only when the
 * fragment is shown as a page rather than a dialog. In that case the subject is added to the
 * returned Intent and the host activity finishes with it as its own result. The view fields are
 * bound in onCreateView and then shared by the text watcher, the click handler and getSubjectText.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Marks the class for tracing instrumentation, whose session calls bracket onCreateView and the
 * lifecycle overrides at the end of the class.
 */
@NBSInstrumented
public class NewGroupChatFragment extends ZMDialogFragment implements View.OnClickListener {
    public static final int MAX_SUBJECT_LENGTH = 64;
    /**
     * Key for the subject, used both in the Bundle given to the contact picker and in the Intent
     * handed back as this activity's result.
     */
    public static final String EXTRA_GROUP_SUBJECT = "group.subject";

    public static final String EXTRA_SELECTED_ITEMS = "selectedItems";

    /**
     * onActivityResult acts only on this code; results under any other code fall through with no
     * effect.
     */
    public static final int REQUEST_CODE_SELECT_BUDDIES = 100;

    /**
     * These view references are null until onCreateView binds them, which is why getSubjectText
     * and onClick check subjectInput before use.
     */
    public View cancelButton;
    public EditText subjectInput;
    public TextView charsLeftView;
    public View nextButton;

    public NewGroupChatFragment() {
    }

    /**
     * Does nothing for a null fragment; otherwise launches this class by name inside a
     * SimpleActivity with empty arguments, passing requestCode through to that call.
     */
    public static void startForResult(@Nullable Fragment context, int requestCode) {
        if (context == null) {
            return;
        }
        Bundle args = new Bundle();
        SimpleActivity.show(context, NewGroupChatFragment.class.getName(), args, requestCode, true);
    }

    private void closeSelf() {
        dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // Opens the instrumentation span for view creation; the matching end call sits just before
        // the return.
        NBSFragmentSession.fragmentOnCreateViewBegin(NewGroupChatFragment.class.getName(), "com.belrozo.videobox.fragment.ch", container);
        // Inflated with a null parent, so the view is not attached to container here; the fragment
        // framework attaches the returned view.
        View view = inflater.inflate(R.layout.zm_mm_new_group_chat, null);
        cancelButton = view.findViewById(R.id.btnCancel);
        subjectInput = (EditText)view.findViewById(R.id.edtSubject);
        charsLeftView = (TextView)view.findViewById(R.id.txtCharatersLeft);
        nextButton = view.findViewById(R.id.btnNext);
        // Both buttons share this fragment as listener, and onClick tells them apart by reference.
        cancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // Resize mode shrinks the window above the soft keyboard instead of letting it
                // cover the input and Next button.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        // Runs once before the watcher is attached so an empty field starts with the full
        // allowance shown and Next disabled.
        updateCharacterCount();
        subjectInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit, so typing, paste and delete all refresh the counter
                // and Next state.
                updateCharacterCount();
            }
        });

        NBSFragmentSession.fragmentOnCreateViewEnd(NewGroupChatFragment.class.getName(), "com.belrozo.videobox.fragment.ch");
        return view;
    }

    /**
     * Remaining count is the resource maximum minus the subject length, clamped at zero: with a
     * maximum of 64 and a 70-character subject, 64 - 70 = -6 is shown as 0. Next is enabled only
     * for a non-empty subject.
     */
    private void updateCharacterCount() {
        String subject = getSubjectText();
        Resources res = getResources();
        int n = res.getInteger(R.integer.zm_group_chat_topic_max_length) - subject.length();
        if (n < 0) {
            n = 0;
        }
        // n is passed twice, once to pick the plural form and once as the value formatted into it.
        String txt = res.getQuantityString(R.plurals.zm_msg_charactors_left, n, n);
        charsLeftView.setText(txt);
        nextButton.setEnabled(!ZmStringUtils.isEmptyOrNull(subject));
    }

    @Override
    public void onClick(View v) {
        // Every exit below must reach onClickEventExit to close this span, which is why each early
        // return repeats the call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == cancelButton) {
            dismiss();
        } else {
            if (v == nextButton) {
                String subject = getSubjectText();
                // An empty subject never reaches the picker; focus moves back to the input
                // instead.
                if (ZmStringUtils.isEmptyOrNull(subject)) {
                    if (subjectInput != null) {
                        subjectInput.requestFocus();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // Without a messenger there is no group limit to pass, so the click ends silently.
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Bundle args = new Bundle();
                args.putString(EXTRA_GROUP_SUBJECT, subject);
                // The final argument is the group limit minus one, so a limit of 500 passes 499.
                MMSelectContactsActivity.show(this,
                        subject,
                        getString(R.string.zm_btn_create),
                        getString(R.string.zm_msg_select_buddies_to_join_group_instructions_59554),
                        args, false,
                        zoomMessenger.getGroupLimitCount(false) - 1
                        );
                Activity activity = getActivity();
                if (activity != null) {
                    // Called right after the picker is started so the slide animation applies to
                    // that transition.
                    activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // Opens the contact picker for the entered subject, or focuses the input when it is empty.
    private void onClickBtnNext() {
        String subject = getSubjectText();
        if (ZmStringUtils.isEmptyOrNull(subject)) {
            if (subjectInput != null) {
                subjectInput.requestFocus();
            }
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(EXTRA_GROUP_SUBJECT, subject);
        MMSelectContactsActivity.show(this,
                subject,
                getString(R.string.zm_btn_create),
                getString(R.string.zm_msg_select_buddies_to_join_group_instructions_59554),
                args, false,
                zoomMessenger.getGroupLimitCount(false) - 1
                );
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
        }
    }

    @Override
    public void dismiss() {
        // Hides the keyboard first, since subjectInput may still hold focus when the fragment
        // closes.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), subjectInput);
        finishFragment(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_SELECT_BUDDIES:
                // Requires a successful result carrying data and a non-dialog presentation; in
                // dialog mode the picker's result is dropped.
                if (resultCode == Activity.RESULT_OK && data != null && !getShowsDialog()) {
                    // Adds the current subject to the picker's Intent so the caller gets the
                    // selection and the subject in one result.
                    data.putExtra(EXTRA_GROUP_SUBJECT, getSubjectText());
                    // The cast requires the host activity to be a ZMActivity.
                    ZMActivity zma = (ZMActivity)getActivity();
                    if (zma != null) {
                        zma.setResult(Activity.RESULT_OK, data);
                        zma.finish();
                        // Follows finish so the slide animation applies to this activity's exit.
                        zma.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
                    }
                }
                return;
        }
    }

    /**
     * Returns an empty string before the view exists, so callers can check length and emptiness
     * without a null check.
     */
    private String getSubjectText() {
        if (subjectInput != null) {
            return subjectInput.getText().toString();
        }
        return "";
    }
	public NBSTraceUnit _nbs_trace;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Reports the visibility change to the instrumentation before the base class handles it.
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, NewGroupChatFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so the base class work falls inside the span, and
		// the end marker follows it.
		NBSTraceEngine.startTracingInFragment(NewGroupChatFragment.class.getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(NewGroupChatFragment.class.getName());
	}
	
	@Override
    public void onResume() {
		// Resume begin and end markers bracket the base class call.
		NBSFragmentSession.fragmentSessionResumeBegin(NewGroupChatFragment.class.getName(), "com.belrozo.videobox.fragment.ch");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(NewGroupChatFragment.class.getName(), "com.belrozo.videobox.fragment.ch");
	}
	
	@Override
    public void onPause() {
		// The pause is reported before the base class pauses.
		NBSFragmentSession.getInstance().fragmentSessionPause(NewGroupChatFragment.class.getName(), this);
		super.onPause();
	}

	@Override
    public void onStart() {
		// Start begin and end markers bracket the base class call.
		NBSFragmentSession.getInstance().fragmentSessionStarted(NewGroupChatFragment.class.getName(), "com.belrozo.videobox.fragment.ch", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(NewGroupChatFragment.class.getName(), "com.belrozo.videobox.fragment.ch");
	}

}
