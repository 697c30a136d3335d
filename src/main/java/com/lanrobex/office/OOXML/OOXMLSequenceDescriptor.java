/*
 * Describes one allowed child in a sequence: the namespace ID and tag name to match, the handler
 * to use, and a required flag.
 */
package com.lanrobex.office.OOXML;

public class OOXMLSequenceDescriptor {
	public String tagName;
	public OOXMLTagHandler handler;
	public int nameSpaceID;
	public boolean required;

	public OOXMLSequenceDescriptor(int nameSpaceID, String tagName) {
		this(nameSpaceID, tagName, null, false);
	}

	public OOXMLSequenceDescriptor(int nameSpaceID, String tagName, OOXMLTagHandler handler) {
		this(nameSpaceID, tagName, handler, false);
	}

	public OOXMLSequenceDescriptor(int nameSpaceID, String tagName, OOXMLTagHandler handler, boolean required) {
		this.tagName = tagName;
		this.handler = handler;
		this.nameSpaceID = nameSpaceID;
		this.required = required;
	}

	/**
	 * handlerPtr is a one-slot out parameter that is written only on a match. A null handler means
	 * the tag is recognised but no handler is attached to it.
	 */
	public boolean checkTag(String tag, OOXMLParser parser, OOXMLTagHandler[] handlerPtr) {
		OOXMLNameSpace ns = parser.GetNameSpaceByID(nameSpaceID);
		boolean found = OOXMLTagHandler.checkTag(tag, tagName, parser, ns);
		if (found) {
			handlerPtr[0] = handler;
		}
		return found;
	}
}
