/*
 * Parses a trPrChange element. Its start tag supplies prefixed id, author and date attributes as
 * raw strings, a nested trPr child is parsed by TrPrBaseHandler and appended, and the assembled
 * CT_TrPrChange goes to the parent consumer at the end tag. Because the nested trPr uses
 * TrPrBaseHandler rather than TrPrHandler, any ins, del or trPrChange inside it is treated as
 * unknown.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TrPrBase;
import com.lanrobex.office.opc.wml.CT_TrPrChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TrPrChangeHandler extends OOXMLFixedTagWithChildrenHandler
		implements TrPrBaseHandler.ITrPrBaseConsumer {

	public interface ITrPrChangeConsumer {
		public void addTrPrChange(CT_TrPrChange trPrChange);
	}

	public ITrPrChangeConsumer parentConsumer;

	public CT_TrPrChange trPrChange;

	public TrPrChangeHandler(ITrPrChangeConsumer parentConsumer) {
		super("trPrChange");
		this.parentConsumer = parentConsumer;
		this.trPrChange = new CT_TrPrChange();
		this.trPrChange.setTagName("trPrChange");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		this.parentConsumer.addTrPrChange(this.trPrChange);
	}

	@Override
	public void StartParsingTag(String fullTagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(fullTagName, attrs, parser);
		String prefix = parser.GetNameSpaceByID(-1)
				.getPrefix();
		// An absent attribute leaves its field untouched, and present values are stored without a
		// format check.
		String tmpStr = attrs.getValue(prefix + "id");
		if (tmpStr != null) {
			this.trPrChange.id = tmpStr;
		}
		tmpStr = attrs.getValue(prefix + "author");
		if (tmpStr != null) {
			this.trPrChange.author = tmpStr;
		}
		tmpStr = attrs.getValue(prefix + "date");
		if (tmpStr != null) {
			this.trPrChange.date = tmpStr;
		}

	}

	@Override
	public void addTrPrBase(CT_TrPrBase trPr) {
		// If there is more than one trPr child, each one is appended in order.
		this.trPrChange.appendMember(trPr);

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String fullTagName,
			Attributes attrs) throws SAXException {
		String tagName = StripTagName(fullTagName, parser);
		if ("trPr".equals(tagName)) {
			StartAndPushHandler(new TrPrBaseHandler(this), parser, fullTagName,
					attrs);
		} else {
			// Any child other than trPr goes to the parser's unknown-tag handling.
			parser.StartUnknownTag();
		}
	}
}
