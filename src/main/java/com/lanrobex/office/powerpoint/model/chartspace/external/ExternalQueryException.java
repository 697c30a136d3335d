/*
 * Checked exception for failed external queries; getDataSet declares it, so callers must catch or
 * declare it. Its four constructors pass message and cause straight to Exception.
 */
package com.lanrobex.office.powerpoint.model.chartspace.external;

public class ExternalQueryException extends Exception {

	public static final long serialVersionUID = -7558992017625556214L;

	public ExternalQueryException() {
		super();
	}

	public ExternalQueryException(String message, Throwable cause) {
		super(message, cause);
	}

	public ExternalQueryException(String message) {
		super(message);
	}

	public ExternalQueryException(Throwable cause) {
		super(cause);
	}

}
