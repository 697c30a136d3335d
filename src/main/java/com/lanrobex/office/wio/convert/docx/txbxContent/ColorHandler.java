/*
 * Copies a color element's val, themeColor, themeTint and themeShade attributes into a CT_Color
 * and passes it to the parent consumer from StartParsingTag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Color;

import org.xml.sax.Attributes;

public class ColorHandler extends OOXMLFixedTagAttrOnlyHandler 
{
	
	public CT_Color color;
	public IColorConsumer parentConsumer;

	public static interface IColorConsumer 
	{
		 void addColor(CT_Color color);
	}
	
	public ColorHandler(IColorConsumer parentConsumer) 
	{
		super("color");
		this.parentConsumer = parentConsumer;
		this.color = new CT_Color();
		color.setTagName("color");
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);
		Attributes pAttributes;
		String value;
		String mainPrefix;
		pAttributes = attributes;
		// The four keys are this namespace -1 prefix followed directly by each name. Values are
		// stored as raw strings, so a theme tint or shade is not converted to a number here.
		mainPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		value = pAttributes.getValue(mainPrefix + "val");
		if(value != null)
		{
		    this.color.val = value;
 		}
		value = pAttributes.getValue(mainPrefix + "themeColor");
		if(value != null)
		{
		    this.color.themeColor = value;
 		}
		value = pAttributes.getValue(mainPrefix + "themeTint");
		if(value != null)
		{
		    this.color.themeTint = value;
 		}
		value = pAttributes.getValue(mainPrefix + "themeShade");
		if(value != null)
		{
		    this.color.themeShade = value;
 		}
		// The color is delivered even if no attribute matched, in which case only its tag name is
		// set.
		this.parentConsumer.addColor(color);
	}
}
