/*
 * Forwards each start element inside a fixed tag to one child handler. A tag that handler matches
 * starts it and pushes it on the parser stack. Any other tag, or every tag when the handler is
 * null, goes to the parser's unknown-tag handling. Repeated children are not errors here.
 */
package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OOXMLSingleTagHandler extends OOXMLFixedTagWithChildrenHandler
{
	public OOXMLTagHandler _childHandler;

	public OOXMLSingleTagHandler(
			String tagName, OOXMLTagHandler theChildHandler)
	{
		super(tagName);
		_childHandler = theChildHandler;
	}

	public OOXMLSingleTagHandler(
			int nameSpaceInternalID,
			String tagSuffix, OOXMLTagHandler theChildHandler)
	{
		super(nameSpaceInternalID, tagSuffix);
		_childHandler = theChildHandler;
	}

	@Override
	public void handleStartElement(
			OOXMLParser parser, String name, Attributes attributes)
	throws SAXException
	{
		// The null check lets the handler be built without a child, so it skips all nested
		// content.
		if (_childHandler != null && _childHandler.checkTag(name, parser))
		{
			_childHandler.StartParsingTag(name, attributes, parser);
			parser.Push(_childHandler);
		} else
		{
			parser.StartUnknownTag();
		}
	}
}
