/*
 * Collects the attributes of an element with a caller-chosen tag name into a
 * CT_NonVisualDrawingProps. It delivers the object to the owning INonVisualDrawingPropsConsumer
 * once the tag ends. Attributes are copied at start-tag time and every child element is skipped,
 * so the delivered object carries attributes only.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NonVisualDrawingPropsHandler extends
		OOXMLFixedTagWithChildrenHandler {

	public static interface INonVisualDrawingPropsConsumer {
		public void addNonVisualDrawingProps(
				CT_NonVisualDrawingProps nonVisualDrawingProps);
	}

	public INonVisualDrawingPropsConsumer parentConsumer;
	public CT_NonVisualDrawingProps nonVisualDrawingProps;

	public NonVisualDrawingPropsHandler(INonVisualDrawingPropsConsumer consumer, String tagName) {
		super(-1001, tagName);
		parentConsumer = consumer;
		nonVisualDrawingProps = new CT_NonVisualDrawingProps();
		nonVisualDrawingProps.setTagName(tagName);
	}

	@Override
	public void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException {
		// The base end handling runs first, then the consumer is told. The parent therefore sees
		// the object only after the element closes.
		super.OnTagEnd(ooxmlParser);
		parentConsumer.addNonVisualDrawingProps(nonVisualDrawingProps);
	}

	@Override
	public void StartParsingTag(String name, Attributes fullAttributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, fullAttributes, parser);
		// Unlike the prefixed lookups in MarkupHandler, these names are looked up with no
		// namespace prefix. Each missing attribute leaves its field as constructed.
		String val0 = fullAttributes.getValue("id");
		if (val0 != null) {
			nonVisualDrawingProps.id = val0;
		}
		String val1 = fullAttributes.getValue("name");
		if (val1 != null) {
			nonVisualDrawingProps.name = val1;
		}
		String val2 = fullAttributes.getValue("descr");
		if (val2 != null) {
			nonVisualDrawingProps.descr = val2;
		}
		String val3 = fullAttributes.getValue("hidden");
		if (val3 != null) {
			nonVisualDrawingProps.hidden = val3;
		}
		String val4 = fullAttributes.getValue("title");
		if (val4 != null) {
			nonVisualDrawingProps.title = val4;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser,
			String qualifiedName, Attributes attributes) throws SAXException {
		// Every child element goes to the parser's unknown-tag path, whatever its name.
		parser.StartUnknownTag();
	}
}
