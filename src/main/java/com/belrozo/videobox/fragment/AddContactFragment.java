/*
 * Shows a contact's avatar and name, plus a notice about sharing presence, before that contact is
 * added, and closes itself when either button is tapped. onCreateView inflates the layout, binds
 * the view fields and routes both buttons to onClick. onActivityCreated runs after that, reads the
 * jid and contact from the arguments and fills the views. A jid that isIsExtendEmailJid accepts
 * takes its data from the passed contact; any other jid is looked up through the messenger. The
 * remaining lifecycle overrides only wrap their super calls with tracing hooks.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.AppUiUtils;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.R;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStatusBarUtils;

@NBSInstrumented
public class AddContactFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Argument keys read in onActivityCreated; the contact must be an IMAddrBookItem, because it
     * is cast to one there.
     */
    public static final String KEY_JID = "jid";
    public static final String KEY_CONTACT = "contact";

    public NBSTraceUnit _nbs_trace;

    public View btnBack;

    public AvatarView avatarView;

    public TextView nameView;

    public TextView labelView;

    public Button addButton;

    /**
     * Copied from the arguments; if it is empty, the views keep whatever the layout inflated.
     */
    public String jid;

    /**
     * Only consulted when the jid passes isExtendEmailJid; for any other jid the data comes from
     * the messenger instead.
     */
    public IMAddrBookItem contact;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onCreateView has already run by this point, so the view fields below are bound before
        // they are filled.
        super.onActivityCreated(savedInstanceState);

        // Passes the inverse of the dark-mode flag together with a white colour, so the bar's
        // styling follows the current theme.
        ZmStatusBarUtils.renderStatueBar(getActivity(), !AppUiUtils.isDarkMode(), R.color.zm_white);

        if (getArguments() != null) {
            jid = getArguments().getString(KEY_JID);
            // Read even when the jid turns out to be empty; the early return below then leaves it
            // unused.
            contact = (IMAddrBookItem) getArguments().getSerializable(KEY_CONTACT);
            if (TextUtils.isEmpty(jid)) {
                return;
            }
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            // Without a messenger there is no way to resolve the buddy, so the views stay
            // unfilled.
            if (zoomMessenger == null) {
                return;
            }
            IMAddrBookItem addrBookItem = null;
            // These jids are resolved from the passed contact; if that argument was absent,
            // addrBookItem stays null and nothing is shown.
            if (IMAddrBookItem.isExtendEmailJid(jid)) {
                addrBookItem = contact;
            } else {
                ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(jid);
                if (zoomBuddy != null) {
                    // If no buddy matches the jid, addrBookItem stays null and the whole fill-in
                    // block below is skipped.
                    addrBookItem = IMAddrBookItem.fromZoomBuddy(zoomBuddy);
                }
            }
            if (addrBookItem != null) {
                // Extend-email contacts get the pending avatar parameters, and every other contact
                // gets the regular ones.
                if (addrBookItem.ismIsExtendEmailContact()) {
                    avatarView.setAvatarParams(addrBookItem.getPendingAvatarParamsBuilder());
                } else {
                    avatarView.setAvatarParams(addrBookItem.getAvatarParamsBuilder());
                }
                avatarView.setContentDescription(getString(us.zoom.videomeetings.R.string.zm_accessibility_contact_avatar_75690, addrBookItem.getScreenName()));
                nameView.setText(addrBookItem.getScreenName());

                String warningText;
                // The same outer string is used in both branches; only the inner phrase changes,
                // depending on whether presence is shown to external contacts.
                if (zoomMessenger.isShowPresenceToExternalContacts()) {
                    warningText = getString(us.zoom.videomeetings.R.string.zm_mm_lbl_add_contact_221346, getString(us.zoom.videomeetings.R.string.zm_mm_lbl_add_contact_include_status_168698));
                } else {
                    warningText = getString(us.zoom.videomeetings.R.string.zm_mm_lbl_add_contact_221346, getString(us.zoom.videomeetings.R.string.zm_mm_lbl_add_contact_exclude_status_168698));
                }
                labelView.setText(warningText);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Add closes the fragment with RESULT_OK, so the caller can tell it apart from Back, which
        // finishes with true. Any other id is ignored.
        if (id == us.zoom.videomeetings.R.id.zm_add_contact_btn) {
            finishFragment(Activity.RESULT_OK);
        } else if (id == us.zoom.videomeetings.R.id.btnBack) {
            finishFragment(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(AddContactFragment.class.getName(), "com.belrozo.videobox.fragment.a", container);
        // attachToRoot is false because the fragment machinery attaches the returned root itself.
        View root = inflater.inflate(us.zoom.videomeetings.R.layout.fragment_add_contact, container, false);

        btnBack = root.findViewById(us.zoom.videomeetings.R.id.btnBack);
        avatarView = root.findViewById(us.zoom.videomeetings.R.id.zm_add_contact_avatarView);
        nameView = root.findViewById(us.zoom.videomeetings.R.id.zm_add_contact_name);
        labelView = root.findViewById(us.zoom.videomeetings.R.id.zm_add_contact_label);
        addButton = root.findViewById(us.zoom.videomeetings.R.id.zm_add_contact_btn);
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        btnBack.setOnClickListener(this);
        addButton.setOnClickListener(this);

        NBSFragmentSession.fragmentOnCreateViewEnd(AddContactFragment.class.getName(), "com.belrozo.videobox.fragment.a");
        return root;
    }

    @Override
    public void onCreate(Bundle arg0) {
        // Tracing starts before super.onCreate and is closed after it, so the super call falls
        // inside the traced span.
        NBSTraceEngine.startTracingInFragment(AddContactFragment.class.getName());
        super.onCreate(arg0);
        NBSFragmentSession.fragmentOnCreateEnd(AddContactFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(AddContactFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(AddContactFragment.class.getName(), "com.belrozo.videobox.fragment.a");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(AddContactFragment.class.getName(), "com.belrozo.videobox.fragment.a");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(AddContactFragment.class.getName(), "com.belrozo.videobox.fragment.a", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(AddContactFragment.class.getName(), "com.belrozo.videobox.fragment.a");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, AddContactFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
