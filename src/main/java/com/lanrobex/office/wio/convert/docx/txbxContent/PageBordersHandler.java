/*
 * Copies the zOrder, display and offsetFrom attributes of a pgBorders start tag into a
 * CT_PageBorders and passes it to the parent consumer right away, before the tag ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PageBorders;

import org.xml.sax.Attributes;

public class PageBordersHandler extends OOXMLFixedTagAttrOnlyHandler {
	public CT_PageBorders pgBorders;
	public IPageBordersConsumer parentConsumer;

	public PageBordersHandler(IPageBordersConsumer parentConsumer) {
		super("pgBorders");
		this.parentConsumer = parentConsumer;
		pgBorders = new CT_PageBorders();
		pgBorders.setTagName("pgBorders");
	}
	
	/**
	 * may be overriden in individual handlers to gather incoming 
	 * attributes as required
	 */
	@Override
	public void StartParsingTag (
			 String uri,
			 Attributes atts, 
			 OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(uri, atts, parser);
		// Attribute names are looked up with the prefix of namespace -1 in front. Values are
		// stored as raw strings with no checking, so an unexpected value passes through unchanged.
		String ns_prefix = parser.GetNameSpaceByID(-1).getPrefix();

		String temp = atts.getValue(ns_prefix + "zOrder");
		if (temp != null)
			pgBorders.zOrder = temp;
		temp = atts.getValue(ns_prefix + "display");
		if (temp != null)
			pgBorders.display = temp;
		temp = atts.getValue(ns_prefix + "offsetFrom");
		if (temp != null)
			pgBorders.offsetFrom = temp;
		// Delivered even when none of the three attributes is present, in which case every field
		// keeps its default.
		parentConsumer.addPageBorders(pgBorders);
	}
	
	public interface IPageBordersConsumer {
		public void addPageBorders(CT_PageBorders pgBorders);
	}
}
