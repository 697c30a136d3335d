/*
 * On a lnNumType start tag, reads four prefixed attributes into a CT_LineNumber and passes it to
 * the consumer: countBy and start become BigInteger values, while distance and restart stay
 * strings.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_LineNumber;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class LineNumberHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public ILineNumberConsumer parentConsumer;
	
	public CT_LineNumber lnNumType;

	public LineNumberHandler(ILineNumberConsumer consumer) {
		super("lnNumType");
		parentConsumer = consumer;
		lnNumType = new CT_LineNumber();
		lnNumType.setTagName("lnNumType");
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes attrAttributes, OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tag, attrAttributes, parser);

		String wPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		String attrValue;
		
		attrValue = attrAttributes.getValue(wPrefix + "countBy");
		if (attrValue != null) {
			// The text goes through Long.parseLong first, so countBy="5" becomes BigInteger 5,
			// while non-numeric text or a number outside the long range throws
			// NumberFormatException out of this method and the consumer is never called.
			long longValue = Long.parseLong(attrValue);
			lnNumType.countBy = BigInteger.valueOf(longValue);
		}

		attrValue = attrAttributes.getValue(wPrefix + "start");
		if (attrValue != null) {
			long longValue = Long.parseLong(attrValue);
			lnNumType.start = BigInteger.valueOf(longValue);
		}

		attrValue = attrAttributes.getValue(wPrefix + "distance");
		if (attrValue != null)
			lnNumType.distance = attrValue;

		attrValue = attrAttributes.getValue(wPrefix + "restart");
		if (attrValue != null)
			lnNumType.restart = attrValue;

		// Reached only if both numeric attributes parsed or were absent.
		parentConsumer.addLnNumType(lnNumType);
	}

	public static interface ILineNumberConsumer {
		void addLnNumType(CT_LineNumber lnNumType);
	}

}
