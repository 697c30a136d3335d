/*
 * Reads the first and other attributes of a paperSrc start tag into a CT_PaperSource, converting
 * both to BigInteger. The object is passed to the parent consumer at once, before the tag ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PaperSource;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class PaperSourceHandler extends OOXMLFixedTagAttrOnlyHandler {
	public CT_PaperSource paperSrc;
	public IPaperSourceConsumer parentConsumer;

	public PaperSourceHandler(IPaperSourceConsumer parentConsumer) {
		super("paperSrc");
		this.parentConsumer = parentConsumer;
		paperSrc = new CT_PaperSource();
		paperSrc.setTagName("paperSrc");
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
		// Attribute names are looked up with the prefix of namespace -1 in front; a missing
		// attribute leaves its field at its default.
		String ns_prefix = parser.GetNameSpaceByID(-1).getPrefix();

		String temp = atts.getValue(ns_prefix + "first");
		if (temp != null) {
			// Parsed through long and then wrapped, so first="7" gives BigInteger 7. A value that
			// is not a decimal integer within long range throws NumberFormatException and stops
			// the consumer call.
			long temp_long = Long.parseLong(temp);
			paperSrc.first = BigInteger.valueOf(temp_long);
		}
		temp = atts.getValue(ns_prefix + "other");
		if (temp != null) {
			long temp_long = Long.parseLong(temp);
			paperSrc.other = BigInteger.valueOf(temp_long);
		}
		// Called even when neither attribute is present.
		parentConsumer.addPaperSource(paperSrc);
	}

	public interface IPaperSourceConsumer {
		/**
		 * add paperSrc element
		 */
		public void addPaperSource(CT_PaperSource paperSrc);
	}
}
