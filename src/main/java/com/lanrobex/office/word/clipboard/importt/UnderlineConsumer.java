/*
 * Marks text under an UnderlineSpan with the integer value 1 under SpanProperties.Underline; the
 * span carries no settings, so every span gives the same value.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.UnderlineSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

public final class UnderlineConsumer extends SimpleAndroidSpanConsumer {

	public UnderlineConsumer() {
		
	}

	public Property getProperty(UnderlineSpan span, IWordDocument doc) {
		return IntProperty.create(1);
	}

	@Override
	public Property getProperty(Object o, IWordDocument doc) {
		return getProperty((UnderlineSpan)o, doc);
	}

	@Override
	public int getPropertyName() {
		return SpanProperties.Underline;
	}
}
