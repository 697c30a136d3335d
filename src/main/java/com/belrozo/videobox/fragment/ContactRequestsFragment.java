/*
 * Shows pending contact (subscribe) requests in a system-notification recycler view and keeps it
 * current while the screen is visible. Messenger callbacks arrive through a listener that is added
 * in onResume and removed in onPause. ContactRequestUpdateEvent posts come over EventBus between
 * onCreateView and onDestroyView. Both paths end in the list's refresh or update handlers. The
 * Clear button deletes every request the messenger reports, and a refresh that leaves the list
 * empty cancels the app notification. notificationList is set in onCreateView, so every handler
 * that touches it relies on the view having been created first.
 */
package com.belrozo.videobox.fragment;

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
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.event.ContactRequestUpdateEvent;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomSubscribeRequest;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.mm.MMSystemNotificationRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * contact requests
 */
@NBSInstrumented
public class ContactRequestsFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Opens the fragment inside SimpleActivity with an empty argument bundle and a slide
     * animation.
     */
    public static void show(@NonNull ZMActivity activity) {
        Bundle args = new Bundle();
        SimpleActivity.show(activity, ContactRequestsFragment.class.getName(), args, 0, SimpleActivity.ANIM_SLIDE, false, 1);
    }

    public NBSTraceUnit _nbs_trace;
    /**
     * Set in onCreateView and read by every refresh helper and event handler, which assume it is
     * non-null.
     */
    public MMSystemNotificationRecyclerView notificationList;
    /**
     * Created on the first resume and then reused, so the instance removed in onPause is the same
     * one added in onResume.
     */
    public ZoomMessengerUI.IZoomMessengerUIListener messengerListener;

    /**
     * Routes dismissal through finishFragment(true), which the Cancel button also reaches via
     * onClick.
     */
    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    public void onClick(@NonNull View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnCancel) {
            dismiss();
        } else if (id == R.id.btnClear) {
            clearSubscribeRequests();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Removes every subscribe request the messenger holds, then reloads the list. Nothing happens
     * when the messenger is unavailable.
     */
    private void clearSubscribeRequests() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        // Request indexes are gathered in a first pass so that no delete runs while the loop still
        // reads requests by position i against a count re-read on each pass. A null entry at a
        // position is skipped.
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < zoomMessenger.getSubscribeRequestCount(); i++) {
            ZoomSubscribeRequest subscribeRequest = zoomMessenger.getSubscribeRequestAt(i);
            if (subscribeRequest != null) {
                indexes.add(subscribeRequest.getRequestIndex());
            }
        }
        for (Integer requestIndex : indexes) {
            zoomMessenger.deleteSubscribeRequest(requestIndex);
        }
        refreshList();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ContactRequestsFragment.class.getName(), "com.belrozo.videobox.fragment.x", container);
        View view = inflater.inflate(R.layout.zm_contact_requests, container, false);

        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        view.findViewById(R.id.btnClear).setOnClickListener(this);

        notificationList = (MMSystemNotificationRecyclerView) view.findViewById(R.id.systemNotificationListView);
        // The list is given the no-item panel as its empty view and this fragment as its parent
        // before any data is loaded.
        notificationList.setEmptyView(view.findViewById(R.id.panelNoItemMsg));
        notificationList.setParentFragment(this);
        // Paired with the unregister in onDestroyView, so events reach onRequestUpdated only while
        // the view exists.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(ContactRequestsFragment.class.getName(), "com.belrozo.videobox.fragment.x");
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ContactRequestsFragment.class.getName(), this);
        super.onPause();
        // Removing the listener on pause stops messenger callbacks from reloading the list while
        // the screen is not in front.
        ZoomMessengerUI.getInstance().removeListener(messengerListener);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the list can be touched
     * directly. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUpdated(ContactRequestUpdateEvent event) {
        if (event == null) {
            return;
        }
        notificationList.onRequestUpdated(event);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ContactRequestsFragment.class.getName(), "com.belrozo.videobox.fragment.x");
        super.onResume();
        // Accepted, denied, new-request and buddy-removed callbacks reload the list and may cancel
        // the notification. Info, buddy-list and request-updated callbacks only reload. Group
        // actions are passed to the list with their result code.
        if (messengerListener == null) {
            messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public boolean onNotifySubscriptionDenied(String jid) {
                    refreshAndClearNotifications();
                    return true;
                }

                @Override
                public boolean onNotifySubscriptionAccepted(String jid) {
                    refreshAndClearNotifications();
                    return true;
                }

                @Override
                public boolean onNotifySubscribeRequest(String request, String hint) {
                    refreshAndClearNotifications();
                    return true;
                }

                @Override
                public boolean Notify_SubscriptionDeniedByEmail(IMProtos.SubscriptionReceivedParam param) {
                    refreshAndClearNotifications();
                    return true;
                }

                @Override
                public boolean Notify_SubscriptionAcceptedByEmail(IMProtos.SubscriptionReceivedParam param) {
                    refreshAndClearNotifications();
                    return true;
                }

                @Override
                public void Notify_SubscribeRequestUpdatedByEmail(IMProtos.SubscriptionReceivedParam param) {
                    refreshListOnInfoUpdate();
                }

                @Override
                public void onGroupAction(int result, GroupAction action, String buddyJid) {
                    applyGroupAction(result, action);
                }

                @Override
                public void onIndicateBuddyListUpdated() {
                    refreshListOnSubscription();

                }

                @Override
                public void onRemoveBuddy(String buddyJid, int reason) {
                    refreshAndClearNotifications();
                }

                @Override
                public void onIndicateInfoUpdatedWithJID(String jid) {
                    refreshListOnInfoUpdate();
                }

                @Override
                public void onNotifySubscribeRequestUpdated(String contactRequestsJID) {
                    refreshListOnBuddyChange();
                }
            };
        }
        ZoomMessengerUI.getInstance().addListener(messengerListener);

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Without a messenger the listener stays registered but the list is not loaded. The
        // resume-end tracing call is still made before returning.
        if (zoomMessenger == null) {
            NBSFragmentSession.fragmentSessionResumeEnd(ContactRequestsFragment.class.getName(), "com.belrozo.videobox.fragment.x");
            return;
        }

        // When unread requests exist, the notification for the contact-requests session is
        // cancelled before the list is reloaded, since the requests are now on screen.
        if (zoomMessenger.getUnreadRequestCount() > 0) {
            NotificationMgr.cancelSessionNotification(getActivity(), zoomMessenger.getContactRequestsSessionID());
        }
        refreshList();
        NBSFragmentSession.fragmentSessionResumeEnd(ContactRequestsFragment.class.getName(), "com.belrozo.videobox.fragment.x");
    }

    /**
     * Each of the refresh helpers below reloads the list through refreshData. They differ only in
     * which callbacks call them.
     */
    private void refreshList() {
        notificationList.refreshData();
    }

    private void refreshListOnInfoUpdate() {
        notificationList.refreshData();
    }

    private void refreshListOnBuddyChange() {
        notificationList.refreshData();
    }

    private void refreshListOnSubscription() {
        notificationList.refreshData();
    }

    /**
     * Hands the group action and its result code to the list, which applies it itself.
     */
    private void applyGroupAction(int result, GroupAction action) {
        notificationList.onGroupAction(result, action);
    }

    /**
     * Example: after the last request is accepted, the reload leaves zero rows, isDataEmpty is
     * true and the notification is cancelled. With rows left, the notification stays.
     */
    private void refreshAndClearNotifications() {
        refreshList();
        if (notificationList.isDataEmpty()) {
            NotificationMgr.cancelNotification(notificationList.getContext());
        }
    }

    /**
     * The tracing start comes before super.onCreate and the end marker after it, bracketing the
     * framework's work. onStart, onResume and onCreateView follow the same pattern.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(ContactRequestsFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ContactRequestsFragment.class.getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(ContactRequestsFragment.class.getName(), "com.belrozo.videobox.fragment.x", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ContactRequestsFragment.class.getName(), "com.belrozo.videobox.fragment.x");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to tracing before passing it on to the framework.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ContactRequestsFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
