/*
 * Copies the seven margin attributes of a pgMar start tag (top, right, bottom, left, header,
 * footer and gutter) into a CT_PageMar as raw strings. The object goes to the parent consumer as
 * soon as the start tag is read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PageMar;

import org.xml.sax.Attributes;

public class PageMarHandler extends OOXMLFixedTagAttrOnlyHandler {
	public CT_PageMar pgMar;
	public IPageMarConsumer parentConsumer;

	public PageMarHandler(IPageMarConsumer parentConsumer) {
		super("pgMar");
		this.parentConsumer = parentConsumer;
		pgMar = new CT_PageMar();
		pgMar.setTagName("pgMar");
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
		// Lookups use the prefix of namespace -1 joined to each attribute name. No value is parsed
		// as a number here, so malformed or negative text is stored as given for later code to
		// interpret.
		String ns_prefix = parser.GetNameSpaceByID(-1).getPrefix();

		String temp = atts.getValue(ns_prefix + "top");
		if (temp != null)
			pgMar.top = temp;
		temp = atts.getValue(ns_prefix + "right");
		if (temp != null)
			pgMar.right = temp;
		temp = atts.getValue(ns_prefix + "bottom");
		if (temp != null)
			pgMar.bottom = temp;
		temp = atts.getValue(ns_prefix + "left");
		if (temp != null)
			pgMar.left = temp;
		temp = atts.getValue(ns_prefix + "header");
		if (temp != null)
			pgMar.header = temp;
		temp = atts.getValue(ns_prefix + "footer");
		if (temp != null)
			pgMar.footer = temp;
		temp = atts.getValue(ns_prefix + "gutter");
		if (temp != null)
			pgMar.gutter = temp;
		// Delivered even when no margin attribute is present; any margin not given stays at its
		// default.
		parentConsumer.addPageMar(pgMar);
	}
	
	public interface IPageMarConsumer {
		public void addPageMar(CT_PageMar pgMar);
	}

}
