/*
 * Reads the colour of a BackgroundColorSpan into a ColorProperty stored under
 * SpanProperties.BackColor; the inherited setInto pairs getPropertyName with getProperty when
 * pasted text is imported.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.BackgroundColorSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

public final class ColorBgConsumer extends SimpleAndroidSpanConsumer {

	public ColorBgConsumer() {
		
	}

	public Property getProperty(BackgroundColorSpan span, IWordDocument doc) {
		return new ColorProperty(span.getBackgroundColor());
	}

	@Override
	public Property getProperty(Object o, IWordDocument doc) {
		return getProperty((BackgroundColorSpan)o, doc);
	}

	@Override
	public int getPropertyName() {
		return SpanProperties.BackColor;
	}
}
