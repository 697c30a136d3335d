/*
 * Base for segment handlers whose arguments come from pt children. The sequence accepts pt
 * elements under key -1000 and parses each one with a Point2DStringHandler that reports back to
 * this object, so subclasses only implement point(x, y) and append to the shared builder.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;
import com.lanrobex.office.OOXML.DrawML.handlers.Point2DStringHandler;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

public abstract class PathSegmentWithPointsHandler extends
		OOXMLSequenceHandler implements Point2DStringHandler.IPointStringConsumer{

	public PathDescriptor _builder;

	public PathSegmentWithPointsHandler(PathDescriptor builder) {
		super(null);
		_builder = builder;
		_sequenceDescription = new OOXMLSequenceDescriptor[] { new OOXMLSequenceDescriptor(
				-1000, "pt", new Point2DStringHandler(this)) };
	}
}
