package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This is the base class for all handlers that implement functionality for a
 * given node. If your parser is interested in character data, override
 * CharactersHandler. NOTE: checkTag cannot check the namespace for validity.
 * It will just check if the tagname is identical and the namespace prefix
 * matches (if delivered)
 */
public abstract class OOXMLTagHandler implements IEndElementHandler,
		IStartElementHandler
{
	/**
	 * A child has finished parsing in "handleEndElement(str)".<br>
	 * Classes that are interested in child handling are supposed to override
	 * this method.
	 */
	public void childParsed(OOXMLTagHandler child)
	{
	}

	/**
	 * @return the tag name without its namespace prefix
	 */
	public String getNonPrefixedTagName(String name)
	{
		// Uses the last colon, so "a:b:c" gives "c".
		int pos = name.lastIndexOf(':');
		if (pos == -1)
		{
			return name;
		} else
		{
			return name.substring(pos + 1);
		}
	}

	/**
	 * check the given tag name against the expected tag name and the prefix
	 * of the given namespace
	 */
	public static boolean checkTag(String realTagName, String expectedTag,
			OOXMLParser parser, OOXMLNameSpace namespace)
	{
		// With no namespace, only an exact match on the full name counts.
		if (namespace == null)
		{
			return realTagName.compareTo(expectedTag) == 0;
		}
		String prefix = namespace.getPrefix();
		int prefixLength = prefix.length();
		// An empty prefix matches only when this namespace is the parser's default; otherwise the
		// result is false.
		if (prefixLength == 0)
		{
			OOXMLNameSpace defaultNamespace = parser.GetDefaultNameSpace();
			if (defaultNamespace != null
					&& namespace.EqualsTo(defaultNamespace))
			{
				return (realTagName.compareTo(expectedTag) == 0);
			}
		} else
		{
			if (realTagName.regionMatches(0, prefix, 0, prefixLength))
			{
				// begins with prefix. Now, check the tagname. The length must
				// be correct first
				if (expectedTag.length() != (realTagName.length() - prefixLength))
				{
					return false;
				}
				if (realTagName.regionMatches(prefixLength, expectedTag, 0,
						expectedTag.length()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Ends this tag, pops it from the parser stack and notifies the handler
	 * that is now on top of the stack.
	 */
	@Override
	public void handleEndElement(OOXMLParser parser, String str)
	throws SAXException
	{
		// OnTagEnd runs while this handler is still on the stack; after the pop, the new top is
		// told which child finished.
		OnTagEnd(parser);
		// The stack top must be this handler; anything else means starts and ends got out of step.
		if (this != parser.Pop())
		{
			throw new OOXMLException("Error in OOXMLTAGHandler: "
					+ "this != stackHead");
		}

		OOXMLTagHandler newHandler = parser.getHandler();
		if (newHandler != null)
		{
			newHandler.childParsed(this);
		}
	}

	public boolean checkTag(String tagName, OOXMLParser parser)
	{
		return checkTag(tagName, getTagName(), parser,
				getExpectedTagNameSpace(parser));
	}

	public static String StripTagName(String tagName, OOXMLNameSpace namespace)
	{
		if (namespace != null)
		{
			String ns = namespace.getPrefix();
			// The prefix is removed only if the name starts with it; otherwise the name is
			// returned unchanged.
			if (ns.length() != 0 && tagName.startsWith(ns))
			{
				tagName = tagName.substring(ns.length());
			}
		}
		return tagName;
	}

	public String StripTagName(String tagName, OOXMLParser parser)
	{
		return StripTagName(tagName, getExpectedTagNameSpace(parser));
	}

	public boolean checkTag(String tagName, String comparedTagName,
			OOXMLParser parser)
	{
		return checkTag(tagName, comparedTagName, parser,
				getExpectedTagNameSpace(parser));
	}

	/**
	 * override this to check for attributes. Called when the tag starts.
	 */
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException
	{
	}

	/**
	 * Returns the namespace expected for the tag of this handler.
	 */
	public abstract OOXMLNameSpace getExpectedTagNameSpace(
			OOXMLParser parser);

	/**
	 * Override this to calculate some result after the tag end has been
	 * detected.
	 */
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
	}

	public abstract String getTagName();

	@Override
	public abstract void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException;

	/**
	 * Override this if you are interested in characters between tags. the
	 * default implementation does nothing.
	 */
	public void CharactersHandler(OOXMLParser parser, char[] ch,
			int startIndex, int endIndex) throws OOXMLException
	{
	}

	/**
	 * Do we ignore the namespace of the parsed doc, or do we care?
	 */
	public boolean expectNameSpaces()
	{
		return true;
	}

	public void StartAndPushHandler(OOXMLTagHandler handler,
			OOXMLParser parser, String name, Attributes attributes)
	throws OOXMLException
	{
		handler.StartParsingTag(name, attributes, parser);
		parser.Push(handler);
	}

	/**
	 * returns an attribute, or null if not defined. You must supply the name
	 * space id to use
	 */
	public String getNSAttribute(Attributes attrs, String attrName,
			int NameSpaceID, OOXMLParser parser)
	{
		OOXMLNameSpace ns = parser.GetNameSpaceByID(NameSpaceID);
		String prefix = ns.getPrefix();
		String value = attrs.getValue(prefix + attrName);
		return value;
	}

	public String getAttribute(Attributes attrs, String attrName,
			OOXMLParser parser)
	{
		String value;
		// Tries the bare attribute name first, then the name carrying the prefix of this handler's
		// expected namespace.
		value = attrs.getValue(attrName);
		if (value == null)
		{
			OOXMLNameSpace expectedTagNS = getExpectedTagNameSpace(parser);
			String prefix = expectedTagNS.getPrefix();
			value = attrs.getValue(prefix + attrName);
		}
		return value;
	}
}
