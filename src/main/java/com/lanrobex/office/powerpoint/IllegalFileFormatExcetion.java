/*
 * Signals an unreadable document format; extending IOException lets it pass through code that
 * handles I/O failures.
 */
package com.lanrobex.office.powerpoint;

import java.io.IOException;

public class IllegalFileFormatExcetion extends IOException {

	public static final long serialVersionUID = 3367600074730617996L;

	public IllegalFileFormatExcetion() {
		super();
	}

	public IllegalFileFormatExcetion(String detailMessage) {
		super(detailMessage);
	}

}
