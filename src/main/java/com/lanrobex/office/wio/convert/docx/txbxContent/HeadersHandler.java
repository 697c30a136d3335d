/*
 * Builds a CT_Headers object from a headers element. Each header child is parsed by a
 * StringHandler, whose result comes back through addString and is appended. Any other child is
 * passed to the parser's unknown-tag path. The finished object goes to the parent consumer when
 * the element ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.wml.CT_Headers;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HeadersHandler extends OOXMLFixedTagWithChildrenHandler implements
		StringHandler.IStringConsumer {

	public IHeadersConsumer parentConsumer;

	public static interface IHeadersConsumer {

		void addHeaders(CT_Headers member);
	}

	/**
	 * ooxml object data members
	 */

	public CT_Headers headers;

	public HeadersHandler(IHeadersConsumer parentConsumer) {
		super("headers");
		this.parentConsumer = parentConsumer;

		this.headers = new CT_Headers();
		this.headers.setTagName("headers");
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attr,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attr, parser);

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String tagName,
			Attributes attr) throws SAXException {

		String strippedTagName = StripTagName(tagName, parser);

		// Only the header child is recognised. Its StringHandler gets this handler as its
		// consumer, so its result arrives via addString below.
		if ("header".equals(strippedTagName)) {

			OOXMLTagHandler handler = new StringHandler(this, "header");

			StartAndPushHandler(handler, parser, tagName, attr);

		} else {

			parser.StartUnknownTag();

		}

	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);

		// The parent receives headers only after super.OnTagEnd returns, so every header appended
		// during the element is already in it.
		this.parentConsumer.addHeaders(this.headers);
	}

	@Override
	public void addString(CT_String member) {
		this.headers.appendMember(member);
	}

}
