/*
 * Renders the host-side security and permission settings of a running meeting or webinar as a
 * dialog fragment, reading every value live from the ConfMgr singleton. onCreateView inflates the
 * layout, binds each option row to this fragment as its click listener, and then refreshAllPanels
 * shows, hides, checks or disables rows from the current conference state. A tap flows through
 * onClick to a toggle that flips the checkbox, sends the matching conference command and usually
 * records the new value with MeetingSettingsTracker. ConfUiHandler is registered in onResume and
 * unregistered in onPause for the uiCmdTypes set; it filters conference events and queues
 * SinkUpdateAction or RefreshOnHostChangeAction, which call back into the static bridge methods to
 * refresh or close. Missing views or missing conference objects make most update paths finish the
 * hosting InMeetingSettingsActivity instead of drawing a partial screen.
 */
package com.belrozo.videobox.dialog.security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.analytics.MeetingSettingsTracker;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.ZmRemoveParticipantMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.event.ContextUserEvent;
import com.belrozo.videobox.conference.model.data.ConfStatusEvent;
import com.belrozo.videobox.conference.model.handler.TargetedUiListener;
import com.belrozo.videobox.conference.model.message.ConfUiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.fragment.MeetingTopicFragment;
import com.belrozo.videobox.utils.meeting.MeetingUiHelper;
import com.belrozo.videobox.utils.meeting.MeetingUtil2;
import com.belrozo.videobox.view.SuspendMeetingDialog;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * The fragment is itself the View.OnClickListener, so every bound row shares one onClick that
 * dispatches on the view id. All view fields stay null until onCreateView binds them.
 */
