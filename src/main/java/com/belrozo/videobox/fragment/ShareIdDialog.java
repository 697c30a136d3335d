/*
 * Dialog that collects a screen-share code: either a numeric code of at least nine digits with
 * optional spaces, or a six-character code that starts with a non-digit. As the user types, the
 * text watcher swaps input filters based on the first character and enables OK only when one of
 * the static validators accepts the text. OK calls submit, which shows a waiting dialog, finishes
 * the host activity and asks the share helper to start connecting. Cancel may stop presenting or
 * finish the activity, depending on helper state. A RetainedFragment added to the activity's
 * fragment manager keeps the result callback when the dialog is recreated.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.text.method.ReplacementTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.ShareScreenDialogHelper;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.view.EditTextWatcher;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ShareIdDialog extends ZMDialogFragment {
    @Nullable
    public RetainedFragment retainedFragment;
    /**
     * Set only in onCreateDialog, and only when an activity is present; onPause, onResume and
     * getShareIdAsLong all read it.
     */
    public EditText shareIdInput = null;
    
    @NonNull
    public String savedText = "";
    
    @Nullable
    public ResultCallback resultCallback;

    @NonNull
    public InputFilter[] alphaNumFilters = new InputFilter[]{
            new NumberKeyListener() {
                @NonNull
                @Override
                public char[] getAcceptedChars() {
                    return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                }

                @Override
                public int getInputType() {
                    return 4242;
                }
            },
            new InputFilter.LengthFilter(6)

    };

    @NonNull
    public InputFilter[] digitFilters = new InputFilter[]{
            new NumberKeyListener() {
                @NonNull
                @Override
                public char[] getAcceptedChars() {
                    return "0123456789 ".toCharArray();
                }
                
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }
            },
            new InputFilter.LengthFilter(13)
    };

    public ShareIdDialog() {
        // Back press may close the dialog; taps outside are turned off separately in
        // onCreateDialog.
        setCancelable(true);
    }

    @Nullable
    private RetainedFragment getRetainedFragment() {
        if (retainedFragment != null) {
            return retainedFragment;
        }
        return (RetainedFragment) ((ZMActivity)getContext()).getSupportFragmentManager().findFragmentByTag(RetainedFragment.class.getName());
    }

    /**
     * Only the first dialog in an activity creates and adds a RetainedFragment, handing it the
     * current callback, which may be null; later dialogs reuse it and take its callback when
     * non-null. commit only schedules the add, so until it runs, the cached field rather than the
     * tag lookup holds the new fragment.
     */
    private void attachRetainedFragment() {
        retainedFragment = getRetainedFragment();
        if (retainedFragment == null) {
            retainedFragment = new RetainedFragment();
            retainedFragment.setCallback(resultCallback);
            ((ZMActivity)getContext()).getSupportFragmentManager()
                    .beginTransaction()
                    .add(retainedFragment, RetainedFragment.class.getName())
                    .commit();
        } else {
            ResultCallback callback = retainedFragment.getCallback();
            if (callback != null) {
                resultCallback = callback;
            }
        }
    }

    @Override
    public void dismiss() {
        // Closes the soft keyboard while the input view still exists.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), shareIdInput);
        finishFragment(false);
        super.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        attachRetainedFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Without an activity no layout can be inflated, so a placeholder dialog is returned
        // instead.
        if (activity == null) {
            return createEmptyDialog();
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zm_share_screen, null, false);

        shareIdInput = view.findViewById(R.id.edtShareId);
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_btn_mm_share_screen_52777)
                .setView(view)
                .setNegativeButton(R.string.zm_btn_cancel,
                        (dialogInterface, whichButton) -> {
                            // Dismissed before the helper checks; the activity is re-read and
                            // null-checked before it is finished.
                            dismiss();
                            ShareScreenDialogHelper helper = ShareScreenDialogHelper.getInstance();

                            // cancelling while a new pairing code is being entered stops presenting
                            if (helper.isInputNewParingCode()) {
                                PTAppDelegation.getInstance().stopPresentToRoom(false);
                            }
                            if (helper.isFinishActivity()) {
                                ZMActivity attachedActivity = (ZMActivity) getActivity();
                                if (attachedActivity != null) {
                                    attachedActivity.finish();
                                }
                            }
                        })
                .setPositiveButton(R.string.zm_mm_msg_timed_chat_ok_33479,
                        (dialogInterface, whichButton) -> {
                            // submit runs while the dialog is still attached, and only then does
                            // the dialog close.
                            submit();
                            dismiss();
                        })
                .create();
        shareIdInput.setTransformationMethod(new ReplacementTransformationMethod() {
            @NonNull
            @Override
            public char[] getOriginal() {
                return new char[]{};
            }

            @NonNull
            @Override
            public char[] getReplacement() {
                return new char[] {
                        'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'
                };
            }
        });
        shareIdInput.addTextChangedListener(new EditTextWatcher(shareIdInput) {
            @Override
            public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
                // The button may not exist yet, for example before the dialog is shown, so the
                // callback returns early.
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton == null) {
                    return;
                }
                // Empty text only restores the alphanumeric filters and leaves the button state as
                // it was.
                if (s.length() == 0) {
                    shareIdInput.setFilters(alphaNumFilters);
                } else {
                    // numeric codes and alphanumeric codes use different input filters
                    if (startsWithDigit(s)) {
                        shareIdInput.setFilters(digitFilters);
                        super.afterTextChanged(s);
                    } else {
                        shareIdInput.setFilters(alphaNumFilters);
                    }
                    
                    // Enabled when either rule passes: "AB12CD" passes isValidAlphaCode and "123
                    // 456 789" passes isValidShareCode, while "12345" passes neither and greys the
                    // button.
                    if (!isValidAlphaCode(s.toString()) && !isValidShareCode(s.toString())) {
                        positiveButton.setClickable(false);
                        positiveButton.setTextColor(0xff888888);
                    } else {
                        positiveButton.setClickable(true);
                        positiveButton.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });
        if (dialog != null) {
            // Stray taps outside the dialog cannot discard the typed code.
            dialog.setCanceledOnTouchOutside(false);
        }
 
        return dialog == null ? createEmptyDialog() : dialog;
    }


    @NonNull
    public static ShareIdDialog newInstance() {
        ShareIdDialog fragment = new ShareIdDialog();
        return fragment;
    }

    public interface ResultCallback {
        public void onResult();
    }

    /**
     * Strips spaces and parses the rest; empty text or any non-digit gives 0, e.g. "123 456 789"
     * yields 123456789 and "AB12CD" yields 0.
     */
    public final long getShareIdAsLong() {
        String s = shareIdInput.getText().toString();
        s = s.replaceAll(" ", "");
        long code = 0;
        try {
            if (s.length() > 0) {
                code = Long.parseLong(s);
            }
        } catch (NumberFormatException e) {
            code = 0;
        }
        return code;
    }

    // a numeric share code needs at least 9 digits, spaces not counted
    public static boolean isValidShareCode(@Nullable String code) {
        // Null, or text starting with a non-digit, is rejected before any spaces are stripped.
        if (!startsWithDigit(code)) {
            return false;
        }
        
        String s = code.replaceAll(" ", "");
        return s.length() >= 9;
    }
    
    public static boolean isValidAlphaCode(@Nullable CharSequence code) {
        // The length counts every character, and the dialog's 6-character filter caps it, so
        // through the dialog only an exactly 6-character code passes.
        return startsWithLetter(code) && code.length() >= 6;
    }
    
    public static boolean startsWithDigit(@Nullable CharSequence code) {
        // Reads the first character, so callers must pass non-empty text; afterTextChanged checks
        // the length first.
        return code != null && Character.isDigit(code.charAt(0));
    }

    public static boolean startsWithLetter(@Nullable CharSequence code) {
        // Any first character that is not a digit counts here, not only a letter.
        return code != null && !Character.isDigit(code.charAt(0));
    }

    private void submit() {
        // Captured as a final local so the lambda finishes this same activity after the dialog is
        // dismissed.
        final Activity activity = (ZMActivity)getActivity();
        if (activity == null) {
            return;
        }

        // The waiting dialog appears before the host activity finishes.
        ShareScreenDialogHelper.getInstance().showWaitingDialog();

        // When called from the button click on the UI thread, runOnUiThread runs the block at
        // once.
        activity.runOnUiThread(() -> {
            activity.finish();
            ShareScreenDialogHelper.getInstance().showPromiseConnectSharing(activity);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the current text in savedText on each pause.
        savedText = shareIdInput.getText().toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Only the alert built in onCreateDialog has buttons to style; the placeholder dialog
        // skips the rest.
        Dialog dialog = getDialog();
        if (!(dialog instanceof ZMAlertDialog)) {
            return;
        }

        ZMAlertDialog alertDialog = (ZMAlertDialog) dialog;
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (positiveButton != null) {
            // OK starts disabled on each resume until the watcher sees a valid code.
            positiveButton.setClickable(false);
            positiveButton.setTextColor(0xff888888);
        }
        if (negativeButton != null) {
            negativeButton.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));
        }

        shareIdInput.setFocusable(true);
        shareIdInput.setFocusableInTouchMode(true);
        shareIdInput.requestFocus();
        // Posted so the keyboard call runs on a later pass of the UI loop, after the focus request
        // above.
        shareIdInput.post(new Runnable() {
            @Override
            public void run() {
                ZmKeyboardUtils.closeSoftKeyboard(
                        ShareIdDialog.this.getContext(),
                        ShareIdDialog.this.shareIdInput,
                        1
                );
            }
        });
    }

    /**
     * Kept across configuration changes by setRetainInstance, so the callback it holds survives
     * while the dialog is recreated.
     */
    public static class RetainedFragment extends ZMFragment {
        
        @Nullable
        public ResultCallback callback;

        public RetainedFragment() {
            // Set in the constructor so that it is already in effect when the fragment is added.
            setRetainInstance(true);
        }

        public final void setCallback(@Nullable ResultCallback callback) {
            this.callback = callback;
        }

        @Nullable
        public final ResultCallback getCallback() {
            return callback;
        }
    }
}
