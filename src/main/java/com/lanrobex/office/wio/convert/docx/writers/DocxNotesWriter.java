package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

import java.io.IOException;

/**
 * Writes a footnotes or endnotes part: one note element per item of the notes text, its id being
 * the item's index (the id that note references in the text carry). A note holding only a
 * separator or continuation separator gets that type, and its id is handed to the exporter as a
 * special note id for the settings' note properties.
 */
public abstract class DocxNotesWriter extends DocxTextWriter {

	public final byte[] _noteTag;
	public IIndexedEditableTextDocument _notes;

	public DocxNotesWriter(IDocxDocumentProvider docx, byte[] rootTag, byte[] noteTag, IIndexedEditableTextDocument notes) {
		super(docx, rootTag);
		_noteTag = noteTag;
		_notes = notes;
	}

	/** Hands a special (separator) note id on to the exporter. */
	public abstract void setSpecialID(int index, int id);

	/** 1 for a separator note, 2 for a continuation separator, 0 for a note of text. */
	public static int specialKind(IEditableTextDocument note) {
		int length = note.getTextLength();
		for (int pos = 0; pos < length; pos++) {
			char c = note.getText(pos, 1).charAt(0);
			if (c == '\n') {
				continue;
			}
			ElementProperties props = note.getPropertiesAt(pos, ElementPropertiesType.spanProperties);
			boolean special = props != null && props.getBooleanProperty(SpanProperties.SpecialSymbolSpan, false);
			if (special && c == '\uE008') {
				return 1;
			}
			if (special && c == '\uE009') {
				return 2;
			}
			return 0;
		}
		return 0;
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException {
		try {
			int count = _notes.getNumItems();
			for (int i = 0; i < count; i++) {
				IEditableTextDocument note = _notes.getDocumentAt(i);
				if (note == null) {
					continue;
				}
				writer.startAttributedTag(_noteTag);
				int kind = specialKind(note);
				if (kind == 1) {
					writer.writeAttribute("type".getBytes(), "separator".getBytes());
					setSpecialID(1, i);
				} else if (kind == 2) {
					writer.writeAttribute("type".getBytes(), "continuationSeparator".getBytes());
					setSpecialID(2, i);
				}
				writer.writeIntAttribute(OOXMLStrings.XMLB_id, i);
				writer.endAttributedStartTag();

				_text = note;
				_paragraphWriter.setText(note);
				int length = note.getTextLength();
				if (length == 0) {
					writer.startTag(DocxParagraphWriter.P);
					writer.endTag(DocxParagraphWriter.P);
				} else {
					writeText(writer, 0, length);
				}
				writer.endTag(_noteTag);
			}
		} catch (OOXMLException e) {
			throw new IOException(e);
		}
	}
}
