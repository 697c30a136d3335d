/*
 * Parses the attribute-only textboxTightWrap element into a CT_TextboxTightWrap. On the start tag
 * it copies the namespace-prefixed val attribute unchanged and at once hands the object to the
 * parent consumer, so the consumer has it before any end-tag processing.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TextboxTightWrap;

import org.xml.sax.Attributes;

public class TextboxTightWrapHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface ITextboxTightWrapConsumer {
		public void addTextboxTightWrap(CT_TextboxTightWrap textboxTightWrap);
	}

	public ITextboxTightWrapConsumer parentConsumer;

	public CT_TextboxTightWrap textboxTightWrap;

	public TextboxTightWrapHandler(ITextboxTightWrapConsumer parentConsumer) {
		super("textboxTightWrap");
		this.parentConsumer = parentConsumer;
		this.textboxTightWrap = new CT_TextboxTightWrap();
		this.textboxTightWrap.setTagName("textboxTightWrap");
	}

	@Override
	public void StartParsingTag(String fullTagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(fullTagName, attrs, parser);
		String prefix = parser.GetNameSpaceByID(-1)
				.getPrefix();
		// A missing val leaves the model's val at whatever CT_TextboxTightWrap starts with, and a
		// present value is stored without any validation.
		String tmpVal = attrs.getValue(prefix + "val");
		if (tmpVal != null) {
			this.textboxTightWrap.val = tmpVal;
		}
		this.parentConsumer.addTextboxTightWrap(this.textboxTightWrap);
	}
}
