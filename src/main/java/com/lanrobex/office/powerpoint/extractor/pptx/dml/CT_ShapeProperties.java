package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * spPr: a shape's transform, geometry (preset, or custom kept as read), fill and line; its
 * effects are kept as read.
 */
public class CT_ShapeProperties extends EG_FillProperties {

	private static final long serialVersionUID = 1L;

	public CT_Transform2D xfrm;
	public CT_PresetGeometry2D prstGeom;
	public UnknowElementRecord custGeom;
	public CT_LineProperties ln;
	public String bwMode;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord fill = createFill(localName);
		if (fill != null) {
			return fill;
		}
		if ("xfrm".equals(localName)) {
			xfrm = new CT_Transform2D();
			return xfrm;
		} else if ("prstGeom".equals(localName)) {
			prstGeom = new CT_PresetGeometry2D();
			return prstGeom;
		} else if ("custGeom".equals(localName)) {
			custGeom = new UnknowElementRecord(localName);
			return custGeom;
		} else if ("ln".equals(localName)) {
			ln = new CT_LineProperties();
			return ln;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		bwMode = attributes.getValue("bwMode");
	}
}
