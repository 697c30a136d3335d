/*
 * Unchecked exception that carries a reflection failure as its cause, so callers need not declare
 * it.
 */
package com.lanrobex.sdk.view.excel.viewer.api.proxy;

public class ExcelReflectException extends RuntimeException {
	public static final long serialVersionUID = -516709383926534982L;

	public ExcelReflectException() {
	}

	public ExcelReflectException(Throwable throwable) {
		super(throwable);
	}
}
