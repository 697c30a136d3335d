/*
 * Converts an AbsoluteSizeSpan into an integer size property under SpanProperties.Size.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.AbsoluteSizeSpan;

import com.lanrobex.office.util.UnitConverter;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

public final class SizeConsumer extends SimpleAndroidSpanConsumer {

	public SizeConsumer() {
		
	}

	public Property getProperty(AbsoluteSizeSpan span, IWordDocument doc) {
		float size = span.getSize();
		// The span size is divided by the display density and truncated; e.g. 48 at density 3.0
		// gives 16, and 25 at density 1.5 gives 16.67, stored as 16.
		float rsize = size / UnitConverter.getDisplayMetrics().density;
		int result = (int)rsize;
		return IntProperty.create(result);
	}

	@Override
	public Property getProperty(Object o, IWordDocument doc) {
		return getProperty((AbsoluteSizeSpan)o, doc);
	}

	@Override
	public int getPropertyName() {
		return SpanProperties.Size;
	}
}
