/*
 * Reads the type and val attributes of a helpText element into a CT_FFHelpText and passes it to
 * the parent at start-tag time, with no children to wait for.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FFHelpText;

import org.xml.sax.Attributes;

/**
 * For tag helpText
 */

public class FFHelpTextHandler extends
		com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler {

	public CT_FFHelpText helpText;

	public IFFHelpTextConsumer parentConsumer;

	public FFHelpTextHandler(IFFHelpTextConsumer parentConsumer) {
		super("helpText");
		this.parentConsumer = parentConsumer;
		helpText = new CT_FFHelpText();
		helpText.setTagName("helpText");
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttr,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, tagAttr, parser);

		// Both attributes use the same prefix in a qualified-name lookup; each missing one leaves
		// its field as the new object set it, and the object is passed on regardless.
		String prefix = parser
				.GetNameSpaceByID(-1).getPrefix();
		String type = tagAttr.getValue(prefix + "type");
		if (null != type) {
			helpText.type = type;
		}
		String val = tagAttr.getValue(prefix + "val");
		if (null != val) {
			helpText.val = val;
		}
		parentConsumer.addHelpText(helpText);
	}

	public interface IFFHelpTextConsumer {
		public void addHelpText(CT_FFHelpText val);
	}
}
