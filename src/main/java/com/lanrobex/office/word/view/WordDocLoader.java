/*
 * Imports a DOC, DOCX or plain-text file into a new WordDocument on its own thread and reports
 * progress, block boundaries and the outcome to an InternalLoadListener. The constructor picks the
 * importer, checks encryption and hooks mMainTextLoaderListener to the main text loader. run then
 * drives the importer, with mLegacyLoaderListener forwarding progress and supplying the password.
 * WordDocSaver calls updateFileInfo after a save to point file and fileFormat at the new file.
 */
package com.lanrobex.office.word.view;

import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.convert.doc.DocImporter;
import com.lanrobex.office.wio.convert.docx.DocxImporter;
import com.lanrobex.office.wio.convert.txt.TxtImporter;
import com.lanrobex.office.wio.docmodel.DocumentLoaderListenerAdapter;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.TextDocumentLoader;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocumentLoader;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;

import javax.annotation.Nonnull;

import com.google.common.base.Preconditions;

/**
 * Loads a file into a WordDocument (wio package) on a background thread.
 *
 */
public class WordDocLoader extends Thread {

	public static final boolean DEBUG = false;

	/**
	 * Volatile because it is set by the caller and read on the loading thread; events raised
	 * before it is set are not delivered.
	 */
	public volatile InternalLoadListener mLoadListener;
	public volatile boolean mFinished = false;
	public final WordDocument wordDocument;
	public final TextDocument mMainTextDocument;
	public final WordDoc mWordDoc;
	public final TempFilesPackage workDir;
	public final boolean encrypted;
	public final String password;
	public final ImporterBase importer;
	/**
	 * file and fileFormat are volatile and non-final so updateFileInfo can retarget them after a
	 * save.
	 */
	public volatile Recognizer.Format fileFormat;
	public volatile File file;
	public static final String DOCUMENT_LOADER_NAME = "Document Loader";

