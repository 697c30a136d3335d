/*
 * Shows a captcha challenge dialog with an image, an audio clip, a text field and refresh, submit
 * and cancel buttons, and reports the answer or the cancellation to PTApp through
 * confirmRecaptchaChallenge. showDialog puts the image path, audio path and error flag into the
 * arguments, and onViewCreated reads them back (or the saved state), binds the views and sets the
 * first submit and error state. Refresh asks PTApp for a new challenge and shows a spinner until a
 * caller passes the new paths to updateCaptcha, which hides the spinner again. playAudio,
 * stopAudio, the completion listener and dismiss share one MediaPlayer field, and each new
 * playback stops the previous one first. The window is resized in onStart and on each
 * configuration change.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.Objects;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class RecaptchaDialogFragment extends ZMDialogFragment implements TextWatcher, View.OnClickListener {
    public static final String TAG = "RecaptchaDialog";
    /**
     * Argument keys used by showDialog and onViewCreated; saved state uses its own keys, written
     * in onSaveInstanceState.
     */
    public static final String KEY_IMAGE = "image";
    public static final String KEY_AUDIO = "audio";
    public static final String KEY_LAST_STATUS = "last_status";
    /**
     * The image path is turned into a URI for the image view, and the audio path is given straight
     * to MediaPlayer.setDataSource.
     */
    public String imagePath = "";
    public String audioPath = "";
    /**
     * True when the caller marks the challenge as having an error; setErrorVisible then shows the
     * message and the error background on the input.
     */
    public boolean lastStatus = false;
    public ImageButton audioButton;
    public ImageButton refreshButton;
    public Button submitButton;
    public Button cancelButton;
    public ImageView captchaImageView;
    public EditText captchaInput;
    public ProgressBar progressBar;
    public TextView errorMessageView;
    /**
     * Non-null only from playAudio until the clip completes or stopAudio releases it.
     */
    public MediaPlayer mediaPlayer = null;

    public static void showDialog(@NonNull FragmentManager fm, @NonNull String imagePath, @NonNull String audioPath,
                                  boolean lastStatus) {
        // Returns without creating a dialog when ZMDialogFragment.shouldShow declines for this
        // class's tag.
        if (!ZMDialogFragment.shouldShow(fm, RecaptchaDialogFragment.class.getName(), null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(KEY_IMAGE, imagePath);
        args.putString(KEY_AUDIO, audioPath);
        args.putBoolean(KEY_LAST_STATUS, lastStatus);
        RecaptchaDialogFragment fragment = new RecaptchaDialogFragment();
        fragment.setArguments(args);
        // Not cancelable, so back and outside touches do nothing; the user leaves through submit
        // or cancel, and both report to PTApp before dismissing.
        fragment.setCancelable(false);
        // showNow commits the transaction at once, so the fragment is added by the time this
        // method returns.
        fragment.showNow(fm, RecaptchaDialogFragment.class.getName());
    }

    /**
     * Shows or hides the error text and swaps the input background to match. The null checks let
     * it run before the views are bound; with no context, only the text visibility changes.
     */
    private void setErrorVisible(boolean visible) {
        if (errorMessageView != null) {
            errorMessageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (captchaInput == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        if (visible) {
            captchaInput.setBackgroundDrawable(context.getDrawable(R.drawable.zm_textview_verify_code_error));
        } else {
            captchaInput.setBackgroundDrawable(context.getDrawable(R.drawable.zm_textview_verify_code_normal));
        }
    }

    /**
     * Trimmed, so input made only of spaces counts as empty for hasInputText and is never sent
     * with its padding.
     */
    private String getInputText() {
        return captchaInput.getText().toString().trim();
    }

    /**
     * Cancel sends an empty answer with the flag set to true; dismiss then also finishes the host
     * activity.
     */
    private void cancelChallenge() {
        PTApp.getInstance().confirmRecaptchaChallenge("", true);
        dismiss();
    }

    private void submitChallenge() {
        // Sends the trimmed text with the flag set to false, then closes the dialog and its
        // activity.
        PTApp.getInstance().confirmRecaptchaChallenge(getInputText(), false);
        dismiss();
    }

    /**
     * Hides the refresh button and shows the spinner until updateCaptcha reverses both, and stops
     * any clip from the old challenge.
     */
    private void refreshCaptcha() {
        PTApp.getInstance().refreshRecaptcha();
        if (refreshButton != null) {
            refreshButton.setVisibility(View.INVISIBLE);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        stopAudio();
    }

    private void playAudio() {
        // Releases any earlier player, so only one clip plays at a time.
        stopAudio();
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                try {
                    player.stop();
                    player.release();
                } catch (Exception e) {
                    ZMLog.e(TAG, e, "OnCompletionListener.onCompletion exception");
                }
                // Clearing the field stops a later stopAudio from calling into this released
                // player.
                mediaPlayer = null;
            }
        });

        // prepare runs synchronously on the calling thread; if any step fails it is only logged,
        // and the player stays in the field until the next stopAudio.
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            ZMLog.w(TAG, e, "can't open file");
        }
    }

    private void stopAudio() {
        if (mediaPlayer != null) {
            try {
                // stop can throw in some player states; catching it here still lets release run.
                mediaPlayer.stop();
            } catch (Exception e) {
                ZMLog.e(TAG, e, "stopPlayAudioMessage exception");
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void dismiss() {
        stopAudio();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dispatches by view id; clicks on other ids do nothing between the instrumentation enter
        // and exit calls.
        int id = view.getId();
        if (id == R.id.audio) {
            playAudio();
        } else if (id == R.id.refresh) {
            refreshCaptcha();
        } else if (id == R.id.submit) {
            submitChallenge();
        } else if (id == R.id.cancel) {
            cancelChallenge();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context context = getContext();
        if (context != null) {
            // Counts as landscape only when not in portrait and not in multi-window mode, so a
            // split-screen window always gets full width.
            boolean isLandscapeMode = !ZmUIUtils.isPortraitMode(context) && !ZmUIUtils.isInMultiWindowMode(context);
            updateWindowSize(isLandscapeMode);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(RecaptchaDialogFragment.class.getName());
        super.onCreate(savedInstanceState);
        // The bottom-dialog style is set here, before the dialog is built, so that it takes
        // effect.
        setStyle(STYLE_NORMAL, R.style.ZMBottomDialogStyle);

        NBSFragmentSession.fragmentOnCreateEnd(RecaptchaDialogFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(RecaptchaDialogFragment.class.getName(),"com.belrozo.videobox.fragment.cu",parent);
        View view = inflater.inflate(R.layout.zm_recaptcha_dialog, parent, false);

        NBSFragmentSession.fragmentOnCreateViewEnd(RecaptchaDialogFragment.class.getName(),"com.belrozo.videobox.fragment.cu");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(RecaptchaDialogFragment.class.getName(),"com.belrozo.videobox.fragment.cu");
        Context context = getContext();
        // With spoken feedback on, the hint joins the title and the hint with a comma so that both
        // are read aloud. This relies on captchaInput being bound in onViewCreated, which runs
        // before onResume.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            String accessibleTitle = getString(R.string.zm_text_recaptcha_title_172955);
            String accessibleHint = getString(R.string.zm_text_recaptcha_edit_hint_172955);
            captchaInput.setHint(accessibleTitle + "," + accessibleHint);
        } else {
            captchaInput.setHint(R.string.zm_text_recaptcha_edit_hint_172955);
        }
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(RecaptchaDialogFragment.class.getName(),"com.belrozo.videobox.fragment.cu");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys differ from the argument keys; onViewCreated reads them back only when
        // savedInstanceState is non-null.
        outState.putString("captchaImagePath", imagePath);
        outState.putString("captchaAudioPath", audioPath);
        outState.putBoolean("captchaLastStatus", lastStatus);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(RecaptchaDialogFragment.class.getName(),"com.belrozo.videobox.fragment.cu",this);
        super.onStart();
        Context context = getContext();
        if (context != null) {
            boolean isLandscapeMode = !ZmUIUtils.isPortraitMode(context) && !ZmUIUtils.isInMultiWindowMode(context);
            updateWindowSize(isLandscapeMode);
        }

        NBSFragmentSession.fragmentStartEnd(RecaptchaDialogFragment.class.getName(),"com.belrozo.videobox.fragment.cu");
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("captchaImagePath");
            audioPath = savedInstanceState.getString("captchaAudioPath");
            lastStatus = savedInstanceState.getBoolean("captchaLastStatus");
        }

        // Arguments are read only when there is no saved state, so they never override the
        // restored values.
        Bundle arguments = getArguments();
        // Without saved state the arguments set the fields; if the boolean is absent it defaults
        // to false.
        if (savedInstanceState == null && arguments != null) {
            imagePath = arguments.getString(KEY_IMAGE);
            audioPath = arguments.getString(KEY_AUDIO);
            lastStatus = arguments.getBoolean(KEY_LAST_STATUS, false);
        }

        audioButton = view.findViewById(R.id.audio);
        refreshButton = view.findViewById(R.id.refresh);
        submitButton = view.findViewById(R.id.submit);
        cancelButton = view.findViewById(R.id.cancel);
        captchaImageView = view.findViewById(R.id.recaptcha);
        captchaInput = view.findViewById(R.id.input);
        progressBar = view.findViewById(R.id.loading);
        errorMessageView = view.findViewById(R.id.errorMsg);

        // One listener handles all four buttons; onClick tells them apart by view id.
        audioButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        captchaInput.addTextChangedListener(this);
        // The image is loaded from the stored path, which may be the restored one after
        // recreation.
        captchaImageView.setImageURI(Uri.parse(imagePath));
        // Sets the starting state: submit is disabled while the field is empty, and the error
        // display follows lastStatus.
        updateSubmitButton();
        setErrorVisible(lastStatus);

        captchaInput.requestFocus();
    }

    private boolean hasInputText() {
        return !ZmStringUtils.isEmptyOrNull(getInputText());
    }

    /**
     * Sizes the window and anchors it to the bottom center. A null dialog makes requireNonNull
     * throw, and that exception, like any other thrown here, is only logged.
     */
    private void updateWindowSize(boolean isLandscapeMode) {
        try {
            Window window = Objects.requireNonNull(getDialog()).getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input field
                // stays visible.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                Context context = getContext();
                if (context != null) {
                    int displayWidth = ZmUIUtils.getDisplayWidth(context);
                    // In landscape mode, set the dialog to 50% of the screen width.
                    int half = displayWidth / 2;
                    // Example: with a display 1080 pixels wide in landscape, half is 540, so the
                    // dialog is 540 wide; otherwise it fills the width.
                    int width = isLandscapeMode ? half : ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    params.width = width;
                    window.setAttributes(params);
                }
            }
        } catch (Exception e) {
            ZMLog.e(TAG, "onStart: e " + e);
        }
    }

    /**
     * Takes a new challenge: it stores the paths and error flag so onSaveInstanceState keeps them,
     * then updates whichever views are bound. The null checks allow calls made before the view
     * exists.
     */
    public final void updateCaptcha(@NonNull String path, @NonNull String audioPath, boolean hasError) {
        imagePath = path;
        this.audioPath = audioPath;
        lastStatus = hasError;
        if (captchaImageView != null) {
            captchaImageView.setImageURI(Uri.parse(path));
        }

        if (refreshButton != null) {
            refreshButton.setVisibility(View.VISIBLE);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        setErrorVisible(hasError);
    }

    /**
     * Enabled only when hasInputText finds non-blank text; this does nothing if the button is not
     * bound yet.
     */
    private void updateSubmitButton() {
        if (submitButton != null) {
            submitButton.setEnabled(hasInputText());
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(RecaptchaDialogFragment.class.getName(),this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,RecaptchaDialogFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * NBSInstrumented
     */
    public NBSTraceUnit _nbs_trace;
}
