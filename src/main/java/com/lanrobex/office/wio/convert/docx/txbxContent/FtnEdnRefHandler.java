/*
 * Fills a CT_FtnEdnRef from the customMarkFollows and id attributes of an element whose tag name
 * the caller supplies, and reports it to the consumer at the start tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FtnEdnRef;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class FtnEdnRefHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IFtnEdnRefConsumer {
		public void addFtnEdnRef(CT_FtnEdnRef ftnEdnRef);
	}

	public IFtnEdnRefConsumer parentConsumer;
	public CT_FtnEdnRef ftnEdnRef;

	public FtnEdnRefHandler(IFtnEdnRefConsumer parentConsumer, String tagName) {
		super(tagName);
		this.parentConsumer = parentConsumer;
		this.ftnEdnRef = new CT_FtnEdnRef();
		this.ftnEdnRef.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);
		String NS = parser.GetNameSpaceByID(-1).getPrefix();

		String attr = null;
		attr = attributes.getValue(NS + "customMarkFollows");
		if (attr != null)
			this.ftnEdnRef.customMarkFollows = attr;
		attr = attributes.getValue(NS + "id");
		// id is read through Long.parseLong, so "5" yields BigInteger 5. A non-numeric value or
		// one beyond the long range throws NumberFormatException, and the consumer is not called.
		if (attr != null)
			this.ftnEdnRef.id = BigInteger.valueOf(Long.parseLong(attr));
		
		this.parentConsumer.addFtnEdnRef(this.ftnEdnRef);
	}
}
