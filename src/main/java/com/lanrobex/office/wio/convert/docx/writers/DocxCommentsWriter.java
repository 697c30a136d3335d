package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.CommentDocumentProperties;
import com.lanrobex.office.wio.docmodel.properties.CommentProperties;
import com.lanrobex.office.wio.docmodel.properties.DateProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.Property;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes the comments part (w:comments): one w:comment per item of the comments text, its id
 * being the item's index (the id the comment ranges of the main text carry), with the author,
 * initials and date kept on the comment's range in the main text.
 */
public class DocxCommentsWriter extends DocxTextWriter {

	public DocxCommentsWriter(IDocxDocumentProvider docx) {
		super(docx, "comments".getBytes());
	}

	/** The properties of each comment's range in the main text, by comment index. */
	private HashMap<Integer, ElementProperties> commentProperties() {
		HashMap<Integer, ElementProperties> result = new HashMap<Integer, ElementProperties>();
		IEditableTextDocument main = _docx.getWordDocument().getMainText();
		if (main instanceof TextDocument) {
			for (RangesTree.Range<ElementProperties> range : ((TextDocument) main).comments.getAllRanges()) {
				if (range.properties != null) {
					result.put(range.properties.getIntProperty(CommentProperties.Index, -1), range.properties);
				}
			}
		}
		return result;
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException {
		IIndexedEditableTextDocument comments = _docx.getWordDocument().getCommentsText();
		HashMap<Integer, ElementProperties> props = commentProperties();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			for (int i = 0; i < comments.getNumItems(); i++) {
				IEditableTextDocument comment = comments.getDocumentAt(i);
				if (comment == null) {
					continue;
				}
				ElementProperties p = props.get(i);
				writer.startAttributedTag("comment".getBytes());
				writer.writeIntAttribute(OOXMLStrings.XMLB_id, i);
				String author = p != null ? p.getStringProperty(CommentDocumentProperties.Author, null) : null;
				writer.writeAttribute("author".getBytes(), (author != null ? author : "").getBytes("UTF-8"));
				Property date = p != null ? p.getProperty(CommentDocumentProperties.Date) : null;
				if (date instanceof DateProperty) {
					writer.writeAttribute("date".getBytes(),
							format.format(((DateProperty) date).getDate().getTime()).getBytes());
				}
				String initials = p != null ? p.getStringProperty(CommentDocumentProperties.Initials, null) : null;
				if (initials != null) {
					writer.writeAttribute("initials".getBytes(), initials.getBytes("UTF-8"));
				}
				writer.endAttributedStartTag();

				_text = comment;
				_paragraphWriter.setText(comment);
				if (comment.getTextLength() == 0) {
					writer.startTag(DocxParagraphWriter.P);
					writer.endTag(DocxParagraphWriter.P);
				} else {
					writeText(writer, 0, comment.getTextLength());
				}
				writer.endTag("comment".getBytes());
			}
		} catch (OOXMLException e) {
			throw new IOException(e);
		}
	}
}
