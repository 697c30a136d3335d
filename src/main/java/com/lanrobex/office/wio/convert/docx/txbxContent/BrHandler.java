/*
 * Reads the type and clear attributes of a br element into a CT_Br and passes it to the parent
 * consumer once the start tag has been processed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Br;

import org.xml.sax.Attributes;

public class BrHandler extends OOXMLFixedTagAttrOnlyHandler {
	public IBrConsumer parentConsumer;
	public CT_Br br;

	public static interface IBrConsumer {
		void addBr(CT_Br br);
	}

	public BrHandler(IBrConsumer parentConsumer) 
	{
		super("br");
		this.parentConsumer = parentConsumer;
		this.br = new CT_Br();
		this.br.setTagName("br");
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);
		Attributes pAttribute;
		String value;
		String wPrefix;
		pAttribute = attributes;
		// Keys are the namespace -1 prefix followed directly by the name, for example the prefix
		// plus "type". A missing attribute leaves its field untouched, but the break is still
		// delivered.
		wPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		value = pAttribute.getValue(wPrefix + "type");
		if(value != null)
		{
			this.br.type = value;
		}
		value = pAttribute.getValue(wPrefix + "clear");
		if(value != null)
		{
			this.br.clear = value;
		}
		this.parentConsumer.addBr(br);
	}
}
