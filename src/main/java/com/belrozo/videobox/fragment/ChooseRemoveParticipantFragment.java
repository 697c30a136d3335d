/*
 * Shows meeting participants in a dialog fragment that is not cancelable by default, lets the user
 * mark participants, and removes the marked ones when the footer button is pressed. The selection
 * lives in the ZmRemoveParticipantMgr singleton, not in the fragment. onCreateView gives the
 * manager the same adapter the list displays, item clicks go through the manager's onClickUser,
 * and onResume reads the manager's chosen set back to enable the footer button. onDestroyView
 * clears the manager's adapter reference before the base teardown, and each lifecycle override
 * wraps its super call in NBS tracing hooks.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.meeting.ZmRemoveParticipantMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.view.ChooseRemoveParticipantAdapter;
import com.belrozo.videobox.view.ParticipantListItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class ChooseRemoveParticipantFragment extends ZmBaseDialogFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "ChooseRemoveParticipantFragment";
    public NBSTraceUnit _nbs_trace;
    @Nullable
    public View footerButton;

    /**
     * Returns silently for a null context or any context that is not a ZMActivity. Otherwise it
     * opens this fragment by class name inside a SimpleActivity, with the normal conference
     * session type, no argument bundle and the slide animation.
     */
    public static void show(@Nullable Context context) {
        if (!(context instanceof ZMActivity)) {
            return;
        }
        SimpleActivity.show(
            (ZMActivity) context, 
            (int)ZmContextGroupSessionType.CONF_NORMAL.ordinal(), 
            ChooseRemoveParticipantFragment.class.getName(),
            null, 0, SimpleActivity.ANIM_SLIDE, false, 2);
    }

    /**
     * Tells the base dialog that this fragment is not cancelable by default.
     */
    @Override
    public final boolean isCancelableByDefault() {
        return false;
    }

    /**
     * The base permission check runs only while the manager reports that the user can remove
     * others; when it cannot, the base check is skipped and the dialog is dismissed.
     */
    @Override 
    public final void checkPermission() {
        if (ZmRemoveParticipantMgr.getInstance().canRemoveUser()) {
            super.checkPermission();
            return;
        }

        dismiss();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The base handler sees every click, and only the footer button goes on to removal.
        super.onClick(view);
        if (view == this.footerButton) {
            // The chosen users are removed before cleanUp runs on the manager, and only then is
            // the dialog dismissed.
            ZmRemoveParticipantMgr.getInstance().removeChoosenUsers();
            ZmRemoveParticipantMgr.getInstance().cleanUp();
            this.dismiss();
        }
        // Nothing above returns early, so this exit hook pairs with the enter hook on every click.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        final ViewGroup container, Bundle savedInstanceState) {

        NBSFragmentSession.fragmentOnCreateViewBegin(ChooseRemoveParticipantFragment.class.getName(),"com.belrozo.videobox.fragment.o", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The title and footer layout are set after the base has built the view.
        setTitleText((int)R.string.zm_btn_remove);
        setFooterLayout(R.layout.zm_remove_user_footer_view);

        // If the view or the button is missing, footerButton stays null, and onItemClick then
        // skips selection entirely.
        if (view != null) {
            this.footerButton = view.findViewById(R.id.footerButton);
            if (this.footerButton != null) {
                this.footerButton.setOnClickListener(this);
            }
        }

        // The list and the manager share this one adapter instance.
        ChooseRemoveParticipantAdapter adapter = new ChooseRemoveParticipantAdapter(this.getActivity());
        setAdapter(adapter);

        this.setAdapterListener(this);
        ZmRemoveParticipantMgr.getInstance().setAdapter(adapter);
        NBSFragmentSession.fragmentOnCreateViewEnd(ChooseRemoveParticipantFragment.class.getName(),"com.belrozo.videobox.fragment.o");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the manager's reference before the base teardown means the singleton does not
        // keep this adapter after the view is destroyed.
        ZmRemoveParticipantMgr.getInstance().setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object item = getListItem(position);
        // Positions that hold any other item type are ignored, and the exit hook is called before
        // returning so that enter and exit stay paired.
        if (!(item instanceof ParticipantListItem)) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        ParticipantListItem participantListItem = (ParticipantListItem) item;
        ZMLog.i(TAG, "onItemClick, name: " + participantListItem.getScreenName());
        if (this.footerButton != null) {
            // onClickUser returns a count of chosen users. A count of 1 enables the button, and a
            // count of 0 disables it.
            int chosenCount = ZmRemoveParticipantMgr.getInstance().onClickUser(participantListItem);
            this.footerButton.setEnabled(chosenCount > 0);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ChooseRemoveParticipantFragment.class.getName(),"com.belrozo.videobox.fragment.o");
        super.onResume();

        if (this.footerButton != null) {
            // The chosen set is held in the singleton, so the button state is rebuilt from it on
            // each resume rather than kept in the fragment.
            this.footerButton.setEnabled(ZmRemoveParticipantMgr.getInstance().getChosenUsersSet().size() > 0);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(ChooseRemoveParticipantFragment.class.getName(),"com.belrozo.videobox.fragment.o");
    }

    /**
     * Looks up the footer button under the given view and registers this fragment as its click
     * listener; a null view or a missing button leaves it unregistered.
     */
    private void bindFooterButton(@Nullable View view) {
        if (view == null) {
            return;
        }

        this.footerButton = view.findViewById(R.id.footerButton);
        if (this.footerButton == null) {
            return;
        }

        this.footerButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Trace start and end hooks bracket the base onCreate.
        NBSTraceEngine.startTracingInFragment(ChooseRemoveParticipantFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ChooseRemoveParticipantFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ChooseRemoveParticipantFragment.class.getName(),this);
        super.onPause();
    }

    @Override
    public void onStart() {
        // The session-start hook runs before the base onStart, and the end hook runs after it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(ChooseRemoveParticipantFragment.class.getName(),"com.belrozo.videobox.fragment.o",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ChooseRemoveParticipantFragment.class.getName(),"com.belrozo.videobox.fragment.o");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to tracing before the base handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,ChooseRemoveParticipantFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
