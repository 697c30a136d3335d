/*
 * Drives a hold-to-talk voice panel that records audio and runs speech recognition at the same
 * time, then lets the user clear the result, send the recognized text with the audio, or send only
 * the audio. A press enters through startRecognize, which checks the listener's permission and the
 * network, opens the recorder, then starts recognition. A release enters through finishRecognize,
 * which keeps the file only when duration has reached 1000 ms. The timer listener's onStop writes
 * duration, so that length check relies on onStop having run first. Recognized text builds up in
 * message, and each change, plus tab and layout visibility, is pushed to the host through
 * mOnChatVoiceListener, while three view states (default, pressed, finished) are switched by the
 * private status helpers.
 */
package com.drarezo.session.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.base.BaseFragment;
import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.session.utils.voice.OnVoiceRecognizeListener;
import com.drarezo.session.utils.voice.VoiceRecognizeUtils;
import com.drarezo.session.widget.AudioRecordStateView;
import com.drarezo.session.widget.VoiceRecognizeImage;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.commonui.widget.McActionSheet;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class ChatVoiceAddTextFragment extends BaseFragment {
    public static final String TAG = "ChatVoiceFragment";
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.btn_voice)
    public VoiceRecognizeImage btnVoice;
    @BindView(R.id.tv_current_language)
    public TextView tvLanguage;
    @BindView(R.id.tv_press)
    public TextView tvPress;
    @BindView(R.id.btn_send)
    public View btnSend;
    @BindView(R.id.btn_clear)
    public View btnClear;
    @BindView(R.id.btn_send_voice)
    public View btnSendVoice;
    /**
     * Index into language; onStartRecognize maps 0 to zh-CN and any other value to en-US.
     */
    public int index = 0;
    /**
     * message holds the final results joined so far; tempMessage holds the latest partial result.
     */
    public String message, tempMessage;
    public String voiceFile;
    /**
     * Recording length in milliseconds, written by the timer's onStop; 1000 or more counts as a
     * recording worth keeping.
     */
    public long duration;
    /**
     * Maximum recording time in seconds, handed to the timer and to AudioManager.ready, and turned
     * into 60000 ms when the timer runs out.
     */
    public final long MAX_TIME=60;

    public String[] language;
    public ChatVoiceFragment.OnChatVoiceListener mOnChatVoiceListener;
    /**
     * True while a finished recording waits for clear or send; set in finishRecognize and reset on
     * start, clear and both sends.
     */
    public boolean intercept = false;

    public boolean isIntercept() {
        return intercept;
    }

    public static ChatVoiceAddTextFragment newInstance() {
        ChatVoiceAddTextFragment fragment = new ChatVoiceAddTextFragment();
        return fragment;
    }

    public static ChatVoiceAddTextFragment newInstance(ChatVoiceFragment.OnChatVoiceListener listener) {
        return newInstance(0, listener);
    }

    /**
     * @param index 0 中文  1英文
     */
    public static ChatVoiceAddTextFragment newInstance(int index, ChatVoiceFragment.OnChatVoiceListener listener) {
        // Listener and index live only in fields; nothing is put in the arguments bundle.
        ChatVoiceAddTextFragment fragment = new ChatVoiceAddTextFragment();
        fragment.setListener(listener);
        fragment.setIndex(index);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Trace hooks wrap the super call so the create phase is timed around it.
        NBSTraceEngine.startTracingInFragment(ChatVoiceAddTextFragment.class.getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(ChatVoiceAddTextFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ChatVoiceAddTextFragment.class.getName(),
                "com.drarezo.session.chat.ChatVoiceAddTextFragment", container);
        View view = inflater.inflate(R.layout.fragment_chat_voice_add_text, container, false);
        // Binding has to happen here, before onViewCreated, because onViewCreated reads tvLanguage
        // and btnVoice straight away.
        ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(ChatVoiceAddTextFragment.class.getName(),
                "com.drarezo.session.chat.ChatVoiceAddTextFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field because setDefaultLanguage also reads it; language[index] throws if
        // index is outside the array.
        language = getResources().getStringArray(R.array.p_session_voice_language);
        tvLanguage.setText(language[index]);
        // Start in the default state, with clear and both send buttons hidden.
        setGroupSendVisibility(View.GONE);
        btnVoice.setOnAudioRecognizeListener(new VoiceRecognizeImage.OnAudioRecognizeListener() {
            // Cancel path: stop recognition and discard the recording, since stopRecord(true)
            // returns null, then put the host back on its default tab and layout.
            @Override
            public void cancelRecognize() {
                Log.i(TAG, "cancelRecognize");
                duration = 0;
                VoiceRecognizeUtils.getInstance().stopRecognize();
                voiceFile = stopRecord(true);
                //被中断，恢复成默认的状态
                setDefaultStatusView();
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onStopTimer();
                    //恢复输入默认的tab
                    mOnChatVoiceListener.setTabsStatus(0);
                    mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                    mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                    mOnChatVoiceListener.onClear();
                }

            }

            // On release, keeps the recording only when duration is at least 1000 ms. Example: a
            // 1500 ms hold stops without deleting, stores the path, sets intercept and shows the
            // send buttons; a 600 ms hold takes the same reset path as cancel.
            @Override
            public void finishRecognize() {
                Log.i(TAG, "finishRecognize");
                VoiceRecognizeUtils.getInstance().stopRecognize();
                if (duration >= 1000) {
                    voiceFile = stopRecord(false);
                    intercept = true;
                    setFinishStatusView();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.setTabsStatus(4);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.VISIBLE);
                    }

                } else {
                    //时长过短，删除文件，回到初始化状态
                    voiceFile = stopRecord(true);
                    //被中断，恢复成默认的状态
                    setDefaultStatusView();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.onStopTimer();
                        //恢复输入默认的tab
                        mOnChatVoiceListener.setTabsStatus(0);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onClear();
                    }
                }
            }


            // Runs on press, and any false return leaves nothing recording. The recorder opens
            // before recognition; if recognition fails to start, the recorder is stopped and its
            // file deleted.
            @Override
            public boolean startRecognize() {
                Log.i(TAG, "startRecognize");
                message = "";
                tempMessage = "";
                voiceFile = null;
                intercept = false;

                // A null listener also fails here, which is why the later calls on
                // mOnChatVoiceListener in this method need no null check.
                if (mOnChatVoiceListener == null || !mOnChatVoiceListener.checkPermission()) {
                    return false;
                }
                if (!NetworkUtils.isConnected(getContext())) {
                    ToastUtils.showShort(getContext(), com.branoro.wrap.R.string.tips_network_fail);
                    return false;
                }

                boolean isOpenSuccess = startRecord();
                if (!isOpenSuccess) {
                    return false;
                }
                boolean isRecognizeSuccess = onStartRecognize();
                if (!isRecognizeSuccess) {
                    //识别初始化失败  关闭录音设备
                    stopRecord(true);
                    return false;
                }
                setPressStatusView(true);
                mOnChatVoiceListener.setTabsStatus(4);
                mOnChatVoiceListener.onShowButtonLayoutVisibility(View.GONE);
                mOnChatVoiceListener.onShowLineLayoutVisibility(View.VISIBLE);

                return true;
            }

            // A move never cancels, because this always returns false and onMove does nothing.
            @Override
            public boolean isCancel(float x) {
                return false;
            }

            @Override
            public void onMove( float x) {

            }
        });

        // The press timer is limited to MAX_TIME seconds; isFinish records that the limit, not a
        // release, ended it.
        btnVoice.setOnTimerFinishListener(MAX_TIME, new VoiceRecognizeImage.OnTimerListener() {
            private long startTs = 0;
            private boolean isFinish = false;

            @Override
            public void onFinish() {
                //说话时间已到
                isFinish = true;
                // Ends the press from the timer side, the same call onFinishRecognize makes.
                btnVoice.finish();
            }

            @Override
            public void onStart(long position) {
                startTs = System.currentTimeMillis();
                duration=0;
                isFinish=false;
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onStartTimer(0);
                }
            }

            @Override
            public void onStop() {
                // A timed-out recording counts as exactly 60000 ms. Otherwise it is the wall time
                // since onStart, e.g. a release 800 ms after the press gives 800, which is under
                // the keep threshold.
                duration = isFinish ? MAX_TIME * 1000 : System.currentTimeMillis() - startTs;
                //如果录音过短，自动关闭动画，达到时长自动关闭动画，视为正常的语音记录
                if (duration>=1000) {
                    // Long recordings hide the record-state overlay; short ones show it with mode
                    // 2 instead.
                    AudioRecordStateView.hide(getActivity());
                }else {
                    AudioRecordStateView.show(getActivity(), 2);
                }
            }

            @Override
            public void onTime(long time, long second) {
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onTimer(time);
                }
                // The countdown starts once second - time is 10 or less; with second 60 that is
                // from time 50 on.
                if ((second-time)<=10){
                    //快到了，开始显示倒计时
                    AudioRecordStateView.showCountDown(getActivity(),time,second);
                }
            }
        });


        // Clear deletes the recorded file and resets to the default state. throttleFirst drops
        // clicks that come within 500 ms of the last accepted one.
        RxView.clicks(btnClear).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(someone -> {
                    Log.i(TAG, "btnClear ");
                    try {
                        // A failed delete is ignored, and the finally block still resets voiceFile
                        // and duration.
                        AudioManager.get().deleteOldFile();
                    } catch (Exception e) {
                        // 删除失败时忽略
                    } finally {
                        voiceFile = null;
                        duration = 0;
                    }
                    setDefaultStatusView();
                    intercept = false;
                    // The recognizer is released on clear and on both sends, while cancel and
                    // finishRecognize only stop it.
                    VoiceRecognizeUtils.getInstance().release();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.onStopTimer();
                        //恢复输入默认的tab
                        mOnChatVoiceListener.setTabsStatus(0);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onClear();
                    }
                });

        // Send text passes message, which holds the final results plus any text from setMessage or
        // onClickSend, together with voiceFile and duration; none of them is cleared here.
        RxView.clicks(btnSend).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(someone -> {
                    Log.i(TAG, "btnSend ");

                    setDefaultStatusView();
                    intercept = false;
                    VoiceRecognizeUtils.getInstance().release();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.onStopTimer();
                        //恢复输入默认的tab
                        mOnChatVoiceListener.setTabsStatus(0);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onSend(message, voiceFile, duration);
                    }

                });

        // Send voice passes only the file and duration, leaving out recognized text.
        RxView.clicks(btnSendVoice).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(someone -> {
                    Log.i(TAG, "btnSendVoice ");
                    setDefaultStatusView();
                    intercept = false;
                    VoiceRecognizeUtils.getInstance().release();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.onStopTimer();
                        //恢复输入默认的tab
                        mOnChatVoiceListener.setTabsStatus(0);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onSend(voiceFile, duration);
                    }
                });

        RxView.clicks(tvLanguage).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(someone -> {
                    // The current index marks the selected row in the sheet.
                    McActionSheet.ListAdapter<String> adapter = new VoiceLanguageAdapter(language, index);
                    adapter.setOnItemClickListener(new McActionSheet.OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(McActionSheet actionSheet, McActionSheet.ItemHolder holder, String data) {
                            tvLanguage.setText(data);
                            // The adapter position becomes the new index; it applies from the next
                            // onStartRecognize, not to a recognition already running.
                            index = holder.getAdapterPosition();
                            Log.i(TAG, "" + holder.getAdapterPosition());
                            if (null != mOnChatVoiceListener) {
                                mOnChatVoiceListener.onLanguageSelect(index,data);
                            }
                        }
                    });
                    McActionSheet sheet = new McActionSheet.Builder().setAdapter(adapter)
                            .setCancelTextColor(ContextCompat.getColor(requireContext(), R.color.p_session_chat_audio_change_language_cancel_text)).build();
                    sheet.show(getFragmentManager());
                });


    }

    /**
     * Sets the locale from index, then starts recognition with partial (onRecognizing) and final
     * (onResult) callbacks; returns whether the start succeeded.
     */
    private boolean onStartRecognize() {
        VoiceRecognizeUtils.getInstance().setLanguage(index == 0 ? "zh-CN" : "en-US");
        boolean startSuccess = VoiceRecognizeUtils.getInstance().startRecognize(false, new OnVoiceRecognizeListener() {
            @Override
            public void onRecognizing(final int code, final String txt) {
                Log.i(TAG, "onStartRecognize onRecognizing " + code+txt);
                // Only code 0 is handled; other codes are only logged.
                if (code == 0) {
                    if (null != mOnChatVoiceListener) {
                        if (null != btnVoice) {
                            // Posted to btnVoice so the field update and host callback run on the
                            // main thread.
                            btnVoice.post(new Runnable() {
                                @Override
                                public void run() {
                                    tempMessage = txt;
                                    // Partial text is shown after the confirmed text but not
                                    // stored into message, so the next partial replaces it.
                                    // Example: message "hello " and partial "wor" shows "hello
                                    // wor".
                                    mOnChatVoiceListener.onRecognize(message + txt);
                                }
                            });
                        }

                    }

                }
            }

            @Override
            public void onResult(final int code, final String txt) {
                Log.i(TAG, "onStartRecognize onResult " + code+txt);
                if (code == 0) {
                    if (null != mOnChatVoiceListener) {
                        if (null != btnVoice) {
                            btnVoice.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Final text is appended for good, so results build up until
                                    // startRecognize or setMessage resets message.
                                    message += txt;
                                    mOnChatVoiceListener.onRecognize(message);
                                }
                            });
                        }

                    }

                }
            }

            @Override
            public void onStart() {
                Log.i(TAG, "onStartRecognize onStart 开始识别语音");
            }

            @Override
            public void onStop() {
                Log.i(TAG, "onStartRecognize onStop ");
            }
        });
        return startSuccess;
    }

    /**
     * Host entry point to end a press early; the null check skips it when views are not bound.
     */
    public void onFinishRecognize() {
        Log.i(TAG, "finishRecognize");
        if (null!=btnVoice) {
            btnVoice.finish();
        }
    }

    /**
     * Default state: voice button, language and prompt shown, and the send group hidden.
     */
    private void setDefaultStatusView() {
        setGroupSendVisibility(View.GONE);
        setGroupDefaultVisibility(View.VISIBLE);
        btnVoice.setVisibility(View.VISIBLE);
    }


    /**
     * Pressing hides the language and prompt texts; false would show them again.
     */
    private void setPressStatusView(boolean isStart) {
        btnVoice.setPressed(isStart);
        setGroupDefaultVisibility(isStart ? View.GONE : View.VISIBLE);

    }

    /**
     * Finished state: voice button and default group hidden, and clear plus both send buttons
     * shown.
     */
    private void setFinishStatusView() {
        btnVoice.setPressed(false);
        //button恢复默认时可见
        btnVoice.setVisibility(View.GONE);
        setGroupDefaultVisibility(View.GONE);
        setGroupSendVisibility(View.VISIBLE);
    }

    private void setGroupDefaultVisibility(int visibility) {
        tvLanguage.setVisibility(visibility);
        tvPress.setVisibility(visibility);
    }

    private void setGroupSendVisibility(int visibility) {
        btnClear.setVisibility(visibility);
        btnSendVoice.setVisibility(visibility);
        btnSend.setVisibility(visibility);
    }


    /**
     * 默认的语音识别语言 0中文 1英文
     */
    public void setDefaultLanguage(int index) {
        // The index is stored even before views exist; the label updates only once tvLanguage and
        // language are set.
        this.index = index;
        if (null != tvLanguage) {
            tvLanguage.setText(language[index]);
        }

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setListener(ChatVoiceFragment.OnChatVoiceListener listener) {
        this.mOnChatVoiceListener = listener;
    }

    public void setMessage(String message) {
        // Null or empty input becomes "", so later appends in onResult never produce the text
        // "null".
        this.message = TextUtils.isEmpty(message) ? "" : message;
        this.tempMessage = "";
    }


    /**
     * Sets the text to send, then reuses the btnSend click handler; nothing happens if views are
     * unbound.
     */
    public void onClickSend(String initText) {
        if (null != btnSend) {
            message = TextUtils.isEmpty(initText) ? "" : initText;
            btnSend.performClick();
        }
    }

    /**
     * Closes any earlier session before readying a new one limited to MAX_TIME; only a failure in
     * start() is caught and turned into false.
     */
    private boolean startRecord() {
        AudioManager.get().close();
        AudioManager.get().ready((int) MAX_TIME);
        try {
            AudioManager.get().start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the recorded file path. It returns null when stop or the path lookup throws, and
     * when deleteFile is true and the deletion succeeds; any exception also deletes the file.
     */
    private String stopRecord(boolean deleteFile) {
        String filePath = null;
        try {
            AudioManager.get().stop();
            filePath = AudioManager.get().getAudioFilePath();
            if (deleteFile) {
                AudioManager.get().deleteOldFile();
                filePath = null;
            }
        } catch (Exception e) {
            AudioManager.get().deleteOldFile();
        }
        return filePath;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ChatVoiceAddTextFragment.class.getName(),
                "com.drarezo.session.chat.ChatVoiceAddTextFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ChatVoiceAddTextFragment.class.getName(),
                "com.drarezo.session.chat.ChatVoiceAddTextFragment");
    }

    @Override
    public void onPause() {
        // The pause hook runs before super, while resume and start wrap the super call.
        NBSFragmentSession.getInstance().fragmentSessionPause(ChatVoiceAddTextFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(ChatVoiceAddTextFragment.class.getName(),
                "com.drarezo.session.chat.ChatVoiceAddTextFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ChatVoiceAddTextFragment.class.getName(),
                "com.drarezo.session.chat.ChatVoiceAddTextFragment");
    }

    /**
     * The visibility hint is reported to tracing before the framework receives it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ChatVoiceAddTextFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
