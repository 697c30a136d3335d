/*
 * Turns a type element into a CT_FFTextType whose val holds the raw attribute text, and hands it
 * to the consumer as soon as the start tag is read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FFTextType;

import org.xml.sax.Attributes;

public class FFTextTypeHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IFFTextTypeConsumer {
		public void addTextType(CT_FFTextType type);
	}

	public IFFTextTypeConsumer parentConsumer;
	public CT_FFTextType type;

	public FFTextTypeHandler(IFFTextTypeConsumer parentConsumer) {
		super("type");
		this.parentConsumer = parentConsumer;
		this.type = new CT_FFTextType();
		this.type.setTagName("type");
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);
		String NS = parser.GetNameSpaceByID(-1).getPrefix();

		String attr = null;
		// The key is the prefix of namespace id -1 followed directly by val; when the attribute is
		// absent, val keeps whatever CT_FFTextType starts with.
		attr = attributes.getValue(NS + "val");
		if (attr != null)
			this.type.val = attr;


		
		this.parentConsumer.addTextType(this.type);
	}
}
