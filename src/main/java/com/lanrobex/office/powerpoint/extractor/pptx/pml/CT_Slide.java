package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMappingOverride;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.DmlValues;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * sld: a slide: its common slide data, colour mapping override and whether it is shown and
 * shows its master's shapes.
 */
public class CT_Slide extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_CommonSlideData cSld;
	public CT_ColorMappingOverride clrMapOvr;
	public boolean show;
	public boolean showMasterSp;
	public boolean showMasterPhAnim;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("cSld".equals(localName)) {
			cSld = new CT_CommonSlideData();
			return cSld;
		} else if ("clrMapOvr".equals(localName)) {
			clrMapOvr = new CT_ColorMappingOverride();
			return clrMapOvr;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		show = DmlValues.toBoolean(attributes.getValue("show"), true);
		showMasterSp = DmlValues.toBoolean(attributes.getValue("showMasterSp"), true);
		showMasterPhAnim = DmlValues.toBoolean(attributes.getValue("showMasterPhAnim"), true);
	}
}
