/*
 * Builds the built-in "heading 1" paragraph style with quick-format on, UI priority 9, spacing 480
 * before and 0 after, and the constructor argument as both base and next style id.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.StyleProperties;

public class Heading1 extends ParagraphStyle {
	public static final long serialVersionUID = 1L;

	public Heading1(int fontColorID) {
		super();
		setName("heading 1");
		setProperty(StyleProperties.qFormat, BooleanProperty.TRUE);
		setUIPriority(9);
		setBaseID(fontColorID);
		setNextID(fontColorID);
		// Same factory as Heading1Char, so a change there changes both styles' span formatting.
		setSpanProps(Heading1Char.createSpanProperties());

		HashMapElementProperties pprops = new ParagraphProperties();
		pprops.setProperty(ParagraphProperties.SpaceBefore, IntProperty.create(480));
		pprops.setProperty(ParagraphProperties.SpaceAfter, IntProperty.create(0));
		setParagraphProps(pprops);
	}
}
