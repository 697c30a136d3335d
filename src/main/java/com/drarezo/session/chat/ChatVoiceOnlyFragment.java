/*
 * Hosts a hold-to-talk voice button that records audio and reports the result to a
 * ChatVoiceFragment.OnChatVoiceListener. Touch events from VoiceRecognizeImage arrive as start,
 * move, cancel and finish callbacks. Start checks permission through the listener, restarts the
 * shared AudioManager recorder and shows the VoiceRecordStateUtils overlay. Cancel and finish stop
 * the recorder, restore the host layouts and either send the file or discard it. The overlay
 * supplies the elapsed duration and decides when a drag counts as cancel. The listener must be set
 * through setListener or the one-argument newInstance before the button is pressed, or recording
 * never starts.
 */
package com.drarezo.session.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.base.BaseFragment;
import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.session.widget.AudioRecordStateView;
import com.drarezo.session.widget.VoiceRecognizeImage;
import com.drarezo.session.widget.VoiceRecordStateUtils;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 聊天语音输入
 */
@NBSInstrumented
public class ChatVoiceOnlyFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;
    public String TAG = "ChatVoiceFragment";
    /**
     * Milliseconds of the last recording as read from the overlay; reset to 0 at each start and
     * compared against 1000 to choose between sending and discarding.
     */
    public long duration;
    /**
     * Path of the last kept recording, or null after a start, a cancel, a too-short take or a
     * failed stop.
     */
    public String voiceFile;
    @BindView(R.id.btn_voice)
    public VoiceRecognizeImage btnVoice;
    @BindView(R.id.tv_press)
    public TextView tvPress;

    /**
     * Created in onViewCreated; onMove checks it for null before use.
     */
    public VoiceRecordStateUtils utils;
    /**
     * Supplies the permission check, the host layout visibility changes and the final send or
     * cancel; every use in this class checks it for null first.
     */
    public ChatVoiceFragment.OnChatVoiceListener mOnChatVoiceListener;

    /**
     * Leaves the listener unset, so setListener must be called before use because startRecognize
     * refuses to record without one.
     */
    public static ChatVoiceOnlyFragment newInstance() {
        return new ChatVoiceOnlyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ChatVoiceOnlyFragment.class.getName(),
                "com.drarezo.session.chat.ChatVoiceOnlyFragment", container);
        View inflate = inflater.inflate(R.layout.fragment_chat_voice_only, container, false);
        // Fills btnVoice and tvPress from the inflated view here, so onViewCreated can use them.
        ButterKnife.bind(this, inflate);
        NBSFragmentSession.fragmentOnCreateViewEnd(ChatVoiceOnlyFragment.class.getName(),
                "com.drarezo.session.chat.ChatVoiceOnlyFragment");
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCancel swaps the pressed colour between the cancel colour and the normal one as the
        // drag enters or leaves the cancel zone; onFinish hands control back to the button through
        // finish().
        utils = new VoiceRecordStateUtils(getActivity(), new VoiceRecordStateUtils.OnRecordViewListener() {
            @Override
            public void onCancel(boolean cancel) {
                if (cancel) {
                    btnVoice.setPressedColor(Color.parseColor("#FF4A4E"));//取消录制标红颜色
                } else {
                    btnVoice.setPressedColor(Color.parseColor("#4981D2"));
                }
            }

            @Override
            public void onFinish() {
                btnVoice.finish();
            }
        });
        btnVoice.setOnAudioRecognizeListener(new VoiceRecognizeImage.OnAudioRecognizeListener() {
            @Override
            public boolean startRecognize() {
                Log.i(TAG, "startRecognize");
                // Clear the previous take's results first, so a refused start leaves no stale path
                // or duration behind.
                duration = 0;
                voiceFile = null;
                // Permission is checked before the recorder is touched; with no listener or no
                // permission the method returns false.
                if (mOnChatVoiceListener != null && mOnChatVoiceListener.checkPermission()) {
                    if (startRecord()) {//录音开始
                        // Only after a successful start are the host tabs, buttons, input and
                        // divider layouts hidden and the overlay shown for btnVoice.
                        setPressStatusView(true);
                        mOnChatVoiceListener.setTabsStatus(View.INVISIBLE);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.INVISIBLE);
                        mOnChatVoiceListener.onShowInputLayoutVisibility(View.INVISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.startRecord();
                        utils.show(btnVoice);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void cancelRecognize() {
                Log.i(TAG, "cancelRecognize");
                // Duration is read from the overlay before it is hidden; stopRecord(true) deletes
                // the file, so voiceFile ends up null.
                duration = utils.getDuration();
                voiceFile = stopRecord(true);
                setDefaultStatusView();
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.setTabsStatus(View.VISIBLE);
                    mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                    mOnChatVoiceListener.onShowInputLayoutVisibility(View.VISIBLE);
                    mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                    // The flag is true for takes of at most one second, e.g. 1000 ms gives true
                    // and 1001 ms gives false.
                    mOnChatVoiceListener.cancelRecord(duration <= 1000L);
                }
                utils.hide();
            }

            @Override
            public void onMove(float y) {
                if (utils != null) {
                    utils.move(y);
                }
            }

            @Override
            public boolean isCancel(float y) {
                return utils.isCancel(y);
            }

            @Override
            public void finishRecognize() {
                Log.i(TAG, "finishRecognize");
                // The overlay is hidden before the length check, so it closes in both branches.
                duration = utils.getDuration();
                utils.hide();
                // At least 1000 ms keeps the file: stopRecord(false) returns its path and onSend
                // receives it with the duration. For example, 2300 ms is sent, while 999 ms falls
                // to the else branch and is discarded.
                if (duration >= 1000L) {
                    voiceFile = stopRecord(false);
                    if (mOnChatVoiceListener != null) {
                        setDefaultStatusView();
                        mOnChatVoiceListener.setTabsStatus(View.VISIBLE);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowInputLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.finishRecord();
                        mOnChatVoiceListener.onSend(voiceFile, duration);
                    }
                } else {
                    // Too-short takes show a separate state popup, then the file is deleted and
                    // cancelRecord receives true, the same flag a short manual cancel produces.
                    AudioRecordStateView.show(getActivity(), 2);
                    voiceFile = stopRecord(true);
                    setDefaultStatusView();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.setTabsStatus(View.VISIBLE);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowInputLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.cancelRecord(true);
                    }
                }
            }
        });
    }

    /**
     * Makes the hint and the button visible again after a recording ends.
     */
    private void setDefaultStatusView() {
        tvPress.setVisibility(View.VISIBLE);
        btnVoice.setVisibility(View.VISIBLE);
    }

    /**
     * True marks the button pressed and hides the press hint; false reverses both.
     */
    private void setPressStatusView(boolean pressed) {
        btnVoice.setPressed(pressed);
        tvPress.setVisibility(pressed ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Closes any session still open on the shared AudioManager before ready(60) prepares the next
     * one; any exception from start() is reported as false instead of propagating.
     */
    private boolean startRecord() {
        AudioManager.get().close();
        AudioManager.get().ready(60);
        try {
            AudioManager.get().start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stops the recorder and returns its file path. With cance true the file is deleted and null
     * is returned; if stop() or getAudioFilePath() throws, the file is also deleted and null is
     * returned.
     */
    private String stopRecord(boolean cance) {
        String path = null;
        try {
            AudioManager.get().stop();
            path = AudioManager.get().getAudioFilePath();
            if (cance) {
                AudioManager.get().deleteOldFile();
                path = null;
            }
        } catch (Exception e) {
            AudioManager.get().deleteOldFile();
        }
        return path;
    }

    public void setListener(ChatVoiceFragment.OnChatVoiceListener listener) {
        mOnChatVoiceListener = listener;
    }

    /**
     * Factory that sets the listener on the new fragment before it is handed out.
     */
    public static ChatVoiceOnlyFragment newInstance(ChatVoiceFragment.OnChatVoiceListener listener) {
        ChatVoiceOnlyFragment fragment = new ChatVoiceOnlyFragment();
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation calls bracket the super call in this and the following lifecycle
        // overrides; the fragment's own behaviour comes from super alone.
        NBSTraceEngine.startTracingInFragment(ChatVoiceOnlyFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ChatVoiceOnlyFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ChatVoiceOnlyFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ChatVoiceOnlyFragment.class.getName(),
                "com.drarezo.session.chat.ChatVoiceOnlyFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ChatVoiceOnlyFragment.class.getName(),
                "com.drarezo.session.chat.ChatVoiceOnlyFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(ChatVoiceOnlyFragment.class.getName(),
                "com.drarezo.session.chat.ChatVoiceOnlyFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ChatVoiceOnlyFragment.class.getName(),
                "com.drarezo.session.chat.ChatVoiceOnlyFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ChatVoiceOnlyFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
