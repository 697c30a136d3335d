/*
 * Builds the default built-in character style: marked default, named DEFAULT_NAME, unhidden when
 * used and given UI priority 1.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.style.SpanStyle;

/**
 * 当前文档默认段落/字符样式的内置样式
 */
public class DefaultParagraphFont extends SpanStyle {
	public static final long serialVersionUID = 1L;
	public static final String DEFAULT_NAME = "Default Paragraph Font";

	public DefaultParagraphFont() {
		super();
		setDefault(true);
		setName(DEFAULT_NAME);
		setUnhideWhenUsed(true);
		setUIPriority(1);
	}
}
