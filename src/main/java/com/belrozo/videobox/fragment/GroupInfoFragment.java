package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMGroupMembersListView;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

/**
 * The members of a group. A member may add contacts to the group and find themselves in the list;
 * the menu renames the group or copies the layer's data to the application's shared folder.
 * Changes of the group and of its members are queued and shown while the screen is active.
 */
public class GroupInfoFragment extends ZMDialogFragment implements View.OnClickListener {

    public static final String ARG_GROUP_ID = "groupId";
    public static final int REQUEST_ADD_MEMBERS = 100;

    /** An entry of the screen's menu: 0 rename, 1 copy the data. */
    public static class GroupMenuItem extends ZMSimpleMenuItem {
        public GroupMenuItem(int action, String label) {
            super(action, label);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> pendingUpdates = new ArrayList<>();
    private String groupId;
    private TextView txtTitle;
    private MMGroupMembersListView membersListView;
    private ViewStub addContactsStub;
    private ViewStub showMeStub;
    @Nullable
    private View addContactsPanel;
    @Nullable
    private View showMePanel;

    @NonNull
    public PTUI.IPTUIListener networkListener = new GroupInfoFragment$4(this);

    @NonNull
    public ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void onGroupAction(int result, GroupAction action, String fromJid) {
            if (action == null || !ZmStringUtils.isSameString(action.getGroupId(), groupId)) {
                return;
            }
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            ZoomBuddy myself = zoomMessenger == null ? null : zoomMessenger.getMyself();
            boolean byMe = myself != null && ZmStringUtils.isSameString(myself.getJid(), fromJid);
            if (action.getActionType() == GroupAction.ACTION_DELETE_GROUP && !byMe) {
                ZoomGroup group = zoomMessenger == null ? null : zoomMessenger.getGroupById(groupId);
                String name = group == null ? txtTitle.getText().toString() : group.getGroupName();
                push(new GroupInfoFragment$11(GroupInfoFragment.this, "GroupAction.DELETE",
                        new IMProtos.GroupCallBackInfo(null, groupId, name, result)));
            } else if (byMe) {
                push(new GroupInfoFragment$5(GroupInfoFragment.this, result, action));
            } else if (action.getActionType() == GroupAction.ACTION_ADD_BUDDIES) {
                push(new GroupInfoFragment$6(GroupInfoFragment.this, result, action));
            } else {
                push(new GroupInfoFragment$7(GroupInfoFragment.this, result, action));
            }
        }

        @Override
        public void onIndicateInfoUpdatedWithJID(String jid) {
            pendingUpdates.add(jid);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new GroupInfoFragment$14(GroupInfoFragment.this), 500L);
        }

        @Override
        public void Indicate_BuddyPresenceChanged(String jid) {
            push(new GroupInfoFragment$9(GroupInfoFragment.this, "Indicate_BuddyPresenceChanged"));
        }

        @Override
        public void onIndicateBuddyListUpdated() {
            push(new GroupInfoFragment$10(GroupInfoFragment.this, "onIndicateBuddyListUpdated"));
        }
    };

    public static void show(@Nullable Fragment from, String groupId) {
        if (from == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        SimpleActivity.show(from, GroupInfoFragment.class.getName(), args, 0, true, false, 0);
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
        View view = inflater.inflate(R.layout.zm_group_info, container, false);
        txtTitle = view.findViewById(R.id.txtTitle);
        membersListView = view.findViewById(R.id.membersListView);
        addContactsStub = view.findViewById(R.id.addContactsViewStub);
        showMeStub = view.findViewById(R.id.showMeViewStub);
        addContactsStub.setOnInflateListener(new GroupInfoFragment$20(this));
        showMeStub.setOnInflateListener(new GroupInfoFragment$21(this));
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btnMore).setOnClickListener(this);
        membersListView.setGroupId(groupId);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ZoomMessengerUI.getInstance().addListener(messengerListener);
        PTUI.getInstance().addPTUIListener(networkListener);
        refreshViews(this);
    }

