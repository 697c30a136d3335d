/*
 * Wraps a File for a document browser: listFiles keeps only children accepted by FILE_FILTER,
 * wraps each one and sorts them by name, so a folder tree can be walked one level at a time.
 */
package com.lanrobex.office.word.test;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class FileEntry implements Comparable<FileEntry> {
	/**
	 * Accepts directories whose names don't start with a dot, and any entry ending in .doc, .docx,
	 * .txt or .wps after lowercasing. A hidden entry such as ".x.doc" still passes the extension
	 * check.
	 */
	public static final FileFilter FILE_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			String name = pathname.getName().toLowerCase();
			if (pathname.isDirectory() && !name.startsWith("."))
				return true;
			return name.endsWith(".doc") || name.endsWith(".docx")
					|| name.endsWith(".txt") || name.endsWith(".wps");
		}
	};

	public File mFile;

	public FileEntry(File file) {
		mFile = file;
	}

	public File getFile() {
		return mFile;
	}

	public boolean isFile() {
		return !mFile.isDirectory();
	}

	public FileEntry[] listFiles() {
		// File.listFiles returns null when mFile is not a directory or cannot be read; that case
		// yields an empty array instead.
		File[] f = mFile.listFiles(FILE_FILTER);
		if (f != null) {
			FileEntry[] entries = new FileEntry[f.length];
			for (int i = 0; i < f.length; i++) {
				entries[i] = new FileEntry(f[i]);
			}
			// Sorting uses compareTo, a case-sensitive name order, so folders and files are
			// interleaved and "B.doc" sorts before "a.doc".
			Arrays.sort(entries);
			return entries;
		} else {
			return new FileEntry[0];
		}
	}

	@Override
	public String toString() {
		return new StringBuilder(mFile.isDirectory() ? "[目录] " : "").append(
				mFile.getName()).toString();
	}

	@Override
	public int compareTo(FileEntry another) {
		return mFile.getName().compareTo(another.mFile.getName());
	}

}
