/*
 * Base for importers that read one input file into an IDocumentLoader while reporting to a
 * listener. Calls must come in order: checkEncryption (or updateFile) sets the input file, then
 * importFile stores the loader and listener and runs doImport synchronously. cleanup runs after
 * every import, on success and on failure, and resets the loader and listener. importFile can then
 * be called again with the same input. Failures leave importFile as a RuntimeException, and
 * cancellation is signalled by an InterruptedException cause.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.tempFiles.TempFilesManagerDeadException;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;

import com.google.common.base.Preconditions;
public abstract class ImporterBase implements IImporter {

	public IDocumentLoader _loader;
	public IDocumentLoaderListener _listener;
	public TempFilesPackage workDir;
	public boolean encrypted;
	public transient java.io.File _in;

	@Override
	public final boolean checkEncryption(File filename) throws Exception {
		// Allowed only once per instance; updateFile is the only shown path that replaces _in
		// afterwards.
		Preconditions.checkState(_in == null);
		this._in = Preconditions.checkNotNull(filename);
		encrypted = checkEncryptionImpl();
		return encrypted;
	}

	public abstract boolean checkEncryptionImpl() throws Exception;

	/**
	 * If the current thread has been interrupted, closes the input and throws
	 * a {@link RuntimeException} caused by an {@link InterruptedException}.
	 * Exceptions from close() are ignored.
	 */
	public void cancelIfNeeded() {
		if (!Thread.currentThread().isInterrupted()) {
			return;
		}
		try {
			close();
		} catch (Exception ign) {
		}
		RuntimeException throwIt = new RuntimeException();
		throwIt.initCause(new InterruptedException("cancelled"));
		throw throwIt;
	}


	public void cleanup() throws Exception {
		// reset all
		this._loader = null;
		this._listener = null;
	}

	public void close() throws IOException {
	}

	public abstract void doImport() throws Exception;
	
	@Override
	public void importFile(TempFilesPackage workDir,
			final IDocumentLoader loader, final IDocumentLoaderListener listener) {
		// Loader and listener must be null, which holds initially and after cleanup from a
		// previous import.
		Preconditions.checkNotNull(_in, "Check encryption first.");
		Preconditions.checkState(_loader == null);
		Preconditions.checkState(_listener == null);
		this._loader = Preconditions.checkNotNull(loader);
		this._listener = Preconditions.checkNotNull(listener);
		this.workDir = workDir;
		run();
	}

	@Override
	public void updateFile(File filename, IDocumentLoaderListener listener)
			throws Exception {
		_in = Preconditions.checkNotNull(filename);
		_listener = Preconditions.checkNotNull(listener);
		// Encryption is inferred from whether the listener supplies a password, not by reading the
		// file.
		encrypted = listener.providePassword() != null;
	}

	private void run() {

		try {
			doImport();
			
			_listener.finished();
		} catch (Throwable exc) {

			// Unwraps failures. With no cause, exc is wrapped as is, and a direct
			// InterruptedException cause is rethrown wrapped. Otherwise SAXException and then
			// RuntimeException wrappers are stripped. Example:
			// SAXException(RuntimeException(IOException)) ends as RuntimeException(IOException). A
			// dead temp-files manager counts as cancellation.
			Throwable cause = exc;
			try {
				if(cause.getCause()==null) {
					throw new RuntimeException(exc);
				} else {
					if (cause.getCause() instanceof InterruptedException) {
						throw new RuntimeException(cause.getCause());
					}
					while((cause instanceof SAXException) && cause.getCause()!=null) {
						cause=cause.getCause();
					}
					while((cause instanceof RuntimeException) && cause.getCause()!=null) {
						cause=cause.getCause();
					}
					if(cause instanceof TempFilesManagerDeadException) {
						throw new RuntimeException(new InterruptedException("cancelled"));
					}
					throw new RuntimeException(cause);
				}
			} finally {
				// The finally block cleans up before the rethrow, so the cleanup below only runs
				// after a successful import.
				try {
					cleanup();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		try {
			cleanup();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void progress() {
		if (_listener != null) {
			// Unlike progress(int), this asks the listener to show its encryption dialog.
			_listener.encryptDialog();
		}
	}

	public void progress(int done) {
		if (_listener == null) {
			return;
		}
		_listener.notifyLoad(done);
	}

	public void progressCancel() {
		if (_listener != null) {
			_listener.encryptDialogCancle();
		}
	}
}
