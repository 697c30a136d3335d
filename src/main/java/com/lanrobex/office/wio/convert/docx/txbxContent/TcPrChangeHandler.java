/*
 * Builds one tracked-change record for table cell properties from a tcPrChange element and hands
 * it to the parent once the element closes. The id, author and date attributes are copied in
 * StartParsingTag. The nested tcPr child is parsed by a TcPrInnerHandler, which calls back
 * addTcPrInner to append its result, and any other child goes to the parser's unknown-tag
 * handling.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TcPrChange;
import com.lanrobex.office.opc.wml.CT_TcPrInner;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TcPrChangeHandler extends OOXMLFixedTagWithChildrenHandler
		implements
			TcPrInnerHandler.ITcPrInnerConsumer {

	public interface ITcPrChangeConsumer {
		void addTcPrChange(CT_TcPrChange value);
	}

	public ITcPrChangeConsumer parentConsumer;
	public CT_TcPrChange tcPrChange;

	public TcPrChangeHandler(ITcPrChangeConsumer cons) {
		super("tcPrChange");
		parentConsumer = cons;
		tcPrChange = new CT_TcPrChange();
		tcPrChange.setTagName("tcPrChange");
	}

	/**
	 * Delivery waits for the end tag so the parent receives the record with its nested tcPr
	 * already appended.
	 */
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addTcPrChange(tcPrChange);
	}

	public void StartParsingTag(String s, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(s, attributes, parser);

		String wordProcessingMLNameSpaceStr = parser
				.GetNameSpaceByID(-1).getPrefix();

		// Attributes are looked up by qualified name, so the prefix must carry its own separator.
		// An absent attribute leaves the field as constructed.
		String _id = attributes.getValue(wordProcessingMLNameSpaceStr + "id");
		if (_id != null) {
			tcPrChange.id = _id;
		}

		String _author = attributes.getValue(wordProcessingMLNameSpaceStr
				+ "author");
		if (_author != null) {
			tcPrChange.author = _author;
		}

		String _date = attributes.getValue(wordProcessingMLNameSpaceStr
				+ "date");
		if (_date != null) {
			tcPrChange.date = _date;
		}
	}

	@Override
	public void addTcPrInner(CT_TcPrInner value) {
		tcPrChange.appendMember(value);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes attributes) throws SAXException {

		String localName = StripTagName(qName, parser);

		if ("tcPr".equals(localName)) {
			StartAndPushHandler(new TcPrInnerHandler(this), parser, qName,
					attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

}
