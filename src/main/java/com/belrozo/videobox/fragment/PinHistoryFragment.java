/*
 * Shows the pinned-message history of one chat session in a list, lets the user open, pin, unpin
 * or remove entries, and plays audio entries in place. launchForFragment or launchForSession
 * resolve the session as a group or a buddy and start the screen. onCreateView inflates the views
 * and registers the messenger, link-preview and event bus listeners. onActivityCreated then builds
 * the PinHistoryAdapter, seeds it with cached pins and requests the first page of history, and
 * messenger callbacks keep the adapter's newest-first item list current. Audio playback shares
 * playingItem, mediaPlayer, proximity sensor registration and saved volume across
 * playAudioMessage, stopPlayback, routeAudioToEarSpeaker and restoreVolume.
 */
package com.belrozo.videobox.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.MMImageListActivity;
import com.belrozo.videobox.PBXSMSActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.dialog.JoinMeetingDialog;
import com.belrozo.videobox.event.FileTransferStateEvent;
import com.belrozo.videobox.model.MessageLink;
import com.belrozo.videobox.ptapp.CrawlerLinkPreviewUI;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.IMAudioSessionMgr;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.CallHistory;
import com.belrozo.videobox.sip.CallHistoryMgr;
import com.belrozo.videobox.sip.PbxUtils;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.util.ChatSessionHelper;
import com.belrozo.videobox.util.MentionUtils;
import com.belrozo.videobox.util.MessageActionHelper;
import com.belrozo.videobox.utils.call.SipCallUtils;
import com.belrozo.videobox.utils.chat.ChatMessageUtils;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.JoinConfView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.ChatKeyboardUtil;
import com.belrozo.videobox.view.mm.EmojiReaction;
import com.belrozo.videobox.view.mm.MMCommentsFragment;
import com.belrozo.videobox.view.mm.MMContentMessageItem;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;
import com.belrozo.videobox.view.mm.MMZoomFile;
import com.belrozo.videobox.view.mm.MessageTemplate;
import com.belrozo.videobox.view.mm.MessageTemplateAction;
import com.belrozo.videobox.view.mm.MessageViewLauncher;
import com.belrozo.videobox.view.mm.sticker.StickerManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.ZMSendMessageFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

/**
 * Implements ThreadsRecyclerListener so message rows can route taps back here, and
 * SensorEventListener so the proximity sensor can switch playback between loudspeaker and
 * earpiece; onActivityCreated hands this fragment to the adapter as its click listener.
 */
@NBSInstrumented
public class PinHistoryFragment extends ZMDialogFragment implements View.OnClickListener, MMThreadsRecyclerView.ThreadsRecyclerListener, SensorEventListener {
    /**
     * Argument keys. SESSION_KEY is always written; a group launch adds GROUP_ID_KEY and
     * IS_GROUP_KEY, a buddy launch adds CONTACT_KEY and BUDDY_ID_KEY, so isGroup reads false for
     * buddies because its key is absent.
     */
    public static final String SESSION_KEY = "session";
    public static final String LOG_TAG = "PinHistoryFragment";
    public static final String CONTACT_KEY = "contact";
    public static final String IS_GROUP_KEY = "isGroup";
    public static final String GROUP_ID_KEY = "groupId";
    public static final String BUDDY_ID_KEY = "buddyId";

    /**
     * Action ids of the per-message menu built in showMessageMenu; handleMessageMenuItem
     * dispatches on them, and MENU_PIN covers both pin and unpin depending on whether the item is
     * the current top pin.
     */
    public static final int MENU_JUMP = 1;
    public static final int MENU_PIN = 2;
    public static final int MENU_REMOVE = 3;

    /**
     * Codes passed to showPinError to choose the toast text; any other value shows an empty
     * string.
     */
    public static final int ERROR_PIN = 1;
    public static final int ERROR_UNPIN = 2;
    public static final int ERROR_REMOVE = 3;
    public static final int ERROR_VIEW_MORE = 4;

    /**
     * Number of pin entries asked for per queryPinMessageHistory call; later pages are fetched
     * from pageOffset through the View more footer.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Permission request codes. handlePermissionResult resumes the deferred action for each:
     * REQUEST_CALL_PHONE dials pendingCallNumber, REQUEST_RECORD_AUDIO starts a SIP call with
     * pendingAudioSessionId.
     */
    public static final int REQUEST_CALL_PHONE = 1001;
    public static final int REQUEST_RECORD_AUDIO = 2001;

    /**
     * Player for audio items whose type is not 56 or 57. It is created in playAudioMessage and
     * released and nulled on completion, in stopPlayback and after a failed start.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Id of the audio message whose download onClickMessage started; onFileDownloadConfirmed plays
     * it only when the confirmed id equals this value, then clears it.
     */
    public String pendingPlayMessageId;
    /**
     * Whether decryption retries apply to this session; computed by updateE2EState and read by the
     * idle-scroll listener and checkE2EOnlineMembers.
     */
    public boolean e2eEnabled;
    public String groupId;
    public String buddyId;
    /**
     * Session shown by this screen, read from SESSION_KEY; nearly every messenger callback
     * compares its session id with this one before touching the adapter.
     */
    @Nullable
    public String sessionId;
    /**
     * Number saved while the CALL_PHONE permission request is pending, dialed by
     * handlePermissionResult once the permission is held.
     */
    public String pendingCallNumber;
    /**
     * Fragment-side copy of the session's top pin, used to label the pin menu entry and to pick
     * the remove confirmation text; refreshTopPin also pushes the same value into the adapter.
     */
    @Nullable
    public IMProtos.PinMessageInfo topPinMessage;
    /**
     * Id of the pending history query. Non-empty means a query is in flight, so loadPinHistory
     * will not start another, and Indicate_QueryPinMessageHistory ignores answers whose id
     * differs.
     */
    public String pinHistoryRequestId;
    public NBSTraceUnit _nbs_trace;

    /**
     * Footer views added to the list in onActivityCreated; the text and the progress bar swap
     * visibility while a page is loading.
     */
    public View loadMoreView;
    public TextView loadMoreText;
    public ProgressBar loadMoreProgress;
    public ListView listView;
    /**
     * Shown by the ListView while the adapter has no rows; its progress bar, description and View
     * history button report the state of the first page.
     */
    public LinearLayout emptyView;
    public View viewHistoryButton;
    public TextView emptyDescription;
    public ProgressBar emptyProgress;

    /**
     * Created in onActivityCreated, so callbacks that arrive earlier see null; every handler
     * checks it before use.
     */
    @Nullable
    public PinHistoryAdapter adapter;
    /**
     * Item currently being played, or null. At most one item plays at a time, because
     * playAudioMessage stops any current one first.
     */
    public MMMessageItem playingItem;
    // set when the music stream volume was raised for playback
    public boolean volumeAdjusted = false;
    /**
     * Music stream volume before and after the boost in playAudioMessage; -1 means no value is
     * recorded, and restoreVolume resets both to -1.
     */
    public int originalVolume = -1;
    public int adjustedVolume = -1;
    public boolean isGroup = false;
    // avoids retrying decryption more than once when E2E members come online
    public boolean hasE2EOnlineNotified = false;
    /**
     * Number stored while the RECORD_AUDIO permission request is pending; handlePermissionResult
     * starts the SIP call with it and then clears it.
     */
    public String pendingAudioSessionId = null;
    /**
     * Time offset of the next history page. 0 means the first page; it is replaced by
     * nextTimeOffset whenever the server reports more pages.
     */
    public long pageOffset = 0L;

    /**
     * Runs the delayed runnables below; each is removed before being posted again, so at most one
     * of each is pending.
     */
    public Handler handler = new Handler();

    /**
     * Ends playback of types 56 and 57, which play through IMAudioSessionMgr with no completion
     * listener here, so playAudioMessage schedules this after the item's audioLength in seconds.
     */
    public Runnable stopPlaybackRunnable = new Runnable() {
        @Override
        public final void run() {
            if (playingItem != null) {
                playingItem.isPlaying = false;
                playingItem = null;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            stopMonitorProximity();
            restoreVolume();
        }
    };

    /**
     * Re-reads comment counts for all items. onMessageDeleted and handleFileActionStatus post it
     * with a 2000 ms delay, restarting the delay each time, so a burst of events causes one
     * refresh.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            if (adapter != null) {
                adapter.refreshAllCommentCounts();
            }
        }
    };

    /**
     * Posted by onStickerFound with a 100 ms delay; dismissPanel is given the activity cast to
     * ZMActivity.
     */
    public Runnable dismissPanelRunnable = new Runnable() {
        @Override
        public final void run() {
            ChatKeyboardUtil.dismissPanel((ZMActivity) getActivity());
        }
    };

    /**
     * Receives link-preview results; registered in onCreateView and removed in onDestroyView.
     */
    @Nullable
    public CrawlerLinkPreviewUI.ICrawlerLinkPreviewUIListener crawlerListener = new CrawlerLinkPreviewUI.SimpleCrawlerLinkPreviewUIListener() {
        // Favicon and preview image downloads both go to onLinkImageDownloaded, which maps the URL
        // back to the message recorded in prepareItem.
        @Override
        public final void OnDownloadFavicon(int result, String url) {
            if (adapter != null) {
                adapter.onLinkImageDownloaded(result, url);
            }
        }

        @Override
        public final void OnDownloadImage(int result, String url) {
            if (adapter != null) {
                adapter.onLinkImageDownloaded(result, url);
            }
        }

        // A crawl result names its message by XMPP guid; it is resolved to the local message id
        // and passed to addMessageById, which replaces an existing row or inserts a new one
        // carrying the preview.
        @Override
        public final void OnLinkCrawlResult(@Nullable IMProtos.CrawlLinkResponse response) {
            if (response == null) {
                return;
            }
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomChatSession session = zoomMessenger.getSessionById(response.getSessionId());
            if (session == null) {
                return;
            }
            ZoomMessage message = session.getMessageByXMPPGuid(response.getMsgGuid());
            if (message == null) {
                return;
            }
            if (adapter != null) {
                adapter.addMessageById(message.getMessageID());
            }
        }
    };

    /**
     * Messenger events for this screen. Most methods forward to private handlers that filter by
     * sessionId; the listener is registered in onCreateView and removed in onDestroyView.
     */
    @Nullable
    public ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public final void E2E_MessageStateUpdate(String sessionID, String msgID, int msgState) {
            PinHistoryFragment.this.onE2EMessageStateUpdate(sessionID, msgID, msgState);
        }

        @Override
        public final void Indicate_BuddyPresenceChanged(String buddyJid) {
            PinHistoryFragment.this.onBuddyPresenceChanged(buddyJid);
        }

        // An edit result reloads the edited item through updateE2EState(String, String), which
        // matches editSessionId against sessionId.
        @Override
        public final void Indicate_EditMessageResultIml(String sessionID, String editSessionId, String msgId,
                long msgTime, long serverTime, boolean success) {
            PinHistoryFragment.this.updateE2EState(editSessionId, msgId);
        }

        // Only action and sid are used; handleFileActionStatus schedules a comment-count refresh
        // for action 1.
        @Override
        public final void Indicate_FileActionStatus(int action, String method, String fileId, String fileName,
                String sid, String errorMsg) {
            PinHistoryFragment.this.handleFileActionStatus(action, sid);
        }

        @Override
        public final void Indicate_FileMessageDeleted(String sid, String msgId) {
            PinHistoryFragment.this.onMessageDeleted(sid, msgId);
        }

        @Override
        public final void Indicate_GetContactsPresence(List<String> buddyJIDs, List<String> statesList) {
            PinHistoryFragment.this.onGetContactsPresence(buddyJIDs, statesList);
        }

        @Override
        public final void Indicate_OnlineBuddies(List<String> onlineBuddies) {
            PinHistoryFragment.this.onOnlineBuddies(onlineBuddies);
        }

        // Answer to loadPinHistory. The request id is cleared first, so a later View more click
        // can start a new query even when this page failed.
        @Override
        public final void Indicate_QueryPinMessageHistory(String requestId, int result, String querySessionId,
                List<IMProtos.PinMessageInfo> pinMessageInfoList, long nextTimeOffset) {
            if (!ZmStringUtils.isSameString(requestId, pinHistoryRequestId)) {
                return;
            }
            pinHistoryRequestId = null;
            // A successful non-empty page. A nonzero nextTimeOffset keeps the footer and records
            // the offset for the next query, while 0 hides the footer as the last page. Example:
            // offset 0 returns 10 entries with nextTimeOffset T, so the next query starts at T.
            if (result == 0 && pinMessageInfoList.size() > 0) {
                if (nextTimeOffset != 0L) {
                    loadMoreView.setVisibility(View.VISIBLE);
                    loadMoreText.setVisibility(View.VISIBLE);
                    loadMoreProgress.setVisibility(View.GONE);
                    pageOffset = nextTimeOffset;
                } else {
                    loadMoreView.setVisibility(View.GONE);
                }
                PinHistoryFragment.this.addCachedPinMessages(pinMessageInfoList);
                return;
            }
            // Failure or an empty page: the footer text comes back in place of the spinner, and
            // the empty view is switched to the empty-history message with its button hidden.
            loadMoreProgress.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.VISIBLE);
            emptyProgress.setVisibility(View.GONE);
            viewHistoryButton.setVisibility(View.GONE);
            emptyDescription.setVisibility(View.VISIBLE);
            emptyDescription.setText(PinHistoryFragment.this.getString(R.string.zm_mm_pin_history_empty_196619));
        }

