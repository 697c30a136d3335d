/*
 * Builds the default "No List" numbering style, unhidden when used, with UI priority 99; marking
 * it default comes last.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.style.NumberingStyle;

public class NoList extends NumberingStyle {
	public static final long serialVersionUID = 1L;
	public static final String DEFAULT_NAME = "No List";

	public NoList() {
		super();
		setName(DEFAULT_NAME);
		setUnhideWhenUsed(true);
		setUIPriority(99); // NoList的UI优先级为99
		setDefault(true);
	}

}