	public WordDocLoader(File file, TempFilesPackage workDir, @Nonnull Recognizer.Format format, String password, String textEncoding) {
		super(DOCUMENT_LOADER_NAME);
		Preconditions.checkNotNull(format);
		fileFormat = format;
		switch (format) {
		case DOCX:
			importer = new DocxImporter();
			break;
		case DOC:
			importer = new DocImporter();
			break;
		case PLAIN_TEXT:
			// Without an encoding from the host, an empty charset lets the importer detect it.
			importer = new TxtImporter(textEncoding != null ? textEncoding : "");
			break;
		default:
			throw new IllegalArgumentException("bad format: " + file);
		}
		this.file = file;
		this.workDir = workDir;
		this.password = password;
		try {
			// The encryption check runs on the constructing thread, and any exception it throws is
			// rethrown unchecked, so construction fails rather than the load.
			this.encrypted = importer.checkEncryption(this.file);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// init WordDoc to hold load result
		this.wordDocument = new WordDocument(this.workDir, true);
		this.mWordDoc = WordDoc.wrap(this.wordDocument);
		this.mMainTextDocument = (TextDocument) this.wordDocument.getMainText();
		// mMainTextLoaderListener already exists here because field initializers run before the
		// constructor body.
		this.mMainTextDocument.getLoader().setListener(mMainTextLoaderListener);
	}

	public void setLoadListener(InternalLoadListener listener) {
		mLoadListener = listener;
	}

	public File loadPath() {
		return this.file;
	}

	public Recognizer.Format loadFormat() {
		return this.fileFormat;
	}

	public boolean encrypted() {
		return this.encrypted;
	}

	public WordDoc wordDoc() {
		return mWordDoc;
	}

	public TempFilesPackage tempFilesPackage() {
		return this.workDir;
	}

	public boolean isFinished() {
		return mFinished;
	}

	public void cancel() {
		// Only interrupts the thread; run reports a cancellation only when the import fails with
		// an exception whose cause is an InterruptedException.
		this.interrupt();
	}

	@Override
	public void run() {
		WordDocumentLoader docLoader = this.wordDocument.getDocumentLoader();
		try {
			this.importer.importFile(this.workDir, docLoader, mLegacyLoaderListener);
			// mFinished is set before onFinished so the listener sees isFinished true; failures
			// leave it false, and forceFinish sets it directly.
			mFinished = true;
			if (mLoadListener != null) {
				mLoadListener.onFinished();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The outcome is chosen by the wrapped cause, not the exception itself: an
			// interruption gives onCancelled, a rejected password gives onWrongPassword, and
			// anything else gives onError with the cause or, when there is none, the exception.
			Throwable cause = e.getCause();
			if (cause instanceof InterruptedException) {
				if (mLoadListener != null) {
					mLoadListener.onCancelled();
				}
			} else if (cause instanceof PasswordInvalidException) {
				if (mLoadListener != null) {
					mLoadListener.onWrongPassword();
				}
			} else {
				if (mLoadListener != null) {
					mLoadListener.onError("unexpected error occurred while loading document", cause != null ? cause : e);
				}
			}
		}
	}

	/**
	 * Called after the document has been saved to a new file.
	 */
	public void updateFileInfo(File file, Recognizer.Format format) {
		this.file = file;
		this.fileFormat = format;
	}

	/**
	 * Every callback is a no-op, so subclasses override only the events they need.
	 */
	public abstract static class InternalLoadListener {

		public void onProgressChanged(int value) {
		}

		public void onTopLevelParagraphEnd(int paraStart, int paraEnd) {
		}

		public void onTopLevelTableEnd(int tableStart, int tableEnd) {
		}

		public void onSectionEnd(int sectionStart, int sectionEnd) {
		}

		public void onError(String msg, Throwable t) {
		}

		public void onWrongPassword() {
		}

		public void onFinished() {
		}

		public void onCancelled() {
		}
	}

	public ImporterBase importer() {
		return this.importer;
	}

	public final IDocumentLoaderListener mLegacyLoaderListener = new DocumentLoaderListenerAdapter() {
		@Override
		public void notifyLoad(int progressRate) {
			// Scales the importer's rate by ten and reports only changes; e.g. rate 500 gives
			// 5000, a repeated 500 is dropped, and 10000 is reported only once the rate reaches
			// 1000.
			int value = progressRate * 10;
			if (mLoadListener != null && value != mLastProgress) {
				if (progressRate < 1000) {
					// Make sure it's less than 10000.
					value = Math.min(9999, value);				
				}
				mLoadListener.onProgressChanged(value);
			}
			 // Recorded even with no listener, so a listener set later first hears the next
			 // changed value.
			 mLastProgress = value;
		}

		@Override
		public String providePassword() {
			// Hands the constructor's password, which may be null, to the importer when it asks
			// for one.
			return password;
		}

		private int mLastProgress = -1;
	};

	public IDocumentLoaderListener documentLoaderListener() {
		return mLegacyLoaderListener;
	}

	/**
	 * Marks the loading as finished.
	 */
	public void forceFinish() {
		mFinished = true;
	}

	public final TextDocumentLoader.Listener mMainTextLoaderListener = new TextDocumentLoader.Listener() {

		// End offsets of the last reported top-level block and section, so each callback reports
		// the span since the previous one.
		private int mLastBlockEnd = 0;
		private int mLastSectionEnd = 0;

		@Override
		public void onEndParagraph(int tableDepth) {
			// Paragraphs inside tables are skipped; a top-level paragraph reports [mLastBlockEnd,
			// current document end), e.g. [0, 120) and then [120, 180).
			if (tableDepth == 0) {
				int newEnd = mWordDoc.end();
				if (mLoadListener != null) {
					mLoadListener.onTopLevelParagraphEnd(mLastBlockEnd, newEnd);
				}
				mLastBlockEnd = newEnd;
			}
		}

		@Override
		public void onEndTable(int tableDepth) {
			if (tableDepth == 0) {
				int newEnd = mWordDoc.end();
				// A table that added no text since the last block is not reported, but the marker
				// still moves to the current end.
				if (mLoadListener != null && mLastBlockEnd < newEnd) {
					mLoadListener.onTopLevelTableEnd(mLastBlockEnd, newEnd);
				}
				mLastBlockEnd = newEnd;
			}
		}

		@Override
		public void onEndSection() {
			// Sections are tracked apart from blocks, so a section span covers every paragraph and
			// table since the previous section end.
			int newEnd = mWordDoc.end();
			if (mLoadListener != null) {
				mLoadListener.onSectionEnd(mLastSectionEnd, newEnd);
			}
			mLastSectionEnd = newEnd;
		}

	};
}
