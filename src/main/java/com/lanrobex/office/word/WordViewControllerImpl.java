package com.lanrobex.office.word;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.license.LicenseHelper;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.convert.doc.DocImporter;
import com.lanrobex.office.wio.convert.docx.DocxImporter;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.view.FontFormatSet;
import com.lanrobex.office.word.view.WordView;
import com.lanrobex.office.word.view.WordViewImpl;
import com.lanrobex.sdk.DocumentChangeListener;
import com.lanrobex.sdk.InternalCopyListener;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.SelectionListener;
import com.lanrobex.sdk.WordViewController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;
import com.lanrobex.tempFiles.TempFilesManager;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The controller of DocumentViewDelegate. checkEncrypted(File) names the file that loadFile
 * opens; printed pages are A4-shaped slices of the document laid out at the view's width.
 */
public class WordViewControllerImpl extends AbstractDocumentViewController implements WordViewController {

	/** Width divided by height of an A4 sheet. */
	public static final float PRINT_PAGE_ASPECT_RATIO = 210f / 297f;

	public final WordViewImpl view;
	public final String textEncoding;
	public final Handler handler = new Handler(Looper.getMainLooper());

	public File file;
	public Recognizer.Format format;
	public TempFilesPackage tempFiles;
	public LoadListener loadListener;
	public boolean loadSuccess;

	public PageScrollListener scrollListener;
	public PageScaleListener scaleListener;
	public DocumentChangeListener documentChangeListener;
	public SelectionListener selectionListener;
	public InternalCopyListener internalCopyListener;

	public WordViewControllerImpl(WordViewImpl view, String textEncoding) {
		this.view = view;
		this.textEncoding = textEncoding;
		view.setClientNotifier(new WordView.ClientNotifier() {
			@Override
			public void postViewScrolled(final boolean bScrollSuccessful) {
				final PageScrollListener listener = scrollListener;
				if (listener != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onPageScolled(bScrollSuccessful);
						}
					});
				}
			}

			@Override
			public void postViewScaleBegin() {
			}

