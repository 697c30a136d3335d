/*
 * Imports a TypefaceSpan as a font reference. getProperty needs the document because the font is
 * added to it first, and setInto stores only the returned font id under SpanProperties.FontName.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.TypefaceSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.FontProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

public final class TypefaceConsumer extends SimpleAndroidSpanConsumer {


	public TypefaceConsumer() {

	}

	/**
	 * Each span adds a font that has only its family name set (under FontProperties.Name). The id that addFont
	 * returns is stored under SpanProperties.FontName.
	 */
	public Property getProperty(TypefaceSpan span, IWordDocument doc) {
		HashMapElementProperties prop = new FontProperties();
		prop.setProperty(FontProperties.Name, new StringProperty(span.getFamily()));
		int fid = doc.addFont(prop);
		return IntProperty.create(fid);
	}

	@Override
	public Property getProperty(Object o, IWordDocument doc) {
		return getProperty((TypefaceSpan)o, doc);
	}

	@Override
	public int getPropertyName() {
		return SpanProperties.FontName;
	}
}
