/*
 * Reads the val attribute of an attribute-only element, whose tag name the caller supplies, into a
 * CT_String and hands it to the parent consumer straight from the start tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;

public class StringHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IStringConsumer {
		void addString(CT_String o);
	}

	public IStringConsumer parentConsumer;
	public CT_String string;

	/**
	 * The same tagName goes to the handler and the model, so one class serves any element of this
	 * shape.
	 */
	public StringHandler(IStringConsumer parentConsumer, String tagName) {
		super(tagName);
		this.parentConsumer = parentConsumer;
		this.string = new CT_String();
		this.string.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String uri, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, attributes, parser);
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		String val = attributes.getValue(prefix + "val");
		if (val != null) {
			string.val = val;
		}
		// Reported even when val is absent; the object then keeps its initial val.
		parentConsumer.addString(this.string);
	}

}
