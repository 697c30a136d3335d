/*
 * Holds the state of one export and runs it synchronously on the calling thread. exportFile stores
 * the target file, document, listener, source importer and temp files, then calls run, which calls
 * the subclass's doExport and reports finished to the listener. Subclasses call checkForCancel and
 * progress while exporting. Cancellation is read from the current thread's interrupt flag. run
 * turns every failure into an unchecked exception, while testWrite reports failures to the
 * listener and then calls cleanup.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;

public abstract class ExporterBase implements IExporter {

    public File _out;
    public IWordDocument _wordDocument;
    public IDocumentLoaderListener _listener;
    public IImporter _original;
    public boolean _canceled;
	public TempFilesPackage _tempFiles;

	public String mThreadName = null;

    @Override
    public void cancel() {
        _canceled = true;
    }

    /**
     * Subclasses call this between steps of doExport; run turns the exception it throws into a
     * RuntimeException whose cause is an InterruptedException.
     */
    public void checkForCancel() throws ExportCanceledException {
        if (isCancelled()) {
            throw new ExportCanceledException();
        }
    }

    /**
     * _listener and _tempFiles are not reset, so exportFile's guard still refuses a new run
     * afterwards if a listener was set.
     */
    public void cleanup() {
        _out = null;
        _wordDocument = null;
        _original = null;
    }

    abstract public void doExport() throws Exception;

    @Override
    public void exportFile(File filename, IWordDocument wordDocument, TempFilesPackage tempFiles, IImporter importer, IDocumentLoaderListener listener) {
        // The whole call is silently ignored when any of the four stored fields is already set or
        // wordDocument is null; _tempFiles takes no part in the check.
        if (_out == null
                && _wordDocument == null && _listener == null
                && _original == null && wordDocument != null) {
            this._out = filename;
            this._wordDocument = wordDocument;
            this._listener = listener;
            this._original = importer;
            this._tempFiles = tempFiles;
            run();
        }
    }

    public IWordDocument getWordDocument() {
        return this._wordDocument;
    }

	/**
	 * Reads the interrupt flag without clearing it, unlike Thread.interrupted(), so later checks
	 * see it too.
	 */
	public boolean isCancelled() {
        return Thread.currentThread().isInterrupted();
    }
    
    public void progress(int done) {
    	if (_listener != null) {
    		_listener.notifyLoad(done);	
    	}
    }

    @Override
	public void progressCancel() {
    	if (_listener != null) {
    		_listener.encryptDialog2Cancel();
    	}
	}
    
    public void run() {
        try {
            doExport();
            if (_listener != null)  {
                _listener.finished();
            }
        } catch (Exception exc) {
            // Cancellation leaves as a RuntimeException wrapping an InterruptedException, whether
            // it came from ExportCanceledException or from an exception whose direct cause is an
            // InterruptedException; any other failure is wrapped unchanged.
            Throwable cause = exc.getCause();
            if (exc instanceof ExportCanceledException) {
                throw new RuntimeException(new InterruptedException("operation cancelled"));
            } else if (cause instanceof InterruptedException) {
                throw new RuntimeException(cause);
            }
            throw new RuntimeException(exc);
        }
    }

	/**
     * Runs the export in the current thread like {@link #run()}, but reports
     * a failure or cancellation to the listener instead of throwing, and
     * cleans up afterwards.
     */
    public void testWrite() {
    	try {
            doExport();
            if (_listener != null)  {
                _listener.finished();
            }
        } catch (Exception exc) {
        	// Without a listener the failure is dropped silently; an exception thrown by
        	// finished() is also caught here and reported as an error.
        	if (_listener != null) {
	            if (exc instanceof ExportCanceledException) {
	            	_listener.canceled();
	            } else {
	            	_listener.finishedWithError(exc);
	            }	            	
        	}
        }
        // Runs on both success and failure because the catch above never rethrows.
        cleanup();
	}

	/**
	 * Set the name of the thread associated with this exporter.
	 * @param name Unique name of the thread associated with this exporter
	 */
	public void setThreadName(String name) {
		mThreadName = name;
	}
	
}
