/*
 * Builds a CT_TblPrExChange from a tblPrExChange element. StartParsingTag copies its id, author
 * and date attributes, and the CT_TblPrExBase produced by a nested tblPrEx is appended. OnTagEnd
 * then gives the result to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblPrExBase;
import com.lanrobex.office.opc.wml.CT_TblPrExChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblPrExChangeHandler extends OOXMLFixedTagWithChildrenHandler
	implements TblPrExBaseHandler.ITblPrExBaseConsumer
{

	public ITblPrExChangeConsumer parentConsumer;
	public CT_TblPrExChange tblPrExChange;
	public interface ITblPrExChangeConsumer {
		void addTblPrExChange(CT_TblPrExChange val);
	}


	public TblPrExChangeHandler(ITblPrExChangeConsumer parentConsumer) {
		super("tblPrExChange");
		this.parentConsumer = parentConsumer;
		tblPrExChange=new CT_TblPrExChange();
		tblPrExChange.setTagName("tblPrExChange");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addTblPrExChange(tblPrExChange);
	}

	@Override
	public void StartParsingTag(String uri, Attributes attrs, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(uri, attrs, parser);
		// Attribute names are the prefix the parser reports for namespace ID -1 followed by the
		// local name. Only attributes found under that exact name are copied.
		String attrNS = parser.GetNameSpaceByID(-1).getPrefix();
		String val;

		val = attrs.getValue(attrNS + "id");
		// A missing attribute is skipped, leaving the field unchanged.
		if (val != null) {
			tblPrExChange.id=val;
		}
		val = attrs.getValue(attrNS + "author");
		if (val != null) {
			tblPrExChange.author=val;
		}
		val = attrs.getValue(attrNS + "date");
		if (val != null) {
			tblPrExChange.date=val;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attrs) throws SAXException {
		String tagName = StripTagName(uri, parser);
		if ("tblPrEx".equals(tagName)) {
			// The nested tblPrEx uses TblPrExBaseHandler, which has no tblPrExChange branch, so
			// change records do not nest.
			StartAndPushHandler(new TblPrExBaseHandler(this), parser,
					uri, attrs);
		} else {
			parser.StartUnknownTag();
		}
	}


	@Override
	public void addTblPrExBase(CT_TblPrExBase val) {
		tblPrExChange.appendMember(val);
	}

}
