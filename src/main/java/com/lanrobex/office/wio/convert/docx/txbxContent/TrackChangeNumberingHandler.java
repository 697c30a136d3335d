/*
 * Parses the attribute-only numberingChange element into a CT_TrackChangeNumbering, copying the
 * prefixed id, author, date and original attributes as strings and handing the object to the
 * parent consumer as soon as the start tag has been read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TrackChangeNumbering;

import org.xml.sax.Attributes;

public class TrackChangeNumberingHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface ITrackChangeNumberingConsumer {
		public void addNumberingChange(CT_TrackChangeNumbering numberingChange);
	}

	public ITrackChangeNumberingConsumer parentConsumer;

	public CT_TrackChangeNumbering numberingChange;

	public TrackChangeNumberingHandler(
			ITrackChangeNumberingConsumer parentConsumer) {
		super("numberingChange");
		this.parentConsumer = parentConsumer;
		this.numberingChange = new CT_TrackChangeNumbering();
		this.numberingChange.setTagName("numberingChange");
	}

	@Override
	public void StartParsingTag(String fullTagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(fullTagName, attrs, parser);
		String prefix = parser.GetNameSpaceByID(-1)
				.getPrefix();
		// Each attribute is optional and checked on its own: a missing one leaves that field at
		// the model's default, and no format check is made on id or date.
		String tmpVal = attrs.getValue(prefix + "id");
		if (tmpVal != null) {
			this.numberingChange.id = tmpVal;
		}
		tmpVal = attrs.getValue(prefix + "author");
		if (tmpVal != null) {
			this.numberingChange.author = tmpVal;
		}
		tmpVal = attrs.getValue(prefix + "date");
		if (tmpVal != null) {
			this.numberingChange.date = tmpVal;
		}

		// original is the one attribute read here beyond the id, author and date that
		// TrackChangeHandler reads.
		tmpVal = attrs.getValue(prefix + "original");
		if (tmpVal != null) {
			this.numberingChange.original = tmpVal;
		}

		this.parentConsumer.addNumberingChange(this.numberingChange);
	}
}
