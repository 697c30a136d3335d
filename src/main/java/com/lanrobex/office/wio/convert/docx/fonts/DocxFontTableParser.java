/*
 * Parses the font table part of a package, feeding its XML to one DocxFontsHandler built from the
 * given loader and saver.
 */
package com.lanrobex.office.wio.convert.docx.fonts;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLStreamMissing;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.parser.DocxStreamParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

/**
 * A parser for fontTable.
 *
 */
public class DocxFontTableParser extends DocxStreamParser
{
	public DocxFontsHandler _fontHandler;
    
	public DocxFontTableParser(IZipFile pDocx, DocxStreamNames pRels, IDocumentLoader loader, OOXMLParser.ISaver saver) throws Exception
	{
		super(pDocx, pRels);
        
		// Created once here and returned by createBaseHandler as the root handler.
		_fontHandler = new DocxFontsHandler(loader, saver);
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace()
	{
	    // The main namespace is the one with ID -1.
	    return GetNameSpaceByID(-1);
	}

	@Override
	public OOXMLTagHandler createBaseHandler()
	{
		return _fontHandler;
	}

	@Override
	public InputStream getStream() throws Exception
	{
		String pName = m_DocRels.GetFontTableStreamName();
		// When the relationships give no font table name, OOXMLStreamMissing is thrown instead of
		// opening a zip entry.
		if (pName == null)
		{
			throw new OOXMLStreamMissing();
		}
		return getZipInputStream(pName);
	}
}
