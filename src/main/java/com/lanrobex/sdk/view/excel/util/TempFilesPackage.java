/*
 * Manages named files inside one directory: files are opened read-write by name, deleted one at a
 * time or all at once, and the directory itself can be removed. After kill, creating or opening a
 * file throws IOException, while listing and deleting still work.
 */
package com.lanrobex.sdk.view.excel.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TempFilesPackage {
	public File _pathFile;
	public boolean _killed;

	public TempFilesPackage(File pathFile){
		_pathFile = pathFile;
	}

	public void clear(){
		int length;
		String[] files = listTempFiles();
		// File.list returns null when the directory is missing or unreadable, and that case is
		// treated as empty.
		if (files != null){
			length = files.length;
		} else {
			length = 0;
		}
		for (int i=0;i<length;i++){
			deleteFile(files[i]);
		}
	}

	private void checkKilled() throws IOException {
		if (_killed){
			throw new IOException("TempFilesManager is dead");
		}
	}

	public synchronized RandomAccessFile createTempFile(String cacheFileName)
			throws IOException {
		checkKilled();
		// Mode "rw" creates the file when it is absent and keeps existing content when it is
		// present.
		return new RandomAccessFile(new File(_pathFile, cacheFileName), "rw");
	}

	public void deleteFile(String cacheFileName){
		File file = new File(_pathFile, cacheFileName);
		file.delete();
		// A failed delete, for example of a non-empty subdirectory, surfaces as AssertionError.
		if (file.exists()) {
			throw new AssertionError();
		}
	}

	public File getFile(String cacheFileName)
	{
		return new File(_pathFile, cacheFileName);
	}

	public File getTempDir(){
		return _pathFile;
	}

	public synchronized void kill(){
		_killed = true;
	}

	public String[] listTempFiles(){
		return _pathFile.list();
	}

	public RandomAccessFile openTempFile(String cacheFileName)
			throws IOException {
		checkKilled();
		File file = new File(_pathFile, cacheFileName);
		if (file.exists()){
			return new RandomAccessFile(file, "rw");
		} else {
			// Unlike createTempFile, a missing file gives null rather than a new file.
			return null;
		}


	}
	public void remove(){
		clear();
		_pathFile.delete();
		if (_pathFile.exists()) {
			throw new AssertionError();
		}
	}

}
