package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.DmlValues;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.EG_FillProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * bgPr: a background's own fill, and whether it is shaded to the title.
 */
public class CT_BackgroundProperties extends EG_FillProperties {

	private static final long serialVersionUID = 1L;

	public boolean shadeToTitle;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		shadeToTitle = DmlValues.toBoolean(attributes.getValue("shadeToTitle"), false);
	}
}
