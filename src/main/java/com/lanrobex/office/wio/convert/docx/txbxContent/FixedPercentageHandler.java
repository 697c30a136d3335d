/*
 * Captures the val attribute of an element whose name the caller chooses into a CT_FixedPercentage
 * and reports it to the consumer straight away, so one class serves any element with this shape.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_FixedPercentage;

import org.xml.sax.Attributes;

public class FixedPercentageHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IFixedPercentageConsumer {
		public void addFixedPercentage(CT_FixedPercentage percentage);
	}

	public IFixedPercentageConsumer parentConsumer;
	public CT_FixedPercentage fixedPercentage;

	public FixedPercentageHandler(IFixedPercentageConsumer parentConsumer, String tagName) {
		super(-1000, tagName);
		this.parentConsumer = parentConsumer;
		this.fixedPercentage = new CT_FixedPercentage();
		this.fixedPercentage.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);
		// Unlike the other handlers here, this one looks up the bare name val with no namespace
		// prefix; the value is stored as text and not checked as a percentage.
		String attr = attributes.getValue("val");
		if (attr != null)
			this.fixedPercentage.val = attr;

		this.parentConsumer.addFixedPercentage(this.fixedPercentage);
	}

}
