/*
 * Callbacks receive selected words grouped into lines, in order.
 */
package com.lanrobex.office.pdf.core;

public interface TextProcessor {
	void onStartLine();
	void onWord(TextWord word);
	void onEndLine();
}
