package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * fillStyleLst: the theme's fill styles, referred to by index 1, 2, 3 ...
 */
public class CT_FillStyleList extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public final List<CT_FillProperties> fills = new ArrayList<CT_FillProperties>();

	/** Each fill child is kept in a fill holder of its own, in document order. */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		CT_FillProperties holder = new CT_FillProperties();
		ElementRecord fill = holder.createFill(localName);
		if (fill != null) {
			fills.add(holder);
			return fill;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
