/*
 * Appends text to a file opened in append mode and flushes after each write. init begins with a
 * newline, and write and close do nothing until init runs or after close.
 */
package com.lanrobex.office.word.view.command;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Class that manages writing user text to a user text file.
 */
public class UserTextWriter {

	public PrintWriter mWriter;

	public void close() {
		if (mWriter != null) {
			mWriter.close();
			mWriter = null;
		}
	}

	public void init(File file) throws IOException {
		FileOutputStream fs = new FileOutputStream(file, true);
		mWriter = new PrintWriter(fs);
		write("\n");
	}

	public void write(String text) {
		if (mWriter != null) {
			mWriter.write(text);
			mWriter.flush();
		}
	}
}
