/*
 * Turns a cellMerge element into a CT_CellMergeTrackChange by copying its id, author, date, vMerge
 * and vMergeOrig attributes. It then passes the object to the parent consumer while the start tag
 * is still being handled.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_CellMergeTrackChange;

import org.xml.sax.Attributes;

public class CellMergeTrackChangeHandler extends OOXMLFixedTagAttrOnlyHandler
{
	public CT_CellMergeTrackChange cellMerge;
	
	public ICellMergeTrackChangeConsumer parentConsumer;
	
	public static interface ICellMergeTrackChangeConsumer
	{
		void addCellMerge(CT_CellMergeTrackChange cellMerge);
	}
	
	public CellMergeTrackChangeHandler(ICellMergeTrackChangeConsumer parentConsumer)
	{
		super("cellMerge");
		this.parentConsumer = parentConsumer;
		this.cellMerge = new CT_CellMergeTrackChange();
		cellMerge.setTagName("cellMerge");
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);
		Attributes pAttributes;
		String value;
		String mainPrefix;
		pAttributes = attributes;
		// All five names are looked up under the namespace -1 prefix. The date and merge values
		// are kept as raw strings, with no parsing or checking.
		mainPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		value = pAttributes.getValue(mainPrefix + "id");
		if(value != null)
		{
		    this.cellMerge.id = value;
 		}
		value = pAttributes.getValue(mainPrefix + "author");
		if(value != null)
		{
		    this.cellMerge.author = value;
 		}
		value = pAttributes.getValue(mainPrefix + "date");
		if(value != null)
		{
		    this.cellMerge.date = value;
 		}
		value = pAttributes.getValue(mainPrefix + "vMerge");
		if(value != null)
		{
		    this.cellMerge.vMerge = value;
 		}
		value = pAttributes.getValue(mainPrefix + "vMergeOrig");
		if(value != null)
		{
		    this.cellMerge.vMergeOrig = value;
 		}
		// The object is delivered even when none of the attributes were present, so the consumer
		// may receive one with only its tag name set.
		this.parentConsumer.addCellMerge(cellMerge);
		
	}
}
