/*
 * Reads the w and space attributes of a col element into a CT_Column and hands it to the parent
 * consumer as soon as the start tag is processed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Column;

import org.xml.sax.Attributes;

public class ColumnHandler extends OOXMLFixedTagAttrOnlyHandler
{
	public CT_Column col;
	public IColumnConsumer parentConsumer;
	
	public static interface IColumnConsumer
	{
		void addCol(CT_Column col);
	}
	
	public ColumnHandler(IColumnConsumer parentConsumer)
	{
		super("col");
		this.parentConsumer = parentConsumer;
		this.col = new CT_Column();
		this.col.setTagName("col");
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, parser);
		Attributes pAttribute;
		String value;
		String wPrefix;
		pAttribute = attributes;
		wPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		// Both values stay raw strings under the namespace -1 prefix. An absent one leaves its
		// field unset, and the column is still passed on.
		value = pAttribute.getValue(wPrefix + "w");
		if(value != null)
		{
			this.col.w = value;
		}
		value = pAttribute.getValue(wPrefix + "space");
		if(value != null)
		{
			this.col.space = value;
		}
		this.parentConsumer.addCol(col);
	}

}
