/*
 * Reads the type and val attributes of a statusText element into a CT_FFStatusText and passes it
 * to the parent at start-tag time, in the same way as FFHelpTextHandler.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FFStatusText;

import org.xml.sax.Attributes;

/**
 * For tag statusText
 */

public class FFStatusTextHandler extends
		com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler {

	public CT_FFStatusText statusText;

	public IFFStatusTextConsumer parentConsumer;

	public FFStatusTextHandler(IFFStatusTextConsumer parentConsumer) {
		super("statusText");
		this.parentConsumer = parentConsumer;
		statusText = new CT_FFStatusText();
		statusText.setTagName("statusText");
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttr,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, tagAttr, parser);

		// The prefix is fetched once and reused for both qualified-name lookups; an absent
		// attribute leaves its field unchanged rather than clearing it.
		String prefix = parser
				.GetNameSpaceByID(-1).getPrefix();
		String type = tagAttr.getValue(prefix + "type");
		if (null != type) {
			statusText.type = type;
		}
		String val = tagAttr.getValue(prefix + "val");
		if (null != val) {
			statusText.val = val;
		}
		// Passed on even when neither attribute was found.
		parentConsumer.addStatusText(statusText);
	}

	public interface IFFStatusTextConsumer {
		public void addStatusText(CT_FFStatusText val);
	}
}
