/*
 * Shows one chat file attachment and drives its download, opening, online-document conversion and
 * the More-sheet actions. The message arrives as a serialized intent extra. onCreate binds the
 * views, extracts the file element and subscribes to file events on the bus, so progress and state
 * changes redraw the progress bar and buttons. The main button either starts a download after
 * network and server checks, or copies the finished file into a cache folder, runs it through
 * FileDecrypt and hands the result to a file viewer. onDestroy deletes that cached copy.
 */
package com.drarezo.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.base.annotation.McAspect;
import com.drarezo.custom.utils.FileDecrypt;
import com.drarezo.custom.vpn.VPNAspect;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.FileBean;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.FileState;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.imfile.api.IMFileEvent;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.onlinewps.MsgSendBean;
import com.drarezo.onlinewps.OnLineWpsHelper;
import com.branoro.web.cb.IDeleteRemoteFileCallback;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.utils.ChatHelper;
import com.drarezo.start.widget.McActionSheet;
import com.drarezo.util.FileUtils;
import com.drarezo.util.StringUtils;
import com.drarezo.util.TimeUtil;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ChatBean;
import com.branoro.fragment.McDialogFragment;
import com.branoro.utils.FileUtil;
import com.branoro.utils.NetWorkUtil;
import com.branoro.web.WebAidlManger;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding2.view.RxView;
import lib.base.bus.RxBus;
import app.im.convert.GroupFileHelper;
import lib.im.file.MessageKindResolver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The shared fields mCurrentMsg, mElementFile and lastState are set during onCreate and the event
 * subscriber. Every refresh and click method reads them, so they are the only state the screen
 * keeps.
 */
@NBSInstrumented
public class ChatFileActivity extends McBaseActivity {

