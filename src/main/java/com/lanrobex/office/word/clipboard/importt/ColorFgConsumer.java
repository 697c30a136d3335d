/*
 * Reads the colour of a ForegroundColorSpan into a ColorProperty stored under
 * SpanProperties.Color; the inherited setInto pairs getPropertyName with getProperty when pasted
 * text is imported.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.ForegroundColorSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

public class ColorFgConsumer extends SimpleAndroidSpanConsumer {
	public ColorFgConsumer() {
		
	}

	public Property getProperty(ForegroundColorSpan span, IWordDocument doc) {
		return new ColorProperty(span.getForegroundColor());
	}

	@Override
	public Property getProperty(Object o, IWordDocument doc) {
		return getProperty((ForegroundColorSpan)o, doc);
	}

	@Override
	public int getPropertyName() {
		return SpanProperties.Color;
	}
}
