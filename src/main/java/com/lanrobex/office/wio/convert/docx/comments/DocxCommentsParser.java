/*
 * Parses the package's comments part, using one DocxCommentsHandler, created in the constructor,
 * as the root handler for the whole stream. The stream name comes from the document relationships.
 */
package com.lanrobex.office.wio.convert.docx.comments;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.parser.DocxDocumentParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public class DocxCommentsParser extends DocxDocumentParser {

	public DocxCommentsHandler _commentsHandler;
	
	public DocxCommentsParser(IZipFile zipFile, DocxStreamNames streamNames, IDocxDocument docx) throws Exception {
		super(zipFile, streamNames, docx);
		_commentsHandler = new DocxCommentsHandler(docx);
	}
	
	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return GetNameSpaceByID(-1);
	}
	
	@Override
	public OOXMLTagHandler createBaseHandler() {
		return _commentsHandler;
	}	
	
	@Override
	public InputStream getStream() throws Exception {
		String comments = m_DocRels.GetCommentsStreamName();
		// When the relationships name no comments part, the method returns null instead of opening
		// a zip entry.
		if(comments != null) {
			return getZipInputStream(comments);
		}
		return null;		
	}
}
