/*
 * Chat screen for waiting-room or webinar-audience users: it shows incoming messages in a
 * dedicated list view and chooses whom the user chats with. onCreateView derives isWebinar and
 * isAttendee from the conference manager and restores or borrows a chat target. initChatItem then
 * fills in a default target from those flags. A nested listener, registered for
 * LISTENED_UI_COMMANDS while the view exists, forwards conference events to static helpers: new
 * and deleted messages update the list, one status command can close the dialog, and user events
 * queue a webinar buddy lookup.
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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.event.ContextUserEvent;
import com.belrozo.videobox.conference.model.data.ChatMessageInfo;
import com.belrozo.videobox.conference.model.data.ConfStatusEvent;
import com.belrozo.videobox.conference.model.listener.TargetedUiListener;
import com.belrozo.videobox.conference.model.message.ConfUiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.util.ZoomBuddyHelper;
import com.belrozo.videobox.utils.meeting.MeetingUiHelper;
import com.belrozo.videobox.view.ConfChatAttendeeItem;
import com.belrozo.videobox.view.ConfChatListViewForWaitingRoom;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * 观众端 / 等候室的聊天
 */
@NBSInstrumented
public class WaitingRoomChatDialog extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Passed as the last constructor argument of each default ConfChatAttendeeItem built here.
     */
    public static final int INVALID_VALUE = -1;
    public static final String EXTRA_CHAT_ITEM_KEY = "EXTRA_CHAT_ITEM";
    public NBSTraceUnit _nbs_trace;
    /**
     * Current chat target, kept across recreation through onSaveInstanceState under
     * EXTRA_CHAT_ITEM_KEY; stays null when no default target can be found.
     */
    @Nullable
    public ConfChatAttendeeItem chatItem;
    public ConfChatListViewForWaitingRoom chatListView;

    /**
     * Set in onCreateView before initChatItem reads them; for a meeting, isAttendee stays false
     * when the own user is unavailable.
     */
    public boolean isWebinar;
    public boolean isAttendee;

    /**
     * Same hosting path as the other SimpleActivity dialogs, but opened with the slide animation
     * flag.
     */
    public static void show(@Nullable final ZMActivity zmActivity) {
        if (zmActivity == null) {
            return;
        }
        SimpleActivity.show(zmActivity, ZmContextGroupSessionType.CONF_NORMAL.ordinal(),
                WaitingRoomChatDialog.class.getName(), null, 0, SimpleActivity.ANIM_SLIDE, false, 0);
    }


    /**
     * An existing target is kept. Otherwise a webinar gets the all-panelists item with node id 1,
     * whatever the attendee flag. In a meeting, an attendee under privilege 3 targets the host by
     * node id and GUID. All other cases, including hosts, co-hosts and attendees under other
     * privileges, get the everyone item with node id 0.
     */
    private void initChatItem() {
        if (chatItem != null) {
            return;
        }
        if (isWebinar) {
            chatItem = new ConfChatAttendeeItem(getString(R.string.zm_webinar_txt_all_panelists), null, 1, null, INVALID_VALUE);
            return;
        }
        // Only the attendee path can clear this flag. A missing status, user list or host
        // therefore leaves chatItem null instead of falling back to everyone.
        boolean valid = true;
        if (isAttendee) {
            final CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus == null) {
                valid = false;
            } else {
                final int privilege = confStatus.getAttendeeChatPriviledge();
                if (privilege == 3) { // privilege 3: the chat target is the host
                    final CmmUserList cmmUserList = ConfMgr.getInstance().getUserList();
                    if (cmmUserList == null) {
                        valid = false;
                    } else {
                        final CmmUser host = cmmUserList.getHostUser();
                        if (host == null) {
                            valid = false;
                        } else {
                            chatItem = new ConfChatAttendeeItem(host.getScreenName(), null, host.getNodeId(), host.getUserGUID(), INVALID_VALUE);
                            return;
                        }
                    }
                }
            }
        }
        if (valid) {
            chatItem = new ConfChatAttendeeItem(getString(R.string.zm_mi_everyone_122046), null, 0, null, INVALID_VALUE);
        }
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    public void onClick(@Nullable View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null view must still close the click instrumentation before returning.
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        final int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(WaitingRoomChatDialog.class.getName(), "com.belrozo.videobox.fragment.t", container);
        View view = inflater.inflate(R.layout.zm_message_for_waiting_room, container, false);
        chatListView = view.findViewById(R.id.chatListView);
        final CmmConfContext curConf = ConfMgr.getInstance().getConfContext();
        isWebinar = curConf != null && curConf.isWebinar();
        if (isWebinar) {
            final ZoomQAComponent qComp = ConfMgr.getInstance().getQAComponent();
            // Without a Q&A component the user is treated as a webinar attendee.
            isAttendee = qComp == null || qComp.isWebinarAttendee();
        } else {
            final CmmUser user = ConfMgr.getInstance().getMyself();
            if (user != null) {
                isAttendee = !user.isHost() && !user.isCoHost();
            }
        }
        // A restored target comes first, and ConfDataHelper's shared item is used only if nothing
        // was saved. initChatItem fills in only what both left null.
        if (savedInstanceState != null) {
            chatItem = (ConfChatAttendeeItem) savedInstanceState.getSerializable(EXTRA_CHAT_ITEM_KEY);
        }
        // register uiListeners
        if (uiListener == null) {
            // The listener is reused across view recreation and repointed at this instance, so its
            // fragment reference never targets an older instance.
            uiListener = new WaitingRoomChatListener(this);
        } else {
            uiListener.setTarget(this);
        }
        // Registered under the Dialog UI session; paired with the unregister call in
        // onDestroyView.
        MeetingUiHelper.registerUiListener(this, ZmUISessionType.Dialog, uiListener, LISTENED_UI_COMMANDS);

        if (chatItem == null) {
            chatItem = ConfDataHelper.getInstance().getmConfChatAttendeeItem();
        }

        initChatItem();

        View btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        NBSFragmentSession.fragmentOnCreateViewEnd(WaitingRoomChatDialog.class.getName(), "com.belrozo.videobox.fragment.t");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down keeps commands from reaching a fragment whose
        // views are gone.
        if (uiListener != null) {
            // unregister uiListeners
            MeetingUiHelper.unregisterUiListener(this, ZmUISessionType.Dialog, uiListener, LISTENED_UI_COMMANDS, true);
        }
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(WaitingRoomChatDialog.class.getName(), this);
        // chatListView is bound in onCreateView, which runs before pause and resume.
        chatListView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(WaitingRoomChatDialog.class.getName(), "com.belrozo.videobox.fragment.t");
        super.onResume();
        chatListView.resume();

        Activity activity = getActivity();
        // Opening the chat refreshes the unread count only when ConfActivity is the host.
        if (activity instanceof ConfActivity) {
            ((ConfActivity) activity).refreshUnreadChatCount();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(WaitingRoomChatDialog.class.getName(), "com.belrozo.videobox.fragment.t");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when null, so a restore finds no target and falls back to ConfDataHelper.
        outState.putSerializable(EXTRA_CHAT_ITEM_KEY, chatItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(WaitingRoomChatDialog.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(WaitingRoomChatDialog.class.getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(WaitingRoomChatDialog.class.getName(), "com.belrozo.videobox.fragment.t", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(WaitingRoomChatDialog.class.getName(), "com.belrozo.videobox.fragment.t");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, WaitingRoomChatDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Passes conference UI commands and user events to the dialog through the fragment reference
     * held by TargetedUiListener. Each handler returns false when that reference is missing or
     * cleared.
     */
    public static final class WaitingRoomChatListener extends TargetedUiListener<WaitingRoomChatDialog> {

        public WaitingRoomChatListener(@NonNull WaitingRoomChatDialog fragment) {
            super(fragment);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUiCommand<T> cmd) {
            ZMLog.d(WaitingRoomChatListener.class.getName(), "handleUICommand cmd=%s", cmd.toString());
            if (mRef == null) {
                return false;
            }
            final WaitingRoomChatDialog fragment = mRef.get();
            if (fragment == null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getType();
            T data = cmd.getData();
            // For status changes only command 39 matters: a result of 1 leaves the dialog open,
            // any other result dismisses it, and both return true. Other status commands return
            // false.
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfStatusEvent) {
                    ConfStatusEvent event = (ConfStatusEvent) data;
                    if (event.getCmd() == 39) {
                        if (event.getResult() == 1) {
                            return true;
                        }
                        fragment.dismiss();
                        return true;
                    }
                }
                return false;
            } else if (type == ZmConfUICmdType.CHAT_MESSAGE_RECEIVED) {
                if (data instanceof ChatMessageInfo) {
                    return onChatMessageReceived(fragment, (ChatMessageInfo) data);
                }
                return true;
            } else if (type == ZmConfUICmdType.CHAT_MESSAGE_DELETED) {
                // Deletions return true even when the payload is not a String.
                if (data instanceof String) {
                    onChatMessageDeleted(fragment, (String) data);
                }
                return true;
            }
            return false;
        }

        /**
         * Every event batch, final or not, reaches refreshOnEvent once the fragment is present.
         */
        @Override
        public boolean onUserEvents(boolean isFinal, int eventType, @NonNull List<ContextUserEvent> events) {
            if (mRef == null) {
                return false;
            }
            final WaitingRoomChatDialog fragment = mRef.get();
            if (fragment == null) {
                return false;
            }
            refreshOnEvent(fragment, eventType);
            return true;
        }
    }

    /**
     * The same set is passed to both registration and unregistration, so the two calls cover the
     * same commands; the static block below fills it.
     */
    public static final HashSet<ZmConfUICmdType> LISTENED_UI_COMMANDS = new HashSet<>();

    static {
        LISTENED_UI_COMMANDS.add(ZmConfUICmdType.CHAT_MESSAGE_DELETED);
        LISTENED_UI_COMMANDS.add(ZmConfUICmdType.CHAT_MESSAGE_RECEIVED);
        LISTENED_UI_COMMANDS.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        LISTENED_UI_COMMANDS.add(ZmConfUICmdType.USER_EVENTS);
    }

    /**
     * 监听 UI 指令
     */
    @Nullable
    public WaitingRoomChatListener uiListener;

    /**
     * Applies only to webinar targets that are individual people, skipping the everyone item (node
     * 0) and the panelists item (node 1). When the target's node id no longer matches a buddy, the
     * buddy is looked up again by jid and, if found, replaces chatItem.
     */
    private static void resolveWebinarBuddy(WaitingRoomChatDialog fragment) {
        if (fragment.isWebinar && fragment.chatItem.nodeID != 0 && fragment.chatItem.nodeID != 1) {
            if (ZoomBuddyHelper.findBuddyByNodeId(fragment.chatItem.nodeID) == null) {
                final ZoomQABuddy qaBuddy = ZoomBuddyHelper.findBuddyByJid(fragment.chatItem.jid);
                if (qaBuddy != null) {
                    fragment.chatItem = new ConfChatAttendeeItem(qaBuddy);
                    fragment.initChatItem();
                }
            }
        }
    }

    /**
     * Appends the message, refreshes the unread count under ConfActivity, and always returns true.
     */
    private static boolean onChatMessageReceived(final WaitingRoomChatDialog fragment, @NonNull ChatMessageInfo messageInfo) {
        fragment.chatListView.addMessage(messageInfo);

        Activity activity = fragment.getActivity();
        if (activity instanceof ConfActivity) {
            ((ConfActivity) activity).refreshUnreadChatCount();
        }
        return true;
    }

    /**
     * A null or empty id, or a missing list, is ignored.
     */
    private static void onChatMessageDeleted(WaitingRoomChatDialog fragment, String msgId) {
        if (!ZmStringUtils.isEmptyOrNull(msgId) && fragment.chatListView != null){
            fragment.chatListView.deleteMessage(msgId);
        }
    }

    /**
     * Only event type 0 triggers work. The buddy lookup is pushed onto the fragment's event task
     * manager, which hands the dialog back as the UI element, instead of running inside the
     * listener call.
     */
    private static void refreshOnEvent(final WaitingRoomChatDialog fragment, int eventType) {
        if (eventType == 0) {
            fragment.getNonNullEventTaskManagerOrThrowException()
                    .push(new EventAction() {
                        @Override
                        public void run(@NonNull IUIElement iUIElement) {
                            resolveWebinarBuddy((WaitingRoomChatDialog) iUIElement);
                        }
                    });
        }
    }
}
