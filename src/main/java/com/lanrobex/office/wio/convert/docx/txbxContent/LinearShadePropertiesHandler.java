/*
 * On a lin start tag, reads the unprefixed ang and scaled attributes into a
 * CT_LinearShadeProperties and passes it to the consumer straight away.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_LinearShadeProperties;

import org.xml.sax.Attributes;

public class LinearShadePropertiesHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public ILinearShadePropertiesConsumer parentConsumer;
	
	public CT_LinearShadeProperties lin;

	public LinearShadePropertiesHandler(ILinearShadePropertiesConsumer consumer) {
		super(-1000, "lin");
		parentConsumer = consumer;
		lin = new CT_LinearShadeProperties();
		lin.setTagName("lin");
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes attrAttributes, OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tag, attrAttributes, parser);

		String attrValue;
		
		attrValue = attrAttributes.getValue("ang");
		// ang is converted with Long.valueOf, so ang="5400000" becomes 5400000L, and non-numeric
		// text throws NumberFormatException before the consumer is called; scaled is kept as text
		// without checking its value.
		if (attrValue != null)
			lin.ang = Long.valueOf(attrValue);

		attrValue = attrAttributes.getValue("scaled");
		if (attrValue != null)
			lin.scaled = attrValue;

		parentConsumer.addLinearShadeProperties(lin);
	}

	public static interface ILinearShadePropertiesConsumer {
		void addLinearShadeProperties(CT_LinearShadeProperties lin);
	}

}
