/*
 * Turns one attribute-only element into a CT_Markup and hands it to the owning IMarkupConsumer as
 * soon as the start tag is parsed. The tag name given to the constructor is stored on the object,
 * so one class serves several element names.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Markup;

import org.xml.sax.Attributes;

public class MarkupHandler extends
		OOXMLFixedTagAttrOnlyHandler {

	public static interface IMarkupConsumer {
		public void addMarkup(CT_Markup markup);
	}

	public IMarkupConsumer parentConsumer;
	public CT_Markup markup;

	public MarkupHandler(IMarkupConsumer consumer, String tagName) {
		super(tagName);
		parentConsumer = consumer;
		markup = new CT_Markup();
		markup.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String name, Attributes fullAttributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, fullAttributes, parser);
		String nsPrefix = parser.GetNameSpaceByID(-1)
				.getPrefix();
		// The id is looked up under the prefix of the namespace the parser returns for ID -1, so
		// only that qualified name matches. A missing id leaves the field as constructed, and the
		// consumer is still called.
		String val0 = fullAttributes.getValue(nsPrefix + "id");
		if (val0 != null) {
			markup.id = val0;
		}
		parentConsumer.addMarkup(markup);
	}
}
