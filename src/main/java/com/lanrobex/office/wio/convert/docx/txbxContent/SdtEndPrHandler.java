/*
 * Parses an sdtEndPr element, whose only recognised child is rPr, into a CT_SdtEndPr. An
 * RPrHandler is pushed for each rPr and reports back through addRPr. The assembled object is
 * passed to the parent consumer at the end tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_RPr;
import com.lanrobex.office.opc.wml.CT_SdtEndPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtEndPrHandler extends OOXMLFixedTagWithChildrenHandler
implements RPrHandler.IRPrConsumer{

	public interface ISdtEndPrConsumer {
		public void addSdtEndPr(CT_SdtEndPr sdtEndPr);
	}
	
	public CT_SdtEndPr sdtEndPr;
	public ISdtEndPrConsumer parentConsumer;
	
	
	public SdtEndPrHandler(ISdtEndPrConsumer parent) {
		super("sdtEndPr");
		parentConsumer = parent;
		sdtEndPr = new CT_SdtEndPr();
		sdtEndPr.setTagName("sdtEndPr");
	}
	
	/**
	 * The parent is told at the end tag rather than the start so that every nested rPr has already
	 * been appended.
	 */
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addSdtEndPr(sdtEndPr);
	}
	
	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, attr, parser);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String qname, Attributes attr)
			throws SAXException {

		String tag = StripTagName(qname, parser);

		if ("rPr".equals(tag)) {
			StartAndPushHandler(new RPrHandler(this), parser, qname, attr);
		} else {
			parser.StartUnknownTag();
		}
	}

	/**
	 * No check for repeats: two rPr children leave two members in sdtEndPr.
	 */
	@Override
	public void addRPr(CT_RPr rPr) {
		sdtEndPr.appendMember(rPr);

	}
	
}
