package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The settings of one channel that its owner may change: whether new members see earlier messages
 * and whether external members may add other external users. A tap asks for confirmation; the
 * change is sent on OK and the boxes show the group's properties again once the messenger reports
 * the change.
 */
public class ChannelSettingsFragment extends ZMDialogFragment implements View.OnClickListener {

    public static final String ARG_GROUP_ID = "groupId";

    public String groupId;
    public CheckedTextView chkNewMemberSeeHistory;
    public CheckedTextView chkExternalAddExternal;
    /** The values the user asked for, sent by submitChannelSettings. */
    public boolean pendingNewMemberSeeHistory;
    public boolean pendingExternalAddExternal;

    @NonNull
    public ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void onGroupAction(int actionType, GroupAction action, String fromJid) {
            if (action != null && ZmStringUtils.isSameString(action.getGroupId(), groupId)) {
                EventTaskManager taskManager = getEventTaskManager();
                if (taskManager != null) {
                    taskManager.pushLater("ChannelSettingsFragment", new ChannelSettingsAction(ChannelSettingsFragment.this, "GroupAction.MODIFY_OPTION"));
                }
            }
        }
    };

    public static void show(@Nullable Fragment from, String groupId) {
        if (from == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        SimpleActivity.show(from, ChannelSettingsFragment.class.getName(), args, 0, true, false, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getString(ARG_GROUP_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_channel_settings, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        chkNewMemberSeeHistory = view.findViewById(R.id.chkNewMemberSeeHistory);
        chkExternalAddExternal = view.findViewById(R.id.chkExternalAddExternal);
        chkNewMemberSeeHistory.setOnClickListener(this);
        chkExternalAddExternal.setOnClickListener(this);
        view.setOnTouchListener(new ChannelSettingsCloseKeyboardTouchListener(new ChannelSettingsPanel(this)));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ZoomMessengerUI.getInstance().addListener(messengerListener);
        refreshViews();
    }

    @Override
    public void onStop() {
        ZoomMessengerUI.getInstance().removeListener(messengerListener);
        super.onStop();
    }

    @Nullable
    private IMProtos.zGroupProperty getGroupProperty() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        ZoomGroup group = zoomMessenger.getGroupById(groupId);
        return group == null ? null : group.getGroupProperty();
    }

    /** Shows the group's current properties; only the group's owner may change them. */
    private void refreshViews() {
        if (chkNewMemberSeeHistory == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomGroup group = zoomMessenger == null ? null : zoomMessenger.getGroupById(groupId);
        IMProtos.zGroupProperty property = group == null ? null : group.getGroupProperty();
        boolean editable = group != null && group.isGroupOperatorable();
        chkNewMemberSeeHistory.setChecked(property != null && property.getIsNewMemberCanSeeMessageHistory());
        chkExternalAddExternal.setChecked(property != null && property.getIsExternalUsersCanAddExternalUsers());
        chkNewMemberSeeHistory.setEnabled(editable);
        chkExternalAddExternal.setEnabled(editable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            finishFragment(true);
        } else if (id == R.id.chkNewMemberSeeHistory || id == R.id.chkExternalAddExternal) {
            pendingNewMemberSeeHistory = chkNewMemberSeeHistory.isChecked() ^ (id == R.id.chkNewMemberSeeHistory);
            pendingExternalAddExternal = chkExternalAddExternal.isChecked() ^ (id == R.id.chkExternalAddExternal);
            Activity activity = getActivity();
            if (activity != null) {
                new ZMAlertDialog.Builder(activity).setMessage(R.string.zm_msg_channel_settings_confirm)
                        .setPositiveButton(R.string.zm_btn_ok, new ChannelSettingsPositiveClickListener(this))
                        .setNegativeButton(R.string.zm_btn_cancel, new ChannelSettingsNoOpClickListener(this)).show();
            }
        }
    }

    /** The messenger reported a change of the group: the boxes show its properties again. */
    public static void applyChannelSettings(ChannelSettingsFragment fragment) {
        fragment.refreshViews();
    }

    /**
     * Sends the asked-for values with the group's other properties unchanged. When the messenger
     * refuses, the user may retry.
     */
    public static void submitChannelSettings(ChannelSettingsFragment fragment) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomGroup group = zoomMessenger == null ? null : zoomMessenger.getGroupById(fragment.groupId);
        IMProtos.zGroupProperty property = fragment.getGroupProperty();
        boolean sent = group != null && property != null && zoomMessenger.modifyGroupProperty(fragment.groupId,
                group.getGroupName(), group.getGroupDesc(), property.getIsPublic(), property.getIsRestrictSameOrg(),
                fragment.pendingNewMemberSeeHistory, property.getIsMuc(), fragment.pendingExternalAddExternal,
                property.getAnnounceType(), property.getAnnouncersList());
        if (!sent) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                new ZMAlertDialog.Builder(activity).setMessage(R.string.zm_msg_channel_settings_failed)
                        .setPositiveButton(R.string.zm_btn_retry_channel_settings, new ChannelSettingsRetryClickListener(fragment))
                        .setNegativeButton(R.string.zm_btn_cancel, new ChannelSettingsIgnoreClickListener(fragment)).show();
            }
            fragment.refreshViews();
        }
    }

    /**
     * The settings panel of the screen: touches on it close the keyboard of its host activity.
     */
    public static class ChannelSettingsPanel {
        private final ChannelSettingsFragment fragment;

        public ChannelSettingsPanel(ChannelSettingsFragment fragment) {
            this.fragment = fragment;
        }

        @Nullable
        public Activity getActivity() {
            return fragment.getActivity();
        }

        @Nullable
        public static Activity getHostActivity(ChannelSettingsPanel panel) {
            return panel.getActivity();
        }
    }
}
