package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;

/**
 * This is a simple class to extract text-only entries from OOXML input
 */
public abstract class OOXMLTextOnlyHandler extends
		OOXMLFixedTagNoChildrenHandler
{
	public StringBuilder _text;

	/**
	 * called by the parser when the tag element end has been parsed, and the
	 * text string is ready
	 */
	public abstract void onText(String str, OOXMLParser parser)
	throws OOXMLException;

	public OOXMLTextOnlyHandler(String tagName)
	{
		super(tagName);
	}

	public OOXMLTextOnlyHandler(int nameSpaceInternalID, String tagSuffix)
	{
		super(nameSpaceInternalID, tagSuffix);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException
	{
		// A fresh buffer per tag keeps text from a previous element out of this one.
		_text = new StringBuilder();
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void CharactersHandler(OOXMLParser parser, char[] ch,
			int startIndex, int endIndex) throws OOXMLException
	{
		// Character data for one element may arrive in several calls; it is collected here and
		// delivered once in OnTagEnd.
		_text.append(ch, startIndex, endIndex);
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		onText(_text.toString(), parser);
	}
}
