/*
 * Parses an attribute-only change-tracking element into a CT_TrackChange; the tag name is given by
 * the caller, as TrPrHandler does for ins and del. On the start tag it copies the prefixed id,
 * author and date attributes as raw strings and at once passes the object to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;

public class TrackChangeHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface ITrackChangeConsumer {
		public void addTrackChange(CT_TrackChange trackChange);
	}

	public ITrackChangeConsumer parentConsumer;

	public CT_TrackChange trackChange;

	public TrackChangeHandler(ITrackChangeConsumer parentConsumer,
			String tagName) {
		// The same tag name goes to the base class and to the model, so one class can serve
		// several element names.
		super(tagName);
		this.parentConsumer = parentConsumer;
		this.trackChange = new CT_TrackChange();
		this.trackChange.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String fullTagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(fullTagName, attrs, parser);
		String prefix = parser.GetNameSpaceByID(-1)
				.getPrefix();
		String tmpVal = attrs.getValue(prefix + "id");
		if (tmpVal != null) {
			this.trackChange.id = tmpVal;
		}
		tmpVal = attrs.getValue(prefix + "author");
		if (tmpVal != null) {
			this.trackChange.author = tmpVal;
		}
		tmpVal = attrs.getValue(prefix + "date");
		if (tmpVal != null) {
			this.trackChange.date = tmpVal;
		}

		this.parentConsumer.addTrackChange(this.trackChange);
	}
}
