/*
 * Shows a dialog with a text field, an optional check box and OK and cancel buttons, and passes
 * the typed text and the check state to an SPInputBoxCallback. inputBox builds the view tree in
 * mRootView, gives it to build() as the custom content and shows the dialog. A button click then
 * runs through SPPopup.onClick and close() to onClosePopup.
 */
package com.garvira.comm.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garvira.comm.utils.SPViewUtil;

/**
 * 文本输入框
 */
public class SPPopupInputBox extends SPPopup {
    /**
     * Return a new {@link SPPopupInputBox}
     * @param callback Result callback
     */
    public SPPopupInputBox(SPInputBoxCallback callback) {
        super(null);
        mCallback = callback;
    }

    //
    // Member Data
    //

    public SPInputBoxCallback mCallback = null;
    public LinearLayout mRootView = null;
    public EditText mEditText = null;
    public CheckBox mCheckBox = null;

    //
    // Static
    //

    public static SPPopupInputBox inputBox(Context context, CharSequence title,
                                           CharSequence check, SPInputBoxCallback callback) {
        // Shorthand for a plain text field with no hint and no preset text, so the title is used
        // as the hint.
        return inputBox(context, title, InputType.TYPE_CLASS_TEXT, check,
                null, null, callback);
    }

    public static SPPopupInputBox inputBox(Context context, CharSequence title,
                                           int type, CharSequence check, CharSequence hint,
                                           CharSequence text, SPInputBoxCallback callback) {
        SPPopupInputBox input = new SPPopupInputBox(callback);
        input.mRootView = new LinearLayout(context);
        int padding = (int)SPViewUtil.dp2px(context, 16);
        input.mRootView.setPadding(padding, padding, padding, padding);
        input.mRootView.setOrientation(LinearLayout.VERTICAL);
        input.mRootView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // EditText
        input.mEditText = new EditText(context);
        input.mEditText.setInputType(type);
        // A null hint falls back to the title, and a null text gives an empty field.
        input.mEditText.setHint(null != hint ? hint : title);
        input.mEditText.setText(null != text ? text : "");
        input.mRootView.addView(input.mEditText,
                new LinearLayout.LayoutParams(
                        (int)SPViewUtil.dp2px(context, 240),
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        // The check box is always created so that onClosePopup can read it, but it is added to the
        // layout only when a label is given; a hidden box reports false.
        input.mCheckBox = new CheckBox(context);
        if (!TextUtils.isEmpty(check)) {
            input.mCheckBox.setText(check);
            input.mRootView.addView(input.mCheckBox,
                    new LinearLayout.LayoutParams(
                            (int)SPViewUtil.dp2px(context, 240),
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // build and show
        input.build(context, title, null, input.mRootView,
                "确定", "取消", null).show();
        return input;
    }

    @Override
    public void onClosePopup(int index) {
        String text = null;
        // Only the positive button yields text; cancel reports null together with the check state.
        if (DialogInterface.BUTTON_POSITIVE == index) {
            text = mEditText.getText().toString();
        }
        if (null != mCallback) {
            mCallback.OnInputBoxText(text, mCheckBox.isChecked());
        }
    }

    public interface SPInputBoxCallback {
        void OnInputBoxText(String text, boolean check);
    }
}
