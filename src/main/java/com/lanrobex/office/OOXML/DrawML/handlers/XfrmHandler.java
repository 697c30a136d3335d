/*
 * Reads a transform element into a ShapeBuilder. Rotation and flips come from attributes when the
 * tag starts. The off, ext, chOff and chExt children go through point and size handlers whose
 * small consumer classes forward values to the builder. Offset and extent are converted from EMU
 * with UnitConverter.EMUToMaterDpi, while child offset and extent are passed unconverted. All
 * consumers write to the one builder given to the constructor.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.ShapeBuilder;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.util.UnitConverter;

import org.xml.sax.Attributes;

public class XfrmHandler extends OOXMLSequenceHandler {
	public ShapeBuilder _builder;

	public XfrmHandler(ShapeBuilder builder) {
		super(null);
		_builder = builder;
		_sequenceDescription = new OOXMLSequenceDescriptor[] {
				new OOXMLSequenceDescriptor(
						-1000, "off",
						new Point2DHandler(new PointConsumer(builder))),
				new OOXMLSequenceDescriptor(
						-1000, "ext",
						new Size2DHandler(new SizeConsumer(builder))),
				new OOXMLSequenceDescriptor(
						-1000, "chOff", new Point2DHandler(new ChPointConsumer(builder))),
				new OOXMLSequenceDescriptor(
						-1000, "chExt",
						new Size2DHandler(new ChSizeConsumer(builder))),

		};
	}

	@Override
			public void StartParsingTag(String name, Attributes attr,
			OOXMLParser p) throws OOXMLException {
		// Any missing attribute leaves the builder's current value untouched. rot is parsed as an
		// integer and converted with ST_AngelToDegrees16_16 before setRotation.
		String rot = getAttribute(attr, "rot", p);
		if (rot != null) {
			_builder.setRotation(UnitConverter.ST_AngelToDegrees16_16(Integer
							.parseInt(rot)));
		}
		String flipH = getAttribute(attr, "flipH", p);
		if (flipH != null) {
			// Flip values are read through OOXMLBooleanValue.ParseString rather than
			// Boolean.parseBoolean.
			_builder.setHFlip(OOXMLBooleanValue.ParseString(flipH));
		}
		String flipV = getAttribute(attr, "flipV", p);
		if (flipV != null) {
			_builder.setVFlip(OOXMLBooleanValue.ParseString(flipV));
		}
		super.StartParsingTag(name, attr, p);
	}

	public static class PointConsumer implements Point2DHandler.IPointConsumer {
		public ShapeBuilder _builder;

		public PointConsumer(ShapeBuilder builder) {
			_builder = builder;
		}

		@Override
		public void point(int x, int y) {
			// Both coordinates are converted from EMU with the same converter the size uses.
			_builder.setShapeTopLeftPoint(UnitConverter.EMUToMaterDpi(x), UnitConverter.EMUToMaterDpi(y));
		}
	}

	public static class SizeConsumer implements Size2DHandler.ISizeConsumer {
		public ShapeBuilder _builder;

		public SizeConsumer(ShapeBuilder builder) {
			_builder = builder;
		}

		@Override
		public void size(int w, int h) {
			_builder.setShapeSize(UnitConverter.EMUToMaterDpi(w), UnitConverter.EMUToMaterDpi(h));
		}
	}

	public static class ChPointConsumer implements Point2DHandler.IPointConsumer {
		public ShapeBuilder _builder;

		public ChPointConsumer(ShapeBuilder builder) {
			_builder = builder;
		}

		@Override
		public void point(int x, int y) {
			// Passed unconverted, unlike PointConsumer, which converts from EMU.
			_builder.setChildsTopLeftPoint(x, y);
		}
	}

	public static class ChSizeConsumer implements Size2DHandler.ISizeConsumer {
		public ShapeBuilder _builder;

		public ChSizeConsumer(ShapeBuilder builder) {
			_builder = builder;
		}

		@Override
		public void size(int w, int h) {
			// Passed unconverted, unlike SizeConsumer.
			_builder.setChildsSize(w, h);
		}
	}
}
