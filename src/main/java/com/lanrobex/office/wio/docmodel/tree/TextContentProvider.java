/*
 * Holds two file-backed text stores created in a temp-file package under a caller-given prefix:
 * the original one always, and the edited one only when requested. flush syncs whichever exist.
 * setTempFilesPackage reopens the files by the same names and hands them to setFile, which keeps
 * each store's text length.
 */
package com.lanrobex.office.wio.docmodel.tree;

import com.lanrobex.office.wio.docmodel.ITextContent;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TextContentProvider implements Serializable {
	public static final long serialVersionUID = 1404552271308715943L;

	public static final String ORIGINAL_FILE_NAME = "textOri.bin";

	public static final String EDITED_FILE_NAME = "textEdit.bin";

	@Nonnull
	public TextContentBufferedFileImpl original;

	@Nullable
	public TextContentBufferedFileImpl edited;

	public TextContentProvider(TempFilesPackage tempPackage, String prefix, boolean isExistEditedFile) throws IOException {
		// The file name becomes prefix plus "textOri.bin", so different prefixes keep providers in
		// one package apart.
		this.original = new TextContentBufferedFileImpl(tempPackage.createTempFile(prefix + ORIGINAL_FILE_NAME));
		if(isExistEditedFile)
		this.edited   = new TextContentBufferedFileImpl(tempPackage.createTempFile(prefix + EDITED_FILE_NAME));
	}

	public void flush() throws IOException {
		original.flush();
		if (edited != null) {
			edited.flush();
		}
	}

	public @Nullable ITextContent getEditedContent() {
		return edited;
	}

	public @Nullable ITextContent getOriginalContent() {
		return original;
	}


	public void setTempFilesPackage(TempFilesPackage pack,String prefix, boolean hasEdited) throws IOException {
		RandomAccessFile origin = pack.openTempFile(prefix + ORIGINAL_FILE_NAME);
		original.setFile(origin);
		// hasEdited should be true only if the edited store was created; otherwise edited is null
		// here.
		if(hasEdited) {
			RandomAccessFile editF = pack.openTempFile(prefix + EDITED_FILE_NAME);
			edited.setFile(editF);
		}
	}
	
}
