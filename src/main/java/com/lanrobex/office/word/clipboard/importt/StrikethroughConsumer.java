/*
 * Marks text under a StrikethroughSpan with the integer value 1 under
 * SpanProperties.StrikeThrough; the span's settings are not read, so every span gives the same
 * value.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.StrikethroughSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

public final class StrikethroughConsumer extends SimpleAndroidSpanConsumer {

	public StrikethroughConsumer() {
		
	}

	public Property getProperty(StrikethroughSpan span, IWordDocument doc) {
		return IntProperty.create(1);
	}

	@Override
	public Property getProperty(Object o, IWordDocument doc) {
		return getProperty((StrikethroughSpan)o, doc);
	}

	@Override
	public int getPropertyName() {
		return SpanProperties.StrikeThrough;
	}
}
