package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * ln: a line's width (EMU), cap, compound type, alignment, fill, dash, join and end
 * decorations.
 */
public class CT_LineProperties extends EG_FillProperties {

	private static final long serialVersionUID = 1L;

	public CT_PresetLineDashProperties prstDash;
	public CT_DashStopList custDash;
	public CT_LineJoinRound round;
	public CT_LineJoinBevel bevel;
	public CT_LineJoinMiterProperties miter;
	public CT_LineEndProperties headEnd;
	public CT_LineEndProperties tailEnd;
	public Integer w;
	public String cap;
	public String cmpd;
	public String algn;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord fill = createFill(localName);
		if (fill != null) {
			return fill;
		}
		if ("prstDash".equals(localName)) {
			prstDash = new CT_PresetLineDashProperties();
			return prstDash;
		} else if ("custDash".equals(localName)) {
			custDash = new CT_DashStopList();
			return custDash;
		} else if ("round".equals(localName)) {
			round = new CT_LineJoinRound();
			return round;
		} else if ("bevel".equals(localName)) {
			bevel = new CT_LineJoinBevel();
			return bevel;
		} else if ("miter".equals(localName)) {
			miter = new CT_LineJoinMiterProperties();
			return miter;
		} else if ("headEnd".equals(localName)) {
			headEnd = new CT_LineEndProperties();
			return headEnd;
		} else if ("tailEnd".equals(localName)) {
			tailEnd = new CT_LineEndProperties();
			return tailEnd;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		w = DmlValues.toInteger(attributes.getValue("w"), null);
		cap = attributes.getValue("cap");
		cmpd = attributes.getValue("cmpd");
		algn = attributes.getValue("algn");
	}
}
