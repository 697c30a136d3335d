package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.docmodel.geometry.ITransformPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;
import java.util.Locale;

/**
 * Writes a shape's size, place, rotation and flips as the VML style attribute (the CSS that
 * ShapeConvertor reads back), the coordinate space of a group, and the w10:wrap child of a
 * floating shape. A shape at the top is placed in points relative to its anchor; a shape in a
 * group is placed in the group's coordinate units (twips).
 */
public class TransformPropertyWriter implements ITransformPropertyWriter {

	public final Shape _shape;
	public final boolean _nested;
	public final OOXMLStreamWriter _writer;
	public final XMLNamespace _xmlns;

	public TransformPropertyWriter(Shape shape, boolean nested, OOXMLStreamWriter writer, XMLNamespace xmlns) {
		_shape = shape;
		_nested = nested;
		_writer = writer;
		_xmlns = xmlns;
	}

	/** Whether a single shape's VML element has child tags (fill, outline, protection or text). */
	public static boolean hasChildTags(Shape shape) {
		return shape.getShapeFill() != null || shape.getShapeOutline() != null
				|| shape.getShapeProtection() != null || shape.hasShapeText();
	}

	private static double twips(WidthProperty w) {
		return w != null ? w.getValue(WidthProperty.TWIPS) : 0;
	}

	private static String pt(WidthProperty w) {
		return format(twips(w) / 20.0) + "pt";
	}

	private static String format(double v) {
		long r = Math.round(v * 100);
		if (r % 100 == 0) {
			return Long.toString(r / 100);
		}
		return String.format(Locale.US, "%.2f", r / 100.0);
	}

	private boolean isInline(TransformProperty t) {
		WrapProperty wrap = t.getShapeWrap();
		return wrap == null || wrap instanceof WrapProperty.WrapInline;
	}

	@Override
	public void writeBasic() throws IOException, OOXMLException {
		TransformProperty t = _shape.getShapeTransform();
		if (t == null) {
			return;
		}
		StringBuilder style = new StringBuilder();
		if (_nested) {
			style.append("position:absolute;left:").append(Math.round(twips(t.getOffsetX())))
					.append(";top:").append(Math.round(twips(t.getOffsetY())))
					.append(";width:").append(Math.round(twips(t.getWidth())))
					.append(";height:").append(Math.round(twips(t.getHeight())));
		} else {
			if (!isInline(t)) {
				style.append("position:absolute;margin-left:").append(pt(t.getOffsetX()))
						.append(";margin-top:").append(pt(t.getOffsetY())).append(';');
			}
			style.append("width:").append(pt(t.getWidth())).append(";height:").append(pt(t.getHeight()));
			if (t.getShapeWrap() instanceof WrapProperty.WrapLineInTextBelow) {
				style.append(";z-index:-1");
			}
		}
		if (t.getRotation() != null && t.getRotation().getValue() != 0) {
			// stored in 60000ths of a degree
			style.append(";rotation:").append(format(t.getRotation().getValue() / 60000.0));
		}
		BooleanProperty flipH = t.getHorizontalFlip();
		BooleanProperty flipV = t.getVerticalFlip();
		boolean h = flipH != null && flipH.getBooleanValue();
		boolean v = flipV != null && flipV.getBooleanValue();
		if (h || v) {
			style.append(";flip:").append(h ? (v ? "x y" : "x") : "y");
		}
		_writer.writeAttribute(null, "style".getBytes(), style.toString().getBytes());

		if (_shape.isGroupShape()) {
			WidthProperty cw = t.getChildWidth() != null ? t.getChildWidth() : t.getWidth();
			WidthProperty ch = t.getChildHeight() != null ? t.getChildHeight() : t.getHeight();
			_writer.writeAttribute(null, "coordorigin".getBytes(), (Math.round(twips(t.getChildOffsetX())) + ","
					+ Math.round(twips(t.getChildOffsetY()))).getBytes());
			_writer.writeAttribute(null, "coordsize".getBytes(),
					(Math.round(twips(cw)) + "," + Math.round(twips(ch))).getBytes());
		}
	}

	/**
	 * The w10:wrap element of a floating shape. Single shapes have children only when they have a
	 * fill, outline, protection or text (see DocxShapeWriter); a group always has them.
	 */
	@Override
	public void writeContent() throws IOException, OOXMLException {
		TransformProperty t = _shape.getShapeTransform();
		if (t == null || _nested || isInline(t)) {
			return;
		}
		if (!_shape.isGroupShape() && !hasChildTags(_shape)) {
			return;
		}
		String type;
		WrapProperty wrap = t.getShapeWrap();
		if (wrap instanceof WrapProperty.WrapSquare) {
			type = "square";
		} else if (wrap instanceof WrapProperty.WrapTight) {
			type = "tight";
		} else if (wrap instanceof WrapProperty.WrapThrough) {
			type = "through";
		} else if (wrap instanceof WrapProperty.WrapTopAndBottom) {
			type = "topAndBottom";
		} else {
			type = "none";
		}
		_writer.write("<w10:wrap type=\"" + type + "\"/>");
	}
}
