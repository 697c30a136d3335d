/*
 * Handles one footnote or endnote element. The inherited DocxBlockLevelElts parses its block
 * content, the start tag records the note's type and id, and the end tag passes both to the
 * document through endNoteText.
 */
package com.lanrobex.office.wio.convert.docx.notes;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxBlockLevelElts;

import org.xml.sax.Attributes;

public class DocxNoteHandler extends DocxBlockLevelElts {


	public String _noteID;
	public String _noteType;

	public DocxNoteHandler(String tagName, IDocxDocument docx) {
		super(tagName, docx);
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The inherited end handling runs before endNoteText is called with the type and id
		// recorded at the start tag.
		super.OnTagEnd(parser);
		_docx.get().endNoteText(_noteType, _noteID);
	}
		
	@Override
	public void StartParsingTag(String namespace, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(namespace, attributes, parser);
		
		// The id attribute is required, and a note without one aborts with OOXMLException. type
		// may be absent, and then null is passed on.
		if ( getAttribute(attributes, "id", parser) == null )
			throw new OOXMLException();
		
		_noteType = getAttribute(attributes, "type", parser);
		_noteID = getAttribute(attributes, "id", parser);
	}

}
