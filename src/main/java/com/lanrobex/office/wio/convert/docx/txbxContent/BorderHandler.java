/*
 * Copies the nine attributes of one border element into a CT_Border and hands it to the parent
 * consumer as soon as the start tag is read. The caller supplies the tag name, so this one class
 * can serve each border element a parent dispatches to it, and that name is recorded on the
 * object.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Border;

import org.xml.sax.Attributes;

public class BorderHandler extends OOXMLFixedTagAttrOnlyHandler
{
	public CT_Border border;
	public IBorderConsumer parentConsumer;
	
	public static interface IBorderConsumer
	{
		void addBorder(CT_Border border);
	}
	
	/**
	 * borderName is both the tag the base handler matches and the name stored on the CT_Border, so
	 * a parent passing "top" gets a border tagged "top".
	 */
	public BorderHandler(IBorderConsumer parentConsumer, String borderName)
	{
		super(borderName);
		this.parentConsumer = parentConsumer;
		this.border = new CT_Border();
		this.border.setTagName(borderName);
	}

	
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);
		
		Attributes pAttributes;
		String value;
		String mainPrefix;
		pAttributes = attributes;
		mainPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		// Every value is stored as the raw attribute string without parsing, so sz and space are
		// not checked for being numeric here. An absent attribute leaves its field as the
		// constructor left it.
		value = pAttributes.getValue(mainPrefix + "val");
		if(value != null)
		{
		    this.border.val = value;
 		}
		value = pAttributes.getValue(mainPrefix + "color");
		if(value != null)
		{
		    this.border.color = value;
 		}
		value = pAttributes.getValue(mainPrefix + "themeColor");
		if(value != null)
		{
		    this.border.themeColor = value;
 		}
		value = pAttributes.getValue(mainPrefix + "themeTint");
		if(value != null)
		{
		    this.border.themeTint = value;
 		}
		value = pAttributes.getValue(mainPrefix + "themeShade");
		if(value != null)
		{
		    this.border.themeShade = value;
 		}
		value = pAttributes.getValue(mainPrefix + "sz");
		if(value != null)
		{
		    this.border.sz = value;
 		}
		value = pAttributes.getValue(mainPrefix + "space");
		if(value != null)
		{
		    this.border.space = value;
 		}
		value = pAttributes.getValue(mainPrefix + "shadow");
		if(value != null)
		{
		    this.border.shadow = value;
 		}
		value = pAttributes.getValue(mainPrefix + "frame");
		if(value != null)
		{
		    this.border.frame = value;
 		}
		// Delivery happens during StartParsingTag, so the consumer receives the border before the
		// element's end tag is processed.
		this.parentConsumer.addBorder(border);
		
	}

}
