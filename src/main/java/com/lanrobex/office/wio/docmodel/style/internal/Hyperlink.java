/*
 * Defines the "Hyperlink" character style; the constructor sets the given base style id and
 * installs the span properties built by the static factory.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;

/**
 * hyperlink字符样式
 */
public class Hyperlink extends SpanStyle {
	public static final long serialVersionUID = 1L;

	public Hyperlink(int fontColorID) {
		super();
		setName("Hyperlink");
		setBaseID(fontColorID);
		setSpanProps(createSpanProperties());
	}

	/**
	 * Builds a fresh set on each call; unlike Heading1Char it uses a plain ColorProperty with no
	 * theme reference.
	 */
	static public SpanProperties createSpanProperties() {
		SpanProperties gp = new SpanProperties();
		// 有下划线的蓝色
		gp.setProperty(SpanProperties.Color, new ColorProperty(0xff0000ff));
		gp.setProperty(SpanProperties.Underline, IntProperty.create(1));
		return gp;
	}

}
