package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.lanrobex.office.FileStorageProvider;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.android.AndroidTypefaceProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.annotation.Nonnull;

import proguard.annotation.Keep;

import com.google.common.base.Preconditions;

/**
 * A builder for <code>DocumentSession</code>.
 *
 */
public class DocumentSessionBuilder {
	/**
	 * One PPTContext is shared by every session built from this builder.
	 */
	public PPTContext context;
	public DocumentSessionStatusListener listener; 
	
	/**
	 * Creates a builder for the given document file.
	 * @param file the current document File object
	 * @param androidContext the Android context
	 * @category Constructor
	 */
	public DocumentSessionBuilder(@Nonnull File file, @Nonnull Context androidContext){
		// Both arguments go through checkNotNull before the PPTContext is built.
		Preconditions.checkNotNull(file);
		Preconditions.checkNotNull(androidContext);
		
		this.context = new PPTContext(file, androidContext);
	}
	
	/**
	 * build a DocumentSession object
	 * @return
	 * @throws IOException _exceptions on error
	 * @category Builder
	 */
	@Keep
	public DocumentSession build() throws IOException{
		// input parameter requirement
		File targetFile = this.context.getTargetFile(); 
		// The message, temp file, typeface and color providers must all be set before build.
		Preconditions.checkNotNull(targetFile);
		Preconditions.checkNotNull(this.context.getMessageProvider());
		Preconditions.checkNotNull(this.context.getTempFileManager());
		Preconditions.checkNotNull(this.context.getInternalTypefaceProvider());
		Preconditions.checkNotNull(this.context.getSystemColorProvider());
		
		// if target file don't exsit
		if(!targetFile.exists()){
			// A missing file fails here with message 101, before any session is created.
			throw new FileNotFoundException(this.context.getMessageProvider().getMessage(101));
		} 
		// file access privilege checking
		else if(!targetFile.canRead()){
		}else if(!targetFile.canWrite()){
		}
		
		DocumentSession session = new DocumentSession(this.context);
		// The listener is copied now, so setting it after build does not reach this session.
		session.statusListener = this.listener ;
		
		return session; 
	}

	
	
	/**
	 * Set PowerPresentation's own <code>FileStorageProvider</code> object,
	 * it will provide temperary files and cache font files for rendering.
	 * @param filestorageProvider
	 * @return
	 * @category Builder
	 */
	public DocumentSessionBuilder setFileStorageProvider(FileStorageProvider filestorageProvider){
		// One storage provider backs both the temp files and the typeface provider.
		this.context.setTempFileManager(new TempFileManager(filestorageProvider));
		this.context.setInternalTypefaceProvider(new AndroidTypefaceProvider(filestorageProvider));
		return this;
	}
	
	/**
	 * Set PowerPresentation's message<code>MsgProvider</code> object, it will 
	 * provide all messages to display when relative problems happened with PPTX4Android APIs.
	 * @param msgProvider 
	 * @return
	 * @category Builder
	 */
	public DocumentSessionBuilder setMessageProvider(IMessageProvider msgProvider){
		this.context.setMessageProvider(msgProvider);
		return this;
	} 
	  
	/**
	 * Register <code>DocumentSessionStatusListener</code> to this Builder.
	 * @param d
	 * @category Status
	 */
	@Keep
	public DocumentSessionBuilder setSessionStatusListener(DocumentSessionStatusListener d){
		this.listener = d;
		return this ;
	}
	
	public DocumentSessionBuilder setSystemColorProvider(ISystemColorProvider p){
		this.context.setSystemColorProvider(p);
		return this;
	}
}
