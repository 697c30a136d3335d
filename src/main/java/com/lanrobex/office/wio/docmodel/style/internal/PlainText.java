/*
 * Builds the "Plain Text" paragraph style on the given base style id, with quick-format on, UI
 * priority 99, the same span properties as PlainTextChar, line spacing 240 with rule 0 and no
 * space after.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.StyleProperties;

/**
 * plain text段落样式
 */
public class PlainText extends ParagraphStyle {
	public static final long serialVersionUID = 1L;

	public PlainText(int plainTextCharIid, IWordDocument doc) {
		super();
		setName("Plain Text");
		setUnhideWhenUsed(true);
		setUIPriority(99);
		setBaseID(plainTextCharIid);
		setProperty(StyleProperties.qFormat, BooleanProperty.TRUE);
		// doc must be non-null: the factory looks up a font id in it, so this style holds that
		// document's id.
		setSpanProps(PlainTextChar.createSpanProperties(doc));

		HashMapElementProperties pp = new ParagraphProperties();
		pp.setProperty(ParagraphProperties.LineSpacing, IntProperty.create(240));
		pp.setProperty(ParagraphProperties.LineRule, IntProperty.create(0));
		pp.setProperty(ParagraphProperties.SpaceAfter, IntProperty.create(0));
		setParagraphProps(pp);
	}
}
