/*
 * Reads the val attribute of an element into a CT_PositiveFixedPercentage under a caller-chosen
 * tag name. It reports the object to the parent directly from the start tag, since no children are
 * read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_PositiveFixedPercentage;

import org.xml.sax.Attributes;

public class PositiveFixedPercentageHandler extends
		OOXMLFixedTagAttrOnlyHandler {

	public static interface IPositiveFixedPercentageConsumer {

		void addPositiveFixedPercentage(
				CT_PositiveFixedPercentage positiveFixedPercentage);
	}

	public IPositiveFixedPercentageConsumer parentConsumer;
	public CT_PositiveFixedPercentage positiveFixedPercentage;

	public PositiveFixedPercentageHandler(
			IPositiveFixedPercentageConsumer parentConsumer, String tag) {
		super(-1000, tag);
		this.parentConsumer = parentConsumer;
		positiveFixedPercentage = new CT_PositiveFixedPercentage();
		positiveFixedPercentage.setTagName(tag);
	}

	@Override
	public void StartParsingTag(String tag, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, atts, parser);
		String valString = atts
				.getValue("val");
		// Kept as the raw string, unlike the angle handler, which parses a long. Any text is
		// accepted, and no range check is made here.
		if (valString != null) {
			positiveFixedPercentage.val = valString;
		}
		// Called even when val is absent, so the parent always receives one object per element.
		parentConsumer.addPositiveFixedPercentage(positiveFixedPercentage);
	}
}
