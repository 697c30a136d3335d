/*
 * Strict sequence handler whose notFound hook always throws an OOXMLException, so any path that
 * reaches notFound is an error.
 */
package com.lanrobex.office.OOXML;

/**
 * 严格的序列结构。
 */
public class OOXMLFullStrictSequenceHandler extends OOXMLStrictSequenceHandler {

	public OOXMLFullStrictSequenceHandler(String fixedTagName) {
		super(fixedTagName);
	}

	public OOXMLFullStrictSequenceHandler(int expectedNamespaceID, String fixedTagName) {
		super(expectedNamespaceID, fixedTagName);
	}

	@Override
	public void notFound(OOXMLParser parser) throws OOXMLException {
		throw new OOXMLException();
	}
}
