/*
 * Wraps one temp directory and its "_office_gen" subdirectory, handing out file names and
 * read-write handles inside them. Generated names come from a hex counter in the subdirectory,
 * while named files sit directly in the main directory. After kill() sets the flag, the
 * synchronized create and open methods throw TempFilesManagerDeadException, while clear() and
 * remove() still run.
 */
package com.lanrobex.tempFiles;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.RandomAccessFile;

import junit.framework.Assert;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 处理临时文件。
 */
public class TempFilesPackage {

	public TempFilesPackage(File file) {
		pathFile = file;

		generatedDir = new File(pathFile, "_office_gen");
		// Created up front so createTempFile() can return paths inside it without checking.
		generatedDir.mkdirs();
	}



	public File pathFile;

	public File generatedDir;

	/**
	 * Next counter value for generated names; advanced only inside the synchronized
	 * createTempFile().
	 */
	public int generatedId;

	public boolean killed;

	private void checkKilled() throws IOException {
		if (killed) {
			throw new TempFilesManagerDeadException("TempFilesManager is dead");
		}
	}

	public static void clear(File f) {
		// Only plain files are removed; subdirectories and their contents stay, and listFiles
		// gives null for a missing or unreadable directory.
		File[] list = f.listFiles(new FileFilter() {

			@Override
			public boolean accept(File pathname) {
				return pathname.isFile();
			}

		});
		if (list != null) {
			for (File f1 : list) {
				deleteFile(f1);
			}
		}
	}

	public static void deleteFile(File file) {
		file.delete();
		// A failed delete surfaces as a junit AssertionFailedError rather than a return value.
		Assert.assertFalse(file.exists());
	}

	/**
	 * 把文件及其子文件的绝对路径逐行追加到builder中。
	 */
	public static void fileRecursion(StringBuilder builder, File file) {
		builder.append(file.getAbsolutePath());
		builder.append('\n');
		// Depth-first, parent before its children, one absolute path per line.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null) {
				return;
			}
			for (File child : files) {
				fileRecursion(builder, child);
			}
		}
	}



	/**
	 * 清除文件包中的所有临时文件。
	 */
	public void clear() {
		clear(generatedDir);
		clear(pathFile);
	}

	@Nonnull
	public synchronized File createTempFile() throws IOException {
		checkKilled();
		while (true) {
			// Counter 10 gives the name "a", 255 gives "ff"; names already on disk are skipped,
			// and only a path is returned, no file is created.
			File newFile = new File(generatedDir, Integer.toHexString(generatedId++));
			if (newFile.exists()) {
				continue;
			}
			return newFile;
		}
	}

	/**
	 * 得到文件包下面的指定文件名的文件对象。
	 * 
	 * @param name
	 * @return
	 */
	@Nonnull
	public File getFile(String name) {
		return new File(pathFile, name);
	}

	/**
	 * 得到文件包的目录。
	 * 
	 * @return
	 */
	public File getTempDir() {
		return pathFile;
	}

	/**
	 * 杀掉文件包。 调用此函数后，createTempFile()和openTempFile()将引发TempFilesManagerDeadException异常。
	 */
	public synchronized void kill() {
		killed = true;
	}

	@Nonnull
	public synchronized RandomAccessFile createTempFile(String path) throws IOException {
		checkKilled();
		File newFile = new File(pathFile, path);
		// Mode "rw" creates the file if absent and keeps existing content.
		return new RandomAccessFile(newFile, "rw");
	}

	/**
	 * 打开文件包中的文件。
	 * 
	 * @param name
	 * @return
	 * @throws IOException
	 */
	@Nullable
	public synchronized RandomAccessFile openTempFile(String name) throws IOException {
		checkKilled();
		File newFile = new File(pathFile, name);
		// A missing file yields null instead of being created.
		return newFile.exists() ? new RandomAccessFile(newFile, "rw") : null;
	}

	/**
	 * remove the temp dir
	 */
	public void remove(){
		clear();
		// File.delete removes a directory only when it is empty, so subdirectories left by clear()
		// keep these directories in place.
		generatedDir.delete();
		pathFile.delete();
		pathFile.exists();
	}

	public void deleteFile(String name){
		deleteFile(new File(pathFile, name));		
	}
}
