/*
 * Parses the numbering part of the package. The part's stream name comes from the document
 * relationships, and one DocxNumberingHandler built for the target document serves as the root
 * handler. The document is passed only to that handler, because the base parser is built through
 * the two-argument constructor.
 */
package com.lanrobex.office.wio.convert.docx.numbering;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.parser.DocxStreamParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public class DocxNumberingParser extends DocxStreamParser {

	public DocxNumberingHandler _numberingHandler;

	public DocxNumberingParser(IZipFile zipFile, DocxStreamNames docRels, IDocxDocument document) throws Exception {
		super(zipFile, docRels);
		_numberingHandler = new DocxNumberingHandler(document);
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return GetNameSpaceByID(-1);
	}

	@Override
	public InputStream getStream() throws Exception {
		// The name is null when the relationships list no numbering part. In that case no zip
		// stream is opened and null is returned.
		String stream = m_DocRels.GetNumberingsStreamName();
		if (stream == null) {
			return null;
		}
		return getZipInputStream(stream);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
		return _numberingHandler;
	}
}
