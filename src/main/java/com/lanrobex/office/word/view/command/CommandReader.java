/*
 * Replays a command log line by line. The constructor reads and checks the version line, then each
 * readNext call takes one id line and one state line. From these it builds a fresh command with
 * the registered class's no-argument constructor and restoreState.
 */
package com.lanrobex.office.word.view.command;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

public class CommandReader extends CommandIO {
	
	public Scanner mReader;
	
	public CommandReader(File f) throws IOException {
		super();
		mReader = new Scanner(f);
		int version;
		// The scanner is closed before the parse error is rethrown, so a bad first line does not
		// leave the file open.
		try {
			version = Integer.parseInt(mReader.nextLine());
		} catch (RuntimeException e) {
			close();
			throw e;
		}
		if (version != CommandIO.VERSION) {
			close();
			IOException ioe = new IOException();
			// The version mismatch is reported as an IOException that carries an
			// UnsupportedOperationException as its cause.
			ioe.initCause(new UnsupportedOperationException("unknown version: " + version));
			throw ioe;
		}
	}
	
	public void close() {
		if (null == mReader) {
			return;
		}
		mReader.close();
		mReader = null;
	}
	
	public boolean hasNext() throws IOException {
		// After close the scanner is null, so this returns false instead of failing.
		return null == mReader ? false : mReader.hasNextLine();
	}
	
	public EditCommand readNext() throws IOException {
		try {
			String cmdIdLine = mReader.nextLine();
			// Only the first whitespace-separated token of the id line counts, and anything after
			// it is ignored.
			String cmdId = new Scanner(cmdIdLine).next();
			String stateLine = mReader.nextLine();
			@SuppressWarnings("rawtypes")
			Class cls = getEditCommandClassById(cmdId);
			// An unknown id gives a null class, and a class without a public no-argument
			// constructor fails here. Every such error is caught below and rethrown as an
			// IOException.
			EditCommand cmd = (EditCommand)cls.newInstance();
			cmd.restoreState(stateLine);
			return cmd;
		} catch (Exception e) {
			IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		}
	}
	
}
