/*
 * Debug screen whose click handlers exercise the IM client: converting, rekeying and checking the
 * local database password, bulk-inserting or bulk-sending test messages, toggling client debug
 * flags, sending extension messages and uploading the user database file. Several handlers open an
 * AlertDialog to collect input and act only when its positive button is pressed. Bulk jobs run
 * through RxJava chains on Schedulers.io() or AppUtil.appPool(), while the password and
 * group-search actions run directly inside the dialog click callback on the UI thread. Two timing
 * fields are written when a job starts and read when it ends to log elapsed milliseconds. The file
 * picker started by exFile reports back through onActivityResult under request code 1.
 */
package com.drarezo.dev.uikit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.gson.Gson;
import com.drarezo.dev.DeveloperBean;
import com.drarezo.dev.uikit.model.ExFileInfo;
import com.drarezo.dev.uikit.model.ExMsg1Info;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.ExMessageListener;
import com.drarezo.im.api.manager.AndroidManager;
import com.drarezo.im.api.manager.ChatManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.MmkvManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.Md5Util;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ChatBean;
import com.branoro.bean.MessageBuilder;
import com.branoro.commonui.CommonApplication;
import com.branoro.filepicker.activity.FilePickerActivity;
import com.branoro.utils.AppUtil;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@NBSInstrumented
public class IMDemoActivity extends McBaseActivity {

    /**
     * Label for the debug-log toggle; onCreate and logEnable both write its text from
     * MIMClient.isDebug().
     */
    public Button mLogBtn;
    /**
     * Label for the login command toggle; its text reads NO when loginCode is 1 and YES for any
     * other value.
     */
    public Button mFailedBtn;
    /**
     * Label for the heartbeat command toggle; its text reads Yes only when heartBeatCode is 3.
     */
    public Button mHeartBtn;
    public Button mAtMeBtn;

