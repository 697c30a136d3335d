/*
 * Sequence handler whose tag name the caller supplies, and which reports that it expects no
 * namespaces.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

public class TextRunHandler extends OOXMLSequenceHandler {
	
	public String _text;
	
	public	TextRunHandler(final String text) {
		super(text);
	}
	
	@Override
	public boolean expectNameSpaces() {
		return false;
	}
  }
