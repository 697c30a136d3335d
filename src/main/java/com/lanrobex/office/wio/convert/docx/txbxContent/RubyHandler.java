/*
 * Builds a CT_Ruby tagged "ruby" while the ruby element is parsed, and passes it up through
 * IRubyConsumer when the element ends. handleStartElement picks a child handler by tag name and
 * pushes it with this object as its consumer. The properties come back through addRubyPr, and the
 * rt or rubyBase content through addRubyContent. Both append to the one CT_Ruby, so its members
 * follow the order in which children are delivered.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Ruby;
import com.lanrobex.office.opc.wml.CT_RubyContent;
import com.lanrobex.office.opc.wml.CT_RubyPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RubyHandler extends OOXMLFixedTagWithChildrenHandler implements
		RubyPrHandler.IRubyPrConsumer, RubyContentHandler.IRubyContentConsumer {
	public CT_Ruby ruby;
	/**
	 * Receives the CT_Ruby in OnTagEnd and is called without a null check, so the constructor
	 * argument must be non-null.
	 */
	public IRubyConsumer parentConsumer;

	public RubyHandler(IRubyConsumer handler) {
		super("ruby");
		parentConsumer = handler;
		ruby = new CT_Ruby();
		ruby.setTagName("ruby");

	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// hand the finished ruby element to the parent consumer
		super.OnTagEnd(parser);
		// Child elements end before their parent, so ruby already holds every member the child
		// handlers appended by the time it is handed up.
		parentConsumer.addRuby(ruby);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, parser);

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String namespaceURI,
			Attributes atts) throws SAXException {
		String tag = StripTagName(namespaceURI, parser);

		if ("rubyPr".equals(tag)) {
			StartAndPushHandler(new RubyPrHandler(this), parser, namespaceURI,
					atts);
		} else if ("rt".equals(tag)) {
			// rt and rubyBase share RubyContentHandler, and only the tag string passed to it tells
			// the two apart.
			StartAndPushHandler(new RubyContentHandler(this, "rt"), parser,
					namespaceURI, atts);
		} else if ("rubyBase".equals(tag)) {
			StartAndPushHandler(new RubyContentHandler(this, "rubyBase"),
					parser, namespaceURI, atts);
		} else {
			// Any other child name is not mapped onto ruby at all.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addRubyPr(CT_RubyPr rubyPr) {

		ruby.appendMember(rubyPr);
	}

	@Override
	public void addRubyContent(CT_RubyContent rubyContent) {

		ruby.appendMember(rubyContent);

	}

	public static interface IRubyConsumer {
		public void addRuby(CT_Ruby ruby);
	}
}
