/*
 * Runs one PowerPoint document through extraction and then conversion on two background threads,
 * reporting progress and the final outcome to a DocumentSessionStatusListener. The constructor
 * opens the target file, builds the extractor and records whether a password is needed. Callers
 * may then call setPassword, then startSession, then finally endSession. The extractor and
 * convertor report back through the listener methods here, and these OR flag bits into status
 * under statusLock. ConvertTask waits on the context's sync object until onExtractFinish sets
 * EXTRACT_FINISHED. onConvertFinish turns the accumulated bits into ready, exception or silence,
 * and endSession cancels work, waits for the pool and deletes temporary files.
 */
package com.lanrobex.office.powerpoint;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.io.RAFInputStream;
import com.lanrobex.office.powerpoint.convert.DocumentConvertor;
import com.lanrobex.office.powerpoint.extract.ExtractStatusListener;
import com.lanrobex.office.powerpoint.extract.ExtractorFactory;
import com.lanrobex.office.powerpoint.extract.PPTExtractor;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.util.CloseGuard;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.concurrent.NotThreadSafe;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

@NotThreadSafe
@KeepName
public class DocumentSession implements ExtractStatusListener,
	DocumentConvertor.ConvertStatusListener,ResourceEntityContainer.ResourceEntityChangedListener {
	/**
	 * Full scale of listener progress: extraction maps into the lower half and conversion into the
	 * upper half.
	 */
	public static final int SYSTEM_MAX_PROGRESS = 10000;
	/**
	 * Each flag is a distinct bit, so several can be set at once, e.g. EXTRACT_STARTED |
	 * EXTRACT_FINISHED = 0x0012; bits are only ever added, never cleared.
	 */
	public static final int EXTRACT_INITED = 0x0001;
	public static final int EXTRACT_STARTED = 0x0002;
	public static final int EXTRACT_EXCEPTION = 0x0004;
	public static final int EXTRACT_CANCELED = 0x0008;
	public static final int EXTRACT_FINISHED = 0x0010;
	public static final int CONVERT_INITED = 0x0020;
	public static final int CONVERT_STARTED = 0x0040;
	public static final int CONVERT_EXCEPTION = 0x0080;
	public static final int CONVERT_CANCELED = 0x0100;
	public static final int CONVERT_FINISHED = 0x0200;
	public static final int SESSION_ENDED = 0x0400;
	
	/**
	 * Opened by startSession and closed by endSession, so finalize can warn when a started session
	 * was never ended.
	 */
	public final CloseGuard cloaseGuard = CloseGuard.get();
	
	// contex and file
	public PPTContext context;
	
	// extrator and conventor
	public PPTExtractor extractor;
	/**
	 * Filled by the extractor and read by the convertor; it is cleaned before extraction and again
	 * after conversion finishes.
	 */
	public ResourceEntityContainer resourceContainer;
	/**
	 * Stays null until ConvertTask creates it, which is why endSession checks it before
	 * cancelling.
	 */
	public DocumentConvertor convertor;
	
	// statuses
	public DocumentSessionStatusListener statusListener;
	
	/**
	 * Set by the exception callbacks and later passed to the listener by onConvertFinish.
	 */
	public Exception extractException;
	public Exception convertException;
	
	/**
	 * Two threads, so ConvertTask can block waiting for extraction while ExtractTask runs.
	 */
	public ExecutorService threadPool;
	
	// global status
	public Object statusLock;
	/**
	 * Bitmask of the flags above; every read and write goes through statusLock.
	 */
	public int status;
	// global position
	public int progress;
	// percent of progress in extract process
	public final float progressExtractorFactor;
	// percent of progress in convert process
	public final float progressConvertFactor;
	
	/**
	 * Constructor: invoke by Builder do not use directly
	 * @throws IOException 
	 */
	public DocumentSession(PPTContext context) throws IOException{
		this.context = context;
		
		// Opened before the extractor exists; a failure to build the extractor is handled below.
		RAFInputStream rafIn = new RAFInputStream(this.context.getTargetFile());
		
		try{
			this.extractor = ExtractorFactory.getFactory().newDocumentExtractor(rafIn);
		} catch (IOException ioe) {
			// The stream is closed before rethrowing so the failed open leaves no file handle;
			// close errors are dropped so the caller sees the new IOException.
			try {
				rafIn.close();
			} catch (IOException ignored) {
			}
			// The message text comes from the context's message provider, followed by the file
			// path.
			throw new IOException(context.getMessageProvider().getMessage(103)+"/"+context.getTargetFile());
		}
		// Registered before any extraction so no start, progress or finish callback is missed.
		this.extractor.setExtractStatusListener(this);
		
		// Read once here; later calls to isRequirePassword return this cached value.
		this.requirePassword = extractor.isRequirePassword();
		
		this.resourceContainer = new ResourceEntityContainer (this.context);
		this.resourceContainer.setResourceEntityChangedListener(this);
		
		this.threadPool = Executors.newFixedThreadPool(2);
		
		this.statusLock = new Object();
		this.status = EXTRACT_INITED;
		this.progress = 0;
		// Equal halves: extraction covers 0 to 5000 and conversion 5000 to 10000 of
		// SYSTEM_MAX_PROGRESS.
		this.progressExtractorFactor = 0.5f;
		this.progressConvertFactor = 0.5f;
	}
	
	/**
	 * whether the document requires a password
	 */
	public boolean requirePassword;
	/**
	 * Return a <code>PPTContext</code> object holding all information of 
	 * the session, such as current document file, font mappings and all 
	 * temperary files created. 
	 * @return a <code>PPTContext</code>
	 * @category Session
	 */
	@Keep
	public PPTContext getPPTContext(){
		return this.context;
	}
	
	/**
	 * Return if the document requires a password. 
	 * @return true if the document requires a password, false otherwise.
	 * @category Encryption
	 */
	public boolean isRequirePassword(){
		return this.requirePassword;
	}
	
	/**
	 * Pass the password to the extractor.
	 * @param password
	 * @return the extractor's result for the given password
	 * @throws IOException
	 * @throws IllegalStateException if no password is required or the session has already started
	 * @category Encryption
	 */
	public boolean setPassword(String password) throws IOException{
		synchronized (this.statusLock) {
			// A password is only accepted while status is exactly EXTRACT_INITED, i.e. before any
			// task has reported in.
			if (!requirePassword || status != EXTRACT_INITED)
				throw new IllegalStateException();
			
			return this.extractor.setPassword(password);
		}
	}
	
	
	/**
	 * Start rendering the current document.
	 * @category Operation
	 */
	@Keep
	public void startSession(){
		synchronized (this.statusLock) {
			// Starts only while no flag other than EXTRACT_INITED has been set.
			if (this.status == EXTRACT_INITED) {
				this.cloaseGuard.open("endSession");
				
				// Built-in typefaces are loaded before the tasks are submitted, so they are in
				// place before extraction begins.
				this.perpare();
				
				// Extract is submitted first; the convert task's wait loop, not the submission
				// order, is what keeps conversion after extraction.
				this.threadPool.submit(new ExtractTask());
				this.threadPool.submit(new ConvertTask());
			}
		}
		
		// Called outside the lock whenever a listener is set, whether or not the status check
		// above started the tasks.
		if (this.statusListener != null)
			this.statusListener.onSessionStarted();
	}
	
	/**
	 * Reserved for switching back to browsing mode; currently does nothing.
	 * @category Operation
	 */
	public void viewMode(){
		
	}
	
	/**
	 * Reserved for entering editing mode; currently does nothing.
	 * @category Operation
	 */
	public void editMode(){
		
	}
	
	/**
	 * Not supported.
	 * @throws UnsupportedOperationException always
	 * @category Operation
	 */
	public void restartSession(){
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Not supported.
	 * @throws UnsupportedOperationException always
	 * @category Operation
	 */
	public void suspendSession(){
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Release memory held by this session, stop doing anything on rendering, 
	 * delete all temperary files created.
	 * @category Operation
	 */
	@Keep
	public void endSession(){
		synchronized (this.statusLock) {
			// Makes repeated calls, including the one from finalize, return at once.
			if ((this.status & SESSION_ENDED) == SESSION_ENDED)
				return;
			
			this.cloaseGuard.close();
			
			// Set before cancelling so onConvertFinish sees SESSION_ENDED and stays silent.
			this.status |= SESSION_ENDED;
		}
		
		// Rejects new tasks but lets running ones continue; the cancels below make them finish
		// early.
		this.threadPool.shutdown();
		
		synchronized (this.statusLock) {
			// Only work that has not finished is cancelled.
			if ((this.status & EXTRACT_FINISHED) != EXTRACT_FINISHED
					&& this.extractor != null)
				this.extractor.cancel();

			if ((this.status & CONVERT_FINISHED) != CONVERT_FINISHED
					&& this.convertor != null) 
				this.convertor.cancel();
		}
		
		// Polls every 100 ms until both tasks have exited, because the tasks still use context and
		// the temporary files that are removed next.
		while (!this.threadPool.isTerminated())
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		this.context.getTempFileManager().clearTempFiles();
		// Dropped only after the pool has terminated, since both tasks read context.
		this.context = null;
		
		if (this.statusListener != null)
			this.statusListener.onSessionEnded();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			// Warns first if startSession opened the guard and endSession was never called, then
			// ends the session.
			this.cloaseGuard.warnIfOpen();
			this.endSession();
		} finally {
			super.finalize();
		}
	}

	public class ExtractTask implements Runnable{
		@Override
		public void run(){
	        try{
	        	
	        	// The container is emptied before each extraction run.
	        	resourceContainer.clean();
	        	extractor.extractContent(context, resourceContainer);
	        }catch (Throwable e){
	            // Any failure is only logged; status changes come from the extractor's callbacks,
	            // not from this catch.
	            DebugConfig.e("Ooo Extract", e);
	        } 
		}
	}
	
	private void perpare(){
		PPTContext context = this.getPPTContext();
		// Loads every built-in typeface through the context's provider.
		context.getInternalTypefaceProvider().loadAllBuildInTypeface(); // add all build in ttc fonts
		
		if(ApplicationEnviroment.PPT_BUILD_SDK){
			try{
				File targetF = context.getTargetFile();
			    Map<String, String> param = new HashMap<String, String>();
			    param.put("action", "open");
			    param.put("filesize", String.valueOf(targetF.length()));
		        param.put("value", "1");
			    
		        String filename = targetF.getName();
			    // "ppt" is tested first, but a name such as deck.pptx ends in 'x', so it falls to
			    // the second branch.
			    if(filename.toLowerCase().endsWith("ppt")){
			    	param.put("label", "Open .ppt File");
			    }else if(filename.toLowerCase().endsWith("pptx")){
			    	param.put("label", "Open .pptx File");
			    }else{
			    	param.put("label", "Open Unknow File : "+filename);
			    }
			    
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public class ConvertTask implements Runnable {
		@Override
		public void run() {
			try{
				
				// The convertor is created and CONVERT_INITED set while extraction may still be
				// running, so endSession can cancel it.
				convertor = extractor.createConvertor();
				convertor.setConvertStatusListener(DocumentSession.this);
				synchronized (statusLock) {
					status |= CONVERT_INITED;
				}
				
				// wait until extraction has finished
				while (true) {
					// The check and the wait both happen while holding the sync object's monitor,
					// and onExtractFinish notifies under the same monitor, so a finish that
					// happens between the check and the wait is not lost.
					synchronized (context.getSyncObject()) {
						synchronized (statusLock) {
							if ((status & EXTRACT_FINISHED) == EXTRACT_FINISHED)
								break;
						}
						
						try {
							// A wake-up without EXTRACT_FINISHED, including an interrupt, just
							// loops back to the check.
							context.getSyncObject().wait();
						} catch (InterruptedException eignored) {
							eignored.printStackTrace();
						}
					}
				}
				
				// Conversion counts as wanted only when extraction was neither cancelled nor
				// failed.
				boolean success = false;
				synchronized (statusLock) {
					if ((status & EXTRACT_CANCELED) != EXTRACT_CANCELED &&
							(status & EXTRACT_EXCEPTION) != EXTRACT_EXCEPTION)
						success = true;
				}
				
				if (!success)
					convertor.cancel();
				
				// change is called in both cases; a convertor that was just cancelled receives it
				// after the cancel.
				convertor.change(PPTContextAccessor.getInstance(context), resourceContainer);
			}catch (Throwable e){
			    DebugConfig.e("Ooo Convert", e);
			}
		}
	}

	@Override
	public void onExtractException(Exception e) {
		synchronized (this.statusLock) {
			this.status |= EXTRACT_EXCEPTION;
		}
		this.extractException = e;
		
		DebugConfig.i("ExtractException");
		DebugConfig.e(null, e);
	}

	@Override
	public void onExtractFinish() {
		synchronized (this.statusLock) {
			this.status |= EXTRACT_FINISHED;
		}
		
		DebugConfig.i("ExtractFinish");
		
		synchronized (context.getSyncObject()) {
			context.getSyncObject().notifyAll();
		}
	}

	@Override
	public void onExtractProgressChanged(int value) {
		// Scaled by 0.5 into the lower half, e.g. a value of 4000 is reported as 2000.
		if (this.statusListener != null)
			this.statusListener.onDocumentProgressChanged((int)(value*this.progressConvertFactor));
	}

	@Override
	public void onExtractStart() {
		synchronized (this.statusLock) {
			this.status |= EXTRACT_STARTED;
		}
		
		DebugConfig.i("ExtractStart");
	}

	@Override
	public void onExtractCanceled() {
		synchronized (this.statusLock) {
			this.status |= EXTRACT_CANCELED;
		}
		
		DebugConfig.i("ExtractCancel");
	}

	@Override
	public void onConvertCanceled() {
		synchronized (this.statusLock) {
			this.status |= CONVERT_CANCELED;
		}
		
		DebugConfig.i("ConvertCancel");
	}

	@Override
	public void onConvertException(Exception e) {
		synchronized (this.statusLock) {
			this.status |= CONVERT_EXCEPTION;
		}
		this.convertException = e;
		
		DebugConfig.i("ConvertException");
		DebugConfig.e(null, e);
	}

	@Override
	public void onConvertFinish() {
		synchronized (this.statusLock) {
			this.status |= CONVERT_FINISHED;
		}
		
		DebugConfig.i("ConvertFinish");
		
		// Extracted resources are released once conversion finishes, before the listener is told.
		this.resourceContainer.clean();
		
		if (this.statusListener != null) {
			synchronized (this.statusLock) {
				if ((this.status & CONVERT_FINISHED) == CONVERT_FINISHED
						&& (this.status & SESSION_ENDED) != SESSION_ENDED) {
					// Nothing is reported after endSession or after a cancelled extraction.
					if ((this.status & EXTRACT_CANCELED) == EXTRACT_CANCELED)
						return;
					
					// An extraction exception is reported before a conversion exception; a
					// cancelled conversion reports nothing, and only a clean run reaches
					// onDocumentReady.
					if ((this.status & EXTRACT_EXCEPTION) == EXTRACT_EXCEPTION)
						this.statusListener.onDocumentException(this.extractException);
					else if ((this.status & CONVERT_EXCEPTION) == CONVERT_EXCEPTION)
						this.statusListener.onDocumentException(convertException);
					else if ((this.status & CONVERT_CANCELED) == CONVERT_CANCELED) {
						return;
					} else
						this.statusListener.onDocumentReady();
				}
			}
		}
	}

	@Override
	public void onConvertProgressChanged(int value) {
		if (this.statusListener != null)
			this.statusListener.onDocumentProgressChanged((int)(value*this.progressConvertFactor + SYSTEM_MAX_PROGRESS*0.5f));
	}
	
	@Override
	public void onConvertStart() {
		synchronized (this.statusLock) {
			this.status |= CONVERT_STARTED;
		}
		
		DebugConfig.i("ConvertStart");
	}

	@Override
	public synchronized void onResourceAppend(ResourcePath resourcePath) {
		DebugConfig.i("Append : " + resourcePath);
	}

	@Override
	public void onResourceModified(ResourcePath resourcePath) {
		DebugConfig.i("Modified : " + resourcePath);
	}

	@Override
	public void onResourceRemove(ResourcePath resourcePath) {
		DebugConfig.i("Remove : " + resourcePath);
	}
}
