package com.belrozo.videobox.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.UUID;
import java.util.regex.Matcher;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMContentMessageItem;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;
import com.belrozo.videobox.view.mm.MMTopPinView;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

/**
 * A chat session's messages (with one buddy or in a group), the message pinned on top, the count
 * of messages that came while the list was scrolled away, and a field to send text. The
 * messenger's events are queued and handled while the screen is active; while the messenger
 * connects, "Connecting" is animated over the list.
 */
public class MMThreadsFragment extends ZMDialogFragment implements View.OnClickListener,
        MMThreadsRecyclerView.ThreadsRecyclerListener {

    private static final String TAG = "MMThreadsFragment";
    public static final String ARG_SESSION_ID = "sessionId";
    public static final String ARG_IS_GROUP = "isGroup";
    public static final String ARG_JUMP_GUID = "jumpGuid";

    /** An entry of the menu of a link: 0 open, 1 copy. */
    public static class LinkMenuItem extends ZMSimpleMenuItem {
        public LinkMenuItem(String label, int action) {
            super(action, label);
        }
    }

    /** An entry of the menu of a phone number: 0 join, 1 call, 2 copy, 3 message. */
    public static class ActionMenuItem2 extends ZMSimpleMenuItem {
        public ActionMenuItem2(String label, int action) {
            super(action, label);
        }
    }

    /**
     * The request for messages the screen waits for (to show a message not yet at hand); only one
     * at a time.
     */
    public static class MessageHelper {
        @Nullable
        private String pendingRequestId;

        public String startRequest() {
            pendingRequestId = UUID.randomUUID().toString();
            return pendingRequestId;
        }

        public boolean hasPendingRequest() {
            return pendingRequestId != null;
        }

        public void cancelRequest() {
            pendingRequestId = null;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MessageHelper messageHelper = new MessageHelper();
    private final String[] animationSuffixes = {"", ".", "..", "..."};
    private String sessionId;
    private boolean isGroup;
    @Nullable
    private String pendingJumpGuid;
    @Nullable
    private Dialog progressDialog;
    private TextView txtTitle;
    private TextView animatedTextView;
    private MMTopPinView topPinView;
    private TextView unreadBar;
    private MMThreadsRecyclerView threadsView;
    private EditText edtMessage;
    @Nullable
    private ValueAnimator connectingAnimator;
    private int unreadCount;
    private boolean pendingUpdate;

    @NonNull
    public PTUI.IPTUIListener networkListener = new MMThreadsNetworkStatusListener(this);

    @NonNull
    public ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void onBeginConnect() {
            startConnectingAnimation();
        }

        @Override
        public void onConnectReturn(int ret) {
            push(new MMThreadsConnectReturnAction(MMThreadsFragment.this, ret));
        }

        @Override
        public boolean onIndicateMessageReceived(String sid, String senderJid, String messageId) {
            if (ZmStringUtils.isSameString(sid, sessionId)) {
                unreadCount++;
                handler.post(new MMThreadsRefreshTask(MMThreadsFragment.this));
            }
            return false;
        }

        @Override
        public void onConfirm_MessageSent(String sid, String messageId, int result) {
            if (ZmStringUtils.isSameString(sid, sessionId)) {
                threadsView.loadMessages(false, true, null);
                handler.post(new MMThreadsSendTextTask(MMThreadsFragment.this, messageId));
            }
        }

        @Override
        public void Indicate_FileMessageDeleted(String sid, String messageId) {
            if (ZmStringUtils.isSameString(sid, sessionId)) {
                handler.post(new MMThreadsRefreshOnlyTask(MMThreadsFragment.this));
            }
        }

        @Override
        public void onConfirmFileDownloaded(String sid, String messageId, long param, int result) {
            if (ZmStringUtils.isSameString(sid, sessionId)) {
                push(new MMThreadsDispatchAction(MMThreadsFragment.this, "FileDownloaded", sid, messageId, param, result));
            }
        }

        @Override
        public void onRemoveBuddy(String jid, int result) {
            if (!isGroup && ZmStringUtils.isSameString(jid, sessionId)) {
                push(new MMThreadsSetValueAction(MMThreadsFragment.this, "RemoveBuddy", jid, null));
            }
        }

        @Override
        public void onGroupAction(int result, GroupAction action, String fromJid) {
            onGroupActionEvent(result, action, fromJid);
        }

        @Override
        public void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String errorMsg) {
            if (info != null && ZmStringUtils.isSameString(info.getSessionID(), sessionId)) {
                handler.post(new MMThreadsPostEventTask(MMThreadsFragment.this));
            }
        }
    };

    public static void show(@Nullable Fragment from, String sessionId, boolean isGroup) {
        if (from == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        args.putBoolean(ARG_IS_GROUP, isGroup);
        SimpleActivity.show(from, MMThreadsFragment.class.getName(), args, 0, true, false, 0);
    }

    /**
     * Opens the chat of the anchor's session at its message. Whether it is a group chat is looked
     * up; nothing opens while signed out.
     */
    public static void showAsActivity(@Nullable Fragment from, MMContentMessageItem.MMContentMessageAnchorInfo anchorInfo) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (from == null || anchorInfo == null || messenger == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, anchorInfo.getSessionId());
        args.putBoolean(ARG_IS_GROUP, messenger.getGroupById(anchorInfo.getSessionId()) != null);
        args.putString(ARG_JUMP_GUID, anchorInfo.getMsgGuid());
        SimpleActivity.show(from, MMThreadsFragment.class.getName(), args, 0, true, false, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString(ARG_SESSION_ID);
            isGroup = args.getBoolean(ARG_IS_GROUP);
            pendingJumpGuid = args.getString(ARG_JUMP_GUID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_threads, container, false);
        txtTitle = view.findViewById(R.id.txtTitle);
        animatedTextView = view.findViewById(R.id.txtConnecting);
        topPinView = view.findViewById(R.id.topPinView);
        unreadBar = view.findViewById(R.id.txtUnreadBar);
        threadsView = view.findViewById(R.id.threadsView);
        edtMessage = view.findViewById(R.id.edtMessage);
        threadsView.setSessionInfo(sessionId, isGroup);
        threadsView.setListener(this);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btnSend).setOnClickListener(this);
        unreadBar.setOnClickListener(this);
        topPinView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ZoomMessengerUI.getInstance().addListener(messengerListener);
        PTUI.getInstance().addPTUIListener(networkListener);
        handler.post(new MMThreadsResetSessionTask(this));
        refreshTitle();
        refreshTopPin();
        if (ZoomMessengerUI.getInstance().getConnectionStatus() == ZoomMessengerUI.CONNECTION_STATUS_CONNECTING) {
            startConnectingAnimation();
        }
        // After the messages are loaded (the task above), and outside the fragment manager's
        // own transaction.
        handler.post(() -> {
            if (pendingJumpGuid != null && isAdded()) {
                jumpToMessage(pendingJumpGuid);
            }
        });
    }

    @Override
    public void onStop() {
        ZoomMessengerUI.getInstance().removeListener(messengerListener);
        PTUI.getInstance().removePTUIListener(networkListener);
        stopConnectingAnimation();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        clearProgressDialog(this);
        super.onDestroyView();
    }

    private void push(us.zoom.androidlib.data.event.EventAction action) {
        EventTaskManager taskManager = getEventTaskManager();
        if (taskManager != null) {
            taskManager.pushLater(TAG, action);
        }
    }

    private void refreshTitle() {
        if (txtTitle == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            txtTitle.setText(sessionId);
            return;
        }
        if (isGroup) {
            ZoomGroup group = zoomMessenger.getGroupById(sessionId);
            txtTitle.setText(group == null ? sessionId : group.getGroupDisplayName(getContext()));
        } else {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionId);
            txtTitle.setText(buddy == null ? sessionId : BuddyNameUtil.getBuddyDisplayName(buddy, null));
        }
    }

    private void refreshTopPin() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = zoomMessenger == null ? null : zoomMessenger.findSessionById(sessionId);
        IMProtos.PinMessageInfo pin = session == null ? null : session.getTopPinMessage();
        MMMessageItem pinned = pin == null || pin.getMessage() == null ? null : threadsView.getItemById(pin.getMessage().getGuid());
        if (pinned == null) {
            topPinView.hide();
        } else {
            topPinView.show(pinned.toString());
        }
    }

    private void startConnectingAnimation() {
        if (animatedTextView == null || connectingAnimator != null) {
            return;
        }
        animatedTextView.setVisibility(View.VISIBLE);
        connectingAnimator = ValueAnimator.ofInt(0, animationSuffixes.length * 100);
        connectingAnimator.setDuration(animationSuffixes.length * 500L);
        connectingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        connectingAnimator.addUpdateListener(new MMThreadsAnimatedTextUpdater(this, getString(R.string.zm_lbl_threads_connecting)));
        connectingAnimator.start();
    }

    private void stopConnectingAnimation() {
        if (connectingAnimator != null) {
            connectingAnimator.cancel();
            connectingAnimator = null;
        }
        if (animatedTextView != null) {
            animatedTextView.setVisibility(View.GONE);
        }
    }

    /** Loads the session's messages again, keeping the list where it is. */
    public void refreshMessages() {
        if (threadsView != null) {
            threadsView.loadMessages(true, false, null);
            refreshTopPin();
        }
    }

    /** Shows how many messages came since the user last looked at the end of the list. */
    public void updateUnreadBar() {
        if (unreadBar == null) {
            return;
        }
        boolean atEnd = threadsView.getLastVisiblePosition() >= threadsView.getMessageCount() - 1;
        if (atEnd) {
            unreadCount = 0;
        }
        if (unreadCount > 0) {
            unreadBar.setText(getResources().getQuantityString(R.plurals.zm_lbl_threads_unread, unreadCount, unreadCount));
            unreadBar.setVisibility(View.VISIBLE);
        } else {
            unreadBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            finishFragment(true);
        } else if (id == R.id.btnSend) {
            sendText();
        } else if (id == R.id.txtUnreadBar) {
            unreadCount = 0;
            threadsView.loadMessages(false, true, null);
            updateUnreadBar();
        } else if (id == R.id.topPinView) {
            confirmHideTopPin();
        }
    }

    private void sendText() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        String text = edtMessage.getText().toString().trim();
        if (zoomMessenger == null || text.isEmpty()) {
            return;
        }
        if (!zoomMessenger.isConnectionGood()) {
            Toast.makeText(getContext(), R.string.zm_mm_msg_network_unavailable, Toast.LENGTH_LONG).show();
            return;
        }
        String messageId = zoomMessenger.sendText(sessionId, text);
        if (messageId != null) {
            edtMessage.setText("");
            handler.post(new MMThreadsPostTextTask(this, messageId));
        }
    }

    private void confirmHideTopPin() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = zoomMessenger == null ? null : zoomMessenger.findSessionById(sessionId);
        Activity activity = getActivity();
        if (session == null || activity == null) {
            return;
        }
        new ZMAlertDialog.Builder(activity).setMessage(R.string.zm_msg_threads_hide_pin_confirm)
                .setPositiveButton(R.string.zm_btn_ok, new MMThreadsHideTopPinClickListener(this, session, zoomMessenger))
                .setNegativeButton(R.string.zm_btn_cancel, new MMThreadsIgnoreClickListener(this)).show();
    }

    /** Shows the message of this guid; while it is not at hand, a progress dialog waits for it. */
    private void jumpToMessage(String guid) {
        if (threadsView.scrollToMessage(guid)) {
            pendingJumpGuid = null;
            return;
        }
        Activity activity = getActivity();
        if (activity == null || getFragmentManager() == null) {
            return;
        }
        pendingJumpGuid = guid;
        messageHelper.startRequest();
        WaitingDialog dialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
        dialog.show(getFragmentManager(), "WaitingDialog");
        getFragmentManager().executePendingTransactions();
        progressDialog = dialog.getDialog();
        if (progressDialog != null) {
            progressDialog.setOnCancelListener(new MMThreadsCancelListener(this));
            progressDialog.setOnDismissListener(new MMThreadsDismissListener(this));
        }
    }

    @Override
    public void onMessageClick(MMMessageItem item) {
        if (item == null || item.message == null) {
            return;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(item.message);
        if (matcher.find()) {
            showLinkMenu(matcher.group());
        }
    }

    @Override
    public boolean onMessageLongClick(MMMessageItem item) {
        Activity activity = getActivity();
        if (item == null || activity == null) {
            return false;
        }
        new ZMAlertDialog.Builder(activity).setMessage(R.string.zm_msg_threads_delete_confirm)
                .setPositiveButton(R.string.zm_btn_threads_delete, new MMThreadsDeleteMessageClickListener(this, item))
                .setNegativeButton(R.string.zm_btn_cancel, new MMThreadsNoOpClickListener(this)).show();
        return true;
    }

    private void showLinkMenu(String url) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZMMenuAdapter<LinkMenuItem> adapter = new ZMMenuAdapter<>(activity, false);
        adapter.addItem(new LinkMenuItem(activity.getString(R.string.zm_mm_lbl_open_link_114679), 0));
        adapter.addItem(new LinkMenuItem(activity.getString(R.string.zm_mm_copy_link_68764), 1));
        new ZMAlertDialog.Builder(activity).setTitle(url).setAdapter(adapter, new MMThreadsMenuClickListener(this, adapter, url)).show();
    }

    private void onGroupActionEvent(int result, GroupAction action, String fromJid) {
        if (!isGroup || action == null || !ZmStringUtils.isSameString(action.getGroupId(), sessionId)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddy myself = zoomMessenger == null ? null : zoomMessenger.getMyself();
        String myJid = myself == null ? null : myself.getJid();
        boolean byMe = ZmStringUtils.isSameString(myJid, fromJid);
        if (action.getActionType() == GroupAction.ACTION_DELETE_GROUP) {
            if (byMe) {
                push(new MMThreadsDismissIfSameAction(this, "GroupAction.DELETE", action.getGroupId(), result));
            } else {
                push(new MMThreadsGroupRemovedAction(this, "GroupAction.DELETE_BY_OWNER"));
            }
        } else if (action.getActionType() == GroupAction.ACTION_REMOVE_BUDDY && myJid != null
                && action.getBuddyJids().contains(myJid)) {
            if (byMe) {
                push(new MMThreadsDismissIfSameAction(this, "GroupAction.QUIT", action.getGroupId(), result));
            } else {
                push(new MMThreadsDismissAction(this, "GroupAction.REMOVED"));
            }
        } else {
            handler.post(new MMThreadsRefreshAndUpdateTask(this));
            refreshTitle();
        }
    }

    public static TextView getAnimatedTextView(MMThreadsFragment fragment) {
        return fragment.animatedTextView;
    }

    public static String[] getAnimationSuffixes(MMThreadsFragment fragment) {
        return fragment.animationSuffixes;
    }

    public static MessageHelper getMessageHelper(MMThreadsFragment fragment) {
        return fragment.messageHelper;
    }

    public static void clearPendingJumpGuid(MMThreadsFragment fragment) {
        fragment.pendingJumpGuid = null;
    }

    public static void clearProgressDialog(MMThreadsFragment fragment) {
        Dialog dialog = fragment.progressDialog;
        fragment.progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static String getSessionId(MMThreadsFragment fragment) {
        return fragment.sessionId;
    }

    /** The group of a group chat; null for a chat with one buddy. */
    @Nullable
    public static String getGroupId(MMThreadsFragment fragment) {
        return fragment.isGroup ? fragment.sessionId : null;
    }

    public static boolean isGroupChat(MMThreadsFragment fragment) {
        return fragment.isGroup;
    }

    public static MMTopPinView getTopPinView(MMThreadsFragment fragment) {
        return fragment.topPinView;
    }

    public static MMThreadsRecyclerView getThreadsView(MMThreadsFragment fragment) {
        return fragment.threadsView;
    }

    /** The messenger's connection attempt ended (0 connected). */
    public static void onPendingTaskRun(MMThreadsFragment fragment, int connectReturn) {
        fragment.stopConnectingAnimation();
        if (connectReturn == 0) {
            fragment.refreshMessages();
        }
    }

    /** Asks again before deleting a pinned message; others are deleted at once. */
    public static void showPinTipIfNeeded(MMThreadsFragment fragment, MMMessageItem item) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = zoomMessenger == null ? null : zoomMessenger.findSessionById(fragment.sessionId);
        IMProtos.PinMessageInfo pin = session == null ? null : session.getTopPinMessage();
        boolean pinned = pin != null && pin.getMessage() != null && ZmStringUtils.isSameString(pin.getMessage().getGuid(), item.messageId);
        MMThreadsResendClickListener delete = new MMThreadsResendClickListener(fragment, item);
        Activity activity = fragment.getActivity();
        if (pinned && activity != null) {
            new ZMAlertDialog.Builder(activity).setMessage(R.string.zm_msg_threads_delete_pinned)
                    .setPositiveButton(R.string.zm_btn_threads_delete, delete)
                    .setNegativeButton(R.string.zm_btn_cancel, new MMThreadsNoOpClickListener(fragment)).show();
            return;
        }
        delete.onClick(null, 0);
        if (session != null && session.getMessageById(item.messageId) != null && zoomMessenger.isConnectionGood()) {
            fragment.push(new MMThreadsDeleteFailedAction(fragment, "DeleteMessage"));
        } else {
            fragment.refreshMessages();
        }
    }

    /** A file of a message was fetched: the message is shown again. */
    public static void onFileDownloadDone(MMThreadsFragment fragment, String sessionId, String guid, long param, int result) {
        MMMessageItem item = fragment.threadsView == null ? null : fragment.threadsView.getItemById(guid);
        if (item != null) {
            item.isFileDownloading = false;
            item.isFileDownloaded = result == 0;
            fragment.threadsView.refresh();
        }
    }

    /** Action 0 opens the link, action 1 copies it. */
    public static void handleLinkMenuAction(MMThreadsFragment fragment, @Nullable LinkMenuItem item, String url) {
        Context context = fragment.getContext();
        if (item == null || context == null || ZmStringUtils.isEmptyOrNull(url)) {
            return;
        }
        if (item.getAction() == 0) {
            ZmIntentUtils.openURL(context, url);
        } else if (item.getAction() == 1) {
            ZmMimeTypeUtils.copyText(context, url);
            Toast.makeText(context, R.string.zm_msg_link_copied_to_clipboard_91380, Toast.LENGTH_SHORT).show();
        }
    }

    /** The data network changed: what waited for it is shown now. */
    public static void runPendingUpdate(MMThreadsFragment fragment) {
        if (fragment.isResumed()) {
            fragment.pendingUpdate = false;
            fragment.refreshMessages();
            fragment.updateUnreadBar();
        } else {
            fragment.pendingUpdate = true;
        }
    }

    public static void refreshThreadsView(MMThreadsFragment fragment) {
        if (fragment.threadsView != null) {
            fragment.threadsView.refresh();
        }
    }

    /** Logs a deleted message (in a group chat or not). */
    public static void trackDeleteMessage(MMMessageItem item, boolean isGroupChat) {
        Log.i(TAG, "delete_message " + (isGroupChat ? "group" : "one_to_one") + " " + item.messageType);
    }

    /** The buddy of this chat was removed from my contacts. */
    public static void onContactRemoved(MMThreadsFragment fragment, String sessionId) {
        if (ZmStringUtils.isSameString(sessionId, fragment.sessionId) && fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), R.string.zm_msg_threads_contact_removed, Toast.LENGTH_SHORT).show();
            fragment.refreshTitle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingUpdate) {
            runPendingUpdate(this);
        }
    }
}
