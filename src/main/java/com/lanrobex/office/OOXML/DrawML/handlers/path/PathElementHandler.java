/*
 * Handles a path element: reads its size and flags, opens a new path on the builder, then
 * dispatches its children to segment handlers. The constructor registers one handler per segment
 * tag under choice key -1000, all sharing one builder, so every segment lands in whichever path
 * CreateNewPath last started.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;
import com.lanrobex.office.OOXML.OOXMLChoiceHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;

import java.util.HashMap;

import org.xml.sax.Attributes;

public class PathElementHandler extends OOXMLChoiceHandler {
	public PathDescriptor _builder;

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		String wS = getAttribute(attributes, "w", parser);
		String hS = getAttribute(attributes, "h", parser);
		// A missing w or h falls back to 21600, and a missing fill or stroke falls back to true. A
		// non-integer size makes Integer.parseInt throw NumberFormatException.
		int w = (wS!=null)?Integer.parseInt(wS):21600;
		int h = (hS!=null)?Integer.parseInt(hS):21600;
		String fS = getAttribute(attributes, "fill", parser);
		boolean f = (fS!=null)?OOXMLBooleanValue.ParseString(fS):true;
		String sS = getAttribute(attributes, "stroke", parser);
		boolean s = (sS!=null)?OOXMLBooleanValue.ParseString(sS):true;
		// The path must exist before super parses the children, because each segment handler
		// appends to the current path.
		_builder.CreateNewPath(w, h, f, s);
		super.StartParsingTag(name, attributes, parser);
	}

	public PathElementHandler(PathDescriptor builder) {
		super(-1000, "path");
		_builder = builder;
		HashMap<String, OOXMLTagHandler> map = new HashMap<String, OOXMLTagHandler>();
		map.put("close", new PathCloseHandler(builder));
		map.put("moveTo", new PathMoveToHandler(builder));
		map.put("lnTo", new PathLineToHandler(builder));
		map.put("arcTo", new PathArcToHandler(builder));
		map.put("quadBezTo", new PathQuadBezToHandler(builder));
		map.put("cubicBezTo", new PathCubicBezToHandler(builder));

		_map.put(-1000, map);
	}
}
