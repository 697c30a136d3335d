/*
 * Maps every SubscriptSpan to the value 2 under SpanProperties.Baseline, the same key that
 * SuperscriptConsumer fills with 1, so both spans write one baseline property.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.SubscriptSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

public final class SubscriptConsumer extends SimpleAndroidSpanConsumer {

	public SubscriptConsumer() {
		
	}

	public Property getProperty(SubscriptSpan span, IWordDocument doc) {
		return IntProperty.create(2);
	}

	@Override
	public Property getProperty(Object o, IWordDocument doc) {
		return getProperty((SubscriptSpan)o, doc);
	}

	@Override
	public int getPropertyName() {
		return SpanProperties.Baseline;
	}
}
