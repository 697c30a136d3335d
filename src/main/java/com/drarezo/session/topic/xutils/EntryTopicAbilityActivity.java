/*
 * Hosts the topic page on a StageActivity and connects it to chat services through bridge plugins
 * built on the activity's bridge manager. start packs ids, the triggering message and
 * chat-environment flags into a nested "bundle" extra. onCreate unpacks that into fields, builds
 * the ChatTopicMsgBridge and registers a message listener with lifecycleRegistry. The listener
 * forwards replies that belong to this topic to the bridge as Gson JSON. Public methods launch the
 * file picker, camera, gallery or member chooser under request codes 1, 11, 10 and 13, and
 * onActivityResult routes each result back to ChatBean or the bridge.
 */
package com.drarezo.session.topic.xutils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.gson.Gson;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TopicInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.TopicAnalysisUtil;
import com.drarezo.log.MLog;
import com.drarezo.matisse.Matisse;
import com.drarezo.matisse.MimeType;
import com.drarezo.me.activity.mycard.xutils.MyCardBridge;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.ChatEnv;
import com.drarezo.session.topic.TopicHelper;
import com.drarezo.session.utils.ChatTopicHelper;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.FileProvider7;
import com.branoro.bean.ChatBean;
import com.branoro.bean.ErrorTipBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.common.sdk.util.URL;
import com.branoro.filepicker.activity.FilePickerActivity;
import com.branoro.utils.AppUtil;
import com.branoro.utils.ToastUtils;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.im.convert.GroupFileHelper2;
import app.im.database.ImDatabase;
import media.capture.CaptureStrategy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import ohos.stage.ability.adapter.StageActivity;

import org.json.JSONObject;

@NBSInstrumented
public class EntryTopicAbilityActivity extends StageActivity implements LifecycleOwner {
    /**
     * Each lifecycle callback below sets this registry's state by hand, and onCreate hands it to
     * MIMClient.registerListener.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * These keys are shared by start and onCreate. The extra keys findInChat, chatName,
     * isGroupChat and toUid are written as literals and are not read in this class.
     */
    public static final String EXTRA_SID = "extra_sid";
    public static final String EXTRA_TOPIC_ID = "extra_topic_id";
    public static final String MESSAGE = "message";
    public static final String EXTRA_TO_NAME = "extra_to_name";
    /**
     * The camera, gallery and member chooser use the literal codes 11, 10 and 13, so any new code
     * must avoid all four.
     */
    public static final int REQUEST_CODE_FILE_CENTER = 1;
    public NBSTraceUnit _nbs_trace;
    public String sid;
    public String topicId;
    public String toName;
    public IMMessage message;
    public ChatTopicMsgBridge chatTopicMsgUtil;
    /**
     * showCamera sets this path before the camera opens, and case 11 reads it back, because that
     * result is handled without reading the returned Intent.
     */
    public String filePathCamera;
    /**
     * Each toSelectMember call replaces this, and onDestroy disposes whichever is current.
     */
    public Disposable disposable;
    /**
     * onCreate creates this only after the bundle check passes. onDestroy clears all its
     * callbacks, which also stops any uploads still queued by executeLoopWithDelay.
     */
    public Handler handler;

