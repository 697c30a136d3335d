/*
 * Holds a package's content-type table in memory: default entries keyed by extension and override
 * entries keyed by part name. The table is filled either by init, which reads the zip through
 * ContentTypesParser, or by direct addDefault and addOverride calls. write then serializes both
 * maps as a Types XML document.
 */
package com.lanrobex.office.OOXML;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

public class ContentTypes
{
	public HashMap<String, String> _defaults = new HashMap<String, String>();
	public HashMap<String, String> _overrides = new HashMap<String, String>();
	
	public ContentTypes()
	{		
		// "xml" is registered up front, and a later addDefault("xml", …) replaces it because
		// HashMap.put overwrites an existing key.
		addDefault("xml", "application/xml");
	}
	
	public void addDefault(String extension, String contentType)
	{
		// A repeated extension keeps only the last content type; the same holds for part names in
		// addOverride.
		_defaults.put(extension, contentType);
	}
	
	public void addOverride(String partName, String contentType)
	{
			_overrides.put(partName, contentType);
	}
	
	public void init(IZipFile zip) throws Exception
	{
		ContentTypesParser parser = new ContentTypesParser(zip, this);
		parser.Parse();
	}
	
	public void write(OOXMLStreamWriter out) throws IOException
	{
		out.write(OOXMLStrings.XMLHEADER);
		out.write(OOXMLStrings.CRLF);
		
		out.write("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">".getBytes());
		
		// HashMap iteration order is unspecified, so the order of the Default and Override
		// elements in the output can vary.
		Set<Entry<String, String>> set = _defaults.entrySet();
		for (Entry<String, String> e : set)
		{
			out.write("<Default Extension=\"".getBytes());
			// Keys and values are written as given, converted with the platform default charset.
			out.write(e.getKey().getBytes());
			out.write("\" ContentType=\"".getBytes());
			out.write(e.getValue().getBytes());
			out.write("\"/>".getBytes());
		}
		
		set = _overrides.entrySet();
		for (Entry<String, String> e : set)
		{
			out.write("<Override PartName=\"".getBytes());
			out.write(e.getKey().getBytes());
			out.write("\" ContentType=\"".getBytes());
			out.write(e.getValue().getBytes());
			out.write("\"/>".getBytes());
		}
		
		out.write("</Types>".getBytes());
	}
}
