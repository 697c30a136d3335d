/*
 * Reads the attributes of a bookmarkStart element into a fresh CT_Bookmark and passes it to the
 * parent consumer, treating the element as attribute-only.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Bookmark;

import org.xml.sax.Attributes;

public class BookmarkHandler extends OOXMLFixedTagAttrOnlyHandler
{
	public CT_Bookmark bookmarkStart;
	public IBookmarkConsumer parentConsumer;

	public static interface IBookmarkConsumer 
	{
		 void addBookmarkStart(CT_Bookmark bookmark);
	}
	
	public BookmarkHandler(IBookmarkConsumer parentConsumer)
	{
		super("bookmarkStart");
		this.parentConsumer = parentConsumer;
		this.bookmarkStart = new CT_Bookmark();
		bookmarkStart.setTagName("bookmarkStart");
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);
		Attributes pAttributes;
		String value;
		String mainPrefix;
		pAttributes = attributes;
		// Each attribute key is the namespace -1 prefix joined directly to the local name, with no
		// separator added, so the prefix string decides the exact key searched for.
		mainPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		value = pAttributes.getValue(mainPrefix + "id");
		if(value != null)
		{
		    this.bookmarkStart.id = value;
 		}
		value = pAttributes.getValue(mainPrefix + "displacedByCustomXml");
		if(value != null)
		{
		    this.bookmarkStart.displacedByCustomXml = value;
 		}
		value = pAttributes.getValue(mainPrefix + "colFirst");
		if(value != null)
		{
		    this.bookmarkStart.colFirst = value;
 		}
		value = pAttributes.getValue(mainPrefix + "colLast");
		if(value != null)
		{
		    this.bookmarkStart.colLast = value;
 		}
		value = pAttributes.getValue(mainPrefix + "name");
		if(value != null)
		{
		    this.bookmarkStart.name = value;
 		}
		// The bookmark is handed over inside StartParsingTag, right after the attributes are read,
		// not at the end tag. It is delivered even if no attribute was found, in which case it
		// carries only its tag name.
		this.parentConsumer.addBookmarkStart(bookmarkStart);
	}



}
