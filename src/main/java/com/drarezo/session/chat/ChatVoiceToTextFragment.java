package com.drarezo.session.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.base.BaseFragment;
import com.drarezo.session.utils.voice.OnVoiceRecognizeListener;
import com.drarezo.session.utils.voice.VoiceRecognizeUtils;
import com.drarezo.session.widget.AudioRecordStateView;
import com.drarezo.session.widget.VoiceRecognizeImage;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.commonui.widget.McActionSheet;
import com.mobile.boe.R;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * The "speech to text" page of the voice panel: holding the button recognises speech (nothing is
 * recorded) and the text goes to the input line; "continue" appends more speech, "clear" drops
 * the text and "send" sends it as a text message. Pages: 0 add-text, 1 voice only, 2 this one.
 */
public class ChatVoiceToTextFragment extends BaseFragment {
    public static final String TAG = "ChatVoiceToTextFragment";
    @BindView(R.id.btn_voice)
    public VoiceRecognizeImage btnVoice;
    @BindView(R.id.tv_current_language)
    public TextView tvLanguage;
    @BindView(R.id.tv_press)
    public TextView tvPress;
    @BindView(R.id.btn_continue)
    public VoiceRecognizeImage btnContinue;
    @BindView(R.id.btn_clear)
    public View btnClear;
    @BindView(R.id.btn_send)
    public View btnSend;
    @BindView(R.id.icon_t)
    public ImageView iconT;

    /** 0 Chinese, 1 English (p_session_voice_language) */
    public int index = 0;
    /** the recognised text so far, and the part still being recognised */
    public String message = "", tempMessage = "";
    public final long MAX_TIME = 60;
    public String[] language;
    public ChatVoiceFragment.OnChatVoiceListener mOnChatVoiceListener;
    /** true while recognised text waits for clear or send (the panel must not switch away) */
    public boolean intercept = false;
    /** the current recognition; results of one ended by clear or send are dropped */
    private int recognizeSession = 0;
    /** partial text that finishRecognize appended; the final result replaces it */
    private String appendedTemp = "";

    public boolean isIntercept() {
        return intercept;
    }

    public static ChatVoiceToTextFragment newInstance(int index, ChatVoiceFragment.OnChatVoiceListener listener) {
        ChatVoiceToTextFragment fragment = new ChatVoiceToTextFragment();
        fragment.mOnChatVoiceListener = listener;
        fragment.index = index;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_voice_to_text, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        language = getResources().getStringArray(R.array.p_session_voice_language);
        tvLanguage.setText(language[index]);
        VoiceRecognizeImage.OnAudioRecognizeListener pressListener = new VoiceRecognizeImage.OnAudioRecognizeListener() {
            @Override
            public boolean startRecognize() {
                tempMessage = "";
                if (mOnChatVoiceListener == null || !mOnChatVoiceListener.checkPermission()) {
                    return false;
                }
                if (!NetworkUtils.isConnected(getContext())) {
                    ToastUtils.showShort(getContext(), com.branoro.wrap.R.string.tips_network_fail);
                    return false;
                }
                if (!onStartRecognize()) {
                    return false;
                }
                setPressStatusView();
                mOnChatVoiceListener.setTabsStatus(4);
                mOnChatVoiceListener.onShowButtonLayoutVisibility(View.GONE);
                mOnChatVoiceListener.onShowLineLayoutVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public void cancelRecognize() {
                finishRecognize();
            }

            @Override
            public void finishRecognize() {
                VoiceRecognizeUtils.getInstance().stopRecognize();
                if (!TextUtils.isEmpty(tempMessage) && !message.endsWith(tempMessage)) {
                    message += tempMessage;
                    appendedTemp = tempMessage;
                }
                tempMessage = "";
                if (TextUtils.isEmpty(message)) {
                    reset();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.onClear();
                    }
                } else {
                    intercept = true;
                    setFinishStatusView();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.onRecognize(message);
                    }
                }
            }

            @Override
            public boolean isCancel(float y) {
                return false;
            }

            @Override
            public void onMove(float y) {
            }
        };
        VoiceRecognizeImage.OnTimerListener timer = new VoiceRecognizeImage.OnTimerListener() {
            @Override
            public void onFinish() {
                onFinishRecognize();
            }

            @Override
            public void onStart(long position) {
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onStartTimer(0);
                }
            }

            @Override
            public void onStop() {
                AudioRecordStateView.hide(getActivity());
            }

