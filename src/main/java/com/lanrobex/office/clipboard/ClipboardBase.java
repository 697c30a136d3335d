/*
 * Wraps the Android system clipboard with a marker and a per-tag temp-file folder. open() must run
 * first: it creates the folder package under the app's files directory and fetches the
 * ClipboardManager that the text methods use. setSystemText tags the first character with an
 * Annotation keyed by clipboardKey. isSystemText returns false only when that annotation carries
 * the marker value, so callers can tell text set here from text copied elsewhere. close only drops
 * the folder reference.
 */
package com.lanrobex.office.clipboard;

import android.content.Context;
import android.text.Annotation;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;

import com.lanrobex.tempFiles.TempFilesManager;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Clipboard组件基类
 */
public abstract class ClipboardBase {
	public static final String CLIPBOARD_FOLDER_NAME = ".clipboard";
	public static final String OLIVE_CLIPBOARD_KEY = "com.lanrobex.clipboard";
	public static final String OLIVE_CLIPBOARD_VALUE = "www.lanrobex.com";

	public TempFilesPackage clipboardFolder;
	public ClipboardManager clipboardManager;
	public Context context;
	public String clipboardFolderName;
	public String clipboardKey;

	public ClipboardBase(Context context, String tag) {
		this.context = context;
		// The tag is appended to both the folder name and the key, so each tag gets its own folder
		// and marker; tag "A" gives ".clipboardA".
		clipboardFolderName = CLIPBOARD_FOLDER_NAME + tag;
		clipboardKey = OLIVE_CLIPBOARD_KEY + tag;
	}

	public void clearInternalClipboard() {
		clipboardFolder.clear();
	}

	public void close() {
		clipboardFolder = null;
	}

	@Nullable
	public CharSequence getSystemText() {
		return clipboardManager.getText();
	}

	public boolean hasText() {
		return clipboardManager.hasText();
	}

	public boolean isSystemText() {
		CharSequence cs = clipboardManager.getText();
		// An empty clipboard counts as system text.
		if (cs == null)
			return true;
		if (cs instanceof Spanned) {
			Spanned s = (Spanned) cs;
			// Only spans covering the first character are read, and only the first one found is
			// checked.
			Annotation[] as = s.getSpans(0, 1, Annotation.class);
			if (as.length > 0) {
				Annotation a = as[0];
				if (a.getKey().equals(clipboardKey)) {
					return !a.getValue().equals(OLIVE_CLIPBOARD_VALUE);
				}
			}
		}
		return true;
	}

	public void open() throws IOException {
		clipboardFolder = TempFilesManager
				.createTempFilesPackage(context.getFilesDir()
						.getAbsolutePath() + "/" + clipboardFolderName);
		clipboardManager = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public void setSystemText(@Nonnull CharSequence text) {
		// 防止空串。
		if (text.length() == 0)
			text = " ";
		SpannableString s = new SpannableString(text);
		// 设置Annotation，标明是内存剪切板。
		Annotation a = new Annotation(clipboardKey, OLIVE_CLIPBOARD_VALUE);
		// The span must cover index 0 to 1, which is why empty text is replaced by a space first;
		// isSystemText reads this same range.
		s.setSpan(a, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clipboardManager.setText(s);
	}
}
