/*
 * Defines the "Heading 1 Char" custom character style and a static factory for its span
 * properties, which Heading1 also calls, so both share bold, a themed colour and size.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.ThemedColorProperty;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;

/**
 * heading 1字符样式
 */
public class Heading1Char extends SpanStyle {
	public static final long serialVersionUID = 1L;

	public Heading1Char(int fontColorID) {
		super();
		setName("Heading 1 Char");
		setBaseID(fontColorID);
		setCustomStyle(true);
		setUIPriority(9);
		setSpanProps(createSpanProperties());
	}

	/**
	 * Builds a new SpanProperties on each call, so a caller can change its copy without touching
	 * the other style.
	 */
	static public SpanProperties createSpanProperties() {
		SpanProperties gp = new SpanProperties();
		gp.setProperty(SpanProperties.Bold, BooleanProperty.TRUE);
		// Keeps a fixed colour value together with the "accent1" theme name and two further
		// arguments.
		gp.setProperty(SpanProperties.Color, new ThemedColorProperty(0xff365f91,
				"accent1", (short) 0xbf, 0));
		int halfpts = 28;
		gp.setProperty(SpanProperties.Size, IntProperty.create(halfpts));
		return gp;
	}

}