    /**
     * Start time of the bulk insert. It is written on the io thread inside the callable and read
     * after the inserts to log the elapsed milliseconds. A second run started before the first
     * ends overwrites it.
     */
    public long insert1wTime;
    /**
     * Start time of a rekey. It is captured on the UI thread when the dialog's OK is pressed and
     * read on the io thread after rekey returns, so the logged cost also includes the scheduling
     * delay.
     */
    public long rekeyTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the measured span covers the whole creation;
        // activityCreateEndIns at the end closes it.
        NBSTraceEngine.startTracing(IMDemoActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_demo);
        mLogBtn = (Button) findViewById(R.id.log_enable_btn);
        mFailedBtn = (Button) findViewById(R.id.log_failed_btn);
        mHeartBtn = (Button) findViewById(R.id.heart_log_btn);
        // The three labels are built with the same expressions the toggle handlers use, so they
        // show the client's current state when the screen opens.
        mLogBtn.setText(String.format("IM Log is enable: %s", "" + MIMClient.isDebug()));
        mFailedBtn.setText(String.format("IM Login Failed: %s", MIMClient.getCommand().loginCode == 1 ? "NO" : "YES"));
        mHeartBtn.setText(String.format("HeartBeat log open: %s", MIMClient.getCommand().heartBeatCode == 3 ? "Yes" : "NO"));
        setToolbarTitle("IM Demo");
        // 扩展消息返回时弹窗显示
        MIMClient.registerListener(getLifecycle(), (ExMessageListener) result -> Flowable.just(result)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> new AlertDialog.Builder(getActivity())
                        .setTitle("扩展消息成功返回")
                        .setMessage(message)
                        .setPositiveButton("确认", null)
                        .show()));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void decryptToPlaintextDb(View view) {
        // The inflated layout supplies a single text field. This handler and encryptPlaintextDb,
        // searchTeams and authkey reuse the same layout.
        final View authkeyView = LayoutInflater.from(getContext()).inflate(R.layout.view_im_authkey, null);
        final AppCompatEditText authkeyEditText = authkeyView.findViewById(R.id.authkey);
        new AlertDialog.Builder(this)
                .setTitle("请输入转化为plainttext数据库密码")
                .setView(authkeyView)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    try {
                        // Runs synchronously on the UI thread inside the click callback. A failure
                        // is only logged, so the user gets no on-screen result either way.
                        SettingManager.get().decryptToPlaintextDb(authkeyEditText.getText().toString());
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    public void encryptPlaintextDb(View view) {
        // Mirror of decryptToPlaintextDb: same layout and flow, but it calls encryptPlaintextDb
        // with the entered password.
        final View authkeyView = LayoutInflater.from(getContext()).inflate(R.layout.view_im_authkey, null);
        final AppCompatEditText authkeyEditText = authkeyView.findViewById(R.id.authkey);
        new AlertDialog.Builder(this)
                .setTitle("请输入转化成加密数据库密码")
                .setView(authkeyView)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    try {
                        // As with decryption, this runs on the UI thread and any exception is only
                        // written to the log.
                        SettingManager.get().encryptPlaintextDb(authkeyEditText.getText().toString());
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    public void resetTempDb(View view) {
        // Both names are derived from the current employee id, for example "im_42.db" and
        // "temp_im_42.db" in the same databases directory.
        File curFile = MIMClient.getContext().getDatabasePath(String.format("im_%s.db", MIMClient.getEmpId()));
        File tempFile = new File(curFile.getParent(), "temp_" + String.format("im_%s.db", MIMClient.getEmpId()));
        // Nothing changes unless a temp copy exists. Otherwise the current database file is
        // deleted and the temp file is renamed into its place.
        if (!tempFile.exists()) {
            return;
        }
        curFile.delete();
        tempFile.renameTo(curFile);
    }

    public void rekey(View view) {
        // Two fields, old and new key, are read only when OK is pressed. setCancelable(false)
        // means only the buttons can close the dialog.
        final View rekeyView = LayoutInflater.from(getContext()).inflate(R.layout.view_im_rekey, null);
        final AppCompatEditText oldKeyEditText = rekeyView.findViewById(R.id.oldKey);
        final AppCompatEditText newKeyEditText = rekeyView.findViewById(R.id.newKey);
        new AlertDialog.Builder(this)
                .setTitle("请输入新旧密码")
                .setView(rekeyView)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    // The assignment is evaluated eagerly when just() is called, so rekeyTime is
                    // set on the UI thread before the work moves to Schedulers.io().
                    Observable.just(rekeyTime = System.currentTimeMillis())
                            .subscribeOn(Schedulers.io())
                            .doOnNext(o -> {
                                try {
                                    // Both keys are read from the EditTexts on the io thread.
                                    // Exceptions are caught here, so the stream never receives an
                                    // error.
                                    SettingManager.get().rekey(oldKeyEditText.getText().toString(), newKeyEditText.getText().toString());
                                    MLog.d("rekey cost time: " + (System.currentTimeMillis() - rekeyTime));
                                } catch (Exception e) {
                                    MLog.e(e);
                                }
                            })
                            .subscribe();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    public void insert1w(View view) {
        // The callable builds the list of ints 0..99999 on the io thread and records the start
        // time first, so list building is counted in the logged cost.
        Observable.fromCallable(() -> {
            insert1wTime = System.currentTimeMillis();
            List<Integer> list = new ArrayList<>(100000);
            for (int i = 0; i < 100000; i++) {
                list.add(i);
            }
            return list;
        }).subscribeOn(Schedulers.io())
                .doOnNext(list1 -> {
                    try {
                        // Each int becomes one message whose body is that number, and each message
                        // is saved with its own createOrUpdate call, giving 100000 separate
                        // writes. A failure stops the loop at that point and is only logged.
                        for (int i : list1) {
                            IMMessage message = MessageBuilder.builder()
                                    .sid("sample_sender")
                                    .uid("sample_receiver")
                                    .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                                    .body(String.valueOf(i))
                                    .atIds("")
                                    .atAppkeys("")
                                    .toAppkey(MIMClient.getAppKey())
                                    .build();
                            MessageManager.get().createOrUpdate(message);
                        }
                        MLog.d("insert1w cost time: " + (System.currentTimeMillis() - insert1wTime));
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                })
                .subscribe();
    }

    public void searchTeams(View view) {
        final View searthView = LayoutInflater.from(getContext()).inflate(R.layout.view_im_authkey, null);
        final AppCompatEditText authkeyEditText = searthView.findViewById(R.id.authkey);
        // Reuses the password layout as a plain text box by replacing its hint.
        authkeyEditText.setHint("输入群名称");
        new AlertDialog.Builder(this)
                .setView(searthView)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    // No subscribeOn is applied, so the search runs synchronously on the UI
                    // thread. An empty name is filtered out and nothing happens; otherwise the
                    // search asks for page 1 with up to 100 results.
                    Observable.just(authkeyEditText.getText().toString())
                            .filter(value -> !TextUtils.isEmpty(value))
                            .map(name -> GroupManager.get().search(name, 1, 100))
                            .subscribe(list -> {
                                // A null result is skipped silently; a non-null list is logged as
                                // JSON.
                                if (list != null) {
                                    MLog.d(NBSGsonInstrumentation.toJson(new Gson(), list));
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A search failure is both logged and shown in a dialog with
                                    // the exception message.
                                    MLog.e(throwable);
                                    new AlertDialog.Builder(IMDemoActivity.this)
                                            .setMessage(throwable.getMessage())
                                            .setNegativeButton(android.R.string.cancel, null)
                                            .create().show();

                                }
                            });
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    public void authkey(View view) {
        final View authkeyView = LayoutInflater.from(getContext()).inflate(R.layout.view_im_authkey, null);
        final AppCompatEditText authkeyEditText = authkeyView.findViewById(R.id.authkey);
        new AlertDialog.Builder(this)
                .setView(authkeyView)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    // The key is read once for the toasts; authDbKey gets a fresh read of the same
                    // field.
                    String authKey = authkeyEditText.getText().toString();
                    try {
                        // Correctness is judged only by whether authDbKey throws: returning
                        // normally shows the "correct" toast, and any exception shows the "wrong"
                        // toast. Both toasts echo the entered key.
                        SettingManager.get().authDbKey(authkeyEditText.getText().toString());
                        ToastUtils.showShort(getContext(), "数据库密码正确：" + authKey);
                    } catch (Exception e) {
                        MLog.e(e);
                        ToastUtils.showShort(getContext(), "数据库密码错误：" + authKey);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    public void logEnable(View view) {
        // Flips the debug flag and then refreshes the label from the client, so the label always
        // shows the value the client reports.
        MIMClient.setIsDebug(MIMClient.isDebug() ? false : true);
        mLogBtn.setText(String.format("IM Log is enable: %s", "" + MIMClient.isDebug()));
    }

    public void loginFailed(View view) {
        // Alternates between command values: loginCode 1 leads to setCommand(2), and anything else
        // leads to setCommand(1). The label is then reread from getCommand().
        MIMClient.setCommand(MIMClient.getCommand().loginCode == 1 ? 2 : 1);
        mFailedBtn.setText(String.format("IM Login Failed: %s", MIMClient.getCommand().loginCode == 1 ? "NO" : "YES"));
    }

    public void logHeart(View view) {
        // Same alternation for the heartbeat: heartBeatCode 3 leads to setCommand(4), and anything
        // else leads to setCommand(3).
        MIMClient.setCommand(MIMClient.getCommand().heartBeatCode == 3 ? 4 : 3);
        mHeartBtn.setText(String.format("HeartBeat log open: %s", MIMClient.getCommand().heartBeatCode == 3 ? "Yes" : "NO"));
    }

    public void atMe(View view) {
    }

    public void sendMessageList(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("输入发送参数");
        // The dialog body is built in code: a vertical layout with 15dp side and 20dp top/bottom
        // padding, holding the uid and count fields.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(SizeUtils.dp2px(this, 15), SizeUtils.dp2px(this, 20), SizeUtils.dp2px(this, 15), SizeUtils.dp2px(this, 20));
        AppCompatEditText idEditText = new AppCompatEditText(this);
        idEditText.setHint("接收人uid");
        idEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Both fields are prefilled from MMKV with the last values used, defaulting to an empty
        // uid and a count of "0".
        idEditText.setText(MmkvManager.Companion.get().mmkv().getString("sendUid", ""));
        linearLayout.addView(idEditText);
        AppCompatEditText numberEditText = new AppCompatEditText(this);
        numberEditText.setHint("消息条数");
        numberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberEditText.setText(MmkvManager.Companion.get().mmkv().getString("sendNumber", "0"));
        linearLayout.addView(numberEditText);
        alertDialog.setView(linearLayout);
        alertDialog.setNegativeButton("取消", null);
        alertDialog.setPositiveButton("开始", (dialogInterface, i) -> {
            Observable.just(true)
                    .doOnNext(value -> {
                        String uid = idEditText.getText().toString().trim();
                        // Parsing happens on the pool thread. An empty or non-numeric count makes
                        // Integer.valueOf throw before anything is saved or sent.
                        int number = Integer.valueOf(numberEditText.getText().toString());
                        // The inputs are persisted before sending, so the next dialog opens with
                        // them even if sending fails partway.
                        MmkvManager.Companion.get().mmkv().putString("sendUid", uid);
                        MmkvManager.Companion.get().mmkv().putString("sendNumber", String.valueOf(number));
                        sendMessageList(uid, number);
                    })
                    .subscribeOn(AppUtil.appPool())
                    .compose(bindToLifecycle())
                    .subscribe();
        });
        alertDialog.create().show();
    }

    public void sendGroupMessageList(View view) {
        // The loading dialog opened here is dismissed in doFinally, which runs on completion, on
        // error or on disposal through bindToLifecycle.
        showLoading(false);
        // Loads the locally cached teams and sends one message to each. Its body and push text
        // both name the team, for example "测试内容:Dev".
        Observable.fromCallable(() -> GroupManager.get().getTeams(DataFetchType.LOCAL))
                .flatMapIterable(teams -> teams)
                .doOnNext(iMSession -> {
                    String contet = "测试内容:" + iMSession.getName();
                    IMMessage message = MessageBuilder.builder()
                            .sid(iMSession.getTeam_id())
                            .atIds("")
                            .body(contet)
                            .push(contet)
                            .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                            .toAppkey(MucSdk.appKey())
                            .uid(MucSdk.uid())
                            .build();
                    // Marked visible before sending; the per-session variant below does the same.
                    message.setVisible(1);
                    ChatManager.get().sendMsg(message);
                })
                .compose(bindToLifecycle())
                .doFinally(() -> {
                    hideTipsDialog();
                    ToastUtils.showShort(getContext(), "发送完毕");
                })
                .subscribeOn(AppUtil.appPool())
                .subscribe();
    }

    public void sendGroupAndContactMessageList(View view) {
        showLoading(false);
        // Sends one message to every stored session. Each session sid is passed through
        // getOriginalSid to get the sid used for sending.
        Observable.fromCallable(() -> SessionManager.get().queryAll())
                .flatMap(Observable::fromIterable)
                .doOnNext(imSession -> {
                    // Picks a whole number from 1 to 10. For example, Math.random() = 0.95 gives 1
                    // + 9.5 = 10.5, which truncates to 10, while 0.0 gives 1.
                    String contet = "测试内容:" + (int) (1 + Math.random() * (10 - 1 + 1));
                    IMMessage message = MessageBuilder.builder()
                            .sid(SidManager.get().getOriginalSid(imSession.getSid()))
                            .atIds("")
                            .body(contet)
                            .push(contet)
                            .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                            .toAppkey(MucSdk.appKey())
                            .uid(MucSdk.uid())
                            .build();
                    message.setVisible(1);
                    ChatManager.get().sendMsg(message);
                })
                .compose(bindToLifecycle())
                .doFinally(() -> {
                    hideTipsDialog();
                    ToastUtils.showShort(getContext(), "发送完毕");
                })
                .subscribeOn(AppUtil.appPool())
                .subscribe();
    }

    public void testInsertMessage(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("测试插入消息");
        alertDialog.setMessage("点击开始进行消息插入，有500，1000，2000，3000，5000，10000用例");
        alertDialog.setNegativeButton("取消", null);
        // The six batch sizes run one after another on one pool thread. If a batch throws, the
        // later sizes are not attempted.
        alertDialog.setPositiveButton("开始", (dialogInterface, i) -> {
            Observable.just(true)
                    .doOnNext(value -> {
                        insertMessageList(500);
                        insertMessageList(1000);
                        insertMessageList(2000);
                        insertMessageList(3000);
                        insertMessageList(5000);
                        insertMessageList(10000);
                    })
                    .subscribeOn(AppUtil.appPool())
                    .compose(bindToLifecycle())
                    .subscribe();
        });
        alertDialog.create().show();
    }

    /**
     * Builds number messages in memory and writes them with a single list createOrUpdate call. The
     * logged time covers both building and writing.
     */
    private void insertMessageList(int number) throws SQLException {
        long time = System.currentTimeMillis();
        String testContet = "测试内容123456789";
        List<IMMessage> messageList = new ArrayList<>(number);
        for (int i = 0; i < number; i++) {
            // Each body is unique per index: the MD5 of the fixed text plus i, followed by the
            // value from r123(). That string is then doubled for the body and the push text.
            String uuid = Md5Util.getMd5(testContet + i);
            String aud = AndroidManager.get().r123();
            uuid += aud;
            IMMessage message = MessageBuilder.builder()
                    .sid("20181206123456789")
                    .atIds("")
                    .atAppkeys(MucSdk.appKey())
                    .body(uuid + uuid)
                    .push(uuid + uuid)
                    .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                    .toAppkey(MucSdk.appKey())
                    .uid(MucSdk.uid())
                    .build();
            messageList.add(message);
        }
        MessageManager.get().createOrUpdate(messageList);
        MLog.d("Insert message list 插入条数：" + number + " 耗时：" + (System.currentTimeMillis() - time));
    }

    private void sendMessageList(String uid, int number) {
        // Each message gets its own Observable scheduled on the app pool, so the sends are not
        // chained one after another. A number of 0 sends nothing.
        for (int i = 0; i < number; i++) {
            // i is copied into a final local because the lambda can only capture effectively final
            // variables.
            final int x = i;
            Observable.just(i)
                    .doOnNext(value -> {
                        String contet = "测试内容:" + String.valueOf(x);
                        IMMessage message = MessageBuilder.builder()
                                .sid(SidManager.get().getChatSid(uid, MucSdk.uid()))
                                .atIds("")
                                .body(contet)
                                .push(contet)
                                .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                                .toAppkey(MucSdk.appKey())
                                .uid(uid)
                                .build();
                        ChatManager.get().sendMsg(message);
                    })
                    .compose(bindToLifecycle())
                    .subscribeOn(AppUtil.appPool())
                    .subscribe();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 扩展消息
     */
    public void exOther(View view) {
        // Builds a BaseInfo with the fixed sid "sid", cid "cid" and data carrying a four-entry
        // list, then hands it to ChatBean to send.
        BaseInfo<ExMsg1Info> info = new BaseInfo<>();
        ExMsg1Info data = new ExMsg1Info();
        List<String> list = new ArrayList<String>();
        list.add("J");
        list.add("K");
        list.add("H");
        list.add("I");
        data.setExField3(list);
        info.setSid("sid");
        info.setCid("cid");
        info.setData(data);
        ChatBean.getInstance().chatExOther(info);
    }

    public void uploadDbLog(View view) {
        // OkHttp calls onResponse whenever any HTTP response arrives, whatever its status code, so
        // "success!" means only that the server replied. Closing the response releases its
        // connection.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showShort(IMDemoActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                ToastUtils.showShort(IMDemoActivity.this, "success!");
            }
        };
        // The callback is the seed value only to start the stream; map discards it and emits the
        // upload URL, and doOnNext then runs on the io thread.
        Observable.just(callback)
                .subscribeOn(Schedulers.io())
                .map(callback1 -> "http://dev.example/packService/log/uploadLog")
                .doOnNext(url -> {
                    String dbName = MIMClient.getUserDatabaseName();
                    // The file uploaded is the current user's IM database, looked up by the name
                    // the client reports.
                    File file = CommonApplication.getApp().getDatabasePath(dbName);
                    OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                    // Multipart form with three parts: the database file under "uploadfile", the
                    // developer log tag, and logType "im".
                    RequestBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("uploadfile", file.getName(), requestFile)
                            .addFormDataPart("tag", DeveloperBean.logTag())
                            .addFormDataPart("logType", "im")
                            .build();
                    okhttp3.Request request = new Request.Builder()
                            .post(requestBody)
                            .url(url)
                            .build();
                    // enqueue returns at once and the request runs on OkHttp's own threads, so the
                    // Rx chain finishes before the upload does.
                    okHttpClient.newCall(request).enqueue(callback);
                })
                .subscribe();
    }

    /**
     * 扩展消息
     */
    public void exCommon(View view) {
        ChatBean.getInstance().chatExCommon(view.getContext());
    }

    /**
     * 扩展消息
     */
    public void exFile(View view) {
        // 启动文件选择器
        startActivityForResult(new Intent(getActivity(), FilePickerActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the picker started in exFile. A cancelled pick or a null Intent
        // is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            List<String> filePaths = data.getStringArrayListExtra("data");
            // 选择了文件
            for (String path : filePaths) {
                // Empty paths are skipped. For each remaining file its name, path and byte length
                // go into an ExFileInfo, which is sent as JSON together with the path.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    String actid = "%taskid_pattern%";
                    String text = "test1";
                    ExFileInfo exFileInfo = new ExFileInfo();
                    exFileInfo.setFileName(file.getName());
                    exFileInfo.setFilePath(file.getPath());
                    exFileInfo.setFileSize(file.length());
                    exFileInfo.setTextField(text);
                    exFileInfo.setTaskId(actid);
                    ChatBean.getInstance().chatExFile(path, NBSGsonInstrumentation.toJson(new Gson(), exFileInfo));
                }
            }

        }
        // super is called for every result, handled here or not, so the base activity still sees
        // it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        // Each lifecycle override wraps its super call in the NBS hooks, reporting before super
        // and, where an end hook exists, after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(IMDemoActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(IMDemoActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(IMDemoActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(IMDemoActivity.class.getName());
        super.onStop();
    }
}
