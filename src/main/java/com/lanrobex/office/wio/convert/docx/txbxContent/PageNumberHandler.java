/*
 * Reads a pgNumType start tag into a CT_PageNumber, keeping fmt and chapSep as strings and
 * converting start and chapStyle to BigInteger. The result is passed to the parent consumer at
 * once, before the tag ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PageNumber;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class PageNumberHandler extends OOXMLFixedTagAttrOnlyHandler {
	public CT_PageNumber pgNumType;
	public IPageNumberConsumer parentConsumer;

	public PageNumberHandler(IPageNumberConsumer parentConsumer) {
		super("pgNumType");
		this.parentConsumer = parentConsumer;
		pgNumType = new CT_PageNumber();
		pgNumType.setTagName("pgNumType");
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
		// Attribute names are looked up with the prefix of namespace -1 in front; a null result
		// skips that field.
		String ns_prefix = parser.GetNameSpaceByID(-1).getPrefix();

		String temp = atts.getValue(ns_prefix + "fmt");
		if (temp != null)
			pgNumType.fmt = temp;
		temp = atts.getValue(ns_prefix + "start");
		if (temp != null) {
			// The value is parsed through long before being wrapped, so start="3" gives BigInteger
			// 3. Text that is not a decimal integer within long range throws
			// NumberFormatException, and the consumer call below is never reached.
			long temp_long = Long.parseLong(temp);
			pgNumType.start = BigInteger.valueOf(temp_long);
		}
		temp = atts.getValue(ns_prefix + "chapStyle");
		if (temp != null) {
			long temp_long = Long.parseLong(temp);
			// chapStyle follows the same long parse as start, with the same exception on bad
			// input.
			pgNumType.chapStyle = BigInteger.valueOf(temp_long);
		}
		temp = atts.getValue(ns_prefix + "chapSep");
		if (temp != null)
			pgNumType.chapSep = temp;
		parentConsumer.addPgNumType(pgNumType);
	}
	
	public interface IPageNumberConsumer {
		public void addPgNumType(CT_PageNumber pgNumType);
	}
}
