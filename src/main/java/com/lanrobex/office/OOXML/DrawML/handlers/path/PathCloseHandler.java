/*
 * Ends a subpath: when a close element opens, segment type 1 with no arguments is added to the
 * current path of the builder that is shared with the other path handlers.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagNoChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class PathCloseHandler extends OOXMLFixedTagNoChildrenHandler {

	public PathDescriptor _builder;

	public PathCloseHandler(PathDescriptor builder) {
		super(null);
		_builder = builder;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		// segment type 1: close
		_builder.addSegmentToCurrentPath(1, null);
		super.StartParsingTag(name, attributes, parser);

	}
}
