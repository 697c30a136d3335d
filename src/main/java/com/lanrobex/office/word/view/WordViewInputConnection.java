/*
 * Bridges an input method to a WordViewImplBase. It declares a multi-line, sentence-capitalised
 * text field with no fullscreen extract UI, then maps each editor request to selection reads,
 * getPlainText, delete and insertPlainText calls. Each request goes to the active word view when
 * activeWordView returns one, else to the view given at construction. The last composing string is
 * remembered, and later composing updates are applied as differences against it, so the cursor
 * must still sit right after that text.
 */
package com.lanrobex.office.word.view;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

public class WordViewInputConnection extends BaseInputConnection {

	public static final boolean DEBUG = false;
	
	public WordViewImplBase mView;
	/**
	 * Text of the composition last written into the document, or null when no composition is in
	 * progress.
	 */
	public String mLastComposingText;
	public WordViewImplBase mActiveView;
	
	public WordViewInputConnection(WordViewImplBase wordView, EditorInfo outAttrs) {
		mView = wordView;

		outAttrs.inputType = InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE
				| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
				| InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE;
		
		outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_ENTER_ACTION;
		outAttrs.initialCapsMode = 0;
	}
	
	@Override
	public boolean deleteSurroundingText(int leftLength, int rightLength) {
		mActiveView = mView.activeWordView();
		WordViewImplBase view = mActiveView;
		if (view == null)
			view = mView;

		if (leftLength > 0) {
			int cursor = view.getSelectionStart();
			view.delete(cursor - leftLength, cursor);
		}
		
		if (rightLength > 0) {
			// Selection start is read again because the left deletion above may have moved it.
			int cursor = view.getSelectionStart();
			view.delete(cursor, cursor + rightLength);
		}
		
		return false;
	}

	@Override
	public CharSequence getTextAfterCursor(int n, int flags) {
		mActiveView = mView.activeWordView();
		WordViewImplBase view = mActiveView;
		if (view == null)
			view = mView;

		int end = view.getSelectionEnd();
		CharSequence text = view.getPlainText(end, end + n);
		return text;
	}

	@Override
	public CharSequence getTextBeforeCursor(int n, int flags) {
		mActiveView = mView.activeWordView();
		WordViewImplBase view = mActiveView;
		if (view == null)
			view = mView;

		int start = view.getSelectionStart();
		// Clamps the range at the document start: with start 3 and n 5, n becomes 3 and the text
		// from 0 to 3 is returned; at start 0 the result is null.
		if (start >= n) {
			start = start - n;
		} else {
			n = start - 0;
			start = 0;
		}

		CharSequence beforeCursor = null;
		if (n > 0) {
			beforeCursor = view.getPlainText(start, start + n);
		}
		return beforeCursor;
	}
	
	@Override
	public int getCursorCapsMode(int reqModes) {
		mActiveView = mView.activeWordView();
		WordViewImplBase view = mActiveView;
		if (view == null)
			view = mView;
		return view.getCursorCapsMode(reqModes);
	}
	
	@Override
	public boolean sendKeyEvent(KeyEvent event) {
		mActiveView = mView.activeWordView();
		WordViewImplBase view = mActiveView;
		if (view == null)
			view = mView;

		int action = event.getAction();
		// Any action other than down or multiple is handled as a key up.
		if (action == KeyEvent.ACTION_DOWN) {
			view.onKeyDown(event.getKeyCode(), event);
		} else if (action == KeyEvent.ACTION_MULTIPLE) {
			view.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
		} else {
			view.onKeyUp(event.getKeyCode(), event);
		}
		return true;
	}
	
	@Override
	public boolean setComposingText(CharSequence text, int newCursorPosition) {
		mActiveView = mView.activeWordView();
		WordViewImplBase view = mActiveView;
		if (view == null)
			view = mView;

		int tlen = text.length();

		// With no earlier composition the whole text is inserted as is.
		if (mLastComposingText == null) {
			if (tlen > 0) {
				view.insertPlainText(text.toString());
			}
		} else {
			int mlen = mLastComposingText.length();

			// Example: composing "he" then "hel" inserts only "l"; going from "hel" to "he" fails
			// the prefix test, so the three characters before the cursor are deleted and "he" is
			// inserted in full.
			boolean match = (tlen >= mlen);
			if (match) {
				CharSequence prefix = text.subSequence(0, mlen);
				if (!mLastComposingText.contentEquals(prefix)) {
					match = false;
				}
			}

			if (match) {
				if (mlen < tlen) {
					view.insertPlainText(text.subSequence(mlen, tlen).toString());
				}
			} else {
				int end = view.getSelectionStart();
				view.delete(end - mlen, end);

				if (tlen > 0) {
					view.insertPlainText(text.toString());
				}
			}
		}

		mLastComposingText = text.toString();
		return true;
	}
	
	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		// Applies the final text as a last composing step, then drops the tracking so the next
		// composition inserts fresh text instead of replacing this one.
		setComposingText(text, newCursorPosition);
		mLastComposingText = null;
		return true;
	}

	@Override
	public boolean finishComposingText() {
		// The composed text stays in the document; only its tracking is dropped.
		if (mLastComposingText != null) {
			mLastComposingText = null;
		}
		return true;
	}
}
