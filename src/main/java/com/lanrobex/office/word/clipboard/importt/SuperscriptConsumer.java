/*
 * Maps every SuperscriptSpan to the value 1 under SpanProperties.Baseline, which SubscriptConsumer
 * fills with 2 for subscripts; the span's own settings are not read.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.SuperscriptSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

public final class SuperscriptConsumer extends SimpleAndroidSpanConsumer {

	public SuperscriptConsumer() {
		
	}

	public Property getProperty(SuperscriptSpan span, IWordDocument doc) {
		return IntProperty.create(1);
	}

	@Override
	public Property getProperty(Object o, IWordDocument doc) {
		return getProperty((SuperscriptSpan)o, doc);
	}

	@Override
	public int getPropertyName() {
		return SpanProperties.Baseline;
	}
}
