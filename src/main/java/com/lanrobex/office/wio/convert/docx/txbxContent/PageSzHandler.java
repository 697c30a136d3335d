/*
 * Copies the w, h and orient attributes of a pgSz start tag into a CT_PageSz as strings and parses
 * code into a BigInteger. The object goes to the parent consumer as soon as the start tag is read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PageSz;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class PageSzHandler extends OOXMLFixedTagAttrOnlyHandler {
	public CT_PageSz pgSz;
	public IPageSzConsumer parentConsumer;

	public PageSzHandler(IPageSzConsumer parentConsumer) {
		super("pgSz");
		this.parentConsumer = parentConsumer;
		pgSz = new CT_PageSz();
		pgSz.setTagName("pgSz");
	}

	/**
	 * may be overriden in individual handlers to gather incoming attributes as
	 * required
	 */
	@Override
	public void StartParsingTag(String uri, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, atts, parser);
		// Each lookup uses the prefix of namespace -1 joined to the attribute name. Width and
		// height are kept as raw text, not parsed.
		String ns_prefix = parser.GetNameSpaceByID(-1).getPrefix();

		String temp = atts.getValue(ns_prefix + "w");
		if (temp != null)
			pgSz.w = temp;
		temp = atts.getValue(ns_prefix + "h");
		if (temp != null)
			pgSz.h = temp;
		temp = atts.getValue(ns_prefix + "orient");
		if (temp != null)
			pgSz.orient = temp;
		temp = atts.getValue(ns_prefix + "code");
		if (temp != null) {
			// Only code is converted. For example, code="9" becomes BigInteger 9, while a
			// non-numeric or out-of-long-range value throws NumberFormatException before the
			// consumer is called.
			long temp_long = Long.parseLong(temp);
			pgSz.code = BigInteger.valueOf(temp_long);
		}
		parentConsumer.addPageSz(pgSz);
	}
	
	public interface IPageSzConsumer {
		/**
		 * add pgSz element
		 */
		public void addPageSz(CT_PageSz pgSz);
	}
}
