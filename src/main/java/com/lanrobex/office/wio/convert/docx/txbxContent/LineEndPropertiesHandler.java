/*
 * Reads the type, w and len attributes of a line-end element into a CT_LineEndProperties and
 * passes it to the consumer at the start tag. One class serves several tag names: the caller picks
 * the name, which is both matched and stored on the object.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_LineEndProperties;

import org.xml.sax.Attributes;

public class LineEndPropertiesHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public ILineEndPropertiesConsumer parentConsumer;
	
	public CT_LineEndProperties lineEndProperties;

	/**
	 * LinePropertiesHandler builds one instance per headEnd and per tailEnd it meets, passing that
	 * name.
	 */
	public LineEndPropertiesHandler(ILineEndPropertiesConsumer consumer, String tagName) {
		super(-1000, tagName);
		parentConsumer = consumer;
		lineEndProperties = new CT_LineEndProperties();
		lineEndProperties.setTagName(tagName);
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes attrAttributes, OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tag, attrAttributes, parser);

		String attrValue;
		
		// Unlike the jc or lang readers, these attribute names carry no namespace prefix, and the
		// values are kept as strings without checking.
		attrValue = attrAttributes.getValue("type");
		if (attrValue != null)
			lineEndProperties.type = attrValue;

		attrValue = attrAttributes.getValue("w");
		if (attrValue != null)
			lineEndProperties.w = attrValue;

		attrValue = attrAttributes.getValue("len");
		if (attrValue != null)
			lineEndProperties.len = attrValue;

		parentConsumer.addLineEndProperties(lineEndProperties);
	}

	public static interface ILineEndPropertiesConsumer {
		void addLineEndProperties(CT_LineEndProperties lineEndProperties);
	}
}
