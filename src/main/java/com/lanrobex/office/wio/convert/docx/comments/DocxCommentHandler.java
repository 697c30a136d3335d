/*
 * Reads a comment element's id, author, initials and date from its attributes when the tag starts,
 * storing them in a new CommentDocumentProperties. The block-level base class handles the
 * comment's body. At the tag end, the document receives the numeric id together with those
 * properties.
 */
package com.lanrobex.office.wio.convert.docx.comments;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxBlockLevelElts;
import com.lanrobex.office.wio.docmodel.properties.CommentDocumentProperties;
import com.lanrobex.office.wio.docmodel.properties.DateProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.util.GregorianCalendar;

import org.xml.sax.Attributes;

public class DocxCommentHandler extends DocxBlockLevelElts {
	public String _commentID;
	public CommentDocumentProperties _props;
	
	public DocxCommentHandler(IDocxDocument docx) {
		super("comment", docx);
	}
	
	// the date string is not parsed; the current time is used
	private GregorianCalendar parseDate(String dateString) {
		// The result is never null, so every comment that has a date attribute gets a Date
		// property holding the parse time.
		return (GregorianCalendar)GregorianCalendar.getInstance();
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// A comment without an id is not reported; an id that is not a decimal integer makes
		// Integer.parseInt throw NumberFormatException.
		if(_commentID != null) {
			_docx.get().endCommentText(Integer.parseInt(_commentID), _props);
		}
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, parser);
		_commentID = getAttribute(attributes, "id", parser);
		// Each comment gets its own property object, so the one passed to endCommentText is not
		// shared with later comments.
		_props = new CommentDocumentProperties();		
		String author = getAttribute(attributes, "author", parser);
		if(author != null) {
			_props.setProperty(CommentDocumentProperties.Author, new StringProperty(author));
		}
		String initials = getAttribute(attributes, "initials", parser);
		if(initials != null) {
			_props.setProperty(CommentDocumentProperties.Initials, new StringProperty(initials));
		}
		String date = getAttribute(attributes, "date", parser);
		if(date != null) {
			GregorianCalendar dateObject = parseDate(date);
			if( dateObject != null ) {
				_props.setProperty(CommentDocumentProperties.Date, new DateProperty(dateObject));
			}
		}
	}
}
