package com.belrozo.videobox.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a numeric code typed into a field grouped for reading: its digits in groups of three
 * and three, then the rest ("123 456 789", "123 456 7890"), or three, four and four for eleven
 * digits ("123 4567 8901"). Subclasses call afterTextChanged for the texts they want grouped.
 */
public class EditTextWatcher implements TextWatcher {

    private final EditText mEditText;
    private boolean mFormatting;

    public EditTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        String grouped = group(digits);
        if (grouped.equals(s.toString())) {
            return;
        }
        mFormatting = true;
        s.replace(0, s.length(), grouped);
        if (mEditText != null) {
            mEditText.setSelection(s.length());
        }
        mFormatting = false;
    }

    static String group(String digits) {
        int second = digits.length() >= 11 ? 4 : 3;
        StringBuilder sb = new StringBuilder(digits.length() + 2);
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 3 + second) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
