/*
 * Fixed-tag handler for an element that must have no child elements. Any child start tag throws an
 * OOXMLException.
 */
package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 用来处理没有子标签的情况，遇到任何子标签都会抛出异常。
 */
public class OOXMLFixedTagNoChildrenHandler extends OOXMLFixedTagHandler {

	public OOXMLFixedTagNoChildrenHandler(String fixedTagName) {
		super(fixedTagName);
	}

	public OOXMLFixedTagNoChildrenHandler(int expectedNamespaceID,
			String fixedTagName) {
		super(expectedNamespaceID, fixedTagName);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attr) throws SAXException {
		// Each child element reaches this method, so a single nested tag aborts handling of the
		// whole element.
		throw new OOXMLException();
	}
}
