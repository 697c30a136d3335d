package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The information of a chat: its name and, for a group, the member count and the button that
 * deletes the group (its owner) or leaves it (a member). The messenger's group events are queued
 * and handled while the screen is active.
 */
public class MMChatInfoFragment extends ZMDialogFragment implements View.OnClickListener {

    public static final String ARG_SESSION_ID = "sessionId";
    public static final String ARG_IS_GROUP = "isGroup";

    public String sessionId;
    public boolean isGroup;
    public TextView txtTitle;
    public TextView txtMembersCount;
    public Button btnQuitGroup;
    @Nullable
    public WaitingDialog waitingDialog;

    @NonNull
    public ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void onGroupAction(int result, GroupAction action, String fromJid) {
            onGroupActionEvent(result, action, fromJid);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString(ARG_SESSION_ID);
            isGroup = args.getBoolean(ARG_IS_GROUP);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_info, container, false);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtMembersCount = view.findViewById(R.id.txtMembersCount);
        btnQuitGroup = view.findViewById(R.id.btnQuitGroup);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        btnQuitGroup.setOnClickListener(this);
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
    private ZoomGroup getGroup() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return zoomMessenger == null || !isGroup ? null : zoomMessenger.getGroupById(sessionId);
    }

    private void refreshViews() {
        if (txtTitle == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomGroup group = getGroup();
        if (group != null) {
            txtTitle.setText(group.getGroupDisplayName(getContext()));
            txtMembersCount.setText(getString(R.string.zm_lbl_chat_info_members, group.getBuddyCount()));
            txtMembersCount.setVisibility(View.VISIBLE);
            btnQuitGroup.setText(group.isGroupOperatorable() ? R.string.zm_btn_delete_group : R.string.zm_btn_quit_group);
            btnQuitGroup.setVisibility(group.amIInGroup() ? View.VISIBLE : View.GONE);
        } else {
            ZoomBuddy buddy = zoomMessenger == null ? null : zoomMessenger.getBuddyWithJID(sessionId);
            txtTitle.setText(buddy == null ? sessionId : BuddyNameUtil.getBuddyDisplayName(buddy, null));
            txtMembersCount.setVisibility(View.GONE);
            btnQuitGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            finishFragment(true);
        } else if (id == R.id.btnQuitGroup) {
            ZoomGroup group = getGroup();
            Activity activity = getActivity();
            if (group == null || activity == null) {
                return;
            }
            new ZMAlertDialog.Builder(activity)
                    .setMessage(group.isGroupOperatorable() ? R.string.zm_msg_delete_group_confirm : R.string.zm_msg_quit_group_confirm)
                    .setPositiveButton(R.string.zm_btn_ok, new MMChatInfoFragment$4(this))
                    .setNegativeButton(R.string.zm_btn_cancel, new MMChatInfoFragment$3(this)).show();
        }
    }

    /** Queues the messenger's report of a change to this group. */
    private void onGroupActionEvent(int result, GroupAction action, String fromJid) {
        if (action == null || !ZmStringUtils.isSameString(action.getGroupId(), sessionId)) {
            return;
        }
        EventTaskManager taskManager = getEventTaskManager();
        if (taskManager == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddy myself = zoomMessenger == null ? null : zoomMessenger.getMyself();
        boolean byMe = myself != null && ZmStringUtils.isSameString(myself.getJid(), fromJid);
        switch (action.getActionType()) {
            case GroupAction.ACTION_DELETE_GROUP:
                if (byMe) {
                    taskManager.pushLater("MMChatInfoFragment", new MMChatInfoFragment$12(this, "On_DestroyGroup", result));
                } else {
                    taskManager.pushLater("MMChatInfoFragment", new MMChatInfoFragment$2(this, "On_NotifyGroupDestroyV2"));
                }
                break;
            case GroupAction.ACTION_REMOVE_BUDDY:
                if (byMe && myself != null && action.getBuddyJids().contains(myself.getJid())) {
                    // I left the group: the result closes the screen as a deletion does.
                    taskManager.pushLater("MMChatInfoFragment", new MMChatInfoFragment$12(this, "On_QuitGroup", result));
                } else {
                    taskManager.pushLater("MMChatInfoFragment", new MMChatInfoFragment$8(this, "GroupAction.REMOVE_BUDDY", result, action));
                }
                break;
            case GroupAction.ACTION_ADD_BUDDIES:
                taskManager.pushLater("MMChatInfoFragment", new MMChatInfoFragment$8(this, "GroupAction.ADD_BUDDIES", result, action));
                break;
            case GroupAction.ACTION_MODIFY_NAME:
                taskManager.pushLater("MMChatInfoFragment", new MMChatInfoFragment$9(this, "GroupAction.MODIFY_NAME", result, action));
                break;
            case GroupAction.ACTION_MODIFY_OPTION:
                taskManager.pushLater("MMChatInfoFragment", new MMChatInfoFragment$7(this, "GroupAction.MODIFY_OPTION", result, action));
                break;
            case GroupAction.ACTION_MAKE_GROUP:
                taskManager.pushLater("MMChatInfoFragment", new MMChatInfoFragment$10(this, "GroupAction.MAKE_GROUP", result, action));
                break;
            default:
                taskManager.pushLater("MMChatInfoFragment", new MMChatInfoFragment$11(this, "GroupAction.OTHER", result, action));
                break;
        }
    }

    private void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismissAllowingStateLoss();
            waitingDialog = null;
        }
    }

    private void showFailure(int result) {
        if (result != 0 && getContext() != null) {
            Toast.makeText(getContext(), R.string.zm_msg_group_action_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** The user confirmed: the owner deletes the group, a member leaves it. */
    public static void onConfirmClicked(MMChatInfoFragment fragment) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomGroup group = fragment.getGroup();
        if (zoomMessenger == null || group == null) {
            return;
        }
        FragmentManager fm = fragment.getFragmentManager();
        if (fm != null) {
            fragment.waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
            fragment.waitingDialog.setCancelable(true);
            fragment.waitingDialog.show(fm, "WaitingDialog");
        }
        boolean sent = group.isGroupOperatorable() ? zoomMessenger.destroyGroup(fragment.sessionId) : zoomMessenger.quitGroup(fragment.sessionId);
        if (!sent) {
            fragment.dismissWaitingDialog();
            fragment.showFailure(1);
        }
    }

    /** The deletion (or leaving) I asked for was answered. */
    public static void onDestroyGroupResult(MMChatInfoFragment fragment) {
        fragment.dismissWaitingDialog();
    }

    /** The group's options changed. */
    public static void handleActionResult(MMChatInfoFragment fragment, int result) {
        fragment.showFailure(result);
        fragment.refreshViews();
    }

    /** Members were added or removed. */
    public static void handleGroupAction(MMChatInfoFragment fragment, int result, GroupAction action) {
        fragment.showFailure(result);
        fragment.refreshViews();
    }

    /** The group was renamed. */
    public static void updateAfterGroupAction(MMChatInfoFragment fragment, int result, GroupAction action) {
        fragment.showFailure(result);
        fragment.refreshViews();
    }

    /** The group was made. */
    public static void updateAfterActionResult(MMChatInfoFragment fragment, int result) {
        fragment.dismissWaitingDialog();
        fragment.showFailure(result);
        fragment.refreshViews();
    }

    /** Any other change of the group. */
    public static void refreshAfterActionResult(MMChatInfoFragment fragment, int result) {
        fragment.refreshViews();
    }
}
