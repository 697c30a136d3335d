/*
 * Reads [Content_Types].xml from a zip and feeds every Default and Override element into the given
 * ContentTypes. Parse looks up the entry and throws OOXMLStreamMissing when it is absent.
 * Otherwise it parses the stream with ContentTypesHandler as the root handler, which expects a
 * Types element.
 */
package com.lanrobex.office.OOXML;

import com.lanrobex.zip.IZipFile;

import java.io.InputStream;
import java.util.zip.ZipEntry;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ContentTypesParser extends OOXMLZipParser
{
	public ContentTypes _ct;
	
	public ContentTypesParser(IZipFile zip, ContentTypes ct)
	{
		super(zip);

		_ct = ct;
	}

	@Override
	public OOXMLTagHandler createBaseHandler()
	{
		return new ContentTypesHandler();
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace()
	{
		// The content-types part is parsed without a main namespace, so this returns null.
		return null;
	}

	public void Parse() throws Exception
	{
		ZipEntry ze = zip.getEntry("[Content_Types].xml");
		if (ze == null)
		{
			throw new OOXMLStreamMissing();
		}
		else
		{
			InputStream fis = zip.getInputStream(ze);
			Parse(fis, null);
		}
	}

	public class ContentTypesHandler extends OOXMLFixedTagHandler
	{

		public ContentTypesHandler()
		{
			super("Types");
		}

		@Override
		public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException
		{
			// Every child element, recognized or not, ends with StartUnknownTag, so the parser
			// skips its contents. An entry missing either attribute is dropped without an error.
			if (name.compareTo("Override") == 0)
			{
				String partName = atts.getValue("PartName");
				String contentType = atts.getValue("ContentType");
				if(partName != null && contentType != null)
				{
					_ct.addOverride(partName, contentType);
				}
				
				parser.StartUnknownTag();
			}
			else if (name.compareTo("Default") == 0)
			{
				String ext = atts.getValue("Extension");
				String contentType = atts.getValue("ContentType");
				if(ext != null && contentType != null)
				{
					_ct.addDefault(ext, contentType);
				}
				
				parser.StartUnknownTag();				
			}
			else
			{				
				parser.StartUnknownTag();
			}
		}
	}

}
