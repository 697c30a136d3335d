/*
 * Unchecked exception that checkCancel throws to unwind a running conversion.
 */
package com.lanrobex.office.powerpoint.convert;

public class ConvertCanceledException extends RuntimeException {

	public static final long serialVersionUID = -6149212245080626556L;
}
