/*
 * Turns an arcTo element into an arc segment on the shared path builder. The width radius, height
 * radius, start angle and swing angle attributes are read as raw strings and added as segment type
 * 5 when the tag opens, before the base class finishes the tag.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class PathArcToHandler extends OOXMLFixedTagAttrOnlyHandler {

	public PathDescriptor _builder;

	public PathArcToHandler(PathDescriptor builder) {
		super(null);
		_builder = builder;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		// The builder receives the arguments by position, so the order wR, hR, stAng, swAng must
		// be kept.
		String[] arguments = new String[] {
		getAttribute(attributes, "wR", parser),
		getAttribute(attributes, "hR", parser),
		getAttribute(attributes, "stAng", parser),
		getAttribute(attributes, "swAng", parser)

		};
		// segment type 5: arc
		_builder.addSegmentToCurrentPath(5, arguments);

		super.StartParsingTag(name, attributes, parser);
	}

}
