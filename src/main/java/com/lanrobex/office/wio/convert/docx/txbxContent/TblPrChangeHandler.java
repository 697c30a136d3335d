/*
 * Builds a CT_TblPrChange from a tblPrChange element. StartParsingTag copies the id, author and
 * date attributes, and handleStartElement sends a nested tblPr to a TblPrBaseHandler. addTblPrBase
 * appends that result, and OnTagEnd passes the finished object to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblPrBase;
import com.lanrobex.office.opc.wml.CT_TblPrChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblPrChangeHandler extends OOXMLFixedTagWithChildrenHandler
		implements TblPrBaseHandler.ITblPrBaseConsumer
		{

	public ITblPrChangeConsumer parentConsumer;
	public CT_TblPrChange tblPrChange;
	public interface ITblPrChangeConsumer {
		void addTblPrChange(CT_TblPrChange val);
	}


	public TblPrChangeHandler(ITblPrChangeConsumer parentConsumer) {
		super("tblPrChange");
		this.parentConsumer = parentConsumer;
		tblPrChange=new CT_TblPrChange();
		tblPrChange.setTagName("tblPrChange");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addTblPrChange(tblPrChange);
	}

	@Override
	public void StartParsingTag(String uri, Attributes attrs, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(uri, attrs, parser);
		// Each attribute name is built by putting the prefix the parser returns for namespace ID
		// -1 in front of the local name, so attributes are matched only under that prefixed name.
		String attrNS = parser.GetNameSpaceByID(-1).getPrefix();
		String val;

		val = attrs.getValue(attrNS + "id");
		// An absent attribute leaves the field as the constructor left it.
		if (val != null) {
			tblPrChange.id=val;
		}
		val = attrs.getValue(attrNS + "author");
		if (val != null) {
			tblPrChange.author=val;
		}
		val = attrs.getValue(attrNS + "date");
		if (val != null) {
			tblPrChange.date=val;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attrs) throws SAXException {
		String tagName = StripTagName(uri, parser);
		if ("tblPr".equals(tagName)) {
			// TblPrBaseHandler has no branch for tblPrChange, so a change record cannot contain
			// another change record.
			StartAndPushHandler(new TblPrBaseHandler(this), parser,
					uri, attrs);
		} else {
			parser.StartUnknownTag();
		}
	}


	@Override
	public void addTblPrBase(CT_TblPrBase val) {
		tblPrChange.appendMember(val);
	}

}
