/*
 * An IOException thrown when sector chains, directory entries or table indexes read from a
 * container are inconsistent.
 */
package com.lanrobex.olereader;

import java.io.IOException;

public class OleCorruptedException extends IOException {

	public static final long serialVersionUID = 9050996574422235859L;

	public OleCorruptedException(String message) {
		super(message);
	}

	public OleCorruptedException() {
		super();
	}
}
