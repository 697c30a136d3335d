/*
 * Parses an sdt element into a CT_SdtRun the same way SdtRowHandler builds a CT_SdtRow, except
 * that sdtContent is read by SdtContentRunHandler into a CT_SdtContentRun. Each sdtPr, sdtEndPr
 * and sdtContent child gets its own pushed sub-handler, whose callback appends the result to sdt.
 * The parent consumer gets sdt at OnTagEnd. Both classes match the tag sdt, so whoever creates the
 * handler picks which of the two is used.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtContentRun;
import com.lanrobex.office.opc.wml.CT_SdtEndPr;
import com.lanrobex.office.opc.wml.CT_SdtPr;
import com.lanrobex.office.opc.wml.CT_SdtRun;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtRunHandler extends OOXMLFixedTagWithChildrenHandler
		implements SdtPrHandler.ISdtPrConsumer,
				SdtEndPrHandler.ISdtEndPrConsumer,
				SdtContentRunHandler.ISdtContentRunConsumer {

	public interface ISdtRunConsumer {
		public void addSdt(CT_SdtRun sdt);
	}
	
	public CT_SdtRun sdt;
	public ISdtRunConsumer parentConsumer;

	/**
	 * The expected tag and the model's tag name are both fixed to sdt, and each handler builds its
	 * own new CT_SdtRun.
	 */
	public SdtRunHandler(ISdtRunConsumer parent) {
		super("sdt");
		parentConsumer = parent;
		sdt = new CT_SdtRun();
		sdt.setTagName("sdt");
	}
    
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

		String tag = StripTagName(qname, parser);

		if ("sdtPr".equals(tag)) {
			StartAndPushHandler(new SdtPrHandler(this), parser, qname, attr);
		} else if ("sdtEndPr".equals(tag)) {
			StartAndPushHandler(new SdtEndPrHandler(this), parser, qname, attr);
		} else if ("sdtContent".equals(tag)) {
			StartAndPushHandler(new SdtContentRunHandler(this), parser, qname,
					attr);
		} else
			parser.StartUnknownTag();
	}

	/**
	 * Callbacks append without checks, so repeated or out-of-order children are stored as they
	 * come. For example, an sdtPr that follows sdtContent ends up after it in sdt.
	 */
	@Override
	public void addSdtContent(CT_SdtContentRun sdtContent) {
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
