/*
 * Parses a stretch element into a CT_StretchInfoProperties. A fillRect child gets a
 * RelativeRectHandler that reports back through addRelativeRect, and the object goes to the parent
 * consumer at the end tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_RelativeRect;
import com.lanrobex.office.opc.dml.CT_StretchInfoProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StretchInfoPropertiesHandler extends
		OOXMLFixedTagWithChildrenHandler implements
		RelativeRectHandler.IRelativeRectConsumer {

	public interface IStretchInfoPropertiesConsumer {
		void addStretch(CT_StretchInfoProperties o);
	}

	public IStretchInfoPropertiesConsumer parentConsumer;
	public CT_StretchInfoProperties stretch;

	public StretchInfoPropertiesHandler(
			IStretchInfoPropertiesConsumer parentConsumer) {
		// Uses namespace ID -1000, the same namespace that handleStartElement strips child names
		// against.
		super(-1000, "stretch");
		this.parentConsumer = parentConsumer;
		this.stretch = new CT_StretchInfoProperties();
		this.stretch.setTagName("stretch");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Sent only after the end tag, so a fillRect child, if there is one, has already been
		// appended.
		parentConsumer.addStretch(this.stretch);
	}

	@Override
	public void StartParsingTag(String uri, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, attributes, parser);
	}

	@Override
	public void addRelativeRect(CT_RelativeRect o) {
		stretch.appendMember(o);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes attributes) throws SAXException {
		String localName = OOXMLTagHandler.StripTagName(qName, parser.GetNameSpaceByID(-1000));		
		if ("fillRect".equals(localName))
		{			
			// fillRect is the only child recognized, and its handler is given that element name;
			// every other child goes to StartUnknownTag.
			StartAndPushHandler(new RelativeRectHandler(this, "fillRect"), parser, localName, attributes);
		}
		else
		{
			// Unknown tag
			parser.StartUnknownTag();		
		}
		
	}

}
