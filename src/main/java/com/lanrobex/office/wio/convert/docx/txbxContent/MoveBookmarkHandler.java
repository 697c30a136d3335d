/*
 * Reads the attributes of one element into a CT_MoveBookmark and reports it to the owning
 * IMoveBookmarkConsumer during start-tag processing. The constructor's tag name is copied onto the
 * object, so the same handler can serve differently named elements.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;

import org.xml.sax.Attributes;

public class MoveBookmarkHandler extends
		OOXMLFixedTagAttrOnlyHandler {

	public static interface IMoveBookmarkConsumer {
		public void addMoveBookmark(CT_MoveBookmark moveBookmark);
	}

	public IMoveBookmarkConsumer parentConsumer;
	public CT_MoveBookmark moveBookmark;

	public MoveBookmarkHandler(IMoveBookmarkConsumer consumer, String tagName) {
		super(tagName);
		parentConsumer = consumer;
		moveBookmark = new CT_MoveBookmark();
		moveBookmark.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String name, Attributes fullAttributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, fullAttributes, parser);
		// Every attribute below is looked up as this prefix plus the local name; the prefix comes
		// from namespace ID -1.
		String nsPrefix = parser.GetNameSpaceByID(-1)
				.getPrefix();
		// Each value is copied as a raw string with no parsing or range check. An absent attribute
		// leaves that field as constructed.
		String val0 = fullAttributes.getValue(nsPrefix + "id");
		if (val0 != null) {
			moveBookmark.id = val0;
		}
		String val1 = fullAttributes
				.getValue(nsPrefix + "displacedByCustomXml");
		if (val1 != null) {
			moveBookmark.displacedByCustomXml = val1;
		}
		String val2 = fullAttributes.getValue(nsPrefix + "colFirst");
		if (val2 != null) {
			moveBookmark.colFirst = val2;
		}
		String val3 = fullAttributes.getValue(nsPrefix + "colLast");
		if (val3 != null) {
			moveBookmark.colLast = val3;
		}
		String val4 = fullAttributes.getValue(nsPrefix + "name");
		if (val4 != null) {
			moveBookmark.name = val4;
		}
		String val5 = fullAttributes.getValue(nsPrefix + "author");
		if (val5 != null) {
			moveBookmark.author = val5;
		}
		String val6 = fullAttributes.getValue(nsPrefix + "date");
		if (val6 != null) {
			moveBookmark.date = val6;
		}
		// This runs only after all seven attributes are read, so the consumer receives a filled
		// object.
		parentConsumer.addMoveBookmark(moveBookmark);
	}
}
