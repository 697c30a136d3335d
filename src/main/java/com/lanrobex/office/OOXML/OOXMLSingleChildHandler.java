/*
 * Handles a fixed tag that may hold only one child element, which must match the given child
 * handler. StartParsingTag clears the flag. The first matching child start then starts and pushes
 * the child handler on the parser stack and sets the flag.
 */
package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * special handler that handles one tag with one (non-duplicable) child.
 */
public class OOXMLSingleChildHandler extends OOXMLFixedTagHandler
{
	public boolean _childHandled;
	public OOXMLTagHandler _childHandler;

	public OOXMLSingleChildHandler(
			String tagName, OOXMLTagHandler theChildHandler)
	{
		super(tagName);
		_childHandler = theChildHandler;
	}

	public OOXMLSingleChildHandler(
			int nameSpaceInternalID, String tagSuffix,
			OOXMLTagHandler theChildHandler)
	{
		super(nameSpaceInternalID, tagSuffix);
		_childHandler = theChildHandler;
	}

	@Override
	public void StartParsingTag(
			String tagName, Attributes attributes, OOXMLParser parser)
	throws OOXMLException
	{
		_childHandled = false;
	}

	@Override
	public void handleStartElement(
			OOXMLParser parser, String name, Attributes attributes)
	throws SAXException
	{
		// A second child start, or a tag the child handler does not match, throws, so the child
		// can never appear twice.
		if (_childHandled || !_childHandler.checkTag(name, parser))
		{
			throw new OOXMLException();
		}
		StartAndPushHandler(_childHandler, parser, name, attributes);
		_childHandled = true;
	}
}
