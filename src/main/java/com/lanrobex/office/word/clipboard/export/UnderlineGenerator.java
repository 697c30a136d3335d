/*
 * Yields an UnderlineSpan for runs whose integer property under key 106 is non-zero, and no span
 * when it is zero.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.UnderlineSpan;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

public final class UnderlineGenerator extends SpanPropsGeneratorSimple {

	@Override
	public int getPropertyName() {
		return 106;
	}

	public Object getAndroidSpan(IntProperty prop, ITextDocument td) {
		if (prop.getValue() != 0) {
			return new UnderlineSpan();
		} else {
			return null;
		}
	}

	@Override
	public Object getAndroidSpan(Object prop, ITextDocument td) {
		return getAndroidSpan((IntProperty)prop, td);
	}
	
}
