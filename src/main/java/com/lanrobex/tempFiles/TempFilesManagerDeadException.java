/*
 * Signals, as an IOException, that a TempFilesPackage was killed and can no longer create or open
 * its files.
 */
package com.lanrobex.tempFiles;

import java.io.IOException;

/**
 * 当做管理的文件被清理时，将会抛出此异常
 */
public class TempFilesManagerDeadException extends IOException {

	public static final long serialVersionUID = 9151736813144624833L;

	public TempFilesManagerDeadException() {
		super();
	}

	public TempFilesManagerDeadException(String message) {
		super(message);
	}

}
