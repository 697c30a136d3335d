/*
 * Parses a footnotes or endnotes part of a DOCX package. The part's zip path comes from the
 * relationships table via _streamType, and parsing starts at a DocxNotesHandler built from the
 * base tag and the per-note tag names.
 */
package com.lanrobex.office.wio.convert.docx.notes;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.parser.DocxDocumentParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public class DocxNotesParser extends DocxDocumentParser {

	public DocxNotesHandler _notesHandler;
	/**
	 * Key passed to GetFullStreamName to find this part's full path in the zip.
	 */
	public int _streamType;
	
	public DocxNotesParser(IZipFile zip, DocxStreamNames docRels, IDocxDocument docx, String baseTag, String tag,
			int streamType) throws Exception {
		super(zip, docRels, docx);
		this._notesHandler = new DocxNotesHandler(baseTag, tag, docx);
		this._streamType = streamType;
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return GetNameSpaceByID(-1);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
		return this._notesHandler;
	}
	
	@Override
	public InputStream getStream() throws Exception {
		String streamName = this.m_DocRels.GetFullStreamName(_streamType);
		// If the relationships have no stream for this type, null is returned and no zip entry is
		// opened.
		if (streamName == null) return null;
		
		return this.getZipInputStream(streamName);
	}
}
