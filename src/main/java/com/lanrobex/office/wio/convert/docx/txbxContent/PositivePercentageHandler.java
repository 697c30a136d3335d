/*
 * Reads the val attribute of an element into a CT_PositivePercentage under a caller-chosen tag
 * name. It hands the object to the parent as soon as the start tag is parsed, since the element
 * has no children.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_PositivePercentage;

import org.xml.sax.Attributes;

public class PositivePercentageHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static interface IPositivePercentageConsumer {

		void addPositivePercentage(
				CT_PositivePercentage positivePercentage);
	}

	public IPositivePercentageConsumer parentConsumer;
	public CT_PositivePercentage positivePercentage;

	public PositivePercentageHandler(
			IPositivePercentageConsumer parentConsumer, String tag) {
		super(-1000, tag);
		this.parentConsumer = parentConsumer;
		positivePercentage = new CT_PositivePercentage();
		positivePercentage.setTagName(tag);
	}

	@Override
	public void StartParsingTag(String tag, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, atts, parser);
		String valString = atts
				.getValue("val");
		// Stored verbatim as a string. No numeric parsing or positivity check happens here.
		if (valString != null) {
			positivePercentage.val = valString;
		}
		// Reached whether or not val was present, so the parent gets one object per element.
		parentConsumer.addPositivePercentage(positivePercentage);
	}
}
