/*
 * Kinds of workbook relationship targets: shared strings, styles, theme and others.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public enum WorkbookRelsType {
	ESStrings,
	EStyles,
	ETheme,
	EOther;

	private WorkbookRelsType() {
	}
}
