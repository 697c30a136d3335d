/*
 * Parses the main document part. The stream name is taken from the relationships, and a
 * DocxDocumentHandler built for the target document is the root handler.
 */
package com.lanrobex.office.wio.convert.docx.parser;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxDocumentHandler;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public class DocxDocumentParser extends DocxStreamParser
{
    public DocxDocumentHandler _documentHandler;

    public DocxDocumentParser(IZipFile zipFile, DocxStreamNames docRels, IDocxDocument document) throws Exception
    {
        // Unlike the numbering parser, this one also passes the document to the base parser
        // through the three-argument constructor.
        super(zipFile, docRels, document);
        this._documentHandler = new DocxDocumentHandler(document);
    }

    public OOXMLNameSpace GetMainNameSpace()
    {
        // Id -1 is the first entry of the namespace table in DocxStreamParser.
        return GetNameSpaceByID(-1); // WML doc
    }

    public InputStream getStream() throws Exception
    {
    	return getZipInputStream(this.m_DocRels.GetDocument());
    }

    public OOXMLTagHandler createBaseHandler()
    {
    	return _documentHandler;
    }
}
