/*
 * Reads the relationship ID of an embedded picture from a DrawML blip element and stores it in a
 * PictureBuilder supplied by the caller, while skipping every child element; the caller reads the
 * ID back from the same builder.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.PictureBuilder;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BlipHandler extends OOXMLFixedTagWithChildrenHandler {
	
	public PictureBuilder _picBuilder;
	
	public BlipHandler(PictureBuilder picBuilder) {
		super(-1000, "blip");
		_picBuilder = picBuilder;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String arg1,
			Attributes atts) throws SAXException {
		// Every child of the blip goes to the parser as unknown, so only the element's own
		// attributes matter.
		parser.StartUnknownTag();
		
	}

	@Override
	public void StartParsingTag(String FullName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(FullName, atts, parser);
		
		// relationship namespace prefix
		String nsName = parser.GetNameSpaceByID(-200).getPrefix();
		String embed_id = atts.getValue(nsName + "embed");

		// When the embed attribute is absent, the builder keeps whatever ID it already held.
		if(embed_id != null){
			_picBuilder.setPictureRelID(embed_id);
		}
	}

}
