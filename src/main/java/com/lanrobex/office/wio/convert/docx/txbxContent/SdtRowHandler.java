/*
 * Parses an sdt element into a CT_SdtRow. Its sdtPr, sdtEndPr and sdtContent children are each
 * given to a pushed sub-handler that calls back addSdtPr, addSdtEndPr or addSdtContent. Each
 * callback appends to sdt as it comes. The content part uses SdtContentRowHandler, the one point
 * where this class differs from SdtRunHandler. The assembled CT_SdtRow reaches the parent at
 * OnTagEnd.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtContentRow;
import com.lanrobex.office.opc.wml.CT_SdtEndPr;
import com.lanrobex.office.opc.wml.CT_SdtPr;
import com.lanrobex.office.opc.wml.CT_SdtRow;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtRowHandler extends OOXMLFixedTagWithChildrenHandler implements
		SdtPrHandler.ISdtPrConsumer, SdtEndPrHandler.ISdtEndPrConsumer,
		SdtContentRowHandler.ISdtContentRowConsumer {

	public interface ISdtRowConsumer {
		public void addSdt(CT_SdtRow sdt);
	}

	public CT_SdtRow sdt;
	public ISdtRowConsumer parentConsumer;

	public SdtRowHandler(ISdtRowConsumer parent) {
		super("sdt");
		parentConsumer = parent;
		sdt = new CT_SdtRow();
		sdt.setTagName("sdt");
	}

	/**
	 * Notifying the parent after super.OnTagEnd means it receives sdt once every child that was
	 * present has been appended.
	 */
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addSdt(sdt);
	}

	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, attr, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser,
			String qname, Attributes attr) throws SAXException {

		// A missing child is not an error; sdt simply lacks that member. Unrecognised tags go to
		// StartUnknownTag and are not stored.
		String tag = StripTagName(qname, parser);

		if ("sdtPr".equals(tag)) {
			StartAndPushHandler(new SdtPrHandler(this), parser, qname, attr);
		} else if ("sdtEndPr".equals(tag)) {
			StartAndPushHandler(new SdtEndPrHandler(this), parser, qname, attr);
		} else if ("sdtContent".equals(tag)) {
			StartAndPushHandler(new SdtContentRowHandler(this), parser, qname,
					attr);
		} else
			parser.StartUnknownTag();
	}

	@Override
	public void addSdtContent(CT_SdtContentRow sdtContent) {
		sdt.appendMember(sdtContent);
	}

	@Override
	public void addSdtEndPr(CT_SdtEndPr sdtEndPr) {
		sdt.appendMember(sdtEndPr);
	}

	@Override
	public void addSdtPr(CT_SdtPr sdtPr) {
		sdt.appendMember(sdtPr);
	}
}
