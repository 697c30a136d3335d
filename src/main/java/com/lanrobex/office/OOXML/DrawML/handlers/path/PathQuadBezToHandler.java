/*
 * Collects the two pt children of a quadBezTo element, control point then end point, into four
 * strings, and adds them as segment type 3 when the second arrives. The array and index are reset
 * for each element in StartParsingTag.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class PathQuadBezToHandler extends PathSegmentWithPointsHandler {
	public PathQuadBezToHandler(PathDescriptor builder) {
		super(builder);
	}

	public String[] _arguments;
	public int _argIdx;

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		_arguments = new String[4];
		_argIdx = 0;
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void point(String x, String y) {
		if (_argIdx == 0) {
			_arguments[0] = x;
			_arguments[1] = y;
			_argIdx = 1;
		} else {
			_arguments[2] = x;
			_arguments[3] = y;
			// segment type 3: quadratic bezier
			_builder.addSegmentToCurrentPath(3,
					_arguments);
		}
	}
}