        // The remove result is matched to this session inside handleRemovePinResult.
        @Override
        public final void Indicate_RemovePinMessage(IMProtos.PinMessageCallBackInfo callBackInfo, String errorMsg) {
            PinHistoryFragment.this.handleRemovePinResult(callBackInfo);
        }

        // A revoke is located by serverTime rather than by message id, because handleItemByTime
        // looks the row up with findItemByTime.
        @Override
        public final void Indicate_RevokeMessageResult(String sessionID, String revokeSessionId, String msgId,
                String revokedMsgId, long msgTime, long serverTime, boolean success) {
            PinHistoryFragment.this.handleItemByTime(revokeSessionId, serverTime);
        }

        // Pin and unpin results both refresh the top pin and may add the returned message; see
        // handleTopPinResult.
        @Override
        public final void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo callBackInfo, String errorMsg) {
            PinHistoryFragment.this.handleTopPinResult(callBackInfo);
        }

        @Override
        public final void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo callBackInfo, String errorMsg) {
            PinHistoryFragment.this.handleUnTopPinResult(callBackInfo);
        }

        // Removes rows sent by any blocked jid; the empty-list check skips the pass over the
        // items.
        @Override
        public final void indicate_BuddyBlockedByIB(List<String> blockedJIDsList) {
            if (!ZmCollectionsUtils.isListEmpty(blockedJIDsList) && adapter != null) {
                adapter.removeBlockedBuddyMessages(blockedJIDsList);
            }
        }

        // Download confirmations go through postFileDownloaded, which reloads the row and then
        // decides on playback.
        @Override
        public final void onConfirmFileDownloaded(String sid, String msgId, long dwParam, int result) {
            PinHistoryFragment.this.postFileDownloaded(sid, msgId, result);
        }

        @Override
        public final void onConfirmPreviewPicFileDownloaded(String sid, String msgId, long dwParam, int result) {
            PinHistoryFragment.this.onPreviewPicDownloaded(sid, msgId, result);
        }

        @Override
        public final void onIndicateInfoUpdatedWithJID(String jid) {
            PinHistoryFragment.this.refreshBuddy(jid);
        }

        // Returns handleMessageReceived's value, which is false on every path.
        @Override
        public final boolean onIndicateMessageReceived(String sid, String senderJid, String msgId) {
            return PinHistoryFragment.this.handleMessageReceived(sid, msgId);
        }
    };

    /**
     * Resolves sessionId to a group or a buddy and opens this fragment in SimpleActivity. It does
     * nothing when the id is empty, the messenger is missing, or the id is neither a known group
     * nor a known buddy.
     */
    public static void launchForFragment(@NonNull Fragment fragment, @NonNull String sessionId) {
        Bundle args = new Bundle();
        args.putString(SESSION_KEY, sessionId);

        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        IMAddrBookItem contact = null;
        boolean isGroup = false;
        // The group lookup comes first, so an id that matches a group is never treated as a buddy.
        ZoomGroup zoomGroup = zoomMessenger.getGroupById(sessionId);
        if (zoomGroup != null) {
            isGroup = true;
        } else {
            ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(sessionId);
            if (zoomBuddy == null) {
                return;
            }
            contact = IMAddrBookItem.fromZoomBuddy(zoomBuddy);
        }

        if (isGroup) {
            args.putString(GROUP_ID_KEY, sessionId);
            args.putBoolean(IS_GROUP_KEY, true);
        } else {
            args.putSerializable(CONTACT_KEY, contact);
            args.putString(BUDDY_ID_KEY, sessionId);
        }

        // Starts with request code 0; the remaining arguments match the ones launchForSession
        // passes.
        SimpleActivity.show(fragment, PinHistoryFragment.class.getName(),
                args, 0, true, 1);
    }

    /**
     * Same group-or-buddy resolution as launchForFragment, but started from an activity with a
     * caller-chosen request code.
     */
    public static void launchForSession(@NonNull ZMActivity activity, @NonNull String sessionId,
                                        int requestCode) {
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(SESSION_KEY, sessionId);
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        IMAddrBookItem contact = null;
        boolean isGroup = false;
        ZoomGroup zoomGroup = zoomMessenger.getGroupById(sessionId);
        if (zoomGroup != null) {
            isGroup = true;
        } else {
            ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(sessionId);
            if (zoomBuddy == null) {
                return;
            }
            contact = IMAddrBookItem.fromZoomBuddy(zoomBuddy);
        }

        if (isGroup) {
            args.putString(GROUP_ID_KEY, sessionId);
            args.putBoolean(IS_GROUP_KEY, true);
        } else {
            args.putSerializable(CONTACT_KEY, contact);
            args.putString(BUDDY_ID_KEY, sessionId);
        }

        SimpleActivity.show(activity, PinHistoryFragment.class.getName(),
                args, requestCode, true, 1);
    }

    /**
     * The tracing calls bracket super.onCreate; no fragment state is set here, since all setup
     * happens in onCreateView and onActivityCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PinHistoryFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(PinHistoryFragment.class.getName());
    }

    /**
     * Runs after onCreateView, so listView and the empty-state views already exist. The arguments,
     * footer, adapter and first query are set up in that order.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments sessionId stays null, and getCachedPinMessageGuids then skips both the
        // cache and the server query.
        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString(SESSION_KEY);
            groupId = args.getString(GROUP_ID_KEY);
            buddyId = args.getString(BUDDY_ID_KEY);
            isGroup = args.getBoolean(IS_GROUP_KEY);
        }
        final Context context = getContext();
        if (context == null) {
            return;
        }
        // load more footer
        View footer = View.inflate(getContext(), R.layout.zm_list_load_more_footer, null);
        loadMoreView = footer.findViewById(R.id.panelLoadMoreView);
        loadMoreProgress = footer.findViewById(R.id.progressBar);
        loadMoreText = footer.findViewById(R.id.txtMsg);
        loadMoreText.setText(getString(R.string.zm_btn_view_more));
        loadMoreView.setVisibility(View.VISIBLE);
        loadMoreText.setVisibility(View.VISIBLE);
        loadMoreProgress.setVisibility(View.GONE);
        // The footer is added before setAdapter, which older platform versions require for footer
        // views.
        listView.addFooterView(footer);

        // The adapter gets this fragment as click listener before any item is created, so stickers
        // found in prepareItem can reach onStickerFound.
        adapter = new PinHistoryAdapter(context);
        adapter.setClickListener(this);
        // getCachedPinMessageGuids also starts the first history query through
        // loadPinHistory(false), which needs the footer views assigned above.
        adapter.addMessageIds(getCachedPinMessageGuids());

        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);

        // The footer text and the empty view's View history button both request the next page with
        // isViewMore true, so a query that fails to start shows a toast.
        loadMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                loadPinHistory(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        viewHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                loadPinHistory(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The top pin is read here and again by refreshTopPin at the end, which also hands it to
        // the adapter.
        if (!ZmStringUtils.isEmptyOrSpace(sessionId)) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomChatSession zoomChatSession = zoomMessenger.findSessionById(sessionId);
                if (zoomChatSession != null) {
                    topPinMessage = zoomChatSession.getTopPinMessage();
                }
            }
        }
        // E2E state is computed before the first scroll so the idle-scroll decryption knows
        // whether to run.
        updateE2EState();
        refreshTopPin();
    }

    /**
     * Inflates the layout, shows only the empty-state progress until the first page answers, and
     * registers the three listeners that onDestroyView removes.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PinHistoryFragment.class.getName(),
                "com.belrozo.videobox.fragment.cp", container);
        View view = inflater.inflate(R.layout.zm_fragment_pin_history, container, false);
        listView = view.findViewById(R.id.zm_fragment_pin_history_listView);
        emptyView = view.findViewById(R.id.zm_fragment_pin_history_emptyView);
        viewHistoryButton = view.findViewById(R.id.btn_view_history);
        emptyDescription = view.findViewById(R.id.empty_description);
        emptyProgress = view.findViewById(R.id.empty_progressBar);

        emptyProgress.setVisibility(View.VISIBLE);
        viewHistoryButton.setVisibility(View.GONE);
        emptyDescription.setVisibility(View.GONE);

        // When scrolling stops in an E2E session, every displayed message still waiting for
        // decryption is retried.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && e2eEnabled) {
                    if (PTApp.getInstance().getZoomMessenger() == null) {
                        return;
                    }
                    if (adapter == null) {
                        return;
                    }
                    adapter.tryDecryptAllMessages();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Paired with the removals in onDestroyView, so these listeners live exactly as long as
        // the view.
        ZoomMessengerUI.getInstance().addListener(messengerListener);
        CrawlerLinkPreviewUI.getInstance().addListener(crawlerListener);
        EventBus.getDefault().register(this);
        view.findViewById(R.id.zm_pin_history_title_back_btn).setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(PinHistoryFragment.class.getName(),
                "com.belrozo.videobox.fragment.cp");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PinHistoryFragment.class.getName(),
                "com.belrozo.videobox.fragment.cp", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PinHistoryFragment.class.getName(), "com.belrozo.videobox.fragment.cp");
    }

    /**
     * updateBuddyInfo and the failed-preview path only notify while resumed, so this notify shows
     * changes made while the fragment was paused.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PinHistoryFragment.class.getName(),
                "com.belrozo.videobox.fragment.cp");
        super.onResume();
        BaseAdapter pinAdapter = this.adapter;
        if (pinAdapter != null) {
            pinAdapter.notifyDataSetChanged();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(PinHistoryFragment.class.getName(),
                "com.belrozo.videobox.fragment.cp");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PinHistoryFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PinHistoryFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Unregisters what onCreateView registered; after this, messenger, link-preview and event bus
     * callbacks stop reaching the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZoomMessengerUI.getInstance().removeListener(messengerListener);
        CrawlerLinkPreviewUI.getInstance().removeListener(crawlerListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the title back button uses this listener; it closes the fragment.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.zm_pin_history_title_back_btn) {
            finishFragment(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * pushLater queues the result on the event task manager instead of handling it here; the
     * queued action casts the element back to PinHistoryFragment and calls handlePermissionResult.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getNonNullEventTaskManagerOrThrowException()
                .pushLater("StarredMessageFragment", new EventAction("StarredMessageFragment") {
                    @Override
                    public void run(@NonNull IUIElement iUIElement) {
                        ((PinHistoryFragment) iUIElement).handlePermissionResult(
                                requestCode, permissions, grantResults);
                    }
                });
    }

    /**
     * Rechecks the permission itself instead of reading grantResults; below API 23 permissions are
     * granted at install, so the check passes there. The audio branch clears pendingAudioSessionId
     * once the permission is held.
     */
    public final void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        if (requestCode == REQUEST_CALL_PHONE) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                callNumber(pendingCallNumber);
            }
        } else if (requestCode == REQUEST_RECORD_AUDIO
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
            String number = pendingAudioSessionId;
            if (number != null) {
                SipCallUtils.startSipCall(number, null);
            }
            pendingAudioSessionId = null;
        }
    }

    /**
     * Event bus subscriber on the main thread. Events for other sessions are ignored, and states
     * 1, 2 and 3 each end in reloadMessage for the row; other state values do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FT_FileOP(FileTransferStateEvent event) {
        String eventSessionId = event.getSessionId();
        String messageId = event.getMessageId();
        int state = event.getState();
        if (!ZmStringUtils.isSameString(eventSessionId, sessionId)) {
            return;
        }
        PinHistoryAdapter pinAdapter = this.adapter;
        if (pinAdapter == null) {
            return;
        }
        if (state == 2) {
            pinAdapter.onFileTransferPaused(messageId);
        } else if (state == 1) {
            pinAdapter.onFileTransferStarted(messageId);
        } else if (state == 3) {
            pinAdapter.onFileTransferFinished(messageId);
        }
    }

    /**
     * Meeting numbers get the dial menu with the join entry; phone numbers get it without.
     */
    @Override
    public final void onClickMeetingNo(String meetingNo) {
        handleDialMenu(meetingNo, true);
    }

    @Override
    public final void onClickPhoneNo(String phoneNumber) {
        handleDialMenu(phoneNumber, false);
    }

    /**
     * Strips dashes and spaces before classifying, so "123-456 789" becomes "123456789". Meeting
     * numbers are checked first, then emergency numbers, which skip the menu and go straight to
     * the call-permission check, then phone numbers; anything else opens the link menu with the
     * original text. Returns true for any non-empty input.
     */
    @Override
    public final boolean onClickNumberOrLink(String text) {
        if (ZmStringUtils.isEmptyOrNull(text)) {
            return false;
        }
        String number = text.replace("-", "").replace(" ", "");
        if (ChatMessageUtils.isMeetingNumber(number)) {
            handleDialMenu(number, true);
        } else if (ChatMessageUtils.isEmergencyNumber(number)) {
            checkCallPermission(number);
        } else if (ChatMessageUtils.isPhoneNumber(number)) {
            handleDialMenu(number, false);
        } else {
            showLinkMenu(text);
        }
        return true;
    }

    /**
     * Below API 23 or with CALL_PHONE granted it dials at once; otherwise the number waits in
     * pendingCallNumber for handlePermissionResult.
     */
    private void checkCallPermission(String phoneNumber) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            pendingCallNumber = phoneNumber;
            zm_requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
            return;
        }
        callNumber(phoneNumber);
    }

    /**
     * Prefers a SIP call when SIP calling is enabled; otherwise hands the number to the system
     * dialer through ZmIntentUtils.
     */
    @SuppressLint("MissingPermission")
    private void callNumber(String number) {
        CmmSIPCallManager.getInstance();
        if (CmmSIPCallManager.isSipCallEnabled()) {
            startAudioCall(number);
            return;
        }
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        ZmIntentUtils.callNumber(activity, number);
    }

    /**
     * Builds a two-entry menu, action 0 to open and action 1 to copy, titled with the link itself;
     * the context is cast to Activity.
     */
    private void showLinkMenu(final String link) {
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }

        final ZMMenuAdapter<MMThreadsFragment.LinkMenuItem> menuAdapter = new ZMMenuAdapter<>(activity, false);
        List<MMThreadsFragment.LinkMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MMThreadsFragment.LinkMenuItem(activity.getString(R.string.zm_mm_lbl_open_link_114679), 0));
        menuItems.add(new MMThreadsFragment.LinkMenuItem(activity.getString(R.string.zm_mm_copy_link_68764), 1));

        menuAdapter.addAll(menuItems);

        TextView title = new TextView(activity);
        // The Context overload of setTextAppearance is used below API 23, where the
        // single-argument form does not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            title.setTextAppearance(activity, R.style.ZMTextView_Medium);
        } else {
            title.setTextAppearance(R.style.ZMTextView_Medium);
        }
        // 20 dp padding on three sides and 10 dp at the bottom, converted to pixels for the device
        // density.
        int padding = ZmUIUtils.dip2px(activity, 20.0F);
        title.setPadding(padding, padding, padding, padding / 2);
        title.setText(link);

        Dialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitleView(title)
                .setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        handleLinkMenuAction((MMThreadsFragment.LinkMenuItem) menuAdapter.getItem(which), link);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Action 0 opens the URL, action 1 copies it and shows a toast; other values do nothing.
     */
    private void handleLinkMenuAction(@Nullable MMThreadsFragment.LinkMenuItem item, @Nullable String link) {
        if (item == null || ZmStringUtils.isEmptyOrNull(link)) {
            return;
        }
        int action = item.getAction();
        if (action == 0) {
            ChatMessageUtils.openUrl(getContext(), link);
        } else if (action == 1) {
            ZmMimeTypeUtils.copyText(getContext(), link);
            Toast.makeText(getContext(), getContext().getString(R.string.zm_msg_link_copied_to_clipboard_91380),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Menu entries in order: join (only when canJoinMeeting), call, send message (left out for
     * emergency numbers), copy. Their action codes are 0, 1, 3 and 2, which handleDialMenuAction
     * switches on, so list position and action code differ.
     */
    private void handleDialMenu(@Nullable final String phoneNumber, boolean canJoinMeeting) {
        if (ZmStringUtils.isEmptyOrNull(phoneNumber)) {
            return;
        }
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        final ZMMenuAdapter<MMThreadsFragment.ActionMenuItem2> menuAdapter = new ZMMenuAdapter<>(activity, false);
        List<MMThreadsFragment.ActionMenuItem2> menuItems = new ArrayList<>();
        if (canJoinMeeting) {
            menuItems.add(new MMThreadsFragment.ActionMenuItem2(activity.getString(R.string.zm_btn_join_meeting), 0));
        }
        menuItems.add(new MMThreadsFragment.ActionMenuItem2(activity.getString(R.string.zm_btn_call), 1));
        if (!ChatMessageUtils.isEmergencyNumber(phoneNumber)) {
            menuItems.add(new MMThreadsFragment.ActionMenuItem2(activity.getString(R.string.zm_sip_send_message_117773), 3));
        }
        menuItems.add(new MMThreadsFragment.ActionMenuItem2(activity.getString(R.string.zm_btn_copy), 2));

        menuAdapter.addAll(menuItems);

        TextView title = new TextView(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            title.setTextAppearance(activity, R.style.ZMTextView_Medium);
        } else {
            title.setTextAppearance(R.style.ZMTextView_Medium);
        }
        int padding = ZmUIUtils.dip2px(activity, 20.0F);
        title.setPadding(padding, padding, padding, padding / 2);
        title.setText(activity.getString(R.string.zm_msg_meetingno_hook_title, phoneNumber));

        Dialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitleView(title)
                .setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        MMThreadsFragment.ActionMenuItem2 item =
                                (MMThreadsFragment.ActionMenuItem2) menuAdapter.getItem(which);
                        handleDialMenuAction(item, phoneNumber);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The call entry takes the permission path for emergency numbers, then SIP calling when
     * enabled, and otherwise opens the system dial screen.
     */
    private void handleDialMenuAction(@Nullable MMThreadsFragment.ActionMenuItem2 item, @Nullable String phoneNumber) {
        if (item == null || ZmStringUtils.isEmptyOrNull(phoneNumber)) {
            return;
        }
        int action = item.getAction();
        switch (action) {
            case 0:
                joinMeetingByNumber(phoneNumber);
                break;
            case 1:
                if (ChatMessageUtils.isEmergencyNumber(phoneNumber)) {
                    checkCallPermission(phoneNumber);
                    return;
                }
                CmmSIPCallManager.getInstance();
                if (CmmSIPCallManager.isSipCallEnabled()) {
                    startAudioCall(phoneNumber);
                    return;
                }
                ZmMimeTypeUtils.sendDial(getContext(), phoneNumber);
                break;
            case 2:
                ZmMimeTypeUtils.copyText(getContext(), phoneNumber);
                Toast.makeText(getContext(), getContext().getString(R.string.zm_msg_link_copied_to_clipboard_91380),
                        Toast.LENGTH_SHORT).show();
                break;
            // Send message uses the PBX SMS screen when enabled, otherwise the send-message
            // fragment with this number as the only recipient.
            case 3:
                if (PbxUtils.isPbxSmsEnabled()) {
                    ZMActivity zmActivity = (ZMActivity) getActivity();
                    if (zmActivity == null) {
                        return;
                    }
                    PBXSMSActivity.show(zmActivity, new ArrayList<String>(Collections.singletonList(phoneNumber)));
                    return;
                }
                ZMSendMessageFragment.show(getActivity(), getFragmentManager(), null, new String[]{phoneNumber},
                        null, null, null, null, null, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the data network before parsing; a number that does not parse as a long is dropped
     * without feedback.
     */
    private void joinMeetingByNumber(@NonNull String meetingNumber) {
        if (!ZmNetworkUtils.hasDataNetwork(getContext())) {
            String notice = getResources().getString(R.string.zm_alert_network_disconnected);
            JoinConfView.JoinConfAlert.show((ZMActivity) getContext(), notice);
            return;
        }
        long meetingNo;
        try {
            meetingNo = Long.parseLong(meetingNumber);
        } catch (Exception e) {
            return;
        }
        confirmJoinMeeting(meetingNo);
    }

    /**
     * Joins only after the user confirms in JoinMeetingDialog.
     */
    private void confirmJoinMeeting(final long meetingNo) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        JoinMeetingDialog.show(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                joinMeeting(meetingNo);
            }
        });
    }

    /**
     * Joining needs a ZMActivity context; with any other context nothing happens.
     */
    private void joinMeeting(long meetingNo) {
        Context context = getContext();
        if (context instanceof ZMActivity) {
            ConfActivity.checkExistingCallAndJoinMeeting((ZMActivity) context, meetingNo, "", "", "");
        }
    }

    /**
     * Readings only change routing while no wired headset or Bluetooth SCO audio is active. The
     * range is truncated to int; above 3, a reading of 3 or less counts as near, so range 5 with
     * reading 0 routes to the earpiece and reading 5 to the speaker. Otherwise near means below
     * the maximum: range 1, reading 0 is near, reading 1 is far.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null ||
                event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
            return;
        }
        if (event.values == null || event.values.length <= 0) {
            return;
        }

        // proximity routing only applies when no headset is connected
        if (HeadsetUtil.getInstance().isWiredHeadsetOn() ||
                HeadsetUtil.getInstance().isBluetoothScoAudioOn()) {
            return;
        }
        float maxRange = event.sensor.getMaximumRange();
        ZMLog.i(LOG_TAG, "onSensorChanged, TYPE_PROXIMITY, event.values[0]=%.2f, maxRange=%.2f", event.values[0], maxRange);
        if (((int) maxRange) > 3) {
            routeAudioToEarSpeaker(event.values[0] <= 3.0F);
        } else {
            boolean isPhoneNear = event.values[0] < event.sensor.getMaximumRange();
            routeAudioToEarSpeaker(isPhoneNear);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Stopping playback here also unregisters the proximity sensor and restores the volume, so
     * nothing keeps playing after the screen stops.
     */
    @Override
    public void onStop() {
        stopPlayback();
        super.onStop();
    }

    /**
     * Ignored before web sign-on, for a group the user is not in, and for E2E items while the
     * connection is poor. An E2E item waiting for decryption is retried: code 0 copies body and
     * state from the stored message, code 37 sets state 3 and the decrypting text. Otherwise a
     * type 4 item restarts the automatic download and clears its failure flag.
     */
    @Override
    public final void onClickStatusImage(MMMessageItem item) {
        if (!PTApp.getInstance().isWebSignedOn()) {
            ZMLog.i(LOG_TAG, "onClickStatusImage before web sign on, ignore");
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(sessionId);
        if (zoomChatSession == null) {
            return;
        }
        if (zoomChatSession.isGroup()) {
            ZoomGroup zoomGroup = zoomChatSession.getSessionGroup();
            if (zoomGroup == null || !zoomGroup.amIInGroup()) {
                return;
            }
        }
        if (item.isE2E) {
            if (!zoomMessenger.isConnectionGood()) {
                return;
            }
            if (item.isMessageE2EWaitDecrypt()) {
                int ret = zoomMessenger.e2eTryDecodeMessage(sessionId, item.messageId);
                if (ret == 0) {
                    ZoomMessage msg = zoomChatSession.getMessageById(item.messageId);
                    if (msg != null) {
                        item.message = msg.getBody();
                        item.messageState = msg.getMessageState();
                    }
                } else if (ret == 37) {
                    item.messageState = 3;
                    item.message = getResources().getString(R.string.zm_msg_e2e_message_decrypting);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
        if (item.messageType == 4) {
            zoomChatSession.checkAutoDownloadForMessage(item.messageId);
            item.isPreviewDownloadFailed = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens or plays the tapped item by message type and then records a file-open event; branches
     * that return early skip the tracking.
     */
    @Override
    public final void onClickMessage(MMMessageItem item) {
        if (item == null) {
            return;
        }
        switch (item.messageType) {
            case 2:
            case 3:
            case 56:
            // Types 2, 3, 56 and 57 are played in place; a tap on the playing item stops it
            // instead.
            case 57: {
                if (item.isPlaying) {
                    stopPlayback();
                    return;
                }
                // A missing local file is downloaded; an existing one that fails to play is
                // deleted and downloaded again. Playback then starts from onFileDownloadConfirmed.
                boolean waitFileDownload;
                if (!ZmStringUtils.isEmptyOrNull(item.localFilePath)
                        && new File(item.localFilePath).exists()) {
                    if (playAudioMessage(item)) {
                        waitFileDownload = false;
                    } else {
                        // the file could not be played, remove it and download again
                        new File(item.localFilePath).delete();
                        waitFileDownload = true;
                    }
                } else {
                    waitFileDownload = true;
                }
                if (waitFileDownload) {
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger == null) {
                        return;
                    }
                    // Types 3 and 56 are downloaded only in message states 2 and 3; in other
                    // states the tap does nothing.
                    if ((item.messageType == 3 || item.messageType == 56)
                            && item.messageState != 2 && item.messageState != 3) {
                        return;
                    }
                    ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(sessionId);
                    if (zoomChatSession == null) {
                        return;
                    }
                    String messageId = item.messageId;
                    // Downloads to the path ChatMessageUtils computes for file index 0. On success
                    // the item is marked downloading and its id saved, so the confirmation can
                    // start playback.
                    if (!zoomChatSession.downloadFileForMessage(messageId, 0L,
                            ChatMessageUtils.getMessageFilePath(sessionId, messageId, 0L))) {
                        ZMLog.e(LOG_TAG,
                                "onClickMessage, downloadFileForMessage returns false. Audio, msgId=%s",
                                item.messageId);
                    } else {
                        item.isFileDownloading = true;
                        pendingPlayMessageId = item.messageId;
                        if (adapter != null) {
                            adapter.updateItemFromMessage(item);
                        }
                    }
                }
                break;
            }
            case 4:
            case 5:
            case 27:
            // Picture types open the image viewer with a single-item list; types 5 and 28 in state
            // 4 or 1 are not opened.
            case 28: {
                if ((item.messageType == 5 || item.messageType == 28)
                        && (item.messageState == 4 || item.messageState == 1)) {
                    return;
                }
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                List<MMMessageItem> previewPictureItems = new ArrayList<>();
                previewPictureItems.add(item);
                MMImageListActivity.show(activity, item.sessionId, item.messageXMPPId, previewPictureItems);
                break;
            }
            case 10:
            // For an unsent type 11 item (server time 0) in state 4 or 6, checkPendingFileMessage
            // decides whether to continue. checkFileAccess can stop the open; then
            // isPreviewInViewer picks the in-app viewer or MessageViewLauncher.
            case 11: {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                boolean openInViewer = ChatMessageUtils.isPreviewInViewer(item, 0L);
                if (item.messageType == 11 && item.serverSideTime == 0L) {
                    int state = item.messageState;
                    if ((state == 4 || state == 6)
                            && !ChatMessageUtils.checkPendingFileMessage((ZMActivity) activity, item)) {
                        return;
                    }
                }
                ZMActivity zmActivity = (ZMActivity) activity;
                if (!ChatMessageUtils.checkFileAccess(zmActivity, item, openInViewer)) {
                    return;
                }
                if (openInViewer) {
                    FileViewerFragment.show(zmActivity, item);
                } else {
                    MessageViewLauncher.openFile(zmActivity, sessionId, item.messageId, item.messageXMPPId, 0L,
                            item.fileName);
                }
                break;
            }
            // Content message types; type 45 in state 4 or 1 is not opened.
            case 45:
            case 46:
                if (item.messageType == 45
                        && (item.messageState == 4 || item.messageState == 1)) {
                    return;
                }
                MessageActionHelper.openContentMessage(item);
                break;
            default:
                break;
        }
        trackOpenFile(item.messageType);
    }

    /**
     * Image files open the image list at this file's index across all displayed items; the long
     * index is cast to int for that call. Other files need a non-empty name from
     * MessageActionHelper before opening.
     */
    @Override
    public final void onClickFile(@NonNull MMMessageItem messageItem, @NonNull MMZoomFile file) {
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        boolean isPreviewPicture = file.isImage();
        int fileIndex = (int) file.getFileIndex();

        if (isPreviewPicture) {
            if (adapter != null) {
                MMImageListActivity.show(activity, messageItem.sessionId,
                        messageItem.messageXMPPId, fileIndex, adapter.displayedItems);
            }
        } else {
            long index = fileIndex;
            String fileName = MessageActionHelper.getFileName(messageItem, index);
            if (ZmStringUtils.isEmptyOrNull(fileName)) {
                return;
            }
            MessageViewLauncher.openFile(activity, messageItem.sessionId, messageItem.messageId,
                    messageItem.messageXMPPId, index, fileName);
        }
    }

    /**
     * Schedules the panel dismissal 100 ms later for sticker messages when stickers are enabled
     * and getPanel returns null. Removing the earlier post first means several stickers found in
     * one pass produce a single call.
     */
    @Override
    public final void onStickerFound(String senderJid) {
        if (ZmStringUtils.isEmptyOrNull(senderJid) || StickerManager.getInstance().isDisabled()
                || getActivity() == null) {
            return;
        }
        if (ChatKeyboardUtil.getPanel((ZMActivity) getActivity()) != null) {
            return;
        }
        handler.removeCallbacks(dismissPanelRunnable);
        handler.postDelayed(dismissPanelRunnable, 100L);
    }

    /**
     * This and the following listener overrides through onListScrolled have empty bodies, and the
     * boolean ones return false, so these gestures trigger no action on this screen.
     */
    @Override
    public final void onClickAvatar(View view, MMMessageItem item) {
    }

    @Override
    public final void onClickMessageLinks(View view, String session, String url, List<MessageLink> links) {
    }

    @Override
    public final void onToggleInputPanel(View view, boolean show) {
    }

    @Override
    public final void onClickReaction(MMMessageItem item, EmojiReaction reaction, boolean fromPanel) {
    }

    @Override
    public final void onClickTemplateAction(MessageTemplateAction action) {
    }

    @Override
    public final void onClickTemplateItem(MessageTemplate.SelectItem selectItem) {
    }

    @Override
    public final void onTemplateFieldsSelected(String messageId, List<MessageTemplate.Field> fields) {
    }

    @Override
    public final boolean onLongClickFile(@NonNull MMMessageItem messageItem, @NonNull MMZoomFile file) {
        return false;
    }

    @Override
    public final boolean onLongClickReaction(MMMessageItem item, EmojiReaction reaction) {
        return false;
    }

    @Override
    public final void onClickSender(View view, MMMessageItem item) {
    }

    @Override
    public final void onClickMention(String message, String guid, String mentionedJid) {
    }

    @Override
    public final void onPanelVisibilityChanged(boolean visible) {
    }

    @Override
    public final void onClickReply(MMMessageItem item) {
    }

    @Override
    public final boolean onLongClickAvatar(View view, MMMessageItem item) {
        return false;
    }

    @Override
    public final void onClickAddReaction(MMMessageItem item) {
    }

    @Override
    public final void onClickDeepLink(String link) {
    }

    @Override
    public final void onClickLinkPreview(String url, String title) {
    }

    @Override
    public final boolean onShowContextMenu(View anchorView, MMMessageItem item) {
        return false;
    }

    @Override
    public final void onClickThread(MMMessageItem item) {
    }

    @Override
    public final void onClickChannelLink(String channelId, String link) {
    }

    @Override
    public final void onClickUnreadComments(MMMessageItem item) {
    }

    @Override
    public final void onClickCommentCount(MMMessageItem item) {
    }

    @Override
    public final void onClickJumpToLatest() {
    }

    @Override
    public final void onClickFollowThread(MMMessageItem item) {
    }

    @Override
    public final void onClickLoadMore() {
    }

    @Override
    public final void onClickTranslate(MMMessageItem item) {
    }

    @Override
    public final boolean onLongClickStatusImage(MMMessageItem item) {
        return false;
    }

    @Override
    public final void onClickShareLink(MMMessageItem item) {
    }

    @Override
    public final void onListTopReached() {
    }

    @Override
    public final void onListBottomReached() {
    }

    @Override
    public final void onListScrolled() {
    }

    /**
     * Reached from postFileDownloaded through the event task manager. The pending id is cleared
     * before the lookup, so a second confirmation for the same message does not play it again.
     * Audio items play if their file is now on disk, with a toast if playback fails; with no file,
     * a nonzero result shows a download-failure toast.
     */
    private void onFileDownloadConfirmed(String downloadSessionId, String messageId, int result) {
        ZMLog.i(LOG_TAG, "onConfirmFileDownloaded, sessionId=%s, messageId=%s, result=%d, mSessionId=%s, mPendingPlayMsgId=%s",
                downloadSessionId, messageId, Integer.valueOf(result),
                sessionId, pendingPlayMessageId);

        FragmentActivity activity = getActivity();
        if (activity == null || adapter == null) {
            return;
        }
        if (!ZmStringUtils.isSameString(sessionId, downloadSessionId)) {
            return;
        }
        if (!ZmStringUtils.isSameString(pendingPlayMessageId, messageId)) {
            return;
        }
        pendingPlayMessageId = null;

        MMMessageItem item = adapter.findLoadedItemById(messageId);
        if (item == null) {
            ZMLog.e(LOG_TAG, "onConfirmFileDownloaded, cannot find pending play message item");
            return;
        }

        int messageType = item.messageType;
        if (messageType == 2 || messageType == 3 || messageType == 56 || messageType == 57) {
            if (item.isFileDownloaded && !ZmStringUtils.isEmptyOrNull(item.localFilePath)
                    && new File(item.localFilePath).exists()) {
                if (!playAudioMessage(item)) {
                    Toast.makeText(activity, R.string.zm_mm_msg_play_audio_failed,
                            Toast.LENGTH_LONG).show();
                }
            } else if (result != 0) {
                Toast.makeText(activity, R.string.zm_mm_msg_download_audio_failed,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * For a new comment whose thread root is shown, rebuilds the root row in place; other messages
     * are not added. Returns false on every path.
     */
    private boolean handleMessageReceived(String receivedSessionId, String messageId) {
        if (ZmStringUtils.isEmptyOrNull(sessionId) || !sessionId.equals(receivedSessionId) || adapter == null) {
            return false;
        }
        if (ZmStringUtils.isEmptyOrNull(messageId)) {
            ZMLog.e(LOG_TAG, "onIndicateMessageReceived, messageId is empty");
            return false;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(sessionId);
        if (zoomChatSession == null) {
            return false;
        }
        ZoomMessage zoomMessage = zoomChatSession.getMessageById(messageId);
        if (zoomMessage == null) {
            return false;
        }
        if (zoomMessage.isComment()) {
            String threadId = zoomMessage.getThreadID();
            if (adapter.indexOfMessageId(threadId) >= 0) {
                adapter.loadItemById(threadId, true);
            }
        }
        return false;
    }

    /**
     * Refreshes the 1:1 buddy when it is among the online buddies, then lets checkE2EOnlineMembers
     * decide on decryption.
     */
    private void onOnlineBuddies(List<String> buddies) {
        if (buddies != null && adapter != null) {
            String buddy = buddyId;
            if (buddy != null && buddies.contains(buddy)) {
                refreshBuddy(buddyId);
            }
        }
        checkE2EOnlineMembers(buddies);
    }

    /**
     * The buddy is refreshed if its id appears in either list, including statesList;
     * checkE2EOnlineMembers receives only the jid list.
     */
    public final void onGetContactsPresence(List<String> buddyJIDs, List<String> statesList) {
        if (adapter != null) {
            String buddy = buddyId;
            if (buddy != null) {
                if (buddyJIDs != null && buddyJIDs.contains(buddy)) {
                    refreshBuddy(buddyId);
                } else if (statesList != null && statesList.contains(buddyId)) {
                    refreshBuddy(buddyId);
                }
            }
        }
        checkE2EOnlineMembers(buddyJIDs);
    }

    /**
     * A presence change of the session partner recomputes E2E state before the online check.
     */
    private void onBuddyPresenceChanged(String buddyJid) {
        if (TextUtils.equals(buddyJid, sessionId)) {
            updateE2EState();
        }
        List<String> buddyList = new ArrayList<>();
        buddyList.add(buddyJid);
        checkE2EOnlineMembers(buddyList);
    }

    /**
     * One-shot: after the first matching event, hasE2EOnlineNotified blocks further retries for
     * this fragment. A group needs any of its E2E online members in buddyList; a 1:1 chat needs
     * the buddy in the list with an online E2E resource. Then all displayed messages waiting for
     * decryption are retried.
     */
    private void checkE2EOnlineMembers(List<String> buddyList) {
        if (!e2eEnabled || hasE2EOnlineNotified || ZmCollectionsUtils.isListEmpty(buddyList) || adapter == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (isGroup) {
            ZoomGroup group = zoomMessenger.getGroupById(groupId);
            if (group == null) {
                return;
            }
            List<String> e2eGroupMembers = group.getE2EOnLineMembers();
            if (ZmCollectionsUtils.isListEmpty(e2eGroupMembers)) {
                return;
            }
            boolean needNotify = false;
            for (String buddy : e2eGroupMembers) {
                if (buddyList.contains(buddy)) {
                    needNotify = true;
                    break;
                }
            }
            if (!needNotify) {
                return;
            }
        } else {
            if (!buddyList.contains(buddyId)) {
                return;
            }
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyId);
            if (buddy == null || !buddy.hasOnlineE2EResource()) {
                return;
            }
        }
        hasE2EOnlineNotified = true;
        adapter.tryDecryptAllMessages();
    }

    /**
     * Reloads the edited message in place (replaceOnly true), so edits to messages without a row
     * are ignored.
     */
    private void updateE2EState(String editSessionId, String messageId) {
        if (ZmStringUtils.isSameString(editSessionId, this.sessionId)) {
            if (adapter != null) {
                adapter.loadItemById(messageId, true);
            }
        }
    }

    /**
     * A 1:1 chat reacts only to its own buddy and also recomputes E2E state; in a group any jid
     * updates the names and avatars of matching rows.
     */
    private void refreshBuddy(String buddyJID) {
        if (!isGroup && !ZmStringUtils.isSameString(buddyJID, this.buddyId)) {
            return;
        }
        if (!isGroup) {
            updateE2EState();
        }
        if (adapter != null) {
            adapter.updateBuddyInfo(buddyJID);
        }
    }

    /**
     * My option 2 enables E2E whatever the partner supports. Otherwise a group follows its
     * force-E2E flag and a buddy needs ability 2 for my option. A missing group or buddy keeps the
     * previous value; a missing messenger sets false.
     */
    private void updateE2EState() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            e2eEnabled = false;
            return;
        }
        int opt = zoomMessenger.e2eGetMyOption();
        if (opt != 2) {
            if (isGroup) {
                ZoomGroup group = zoomMessenger.getGroupById(groupId);
                if (group != null) {
                    e2eEnabled = group.isForceE2EGroup();
                }
            } else {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyId);
                if (buddy == null) {
                    return;
                }
                e2eEnabled = buddy.getE2EAbility(opt) == 2;
            }
        } else {
            e2eEnabled = true;
        }
    }

    /**
     * A deletion removes no row here; it schedules a comment-count refresh 2000 ms later,
     * restarting the delay on each event.
     */
    private void onMessageDeleted(String deletedSessionId, String msgId) {
        if (ZmStringUtils.isEmptyOrNull(sessionId) || !sessionId.equals(deletedSessionId) || adapter == null) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(msgId)) {
            ZMLog.i(LOG_TAG, "Indicate_MessageDeleted sessionID:%s msgID:%s  ", deletedSessionId, msgId);
            return;
        }
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 2000L);
    }

    /**
     * A successful preview download rebuilds an existing row from the stored message; createItem
     * uses replaceOnly true, so it never inserts.
     */
    private void onPreviewPicDownloaded(String downloadSessionId, String messageId, int result) {
        if (ZmStringUtils.isEmptyOrNull(sessionId) || !sessionId.equals(downloadSessionId)) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (result == 0) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            if (ZmStringUtils.isEmptyOrNull(messageId)) {
                ZMLog.e(LOG_TAG, "onConfirmPreviewPicFileDownloaded, messageId is empty");
                return;
            }
            ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(downloadSessionId);
            if (zoomChatSession == null) {
                return;
            }
            ZoomMessage msg = zoomChatSession.getMessageById(messageId);
            if (msg == null) {
                return;
            }
            adapter.createItem(msg);
        } else {
            // keep the item and only mark the download failure
            MMMessageItem item = adapter.findLoadedItemById(messageId);
            if (item == null) {
                return;
            }
            item.isPreviewDownloadFailed = true;
            item.previewDownloadErrorCode = result;
            if (isResumed()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * False when the messenger or the group is missing; otherwise the group's operator flag.
     */
    private boolean canOperateGroup() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomGroup zoomGroup = zoomMessenger.getGroupById(groupId);
        if (zoomGroup != null) {
            return zoomGroup.isGroupOperatorable();
        }
        return false;
    }

    /**
     * These three helpers fall back to a fixed value for the other chat kind: not E2E and pin-able
     * for a 1:1 chat, chat allowed for a group.
     */
    private boolean isGroupE2EEnabled() {
        if (!isGroup) {
            return false;
        }
        return ChatMessageUtils.isGroupE2EEnabled(groupId);
    }

    private boolean isBuddyChatAllowed() {
        if (isGroup) {
            return true;
        }
        return ChatMessageUtils.isBuddyChatAllowed(buddyId);
    }

    private boolean canMembersPin() {
        if (!isGroup) {
            return true;
        }
        return ChatMessageUtils.canMembersPin(groupId);
    }

    /**
     * Pin, unpin and remove need all of: chat allowed, the pin permission check, no blocked 1:1
     * buddy, account status 0, no room partner, and an item not waiting for decryption. The
     * permission check uses canOperateGroup in E2E groups and canMembersPin otherwise, which is
     * true for a 1:1 chat. Example: a 1:1 chat with a blocked buddy returns false even for a
     * decrypted item.
     */
    private boolean canPinItem(MMMessageItem item) {
        if (item == null) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        boolean isBlocked = !isGroup && zoomMessenger.blockUserIsBlocked(buddyId);
        boolean isAccountNormal;
        boolean isRoomContact;
        ZoomBuddy buddy;
        if (!isGroup && (buddy = zoomMessenger.getBuddyWithJID(buddyId)) != null) {
            isAccountNormal = buddy.getAccountStatus() == 0;
            isRoomContact = buddy.isZoomRoom();
        } else {
            isRoomContact = false;
            isAccountNormal = true;
        }
        boolean isEncryptedMsg = item.isMessageE2EWaitDecrypt();
        boolean isChecked = (isGroupE2EEnabled() && canOperateGroup()) || (!isGroupE2EEnabled() && canMembersPin());
        return isBuddyChatAllowed() && isChecked && !isBlocked && isAccountNormal
                && !isRoomContact && !isEncryptedMsg;
    }

    /**
     * Jump is always offered; pin or unpin and remove appear only when canPinItem passes. The pin
     * label reads unpin when the item's id equals the top pin's GUID.
     */
    private void showMessageMenu(final MMMessageItem item) {
        boolean isTopPin = false;
        final ZMMenuAdapter<ZMSimpleMenuItem> menuAdapter = new ZMMenuAdapter<>(getActivity(), false);

        List<ZMSimpleMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new ZMSimpleMenuItem(MENU_JUMP, getString(R.string.zm_mm_jump_to_message_210513)));
        if (item == null) {
            return;
        }
        IMProtos.PinMessageInfo topPin = topPinMessage;
        if (topPin != null && topPin.getMessage() != null) {
            isTopPin = ZmStringUtils.isSameString(topPinMessage.getMessage().getGuid(), item.messageId);
        }
        if (canPinItem(item)) {
            menuItems.add(new ZMSimpleMenuItem(MENU_PIN,
                    getString(isTopPin ? R.string.zm_lbl_unpin_thread_196619 : R.string.zm_lbl_pin_thread_196619)));
            menuItems.add(new ZMSimpleMenuItem(MENU_REMOVE, getString(R.string.zm_lbl_remove_from_history_196619)));
        }
        menuAdapter.addAll(menuItems);
        if (getActivity() != null) {
            Dialog dialog = new ZMAlertDialog.Builder(getActivity())
                    .setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            handleMessageMenuItem((ZMSimpleMenuItem) menuAdapter.getItem(which), item);
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Needs the messenger and the current user. Jump builds an anchor from the item's XMPP id and
     * server time marked as coming from a pin; MENU_PIN unpins the current top pin and otherwise
     * asks to replace it.
     */
    private void handleMessageMenuItem(@Nullable ZMSimpleMenuItem menuItem, @Nullable MMMessageItem item) {
        if (menuItem == null || item == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        if (menuItem.getAction() == MENU_JUMP) {
            MMContentMessageItem.MMContentMessageAnchorInfo anchorInfo = new MMContentMessageItem.MMContentMessageAnchorInfo();
            anchorInfo.setMsgGuid(item.messageXMPPId);
            anchorInfo.setSendTime(item.serverSideTime);
            anchorInfo.setFromPin(true);
            if (item.isGroupMessage) {
                anchorInfo.setSessionId(item.sessionId);
            } else if (!ZmStringUtils.isSameString(myself.getJid(), item.sessionId)) {
                anchorInfo.setSessionId(item.sessionId);
            } else if (!ZmStringUtils.isSameString(myself.getJid(), item.fromJid)) {
                anchorInfo.setSessionId(item.sessionId);
            } else {
                if (!ChatSessionHelper.canOpenSession(item.sessionId)) {
                    return;
                }
                anchorInfo.setSessionId(item.sessionId);
            }
            // Comments open the comments screen with their thread id and thread server time; other
            // messages open the threads screen.
            if (item.isComment) {
                anchorInfo.setComment(true);
                anchorInfo.setThrId(item.threadId);
                anchorInfo.setThrSvr(item.threadServerTime);
                MMCommentsFragment.showAsActivity(this, anchorInfo);
                return;
            }
            MMThreadsFragment.showAsActivity(this, anchorInfo);
            return;
        }
        if (menuItem.getAction() == MENU_PIN) {
            IMProtos.PinMessageInfo topPin = topPinMessage;
            if (topPin != null && topPin.getMessage() != null
                    && ZmStringUtils.isSameString(topPinMessage.getMessage().getGuid(), item.messageId)) {
                confirmUnpin(item);
                return;
            }
            showReplacePinDialog(item);
            return;
        }
        if (menuItem.getAction() == MENU_REMOVE) {
            confirmRemoveFromHistory(item);
        }
    }

    /**
     * Rechecks canPinItem, because the star tap in getView reaches this method without going
     * through the menu.
     */
    private void confirmUnpin(final MMMessageItem item) {
        if (!canPinItem(item)) {
            return;
        }
        if (getActivity() != null) {
            Dialog dialog = new ZMAlertDialog.Builder(getActivity())
                    .setTitle(R.string.zm_lbl_unpin_thread_196619)
                    .setMessage(R.string.zm_lbl_unpin_confirm_msg_196619)
                    .setPositiveButton(R.string.zm_btn_unpin_196619, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            unpinMessage(item);
                        }
                    })
                    .setNegativeButton(R.string.zm_btn_cancel, null).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * The confirmation text differs when the item is the current top pin, matched by GUID.
     */
    private void confirmRemoveFromHistory(final MMMessageItem item) {
        if (getActivity() != null) {
            if (item == null) {
                return;
            }
            IMProtos.PinMessageInfo topPin = topPinMessage;
            boolean isTopPin = topPin != null && topPin.getMessage() != null
                    && ZmStringUtils.isSameString(topPinMessage.getMessage().getGuid(), item.messageId);
            int resId = isTopPin ?
                    R.string.zm_lbl_remove_history_confirm_msg_for_pinned_196619
                    : R.string.zm_lbl_remove_history_confirm_msg_for_unpinned_196619;
            Dialog dialog = new ZMAlertDialog.Builder(getActivity())
                    .setTitle(R.string.zm_lbl_remove_from_history_196619)
                    .setMessage(resId)
                    .setPositiveButton(R.string.zm_btn_remove, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            removeFromHistory(item);
                        }
                    })
                    .setNegativeButton(R.string.zm_btn_cancel, null).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Compares server times, not GUIDs, against the session's current top pin; pinMessage and
     * unpinMessage use it to skip redundant requests.
     */
    public static boolean isTopPinMessage(MMMessageItem item) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomChatSession sessionById = zoomMessenger.getSessionById(item.sessionId);
        if (sessionById == null) {
            return false;
        }
        IMProtos.PinMessageInfo topPinMessage = sessionById.getTopPinMessage();
        return topPinMessage != null && topPinMessage.getMessage() != null
                && item.serverSideTime == topPinMessage.getMessage().getSvrTime();
    }

    /**
     * Returns without pinning when a group session's group cannot be found. It also returns when
     * the session has no top pin info.
     */
    private void showReplacePinDialog(final MMMessageItem item) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
        if (sessionById == null) {
            return;
        }
        ZoomGroup zoomGroup = zoomMessenger.getGroupById(sessionId);
        if (zoomGroup == null && sessionById.isGroup()) {
            return;
        }
        // A non-group session or a room uses the first confirmation text, other groups the second.
        String pinMsg = getString(zoomGroup == null || zoomGroup.isRoom() ? R.string.zm_lbl_replace_current_pin_confirm_msg_196619
                : R.string.zm_lbl_replace_current_pin_confirm_msg_muc_207418);
        IMProtos.PinMessageInfo currentTopPin = sessionById.getTopPinMessage();
        if (currentTopPin == null) {
            return;
        }
        // A top pin with server time 0 is treated as no pin, so the message is pinned without
        // asking.
        if (currentTopPin.getMessage().getSvrTime() == 0L) {
            pinMessage(item);
            return;
        }
        if (getActivity() != null) {
            Dialog dialog = new ZMAlertDialog.Builder(getActivity())
                    .setTitle(R.string.zm_lbl_pin_thread_196619)
                    .setMessage(pinMsg)
                    .setPositiveButton(R.string.zm_btn_replace_196619, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            pinMessage(item);
                        }
                    })
                    .setNegativeButton(R.string.zm_btn_cancel, null).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Skips an item that is already the top pin. An empty request id means the request was not
     * sent and shows the pin error; otherwise the outcome arrives later in Indicate_TopPinMessage.
     */
    private void pinMessage(MMMessageItem item) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomChatSession sessionById = zoomMessenger.getSessionById(item.sessionId);
        if (sessionById == null) {
            return;
        }
        if (isTopPinMessage(item)) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(sessionById.topPinMessage(item.serverSideTime))) {
            showPinError(ERROR_PIN);
        }
    }

    /**
     * Only the current top pin can be unpinned; an empty request id shows the unpin error,
     * otherwise the outcome arrives in Indicate_UnTopPinMessage.
     */
    private void unpinMessage(MMMessageItem item) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomChatSession sessionById = zoomMessenger.getSessionById(item.sessionId);
        if (sessionById == null) {
            return;
        }
        if (!isTopPinMessage(item)) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(sessionById.unTopPinMessage(item.serverSideTime))) {
            showPinError(ERROR_UNPIN);
        }
    }

    /**
     * Identifies the entry by server time; the row leaves the list only when
     * Indicate_RemovePinMessage reports back.
     */
    private void removeFromHistory(MMMessageItem item) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomChatSession sessionById = zoomMessenger.getSessionById(item.sessionId);
        if (sessionById == null) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(sessionById.removePinMessage(item.serverSideTime))) {
            showPinError(ERROR_REMOVE);
        }
    }

    private void showPinError(int result) {
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        String errStr;
        switch (result) {
            case ERROR_PIN:
                errStr = getString(R.string.zm_lbl_unable_to_pin_196619);
                break;
            case ERROR_UNPIN:
                errStr = getString(R.string.zm_lbl_unable_to_unpin_196619);
                break;
            case ERROR_REMOVE:
                errStr = getString(R.string.zm_lbl_unable_to_remove_196619);
                break;
            case ERROR_VIEW_MORE:
                errStr = getString(R.string.zm_lbl_unable_to_view_more_196619);
                break;
            default:
                errStr = "";
                break;
        }
        Toast.makeText(activity, errStr, Toast.LENGTH_LONG).show();
    }

    /**
     * Sets the played flag on the item and, when the stored message is found, on that message too.
     */
    private void markAsPlayed(MMMessageItem item) {
        item.isPlayed = true;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
        if (sessionById == null) {
            return;
        }
        ZoomMessage zoomMessage = sessionById.getMessageById(item.messageId);
        if (zoomMessage == null) {
            return;
        }
        zoomMessage.setAsPlayed(true);
    }

    /**
     * Copies a join link made of the domain, "/j/" and the call history's number, looked up by the
     * item's XMPP id; nothing is copied when the domain is blank or no history exists.
     */
    private void copyMeetingLink(MMMessageItem item) {
        if (item == null || getContext() == null) {
            return;
        }
        CallHistoryMgr callHistoryMgr = PTApp.getInstance().getCallHistoryMgr();
        if (callHistoryMgr == null) {
            return;
        }

        String domain = PTApp.getInstance().getZoomDomain();
        CallHistory callHistory = callHistoryMgr.getCallHistory(item.messageXMPPId);
        if (callHistory != null && domain != null && !TextUtils.isEmpty(domain.trim())) {
            String link = domain + "/j/" + callHistory.getNumber();
            ZmMimeTypeUtils.copyText(getContext(), link);
        }
    }

    /**
     * Only picture types 4, 5, 27 and 28 are tracked, with a flag telling whether the session is a
     * group.
     */
    private void trackOpenFile(int msgtype) {
        if (msgtype == 4 || msgtype == 5 || msgtype == 27 || msgtype == 28) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
                if (session != null) {
                    ZoomLogEventTracking.eventTrackOpenFile(session.isGroup());
                }
            }
        }
    }

    /**
     * Shows the footer spinner, then asks for PAGE_SIZE entries starting at pageOffset. If no
     * request id comes back, a View more click shows a toast, and on the first page the empty view
     * offers the View history button with the failure text.
     */
    private void loadPinHistory(boolean isViewMore) {
        // a query is already pending
        if (!ZmStringUtils.isEmptyOrSpace(pinHistoryRequestId)) {
            return;
        }
        loadMoreProgress.setVisibility(View.VISIBLE);
        loadMoreText.setVisibility(View.GONE);
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        pinHistoryRequestId = zoomMessenger.queryPinMessageHistory(sessionId, pageOffset, PAGE_SIZE);
        if (ZmStringUtils.isEmptyOrNull(pinHistoryRequestId)) {
            if (isViewMore) {
                showPinError(ERROR_VIEW_MORE);
            }
            if (pageOffset == 0L) {
                viewHistoryButton.setVisibility(View.VISIBLE);
                emptyProgress.setVisibility(View.GONE);
                emptyDescription.setVisibility(View.VISIBLE);
                emptyDescription.setText(getString(R.string.zm_lbl_view_pin_history_fail_196619));
            }
        }
    }

    /**
     * Refreshes the top pin first; then a successful result adds its first pin entry unless that
     * entry's server time is 0. addMessageById inserts it at its time position or replaces an
     * existing row.
     */
    private void handleTopPinResult(IMProtos.PinMessageCallBackInfo info) {
        if (info == null || !ZmStringUtils.isSameStringForNotAllowNull(sessionId, info.getSessionID())
                || adapter == null) {
            return;
        }
        refreshTopPin();
        if (info.getResult() == 0 && info.getPinMsgs().getPinMessageInfoCount() > 0) {
            if (info.getPinMsgs().getPinMessageInfo(0).getMessage().getSvrTime() == 0L) {
                return;
            }
            adapter.addMessageById(info.getPinMsgs().getPinMessageInfo(0).getMessage().getGuid());
        }
    }

    /**
     * Same handling as handleTopPinResult, applied to unpin results.
     */
    private void handleUnTopPinResult(IMProtos.PinMessageCallBackInfo info) {
        if (info == null || !ZmStringUtils.isSameStringForNotAllowNull(sessionId, info.getSessionID())
                || adapter == null) {
            return;
        }
        refreshTopPin();
        if (info.getResult() == 0 && info.getPinMsgs().getPinMessageInfoCount() > 0) {
            if (info.getPinMsgs().getPinMessageInfo(0).getMessage().getSvrTime() == 0L) {
                return;
            }
            adapter.addMessageById(info.getPinMsgs().getPinMessageInfo(0).getMessage().getGuid());
        }
    }

    /**
     * When the removed entry was the top pin, refreshTopPin runs only if that row was in the list.
     * Otherwise the first returned entry's row is removed, unless its server time is 0.
     */
    private void handleRemovePinResult(IMProtos.PinMessageCallBackInfo info) {
        if (info == null || !ZmStringUtils.isSameStringForNotAllowNull(sessionId, info.getSessionID())
                || adapter == null) {
            return;
        }
        if (info.getHasRemovedTop()) {
            if (adapter.removeMessageById(info.getRemovedTopMsgID())) {
                refreshTopPin();
            }
        } else if (info.getResult() == 0 && info.getPinMsgs().getPinMessageInfoCount() > 0) {
            if (info.getPinMsgs().getPinMessageInfo(0).getMessage().getSvrTime() == 0L) {
                return;
            }
            adapter.removeMessageById(info.getPinMsgs().getPinMessageInfo(0).getMessage().getGuid());
        }
    }

    /**
     * Rows that are not loaded or not E2E are left as they are; the top pin is then re-read for
     * every state update of this session.
     */
    private void onE2EMessageStateUpdate(String sessionID, String msgID, int msgState) {
        ZMLog.i(LOG_TAG, "E2E_MessageStateUpdate sessionID:%s e2eSessionState:%s  ", sessionID, Integer.valueOf(msgState));
        if (!TextUtils.equals(sessionID, sessionId)) {
            return;
        }
        if (adapter == null) {
            return;
        }
        adapter.updateMessageState(msgID, msgState);
        refreshTopPin();
    }

    /**
     * topPinMessage is cleared first, so a missing messenger, session or pin leaves it null. The
     * adapter is updated whenever the session is found, including when it has no pin.
     */
    private void refreshTopPin() {
        topPinMessage = null;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        ZoomChatSession zoomChatSession = zoomMessenger.findSessionById(sessionId);
        if (zoomChatSession != null) {
            IMProtos.PinMessageInfo info = zoomChatSession.getTopPinMessage();
            topPinMessage = info;
            if (adapter != null) {
                adapter.setTopPinMessage(info);
            }
            if (info == null) {
                return;
            }
        }
    }

    /**
     * Only action 1 for this session schedules the delayed comment-count refresh.
     */
    private void handleFileActionStatus(int action, String sid) {
        if (ZmStringUtils.isEmptyOrNull(sessionId) || !sessionId.equals(sid) || adapter == null || action != 1) {
            return;
        }
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 2000L);
    }

    /**
     * A revoke is matched by server time, and the matched row is rebuilt in place.
     */
    private void handleItemByTime(String revokeSessionId, long serverTime) {
        if (ZmStringUtils.isEmptyOrNull(sessionId) || !sessionId.equals(revokeSessionId) || adapter == null) {
            return;
        }
        MMMessageItem item = adapter.findItemByTime(serverTime);
        if (item != null) {
            adapter.loadItemById(item.messageId, true);
        }
    }

    /**
     * Returns true once playback has started. Types 56 and 57 play through IMAudioSessionMgr, on
     * the loudspeaker unless a headset is active, and stop through stopPlaybackRunnable; other
     * types use a MediaPlayer whose completion listener resets the state. Any exception releases
     * the player, clears playingItem and unregisters the sensor.
     */
    private boolean playAudioMessage(MMMessageItem item) {
        ZMLog.i(LOG_TAG, "playAudioMessage message: %s", item.messageId);

        if (playingItem != null) {
            stopPlayback();
        }

        String audioPath = item.localFilePath;
        if (ZmStringUtils.isEmptyOrNull(audioPath)
                || !new File(audioPath).exists()) {
            return false;
        }

        // playingItem is set before the player starts so that onSensorChanged and the completion
        // listener can see it.
        playingItem = item;
        try {
            volumeAdjusted = false;
            originalVolume = -1;
            adjustedVolume = -1;
            startProximityMonitor();

            if (playingItem.messageType != 56 && playingItem.messageType != 57) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        try {
                            player.stop();
                            player.release();
                        } catch (Exception e) {
                            ZMLog.e(LOG_TAG, e, "OnCompletionListener.onCompletion exception");
                        }

                        mediaPlayer = null;
                        if (playingItem != null) {
                            playingItem.isPlaying = false;
                            playingItem = null;
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        stopMonitorProximity();
                        restoreVolume();
                    }
                });
                // The data source is taken from the file descriptor, and the stream is closed
                // right after, before prepare.
                FileInputStream inputStream = new FileInputStream(audioPath);
                try {
                    mediaPlayer.setDataSource(inputStream.getFD());
                } finally {
                    inputStream.close();
                }
                mediaPlayer.prepare();
                mediaPlayer.start();
            } else {
                if (!HeadsetUtil.getInstance().isWiredHeadsetOn()
                        && !HeadsetUtil.getInstance().isBluetoothScoAudioOn()) {
                    IMAudioSessionMgr.getInstance().setLoudspeakerStatus(true);
                } else {
                    IMAudioSessionMgr.getInstance().setLoudspeakerStatus(false);
                }

                IMAudioSessionMgr.getInstance().playVoice(audioPath);
                handler.removeCallbacks(stopPlaybackRunnable);
                // Example: audioLength 7 schedules the stop after 7000 ms.
                handler.postDelayed(stopPlaybackRunnable, playingItem.audioLength * 1000);
            }
            // Marks played both on the item and on the stored message, as markAsPlayed does.
            item.isPlaying = true;
            item.isPlayed = true;
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(sessionId);
                if (zoomChatSession != null) {
                    ZoomMessage zoomMessage = zoomChatSession.getMessageById(item.messageId);
                    if (zoomMessage != null) {
                        zoomMessage.setAsPlayed(true);
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            Context context = getActivity();
            if (context == null) {
                return false;
            }
            // raise a quiet music stream so the message can be heard
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Boosts only when the volume is at most 60 percent of max: with max 15, current 9 is
            // raised to 12 and current 10 is left alone. volumeAdjusted tells restoreVolume to
            // undo it.
            if (audioManager != null) {
                originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                double currentVolume = originalVolume;
                double maxVolumeValue = maxVolume;
                if (currentVolume <= 0.6 * maxVolumeValue) {
                    adjustedVolume = (int) (maxVolumeValue * 0.8);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, adjustedVolume, 0);
                    volumeAdjusted = true;
                }
            }
            return true;
        } catch (Exception e) {
            ZMLog.e(LOG_TAG, e, "playAudioMessage exception, audioFile=%s", item.localFilePath);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playingItem = null;
            stopMonitorProximity();
            return false;
        }
    }

    /**
     * Returns true on every path. Types 56 and 57 stop the sound file and cancel the timed stop;
     * other types stop and release the player, swallowing errors so the cleanup below still runs.
     */
    private boolean stopPlayback() {
        MMMessageItem item = playingItem;
        if (item == null) {
            return true;
        }
        ZMLog.i(LOG_TAG, "stopPlayAudioMessage message: %s", item.messageId);
        playingItem.isPlaying = false;
        if (playingItem.messageType != 56 && playingItem.messageType != 57) {
            if (mediaPlayer == null) {
                return true;
            }
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                ZMLog.e(LOG_TAG, e, "stopPlayAudioMessage exception");
            }
            mediaPlayer = null;
        } else {
            IMAudioSessionMgr.getInstance().stopPlaySoundFile();
            handler.removeCallbacks(stopPlaybackRunnable);
        }

        playingItem = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        stopMonitorProximity();
        restoreVolume();
        return true;
    }

    /**
     * Registers this fragment for proximity events at normal rate; a missing activity, service or
     * sensor leaves playback without proximity routing.
     */
    private void startProximityMonitor() {
        try {
            Context context = getActivity();
            if (context == null) return;

            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) return;

            Sensor proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (proximity == null) return;

            sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            ZMLog.e(LOG_TAG, e, "startMonitorProximity exception");
        }
    }

    /**
     * Pauses the MediaPlayer, switches the mode to MODE_IN_CALL for the earpiece or MODE_NORMAL
     * for the speaker, then resumes; a failed pause skips the resume. Types 56 and 57 toggle the
     * loudspeaker flag instead. Nothing happens unless an item is playing, and for MediaPlayer
     * types only while the player is playing.
     */
    private void routeAudioToEarSpeaker(boolean toEarSpeaker) {
        ZMLog.i(LOG_TAG, "routeAudioToEarSpeaker, b=%b", Boolean.valueOf(toEarSpeaker));

        Context context = getContext();
        if (context == null) {
            return;
        }

        if (playingItem == null) {
            return;
        }

        boolean resumeMediaPlayer = true;

        if (playingItem.messageType != 56 && playingItem.messageType != 57) {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
                ZMLog.e(LOG_TAG, e, "routeAudioToEarSpeaker, pause media player exception");
                resumeMediaPlayer = false;
            }
        } else {
            resumeMediaPlayer = false;
        }

        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (playingItem.messageType != 56 && playingItem.messageType != 57) {
            if (toEarSpeaker) {
                if (audioManager != null && audioManager.getMode() != AudioManager.MODE_IN_CALL) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                }
            } else if (audioManager != null && audioManager.getMode() != AudioManager.MODE_NORMAL) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } else {
            IMAudioSessionMgr.getInstance().setLoudspeakerStatus(!toEarSpeaker);
        }

        if (playingItem.messageType != 56
                && playingItem.messageType != 57
                && resumeMediaPlayer) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                ZMLog.e(LOG_TAG, e, "routeAudioToEarSpeaker, resume media player exception");
            }
        }
    }

    /**
     * Restores the music volume only after a boost with a recorded original, and clears the three
     * fields in finally even when the restore throws.
     */
    public final void restoreVolume() {
        try {
            Context context = getActivity();
            if (context != null && volumeAdjusted && originalVolume >= 0) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // only restore when the user has not changed the volume meanwhile
                if (audioManager != null
                        && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == adjustedVolume) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
                }
            }
        } catch (Exception e) {
            ZMLog.e(LOG_TAG, e, "restoreVolume exception");
        } finally {
            volumeAdjusted = false;
            originalVolume = -1;
            adjustedVolume = -1;
        }
    }

    /**
     * Unregisters the sensor listener and leaves MODE_IN_CALL if routeAudioToEarSpeaker set it;
     * stopPlayback, the completion listener, stopPlaybackRunnable and the failure path all call
     * it.
     */
    public final void stopMonitorProximity() {
        try {
            Context context = getActivity();
            if (context == null) return;

            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_CALL) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception e) {
            ZMLog.e(LOG_TAG, e, "stopMonitorProximity exception");
        }
    }

    /**
     * Posts a state 3 FileTransferStateEvent, which reloads the row through FT_FileOP. The play check is
     * queued on the event task manager rather than run inline.
     */
    private void postFileDownloaded(final String downloadSessionId, final String msgId, final int result) {
        if (!ZmStringUtils.isSameString(downloadSessionId, sessionId)) {
            return;
        }
        EventBus.getDefault().post(new FileTransferStateEvent(sessionId, msgId, 3));
        getNonNullEventTaskManagerOrThrowException().push(new EventAction("") {
            @Override
            public void run(@NonNull IUIElement iUIElement) {
                ((PinHistoryFragment) iUIElement).onFileDownloadConfirmed(downloadSessionId, msgId, result);
            }
        });
    }

    /**
     * Needs a data network. Without RECORD_AUDIO on API 23 and later, the number waits in
     * pendingAudioSessionId and handlePermissionResult starts the call.
     */
    private void startAudioCall(@NonNull String number) {
        if (ZmStringUtils.isEmptyOrNull(number)) {
            return;
        }
        if (!ZmNetworkUtils.hasDataNetwork(getContext())) {
            showNetworkError();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
            pendingAudioSessionId = number;
            zm_requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_RECORD_AUDIO);
            return;
        }
        if (!ZmStringUtils.isEmptyOrNull(number)) {
            SipCallUtils.startSipCall(number, null);
        }
    }

    /**
     * Shows the network-unavailable message as a dialog on the activity's fragment manager.
     */
    private void showNetworkError() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SimpleMessageDialog.newInstance(getString(R.string.zm_sip_error_network_unavailable_99728), false)
                .show(activity.getSupportFragmentManager(), SimpleMessageDialog.class.getName());
    }

    /**
     * Collects the GUIDs of a history page, skipping entries without a message or whose read
     * throws, then adds them; each add sorts its row into place by server time.
     */
    private void addCachedPinMessages(List<IMProtos.PinMessageInfo> pinMessageInfoList) {
        if (pinMessageInfoList == null || pinMessageInfoList.isEmpty() || adapter == null) {
            return;
        }
        List<String> guids = new ArrayList<>();
        for (IMProtos.PinMessageInfo pinMessageInfo : pinMessageInfoList) {
            try {
                if (pinMessageInfo.getMessage() != null) {
                    guids.add(pinMessageInfo.getMessage().getGuid());
                }
            } catch (Exception e) {
            }
        }
        adapter.addMessageIds(guids);
    }

    /**
     * Returns GUIDs from the local pin history cache so rows appear before the server answers, and
     * starts the first server query as a side effect when sessionId is set.
     */
    @NonNull
    private List<String> getCachedPinMessageGuids() {
        List<String> pendingRequestMessageIdList = new ArrayList<>();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null && !TextUtils.isEmpty(sessionId)) {
            List<IMProtos.PinMessageInfo> cachedPinMessageInfoList = zoomMessenger.getCachedPinMessageHistory(sessionId);
            if (cachedPinMessageInfoList != null && !cachedPinMessageInfoList.isEmpty()) {
                for (IMProtos.PinMessageInfo pinMessageInfo : cachedPinMessageInfoList) {
                    if (pinMessageInfo.getMessage() != null) {
                        pendingRequestMessageIdList.add(pinMessageInfo.getMessage().getGuid());
                    }
                }
            }
            loadPinHistory(false);
        }
        return pendingRequestMessageIdList;
    }

    /**
     * List adapter over the pin entries. items is the working list, sorted by server time newest
     * first; a DataSetObserver copies it into displayedItems on every notifyDataSetChanged, and
     * getCount, getItem and the row views read only displayedItems. createItemFromMessage builds
     * rows from stored messages and inserts or replaces them by message id.
     */
    public final class PinHistoryAdapter extends BaseAdapter {

        /**
         * The fragment itself, set through setClickListener; handed to every row view and told
         * about stickers in prepareItem.
         */
        public MMThreadsRecyclerView.ThreadsRecyclerListener mClickListener;
        /**
         * Top pin used to flag rows in getView; set by refreshTopPin through setTopPinMessage.
         */
        @Nullable
        public IMProtos.PinMessageInfo topPinMessage;
        /**
         * Unique by messageId, because insertItem replaces a row with the same id instead of
         * adding another.
         */
        public List<MMMessageItem> items = new ArrayList<>();
        public List<MMMessageItem> displayedItems = new ArrayList<>();
        // image url of a link preview -> id of the message showing it
        public HashMap<String, String> mentionToMessageId = new HashMap<>();
        public Context mContext;

        /**
         * The observer registered here keeps displayedItems equal to items after every notify.
         */
        public PinHistoryAdapter(Context context) {
            this.mContext = context;
            registerDataSetObserver(new DataSetObserver() {
                @Override
                public final void onChanged() {
                    syncDisplayedItems();
                }
            });
        }

        /**
         * Copies each item's total comment count from the stored message; items whose message is
         * gone keep their old count.
         */
        private void refreshAllCommentCounts() {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
            if (sessionById == null) {
                return;
            }
            for (MMMessageItem item : items) {
                ZoomMessage zoomMessage = sessionById.getMessageById(item.messageId);
                if (zoomMessage != null) {
                    item.totalCommentsCount = zoomMessage.getTotalCommentsCount();
                }
            }
            notifyDataSetChanged();
        }

        /**
         * After the notify the observer also empties displayedItems.
         */
        private void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Rebuilds an existing row in place; messages without a row are not added.
         */
        private void reloadMessage(String messageId) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
            if (sessionById == null) {
                return;
            }
            ZoomMessage zoomMessage = sessionById.getMessageById(messageId);
            if (zoomMessage == null) {
                return;
            }
            createItemFromMessage(zoomMessage, true);
        }

        private MMMessageItem getOrLoadItem(String messageId) {
            return loadItemById(messageId, true);
        }

        /**
         * Linear search of items by id; -1 for a null or absent id.
         */
        private int indexOfMessageId(String messageId) {
            if (messageId == null) {
                return -1;
            }
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(messageId, items.get(i).messageId)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Searches items, not displayedItems, so it also finds rows added since the last notify.
         */
        @Nullable
        private MMMessageItem findLoadedItemById(String messageId) {
            for (MMMessageItem item : items) {
                if (TextUtils.equals(messageId, item.messageId)) {
                    return item;
                }
            }
            return null;
        }

        public final void onFileTransferPaused(String messageId) {
            reloadMessage(messageId);
        }

        public final void onFileTransferStarted(String messageId) {
            reloadMessage(messageId);
        }

        public final void onFileTransferFinished(String messageId) {
            reloadMessage(messageId);
        }

        /**
         * Updates sender name and avatar path on rows from this jid; external 1:1 messages resolve
         * the name together with the synced buddy for the session. The list refreshes only while
         * resumed, and onResume covers the rest.
         */
        public final void updateBuddyInfo(@Nullable String buddyJid) {
            if (ZmStringUtils.isEmptyOrNull(buddyJid)) {
                return;
            }
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyJid);
            if (buddy == null) {
                return;
            }
            if (ZmCollectionsUtils.isCollectionEmpty(items)) {
                return;
            }
            for (MMMessageItem item : items) {
                if (item != null && ZmStringUtils.isSameString(item.fromJid, buddyJid)) {
                    ZMLog.i(LOG_TAG, "update screen name, jid=%s", buddyJid);
                    if (!item.isGroupMessage && item.isExternalMessage()) {
                        item.fromScreenName = BuddyNameUtil.getBuddyDisplayName(buddy,
                                ZMBuddySyncInstance.getInsatance().getBuddyByJid(item.sessionId, true));
                    } else {
                        item.fromScreenName = BuddyNameUtil.getBuddyDisplayName(buddy, null);
                    }
                    IMAddrBookItem addrBookItem = item.addrBookItem;
                    if (addrBookItem != null) {
                        addrBookItem.setAvatarPath(buddy.getLocalPicturePath());
                    }
                }
            }
            if (PinHistoryFragment.this.isResumed()) {
                ZMLog.i(LOG_TAG, "update list, jid=%s", buddyJid);
                notifyDataSetChanged();
            }
        }

        /**
         * Counts displayedItems, so changes to items stay hidden until the next notify.
         */
        @Override
        public final int getCount() {
            return displayedItems.size();
        }

        @Override
        @Nullable
        public final Object getItem(int position) {
            return getItemAt(position);
        }

        /**
         * The message type doubles as the view type for recycling; BaseAdapter requires it to stay
         * below getViewTypeCount, which is 62. Positions outside the list give type 0.
         */
        @Override
        public final int getItemViewType(int position) {
            MMMessageItem item = getItemAt(position);
            return item != null ? item.messageType : 0;
        }

        /**
         * Rows come from MMMessageItem.createView, reusing convertView; a type it cannot build
         * gives a blank View. Listeners are set again on each bind, so a recycled view acts on its
         * current item.
         */
        @Override
        @Nullable
        public final View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            AbsMessageView messageView = MMMessageItem.createView(mContext, viewType, convertView);
            if (messageView == null) {
                return new View(mContext);
            }

            final MMMessageItem item = getItemAt(position);
            IMProtos.PinMessageInfo topPin = this.topPinMessage;
            // The top-pin flag is matched by GUID against messageId. Without a top pin the flag
            // is cleared.
            if (item != null) {
                item.isTopPin = topPin != null && ZmStringUtils
                        .isSameStringForNotAllowNull(item.messageId, topPin.getMessage().getGuid());
                if (item.isTopPin) {
                    item.pinner = this.topPinMessage.getPinner();
                }
            }
            messageView.setMessageItem(item);
            // More-options opens the message menu; the star tap asks to unpin this row's item.
            messageView.setOnClickMoreOptionsListener(new AbsMessageView.MoreOptionsListener() {
                @Override
                public final void onClickMoreOptions() {
                    showMessageMenu(item);
                }
            });
            messageView.setOnClickStarListener(new AbsMessageView.StarClickListener() {
                @Override
                public final void onClickStar(MMMessageItem clickedItem) {
                    confirmUnpin(item);
                }
            });
            messageView.setOnClickMessageListener(mClickListener);
            messageView.setOnClickStatusImageListener(mClickListener);
            messageView.setOnClickPhoneNumberListener(mClickListener);
            messageView.setOnShowContextMenuListener(mClickListener);
            return messageView;
        }

        /**
         * Adds each id through addMessageById, which notifies once per id.
         */
        public final void addMessageIds(@Nullable List<String> messageIds) {
            if (messageIds.isEmpty()) {
                return;
            }
            for (String messageId : messageIds) {
                addMessageById(messageId);
            }
        }

        private void syncDisplayedItems() {
            displayedItems.clear();
            displayedItems.addAll(items);
        }

        /**
         * Side effects of a new or rebuilt row: records link-preview image URLs, reports sticker
         * text for non-E2E or decrypted messages, checks auto-download for the stored message at
         * this server time, and asks to decode E2E messages still waiting for decryption.
         */
        private void prepareItem(MMMessageItem messageItem) {
            if (messageItem == null) {
                return;
            }

            if (!ZmCollectionsUtils.isListEmpty(messageItem.linkPreviews)) {
                List<String> imageUrls = MentionUtils.getImageUrls(messageItem);
                if (!ZmCollectionsUtils.isListEmpty(imageUrls)) {
                    for (String url : imageUrls) {
                        mentionToMessageId.put(url, messageItem.messageId);
                    }
                }
            }
            if (!StickerManager.getInstance().isDisabled()
                    && (!messageItem.isE2E || !messageItem.isMessageE2EWaitDecrypt())) {
                if (StickerManager.isStickerText(messageItem.message)) {
                    MMThreadsRecyclerView.ThreadsRecyclerListener listener = this.mClickListener;
                    if (listener != null) {
                        listener.onStickerFound(messageItem.fromJid);
                    }
                }
            }

            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(messageItem.sessionId);
            if (zoomChatSession != null) {
                ZoomMessage msg = zoomChatSession.getMessageByServerTime(messageItem.serverSideTime, true);
                if (msg != null) {
                    zoomChatSession.checkAutoDownloadForMessage(msg.getMessageID());
                }
            }

            if (messageItem.isE2E && messageItem.isMessageE2EWaitDecrypt()) {
                zoomMessenger.e2eTryDecodeMessage(sessionId, messageItem.messageId);
            }
        }

        /**
         * Rows from IB-blocked senders are never inserted; for a null item the session partner is
         * checked.
         */
        private boolean isSenderBlocked(MMMessageItem messageItem) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return false;
            }
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(
                    messageItem != null ? messageItem.fromJid : sessionId);
            if (buddy != null) {
                return buddy.isIMBlockedByIB();
            }
            return false;
        }

        /**
         * Inserts the message at its time position or replaces the existing row (replaceOnly
         * false).
         */
        public final void addMessageById(@Nullable String messageId) {
            if (messageId == null) {
                return;
            }
            loadItemById(messageId, false);
            notifyDataSetChanged();
        }

        private void appendItem(@Nullable MMMessageItem item) {
            if (item == null) {
                return;
            }
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Rebuilds the row from the stored message, replacing the old item, and sets
         * isFileDownloading on the new item so the flag onClickMessage set survives.
         */
        private void updateItemFromMessage(MMMessageItem item) {
            if (item == null) {
                return;
            }
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
            if (sessionById == null) {
                return;
            }
            ZoomMessage zoomMessage = sessionById.getMessageById(item.messageId);
            if (zoomMessage == null) {
                return;
            }
            MMMessageItem newItem = createItemFromMessage(zoomMessage, false);
            if (newItem != null) {
                newItem.isFileDownloading = true;
            }
            notifyDataSetChanged();
        }

        /**
         * Notifies only when there are rows to re-flag.
         */
        public final void setTopPinMessage(@Nullable IMProtos.PinMessageInfo messageInfo) {
            this.topPinMessage = messageInfo;
            if (!ZmCollectionsUtils.isListEmpty(items)) {
                notifyDataSetChanged();
            }
        }

        /**
         * Removes the first row with this id and notifies; returns whether a row was removed.
         */
        public final boolean removeMessageById(String messageId) {
            if (messageId == null) {
                return false;
            }
            for (int i = 0; i < items.size(); i++) {
                MMMessageItem item = items.get(i);
                if (item != null && messageId.equals(item.messageId) && items.remove(item)) {
                    notifyDataSetChanged();
                    return true;
                }
            }
            return false;
        }

        /**
         * Walks displayedItems and asks the messenger to decode each item still waiting for
         * decryption.
         */
        public final void tryDecryptAllMessages() {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            for (int i = 0; i < getCount(); i++) {
                MMMessageItem item = getItemAt(i);
                if (item != null && item.isMessageE2EWaitDecrypt()) {
                    zoomMessenger.e2eTryDecodeMessage(sessionId, item.messageId);
                }
            }
        }

        /**
         * Removes every row sent by a listed jid, and null rows when the session id is listed;
         * notifies only if something was removed.
         */
        public final void removeBlockedBuddyMessages(@Nullable List<String> buddyJids) {
            if (ZmCollectionsUtils.isListEmpty(buddyJids)) {
                return;
            }
            boolean removed = false;
            Iterator<MMMessageItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                MMMessageItem item = iterator.next();
                if (item != null) {
                    if (!buddyJids.contains(item.fromJid)) {
                        continue;
                    }
                } else if (!buddyJids.contains(sessionId)) {
                    continue;
                }
                iterator.remove();
                removed = true;
            }
            if (removed) {
                notifyDataSetChanged();
            }
        }

        /**
         * Rebuilds only E2E rows that are already loaded; state 7 also restarts the automatic
         * download whether or not a row exists.
         */
        public final void updateMessageState(String messageId, int messageState) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
            if (sessionById == null) {
                return;
            }
            ZoomMessage zoomMessage = sessionById.getMessageById(messageId);
            if (zoomMessage == null) {
                return;
            }
            if (adapter == null) {
                return;
            }
            MMMessageItem item = adapter.findLoadedItemById(messageId);
            if (item != null && item.isE2E) {
                createItemFromMessage(zoomMessage, true);
            }
            if (messageState == 7) {
                sessionById.checkAutoDownloadForMessage(messageId);
            }
        }

        /**
         * Each URL maps to one message and is removed on first use, so a failed download drops the
         * mapping without reloading, and a later result for the same URL finds nothing.
         */
        public final void onLinkImageDownloaded(int result, String url) {
            if (ZmStringUtils.isEmptyOrNull(url)) {
                return;
            }
            String messageId = mentionToMessageId.remove(url);
            if (!ZmStringUtils.isEmptyOrNull(messageId) && result == 0) {
                loadItemById(messageId, true);
            }
        }

        /**
         * Looks the message up through findSessionById, then builds the row; returns null when the
         * messenger, session or message is missing.
         */
        @Nullable
        public final MMMessageItem loadItemById(String messageId, boolean replaceOnly) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return null;
            }
            ZoomChatSession session = zoomMessenger.findSessionById(sessionId);
            if (session == null) {
                return null;
            }
            ZoomMessage zoomMessage = session.getMessageById(messageId);
            if (zoomMessage == null) {
                return null;
            }
            return createItemFromMessage(zoomMessage, replaceOnly);
        }

        /**
         * Replace-only variant, used for preview downloads.
         */
        public final MMMessageItem createItem(ZoomMessage zoomMessage) {
            return createItemFromMessage(zoomMessage, true);
        }

        /**
         * Needs the messenger, its thread data provider, the session, the current user and the
         * file content manager; if any is missing it returns null without touching items. A
         * message is mine when its sender id equals my jid. prepareItem and the notify run even
         * when insertItem kept the item out of the list.
         */
        @Nullable
        public final MMMessageItem createItemFromMessage(ZoomMessage zoomMessage, boolean replaceOnly) {
            if (zoomMessage == null) {
                return null;
            }
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return null;
            }
            if (zoomMessenger.getThreadDataProvider() == null) {
                return null;
            }
            ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
            if (sessionById == null) {
                return null;
            }
            ZoomBuddy myZoomBuddy = zoomMessenger.getMyself();
            if (myZoomBuddy == null) {
                return null;
            }
            MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
            if (fileContentMgr == null) {
                return null;
            }
            boolean isMyMessage = ZmStringUtils.isSameString(zoomMessage.getSenderID(), myZoomBuddy.getJid());
            MMMessageItem item = MMMessageItem.initWithZoomMessage(zoomMessage, sessionId, zoomMessenger,
                    sessionById.isGroup(), isMyMessage, PinHistoryFragment.this.getActivity(),
                    IMAddrBookItem.fromZoomBuddy(sessionById.getSessionBuddy()), fileContentMgr, false, true);
            if (item == null) {
                return null;
            }
            insertItem(item, replaceOnly);
            prepareItem(item);
            notifyDataSetChanged();
            return item;
        }

        /**
         * Checks run in order: a blocked sender drops the item, an existing id is replaced at its
         * position, and replaceOnly stops here for new ids.
         */
        private void insertItem(MMMessageItem item, boolean replaceOnly) {
            if (item == null) {
                return;
            }
            if (isSenderBlocked(item)) {
                return;
            }
            int index = indexOfMessageId(item.messageId);
            if (index >= 0) {
                items.set(index, item);
                return;
            }
            if (replaceOnly) {
                return;
            }
            // keep newest messages first
            int insert = -1;
            // Inserts before the first older row: with times 300, 200, 100, a new 250 goes to
            // index 1; a new 50 finds no older row and is appended; equal times go after the
            // existing ones.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).serverSideTime < item.serverSideTime) {
                    insert = i;
                    break;
                }
            }

            if (insert < 0) {
                items.add(item);
                return;
            }
            items.add(insert, item);
        }

        /**
         * Returns the first row whose server time equals the given time exactly.
         */
        @Nullable
        private MMMessageItem findItemByTime(long time) {
            for (MMMessageItem item : items) {
                if (time == item.serverSideTime) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Bounds-checked read of displayedItems; null outside 0 to getCount() - 1.
         */
        @Nullable
        private MMMessageItem getItemAt(int index) {
            if (index >= 0 && index < getCount()) {
                return displayedItems.get(index);
            }
            return null;
        }

        public final void setClickListener(MMThreadsRecyclerView.ThreadsRecyclerListener listener) {
            this.mClickListener = listener;
        }

        /**
         * The position doubles as the id, so ids do not stay with a row across changes.
         */
        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Upper bound for the message types used as view types; see getItemViewType.
         */
        @Override
        public final int getViewTypeCount() {
            return 62;
        }
    }
}
