/*
 * Gathers the sdtPr, sdtEndPr and sdtContent children of an sdt element into a CT_SdtBlock and
 * gives it to the parent consumer when the element ends. handleStartElement pushes a child handler
 * per recognised name with this handler as consumer, the add methods append what those handlers
 * deliver, and OnTagEnd passes the result on.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtBlock;
import com.lanrobex.office.opc.wml.CT_SdtContentBlock;
import com.lanrobex.office.opc.wml.CT_SdtEndPr;
import com.lanrobex.office.opc.wml.CT_SdtPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtBlockHandler extends OOXMLFixedTagWithChildrenHandler implements
		SdtPrHandler.ISdtPrConsumer, SdtEndPrHandler.ISdtEndPrConsumer,
		SdtContentBlockHandler.ISdtContentBlockConsumer {

	// Data
	public CT_SdtBlock sdt;

	// Chain
	public ISdtBlockConsumer parentConsumer;

	public SdtBlockHandler(ISdtBlockConsumer parent) {
		// No namespace id is given here; child names are stripped later with
		// StripTagName(fullName, context).
		super("sdt");
		parentConsumer = parent;
		sdt = new CT_SdtBlock();
		sdt.setTagName("sdt");
	}

	public void OnTagEnd(OOXMLParser context) throws OOXMLException {

		super.OnTagEnd(context);
		parentConsumer.addSdt(this.sdt);
	}

	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser context) throws OOXMLException {
		// No attributes of sdt are read; only the base start handling runs.
		super.StartParsingTag(name, attributes, context);
	}

	@Override
	public void addSdtContent(CT_SdtContentBlock sdtContent) {
		// The content delivered here comes from SdtContentBlockHandler, which is the one point
		// where this class differs from SdtCellHandler.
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
			// The block variant of the content handler is chosen here; the element name alone does
			// not tell block from cell.
			SdtContentBlockHandler handler = new SdtContentBlockHandler(
					this);
			StartAndPushHandler(handler, context, fullName, attr);
		} else {
			// Unrecognised children push no handler and add nothing to sdt.
			context.StartUnknownTag();
		}
	}

	/**
	 * Chain consumers.
	 */
	public interface ISdtBlockConsumer {
		/**
		 * Receives the filled object once per sdt element, from OnTagEnd.
		 */
		public void addSdt(CT_SdtBlock block);
	}

}
