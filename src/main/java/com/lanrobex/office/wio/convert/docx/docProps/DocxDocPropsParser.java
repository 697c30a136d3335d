package com.lanrobex.office.wio.convert.docx.docProps;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLStreamMissing;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.parser.DocxStreamParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses the core-properties part, using a single DocxCorePropsHandler as the root handler. The
 * document properties are written into the document passed to the constructor.
 */
public class DocxDocPropsParser extends DocxStreamParser {
	
	public DocxCorePropsHandler _propertiesHandler;
	
	public DocxDocPropsParser(IZipFile zipFile, DocxStreamNames streamNames, IDocxDocument docx) throws Exception {
		super(zipFile, streamNames);
		_propertiesHandler = new DocxCorePropsHandler(docx);
	}
	
	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return GetNameSpaceByID(-300);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
			return _propertiesHandler;
	}

	@Override
	public InputStream getStream() throws OOXMLStreamMissing, 	IOException {
		// The stream name from the relationships is passed straight to getZipInputStream, with no
		// null check like the comments parser's.
		return getZipInputStream(m_DocRels.GetCoreProperties());
	}
}
