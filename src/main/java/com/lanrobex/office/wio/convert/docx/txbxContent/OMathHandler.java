/*
 * Keeps an oMath element's place in the handler stack without reading it. No attributes are copied
 * and every child is skipped. The CT_OMath handed to the owning IOMathConsumer at tag end
 * therefore carries only its tag name.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OMathHandler extends
		OOXMLFixedTagWithChildrenHandler {

	public static interface IOMathConsumer {
		public void addOMath(CT_OMath oMath);
	}

	public IOMathConsumer parentConsumer;
	public CT_OMath oMath;

	public OMathHandler(IOMathConsumer consumer) {
		super("oMath");
		parentConsumer = consumer;
		oMath = new CT_OMath();
		oMath.setTagName("oMath");
	}

	@Override
	public void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException {
		super.OnTagEnd(ooxmlParser);
		// The consumer is told only after the base end handling has run for the closed element.
		parentConsumer.addOMath(oMath);
	}

	@Override
	public void StartParsingTag(String name, Attributes fullAttributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, fullAttributes, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser,
			String qualifiedName, Attributes attributes) throws SAXException {
		// Math content of any kind is routed to the unknown-tag path and dropped.
		parser.StartUnknownTag();
	}
}
