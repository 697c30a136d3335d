package com.drarezo.session.utils.voice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.drarezo.base.BaseApplication;

import java.util.ArrayList;

/**
 * Speech to text through the platform's {@link SpeechRecognizer}. One recognition runs at a time;
 * partial results go to onRecognizing, each final sentence to onResult. Must be used on the main
 * thread.
 */
public final class VoiceRecognizeUtils {

    private static volatile VoiceRecognizeUtils instance;

    public static VoiceRecognizeUtils getInstance() {
        if (instance == null) {
            synchronized (VoiceRecognizeUtils.class) {
                if (instance == null) {
                    instance = new VoiceRecognizeUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the recognizer up once, at the application's start: the instance, and the language
     * from the app's current locale. The speech engine itself is made on the first start.
     */
    public static void init() {
        VoiceRecognizeUtils utils = getInstance();
        java.util.Locale locale = java.util.Locale.getDefault();
        if (locale != null && !locale.getLanguage().isEmpty()) {
            utils.setLanguage(locale.getCountry().isEmpty() ? locale.getLanguage()
                    : locale.getLanguage() + "-" + locale.getCountry());
        }
    }

    private SpeechRecognizer recognizer;
    private OnVoiceRecognizeListener listener;
    private String language = "zh-CN";
    private boolean continuous;
    private boolean running;

    private VoiceRecognizeUtils() {
    }

    /** a BCP-47 tag such as zh-CN or en-US, used from the next start */
    public void setLanguage(String language) {
        if (language != null && !language.isEmpty()) {
            this.language = language;
        }
    }

    /**
     * Starts listening; with continuous the recognizer restarts after each sentence until
     * stopRecognize. Gives false when speech recognition is not available on the device.
     */
    public boolean startRecognize(boolean continuous, OnVoiceRecognizeListener listener) {
        Context context = BaseApplication.getInstance();
        if (context == null || !SpeechRecognizer.isRecognitionAvailable(context)) {
            return false;
        }
        stopRecognize();
        this.listener = listener;
        this.continuous = continuous;
        try {
            if (recognizer == null) {
                recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            }
            recognizer.setRecognitionListener(new Listener());
            recognizer.startListening(intent());
            running = true;
            return true;
        } catch (RuntimeException e) {
            release();
            return false;
        }
    }

    private Intent intent() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        return intent;
    }

    /** stops listening; the last sentence is still delivered */
    public void stopRecognize() {
        continuous = false;
        if (recognizer != null && running) {
            try {
                recognizer.stopListening();
            } catch (RuntimeException ignored) {
                // already stopped
            }
        }
        running = false;
    }

    /** stops and frees the recognizer; no more results are delivered */
    public void release() {
        running = false;
        continuous = false;
        listener = null;
        if (recognizer != null) {
            try {
                recognizer.destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
            recognizer = null;
        }
    }

    private static String first(Bundle results) {
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        return texts == null || texts.isEmpty() ? "" : texts.get(0);
    }

    private final class Listener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
            if (listener != null) listener.onStart();
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(int error) {
            OnVoiceRecognizeListener l = listener;
            running = false;
            if (l != null) {
                if (error != SpeechRecognizer.ERROR_NO_MATCH && error != SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                    l.onResult(error, "");
                }
                l.onStop();
            }
        }

        @Override
        public void onResults(Bundle results) {
            OnVoiceRecognizeListener l = listener;
            if (l != null) {
                l.onResult(0, first(results));
            }
            if (continuous && recognizer != null) {
                recognizer.startListening(intent());
            } else {
                running = false;
                if (l != null) l.onStop();
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            if (listener != null) {
                listener.onRecognizing(0, first(partialResults));
            }
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
