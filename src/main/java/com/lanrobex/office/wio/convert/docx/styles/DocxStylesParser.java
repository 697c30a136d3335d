/*
 * Parses the styles part of a docx package. getStream opens the zip entry that the document
 * relationships name as the styles stream. The parser then feeds that entry to the single
 * DocxStylesHandler built in the constructor, which fills the given document.
 */
package com.lanrobex.office.wio.convert.docx.styles;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.parser.DocxStreamParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public class DocxStylesParser extends DocxStreamParser {
	
	public DocxStylesHandler _stylesHandler;
	
	public DocxStylesParser(IZipFile ofd, DocxStreamNames streams, IDocxDocument docx) throws Exception{
		super(ofd, streams);
		_stylesHandler = new DocxStylesHandler(docx);
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return this.GetNameSpaceByID(-1);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
		return this._stylesHandler;
	}

	@Override
	public InputStream getStream() throws Exception {
		InputStream s = null;
		String storyStream = this.m_DocRels.GetStylesStreamName();
		// A package without a styles stream name is treated as an error rather than as an empty
		// style set.
		if (storyStream == null)
			throw new OOXMLException();
		s = getZipInputStream(storyStream);
		return s;
	}

}