    /**
     * Adds the message, ids and chat-environment values to the caller's bundle, then nests that
     * bundle under "bundle". Both bundle and chatEnv must be non-null. A non-Activity context
     * needs FLAG_ACTIVITY_NEW_TASK, because Android refuses such starts without a task.
     */
    public static void start(Context context, String sid, String topicId, String toName, IMMessage message, ChatEnv chatEnv, Bundle bundle) {
        Intent intent = new Intent(context, EntryTopicAbilityActivity.class);
        bundle.putSerializable(MESSAGE, message);
        bundle.putString(EXTRA_SID, sid);
        bundle.putString(EXTRA_TOPIC_ID, topicId);
        bundle.putString(EXTRA_TO_NAME, toName);
        bundle.putBoolean("findInChat", chatEnv.enableFindInChat());
        bundle.putString("chatName", chatEnv.getName());
        bundle.putBoolean("isGroupChat", chatEnv.isGroupChat());
        bundle.putString("toUid", chatEnv.getUid());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Uploads the picked files one at a time, one second apart, on the main handler. For three
     * paths the runnable uploads at 0, 1 and 2 seconds, then runs once more at 3 seconds. There
     * index 3 equals the size, so it stops without reposting. Empty paths are skipped but still
     * use a one-second slot.
     */
    private void executeLoopWithDelay(final Context context, final List<String> files) {
        // 使用数组来保存索引，因为匿名内部类要求捕获的变量是有效的final变量
        final int[] currentIndex = {0};
        Runnable loopRunnable = new Runnable() {
            @Override
            public void run() {
                if (currentIndex[0] < files.size()) {
                    // 处理当前元素
                    String item = files.get(currentIndex[0]);
                    if (!TextUtils.isEmpty(item)) {
                        // Each upload carries this page's sid and topicId, the current uid and the
                        // cross-domain app key looked up for the sid.
                        ChatBean.getInstance().topicFile(context, sid, MucSdk.uid(), item, SidManager.get().getCrossDomainAppkey(sid), topicId);
                    }
                    currentIndex[0]++; // 移动到下一个索引
                    // 延迟1秒后再次执行
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // 开始循环
        handler.post(loopRunnable);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_FILE_CENTER:
                if (resultCode == RESULT_OK && data != null) {
                    List<String> list = data.getStringArrayListExtra("data");
                    /*
                     * 选择的文件的路径
                     * 每个元素  都是 选择 的  每一个文件的 路径
                     * 元素个数 为 选择文件的个数
                     */
                    if (list != null) {
                        executeLoopWithDelay(this, list);
                    }
                }
                break;
            case 11:
                // The photo path comes from filePathCamera, not from data. An empty path means no
                // capture file was prepared, so nothing is sent.
                if (resultCode == RESULT_OK) {
                    if (!TextUtils.isEmpty(filePathCamera)) {
                        ChatBean.getInstance().chatCaptureImageWithTopic(this, filePathCamera, sid, sid, MucSdk.appKey(), topicId);
                    }
                }
                break;
            case 10:
                if (resultCode == RESULT_OK && data.hasExtra("extra_result_selection_path")) {
                    ArrayList<String> images = data.getStringArrayListExtra("extra_result_selection_path");
                    // Only the first path is sent, which matches maxSelectable(1) in
                    // showGalleryOnlyImage.
                    if (images != null && !images.isEmpty()) {
                        ChatBean.getInstance().chatCaptureImageWithTopic(this, images.get(0), sid, sid, MucSdk.appKey(), topicId);
                    }
                }
                break;
            case 13:
                if (resultCode == RESULT_OK && data.hasExtra("uidAppkeyMapJson")) {
                    String selectMembers = data.getStringExtra("uidAppkeyMapJson");
                    boolean isAtAll = data.getBooleanExtra("all", false);
                    // The bridge receives the chooser's member JSON unchanged, plus the
                    // all-members flag as the string "1" or "0".
                    chatTopicMsgUtil.selectGroupMembers(isAtAll?"1":"0", selectMembers);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle instanceState) {
        NBSTraceEngine.startTracing(EntryTopicAbilityActivity.class.getName());
        Log.e("HiHelloWorld", "EntryEntryAbilityActivity");
        // These plugins are built on getBridgeManager() before super.onCreate, and their local
        // references are not kept.
        KeyboardBridge keyboardBridge=new KeyboardBridge(this,"KeyboardUtil",getBridgeManager());
        MyCardBridge myCardBridge=new MyCardBridge(this,"UserInfoUtil",getBridgeManager());
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Without the nested bundle the activity still calls super.onCreate, which Android
        // requires. It then marks CREATED, finishes and shows an error toast, leaving handler and
        // the session fields null.
        if (bundle == null) {
            super.onCreate(instanceState);
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            finish();
            ToastUtils.showLong(this, "数据错误");
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        sid = bundle.getString(EXTRA_SID);
        topicId = bundle.getString(EXTRA_TOPIC_ID);
        toName = bundle.getString(EXTRA_TO_NAME);
        message = (IMMessage) bundle.getSerializable(MESSAGE);
        // Built before super.onCreate from this page's sid and topicId. Listener events and
        // activity results reach the page through it.
        chatTopicMsgUtil=new ChatTopicMsgBridge(this,"ChatTopicMsgUtil",getBridgeManager(),sid,topicId);
        setInstanceName("com.mobile.boe:entry:TopicAbility:");
        super.onCreate(instanceState);
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        MIMClient.registerListener(lifecycleRegistry, new MessageListener() {//消息监听，主要是监听其他人发送的回复
            @Override
            public void received(List<IMMessage> messages) {
                for (IMMessage message : messages) {
                    // Only the four group-topic reply subtypes count. A reply is forwarded only
                    // when the topic id parsed from it equals topicId, and Objects.equals
                    // tolerates a null topicId.
                    if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY
                            || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY
                            || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY
                            || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY
                    ) {//话题消息
                        String ttopicId = TopicAnalysisUtil.messageHandleTopic(message);
                        if (Objects.equals(topicId, ttopicId)) {
                            chatTopicMsgUtil.receiveGroupTopicReply(new Gson().toJson(message));
                        }
                    }
                }
            }

            @Override
            public void sendSuccess(IMMessage message) {
                // Replies this user sent are first synced to their own topic by mid, whatever that
                // topic is. Only replies for this page's topic are then forwarded.
                if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY) {//同步话题回复
                    List<String> topicMsgs = new ArrayList<>();
                    topicMsgs.add(message.getMid());
                    TopicAnalysisUtil.syncTopicReply(topicMsgs, TopicAnalysisUtil.messageHandleTopic(message));
                    String ttopicId = TopicAnalysisUtil.messageHandleTopic(message);
                    if (Objects.equals(topicId, ttopicId)) {
                        chatTopicMsgUtil.receiveGroupTopicReply(new Gson().toJson(message));
                    }
                } else if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY) {//删除话题回复
                    // Deletion notices are handled for any topic and are not forwarded to the
                    // page.
                    TopicAnalysisUtil.deleteTopicHandleMsg(message);
                }
            }
        });
        // When opened from a reply message, the page checks the topic's recallMsgIds. If the
        // reply's mid is absent, it shows the deleted-reply toast; otherwise it selects that
        // message after one second. Any exception is only printed, so the page still opens.
        if (TopicAnalysisUtil.isReplyTopicWithMessage(message)) {
            try {
                TopicInfo topicInfo = ImDatabase.get().topicDao().queryTopic(topicId);
                if (!topicInfo.getRecallMsgIds().contains(message.getMid())) {
                    Toast.makeText(this, R.string.p_topic_reply_delet, Toast.LENGTH_SHORT).show();
                } else {
                    //延迟，等待消息列表刷新后再定位消息
                    new Handler().postDelayed(() -> chatTopicMsgUtil.selectMsg(message.getMid()), 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        Log.d("--dev", "onDestroy: 话题");
        // Disposing the lookup keeps its success callback from opening the chooser after
        // destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // handler is null when onCreate exited early.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(EntryTopicAbilityActivity.class.getName());
        super.onResume();
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(EntryTopicAbilityActivity.class.getName());
        super.onStart();
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(EntryTopicAbilityActivity.class.getName());
        super.onStop();
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(EntryTopicAbilityActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * 打开文件
     */
    public void openChatFile(String IMMessage) {
        // Rebuilds the message from JSON with Gson. A nonzero timestamp_s then overrides its
        // timestamp; a missing or unreadable field is printed and Gson's value is kept. The
        // preview runs on the UI thread with the intent extras, which hold the nested bundle.
        Bundle mBundle=getIntent().getExtras();
        runOnUiThread(()->{
            IMMessage msg = new Gson().fromJson(IMMessage, IMMessage.class);
            try{
                JSONObject jsonObject=new JSONObject(IMMessage);
                long time=jsonObject.getLong("timestamp_s");
                if(time!=0){
                    msg.setTimestamp(time);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            ChatTopicHelper.previewFile(msg, this, mBundle);
        });

    }

    public void openChatOnlineFile(String onlineMessage) {
        GroupFileHelper2.openFileMessage(this, new Gson().fromJson(onlineMessage, IMMessage.class), true, "online-file");
    }

    //跳入文件中心
    public void routerFileCenterToFileMsgWithTopic() {

        /*创建Intent对象,并设置要跳转的界面*/
        Intent intent = new Intent(this, FilePickerActivity.class);
        // The picked paths return under REQUEST_CODE_FILE_CENTER.
        startActivityForResult(intent, REQUEST_CODE_FILE_CENTER);
    }

    /**
     * Once CAMERA is granted, this creates a tp_*.jpg temp file in the chat send folder and
     * records its path. The camera receives a FileProvider Uri as EXTRA_OUTPUT and reports back
     * under code 11. An IOException is logged and no camera opens.
     */
    public void showCamera() {
        BoePermissions boePermissions = new BoePermissions(this);
        boePermissions.requestEachCombined2(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    if (permission.granted) {
                        try {
                            File folder = new File(URL.CHAT_SEND_TEMP_FILE);
                            folder.mkdirs();
                            File file = File.createTempFile("tp_", ".jpg", folder);
                            filePathCamera = file.getPath();
                            Uri uri = FileProvider7.getUriForFile(this, file);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, 11);
                        } catch (IOException e) {
                            MLog.e(e);
                        }
                    } else {
                        com.drarezo.util.ToastUtils.showShort(this, "没有相机权限");
                    }
                });
    }

    /**
     * Once read permission is granted, Matisse opens limited to one image, with capture through
     * this package's fileProvider authority. The choice returns under code 10, and
     * showSingleMediaType is true when the user lacks small-video access.
     */
    public void showGalleryOnlyImage() {
        BoePermissions boePermissions = new BoePermissions(this);
        boePermissions.requestEachCombined2(Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    if (permission.granted) {
                        Set<MimeType> set = MimeType.ofImage();
                        Matisse.from(this).choose(set, false)
                                .countable(true)
                                .maxSelectable(1)
                                .thumbnailScale(0.85f)
                                .showSingleMediaType(!UserAppAccess.hasSmallVideoAccess())
                                .originalEnable(true)
                                .editEnable(BuildConfigHelper.fEditImage())
                                .restrictOrientation(1)
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(false, getPackageName() + ".fileProvider"))
                                .forResult(new ArrayList<>(), 10);
                    } else {
                        ToastUtils.showShort(this, "没有相册权限");
                    }

                });
    }

    // 切换订阅状态
    public void subscribeTopic() {
        // Reads the stored topic and requests the opposite of its subscribed flag, using message's
        // sid. The stream's result is unused, and exceptions raised while building the call are
        // only printed.
        try {
            TopicInfo oldTopicInfo = ImDatabase.get().topicDao().queryTopic(topicId);
            TopicHelper.getInstance().subscribeGroupTopic(message.getSId(), oldTopicInfo.getTopicId(), !oldTopicInfo.isSubscribed())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    public void toSelectMember() {
        // Fetches the team for sid with LOCAL_REMOTE on the chat pool. The TeamInfo is unused;
        // only a successful fetch opens the multi-select chooser under code 13. A failure shows a
        // toast built from the error code.
        disposable = Observable.fromCallable(() -> GroupManager.get().getTeam(sid, DataFetchType.LOCAL_REMOTE)).subscribeOn(AppUtil.chatPool()).observeOn(AndroidSchedulers.mainThread()).subscribe((TeamInfo info) -> {
            startActivityForResult(ChooseActivity.intent(this).forceMulti(true).actionType(11).sid(sid).hasGroupAssistant(true).get(), 13);
        }, new ImExceptionConsumer() {
            @Override
            public void onError(String errorCode, String err) {
                ToastUtils.showShort(getApplicationContext(), ErrorTipBean.getErrorMsg(getApplicationContext(), errorCode, err));
            }
        });
    }
}
