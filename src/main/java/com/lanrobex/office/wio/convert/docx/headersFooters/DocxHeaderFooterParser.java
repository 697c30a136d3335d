/*
 * Base for the header and footer parsers: it keeps the zip entry name of one header or footer part
 * and opens that entry as the parse input, while subclasses supply the root handler.
 */
package com.lanrobex.office.wio.convert.docx.headersFooters;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.parser.DocxStreamParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public abstract class DocxHeaderFooterParser extends DocxStreamParser {
	
	public String _streamName;

	public DocxHeaderFooterParser(IZipFile zip, DocxStreamNames docRels,
			IDocxDocument docx, String streamName) throws Exception {
		super(zip, docRels, docx);
		this._streamName = streamName;
	}
	
	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return GetNameSpaceByID(-1);
	}

	@Override
	public InputStream getStream() throws Exception {
		
		// With no stream name there is nothing to parse, so null is returned and no entry is
		// opened.
		if (_streamName != null)
		{
			return this.getZipInputStream(_streamName);
		}
		return null;
	}
}
