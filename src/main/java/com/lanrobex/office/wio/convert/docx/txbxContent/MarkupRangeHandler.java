/*
 * Builds a CT_MarkupRange from the attributes of one element whose name the caller chooses. It
 * passes the object to the owning IMarkupRangeConsumer once the start tag is parsed. Unlike
 * MarkupHandler, it also reads displacedByCustomXml.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_MarkupRange;

import org.xml.sax.Attributes;

public class MarkupRangeHandler extends
		OOXMLFixedTagAttrOnlyHandler {

	public static interface IMarkupRangeConsumer {
		public void addMarkupRange(CT_MarkupRange markupRange);
	}

	public IMarkupRangeConsumer parentConsumer;
	public CT_MarkupRange markupRange;

	public MarkupRangeHandler(IMarkupRangeConsumer consumer, String tagName) {
		super(tagName);
		parentConsumer = consumer;
		markupRange = new CT_MarkupRange();
		markupRange.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String name, Attributes fullAttributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, fullAttributes, parser);
		String nsPrefix = parser.GetNameSpaceByID(-1)
				.getPrefix();
		// Both lookups prepend the prefix of namespace ID -1, so only those qualified names are
		// matched. A missing attribute leaves its field unset, but the object is still delivered.
		String val0 = fullAttributes.getValue(nsPrefix + "id");
		if (val0 != null) {
			markupRange.id = val0;
		}
		String val1 = fullAttributes
				.getValue(nsPrefix + "displacedByCustomXml");
		if (val1 != null) {
			markupRange.displacedByCustomXml = val1;
		}
		parentConsumer.addMarkupRange(markupRange);
	}
}
