/*
 * Shows one mail message and lets the user reply inline, forward, flag, mark it read or unread,
 * move, copy or delete it. onCreate parses a message reference from the intent and loads the
 * message on an IO thread, falling back to a remote fetch on error. Both paths end in a
 * MessageLoaderHelper reload, whose callbacks call showMessage to fill the header, the quick-reply
 * bar, inline images and the web view. Attachments appear in a grid added under the web view after
 * the HTML loads, and EventBus events update their download state and progress. refreshQuickReply
 * must run on curMessage before createMessageBuilder, because the builder reads the reply
 * addresses it stores.
 */
package com.drarezo.mail.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeHeader;
import com.melletix.k9.mail.internet.MimeMessage;
import com.google.android.material.appbar.AppBarLayout;
import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.R;
import com.drarezo.mail.R2;
import com.drarezo.mail.adapter.AttachmentAdapter;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.controller.NewAttachmentController;
import com.drarezo.mail.fragment.MailDetailActionMoreFragment;
import com.drarezo.mail.provider.AttachmentTempFileProvider;
import com.drarezo.mail.view.MailAttachmentDevider;
import com.drarezo.mail.view.MessageWebView;
import com.drarezo.mail.view.MultiAddressLayout;
import com.drarezo.mail.view.NonLockingScrollView;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.ScreenUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.drarezo.widget.kpswitch.util.KeyboardUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.drarezo.mail.AccountManager;
import app.base.mail.attachment.EventBusHelper;
import app.base.mail.message.AttachmentLoader;
import app.base.mail.message.MessageReference;
import app.base.mail.message.compose.MessageComposer;
import app.base.mail.message.compose.SaveDraftTask;
import app.base.mail.controller.MessagingController;
import app.base.mail.controller.SendMessageTask;
import app.base.mail.event.AttachmentDownloadEvent;
import app.base.mail.event.AttachmentProgressEvent;
import app.base.mail.event.MessageFinishEvent;
import app.base.mail.helper.AddressFormatter;
import app.base.mail.helper.HtmlUtils;
import app.base.mail.helper.MessageBuilderFactory;
import app.base.mail.helper.PreferenceStore;
import app.base.mail.helper.ReplyToParser;
import app.base.mail.model.AttachmentInfo;
import app.base.mail.model.AttachmentViewInfo;
import app.base.mail.model.InlineImageResolver;
import app.base.mail.model.LocalMessage;
import app.base.mail.model.LoadedMessage;
import app.base.mail.builder.MessageBuilder;
import app.theme.StatusBarUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class MessageViewActivity extends BaseMailActivity {
    /**
     * Intent extra keys: ARG_REFERENCE carries the string from MessageReference.toIdString(),
     * which onCreate parses back, and ARG_UNREAD carries the count shown on the navigation button.
     */
    public static final String ARG_REFERENCE = "reference";
    public static final String ARG_UNREAD = "unread";
    /**
     * Request codes given to startActivityForResult when opening the folder picker;
     * onActivityResult uses them to tell a move from a copy.
     */
    public static final int ACTIVITY_CHOOSE_FOLDER_MOVE = 1;
    public static final int ACTIVITY_CHOOSE_FOLDER_COPY = 2;
    public static final int ACTIVITY_CHOOSE_DIRECTORY = 3;

    /**
     * Bit masks ORed into request codes; onStartIntentSender sets bit 8, so a request code of 3
     * goes out as 3 | 256 = 259.
     */
    public static final int REQUEST_MASK_LOADER_HELPER = (1 << 8);
    public static final int REQUEST_MASK_CRYPTO_PRESENTER = (1 << 9);

    public NBSTraceUnit _nbs_trace;

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null before that call.
     */
    public @BindView(R2.id.date)
    TextView date;
    public @BindView(R2.id.title)
    TextView title;
    public @BindView(R2.id.appbar)
    AppBarLayout appbar;
    public @BindView(R2.id.attachment)
    TextView attachment;
    public @BindView(R2.id.attachment_layout)
    View attachmentLayout;
    public @BindView(R2.id.sender)
    TextView sender;
    public @BindView(R2.id.receiver)
    TextView receiver;
    public @BindView(R2.id.action_hide)
    TextView actionHide;
    public @BindView(R2.id.action_more)
    TextView actionMore;
    public @BindView(R2.id.unread)
    View unRead;
    public @BindView(R2.id.state_flagged)
    ImageView stateFlagged;
    public @BindView(R2.id.simple_header)
    View simpleHeader;
    public @BindView(R2.id.detail_header)
    View detailHeader;
    public @BindView(R2.id.sender_address)
    MultiAddressLayout senderAddress;
    public @BindView(R2.id.receiver_address)
    MultiAddressLayout receiverAddress;
    public @BindView(R2.id.cc_address)
    MultiAddressLayout ccAddress;
    public @BindView(R2.id.label_copy)
    TextView labelCopy;
    public @BindView(R2.id.container)
    LinearLayout container;
    public @BindView(R2.id.nonLockingScrollView)
    NonLockingScrollView nonLockingScrollView;
    public @BindView(R2.id.bottom_edit_bar)
    View bottom_edit_bar;
    public @BindView(R2.id.replay_send_btn)
    View replay_send_btn;
    public @BindView(R2.id.et_replay_content)
    EditText et_replay_content;
    public @BindView(R2.id.reply_text)
    TextView reply_text;
    public @BindView(R2.id.reply_receivers)
    TextView reply_receivers;
    public @BindView(R2.id.forward_btn)
    View forward_btn;
    public @BindView(R2.id.input_maximize_btn)
    View input_maximize_btn;
    public @BindView(R2.id.mail_switch_receiver)
    View mail_switch_receiver;
    public @BindView(R2.id.mail_switch_receiver_label)
    View mail_switch_receiver_label;

    /**
     * cancelSheet is the discard sheet last shown by onBackPressed, kept so the adapter's click
     * handler can dismiss it. cancelAdapter is created once and reused. composeArray holds the
     * sheet labels: index 0 saves a draft and index 1 leaves the screen.
     */
    public McActionSheet cancelSheet;
    public RecyclerView.Adapter<McActionSheet.ItemHolder> cancelAdapter;
    public String[] composeArray;

    /**
     * Set once loadMailImage has handled a message that has inline attachments, so a later refresh
     * does not start their download again.
     */
    public boolean hasLoaded = false;

    /**
     * Reply targets for the shown message, recomputed by refreshQuickReply and read by
     * createMessageBuilder; they stay null until a message has been shown.
     */
    public ReplyToParser.ReplyAddresses replyToAddresses;
    public ReplyToParser.ReplyAddresses replyToAddressesAll;
    public ReplyToParser replyToParser = new ReplyToParser();

    /**
     * Created in onCreate with messageLoaderCallbacks, through which every loaded or refreshed
     * message reaches showMessage.
     */
    public MessageLoaderHelper messageLoaderHelper;

    /**
     * mMessageReference is parsed from the intent. curMessage is the last message passed to
     * showMessage. mMessage is the local copy delivered through onMessageSet, and the flag, read,
     * move, copy and delete actions act on it.
     */
    public MessageReference mMessageReference;
    public AttachmentAdapter mAttachmentAdapter;
    public MessagingController mController;
    public Account mAccount;
    public com.melletix.k9.mail.Message curMessage;
    public LocalMessage mMessage;
    /**
     * Unread count shown on the navigation button; onReadToggled moves it up or down by one.
     */
    public int unreadMessageCount;

    /**
     * The web view is built in initWebView and inserted as the container's first child.
     * isReplyAllMode starts true and chooses between reply-all and single reply for the quick
     * reply bar.
     */
    public MessageWebView mMessageContentView;
    public boolean isReplyAllMode = true;

    /**
     * Posts its UI work through runOnUiThread. It closes the edit panel and keyboard, clears the
     * typed reply and shows the success tip.
     */
    private void onSendSuccess() {
        runOnUiThread(() -> {
            hideTipsDialog();
            hideEditPanel();
            KeyboardUtil.hideKeyboard(et_replay_content);
            et_replay_content.setText("");
            showTips(2, getString(R.string.mail_action_send_success));
        });
    }

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, so
     * the flag is added only in that case.
     */
    public static void start(Context context, MessageReference reference, int unreadCount) {
        Intent intent = intent(context, reference, unreadCount);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Builds the launch intent without starting it, so callers can also use it with
     * startActivityForResult.
     */
    public static Intent intent(Context context, MessageReference reference, int unreadCount) {
        Intent intent = new Intent(context, MessageViewActivity.class);
        intent.putExtra(ARG_REFERENCE, reference.toIdString());
        intent.putExtra(ARG_UNREAD, unreadCount);
        return intent;
    }

    /**
     * Makes the view focusable in touch mode and requests focus before asking the input method to
     * show, since showSoftInput acts on the focused view. Does nothing when no input method
     * manager is returned.
     */
    public static void showSoftInput(View et_replay_content) {
        InputMethodManager manager = (InputMethodManager) et_replay_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != manager) {
            et_replay_content.setFocusable(true);
            et_replay_content.setFocusableInTouchMode(true);
            et_replay_content.requestFocus();
            manager.showSoftInput(et_replay_content, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Runs the reload on the main thread. The result comes back through messageLoaderCallbacks
     * (onMessageLoaded or onMessageRefreshed, both ending in showMessage). Errors are only logged.
     */
    private void refreshDetail() {
        Observable.just("").subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                messageLoaderHelper.reloadMessage(mMessageReference, null);
            }
        }, MLog::e);
    }

    /**
     * Fills both the simple and the detailed header from one message. An empty subject shows the
     * no-subject placeholder, and the CC row with its label is hidden when CC is null or empty.
     */
    private void populateHeader(com.melletix.k9.mail.Message message) {
        title.setText(TextUtils.isEmpty(message.getSubject()) ? getString(R.string.general_no_subject) : message.getSubject());
        PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
        CharSequence senders = AddressFormatter.format(message.getFrom(), preferenceStore);
        CharSequence recipient = AddressFormatter.format(message.getRecipients(com.melletix.k9.mail.Message.RecipientType.TO), preferenceStore);
        Address[] from = message.getFrom();
        Address[] to = message.getRecipients(com.melletix.k9.mail.Message.RecipientType.TO);
        Address[] cc = message.getRecipients(com.melletix.k9.mail.Message.RecipientType.CC);
        sender.setText(senders);
        receiver.setText(recipient);
        senderAddress.setData(from);
        receiverAddress.setData(to);
        if (null != cc && cc.length > 0) {
            ccAddress.setVisibility(View.VISIBLE);
            labelCopy.setVisibility(View.VISIBLE);
            ccAddress.setData(cc);
        } else {
            ccAddress.setVisibility(View.GONE);
            labelCopy.setVisibility(View.GONE);
        }
        // The attachment summary row is shown only when the message reports attachments; its text
        // is set later by setAttachmentView.
        if (message.hasAttachments()) {
            attachment.setVisibility(View.VISIBLE);
            attachmentLayout.setVisibility(View.VISIBLE);
        } else {
            attachment.setVisibility(View.GONE);
            attachmentLayout.setVisibility(View.GONE);
        }
        stateFlagged.setVisibility(message.isSet(Flag.FLAGGED) ? View.VISIBLE : View.GONE);
        // Formats the sent time with abbreviated names, date, year and time; this requires
        // getSentDate() to be non-null.
        String dateStr = DateUtils.formatDateTime(MessageViewActivity.this, message.getSentDate().getTime(),
                DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
        date.setText(dateStr);
        // The more action opens the full address list for the from, to and cc arrays captured
        // above.
        actionMore.setOnClickListener(v -> AddressListActivity.start(MessageViewActivity.this, from, to, cc));
    }

    /**
     * 将已下载的附件复制到缓存目录
     */
    private void copyAttachment(LoadedMessage loadedMessage) {
        // Skips attachments that are not downloaded and any whose name resolves outside
        // im_files_new. Each kept one is written to a temp file unless that file already exists.
        // One exception ends the whole loop and is only printed.
        try {
            File cacheDir = getApplicationContext().getCacheDir();
            File folder = new File(cacheDir, "im_files_new");
            if (loadedMessage != null && loadedMessage.attachments != null) {
                for (AttachmentViewInfo info : loadedMessage.attachments) {
                    if (info.downloaded) {
                        String fileName = info.getFileName();
                        File file = new File(folder, fileName);
                        if (!isInsideFolder(folder, file)) {
                            continue;
                        }
                        AttachmentTempFileProvider.writeUriContentToTempFileIfNotExists(getApplicationContext(), info.getUri(), file);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-attachment form of the copy above, with the same downloaded and inside-folder checks.
     */
    private void copyAttachment(AttachmentViewInfo info) {
        try {
            File cacheDir = getApplicationContext().getCacheDir();
            File folder = new File(cacheDir, "im_files_new");
            if (info.downloaded) {
                String fileName = info.getFileName();
                File file = new File(folder, fileName);
                if (isInsideFolder(folder, file)) {
                    AttachmentTempFileProvider.writeUriContentToTempFileIfNotExists(getApplicationContext(), info.getUri(), file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, so ".." segments are resolved first: a name of "../a.txt" becomes
     * cacheDir/a.txt and is rejected. The appended separator keeps a sibling such as
     * "im_files_new2/x" from matching the prefix "im_files_new/".
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Starts at most one inline-image download batch per activity, guarded by hasLoaded.
     * prepareContent is called before inlineAttachments is read. hasLoaded is set only when that
     * list is non-empty, so a message without inline images is checked again on each refresh.
     */
    private void loadMailImage(LoadedMessage loadedMessage) {
        if (hasLoaded) {
            return;
        }
        loadedMessage.prepareContent();
        if (loadedMessage.inlineAttachments != null && !loadedMessage.inlineAttachments.isEmpty()) {
            ArrayList<AttachmentViewInfo> undownloadAttachments = new ArrayList<>();
            for (AttachmentViewInfo info : loadedMessage.inlineAttachments) {
                if (!info.downloaded) {
                    undownloadAttachments.add(info);
                }
            }
            // Only images not yet downloaded are fetched. When the batch ends, by success or
            // error, notifyLoadDone is called on the helper. The subscription is bound to the
            // activity lifecycle.
            if (undownloadAttachments.size() > 0) {
                NewAttachmentController.getInstance(this)
                        .downloadAll(undownloadAttachments)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(new Action() {
                            @Override
                            public void run() throws Exception {
                                messageLoaderHelper.notifyLoadDone();
                            }
                        })
                        .compose(bindToLifecycle())
                        .subscribe();
            }
            hasLoaded = true;
        }
    }

    /**
     * A null HTML body is replaced by the escaped empty-message text, so the web view always gets
     * a string.
     */
    private void displayMessageViewContainer(LoadedMessage loadedMessage) {
        String text = loadedMessage.htmlContent;
        if (text == null) {
            text = HtmlUtils.escape(getString(R.string.webview_empty_message));
        }
        MessageWebView.ContentLoadedCallback callback = () -> {
            // The web view is child 0, so a count below 2 means the attachment grid has not been
            // added yet. This keeps the grid from being added twice when the content callback runs
            // again after a refresh.
            if (container.getChildCount() < 2) {
                if (null != loadedMessage.attachments && loadedMessage.attachments.size() > 0) {
                    RecyclerView recyclerView = new RecyclerView(MessageViewActivity.this);
                    container.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Creates an adapter for the list of attachments
                    mAttachmentAdapter = new AttachmentAdapter(loadedMessage);
                    new AttachmentLoader(this, loadedMessage).start();
                    // Tapping an attachment starts its download and opens the download screen at
                    // once; progress then arrives through the EventBus handlers below.
                    mAttachmentAdapter.setOnItemClickListener((parent, view, item) -> {
                        AttachmentViewInfo info = (AttachmentViewInfo) item;
                        NewAttachmentController.getInstance(MessageViewActivity.this).download(info);
                        startActivity(new Intent(MessageViewActivity.this, AttachmentDownloadActivity.class));
                    });
                    // Setup RecyclerView
                    recyclerView.setAdapter(mAttachmentAdapter);
                    // Two columns. Nested scrolling is off so the grid scrolls with the outer
                    // NonLockingScrollView instead of on its own.
                    recyclerView.setLayoutManager(new GridLayoutManager(MessageViewActivity.this, 2));
                    recyclerView.addItemDecoration(new MailAttachmentDevider(this));
                    recyclerView.setNestedScrollingEnabled(false);
                    // Tapping the attachment summary collapses the app bar and scrolls to the
                    // bottom, where the grid sits.
                    attachment.setOnClickListener(v -> {
                        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
                        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                        if (behavior instanceof AppBarLayout.Behavior) {
                            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                            // The offset scales 56 per 640 px of screen height: on a 1920 px
                            // screen it is 1920 / 640 * 56 = 168. The behavior is then moved to
                            // -168.
                            int offset = (int) ((ScreenUtils.getScreenHeight(getApplicationContext()) / (float) 640) * 56);
                            if (offset != topAndBottomOffset) {
                                appBarLayoutBehavior.setTopAndBottomOffset(-offset);
                            }
                        }
                        nonLockingScrollView.fullScroll(View.FOCUS_DOWN);
                    });
                    // Sums the sizes of non-null entries. The count shown comes from the message's
                    // getAttachmentCount(), not from the size of this list.
                    long totalSize = 0;
                    for (AttachmentInfo info : loadedMessage.attachments) {
                        if (null != info) {
                            totalSize += info.getSize();
                        }
                    }
                    setAttachmentView(loadedMessage.message.getAttachmentCount(), totalSize);
                }
            }
        };
        displayHtmlContentWithInlineAttachments(text, loadedMessage.imageResolver, callback);
    }


    private void displayHtmlContentWithInlineAttachments(String text, final InlineImageResolver attachmentResolver, final MessageWebView.ContentLoadedCallback callback) {
        mMessageContentView.displayHtmlContentWithInlineAttachments(text, attachmentResolver, callback);
    }


    /**
     * Fills the header format with the count and a readable size; for example 3 and 2,400,000
     * bytes give a locale-formatted size of about 2.4 MB.
     */
    private void setAttachmentView(int attachmentCount, long size) {
        String attach = String.format(getString(R.string.mail_header_attachment_count),
                attachmentCount,
                Formatter.formatFileSize(this, size));
        attachment.setText(attach);
    }

    /**
     * Bound by ButterKnife to the hide action; switches the header back to its simple form.
     */
    @OnClick(R2.id.action_hide)
    public void hideDetailHeader() {
        showDetailHeader(false);
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    /**
     * Receives messages from SaveDraftTask, which is given this handler in
     * checkToSaveDraftAndSave. MSG_SAVED_DRAFT carries a Long draft id, stored so it is passed to
     * the next SaveDraftTask. Progress and discard messages are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS_ON:
                case MSG_PROGRESS_OFF:
                    break;
                case MSG_SAVED_DRAFT:
                    mDraftId = (Long) msg.obj;
                    break;

                case MSG_DISCARDED_DRAFT:
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    public static final int MSG_PROGRESS_ON = 1;
    public static final int MSG_PROGRESS_OFF = 2;
    public static final int MSG_SAVED_DRAFT = 4;
    public static final int MSG_DISCARDED_DRAFT = 5;

    /**
     * Stays -1 until a draft save reports an id through mHandler.
     */
    public long mDraftId = -1;

    /**
     * Prefers the display name and falls back to the bare address; a null address gives null.
     */
    private String getAddressName(Address address) {
        if (null == address) {
            return null;
        }
        return null != address.getPersonal() ? address.getPersonal() : address.getAddress();
    }

    /**
     * setContentView and ButterKnife.bind must run before initWebView, because that method adds
     * the web view into the bound container.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MessageViewActivity.class.getName()); //Tracing开始
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_view);
        ButterKnife.bind(MessageViewActivity.this);
        initWebView();
        // The cc row's more item opens the cc list. Its title is the cc label with its last
        // character dropped, so "Cc:" becomes "Cc".
        ccAddress.setOnItemClickListener((position, address) -> {
            if (position == R.id.action_more) {
                String label = getString(R.string.message_compose_quote_header_cc);
                AddressListActivity.start(MessageViewActivity.this, label.substring(0, label.length() - 1), ccAddress.getAddresses());
            }
        });
        mController = MessagingController.getInstance(getContext());


        // messageLoaderCallbacks is a field initializer, so it already exists here although it is
        // declared at the end of the class.
        messageLoaderHelper = new MessageLoaderHelper(getContext(), getSupportLoaderManager(), getSupportFragmentManager(), messageLoaderCallbacks);
        mMessageReference = MessageReference.parse(getIntent().getStringExtra(ARG_REFERENCE));
        mAccount = AccountManager.getInstance(getApplicationContext())
                .getAccount(mMessageReference.getAccountUuid());
        // Loads the local message on an IO thread. Success goes to refreshDetail; any error goes
        // to loadRemote. In RxJava 2, a null from loadMessage inside map also becomes an error and
        // takes the remote path.
        Observable.just(mMessageReference).map(messageReference -> mController.loadMessage(mAccount, mMessageReference.getFolderName(), mMessageReference.getUid())).subscribeOn(Schedulers.io()).subscribe(message -> {
            refreshDetail();
        }, throwable -> {
            loadRemote(mAccount, mMessageReference);
        });
        // opening reads it: the list that opened it for a result (NewMessageList, request 10001) refreshes
        setResult(RESULT_OK);
        // A missing extra gives 0, which clears the navigation button text.
        unreadMessageCount = getIntent().getIntExtra(ARG_UNREAD, 0);
        setLeftUnread(unreadMessageCount);
        composeArray = getResources().getStringArray(R.array.mail_compose_cancel_sheet);
        mail_switch_receiver.setOnClickListener(v -> showSwitchReceiverSheet());
        // Tapping the collapsed reply text opens the edit bar and keyboard, and recomputes the
        // reply targets from curMessage.
        reply_text.setOnClickListener(v -> {
            bottom_edit_bar.setVisibility(View.VISIBLE);
            showSoftInput(et_replay_content);
            refreshQuickReply(curMessage);
        });
        forward_btn.setOnClickListener(v -> {
            MessageComposer.createForwardIntent(MessageViewActivity.this, mMessageReference, null);
        });
        // Opens the full composer with focus position 5 and whatever text has been typed so far.
        input_maximize_btn.setOnClickListener(v -> reply(5, null));
        // Send stays disabled until the field has text. afterTextChanged copies the text into
        // reply_text so the collapsed bar shows the draft.
        replay_send_btn.setEnabled(false);
        et_replay_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                reply_text.setText(s);
                replay_send_btn.setEnabled(s.length() > 0);
            }
        });
        replay_send_btn.setOnClickListener(v -> sendReply());
        // Hiding the keyboard also hides the edit panel; any scroll of the content hides it too
        // (see the scroll listener below).
        KeyboardUtil.attach(this, isShowing -> {
            if (!isShowing) {
                hideEditPanel();
            }
        });
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
            }
        });

        nonLockingScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                hideEditPanel();
            }
        });

        // sending is set by Started and cleared by Failed or Success. Success acts only if this
        // listener saw Started first, so it does nothing for a send it did not see begin.
        // Completed only hides the loading dialog.
        MessagingListener sendListener = new MessagingListener() {


            public boolean sending = false;

            @Override
            public void sendPendingMessagesCompleted(Account account) {
                MLog.d("Message Send Listener:Completed");
                hideTipsDialog();
            }

            @Override
            public void sendPendingMessagesFailed(Account account, Throwable e) {
                MLog.d("Message Send Listener:Failed");
                hideTipsDialog();
                showTips(3, getString(R.string.mail_action_send_fail), 1000L);
                sending = false;
            }

            @Override
            public void sendPendingMessagesStarted(Account account) {
                MLog.d("Message Send Listener:Started");
                showLoading();
                sending = true;
            }

            @Override
            public void sendPendingMessagesSuccess(Account account) {
                MLog.d("Message Send Listener:Success");
                if (!sending) {
                    return;
                }
                onSendSuccess();
                sending = false;
            }
        };
        // The listener is added both as a lifecycle observer and to the controller. EventBus
        // registration here is paired with the unregister in onDestroy.
        getLifecycle().addObserver(sendListener);
        MessagingController.getInstance(this).addListener(sendListener);
        EventBusHelper.register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Inserted at index 0 so children added later, such as the attachment grid, come after the
     * message body.
     */
    public void initWebView() {
        mMessageContentView = new MessageWebView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(mMessageContentView, 0, layoutParams);
        mMessageContentView.configure();
        // Returning true consumes the long press, so the web view's own long-press handling does
        // not run.
        mMessageContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
        afterCreateView(mMessageContentView);

    }

    /**
     * Computes both reply-all and single-reply targets. allCount is the number of reply-all to
     * plus cc addresses: 2 to and 1 cc give 3. Above 1 with reply-all mode on, the reply-all label
     * is used; otherwise the single-reply label names the first to address.
     */
    private void refreshQuickReply(com.melletix.k9.mail.Message message) {
        replyToAddressesAll = replyToParser.parseReplyAll(message, mAccount);
        replyToAddresses = replyToParser.parseReply(message, mAccount);
        int allCount = replyToAddressesAll.toAddresses.length + replyToAddressesAll.ccAddresses.length;
        if (allCount > 1 && isReplyAllMode) {
            reply_text.setHint(R.string.reply_all_action);
            // A width of 0 means the view has not been laid out. The listener waits for one layout
            // pass, removes itself, then fills the text so there is a width to measure against.
            if (reply_receivers.getWidth() == 0) {//用户现在还看不到
                reply_receivers.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        reply_receivers.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        MLog.d("onGlobalLayout width=" + reply_receivers.getWidth() + " height=" + reply_receivers.getHeight());
                        refreshReplyAllReplyText();
                    }
                });
            } else {
                //更新收件人信息
                refreshReplyAllReplyText();
            }
        } else {
            // An empty toAddresses array throws here; the exception is caught and the hint is left
            // unchanged.
            try {
                String replyLabel = getString(R.string.mail_action_reply_someone, getAddressName(replyToAddresses.toAddresses[0]));
                reply_text.setHint(replyLabel);
                reply_receivers.setText(replyLabel);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        // The click handler captures allCount as it is at this moment. It opens the full composer
        // at focus position 1, replying to all only when reply-all applies.
        reply_receivers.setOnClickListener(v -> {
            boolean replyAll = allCount > 1 && isReplyAllMode;
            reply(1, replyAll);
        });
        // The switch control appears only when reply-all would reach more than one address.
        if (allCount > 1) {
            mail_switch_receiver.setVisibility(View.VISIBLE);
            mail_switch_receiver_label.setVisibility(View.VISIBLE);
        } else {
            mail_switch_receiver.setVisibility(View.GONE);
            mail_switch_receiver_label.setVisibility(View.GONE);
        }
    }

    /**
     * Lists up to five names, to addresses first and then cc, each followed by "、". For example, 3
     * to and 4 cc addresses list all 3 to names and the first 2 cc names.
     */
    private void refreshReplyAllReplyText() {
        try {
            int totalWidth = reply_receivers.getWidth();
            if (totalWidth == 0) {
                return;
            }
            replyToAddressesAll = replyToParser.parseReplyAll(curMessage, mAccount);
            String all = "";
            int i = 0, toIndex = 0, ccIndex = 0;
            for (; i < 5 && toIndex < replyToAddressesAll.toAddresses.length; i++, toIndex++) {
                all += getAddressName(replyToAddressesAll.toAddresses[toIndex]) + "、";
            }
            for (; i < 5 && ccIndex < replyToAddressesAll.ccAddresses.length; i++, ccIndex++) {
                all += getAddressName(replyToAddressesAll.ccAddresses[ccIndex]) + "、";
            }
            int allCount = replyToAddressesAll.toAddresses.length + replyToAddressesAll.ccAddresses.length;
            String suffix = getString(R.string.mail_action_reply_all_sum, allCount);
            String replyAllLabel = getString(R.string.mail_action_reply_all, all);
            // The names are ellipsized to the width left after padding and the count suffix. A 600
            // px view with 16 px padding on each side and an 80 px suffix leaves 488 px for names,
            // so the suffix stays visible.
            float endWidth = reply_receivers.getPaint().measureText(suffix);
            int realWidth = (int) (totalWidth - reply_receivers.getPaddingLeft() - reply_receivers.getPaddingRight() - endWidth);
            CharSequence ellipsize = TextUtils.ellipsize(replyAllLabel, reply_receivers.getPaint(), realWidth, TextUtils.TruncateAt.END);
            reply_receivers.setText(ellipsize + suffix);
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * A null isReplyAll falls back to the current mode. focus_position and content go to the
     * composer as extras; content is the text typed in the quick reply bar.
     */
    private void reply(int position, Boolean isReplyAll) {
        isReplyAll = null == isReplyAll ? isReplyAllMode : isReplyAll;
        Intent intent = MessageComposer.createIntent(MessageViewActivity.this, mMessageReference, isReplyAll, null);
        String content = et_replay_content.getText().toString();
        intent.putExtra("focus_position", position);
        intent.putExtra("content", content);
        startActivity(intent);
    }

    /**
     * Needs a shown message and reads its first From address. A personal name that is empty or the
     * literal "null" is replaced by the address. The two actions set the mode and redraw the reply
     * bar.
     */
    private void showSwitchReceiverSheet() {
        if (null == curMessage) {
            return;
        }
        List<SheetAction> actionList = new ArrayList<>();
        String personal = curMessage.getFrom()[0].getPersonal();
        final String name = TextUtils.isEmpty(personal) || TextUtils.equals(personal, "null") ? curMessage.getFrom()[0].getAddress() : personal;
        actionList.add(new SheetAction(getString(R.string.mail_action_reply_someone, name)) {
            @Override
            public void run() {
                isReplyAllMode = false;
                refreshQuickReply(curMessage);
            }
        });
        actionList.add(new SheetAction(getString(R.string.reply_all_action)) {
            @Override
            public void run() {
                isReplyAllMode = true;
                refreshQuickReply(curMessage);
            }
        });
        McActionSheet.ListAdapter<SheetAction> adapter = new McActionSheet.ListAdapter(actionList);
        // The item is looked up again by adapter position from actionList before it is run.
        adapter.setOnItemClickListener((McActionSheet.OnItemClickListener<SheetAction>) (sheet, holder, item) -> {
            item = actionList.get(holder.getAdapterPosition());
            item.run();
            sheet.dismiss();
        });
        McActionSheet.Builder builder = new McActionSheet.Builder();
        builder.setAdapter(adapter);
        McActionSheet sheet = builder.build();
        sheet.show(getSupportFragmentManager());
    }

    private void showDetailHeader(boolean showDetail) {
        simpleHeader.setVisibility(showDetail ? View.GONE : View.VISIBLE);
        detailHeader.setVisibility(showDetail ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mail_message_view, menu);
        return true;
    }

    /**
     * A configuration change only pauses the loader helper; a real finish releases it. The web
     * view is destroyed and then detached from the container.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        MailSDK.getInstance().onMessageDetailViewFinish();
        if (isChangingConfigurations()) {
            messageLoaderHelper.pause();
        } else {
            messageLoaderHelper.release();
        }
        mMessageContentView.destroy();
        container.removeView(mMessageContentView);
    }

    /**
     * 加载远程邮件
     */
    private void loadRemote(Account account, MessageReference reference) {
        // Shows loading while the remote fetch runs. Both callbacks hide the dialog, but only act
        // when the uid matches this reference: finish reloads the detail and failure shows a
        // toast. An exception thrown while starting the fetch is only printed.
        try {
            showLoading();
            mController.loadMessageRemote(account, reference.getFolderName(), reference.getUid(), new MessagingListener() {
                @Override
                public void loadMessageRemoteFinished(Account account, String folder, String uidd) {
                    hideTipsDialog();
                    super.loadMessageRemoteFinished(account, folder, uidd);
                    if (TextUtils.equals(uidd, reference.getUid())) {
                        refreshDetail();
                    }
                }

                @Override
                public void loadMessageRemoteFailed(Account account, String folder, String uid, Throwable t) {
                    hideTipsDialog();
                    super.loadMessageRemoteFailed(account, folder, uid, t);
                    if (TextUtils.equals(uid, reference.getUid())) {
                        ToastUtils.showShort(MessageViewActivity.this, R.string.mail_load_remote_failed);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMessage(LoadedMessage loadedMessage) {
        // curMessage is set first because refreshQuickReply, and later refreshReplyAllReplyText,
        // read it. showMessage is used for both first loads and refreshes.
        curMessage = loadedMessage.message;
        refreshQuickReply(curMessage);
        populateHeader(loadedMessage.message);
        loadMailImage(loadedMessage);
        displayMessageViewContainer(loadedMessage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete asks for confirmation and more opens the action sheet; in both cases the base
        // class still gets the item.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        int itemId = item.getItemId();
        if (itemId == R.id.delete_button) {
            postDeleteAction();
        } else if (itemId == R.id.more_button) {//底部弹窗操作
            showBottomSheet();
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }

    @Override
    public void setStatusBarColor(int color) {
        StatusBarUtils.setColor(this, compactWhiteBackgroundTxtColor(color));
    }

    private void showBottomSheet() {
        // Labels are chosen from mMessage's flags when the sheet opens, so mMessage must already
        // be set by onMessageSet. The listeners below decide what to do by comparing these
        // captured labels.
        String read = getString(mMessage.isSet(Flag.SEEN) ? R.string.mark_as_unread_action : R.string.mark_as_read_action);
        String flag = getString(mMessage.isSet(Flag.FLAGGED) ? R.string.unflag_action : R.string.flag_action);
        MailDetailActionMoreFragment actionMoreFragment = MailDetailActionMoreFragment.newInstance();
        actionMoreFragment.setFlag(flag);
        actionMoreFragment.setRead(read);
        actionMoreFragment.setMoveAndCopy(mController.isMoveCapable(mAccount), mController.isCopyCapable(mAccount));
        actionMoreFragment.setOnActionListener(new MailDetailActionMoreFragment.ActionListener() {
            @Override
            public void onFlagClicked() {
                // If the sheet was opened with the flag label, FLAGGED is set to true and the star
                // shown; otherwise it is cleared and hidden.
                boolean isFlag = TextUtils.equals(flag, getString(R.string.flag_action));
                mController.setFlag(mAccount, mMessage.getFolder().getName(), Collections.singletonList(mMessage), Flag.FLAGGED, isFlag);
                stateFlagged.setVisibility(isFlag ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReplyAllClicked() {
                MessageComposer.createReplyIntent(MessageViewActivity.this, mMessageReference, true, null);
            }

            @Override
            public void onForwardClicked() {
                MessageComposer.createForwardIntent(MessageViewActivity.this, mMessageReference, null);
            }

            @Override
            public void onReadToggled() {
                // If the captured label was mark-as-read, SEEN is set, the unread dot hides and
                // the count drops by one, so 4 becomes 3. Otherwise the dot shows and the count
                // rises by one.
                boolean isSeen = TextUtils.equals(read, getString(R.string.mark_as_read_action));
                mController.setFlag(mAccount, mMessage.getFolder().getName(), Collections.singletonList(mMessage), Flag.SEEN, TextUtils.equals(read, getString(R.string.mark_as_read_action)));
                unRead.setVisibility(isSeen ? View.GONE : View.VISIBLE);
                setLeftUnread(unRead.getVisibility() == View.VISIBLE ? ++unreadMessageCount : --unreadMessageCount);
            }

            @Override
            public void onReplyClicked() {
                MessageComposer.createReplyIntent(MessageViewActivity.this, mMessageReference, false, null);
            }

            @Override
            public void onMoveClicked() {
                // Move and copy both open the folder picker on the current folder; the chosen
                // folder is handled in onActivityResult.
                startActivityForResult(ChooseFolder.intent(MessageViewActivity.this, mAccount, mMessageReference.getFolderName()), ACTIVITY_CHOOSE_FOLDER_MOVE);
            }

            @Override
            public void onCopyClicked() {
                startActivityForResult(ChooseFolder.intent(MessageViewActivity.this, mAccount, mMessageReference.getFolderName()), ACTIVITY_CHOOSE_FOLDER_COPY);
            }

            @Override
            public void onDelete() {
                //底部更多弹窗的删除操作
                postDeleteAction();
            }
        });
        actionMoreFragment.show(getSupportFragmentManager());
    }

    /** The folder chosen to move the message to (the screen closes: it left this folder) or to copy it to. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores a cancelled pick, missing data, or a local message that has not been set yet.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || mMessage == null) {
            return;
        }
        String destination = data.getStringExtra(ChooseFolder.EXTRA_NEW_FOLDER);
        if (requestCode == ACTIVITY_CHOOSE_FOLDER_MOVE) {
            mController.moveMessages(mAccount, mMessageReference.getFolderName(), Collections.singletonList(mMessage), destination);
            finish();
        } else if (requestCode == ACTIVITY_CHOOSE_FOLDER_COPY) {
            mController.copyMessages(mAccount, mMessageReference.getFolderName(), Collections.singletonList(mMessage), destination);
        }
    }

    /**
     * Counts above 99 show "(99+)", 7 shows "(7)", and 0 or below clears the button text.
     */
    private void setLeftUnread(int unreadMessageCount) {
        if (unreadMessageCount > 0) {
            String title = unreadMessageCount > 99 ? "(99+)" : String.format(Locale.getDefault(), "(%d)", unreadMessageCount);
            getNavigationButton().setText(title);
        } else {
            getNavigationButton().setText(null);
        }
    }


    /**
     * Matches adapter items by URI, marks each match downloaded and redraws it. An event whose
     * attachment has a null URI matches nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentDownloadEvent compat) {
        AttachmentViewInfo attachment = compat.getAttachment();
        if (null != mAttachmentAdapter) {
            //这个listitem不能更改 没设置替换new的生效
            for (int i = 0; i < mAttachmentAdapter.getItems().size(); i++) {
                if (attachment.getUri() != null && attachment.getUri().equals(mAttachmentAdapter.getItems().get(i).getUri())) {
                    mAttachmentAdapter.getItems().get(i).setDownloaded(true);
                    mAttachmentAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Passes the event's position and progress straight to the adapter; this does nothing before
     * the attachment grid exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentProgressEvent attachmentLoadingEvent) {
        if (null != mAttachmentAdapter) {
            mAttachmentAdapter.updateProgress(attachmentLoadingEvent.getPosition(), attachmentLoadingEvent.getProgress());
        }
    }

    /**
     * 收到结束事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageFinishEvent event) {
        finish();
    }

    /**
     * Asks for confirmation first. The positive button deletes by message id with an empty
     * listener, and this method does not close the screen itself.
     */
    private void postDeleteAction() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.mail_delete_mail_tip)
                .setPositiveButton(R.string.mail_action_sure, (dialog, which)
                        -> mController.deleteMessage(mMessage.getMessageId(), new MessagingListener() {
                })).setNegativeButton(R.string.mail_action_cancel, null)
                .show();
    }

    /**
     * Swipe-back is turned off for this screen.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MessageViewActivity.class.getName()); //检测Activity处于前台
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MessageViewActivity.class.getName()); //检测Activity被覆盖
        super.onStop();
    }

    /**
     * Bridges MessageLoaderHelper to this screen. Loaded and refreshed messages both go to
     * showMessage, and onMessageSet stores the local message used by the action sheet.
     */
    public MessageLoaderHelper.MessageLoaderCallbacks messageLoaderCallbacks = new MessageLoaderHelper.MessageLoaderCallbacks() {
        @Override
        public void onMessageLoaded(LoadedMessage message) {
            showMessage(message);
        }

        @Override
        public void onLoadError() {
            Toast.makeText(getApplicationContext(), R.string.status_loading_error, Toast.LENGTH_LONG)
                    .show();
        }

        @Override
        public void onLoadingHidden() {
            getActivity().hideTipsDialog();
        }

        @Override
        public void showLoading() {
            getActivity().showLoading();
        }

        @Override
        public void onLoadCompleted() {

        }

        @Override
        public void onLoadCancelled() {

        }

        @Override
        public void onProgress(int i, int i1) {

        }

        @Override
        public void onMessageSet(LocalMessage localMessage) {
            mMessage = localMessage;
        }

        @Override
        public void onStartIntentSender(IntentSender i, int requestCode, Intent fillIntent, int flagsMask,
                                        int flagsValues, int extraFlags) {
            // Marks the request as coming from the loader helper by setting bit 8. A failed send
            // is logged and the request is dropped.
            requestCode |= REQUEST_MASK_LOADER_HELPER;

            try {
                startIntentSenderForResult(i, requestCode, fillIntent, flagsMask, flagsValues, extraFlags);
            } catch (IntentSender.SendIntentException e) {
                Log.e("MailSDK", "Irrecoverable error calling PendingIntent!", e);
            }

        }

        @Override
        public void onMessageRefreshed(LoadedMessage message) {
            showMessage(message);
        }

    };

    private void checkToSaveDraftAndSave() {
        // Works only when the account has a drafts folder; otherwise it shows a toast and stays
        // open. The builder runs in draft mode, and on success SaveDraftTask receives mHandler and
        // the current mDraftId.
        if (mAccount.hasDraftsFolder()) {
            createMessageBuilder(true).build(new MessageBuilder.MessageBuildListener() {
                @Override
                public void onMessageBuildSuccess(MimeMessage message, boolean signingNotSupported) {
                    new SaveDraftTask(getApplicationContext(), mAccount, PreferenceStore.getInstance(MessageViewActivity.this), mHandler, message, mDraftId, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    showTips(2, getString(R.string.mail_save_draft_success), 1000L);
                    // Finishing waits 1000 ms, the same time given to the success tip, so the tip
                    // can be seen before the screen closes.
                    new Handler().postDelayed(MessageViewActivity.this::finish, 1000L);
                }

                @Override
                public void onMessageBuildCancel() {
                    showTips(3, getString(R.string.mail_send_cancel), 1000L);
                }

                @Override
                public void onMessageBuildException(MessagingException me) {
                    showTips(3, getString(R.string.mail_action_send_fail), 1000L);
                }

                @Override
                public void onMessageBuildReturnPendingIntent(PendingIntent pendingIntent, int requestCode) {

                }
            });
        } else {
            Toast.makeText(this, R.string.compose_error_no_draft_folder, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used by the keyboard-hide listener, the scroll listener and onSendSuccess; it hides the bar
     * and the keyboard together.
     */
    private void hideEditPanel() {
        bottom_edit_bar.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(et_replay_content);
    }

    private void sendReply() {
        // Builds a non-draft reply and runs SendMessageTask on the thread pool. Nothing is shown
        // here on success; only cancel and build errors show a tip.
        MessageBuilder builder = createMessageBuilder(false);
        builder.build(new MessageBuilder.MessageBuildListener() {
            @Override
            public void onMessageBuildSuccess(MimeMessage message, boolean signingNotSupported) {
                new SendMessageTask(getApplicationContext(), mAccount, PreferenceStore.getInstance(MessageViewActivity.this), message, null, mMessageReference).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onMessageBuildCancel() {
                showTips(3, getString(R.string.mail_send_cancel), 1000L);
            }

            @Override
            public void onMessageBuildException(MessagingException me) {
                showTips(3, getString(R.string.mail_action_send_fail), 1000L);
            }


            @Override
            public void onMessageBuildReturnPendingIntent(PendingIntent pendingIntent, int requestCode) {

            }
        });
    }

    /**
     * 创建快速回复的MessageBuilder
     */
    public MessageBuilder createMessageBuilder(boolean isDraft) {
        // Requires the reply addresses that refreshQuickReply stores, and picks the set that
        // matches isReplyAllMode. The arrays are copied into ArrayLists for the builder. The reply
        // type follows the same mode.
        Address[] toAdresses = isReplyAllMode ? replyToAddressesAll.toAddresses : replyToAddresses.toAddresses;
        Address[] ccAdresses = isReplyAllMode ? replyToAddressesAll.ccAddresses : replyToAddresses.ccAddresses;
        ArrayList<Address> toAddresses = new ArrayList<>(Arrays.asList(toAdresses));
        ArrayList<Address> ccAddresses = new ArrayList<>(Arrays.asList(ccAdresses));
        String body = et_replay_content.getText().toString();
        MessageBuilder builder = MessageBuilderFactory.create(curMessage, body,
                mAccount, getResources())
                .setReference(mMessageReference)
                .setTo(toAddresses)
                .setCc(ccAddresses);
        if (isReplyAllMode) {
            builder.setReplyType(MimeHeader.ReplyType.REPLY_ALL);
        } else {
            builder.setReplyType(MimeHeader.ReplyType.REPLY);
        }
        builder.setDraft(isDraft);
        return builder;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // With typed text, back opens the save-or-discard sheet instead of leaving. The adapter is
        // created once, but the sheet is rebuilt each time.
        if (et_replay_content.getText().length() > 0) {
            if (null == cancelAdapter) {
                cancelAdapter = new MailComposeCancelAdapter();
            }
            cancelSheet = new McActionSheet.Builder().setAdapter(cancelAdapter).build();
            cancelSheet.show(getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The edit text can be null if finish runs before ButterKnife has bound the views.
        if(null != et_replay_content){
            KeyboardUtil.hideKeyboard(et_replay_content);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MessageViewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MessageViewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The save-or-discard sheet: it has one row per composeArray entry, and row 1 is drawn in the
     * delete color.
     */
    public class MailComposeCancelAdapter extends RecyclerView.Adapter<McActionSheet.ItemHolder> {
        @Override
        public int getItemCount() {
            return composeArray.length;
        }

        @Override
        public void onBindViewHolder(@NonNull McActionSheet.ItemHolder holder, int position) {
            holder.option.setText(composeArray[position]);
            if (1 == position) {
                holder.option.setTextColor(MessageViewActivity.this.getResources().getColor(R.color.mail_draft_del));
            }
            holder.option.setOnClickListener(v -> {
                // The chosen action runs on the subscribing thread. Row 0 saves a draft, which
                // closes the screen after a delay; row 1 leaves at once; any other row only
                // dismisses. doFinally dismisses the sheet on the UI thread in every case.
                Observable.just(position).map(sheet -> {
                    switch (position) {
                        case 0:
                            checkToSaveDraftAndSave();
                            break;
                        case 1:
                            finish();
                            break;
                    }
                    return "";
                }).doFinally(() -> {
                    if (null != cancelSheet) {
                        MessageViewActivity.this.runOnUiThread(() -> cancelSheet.dismiss());
                    }
                }).subscribe();
            });
        }

        @NonNull
        @Override
        public McActionSheet.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new McActionSheet.ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_view_compose_cancel_sheet_item, parent, false));
        }
    }

    /**
     * One switch-receiver choice. The label is shown through toString, where null becomes an empty
     * string, and run applies the choice.
     */
    public static abstract class SheetAction implements Runnable {
        public String label;

        public SheetAction(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label != null ? label : "";
        }
    }

}
