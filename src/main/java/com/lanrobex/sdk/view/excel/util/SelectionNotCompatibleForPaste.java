/*
 * An unchecked exception type that carries no message or data of its own.
 */
package com.lanrobex.sdk.view.excel.util;

public class SelectionNotCompatibleForPaste extends RuntimeException{

	public static final long serialVersionUID = 1L;
}
