/*
 * Writes the command log that CommandReader reads: a version line, then one id line and one state
 * line per command. Until init succeeds the writer is null, and write and writeAll do nothing.
 */
package com.lanrobex.office.word.view.command;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public class CommandWriter extends CommandIO {

	public File mDataFile;

	public PrintWriter mWriter;

	public void clearAll() {
		close();
		try {
			// A PrintWriter opened on a File truncates it, so clearAll restarts the log with only
			// the version line. If reopening fails, the writer stays null and later writes are
			// dropped.
			init(mDataFile);
		} catch (Exception e) {
			mWriter = null;
		}
	}

	public void close() {
		if (null == mWriter) {
			return;
		}
		mWriter.close();
		mWriter = null;
	}

	public void init(File f) throws IOException {
		mDataFile = f;
		mWriter = new PrintWriter(f);
		mWriter.println(CommandIO.VERSION);
	}

	public void write(EditCommand cmd) {
		if (null == mWriter) {
			return;
		}

		String cmdId = getEditCommandIdByClass(cmd.getClass());
		mWriter.println(cmdId);
		String stateLine = cmd.saveState();
		mWriter.println(stateLine);
		// Flushing after every command keeps the file on disk complete up to the last written
		// command.
		mWriter.flush();
	}

	public void writeAll(List<EditCommand> cmdList) {
		if (null == mWriter) {
			return;
		}
		for (EditCommand cmd : cmdList) {
			write(cmd);
		}
	}

}