    @Override
    public void onStop() {
        ZoomMessengerUI.getInstance().removeListener(messengerListener);
        PTUI.getInstance().removePTUIListener(networkListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void push(us.zoom.androidlib.data.event.EventAction action) {
        EventTaskManager taskManager = getEventTaskManager();
        if (taskManager != null) {
            taskManager.pushLater("GroupInfoFragment", action);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            finishFragment(true);
        } else if (id == R.id.btnMore) {
            showMenu();
        }
    }

    private void showMenu() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZMMenuAdapter<GroupMenuItem> adapter = new ZMMenuAdapter<>(activity, false);
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomGroup group = zoomMessenger == null ? null : zoomMessenger.getGroupById(groupId);
        if (group != null && group.amIInGroup()) {
            adapter.addItem(new GroupMenuItem(0, getString(R.string.zm_lbl_group_info_rename)));
        }
        adapter.addItem(new GroupMenuItem(1, getString(R.string.zm_lbl_group_info_copy_data)));
        new ZMAlertDialog.Builder(activity).setAdapter(adapter, new GroupInfoFragment$2(this, adapter)).show();
    }

    /** The menu's second entry: copies the layer's data to the shared folder, off the main thread. */
    public void handleSecondMenuItem() {
        new GroupInfoFragment$13(this).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_MEMBERS && resultCode == Activity.RESULT_OK) {
            ArrayList<String> jids = MMSelectContactsActivity.selectedResultJids;
            MMSelectContactsActivity.selectedResultJids = null;
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null && jids != null && !jids.isEmpty()
                    && !zoomMessenger.addBuddiesToGroup(groupId, jids) && getContext() != null) {
                Toast.makeText(getContext(), R.string.zm_msg_group_action_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static String getGroupId(GroupInfoFragment fragment) {
        return fragment.groupId;
    }

    public static MMGroupMembersListView getMembersListView(GroupInfoFragment fragment) {
        return fragment.membersListView;
    }

    public static List<String> getPendingUpdates(GroupInfoFragment fragment) {
        return fragment.pendingUpdates;
    }

    public static Handler getHandler(GroupInfoFragment fragment) {
        return fragment.handler;
    }

    @Nullable
    public static View getAddContactsPanel(GroupInfoFragment fragment) {
        return fragment.addContactsPanel;
    }

    public static void setAddContactsPanel(GroupInfoFragment fragment, View panel) {
        fragment.addContactsPanel = panel;
    }

    @Nullable
    public static View getShowMePanel(GroupInfoFragment fragment) {
        return fragment.showMePanel;
    }

    public static void setShowMePanel(GroupInfoFragment fragment, View panel) {
        fragment.showMePanel = panel;
    }

    /** The title and the panels follow the group; a member sees "add members" and "find me". */
    public static void refreshViews(GroupInfoFragment fragment) {
        if (fragment.txtTitle == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomGroup group = zoomMessenger == null ? null : zoomMessenger.getGroupById(fragment.groupId);
        fragment.txtTitle.setText(group == null ? fragment.groupId : group.getGroupDisplayName(fragment.getContext()));
        boolean member = group != null && group.amIInGroup();
        boolean canAdd = member && zoomMessenger.isConnectionGood();
        if (canAdd && fragment.addContactsPanel == null) {
            fragment.addContactsStub.inflate();
        }
        if (fragment.addContactsPanel != null) {
            fragment.addContactsPanel.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        }
        if (member && fragment.showMePanel == null) {
            fragment.showMeStub.inflate();
        }
        if (fragment.showMePanel != null) {
            fragment.showMePanel.setVisibility(member ? View.VISIBLE : View.GONE);
        }
        fragment.membersListView.refresh();
    }

    public static void onNetworkStatusChanged(GroupInfoFragment fragment) {
        if (fragment.isResumed()) {
            refreshViews(fragment);
        }
    }

    /** Picks contacts to add to the group. */
    public static void onClickBtnAddContacts(GroupInfoFragment fragment) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomGroup group = zoomMessenger == null ? null : zoomMessenger.getGroupById(fragment.groupId);
        if (group == null) {
            return;
        }
        MMSelectContactsActivity.SelectContactsParamter parameter = new MMSelectContactsActivity.SelectContactsParamter();
        parameter.title = fragment.getString(R.string.zm_btn_group_info_add_members);
        parameter.groupId = fragment.groupId;
        parameter.mFilterZoomRooms = true;
        parameter.maxSelectCount = zoomMessenger.getGroupLimitCount(group.isRoom()) - group.getBuddyCount();
        ArrayList<String> members = new ArrayList<>();
        for (int i = 0; i < group.getBuddyCount(); i++) {
            members.add(group.getBuddyAt(i).getJid());
        }
        parameter.preSelectedItems = members;
        parameter.mableToDeselectPreSelected = false;
        MMSelectContactsActivity.show(fragment, parameter, REQUEST_ADD_MEMBERS, null);
    }

    /** Scrolls the member list to me. */
    public static void onClickBtnShowMe(GroupInfoFragment fragment) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddy myself = zoomMessenger == null ? null : zoomMessenger.getMyself();
        if (myself != null) {
            fragment.membersListView.scrollToMember(myself.getJid());
        }
    }

    /** My own change of the group was answered. */
    public static void onGroupActionResult(GroupInfoFragment fragment, int result, GroupAction action) {
        if (result != 0 && fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), R.string.zm_msg_group_action_failed, Toast.LENGTH_SHORT).show();
        }
        if ((action.getActionType() == GroupAction.ACTION_DELETE_GROUP && result == 0)
                || (action.getActionType() == GroupAction.ACTION_REMOVE_BUDDY && result == 0 && isMeRemoved(action))) {
            fragment.finishFragment(true);
            return;
        }
        refreshViews(fragment);
    }

    private static boolean isMeRemoved(GroupAction action) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddy myself = zoomMessenger == null ? null : zoomMessenger.getMyself();
        return myself != null && action.getBuddyJids().contains(myself.getJid());
    }

    /** Someone else changed the group. */
    public static void onGroupActionNotify(GroupInfoFragment fragment, GroupAction action) {
        if (action.getActionType() == GroupAction.ACTION_REMOVE_BUDDY && isMeRemoved(action)) {
            fragment.finishFragment(true);
            return;
        }
        refreshViews(fragment);
    }

    public static void deleteDirectory(GroupInfoFragment fragment, String path) {
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Copies the folder's files and folders into the target folder; what cannot be read is left out. */
    public static void copyDirectory(GroupInfoFragment fragment, @Nullable String from, String to) {
        if (from == null) {
            return;
        }
        copyRecursively(new File(from), new File(to));
    }

    private static void copyRecursively(File from, File to) {
        if (from.isDirectory()) {
            to.mkdirs();
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyRecursively(child, new File(to, child.getName()));
                }
            }
            return;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
            // A file that cannot be copied is left out.
        }
    }
}
