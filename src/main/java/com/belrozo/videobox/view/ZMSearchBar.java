package com.belrozo.videobox.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A search field with a clear button. It tells its listener of typing, of the keyboard's search
 * key, of clearing, and of gaining or losing the focus.
 */
public class ZMSearchBar extends LinearLayout {

    private final EditText mEditText;
    private final ImageButton mBtnClear;
    @Nullable
    private SearchBarListener mListener;

    public interface SearchBarListener {
        void afterTextChanged(@NonNull Editable s);

        boolean onEditorAction(TextView v, int actionId);

        void onClearSearch();

        default void onSearchBarFocused() {
        }

        /** Text was typed into an empty field: a search starts. */
        default void onSearchStart() {
        }

        /** The field became empty: the search ends. */
        default void onSearchEnd() {
        }

        /** The field lost the focus. */
        default void onSearchBarClosed() {
        }

        /** The user cleared an empty field again: the search is given up. */
        default void onSearchBarCancelled() {
        }
    }

    public ZMSearchBar(Context context) {
        this(context, null);
    }

    public ZMSearchBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mBtnClear = new ImageButton(context);
        mBtnClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mBtnClear.setVisibility(GONE);
        addView(mBtnClear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            private boolean mWasEmpty = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mWasEmpty = s.length() == 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mBtnClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (mListener != null) {
                    if (mWasEmpty && s.length() > 0) {
                        mListener.onSearchStart();
                    } else if (!mWasEmpty && s.length() == 0) {
                        mListener.onSearchEnd();
                    }
                    mListener.afterTextChanged(s);
                }
            }
        });
        mEditText.setOnEditorActionListener((v, actionId, event) -> mListener != null && mListener.onEditorAction(v, actionId));
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (mListener == null) {
                return;
            }
            if (hasFocus) {
                mListener.onSearchBarFocused();
            } else {
                mListener.onSearchBarClosed();
            }
        });
        mBtnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean wasEmpty = mEditText.getText().length() == 0;
                mEditText.setText("");
                if (mListener != null) {
                    mListener.onClearSearch();
                    if (wasEmpty) {
                        mListener.onSearchBarCancelled();
                    }
                }
            }
        });
    }

    public void setOnSearchBarListener(@Nullable SearchBarListener listener) {
        mListener = listener;
    }

    public EditText getEditText() {
        return mEditText;
    }

    @NonNull
    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
        if (text != null) {
            mEditText.setSelection(text.length());
        }
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return mEditText.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public boolean hasFocus() {
        return mEditText.hasFocus();
    }
}
