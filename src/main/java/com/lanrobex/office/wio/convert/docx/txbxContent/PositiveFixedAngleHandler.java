/*
 * Reads the val attribute of an element into a CT_PositiveFixedAngle under a tag name chosen by
 * the caller. Because the element has no children, the object is reported to the parent directly
 * from the start tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_PositiveFixedAngle;

import org.xml.sax.Attributes;

public class PositiveFixedAngleHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static interface IPositiveFixedAngleConsumer {

		void addPositiveFixedAngle(CT_PositiveFixedAngle positiveFixedAngle);
	}

	public IPositiveFixedAngleConsumer parentConsumer;
	public CT_PositiveFixedAngle positiveFixedAngle;

	public PositiveFixedAngleHandler(
			IPositiveFixedAngleConsumer parentConsumer, String tag) {
		super(-1000, tag);
		this.parentConsumer = parentConsumer;
		positiveFixedAngle = new CT_PositiveFixedAngle();
		positiveFixedAngle.setTagName(tag);
	}

	@Override
	public void StartParsingTag(String tag, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, atts, parser);
		String valString = atts
				.getValue("val");
		// Parsed as a decimal long, so val="5400000" yields 5400000L. No range check is made. Text
		// that is not a long throws NumberFormatException, and the consumer is not reached.
		if (valString != null) {
			positiveFixedAngle.val = Long.valueOf(valString);
		}
		// Without a val attribute, the object is still delivered, with val as constructed.
		parentConsumer.addPositiveFixedAngle(positiveFixedAngle);
	}
}