    /**
     * Intent extra keys. EXTRA_FAV and EXTRA_SEND_ONLINE_MESSAGE count as true when absent,
     * EXTRA_UNKNOWN and EXTRA_FIND_IN_CHAT as false. EXTRA_MESSAGE must hold a serializable
     * IMMessage.
     */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_FAV = "fav";
    public static final String EXTRA_FIND_IN_CHAT = "findInChat";
    public static final String EXTRA_UNKNOWN = "unknown";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_SEND_ONLINE_MESSAGE = "send_online_message";

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.chat_file_cancel)
    public View fileCancelBtn;
    @BindView(R.id.btn_download)
    public Button fileDownloadBtn;
    @BindView(R.id.btn_transfer_online_wps)
    public Button transferOnlineWpsBtn;
    @BindView(R.id.chat_file_retry)
    public View fileRetryBtn;
    @BindView(R.id.chat_file_image)
    public ImageView fileIconIv;
    @BindView(R.id.chat_file_name)
    public TextView fileNameTv;
    @BindView(R.id.chat_file_downloading)
    public TextView fileDownloadingTv;
    @BindView(R.id.sender)
    public TextView senderTv;
    @BindView(R.id.chat_file_process_layout)
    public RelativeLayout fileProcessLayout;
    @BindView(R.id.chat_file_process)
    public ProgressBar fileProcessBar;
    /**
     * Filled from the extras toUid, isGroupChat and chatName. Only transferOnlineWps reads them,
     * and it falls back to message fields when toUid or chatName is null.
     */
    public String toUid;
    public boolean isGroup;
    public String sessionName;
    /**
     * Null when the message extra is absent; clickSave and clickCancelDownload check for this
     * before doing any work.
     */
    public IMMessage mCurrentMsg;
    /**
     * Null when the message has no file element, in which case onCreate leaves the name, icon and
     * sender views unfilled.
     */
    public IMElementFile mElementFile;
    /**
     * Starts as null, so the first event that matches this message always triggers a button
     * refresh.
     */
    public IMFileEvent.STATE lastState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and activityCreateEndIns at the end of this method
        // closes the same span.
        NBSTraceEngine.startTracing(ChatFileActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_file);
        // Binding must come before any use of the annotated view fields below, or they would still
        // be null.
        ButterKnife.bind(this);
        // The message is read before the bus subscription because the subscriber compares each
        // event's message id with it.
        mCurrentMsg = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        // This looks up the same view id that fileCancelBtn is bound to, so the cancel listener
        // lands on that button.
        View cancel = findViewById(R.id.chat_file_cancel);

        toUid = getIntent().getExtras().getString("toUid");
        isGroup = getIntent().getExtras().getBoolean("isGroupChat");
        sessionName = getIntent().getExtras().getString("chatName");
        // bindToLifecycle disposes the subscription along with the activity. observeOn moves the
        // handler to the main thread because it touches views. Stream errors are only logged.
        RxBus.getInstance().toObservable(IMFileEvent.class).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            // The request tag carries the IMMessage. Events for other messages are skipped by the
            // id comparison.
            IMMessage message = (IMMessage) event.getRequest().getTag();
            if (message.getId() == this.mCurrentMsg.getId()) {

                // Only PROCESS events carry progress numbers. Every other state goes straight to
                // the state-change check below.
                switch (event.getState()) {
                    case PROCESS:
                        ChatFileActivity.this.onProcess(event.getImFileTask().getOffset(), event.getImFileTask().getFileSize());
                        break;
                    default:
                        break;
                }
                // Refreshes only when the state changes. For example, 40 PROCESS events in a row
                // cause one refresh on the first and then only progress updates.
                if (event.getState() != lastState) {
                    ChatFileActivity.this.refreshSaveButton();
                    lastState = event.getState();
                }
            }


        }, MLog::e);

        // throttleFirst lets the first tap through and drops any further tap within 500 ms, so a
        // double tap cannot start two saves. The retry button below uses the same path.
        if (fileDownloadBtn != null) {
            RxView.clicks(fileDownloadBtn)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(v -> clickSave());
        }

        if (fileRetryBtn != null) {
            RxView.clicks(fileRetryBtn)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(v -> clickSave());
        }

        if (cancel != null) {
            cancel.setOnClickListener(v -> clickCancelDownload());
        }
        if (null != mCurrentMsg) {
            mElementFile = ImMessageFileHelper.elementFile(mCurrentMsg);
            if (mElementFile != null) {
                fileNameTv.setText(mElementFile.fName);
                StringUtils.setTextViewSpannableEllipsizeEnd(fileNameTv);
                String fileExt = FileUtil.getExtensionName(mElementFile.fName);
                int resId = FileUtil.getFileIcon(fileExt);
                fileIconIv.setImageResource(resId);
                // The progress text starts at zero bytes against the file's total size until
                // PROCESS events replace it.
                fileDownloadingTv.setText(getString(R.string.mc_chat_file_down_msg, FileUtil.formatFileSize(0L), FileUtil.formatFileSize(mElementFile.fSize)));

                // When the unknown flag is set, a fixed label replaces the sender and time line.
                if (getIntent().getBooleanExtra(EXTRA_UNKNOWN, false)) {
                    senderTv.setText(getString(R.string.p_session_unknown_file));
                } else {
                    senderTv.setText(String.format("%s | %s", mCurrentMsg.getFName(), TimeUtil.transformMessageTime(this, mCurrentMsg.getTimestamp())));
                }
                // Sets the buttons from the message's stored file state before any bus event
                // arrives.
                refreshSaveButton();
            }
        }
        // The remote-deletion check is asynchronous. Its result may arrive after the visibility
        // changes below and replace them with the not-exist label.
        refreshNotExist();
        // For extensions that support online WPS, the conversion button replaces the download
        // button, even when refreshSaveButton just showed it. Other files always get the download
        // button shown.
        if (OnLineWpsHelper.Companion.isSupportOnLineWps(FileUtil.getExtensionName(mElementFile.fName))) {
            transferOnlineWpsBtn.setVisibility(View.VISIBLE);
            if (fileDownloadBtn.getVisibility() != View.GONE)
                fileDownloadBtn.setVisibility(View.GONE);
            transferOnlineWpsBtn.setOnClickListener(v -> transferOnlineWps());
        } else {
            fileDownloadBtn.setVisibility(View.VISIBLE);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu with the More action is left out when disableForwardInChat is set, and then
        // clickMore cannot be reached.
        if (!getIntent().getBooleanExtra("disableForwardInChat", false)) {
            getMenuInflater().inflate(R.menu.file_detail, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public int getActionBarTitle() {
        return R.string.p_session_file_preview;
    }

    public static JoinPoint.StaticPart ON_ACTIVITY_RESULT_TJP;

    static {
        preClinit();
    }

    public static void preClinit() {
        Factory factory = new Factory("ChatFileActivity.java", ChatFileActivity.class);
        ON_ACTIVITY_RESULT_TJP = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.drarezo.session.activity.ChatFileActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 698);
    }

    @Override
    @McAspect
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Captures this activity and the boxed request code, result code and data for the aspect
        // handler.
        JoinPoint point = Factory.makeJP(ON_ACTIVITY_RESULT_TJP, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});

        // The finally block makes VPNAspect receive the join point even if the superclass handler
        // throws.
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } finally {
            VPNAspect.aspectOf().onBaseActivityActivityResult(point);
        }

    }

    private void clickMore() {
        // String resource ids serve both as each item's label and as its click id. Forward is
        // always first, and the other entries follow in the order they are added.
        List<Integer> list = new ArrayList<>();
        list.add(R.string.photo_view_action_more_transfer);
        if (OnLineWpsHelper.Companion.isSupportOnLineWps(FileUtil.getExtensionName(mElementFile.fName))) {
            list.add(R.string.photo_view_action_more_transfer_online_wps);
        }
        //在线文档入口
        addOnlineDocOption(list, mCurrentMsg);

        // Find-in-chat is offered only if EXTRA_SEND_ONLINE_MESSAGE is not false,
        // disableFindInChat is false, EXTRA_FIND_IN_CHAT is true and the file is not a group file.
        if (getIntent().getBooleanExtra(EXTRA_SEND_ONLINE_MESSAGE, true) && (!getIntent().getBooleanExtra("disableFindInChat", false) && getIntent().getBooleanExtra(EXTRA_FIND_IN_CHAT, false)) && !getIntent().getBooleanExtra("bIsGroupFile", false))
            list.add(R.string.photo_view_action_more_location);
        // Favorite requires EXTRA_FAV not set to false and a non-null app key on the message.
        if (getIntent().getBooleanExtra(EXTRA_FAV, true) && mCurrentMsg.getApp_key() != null)
            list.add(R.string.photo_view_action_more_star);

        // getTitle turns each resource id into its display text for the sheet.
        McActionSheet.ListAdapter<Integer> listAdapter = new McActionSheet.ListAdapter<Integer>(list) {
            @Override
            public String getTitle(Context context, Integer integer) {
                return context.getString(integer);
            }
        };
        listAdapter.setOnItemClickListener((sheet, holder, id) -> {
            // The sheet is dismissed before any action runs, including ones that start another
            // activity.
            sheet.dismiss();
            switch (id) {
                case R.string.photo_view_action_more_transfer: {
                    String name = getIntent().getStringExtra(EXTRA_NAME);
                    ChatMessageHelper.forwardMessage(ChatFileActivity.this, mCurrentMsg, name);
                }
                break;
                case R.string.photo_view_action_more_transfer_online_wps: {
                    String name = getIntent().getStringExtra(EXTRA_NAME);
                    ChatMessageHelper.forwardMessage(this, mCurrentMsg, true, name, true);
                }
                break;
                case R.string.photo_view_action_more_location:
                    // Opens the chat at this message. The peer is the recipient when we sent it
                    // and the sender otherwise, and the app key is chosen the same way. The opened
                    // chat cannot offer find-in-chat again.
                    V5ChatActivity
                            .intent(holder.itemView.getContext())
                            .sid(mCurrentMsg.getSId())
                            .name(getIntent().getStringExtra(EXTRA_NAME))
                            .uid(mCurrentMsg.isSender() ? mCurrentMsg.getToId() : mCurrentMsg.getFId())
                            .appkey(mCurrentMsg.isSender() ? mCurrentMsg.getApp_key() : mCurrentMsg.getfApp())
                            .msg(mCurrentMsg)
                            .rollback(1)
                            .disableFindInChat(true)
                            .start();
                    break;

                case R.string.photo_view_action_more_star:
                    ChatMessageHelper.favMessages(ChatFileActivity.this, Collections.singletonList(mCurrentMsg));
                    break;
                case R.string.mc_file_center_turn_group_share:
                    // An implicit intent whose action is the package name plus a suffix. Request
                    // code 22 returns through onActivityResult, which the VPN aspect also sees.
                    Intent intent = new Intent(getApplication().getPackageName() + ".im.plugin.entry");
                    intent.putExtra("Action", "tran_group_file");
                    intent.putExtra("im_message", (Serializable) mCurrentMsg);
                    startActivityForResult(intent, 22);
                    break;
                case R.string.online_document:
                    ChatHelper.INSTANCE.clickOnlineDoc(this, mCurrentMsg);
                    break;
                case R.string.mc_file_center_turn_cloud_disk:
                    // Fire-and-forget intent that carries the message; no result is awaited.
                    Intent diskCloudIntent = new Intent(getPackageName() + ".tran_net_disk_file");
                    diskCloudIntent.putExtra("Action", "tran_net_disk_file");
                    diskCloudIntent.putExtra("im_message", (Serializable) mCurrentMsg);
                    startActivity(diskCloudIntent);
                    break;
                case com.branoro.wrap.R.string.delete:
                    // Group files are removed through the content provider, and other files
                    // through the IM service over AIDL.
                    if (getIntent().getBooleanExtra("bIsGroupFile", false)) {
                        // The provider call runs on an io thread. showLoading runs on subscribe,
                        // and hideTipsDialog closes it on the main thread before the toast.
                        Observable.fromCallable(() -> {
                            Bundle query = new Bundle();
                            query.putString("teamId", mCurrentMsg.getSId());
                            query.putString("nickName", ConnectApplication.getInstance().getLastName());
                            // Exactly one share file id is sent, taken from the message's file
                            // element, together with the team id (the session id) and the current
                            // user's name.
                            query.putLongArray("shareFileList", new long[]{ImMessageFileHelper.elementFile(mCurrentMsg).getShareFileId()});
                            Uri uri = Uri.parse("content://" + ImProvider.getAuthority(ChatFileActivity.this));
                            Bundle response = getContentResolver().call(uri, "remove_team_sharefile", "", query);
                            return response;
                        }).doOnSubscribe(disposable -> showLoading())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(bundle -> {
                                    hideTipsDialog();
                                    // Only a true result boolean counts as success; it sets
                                    // RESULT_OK and closes the screen so the caller can update its
                                    // list.
                                    if (bundle.getBoolean("result")) {
                                        ToastUtils.showShort(ConnectApplication.getInstance(), getString(R.string.mc_file_center_delete_group_file_success));
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    } else {
                                        ToastUtils.showShort(ConnectApplication.getInstance(), getString(R.string.mc_file_center_delete_group_file_fail));
                                    }
                                });
                    } else {
                        IMMessage[] deleteMsgs = {mCurrentMsg};
                        try {
                            // Success shows a toast, sets RESULT_OK and finishes the activity.
                            // onError only shows the failure toast.
                            WebAidlManger.getInterface().getIIM().deleteRemoteMsg(deleteMsgs, new IDeleteRemoteFileCallback.Stub() {

                                @Override
                                public void onSuccess() throws RemoteException {
                                    ToastUtils.showShort(ConnectApplication.getInstance(), R.string.p_msg_todo_delete_todo_success);
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onError(String errorCode, String message) throws RemoteException {
                                    ToastUtils.showShort(ConnectApplication.getInstance(), R.string.p_msg_todo_delete_todo_failed);
                                }
                            });
                        } catch (RemoteException e) {
                            // A RemoteException from the call is only logged; no toast is shown.
                            MLog.e(e);
                        }
                    }
                    break;
                default:
                    break;
            }
        });
        McActionSheet sheet = new McActionSheet.Builder().setAdapter(listAdapter).build();
        sheet.show(getSupportFragmentManager());
    }

    @McAspect
    private void addOnlineDocOption(List<Integer> list, IMMessage currentMsg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void onProcess(long offset, long fileSize) {
        // Float math gives a percentage from 0 to 100. For example, offset 512 of fileSize 2048
        // gives 25. A zero fileSize makes the division produce Infinity or NaN, which the int cast
        // turns into Integer.MAX_VALUE or 0.
        int process = (int) (offset * 100f / fileSize);
        fileProcessBar.setProgress(process);
        // The text shows bytes received against total size, formatted the same way as the initial
        // zero-byte text.
        fileDownloadingTv.setText(getString(R.string.mc_chat_file_down_msg, FileUtil.formatFileSize(offset), FileUtil.formatFileSize(fileSize)));
    }

    private void down() {
        // Any network type other than 4 asks for confirmation first. Confirming does the same
        // three steps as the else branch; cancelling does nothing.
        if (NetWorkUtil.getNetWorkType(this) != 4) {
            final McDialogFragment dialog = McDialogFragment.newInstance(new AlertDialog.Builder(this)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.no_wifi_download_tips)
                    .setPositiveButton(com.branoro.wrap.R.string.confirm, (dialog1, which) -> {
                        fileDownloadBtn.setVisibility(View.GONE);
                        fileProcessLayout.setVisibility(View.VISIBLE);
                        ChatBean.getInstance().downFile(mCurrentMsg);
                    })
                    .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                    .create());
            dialog.show(getSupportFragmentManager());
        } else {
            fileDownloadBtn.setVisibility(View.GONE);
            fileProcessLayout.setVisibility(View.VISIBLE);
            ChatBean.getInstance().downFile(mCurrentMsg);
        }
    }

    private void refreshNotExist() {
        // A file already downloaded needs no remote check.
        if (MessageKindResolver.isFileDownloaded(mCurrentMsg)) {
            return;
        }

        FileBean.checkFileRemoteDelByCache(mCurrentMsg).observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    // Only a true result changes the UI. It shows a disabled not-exist button and
                    // hides progress, and nothing re-enables the button on this screen apart from
                    // the next refreshSaveButton.
                    if (b == true) {
                        fileDownloadBtn.setText(R.string.mc_file_not_exist);
                        fileDownloadBtn.setVisibility(View.VISIBLE);
                        fileDownloadBtn.setEnabled(false);
                        fileProcessLayout.setVisibility(View.GONE);
                    }
                });
    }

    private void refreshSaveButton() {
        // Resets cancel and retry first, so only the ERROR branch ends with retry visible.
        fileCancelBtn.setVisibility(View.VISIBLE);
        fileRetryBtn.setVisibility(View.GONE);

        FileState state = MessageKindResolver.getFileState(mCurrentMsg);
        // The default label sits before DONE, but Java matches case labels regardless of position,
        // so DONE, ERROR and ERROR_EXPIRE still reach their own branches.
        switch (state) {
            case PROCESS: {
                fileDownloadBtn.setVisibility(View.GONE);
                fileProcessLayout.setVisibility(View.VISIBLE);
            }
            break;
            case ERROR_BUCKET: {
                // The bucket-error toast shows on every refresh in this state, and the button
                // still offers a download of the full size.
                ToastUtils.showShort(getContext(), R.string.p_session_file_bucket_error_tips);
                fileDownloadBtn.setText(getString(R.string.p_session_file_download_tips, FileUtil.formatFileSize(mElementFile.fSize)));
                fileDownloadBtn.setVisibility(View.VISIBLE);
                fileProcessLayout.setVisibility(View.GONE);
            }
            break;
            default: {
                fileDownloadBtn.setText(getString(R.string.p_session_file_download_tips, FileUtil.formatFileSize(mElementFile.fSize)));
                fileDownloadBtn.setVisibility(View.VISIBLE);
                fileProcessLayout.setVisibility(View.GONE);
            }
            break;
            case DONE:
                //下载完成
                fileDownloadBtn.setText(R.string.mc_chat_file_open);
                fileDownloadBtn.setVisibility(View.VISIBLE);
                fileProcessLayout.setVisibility(View.GONE);

                //拷贝到"im_files_new"目录
                copyFile();
                break;
            // The failure text and retry label need the file element; the retry and cancel swap
            // happens even without it.
            case ERROR: {
                IMElementFile file = mElementFile;
                if (file != null) {
                    String s = getString(R.string.mc_chat_file_down_msg_fail, FileUtil.formatFileSize(file.fSize));
                    fileDownloadingTv.setText(s);
                    //下载出错允许重试
                    fileDownloadBtn.setText(getString(R.string.p_session_file_download_tips, FileUtil.formatFileSize(mElementFile.fSize)));
                }
                fileCancelBtn.setVisibility(View.GONE);
                fileRetryBtn.setVisibility(View.VISIBLE);
            }
            break;
            case ERROR_EXPIRE: {
                fileDownloadBtn.setText(R.string.p_session_file_expire_tips);
                fileDownloadBtn.setVisibility(View.VISIBLE);
                // The button stays visible but disabled, showing the expiry text.
                fileDownloadBtn.setEnabled(false);
                fileProcessLayout.setVisibility(View.GONE);
            }
            break;
        }
    }

    public void clickSave() {
        if (mCurrentMsg != null && mElementFile != null) {
            // Downloaded files open from the cache copy; everything else goes through the network
            // and server checks first.
            if (MessageKindResolver.isFileDownloaded(mCurrentMsg)) {
                String path = MessageKindResolver.getFilePath(mCurrentMsg);
                String fName = ImMessageFileHelper.elementFile(mCurrentMsg).fName;
                File file = imFilesTarget(fName);
                // A null target means the name was null or resolved outside the cache folder, so
                // nothing is opened.
                if (file == null) {
                    ToastUtils.showShort(this, R.string.mc_file_download_error);
                } else if (file.exists()) {
                    decryptAndOpenFile(file.getAbsolutePath());
                } else {
                    // Copy and open run on an io thread when the cached copy is missing, so
                    // decryptAndOpenFile is called from that thread.
                    Observable.fromCallable(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            String path = MessageKindResolver.getFilePath(mCurrentMsg);
                            FileUtils.copyFile(path, file.getPath(), new FileUtils.OnReplaceListener() {
                                @Override
                                public boolean onReplace() {
                                    return false;
                                }
                            });
                            decryptAndOpenFile(file.getAbsolutePath());
                            return null;
                        }
                    }).subscribeOn(Schedulers.io()).subscribe();

                }
            } else {
                int netWorkType = NetWorkUtil.getNetWorkType(this);
                // Network type 0 shows the network warning; any other type goes on to the
                // server-side check.
                if (netWorkType == 0) {
                    ToastUtils.showShort(this, R.string.p_session_network_warning);
                } else {
                    checkDown();
                }

            }
        } else {
            ToastUtils.showShort(this, R.string.mc_file_download_error);
        }
    }

    private void decryptAndOpenFile(String oldFilePath) {
        // On success, opens the returned path in the file-entry activity, passing the display
        // name. A failure to start it shows a can't-open toast. onError does nothing.
        FileDecrypt.INSTANCE().decryptFile(this, oldFilePath, true, new FileDecrypt.DecryptFileCallback() {
            @Override
            public void onSuccess(final String filePath) {
                try {
                    Intent intent = new Intent(getPackageName() + ".FileEntryActivity");
                    intent.putExtra("path", filePath);
                    intent.putExtra("name", ImMessageFileHelper.elementFile(mCurrentMsg).fName);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showShort(getContext(), getString(com.branoro.wrap.R.string.file_picker_can_not_open_this_file));
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    private File imFilesTarget(String fName) {
        // Resolves the cache copy path. For example, "a.pdf" gives cacheDir/im_files_new/a.pdf,
        // while "../b" resolves to cacheDir/b and returns null.
        File dir = new File(getApplicationContext().getCacheDir(), "im_files_new");
        if (fName == null) {
            return null;
        }
        File file = new File(dir, fName);
        try {
            // The trailing separator keeps a sibling folder such as im_files_new2 from passing the
            // prefix test.
            String dirPath = dir.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(dirPath)) {
                return file;
            }
        } catch (IOException e) {
            MLog.e(e);
        }
        return null;
    }

    private void copyFile() {
        // Runs on an io thread and its result is not observed; a null target returns FALSE without
        // copying.
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                String path = MessageKindResolver.getFilePath(mCurrentMsg);
                String fName = ImMessageFileHelper.elementFile(mCurrentMsg).fName;
                File target = imFilesTarget(fName);
                if (target == null) {
                    return Boolean.FALSE;
                }
                return FileUtils.copyFile(path, target.getPath(), new FileUtils.OnReplaceListener() {
                    @Override
                    public boolean onReplace() {
                        return false;
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private void checkDown() {
        // Asks the server whether the file can still be downloaded. True starts the download;
        // false reruns the deletion check, which may disable the button. Errors are only logged.
        FileBean.checkFileCanDown(mCurrentMsg).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle())
                .subscribe(b -> {
                    if (b) {
                        down();
                    } else {
                        refreshNotExist();
                    }
                }, e -> MLog.e("checkFileCanDown error:" + e.getMessage()));

    }

    @Override
    public void onDestroy() {
        // Removes the cache copy made by copyFile or clickSave, found through the same
        // imFilesTarget path.
        super.onDestroy();
        String fName = ImMessageFileHelper.elementFile(mCurrentMsg).fName;
        File file = imFilesTarget(fName);
        if (file != null && file.exists()) {
            FileUtils.deleteFile(file);
        }
    }

    public void clickCancelDownload() {
        if (mCurrentMsg == null || mElementFile == null) {
            ToastUtils.showShort(this, R.string.mc_file_download_error);
            return;
        }
        // The message is marked paused before pauseFile is called, so the pause request already
        // carries the paused delivery state.
        mCurrentMsg.setMsgDeliveryState(IMMessage.DeliveryState.FILE_DOWNLOAD_PAUSE.getState());
        ChatBean.getInstance().pauseFile(mCurrentMsg);
        // Restores the download label if no refresh has set one yet, so the re-shown button never
        // appears blank.
        if (TextUtils.isEmpty(fileDownloadBtn.getText())) {
            fileDownloadBtn.setText(getString(R.string.p_session_file_download_tips, FileUtil.formatFileSize(mElementFile.fSize)));
        }

        fileDownloadBtn.setVisibility(View.VISIBLE);
        fileProcessLayout.setVisibility(View.GONE);
    }

    private void transferOnlineWps() {
        HashMap<String, List<MsgSendBean>> converStringValue = new HashMap<>();
        List<MsgSendBean> cellData = new ArrayList<>();
        List<String> receiveAppKys = new ArrayList<>();
        List<String> receiveUserIds = new ArrayList<>();
        String chatType;
        // Maps the session type to a chat type string: group gives team_g, file transfer gives
        // p2p_pc, and everything else gives p2p.
        switch (SidManager.get().getType(mCurrentMsg.getSId())) {
            case GROUPCHAT:
                chatType = "team_g";
                break;
            case FILE_TRANSFER:
                chatType = "p2p_pc";
                break;
            default:
                chatType = "p2p";
                break;
        }
        String toId = toUid;
        // In one-to-one chats the receiver lists get the SDK app key and toUid. In groups they
        // stay empty and the session id becomes the target.
        if (!isGroup) {
            receiveAppKys.add(MucSdk.appKey());
            receiveUserIds.add(toUid);
            toId = toUid;
        } else {
            toId = mCurrentMsg.getSId();
        }
        // Null sessionName falls back to the message's sender name, and null toId falls back to
        // the message's recipient id.
        MsgSendBean session = new MsgSendBean(receiveAppKys, receiveUserIds, MIMClient.getAppKey(), MucSdk.uid(),
                mElementFile.fileKey, mElementFile.fName, mElementFile.fSize, FileUtils.getFileExtension(mElementFile.fName),
                MucSdk.curUserInfo().getName(), "[" + getString(R.string.online_document) + "]", chatType, mCurrentMsg.getSId(),
                MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.getValue(),
                sessionName == null ? mCurrentMsg.getFName() : sessionName,
                toId == null ? mCurrentMsg.getToId() : toId, MessageType.MESSAGE_CHAT.getTypeValue(), "", "");
        cellData.add(session);
        converStringValue.put(mElementFile.fileKey, cellData);
        // The preview request runs on io. The loading view appears on subscribe, and the handlers
        // below run on the main thread.
        OnLineWpsHelper.Companion.previewIMFile(this, session).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showLoading();
                })
                .subscribe(new McObserver<Result<String>>(this) {

                    @Override
                    public void onSuccess(Result<String> result) throws Exception {
                        // The success tip shows before the result is checked. A failed or empty
                        // result then shows the fail tip as well.
                        showTips(2, getString(R.string.mc_file_center_create_online_success));
                        if (result.isSuccess() && !TextUtils.isEmpty(result.getData())) {
                            GroupFileHelper.openOnlineWpsWithUrl(ChatFileActivity.this, mCurrentMsg,
                                    false, "online-file",
                                    result.getData());
                        } else {
                            showTips(3, getString(R.string.mc_file_center_create_online_fail));
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Error code 100009 gets its own failure text; any other error shows the
                        // generic text and is logged.
                        if (e instanceof McHttpException && ((McHttpException) e).getErrorCode() == 100009) {
                            showTips(3, getString(R.string.mc_file_center_create_online_fail2));
                        } else {
                            showTips(3, getString(R.string.mc_file_center_create_online_fail));
                            MLog.e(e);
                        }
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                    }
                });
    }

    @Override
    public void onStart() {
        // Each lifecycle override brackets the superclass call with instrumentation begin and end
        // calls and adds no other behavior.
        NBSApplicationStateMonitor.getInstance().activityStarted(ChatFileActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ChatFileActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ChatFileActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ChatFileActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches call onOptionsItemSelectedExit before returning, so enter and exit stay
        // paired.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        boolean result;
        // The More action opens the action sheet and consumes the event; other items go to the
        // superclass.
        if (item.getItemId() == com.branoro.wrap.R.id.action_more) {
            clickMore();
            result = true;
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return result;
        } else {
            result = super.onOptionsItemSelected(item);
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return result;
        }
    }
}
