/*
 * Handler for an element whose children must appear in the order of _sequenceDescription. Each
 * child is matched by scanning forward from the last matched position. A matched entry with a
 * handler starts it and pushes it on the parser. A matched entry without a handler, or no match at
 * all, hands the child to the unknown-tag handler so it is skipped.
 */
package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class OOXMLSequenceHandler extends OOXMLFixedTagHandler {

	public OOXMLSequenceDescriptor[] _sequenceDescription;
	
	/**
	 * Index of the last matched entry. It is reset to 0 each time this element starts.
	 */
	public int lastPosInSequence;

	public OOXMLSequenceHandler(int expectedNamespaceID, String fixedTagName) {
		super(expectedNamespaceID, fixedTagName);
	}

	public OOXMLSequenceHandler(String fixedTagName) {
		super(fixedTagName);
	}

	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attr, parser);
		lastPosInSequence = 0;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attr) throws SAXException {
		checkSequence(_sequenceDescription);

		//注意! lastPosInSequence 在这里不会置零！
		for (int i = lastPosInSequence; i < _sequenceDescription.length; i++) {
			OOXMLSequenceDescriptor item = _sequenceDescription[i];
			
			OOXMLTagHandler h[] = new OOXMLTagHandler[1];
			if (item.checkTag(name, parser, h)) {
				lastPosInSequence = i;
				
				if (h[0] != null) {
					h[0].StartParsingTag(name, attr, parser);
					parser.Push(h[0]);
					return;
				} else {
					// A match with no handler still moves the position forward, then falls through
					// to skip the element.
					break;
				}
			}
		}

		parser.StartUnknownTag();
	}

	/**
	 * Checks that sequence array doesn't have adjacent repeated items.
	 */
	private void checkSequence(OOXMLSequenceDescriptor[] _sequenceDescription2) {
		for (int i = 0; i < _sequenceDescription2.length - 1; ++i) {
			OOXMLSequenceDescriptor item0 = _sequenceDescription2[i];
			OOXMLSequenceDescriptor item1 = _sequenceDescription2[i + 1];
			
			assert(item0.tagName != item1.tagName);
			assert(item0 != item1);
		}
	}
}
