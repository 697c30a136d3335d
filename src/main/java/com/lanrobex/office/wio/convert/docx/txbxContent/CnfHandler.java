/*
 * Reads a cnfStyle element's attributes into a CT_Cnf: val plus twelve flags covering the first
 * and last rows and columns, the odd and even vertical and horizontal bands, and the four corner
 * cells. Each one is copied only if present. The filled object goes to the parent through
 * addCnfSytle during StartParsingTag, since the element is handled as attribute-only.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Cnf;

import org.xml.sax.Attributes;

public class CnfHandler extends OOXMLFixedTagAttrOnlyHandler 
{
	public CT_Cnf cnfStyle;
	public ICnfConsumer parentConsumer;
	
	public static interface ICnfConsumer
	{
		void addCnfSytle(CT_Cnf cnfStyle);
	}
	
	public CnfHandler(ICnfConsumer parentConsumer)
	{
		super("cnfStyle");
		this.parentConsumer = parentConsumer;
		this.cnfStyle = new CT_Cnf();
		this.cnfStyle.setTagName("cnfStyle");
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);
		Attributes pAttributes;
		String value;
		String mainPrefix;
		pAttributes = attributes;
		// Each of the thirteen keys below is this prefix joined directly to the attribute's local
		// name.
		mainPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		// val and the flags are independent lookups, so the object may carry val, some flags, both
		// or neither. Nothing here checks that they agree with each other.
		value = pAttributes.getValue(mainPrefix + "val");
		if(value != null)
		{
		    this.cnfStyle.val = value;
 		}
		value = pAttributes.getValue(mainPrefix + "firstRow");
		if(value != null)
		{
		    this.cnfStyle.firstRow = value;
 		}
		value = pAttributes.getValue(mainPrefix + "lastRow");
		if(value != null)
		{
		    this.cnfStyle.lastRow = value;
 		}
		value = pAttributes.getValue(mainPrefix + "firstColumn");
		if(value != null)
		{
		    this.cnfStyle.firstColumn = value;
 		}
		value = pAttributes.getValue(mainPrefix + "lastColumn");
		if(value != null)
		{
		    this.cnfStyle.lastColumn = value;
 		}
		value = pAttributes.getValue(mainPrefix + "oddVBand");
		if(value != null)
		{
		    this.cnfStyle.oddVBand = value;
 		}
		value = pAttributes.getValue(mainPrefix + "evenVBand");
		if(value != null)
		{
		    this.cnfStyle.evenVBand = value;
 		}
		value = pAttributes.getValue(mainPrefix + "oddHBand");
		if(value != null)
		{
		    this.cnfStyle.oddHBand = value;
 		}
		value = pAttributes.getValue(mainPrefix + "evenHBand");
		if(value != null)
		{
		    this.cnfStyle.evenHBand = value;
 		}
		value = pAttributes.getValue(mainPrefix + "firstRowFirstColumn");
		if(value != null)
		{
		    this.cnfStyle.firstRowFirstColumn = value;
 		}
		value = pAttributes.getValue(mainPrefix + "firstRowLastColumn");
		if(value != null)
		{
		    this.cnfStyle.firstRowLastColumn = value;
 		}
		value = pAttributes.getValue(mainPrefix + "lastRowFirstColumn");
		if(value != null)
		{
		    this.cnfStyle.lastRowFirstColumn = value;
 		}
		value = pAttributes.getValue(mainPrefix + "lastRowLastColumn");
		if(value != null)
		{
		    this.cnfStyle.lastRowLastColumn = value;
 		}
		// The object is handed over before any end-tag processing, and it is delivered whether or
		// not any attribute was found.
		this.parentConsumer.addCnfSytle(cnfStyle);
	}
}
