package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.StyleProperties;

public class Normal extends ParagraphStyle {
	public static final long serialVersionUID = 1L;
	public static final String DEFAULT_NAME = "Normal";

	/**
	 * Marked default. It sets qFormat true, like the other built-in paragraph and table
	 * styles here.
	 */
	public Normal() {
		super();
		setDefault(true);
		setName(DEFAULT_NAME);
		setProperty(StyleProperties.qFormat, BooleanProperty.TRUE);
	}
}
