/*
 * Shows a contacts settings screen with a back control and two options: one opens the address-book
 * setting screen and the other opens the contact-requests screen. launch hosts the fragment inside
 * SimpleActivity with a slide animation and an empty argument bundle. onCreateView inflates the
 * layout and sends all three views to onClick, which dispatches by view id. When an address-book
 * result comes back with RESULT_OK, a hosting IMActivity is told whether a phone number is now
 * registered. Each lifecycle override wraps its super call in NBS instrumentation calls keyed by
 * the class name.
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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.AddrBookSettingActivity;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class ContactsSettingFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches; the registration update runs only when the
     * result carries 100 together with RESULT_OK.
     */
    public static final int REQUEST_ADDR_BOOK_SETTING = 100;

    public NBSTraceUnit _nbs_trace;

    /**
     * These view references are assigned in onCreateView and stay null until then.
     */
    public View backButton;
    public View phoneContactsOption;
    public View contactRequestsOption;

    /**
     * The caller may be null per its annotation, and the empty Bundle means this screen takes no
     * arguments.
     */
    public static void launch(@Nullable Fragment fragment) {
        Bundle args = new Bundle();
        SimpleActivity.show(fragment, ContactsSettingFragment.class.getName(), args, 0, SimpleActivity.ANIM_SLIDE, false, 0);
    }


    /**
     * Closes the screen the way it was shown: it dismisses when shown as a dialog, otherwise it
     * finishes the host activity if the fragment is still attached.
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

    private void openContactRequests() {
        // ContactRequestsFragment.show is given the host as a ZMActivity; a detached fragment
        // yields null and nothing opens.
        final ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        ContactRequestsFragment.show(activity);
    }

    private void openPhoneContacts() {
        // Passes this fragment as the caller; a later RESULT_OK under REQUEST_ADDR_BOOK_SETTING is
        // handled in onActivityResult.
        AddrBookSettingActivity.show(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_ADDR_BOOK_SETTING) && resultCode == Activity.RESULT_OK) {
            ZMActivity zMActivity = (ZMActivity) getActivity();
            // instanceof is false for null, so a detached fragment or a host other than IMActivity
            // skips the update; otherwise the current registration state read from PTApp is passed
            // to the activity.
            if (zMActivity instanceof IMActivity) {
                ((IMActivity) zMActivity).onPhoneNumberRegistered(PTApp.getInstance().isPhoneNumberRegistered());
            }
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        // The enter and exit calls wrap the whole dispatch, so a click whose id matches no branch
        // still produces the enter/exit pair.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Back closes the screen the same way closeSelf does: dismiss as a dialog, or else finish
        // the attached activity.
        if (id == R.id.btnBack) {
            if (getShowsDialog()) {
                dismiss();
            } else {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (id == R.id.optionPhoneContacts) {
            openPhoneContacts();
        } else if (id == R.id.optionContactRequests) {
            openContactRequests();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The begin and end calls around inflation bracket view creation for instrumentation,
        // using the same class name and label string.
        NBSFragmentSession.fragmentOnCreateViewBegin(ContactsSettingFragment.class.getName(), "com.belrozo.videobox.fragment.dh", container);
        // With a null root, the layout's root layout attributes are not resolved against a parent;
        // the fragment framework attaches the returned view.
        View contentView = inflater.inflate(R.layout.zm_setting_contacts, null);
        
        backButton = contentView.findViewById(R.id.btnBack);
        contactRequestsOption = contentView.findViewById(R.id.optionContactRequests);
        phoneContactsOption = contentView.findViewById(R.id.optionPhoneContacts);

        // All three views share this one listener, so onClick must branch on the view id.
        backButton.setOnClickListener(this);
        contactRequestsOption.setOnClickListener(this);
        phoneContactsOption.setOnClickListener(this);

        NBSFragmentSession.fragmentOnCreateViewEnd(ContactsSettingFragment.class.getName(), "com.belrozo.videobox.fragment.dh");
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the framework's own creation work falls inside
        // the traced span.
        NBSTraceEngine.startTracingInFragment(ContactsSettingFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ContactsSettingFragment.class.getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ContactsSettingFragment.class.getName(), "com.belrozo.videobox.fragment.dh");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ContactsSettingFragment.class.getName(), "com.belrozo.videobox.fragment.dh");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ContactsSettingFragment.class.getName(), "com.belrozo.videobox.fragment.dh",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ContactsSettingFragment.class.getName(), "com.belrozo.videobox.fragment.dh");
    }
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ContactsSettingFragment.class.getName(),this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ContactsSettingFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
