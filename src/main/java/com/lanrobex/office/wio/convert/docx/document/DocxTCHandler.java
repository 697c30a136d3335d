/*
 * Parses one table cell. A leading tcPr child is routed to a DocxTcPrHandler, whose result is
 * forwarded to the document as cell properties. All other children go through the block-level
 * element handling of the base class. When the cell element ends, the document is told through
 * endCell.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxTCHandler extends DocxBlockLevelElts implements
		DocxTcPrHandler.IDocxTcPrConsumer {
	public DocxTcPrHandler _tcPrHandler;
	/**
	 * Stays false until the first child other than tcPr appears, and is reset at every cell start.
	 */
	public boolean tcPrHandled;

	public DocxTCHandler(IDocxDocument docx) {
		super("tc", docx);
		_tcPrHandler = new DocxTcPrHandler(this, docx);
	}

	@Override
	public void OnTagEnd(OOXMLParser refParser) throws OOXMLException {
		_docx.get().endCell();
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser refParser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, refParser);
		tcPrHandled = false;
	}

	@Override
	public void handleStartElement(OOXMLParser refParser,
			String qualifiedName, Attributes attributes) throws SAXException {
		// Only tcPr elements that come before any content are treated as cell properties. Once
		// another element has been seen, a later tcPr goes to the base class like any other child.
		if (tcPrHandled == false) {
			if (StripTagName(qualifiedName, refParser).compareTo("tcPr") == 0) {
				StartAndPushHandler(_tcPrHandler, refParser, qualifiedName, attributes);
			} else {
				tcPrHandled = true;
				super.handleStartElement(refParser, qualifiedName, attributes);
			}

		} else {
			super.handleStartElement(refParser, qualifiedName, attributes);
		}
	}

	@Override
	public void setTcProperties(CellProperties properties) {
		// Called from the tcPr handler while the cell is still open, so the document gets the
		// properties before any of the cell's content.
		_docx.get().setCellProperties(properties);
	}

}
