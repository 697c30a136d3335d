/*
 * Turns a StyleSpan into Bold and Italic flags. It implements IAndroidSpanConsumer directly
 * because one span can set two properties, and it only ever writes TRUE, leaving absent flags
 * untouched.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

public final class StyleConsumer implements IAndroidSpanConsumer {

	public StyleConsumer() {
		
	}

	@Override
	public void setInto(Object o, HashMapElementProperties props, IWordDocument doc) {
		// Objects that are not StyleSpans fail this cast.
		StyleSpan span = (StyleSpan)o;
		int style = span.getStyle();
		// Bold and italic are tested separately: BOLD_ITALIC sets both Bold and Italic, and NORMAL
		// sets neither.
		if ((style & Typeface.BOLD) != 0) {
			props.setProperty(SpanProperties.Bold, BooleanProperty.TRUE);
		}
		if ((style & Typeface.ITALIC) != 0) {
			props.setProperty(SpanProperties.Italic, BooleanProperty.TRUE);
		}
	}

}