			@Override
			public void postViewScaleEnd(float mScaleFactor) {
				PageScaleListener listener = scaleListener;
				if (listener != null) {
					listener.onPageScaleChanged();
				}
			}
		});
		view.setMotionListener(new WordView.MotionListener() {
			@Override
			public void onTouchDown(MotionEvent event) {
			}

			@Override
			public void onSelectionChanged(int start, int end) {
				SelectionListener listener = selectionListener;
				if (listener != null) {
					listener.onSelectionChanged(start, end);
				}
			}

			@Override
			public void onEditCommandExecuted(int start, int end) {
				notifyDocumentChanged();
			}

			@Override
			public void onInteractiveContentsClicked(int offset, EnumSet<WordView.InteractiveContent> content) {
			}

			@Override
			public void onVoiceInputResult(String result) {
			}
		});
		view.setCopyListener(new WordView.CopyListener() {
			@Override
			public void onCopy(String plainText) {
				InternalCopyListener listener = internalCopyListener;
				if (listener != null) {
					listener.onInternalCopy(plainText);
				}
			}
		});
	}

	public void destroy() {
		stopLoading();
		view.destroy();
		deleteTempCopy();
	}

	private void notifyDocumentChanged() {
		DocumentChangeListener listener = documentChangeListener;
		if (listener != null) {
			listener.onDocumentChanged();
		}
	}

	private void checkLicense() {
		if (!LicenseHelper.INSTANCE.isValidateLicense()) {
			throw new UnsupportedOperationException("a license is required");
		}
	}

	// ---- loading

	@Override
	public String getSuffix(boolean useHiddenSuffix) {
		return useHiddenSuffix ? ".tmp" : ".doc";
	}

	@Override
	public boolean checkEncrypted(File in) throws IOException {
		file = in;
		format = Recognizer.recognizeFormat(in);
		ImporterBase importer;
		switch (format) {
		case DOCX:
			importer = new DocxImporter();
			break;
		case DOC:
			importer = new DocImporter();
			break;
		default:
			// plain text is never encrypted
			return false;
		}
		try {
			return importer.checkEncryption(in);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	@Override
	public void loadFile(String password, final LoadListener loadListener) {
		this.loadListener = loadListener;
		if (file == null) {
			loadListener.onError("no file to load", new IOException("no file to load"));
			return;
		}
		try {
			if (format == null) {
				format = Recognizer.recognizeFormat(file);
			}
		} catch (IOException e) {
			loadListener.onError(String.valueOf(e.getMessage()), e);
			return;
		}
		if (format == Recognizer.Format.UNKNOWN) {
			loadListener.onError("unknown document format", new IOException("unknown document format: " + file));
			return;
		}
		tempFiles = TempFilesManager.createUniqueTempFilesPackage(view.getContext(), file.getPath());
		view.mPassword = password;
		view.loadFile(file, tempFiles, format, textEncoding, new WordView.LoadListener() {
			@Override
			public void onLoadProgressChanged(int percent) {
				loadListener.onProgressChanged(percent);
			}

			@Override
			public void onLoadFinished() {
				loadSuccess = true;
				loadListener.onProgressChanged(10000);
				loadListener.onDocumentLoaded();
			}

			@Override
			public void onLoadCancelled() {
			}

			@Override
			public void onLoadError(String message, Throwable cause) {
				loadListener.onError(String.valueOf(message), cause != null ? cause : new IOException(message));
			}

			@Override
			public boolean needsRecovery() {
				return false;
			}

			@Override
			public void onWrongPassword() {
				loadListener.onWrongPassword("wrong password", new PasswordInvalidException("wrong password"));
			}
		});
	}

	@Override
	public void stopLoading() {
		if (!loadSuccess && view.mDocLoader != null) {
			view.mDocLoader.cancel();
		}
	}

	// ---- scrolling and zooming

	@Override
	public void setPageScaleListener(PageScaleListener listener) {
		scaleListener = listener;
	}

	@Override
	public void setPageScrollListener(PageScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void zoomIn() {
		if (loadSuccess) {
			view.zoomIn();
		}
	}

	@Override
	public void zoomOut() {
		if (loadSuccess) {
			view.zoomOut();
		}
	}

	@Override
	public void setPinchZoomEnabled(boolean enabled) {
		view.mPinchZoomEnabled = enabled;
	}

	@Override
	public void enableTouchEvent(boolean enable) {
		view.mTouchEnabled = enable;
	}

	@Override
	public void scrollTo(int x, int y, boolean animation) {
		if (loadSuccess) {
			view.scrollTo(x, y, false);
		}
	}

	@Override
	public int getScrollX() {
		return view.getScrollX();
	}

	@Override
	public int getScrollY() {
		return view.getScrollY();
	}

	@Override
	public int getMaxScrollX() {
		return view.getMaxScrollX();
	}

	@Override
	public int getMaxScrollY() {
		return view.getMaxScrollY();
	}

	@Override
	public void goToTop() {
		scrollTo(view.getScrollX(), 0, false);
	}

	@Override
	public void goToBottom() {
		scrollTo(view.getScrollX(), view.getMaxScrollY(), false);
	}

	@Override
	public void setBackgroundColor(int color) {
		view.setBackgroundColor(color);
	}

	// ---- printing

	private int printWidth() {
		return view.getLayoutWidth(true);
	}

	private int printHeight() {
		return (int) (printWidth() / PRINT_PAGE_ASPECT_RATIO);
	}

	@Override
	public int getPrintPageCount() {
		return loadSuccess ? view.getPrintPageCount(printWidth(), printHeight()) : 0;
	}

	@Override
	public void printPage(Canvas canvas, int pageNumber, int expectedWidth, int expectedHeight) {
		if (!loadSuccess) {
			throw new IllegalStateException();
		}
		// scale the A4-shaped page to fit inside the expected size, centred
		float s = Math.min((float) expectedWidth / printWidth(), (float) expectedHeight / printHeight());
		canvas.save();
		try {
			canvas.translate((expectedWidth - printWidth() * s) / 2f, (expectedHeight - printHeight() * s) / 2f);
			canvas.scale(s, s);
			view.printPage(canvas, pageNumber - 1, printWidth(), printHeight());
		} finally {
			canvas.restore();
		}
	}

	@Override
	public float getPrintPageAspectRatio(int pageNumber) {
		return PRINT_PAGE_ASPECT_RATIO;
	}

	// ---- editing

	@Override
	public DocumentChangeListener setDocumentChangeListener(DocumentChangeListener listener) {
		DocumentChangeListener old = documentChangeListener;
		documentChangeListener = listener;
		return old;
	}

	@Override
	public boolean isDocumentDirty() throws UnsupportedOperationException {
		checkLicense();
		return view.isDocumentDirty();
	}

	@Override
	public void save(final SaveListener listener) throws UnsupportedOperationException {
		checkLicense();
		view.save(new WordView.SaveListener() {
			@Override
			public void onSaveProgressChanged(int percent) {
				if (listener != null) {
					listener.onSaveProgressChanged(percent / 100);
				}
			}

			@Override
			public void onSaveFinished() {
				if (listener != null) {
					listener.onSaveFinished();
				}
			}

			@Override
			public void onSaveCancelled() {
				if (listener != null) {
					listener.onSaveCancelled();
				}
			}

			@Override
			public void onSaveError(String message, Throwable cause) {
				if (listener != null) {
					listener.onSaveError(message, cause);
				}
			}
		});
	}

	@Override
	public SelectionListener setSelectionListener(SelectionListener listener) {
		SelectionListener old = selectionListener;
		selectionListener = listener;
		return old;
	}

	@Override
	public InternalCopyListener setInternalCopyListener(InternalCopyListener listener) {
		InternalCopyListener old = internalCopyListener;
		internalCopyListener = listener;
		return old;
	}

	@Override
	public boolean canUndo() {
		return view.canUndo();
	}

	@Override
	public boolean undo() {
		if (!view.canUndo()) {
			return false;
		}
		view.undo();
		notifyDocumentChanged();
		return true;
	}

	@Override
	public boolean canRedo() {
		return view.canRedo();
	}

	@Override
	public boolean redo() {
		if (!view.canRedo()) {
			return false;
		}
		view.redo();
		notifyDocumentChanged();
		return true;
	}

	@Override
	public int getSelectionStart() {
		return view.getSelectionStart();
	}

	@Override
	public int getSelectionEnd() {
		return view.getSelectionEnd();
	}

	@Override
	public boolean setSelection(int begin, int end) {
		if (view.isEmpty() || (begin == view.getSelectionStart() && end == view.getSelectionEnd())) {
			return false;
		}
		view.select(begin, end);
		return true;
	}

	@Override
	public String getPlainText(int start, int end) {
		return view.getPlainText(start, end);
	}

	@Override
	public void setRevisingStyle(RevisingStyle revisingStyle) {
		view.setRevisingStyle(WordView.RevisingStyle.valueOf(revisingStyle.name()));
	}

	@Override
	public SpanStyle getSpanStyle(int begin, int end) {
		SpanStyle style = new SpanStyle();
		FontFormatSet formats = view.getFontFormats(begin, end);
		if (formats == null) {
			return style;
		}
		if (formats.mHasBold) {
			style.bold = formats.mBold;
		}
		if (formats.mHasItalic) {
			style.italic = formats.mItalic;
		}
		if (formats.mHasUnderline) {
			style.underline = formats.mUnderline != 0;
		}
		if (formats.mHasStrikeThrough) {
			style.strikethrough = formats.mStrikeThrough != 0;
		}
		if (formats.mHasSize) {
			// the raw size is in half points
			style.fontSize = formats.mRawSize / 2;
		}
		if (formats.mHasTextColor) {
			style.textColor = formats.mTextColor;
		}
		return style;
	}

	@Override
	public void setSpanStyle(int begin, int end, SpanStyle style) throws UnsupportedOperationException {
		checkLicense();
		FontFormatSet formats = new FontFormatSet();
		if (style.bold != null) {
			formats.setBold(style.bold);
		}
		if (style.italic != null) {
			formats.setItalic(style.italic);
		}
		if (style.underline != null) {
			formats.setUnderline(style.underline ? 1 : 0);
		}
		if (style.strikethrough != null) {
			formats.setStrikeThrough(style.strikethrough ? 1 : 0);
		}
		if (style.fontSize != null) {
			formats.setRawSize(style.fontSize * 2);
		}
		if (style.textColor != null) {
			formats.setTextColor(style.textColor);
		}
		view.formatFontStyle(begin, end, formats);
	}

	@Override
	public List<String> listBookmarks() {
		WordDoc doc = view.getWordDoc();
		return doc != null ? doc.getBookmarkNames() : new ArrayList<String>();
	}

	@Override
	public void goToBookmark(String bookmarkName) {
		view.goToBookmark(bookmarkName);
	}
}
