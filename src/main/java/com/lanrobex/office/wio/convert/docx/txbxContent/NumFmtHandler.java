/*
 * Reads the val and format attributes of a numFmt element into a CT_NumFmt. It gives the object to
 * the owning INumFmtHandler during start-tag processing. Attribute names carry the prefix of
 * namespace ID -1.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_NumFmt;

import org.xml.sax.Attributes;

public class NumFmtHandler extends
		OOXMLFixedTagAttrOnlyHandler {

	public static interface INumFmtHandler {
		public void addNumFmt(CT_NumFmt numFmt);
	}

	public INumFmtHandler parentConsumer;
	public CT_NumFmt numFmt;

	public NumFmtHandler(INumFmtHandler consumer) {
		super("numFmt");
		parentConsumer = consumer;
		numFmt = new CT_NumFmt();
		numFmt.setTagName("numFmt");
	}

	@Override
	public void StartParsingTag(String name, Attributes fullAttributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, fullAttributes, parser);
		String nsPrefix = parser.GetNameSpaceByID(-1)
				.getPrefix();
		// Both values are stored as unparsed strings. A missing one leaves its field unset, and
		// the consumer is still called.
		String val0 = fullAttributes.getValue(nsPrefix + "val");
		if (val0 != null) {
			numFmt.val = val0;
		}
		String val1 = fullAttributes.getValue(nsPrefix + "format");
		if (val1 != null) {
			numFmt.format = val1;
		}
		parentConsumer.addNumFmt(numFmt);
	}
}