            @Override
            public void onTime(long time, long second) {
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onTimer(time);
                }
                if ((second - time) <= 10) {
                    AudioRecordStateView.showCountDown(getActivity(), time, second);
                }
            }
        };
        btnVoice.setOnAudioRecognizeListener(pressListener);
        btnVoice.setOnTimerFinishListener(MAX_TIME, timer);
        btnContinue.setOnAudioRecognizeListener(pressListener);
        btnContinue.setOnTimerFinishListener(MAX_TIME, timer);

        RxView.clicks(btnClear).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(someone -> {
                    VoiceRecognizeUtils.getInstance().release();
                    recognizeSession++;
                    reset();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.onClear();
                    }
                });

        RxView.clicks(btnSend).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(someone -> {
                    VoiceRecognizeUtils.getInstance().release();
                    recognizeSession++;
                    String text = message;
                    reset();
                    if (mOnChatVoiceListener != null && !TextUtils.isEmpty(text)) {
                        mOnChatVoiceListener.onSend(text);
                    }
                });

        RxView.clicks(tvLanguage).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(someone -> {
                    McActionSheet.ListAdapter<String> adapter = new VoiceLanguageAdapter(language, index);
                    adapter.setOnItemClickListener((actionSheet, holder, data) -> {
                        tvLanguage.setText(data);
                        index = holder.getAdapterPosition();
                        if (null != mOnChatVoiceListener) {
                            mOnChatVoiceListener.onLanguageSelect(index, data);
                        }
                    });
                    McActionSheet sheet = new McActionSheet.Builder().setAdapter(adapter)
                            .setCancelTextColor(ContextCompat.getColor(requireContext(), R.color.p_session_chat_audio_change_language_cancel_text)).build();
                    sheet.show(getFragmentManager());
                });
        setDefaultStatusView();
    }

    private boolean onStartRecognize() {
        VoiceRecognizeUtils.getInstance().setLanguage(index == 0 ? "zh-CN" : "en-US");
        final int session = ++recognizeSession;
        appendedTemp = "";
        return VoiceRecognizeUtils.getInstance().startRecognize(false, new OnVoiceRecognizeListener() {
            @Override
            public void onRecognizing(final int code, final String txt) {
                if (code == 0 && mOnChatVoiceListener != null && btnVoice != null) {
                    btnVoice.post(() -> {
                        if (session != recognizeSession) {
                            return;
                        }
                        tempMessage = txt;
                        mOnChatVoiceListener.onRecognize(message + txt);
                    });
                }
            }

            @Override
            public void onResult(final int code, final String txt) {
                if (code == 0 && mOnChatVoiceListener != null && btnVoice != null) {
                    btnVoice.post(() -> {
                        if (session != recognizeSession) {
                            return;
                        }
                        if (!TextUtils.isEmpty(appendedTemp) && message.endsWith(appendedTemp)) {
                            message = message.substring(0, message.length() - appendedTemp.length());
                        }
                        appendedTemp = "";
                        message += txt;
                        tempMessage = "";
                        mOnChatVoiceListener.onRecognize(message);
                    });
                }
            }

            @Override
            public void onStart() {
                Log.i(TAG, "recognize start");
            }

            @Override
            public void onStop() {
                Log.i(TAG, "recognize stop");
            }
        });
    }

    /** ends a press in progress (the time is up) */
    public void onFinishRecognize() {
        if (btnVoice != null) {
            btnVoice.finish();
        }
        if (btnContinue != null) {
            btnContinue.finish();
        }
    }

    private void reset() {
        message = "";
        tempMessage = "";
        appendedTemp = "";
        intercept = false;
        setDefaultStatusView();
        if (mOnChatVoiceListener != null) {
            mOnChatVoiceListener.onStopTimer();
            mOnChatVoiceListener.setTabsStatus(0);
            mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
            mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
        }
    }

    private void setDefaultStatusView() {
        btnVoice.setVisibility(View.VISIBLE);
        btnVoice.setPressed(false);
        tvLanguage.setVisibility(View.VISIBLE);
        tvPress.setVisibility(View.VISIBLE);
        iconT.setVisibility(View.VISIBLE);
        btnContinue.setVisibility(View.GONE);
        btnClear.setVisibility(View.GONE);
        btnSend.setVisibility(View.GONE);
    }

    private void setPressStatusView() {
        tvLanguage.setVisibility(View.GONE);
        tvPress.setVisibility(View.GONE);
    }

    private void setFinishStatusView() {
        btnVoice.setVisibility(View.GONE);
        tvLanguage.setVisibility(View.GONE);
        tvPress.setVisibility(View.GONE);
        iconT.setVisibility(View.GONE);
        btnContinue.setVisibility(View.VISIBLE);
        btnClear.setVisibility(View.VISIBLE);
        btnSend.setVisibility(View.VISIBLE);
    }

    /** the default recognition language, 0 Chinese, 1 English */
    public void setDefaultLanguage(int index) {
        this.index = index;
        if (null != tvLanguage && language != null) {
            tvLanguage.setText(language[index]);
        }
    }

    /** replaces the recognised text (the user edited it in the input line) */
    public void setMessage(String message) {
        this.message = TextUtils.isEmpty(message) ? "" : message;
        this.tempMessage = "";
    }

    /** sends initText (what the input line shows) as the text */
    public void onClickSend(String initText) {
        if (null != btnSend) {
            message = TextUtils.isEmpty(initText) ? "" : initText;
            btnSend.performClick();
        }
    }
}
