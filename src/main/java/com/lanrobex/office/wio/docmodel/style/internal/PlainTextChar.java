/*
 * Defines the "Plain Text Char" custom character style and the static factory PlainText also
 * calls; both get a "Courier New" font id and size 21 from it.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;

/**
 * plain text字符样式
 */
public class PlainTextChar extends SpanStyle {
	public static final long serialVersionUID = 1L;

	public PlainTextChar(int plainTextChar, IWordDocument doc) {
		super();
		setName("Plain Text Char");
		setBaseID(plainTextChar);
		setCustomStyle(true);
		setUIPriority(99);
		setSpanProps(createSpanProperties(doc));
	}

	static public SpanProperties createSpanProperties(IWordDocument doc) {
		SpanProperties gp = new SpanProperties();
		// The font is stored as the id this document returns, so properties built for one document
		// carry that document's id.
		int font = doc.getFontId("Courier New");
		gp.setProperty(SpanProperties.FontName, IntProperty.create(font));
		int halfpts = 21;
		gp.setProperty(SpanProperties.Size, IntProperty.create(halfpts));
		return gp;
	}

}