@NBSInstrumented
public class InMeetingSecurityDialog extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Also used as the log tag and message prefix in SinkUpdateAction and in the handler's tag
     * string.
     */
    public static final String TAG = "ZmInMeetingSettingSecurityDialog";

    public NBSTraceUnit _nbs_trace;

    /**
     * Each view field is filled by one of the bind methods and may stay null if the layout lacks
     * that id; the update methods treat a null in their group as a reason to close the settings
     * activity.
     */
    @Nullable
    public View hostSecurityPanel;

    @Nullable
    public View panelOptionLockMeeting;

    @Nullable
    public CheckedTextView chkLockMeeting;

    @Nullable
    public View optionEnableWaitingRoom;

    @Nullable
    public CheckedTextView chkEnableWaitingRoom;

    @Nullable
    public View optionHideProfilePictures;

    @Nullable
    public CheckedTextView chkHideProfilePictures;

    @Nullable
    public View panelOptionMeetingTopic;

    @Nullable
    public View hostAllowParticipantsPanel;

    @Nullable
    public View hostAllowAttendeesPanel;

    @Nullable
    public View optionShareScreen;

    @Nullable
    public CheckedTextView chkShareScreen;

    @Nullable
    public View panelAllowParticipantsChatWith;

    /**
     * Label for the current participant chat privilege; only updateChatPrivilegeText writes it.
     */
    @Nullable
    public TextView txtCurParticipantsPrivilege;

    @Nullable
    public View optionAllowPanelistVideo;

    @Nullable
    public CheckedTextView chkAllowPanelistVideo;

    @Nullable
    public View optionAllowRename;

    @Nullable
    public CheckedTextView chkAllowRename;

    @Nullable
    public View optionAllowUnmute;

    @Nullable
    public CheckedTextView chkAllowUnmute;

    @Nullable
    public View optionAllowAttendeeRaiseHand;

    @Nullable
    public CheckedTextView chkAllowAttendeeRaiseHand;

    @Nullable
    public View panelAllowAttendeesChatWith;

    @Nullable
    public TextView txtCurAttendeesPrivilege;

    @Nullable
    public View panelRemove;

    @Nullable
    public View panelSuspend;

    /**
     * Created on the first onResume and kept across pause and resume, so the same instance is
     * passed to both register and unregister.
     */
    @Nullable
    public ConfUiHandler uiHandler;

    /**
     * Shared by all instances; onResume and onPause pass this same set, so registration and
     * unregistration cover the same four command types.
     */
    public static final HashSet<ZmConfUICmdType> uiCmdTypes;
    static {
        uiCmdTypes = new HashSet<ZmConfUICmdType>();
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.USER_EVENTS);
        uiCmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
    }

    /**
     * Takes no arguments because the fragment keeps no bundle state; everything shown is read from
     * ConfMgr when the panels refresh.
     */
    public static InMeetingSecurityDialog newInstance() {
        return new InMeetingSecurityDialog();
    }

    /**
     * Each update method returns on its own guard, so if the first one closes the activity the
     * later two still run.
     */
    private void refreshAllPanels() {
        updateHostSecurityPanel();
        updateHostAllowPanel();
        updateSuspendVisibility();
    }

    /**
     * Finishes only when the host is InMeetingSettingsActivity; a detached fragment (getActivity
     * returns null) or any other host is left untouched.
     */
    private void closeSettingsActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof InMeetingSettingsActivity) {
            ((InMeetingSettingsActivity) activity).finish();
        }
    }

    /**
     * Listeners go on the row containers, not the checkboxes, so tapping anywhere on a row reaches
     * onClick; the checkboxes only display state.
     */
    private void bindLockViews(@NonNull View root) {
        hostSecurityPanel = root.findViewById(R.id.hostSecurityPanel);
        panelOptionLockMeeting = root.findViewById(R.id.panelOptionLockMeeting);
        chkLockMeeting = root.findViewById(R.id.chkLockMeeting);
        if (panelOptionLockMeeting != null) panelOptionLockMeeting.setOnClickListener(this);

        optionEnableWaitingRoom = root.findViewById(R.id.optionEnableWaitingRoom);
        chkEnableWaitingRoom = root.findViewById(R.id.chkEnableWaitingRoom);
        if (optionEnableWaitingRoom != null) optionEnableWaitingRoom.setOnClickListener(this);

        optionHideProfilePictures = root.findViewById(R.id.optionHideProfilePictures);
        chkHideProfilePictures = root.findViewById(R.id.chkHideProfilePictures);
        if (optionHideProfilePictures != null) optionHideProfilePictures.setOnClickListener(this);

        // The field name differs from the id; onClick matches R.id.panelMeetingTopic.
        panelOptionMeetingTopic = root.findViewById(R.id.panelMeetingTopic);
        if (panelOptionMeetingTopic != null) panelOptionMeetingTopic.setOnClickListener(this);
    }

    /**
     * Binds the two "allow" panels and their option rows; the two chat rows get a listener but no
     * checkbox, only a text label showing the current privilege.
     */
    private void bindPanelViews(@NonNull View root) {
        hostAllowParticipantsPanel = root.findViewById(R.id.hostAllowParticipantsPanel);
        hostAllowAttendeesPanel = root.findViewById(R.id.hostAllowAttendeesPanel);

        optionShareScreen = root.findViewById(R.id.optionShareScreen);
        chkShareScreen = root.findViewById(R.id.chkShareScreen);
        if (optionShareScreen != null) optionShareScreen.setOnClickListener(this);

        panelAllowParticipantsChatWith = root.findViewById(R.id.panelAllowParticipantsChatWith);
        txtCurParticipantsPrivilege = root.findViewById(R.id.txtCurParticipantsPrivildge);
        if (panelAllowParticipantsChatWith != null) panelAllowParticipantsChatWith.setOnClickListener(this);

        optionAllowPanelistVideo = root.findViewById(R.id.optionAllowPanelistVideo);
        chkAllowPanelistVideo = root.findViewById(R.id.chkAllowPanelistVideo);
        if (optionAllowPanelistVideo != null) optionAllowPanelistVideo.setOnClickListener(this);

        optionAllowRename = root.findViewById(R.id.optionAllowRename);
        chkAllowRename = root.findViewById(R.id.chkAllowRename);
        if (optionAllowRename != null) optionAllowRename.setOnClickListener(this);

        optionAllowUnmute = root.findViewById(R.id.optionAllowUnmute);
        chkAllowUnmute = root.findViewById(R.id.chkAllowUnmute);
        if (optionAllowUnmute != null) optionAllowUnmute.setOnClickListener(this);

        optionAllowAttendeeRaiseHand = root.findViewById(R.id.optionAllowAttendeeRaiseHand);
        chkAllowAttendeeRaiseHand = root.findViewById(R.id.chkAllowAttendeeRaiseHand);
        if (optionAllowAttendeeRaiseHand != null) optionAllowAttendeeRaiseHand.setOnClickListener(this);

        panelAllowAttendeesChatWith = root.findViewById(R.id.panelAllowAttendeesChatWith);
        txtCurAttendeesPrivilege = root.findViewById(R.id.txtCurAttendeesPrivildge);
        if (panelAllowAttendeesChatWith != null) panelAllowAttendeesChatWith.setOnClickListener(this);
    }

    /**
     * Remove and suspend rows carry no state; their clicks open other flows.
     */
    private void bindRemoveViews(@NonNull View root) {
        panelRemove = root.findViewById(R.id.panelRemove);
        panelSuspend = root.findViewById(R.id.panelSuspend);
        if (panelRemove != null) panelRemove.setOnClickListener(this);
        if (panelSuspend != null) panelSuspend.setOnClickListener(this);
    }

    /**
     * Guards run in order: all views present, conference connected, own user known; any failure
     * closes the settings activity.
     */
    private void updateHostSecurityPanel() {
        if (hostSecurityPanel == null
                || panelOptionLockMeeting == null
                || optionEnableWaitingRoom == null
                || optionHideProfilePictures == null
                || chkLockMeeting == null
                || chkEnableWaitingRoom == null
                || chkHideProfilePictures == null) {
            closeSettingsActivity();
            return;
        }
        if (!ConfMgr.getInstance().isConfConnected()) {
            closeSettingsActivity();
            return;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            closeSettingsActivity();
            return;
        }
        // Shown only to a host or co-host who is not also a breakout-room moderator; for example a
        // co-host who is a moderator gets the panel hidden and nothing else is updated.
        if (!myself.isHostCoHost() || myself.isBOModerator()) {
            hostSecurityPanel.setVisibility(View.GONE);
            return;
        }
        hostSecurityPanel.setVisibility(View.VISIBLE);

        // Status and context are fetched only after the panel is made visible, so a null here
        // closes the activity with the panel already shown.
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            closeSettingsActivity();
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            closeSettingsActivity();
            return;
        }
        // The lock row is always visible once the panel is shown; its checkbox mirrors
        // isConfLocked.
        panelOptionLockMeeting.setVisibility(View.VISIBLE);
        chkLockMeeting.setChecked(confStatus.isConfLocked());

        // The hide-pictures row is dropped in special meeting mode or when the context disables
        // user avatars.
        if (MeetingUtil2.isSpecialMeetingMode() || confContext.isShowUserAvatarDisabled()) {
            optionHideProfilePictures.setVisibility(View.GONE);
        } else {
            optionHideProfilePictures.setVisibility(View.VISIBLE);
            // Inverted on purpose: the checkbox means "hide", so isAvatarAllowed true leaves it
            // unchecked.
            chkHideProfilePictures.setChecked(!confStatus.isAvatarAllowed());
        }

        // The waiting-room row appears only when the context supports putting users on hold at
        // entry; its checkbox reflects whether that is currently on.
        if (confContext.supportPutUserinWaitingListUponEntryFeature()) {
            optionEnableWaitingRoom.setVisibility(View.VISIBLE);
            chkEnableWaitingRoom.setChecked(ConfMgr.getInstance().isPutOnHoldOnEntryOn());
        } else {
            optionEnableWaitingRoom.setVisibility(View.GONE);
        }

        // The enabled state is applied even when the row is hidden, so both row and checkbox stay
        // consistent if it becomes visible on a later refresh.
        final boolean locked = ConfMgr.getInstance().isPutOnHoldOnEntryLocked();
        if (locked) {
            optionEnableWaitingRoom.setEnabled(false);
            chkEnableWaitingRoom.setEnabled(false);
        } else {
            optionEnableWaitingRoom.setEnabled(true);
            chkEnableWaitingRoom.setEnabled(true);
        }
    }

    /**
     * Builds the participants and attendees panels from two flags that start false and are raised
     * by each visible row; after the same guards as the security panel, a user who is neither
     * host, co-host nor moderator leaves both flags false and both panels hidden.
     */
    private void updateHostAllowPanel() {
        if (hostAllowParticipantsPanel == null
                || hostAllowAttendeesPanel == null
                || optionShareScreen == null
                || optionAllowPanelistVideo == null
                || chkAllowPanelistVideo == null
                || chkShareScreen == null
                || optionAllowAttendeeRaiseHand == null
                || chkAllowAttendeeRaiseHand == null
                || panelAllowParticipantsChatWith == null
                || panelAllowAttendeesChatWith == null
                || optionAllowRename == null
                || chkAllowRename == null
                || optionAllowUnmute == null
                || chkAllowUnmute == null) {
            closeSettingsActivity();
            return;
        }
        if (!ConfMgr.getInstance().isConfConnected()) {
            closeSettingsActivity();
            return;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            closeSettingsActivity();
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            closeSettingsActivity();
            return;
        }
        final CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            closeSettingsActivity();
            return;
        }

        boolean showParticipants = false;
        boolean showAttendees = false;

        // For a host, co-host or moderator the participants flag always ends true, because the
        // panelist-video and unmute rows below set it unconditionally; the attendees flag is
        // raised only in a webinar.
        if (myself.isHostCoHost() || myself.isBOModerator()) {
            // Screen sharing is offered only to a host or co-host who is not a moderator, and only
            // when the context has not disabled sharing; the checkbox is checked while sharing is
            // not locked.
            if (!myself.isBOModerator() && !confContext.isScreenShareDisabled()) {
                showParticipants = true;
                optionShareScreen.setVisibility(View.VISIBLE);
                chkShareScreen.setChecked(!ConfMgr.getInstance().isShareLocked());

                // A locked share setting disables both row and checkbox; toggleShareScreen tests
                // the checkbox's enabled state, so taps are then ignored.
                boolean locked = confContext.isShareSettingTypeLocked();
                if (locked) {
                    optionShareScreen.setEnabled(false);
                    chkShareScreen.setEnabled(false);
                } else {
                    optionShareScreen.setEnabled(true);
                    chkShareScreen.setEnabled(true);
                }
            } else {
                optionShareScreen.setVisibility(View.GONE);
            }

            showParticipants = true;
            optionAllowPanelistVideo.setVisibility(View.VISIBLE);
            // Checked means panelists or participants may start video, the inverse of
            // isStartVideoDisabled.
            chkAllowPanelistVideo.setChecked(!confStatus.isStartVideoDisabled());

            // Raise hand applies to webinars only and is the row that raises the attendees flag
            // outside the chat case.
            if (confContext.isWebinar()) {
                showAttendees = true;
                optionAllowAttendeeRaiseHand.setVisibility(View.VISIBLE);
                chkAllowAttendeeRaiseHand.setChecked(confStatus.isAllowRaiseHand());
            } else {
                optionAllowAttendeeRaiseHand.setVisibility(View.GONE);
            }

            // The chat rows need chat on and the user to be host or co-host, not only a moderator;
            // exactly one of the two rows is shown, the attendees one for a webinar and the
            // participants one otherwise.
            if (!confContext.isChatOff() && myself.isHostCoHost()) {
                showParticipants = true;
                if (confContext.isWebinar()) {
                    showAttendees = true;
                    panelAllowParticipantsChatWith.setVisibility(View.GONE);
                    panelAllowAttendeesChatWith.setVisibility(View.VISIBLE);
                } else {
                    panelAllowParticipantsChatWith.setVisibility(View.VISIBLE);
                    panelAllowAttendeesChatWith.setVisibility(View.GONE);
                }
                // May itself close the activity if its labels or conference objects are missing.
                updateChatPrivilegeText();
            } else {
                panelAllowParticipantsChatWith.setVisibility(View.GONE);
                panelAllowAttendeesChatWith.setVisibility(View.GONE);
            }

            // When renaming is locked only the checkbox is disabled, the row stays clickable;
            // toggleAllowRename then returns because it checks the checkbox.
            if (confContext.isAllowParticipantRenameEnabled()) {
                showParticipants = true;
                optionAllowRename.setVisibility(View.VISIBLE);
                chkAllowRename.setChecked(MeetingUtil2.isAllowRenameEnabled());

                chkAllowRename.setEnabled(!confContext.isAllowParticipantRenameLocked());
            } else {
                optionAllowRename.setVisibility(View.GONE);
            }

            // Checked means attendees may unmute themselves, the inverse of
            // disabledAttendeeUnmuteSelf.
            showParticipants = true;
            optionAllowUnmute.setVisibility(View.VISIBLE);
            chkAllowUnmute.setChecked(!ConfMgr.getInstance().disabledAttendeeUnmuteSelf());
        }

        // The container panels are decided last from the accumulated flags, so a panel with no
        // visible rows is hidden as a whole.
        hostAllowParticipantsPanel.setVisibility(showParticipants ? View.VISIBLE : View.GONE);
        hostAllowAttendeesPanel.setVisibility(showAttendees ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the other update methods, missing views or context return silently and leave the
     * suspend row's visibility as it was instead of closing the activity.
     */
    private void updateSuspendVisibility() {
        if (panelSuspend == null) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        // Visible only when the context enables suspending and special meeting mode is off.
        boolean visible = confContext.isSuspendMeetingEnabled() && !MeetingUtil2.isSpecialMeetingMode();
        panelSuspend.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Queues a SinkUpdateAction on this fragment's event task manager; when it runs, the action
     * refreshes every panel through the static bridge.
     */
    private void postSinkUpdateEvent() {
        getNonNullEventTaskManagerOrThrowException().pushLater(
                new SinkUpdateAction(this, "sinkUpdateInMeetingSetting")
        );
    }

    /**
     * Queued under the key "onCoHostChange"; the action refreshes while the meeting is active and
     * closes the settings otherwise.
     */
    private void postCoHostChangeEvent() {
        getNonNullEventTaskManagerOrThrowException().pushLater(
                "onCoHostChange",
                new RefreshOnHostChangeAction(this, "onHostChange")
        );
    }

    /**
     * Each toggle takes the new state as the inverse of the checkbox, sends one of a pair of
     * command codes chosen by that state, and updates the checkbox without waiting for a reply;
     * the next refresh resets it from conference state.
     */
    private void toggleLockMeeting() {
        if (chkLockMeeting == null) {
            return;
        }
        boolean newState = !chkLockMeeting.isChecked();
        // Unchecked to checked sends 58, checked to unchecked sends 59.
        ConfMgr.getInstance().handleConfCmd(newState ? 58 : 59);
        chkLockMeeting.setChecked(newState);
        MeetingSettingsTracker.setLockMeeting(newState);
    }

    private void toggleWaitingRoom() {
        if (chkEnableWaitingRoom == null) {
            return;
        }
        boolean newState = !chkEnableWaitingRoom.isChecked();
        ConfMgr.getInstance().setPutOnHoldOnEntry(newState);
        chkEnableWaitingRoom.setChecked(newState);
        MeetingSettingsTracker.setWaitingRoom(newState);
    }

    /**
     * Checked means pictures are hidden, so a newly checked box sends 134 and an unchecked one
     * 133; this toggle records nothing with the tracker.
     */
    private void toggleHideProfilePictures() {
        if (chkHideProfilePictures == null) {
            return;
        }
        boolean hidePicture = !chkHideProfilePictures.isChecked();
        ConfMgr.getInstance().handleConfCmd(hidePicture ? 134 : 133);
        chkHideProfilePictures.setChecked(hidePicture);
    }

    /**
     * Returns when the checkbox was disabled by a locked share setting, so no command is sent.
     */
    private void toggleShareScreen() {
        if (chkShareScreen == null || !chkShareScreen.isEnabled()) {
            return;
        }
        boolean newState = !chkShareScreen.isChecked();
        ConfMgr.getInstance().handleConfCmd(newState ? 83 : 82);
        chkShareScreen.setChecked(newState);
        MeetingSettingsTracker.setShareScreen(newState);
    }

    /**
     * Opens the chat privilege picker with the current attendee privilege; the mode argument is 1
     * for a webinar and 0 for a regular meeting.
     */
    private void showChatPrivilegeDialog() {
        FragmentActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }

        int attendeeChatPriviledge = confStatus.getAttendeeChatPriviledge();
        // The picker's own choice is reflected back through onChatPrivilegeChanged when the
        // conference reports status 28.
        ChatPrivilegeDialog.show(fm, confContext.isWebinar() ? 1 : 0, attendeeChatPriviledge);
    }

    /**
     * The command pair depends on the conference type: a webinar sends 113 or 114, a meeting 115
     * or 116; the checkbox is updated before the command is sent.
     */
    private void toggleAllowPanelistVideo() {
        final CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (chkAllowPanelistVideo == null || confContext == null) {
            return;
        }
        boolean newState = !chkAllowPanelistVideo.isChecked();
        chkAllowPanelistVideo.setChecked(newState);
        if (confContext.isWebinar()) {
            ConfMgr.getInstance().handleConfCmd(newState ? 113 : 114);
        } else {
            ConfMgr.getInstance().handleConfCmd(newState ? 115 : 116);
        }
        MeetingSettingsTracker.setAllowPanelistVideo(newState);
    }

    /**
     * Returns when renaming is locked (checkbox disabled), so a locked setting cannot be changed
     * from here.
     */
    private void toggleAllowRename() {
        if (chkAllowRename == null || !chkAllowRename.isEnabled()) {
            return;
        }
        boolean newState = !chkAllowRename.isChecked();
        chkAllowRename.setChecked(newState);
        ConfMgr.getInstance().handleConfCmd(newState ? 91 : 94);
        MeetingSettingsTracker.setAllowRename(newState);
    }

    /**
     * Checked sends 88 and unchecked 89; this toggle records nothing with the tracker.
     */
    private void toggleAllowUnmute() {
        if (chkAllowUnmute == null) {
            return;
        }
        boolean newState = !chkAllowUnmute.isChecked();
        chkAllowUnmute.setChecked(newState);
        ConfMgr.getInstance().handleConfCmd(newState ? 88 : 89);
    }

    /**
     * Checked sends 131, unchecked 132, then records the new value with the tracker.
     */
    private void toggleAttendeeRaiseHand() {
        if (chkAllowAttendeeRaiseHand == null) {
            return;
        }
        boolean newState = !chkAllowAttendeeRaiseHand.isChecked();
        chkAllowAttendeeRaiseHand.setChecked(newState);
        ConfMgr.getInstance().handleConfCmd(newState ? 131 : 132);
        MeetingSettingsTracker.setAllowAttendeeRaiseHand(newState);
    }

    /**
     * Any user other than the original host, or a missing context, makes this click a no-op.
     */
    private void showMeetingTopic() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.getOrginalHost()) {
            // show this only to the original host
            MeetingTopicFragment.show(this);
        }
    }

    /**
     * These static bridges let ConfUiHandler and the queued actions, which live outside this
     * class, reach the private refresh, close and event-posting methods.
     */
    public static void refreshAfterSettingChange(InMeetingSecurityDialog dialog) {
        dialog.refreshAllPanels();
    }

    public static void closeSettingsFromEvent(InMeetingSecurityDialog dialog) {
        dialog.closeSettingsActivity();
    }

    public static void onChatPrivilegeChanged(InMeetingSecurityDialog dialog) {
        dialog.refreshChatPrivilege();
    }

    public static void onSinkUpdate(InMeetingSecurityDialog dialog) {
        dialog.postSinkUpdateEvent();
    }

    public static void onCoHostChanged(InMeetingSecurityDialog dialog) {
        dialog.postCoHostChangeEvent();
    }

    /**
     * Updates this dialog's label and then asks any open ChatPrivilegeDialog in the fragment
     * manager to refresh as well.
     */
    private void refreshChatPrivilege() {
        updateChatPrivilegeText();
        ChatPrivilegeDialog.refresh(getFragmentManager());
    }

    /**
     * Needs a ZMActivity host for its fragment manager; any other host or no host returns without
     * showing anything.
     */
    private void openSuspendDialog() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        SuspendMeetingDialog.show(((ZMActivity) activity).getSupportFragmentManager());
    }

    /**
     * Removal is delegated entirely to ZmRemoveParticipantMgr with the current activity.
     */
    private void startRemoveParticipant() {
        ZmRemoveParticipantMgr.getInstance().startRemove(getActivity());
    }

    /**
     * Both labels are required even though only one is written, because the method does not know
     * in advance which panel is shown.
     */
    private void updateChatPrivilegeText() {
        if (txtCurAttendeesPrivilege == null || txtCurParticipantsPrivilege == null) {
            closeSettingsActivity();
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            closeSettingsActivity();
            return;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            closeSettingsActivity();
            return;
        }
        int attendeePrivilege = confStatus.getAttendeeChatPriviledge();
        // A webinar writes the attendees label: no one if attendee chat is off, panelists and
        // attendees for privilege 1, all panelists for any other value. A meeting writes the
        // participants label for privileges 3, 1, 5 or 4; for example 5 picks the host-and-public
        // text, and any other value leaves the previous text in place.
        if (confContext.isWebinar()) {
            if (!ConfMgr.getInstance().isAllowAttendeeChat()) {
                txtCurAttendeesPrivilege.setText(R.string.zm_mi_no_one_11380);
            } else if (attendeePrivilege == 1) {
                txtCurAttendeesPrivilege.setText(R.string.zm_mi_panelists_and_attendees_11380);
            } else {
                txtCurAttendeesPrivilege.setText(R.string.zm_webinar_txt_all_panelists);
            }
        } else if (attendeePrivilege == 3) {
            txtCurParticipantsPrivilege.setText(R.string.zm_mi_host_only_11380);
        } else if (attendeePrivilege == 1) {
            txtCurParticipantsPrivilege.setText(R.string.zm_mi_everyone_122046);
        } else if (attendeePrivilege == 5) {
            txtCurParticipantsPrivilege.setText(R.string.zm_mi_host_and_public_65892);
        } else if (attendeePrivilege == 4) {
            txtCurParticipantsPrivilege.setText(R.string.zm_mi_no_one_65892);
        }
    }

    /**
     * Wrapped in instrumentation enter and exit calls; an unmatched id falls through and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnBack) {
            closeSettingsActivity();
        } else if (id == R.id.panelOptionLockMeeting) {
            toggleLockMeeting();
        } else if (id == R.id.optionEnableWaitingRoom) {
            toggleWaitingRoom();
        } else if (id == R.id.optionHideProfilePictures) {
            toggleHideProfilePictures();
        } else if (id == R.id.optionShareScreen) {
            toggleShareScreen();
        } else if (id == R.id.panelAllowParticipantsChatWith
                   || id == R.id.panelAllowAttendeesChatWith) {
            showChatPrivilegeDialog();
        } else if (id == R.id.optionAllowPanelistVideo) {
            toggleAllowPanelistVideo();
        } else if (id == R.id.optionAllowRename) {
            toggleAllowRename();
        } else if (id == R.id.optionAllowUnmute) {
            toggleAllowUnmute();
        } else if (id == R.id.panelMeetingTopic) {
            showMeetingTopic();
        } else if (id == R.id.optionAllowAttendeeRaiseHand) {
            toggleAttendeeRaiseHand();
        } else if (id == R.id.panelRemove) {
            startRemoveParticipant();
        } else if (id == R.id.panelSuspend) {
            openSuspendDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Bind, label and refresh run in that order, so the first frame already reflects conference
     * state and the webinar or meeting labels.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(InMeetingSecurityDialog.class.getName(), "com.belrozo.videobox.dialog.a.l", container);
        // Inflated with a null parent, so the layout is not attached to the container here.
        View root = inflater.inflate(R.layout.zm_fragment_in_meeting_settings_security, null);
        bindLockViews(root);
        bindPanelViews(root);
        bindRemoveViews(root);

        // The back button is looked up without a null check, so the layout must contain btnBack.
        root.findViewById(R.id.btnBack).setOnClickListener(this);

        // webinar and meeting use different labels
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // With no context the lock and allow labels keep their layout defaults.
        if (confContext != null) {
            TextView txtLockMeeting = root.findViewById(R.id.txtLockMeeting);
            TextView txtAllowParticipants = root.findViewById(R.id.txtAllowParticipants);
            if (confContext.isWebinar()) {
                txtLockMeeting.setText(getString(R.string.zm_mi_lock_webinar_18265));
                txtAllowParticipants.setText(R.string.zm_lbl_in_meeting_settings_allow_panelist_150183);
            } else {
                txtLockMeeting.setText(getString(R.string.zm_mi_lock_meeting));
                txtAllowParticipants.setText(R.string.zm_lbl_in_meeting_settings_allow_participants_150183);
            }
        }

        // A refresh here can already finish the activity if the conference is not connected.
        refreshAllPanels();
        NBSFragmentSession.fragmentOnCreateViewEnd(InMeetingSecurityDialog.class.getName(), "com.belrozo.videobox.dialog.a.l");
        return root;
    }

    /**
     * Unregisters with the same handler and type set used in onResume; if onResume never created a
     * handler there is nothing to remove.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(InMeetingSecurityDialog.class.getName(), this);
        super.onPause();
        if (uiHandler != null) {
            MeetingUiHelper.unregister(this, ZmUISessionType.Dialog, uiHandler, uiCmdTypes);
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(InMeetingSecurityDialog.class.getName(), "com.belrozo.videobox.dialog.a.l");
        super.onResume();
        // Closing does not stop this method; registration and refresh still run, and the refresh
        // closes again on any missing state.
        if (!MeetingUtil2.isMeetingActive()) {
            closeSettingsActivity();
        }
        // Reusing the handler and re-pointing it at this fragment keeps a single listener instance
        // per fragment.
        if (uiHandler == null) {
            uiHandler = new ConfUiHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        // Panels are refreshed after registering so changes that happened while paused are shown.
        MeetingUiHelper.register(this, ZmUISessionType.Dialog, uiHandler, uiCmdTypes);
        refreshAllPanels();
        NBSFragmentSession.fragmentSessionResumeEnd(InMeetingSecurityDialog.class.getName(), "com.belrozo.videobox.dialog.a.l");
    }

    /**
     * Holds the fragment through the inherited mRef; every callback returns false when the
     * reference is gone and true only when it queued or ran an update.
     */
    public static final class ConfUiHandler extends TargetedUiListener<InMeetingSecurityDialog> {

        public static final String TAG_HANDLER = "MyWeakConfUIExternalHandler in " + InMeetingSecurityDialog.TAG;

        public ConfUiHandler(@NonNull InMeetingSecurityDialog target) {
            super(target);
        }

        @Override
        public final <T> boolean handleUICommand(@NonNull ConfUiCommand<T> cmd) {
            ZMLog.d(ConfUiHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());
            // The weak target can be cleared while events are still delivered, so each path checks
            // it before use.
            final InMeetingSecurityDialog fragment = mRef == null ? null : mRef.get();
            if (fragment == null) {
                return false;
            }

            ZmConfUICmdType type = cmd.getType();
            T data = cmd.getData();

            // Only status-change commands carrying a ConfStatusEvent are handled here; user events
            // and status changes arrive through the other overrides.
            if(type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED
                    && data instanceof ConfStatusEvent) {
                ConfStatusEvent event = (ConfStatusEvent)data;
                // The listed status codes queue a full panel refresh; 28 updates only the chat
                // privilege text and runs immediately instead of being queued.
                switch(event.getStatus()) {
                    case 3:
                    case 23:
                    case 31:
                    case 90:
                    case 117:
                    case 135:
                    case 148:
                    case 149:
                    case 175:
                        InMeetingSecurityDialog.onSinkUpdate(fragment);
                        return true;
                    case 28:
                        InMeetingSecurityDialog.onChatPrivilegeChanged(fragment);
                        return true;
                    default:
                        return false;
                }
            }
            return false;
        }

        @Override
        public final boolean onUserEvents(boolean applyToAll, int uiCmd, @NonNull List<ContextUserEvent> userList) {
            // Only user event types 0 and 1 queue a refresh; other values are reported as
            // unhandled.
            switch (uiCmd) {
                case 0:
                case 1:
                    final InMeetingSecurityDialog fragment = mRef == null ? null : mRef.get();
                    if (fragment == null) {
                        return false;
                    }
                    InMeetingSecurityDialog.onSinkUpdate(fragment);
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public final boolean onUserStatusChanged(int status, long attendeeId, int flag) {
            // Statuses 1, 27 and 50 go through the co-host path, which may close the settings if
            // the meeting has ended.
            switch (status) {
                case 1:
                case 27:
                case 50:
                    final InMeetingSecurityDialog fragment = mRef == null ? null : mRef.get();
                    if (fragment == null) {
                        return false;
                    }
                    InMeetingSecurityDialog.onCoHostChanged(fragment);
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public final boolean onUsersStatusChanged(boolean applyToAll, int status, @NonNull List<Long> attendeeIdList) {
            // Only bulk status 5 queues a refresh.
            switch (status) {
                case 5:
                    final InMeetingSecurityDialog fragment = mRef == null ? null : mRef.get();
                    if (fragment == null) {
                        return false;
                    }
                    InMeetingSecurityDialog.onSinkUpdate(fragment);
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Each lifecycle override calls super between the instrumentation begin and end hooks and adds
     * no behavior of its own.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(InMeetingSecurityDialog.class.getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(InMeetingSecurityDialog.class.getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(InMeetingSecurityDialog.class.getName(), "com.belrozo.videobox.dialog.a.l", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(InMeetingSecurityDialog.class.getName(), "com.belrozo.videobox.dialog.a.l");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, InMeetingSecurityDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
