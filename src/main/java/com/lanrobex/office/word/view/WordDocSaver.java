/*
 * Exports the document held by a WordDocLoader to a target file on a background thread, going
 * through a temporary file in the loader's temp package. run writes save.tmp with the chosen
 * exporter, backs up any existing target, copies the result over it and updates the importer. It
 * then retargets the loader with updateFileInfo. Progress, completion, cancellation and errors go
 * to an InternalSaveListener, and mFinished becomes true when run ends on any path.
 */
package com.lanrobex.office.word.view;

import android.content.Context;

import com.lanrobex.office.wio.convert.ExporterBase;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.convert.doc.DocExporter;
import com.lanrobex.office.wio.convert.docx.DocxExporter;
import com.lanrobex.office.wio.convert.txt.TxtExporter;
import com.lanrobex.office.wio.docmodel.DocumentLoaderListenerAdapter;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.util.FUtils;
import com.lanrobex.office.word.util.PreferencesUtils;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;

/**
 * This class saves the document of a {@linkplain WordDocLoader} instance to a
 * file (specified by the 'savePath' parameter) in some file format (specified
 * by the 'saveFormat' parameter).
 *
 */
public class WordDocSaver extends Thread {

	public static final boolean DEBUG = false;

	public final File mSavePath;
	public final Recognizer.Format mSaveFormat;
	public final WordDocLoader mDocLoader;
	public final ExporterBase mExporter;

	public volatile boolean mFinished = false;

	public InternalSaveListener mSaveListener;

	public static final String TEMP_SAVE_FILE_NAME = "save.tmp";
	public static final String TEMP_BACKUP_FILE_NAME = "backup.tmp";

	public WordDocSaver(Context context, File savePath, Recognizer.Format saveFormat, WordDocLoader docLoader) {
		super("saver");
		if (savePath == null) {
			throw new NullPointerException("null save path");
		}
		if (saveFormat == null || saveFormat == Recognizer.Format.UNKNOWN) {
			throw new IllegalArgumentException("bad format: " + saveFormat);
		}
		mSavePath = savePath;
		mDocLoader = docLoader;
		// DOC and DOCX get their own exporters; any other accepted format goes to TxtExporter with
		// the encoding from preferences, the only use of context.
		if (saveFormat == Recognizer.Format.DOC) {
			mExporter = new DocExporter();
		} else if (saveFormat == Recognizer.Format.DOCX) {
			mExporter = new DocxExporter();
		} else {
			String encoding = PreferencesUtils.getTextFileEncoding(context);
			mExporter = new TxtExporter(encoding);
		}
		mSaveFormat = saveFormat;
	}

	public boolean isFinished() {
		return mFinished;
	}

	public abstract static class InternalSaveListener {

		public void onProgressChanged(int value) {
		}

		public void onError(String msg, Throwable t) {
		}

		public void onFinished() {
		}

		public void onCancelled() {
		}
	}

	public void setSaveListener(InternalSaveListener listener) {
		mSaveListener = listener;
	}

	@Override
	public synchronized void start() {
		super.start();
	}

	public void cancel() {
		this.interrupt();
	}

	@Override
	public void run() {
		File tempSaveFile = null;
		try {
			WordDocument wordDocument = mDocLoader.wordDoc().wordDocument();
			ImporterBase importer = mDocLoader.importer();
			TempFilesPackage tempFilesPackage = mDocLoader.tempFilesPackage();
			tempSaveFile = tempFilesPackage.getFile(TEMP_SAVE_FILE_NAME);
			mExporter.exportFile(tempSaveFile, wordDocument, tempFilesPackage, importer, new DocumentLoaderListenerAdapter() {
				@Override
				public void notifyLoad(int progressRate) {
					// Same scale as the loader: the rate times ten, reported only when it changes;
					// e.g. 1000 reports 10000.
					int value = progressRate * 10;
					if (mSaveListener != null && value != mLastProgress) {
						if (progressRate < 1000) {
							// Make sure it's less than 10000.
							value = Math.min(9999, value);				
						}
						mSaveListener.onProgressChanged(value);
					}
					mLastProgress = value;
				}

				private int mLastProgress = -1;
			});
			// Cancellation is checked once, after export and before the target is touched; it is
			// thrown wrapped so the outer handler reports onCancelled and leaves the existing file
			// as it was.
			if (Thread.currentThread().isInterrupted()) {
				throw new RuntimeException(new InterruptedException("operation cancelled"));
			}
			File tempBackupFile = null;
			try {
				// An existing target is copied to backup.tmp first so it can be put back if any
				// later step fails.
				if (mSavePath.exists()) {
					tempBackupFile = tempFilesPackage.getFile(TEMP_BACKUP_FILE_NAME);
					FUtils.copy(mSavePath, tempBackupFile);
				}
				FUtils.copy(tempSaveFile, mSavePath);
				mExporter.updateImageSources(mSavePath);
				// A compatible importer re-reads the saved file through the loader's listener;
				// otherwise the document's importer is cleared.
				if (importer != null) {
					if (mExporter.compatibleWith(importer)) {
						importer.updateFile(mSavePath, mDocLoader.documentLoaderListener());
					} else {
						wordDocument.setImporter(null);
					}
				}
				mDocLoader.updateFileInfo(mSavePath, mSaveFormat);
				if (mSaveListener != null) {
					mSaveListener.onFinished();
				}
			} catch (Exception e) {
				// recover the original source file
				if (tempBackupFile != null) { // original file content is backed up
					// A failed restore is swallowed so that onError still reports the exception e
					// that stopped the save.
					try {
						FUtils.copy(tempBackupFile, mSavePath);
					} catch (Exception ee) {
						// the original file could not be restored
					}
				}
				if (mSaveListener != null) {
					mSaveListener.onError("error occurred during saving", e);
				}
			} finally {
				// Runs whether the copy steps succeed or fail, deleting both temp files and
				// marking the saver finished.
				tempSaveFile.delete();
				if (tempBackupFile != null) {
					tempBackupFile.delete();
				}
				mFinished = true;
			}
		} catch (Exception e) {
			// Reached on export failure or cancellation, before the target is written, so only
			// save.tmp needs deleting; it is still null if getFile threw. An InterruptedException
			// cause means cancellation, and anything else is reported with its cause when there is
			// one.
			Throwable cause = e.getCause();
			if (cause instanceof InterruptedException) {
				if (mSaveListener != null) {
					mSaveListener.onCancelled();
				}
			} else {
				if (mSaveListener != null) {
					mSaveListener.onError("unexpected error occurred during saving", cause != null ? cause : e);
				}
			}
			if (tempSaveFile != null) {
				tempSaveFile.delete();
			}
			mFinished = true;
		}
	}

}
