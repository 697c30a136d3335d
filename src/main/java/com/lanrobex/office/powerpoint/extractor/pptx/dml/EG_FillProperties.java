package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An element that holds one fill of any kind; children that are no fill are kept as read.
 */
public abstract class EG_FillProperties extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;

	/** The record for a fill child, or null when localName names no fill. */
	public ElementRecord createFill(String localName) {
		if ("noFill".equals(localName)) {
			return noFill = new CT_NoFillProperties();
		} else if ("solidFill".equals(localName)) {
			return solidFill = new CT_SolidColorFillProperties();
		} else if ("gradFill".equals(localName)) {
			return gradFill = new CT_GradientFillProperties();
		} else if ("blipFill".equals(localName)) {
			return blipFill = new CT_BlipFillProperties();
		} else if ("pattFill".equals(localName)) {
			return pattFill = new CT_PatternFillProperties();
		} else if ("grpFill".equals(localName)) {
			return grpFill = new CT_GroupFillProperties();
		}
		return null;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord fill = createFill(localName);
		return fill != null ? fill : new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
