package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.google.common.base.Preconditions;
/**
 * OOXMLStrictSequenceHandler implements a list of child nodes which will be
 * parsed in the defined order only.<br>
 * If a preceding child is defined as required, any child that follows the
 * required child must not preceed the child in the list. Also, non-required
 * children may not be placed before required children in the list, if the
 * search should succeed. <br>
 * OOXMLStrictSequenceHandler assumes a errorneous schema/file if this case
 * occurs. <br>
 * 
 */
public class OOXMLStrictSequenceHandler extends OOXMLSequenceHandler
{
	public OOXMLStrictSequenceHandler(String tagName)
	{
		super(tagName);
	}

	public OOXMLStrictSequenceHandler(int nameSpaceInternalID, String tagSuffix)
	{
		super(nameSpaceInternalID, tagSuffix);
	}

	@Override
	public void handleStartElement(
			OOXMLParser parser, String name, Attributes attributes)
	throws SAXException
	{
		Preconditions.checkNotNull(_sequenceDescription);
		// The search starts after the last matched entry, so earlier entries, including the one
		// just matched, cannot match again under this tag.
		for (int i = lastPosInSequence; i < _sequenceDescription.length; i += 1)
		{
			OOXMLSequenceDescriptor desc = _sequenceDescription[i];
			OOXMLTagHandler childs[] = new OOXMLTagHandler[1];
			if (desc.checkTag(name, parser, childs))
			{
				// Advance past the match before starting the child, so the next sibling is
				// searched from the following entry.
				lastPosInSequence = i + 1;
				// A matching descriptor with no handler means the element is accepted but its
				// content is skipped.
				if (childs[0] == null)
				{
					parser.StartUnknownTag();
				} else
				{
					childs[0].StartParsingTag(name, attributes, parser);
					parser.Push(childs[0]);
				}
				// A required entry that does not match here means it was skipped or appears out of
				// order, which is treated as an invalid file.
				return;
			} else if (desc.required)
			{
				// desc is required, but name not found at position i in list
				throw new OOXMLException();
			}
		}
		// tag description not found in children
		notFound(parser);
	}

	/**
	 * This function is called if no tag is forwarded to a child from
	 * handleStartElement. Subclasses may override this function call, in
	 * case they know about certain tag ordering inside the parent node.
	 */
	public void notFound(OOXMLParser parser) throws OOXMLException
	{
		// Default policy: tags outside the sequence are skipped rather than rejected.
		parser.StartUnknownTag();
	}
}
