/*
 * Turns hyperlink fields of the document into Android URLSpans during export. getProperty picks
 * the field that governs the current run from the open fields in the fields info. The shared
 * FormulaParser keeps the result of the last field it parsed, and getAndroidSpan reads the URL
 * from it.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.URLSpan;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;
import com.lanrobex.office.wio.util.FormulaParser;

public final class UrlGenerator extends AndroidSpanGenerator {

	public FormulaParser _parser = new FormulaParser();



	@Override
	public ElementProperties getProperty(ParagraphPropertiesGetter ppg, SpanPropertiesGetterBase spg,
			IFieldsInfo fi) {
		if (null == fi) {
			return null;
		}
		/*
		 * Keep the previous field while it is still open; otherwise look for the innermost open field with an
		 * external URL.
		 */
		int fcnt = fi.getFieldsCount();
		ElementProperties prev = (ElementProperties)getPrevProperty();
		if (null != prev) {
			while (fcnt > 0) {
				-- fcnt;
				if (!fi.isFieldEnd(fcnt)) {
					if (fi.getField(fcnt) == prev) {
						return prev;
					}
				}
			}
		}
		fcnt = fi.getFieldsCount();
		while (fcnt > 0) {
			-- fcnt;
			if (!fi.isFieldEnd(fcnt)) {
				ElementProperties ep = fi.getField(fcnt);
				_parser.parse(ep);
				if (_parser.isExternal()) {
					return ep;
				}
			}
		}
		return null;
	}



	public Object getAndroidSpan(ElementProperties fieldProps, ITextDocument td) {
		/*
		 * so we got an url span for that field...
		 */
		String externalURL = _parser.getURL();
		if (null != externalURL) {
			return new URLSpan(externalURL);
		}
		return new URLSpan("http://");
	}

	@Override
	public Object getAndroidSpan(Object fieldProps, ITextDocument td) {
		return getAndroidSpan((ElementProperties)fieldProps, td);
	}
}
