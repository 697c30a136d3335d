/*
 * Collects the three pt children of a cubicBezTo element into six strings, and adds them to the
 * current path as segment type 4 once the third point arrives. StartParsingTag allocates a fresh
 * array and resets the index for each element, so points never carry over between curves.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class PathCubicBezToHandler extends PathSegmentWithPointsHandler {
	public PathCubicBezToHandler(PathDescriptor builder) {
		super(builder);
	}

	public String[] _arguments;
	public int _argIdx;

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		_arguments = new String[6];
		_argIdx = 0;
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void point(String x, String y) {

		if (_argIdx == 0) {
			_arguments[0] = x;
			_arguments[1] = y;
			_argIdx = 1;
		} else if (_argIdx == 1) {
			_arguments[2] = x;
			_arguments[3] = y;
			_argIdx = 2;
		} else {
			_arguments[4] = x;
			_arguments[5] = y;
			// segment type 4: cubic bezier
			_builder.addSegmentToCurrentPath(4,
					_arguments);
		}
	}
}
