/*
 * Gathers the sdtPr, sdtEndPr and sdtContent children of an sdt element into a CT_SdtCell and
 * gives it to the parent consumer when the element ends. Child handlers pushed in
 * handleStartElement deliver back through the add methods, which append to sdt, and OnTagEnd
 * passes the result on.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtCell;
import com.lanrobex.office.opc.wml.CT_SdtContentCell;
import com.lanrobex.office.opc.wml.CT_SdtEndPr;
import com.lanrobex.office.opc.wml.CT_SdtPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtCellHandler extends OOXMLFixedTagWithChildrenHandler implements
		SdtPrHandler.ISdtPrConsumer, SdtEndPrHandler.ISdtEndPrConsumer,
		SdtContentCellHandler.ISdtContentCellConsumer {

	// Data
	public CT_SdtCell sdt;

	// Chain
	public ISdtCellConsumer parentConsumer;

	public SdtCellHandler(ISdtCellConsumer parent) {
		// The tag name is "sdt", the same as in SdtBlockHandler, so whichever parent creates the
		// handler decides whether cell or block content is built.
		super("sdt");
		parentConsumer = parent;
		sdt = new CT_SdtCell();
		sdt.setTagName("sdt");
	}

	public void OnTagEnd(OOXMLParser context) throws OOXMLException {

		super.OnTagEnd(context);
		parentConsumer.addSdt(this.sdt);
	}

	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser context) throws OOXMLException {
		// Only the base start handling runs; sdt has no attributes read here.
		super.StartParsingTag(name, attributes, context);
	}

	@Override
	public void addSdtContent(CT_SdtContentCell sdtContent) {
		// Content arrives from SdtContentCellHandler, the cell counterpart of the block handler.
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

	public void handleStartElement(OOXMLParser context, String fullName,
			Attributes attr) throws SAXException {
		String strTag = StripTagName(fullName, context);

		if ("sdtPr".equals(strTag)) {
			SdtPrHandler handler = new SdtPrHandler(this);
			StartAndPushHandler(handler, context, fullName, attr);
		} else if ("sdtEndPr".equals(strTag)) {
			SdtEndPrHandler handler = new SdtEndPrHandler(this);
			StartAndPushHandler(handler, context, fullName, attr);
		} else if ("sdtContent".equals(strTag)) {
			SdtContentCellHandler handler = new SdtContentCellHandler(this);
			StartAndPushHandler(handler, context, fullName, attr);
		} else {
			// Unrecognised children push no handler and add nothing to sdt.
			context.StartUnknownTag();
		}
	}

	/**
	 * Chain consumers.
	 */
	public interface ISdtCellConsumer {
		/**
		 * Receives the filled object once per sdt element, from OnTagEnd.
		 */
		public void addSdt(CT_SdtCell block);
	}

}
