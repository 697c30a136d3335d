/*
 * Parses a DOCX header part: the inherited parser opens the zip entry named at construction, and
 * parsing starts at a DocxHeaderFooterHandler built for the "hdr" tag.
 */
package com.lanrobex.office.wio.convert.docx.headersFooters;

import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

public class DocxHeaderParser extends DocxHeaderFooterParser {

	public DocxHeaderFooterHandler _hdrftrHandler;
	
	public DocxHeaderParser(IZipFile zip, DocxStreamNames docRels, IDocxDocument docx,
			String streamName) throws Exception {
		super(zip, docRels, docx,  streamName);
		this._hdrftrHandler = new DocxHeaderFooterHandler("hdr", docx);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
		return this._hdrftrHandler;
	}
	
}
