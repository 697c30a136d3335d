/*
 * Keeps a password field's clear and reveal buttons in step with its text: on each change both are
 * hidden when the text is empty and shown otherwise. Emptying the field also resets the reveal
 * icon and masks the text again. Only onTextChanged does work.
 */
package com.drarezo.start.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.boe.R;

public class LoginPwdTextWatcher implements TextWatcher {

    public ImageButton clearBtn;
    public ImageButton showBtn;
    public TextInputEditText passwordET;

    public LoginPwdTextWatcher(TextInputEditText passwordET, ImageButton clearBtn, ImageButton showBtn) {
        this.passwordET = passwordET;
        this.clearBtn = clearBtn;
        this.showBtn = showBtn;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        handleRightBtns(clearBtn, charSequence);
        handleRightBtns(showBtn, charSequence);
        // Clearing the field leaves it masked, so the next characters typed are hidden whatever
        // the reveal button showed before.
        if (TextUtils.isEmpty(charSequence)) {
            showBtn.setImageResource(R.drawable.p_start_login_visible);
            passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void handleRightBtns(ImageButton btn, CharSequence charSequence) {
        if (btn != null) {
            if (TextUtils.isEmpty(charSequence)) {
                // INVISIBLE rather than GONE keeps the button's layout space.
                if (btn.getVisibility() != View.INVISIBLE) btn.setVisibility(View.INVISIBLE);
            } else {
                if (btn == clearBtn) {
                    // The clear button is shown only while the field uses one of these two shared
                    // transformation instances; with any other method its visibility is left as it
                    // was.
                    if (passwordET.getTransformationMethod() == PasswordTransformationMethod.getInstance()
                            || passwordET.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                        btn.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
