package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.drawing.oliveart.constant.OliveSpt;
import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.CT_Arc;
import com.lanrobex.office.opc.vml.CT_Curve;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_Image;
import com.lanrobex.office.opc.vml.CT_ImageData;
import com.lanrobex.office.opc.vml.CT_Line;
import com.lanrobex.office.opc.vml.CT_Oval;
import com.lanrobex.office.opc.vml.CT_PolyLine;
import com.lanrobex.office.opc.vml.CT_Rect;
import com.lanrobex.office.opc.vml.CT_RoundRect;
import com.lanrobex.office.opc.vml.CT_Shape;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Wrap;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IShapeConvertor;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Converts a VML shape read from a pict element (v:shape, v:rect, v:roundrect, v:oval, v:line,
 * v:arc, v:polyline, v:curve or v:image) into a single shape of the document: its preset type
 * (from o:spt, or from the shapetype its type attribute names), its size, position and rotation
 * from the CSS style, its wrapping from w10:wrap, its fill (a picture from v:imagedata, or a solid
 * colour) and its outline. Groups are not converted.
 */
public class ShapeConvertor implements IShapeConvertor {

	/** Preset shape numbers of the VML primitives (MSO_SPT). */
	public static final short SPT_NOT_PRIMITIVE = 0;
	public static final short SPT_RECTANGLE = 1;
	public static final short SPT_ROUND_RECTANGLE = 2;
	public static final short SPT_ELLIPSE = 3;
	public static final short SPT_ARC = 19;
	public static final short SPT_LINE = 20;
	public static final short SPT_PICTURE_FRAME = 75;

	public OfficeElement element;
	public Map<String, Short> shapeTypes;
	public IDocxDocument docx;

	public ShapeConvertor(OfficeElement element, Map<String, Short> shapeTypes, IDocxDocument docx) {
		this.element = element;
		this.shapeTypes = shapeTypes;
		this.docx = docx;
	}

	@Override
	public Shape convert() throws IOException {
		Attrs a = Attrs.of(element);
		if (a == null) {
			return null;
		}
		if ("hidden".equals(new ExtractStyle(a.style == null ? "" : a.style).getVisibility())) {
			return null;
		}
		short spt = getShapeType(a);
		ShapeProperty.Builder builder = new ShapeProperty.Builder();
		String id = a.spid != null ? a.spid : a.id;
		if (id != null) {
			builder.setShapeId(StringProperty.create(id));
		}
		builder.setShapeType(IntProperty.create(spt));
		builder.setShapeName(StringProperty.create(OliveSpt.typeToName(spt)));
		builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
		builder.setShapeGeometry(PresetGeometryProperty.createDefault());

		CT_ImageData imageData = find(CT_ImageData.class);
		String imageRelId = imageData != null ? (imageData.id2 != null ? imageData.id2 : imageData.relid) : null;
		TransformProperty transform = createTransform(a);
		builder.setShapeTransform(transform);
		if (imageRelId != null && isInline(transform)) {
			builder.setShapeGroupingType(EnumProperty.create(ShapeGroupingType.InlineImage));
		}

		FillProperty fill = createFill(a, imageData, imageRelId);
		if (fill != null) {
			builder.setShapeFill(fill);
		}
		LineProperty line = createLine(a);
		if (line != null) {
			builder.setShapeOutline(line);
		}
		return new SingleShape(builder.build());
	}

	/**
	 * The preset number: o:spt when given, else that of the shapetype named by type ("#" plus its
	 * id, looked up among the registered shapetypes, or read from the number Word puts at the end
	 * of its ids, as in _x0000_t202), else the number of the primitive element.
	 */
	public short getShapeType(Attrs a) {
		Short spt = parseShort(a.spt);
		if (spt != null) {
			return spt;
		}
		if (a.type != null) {
			String ref = a.type.startsWith("#") ? a.type.substring(1) : a.type;
			if (shapeTypes != null) {
				Short registered = shapeTypes.get(ref);
				if (registered != null) {
					return registered;
				}
			}
			int t = ref.lastIndexOf('t');
			if (ref.startsWith("_x0000_") && t >= 0) {
				Short fromId = parseShort(ref.substring(t + 1));
				if (fromId != null) {
					return fromId;
				}
			}
		}
		return a.primitiveType;
	}

	private static Short parseShort(String value) {
		if (value == null) {
			return null;
		}
		try {
			return Short.valueOf((short) Float.parseFloat(value.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static boolean isInline(TransformProperty transform) {
		return transform.shapeWrap == null || transform.shapeWrap instanceof WrapProperty.WrapInline;
	}

	/**
	 * Size, offset, rotation, flips and wrapping from the CSS style. A shape that is not
	 * absolutely positioned, or whose wrapping cannot be read, is placed inline.
	 */
	public TransformProperty createTransform(Attrs a) {
		ExtractStyle style = new ExtractStyle(a.style == null ? "" : a.style);
		TransformProperty.Builder builder = new TransformProperty.Builder();
		builder.setWidth(WidthProperty.create(WidthProperty.TWIPS, DocxShapeUtils.getTwipsValue(style.getWidth())));
		builder.setHeight(WidthProperty.create(WidthProperty.TWIPS, DocxShapeUtils.getTwipsValue(style.getHeight())));
		String left = style.getMarginLeft() != null ? style.getMarginLeft() : style.getLeft();
		String top = style.getMarginTop() != null ? style.getMarginTop() : style.getTop();
		builder.setOffsetX(WidthProperty.create(WidthProperty.TWIPS, DocxShapeUtils.getTwipsValue(left)));
		builder.setOffsetY(WidthProperty.create(WidthProperty.TWIPS, DocxShapeUtils.getTwipsValue(top)));
		int rotation = getRotation(style.getRotation());
		if (rotation != 0) {
			builder.setRotaion(DegreeProperty.create(rotation));
		}
		String flip = style.getFlip();
		if (flip != null) {
			if (flip.indexOf('x') >= 0) {
				builder.setHorizontalFlip(BooleanProperty.create(true));
			}
			if (flip.indexOf('y') >= 0) {
				builder.setVerticalFlip(BooleanProperty.create(true));
			}
		}
		WrapProperty wrap = null;
		if ("absolute".equals(style.getPosition())) {
			wrap = new WrapPropertyFactory(a.style, find(CT_Wrap.class), find(CT_AnchorLock.class), false)
					.getWrapProperty();
		}
		if (wrap == null) {
			wrap = new WrapProperty.WrapInline();
		}
		builder.setShapeWrap(wrap);
		ShapeAroundType around = wrap.getAroundType() != null ? wrap.getAroundType().getValue()
				: ShapeAroundType.Inline;
		builder.setAroundType(EnumProperty.create(around));
		return builder.build();
	}

	/**
	 * A CSS rotation in 60000ths of a degree. The value is in degrees, or in 65536ths of a degree
	 * when it ends with "fd".
	 */
	public static int getRotation(String value) {
		if (value == null) {
			return 0;
		}
		String v = value.trim().toLowerCase(Locale.US);
		try {
			if (v.endsWith("fd")) {
				return (int) Math.round(Double.parseDouble(v.substring(0, v.length() - 2)) / 65536.0 * 60000);
			}
			return (int) Math.round(Double.parseDouble(v) * 60000);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * A picture fill when the shape has an image that the package holds; otherwise a solid fill
	 * of fillcolor (or of the v:fill colour), white when the shape is filled without a colour, and
	 * no fill when filled is false. Lines, arcs, polylines and curves are not filled by default.
	 */
	public FillProperty createFill(Attrs a, CT_ImageData imageData, String imageRelId) throws IOException {
		if (imageRelId != null) {
			int imageID;
			try {
				imageID = docx.addImage(imageRelId);
			} catch (OOXMLException e) {
				throw new IOException(e);
			}
			if (imageID >= 0) {
				PercentageBoundProperty crop = new PercentageBoundProperty(fraction(imageData.cropleft),
						fraction(imageData.croptop), fraction(imageData.cropright), fraction(imageData.cropbottom));
				FillProperty.BlipFill blip = new FillProperty.BlipFill(IntProperty.create(imageID), crop,
						new PercentageBoundProperty(0, 0, 0, 0), null, null);
				return new FillProperty.GroupFill(blip, FillProperty.NoFill.getInstance());
			}
		}
		CT_Fill fill = find(CT_Fill.class);
		boolean filled = a.filledByDefault;
		if (a.filled != null) {
			filled = isTrue(a.filled);
		}
		if (fill != null && fill.on != null) {
			filled = isTrue(fill.on);
		}
		if (!filled) {
			return FillProperty.NoFill.getInstance();
		}
		String color = a.fillcolor;
		if (fill != null && fill.color != null) {
			color = fill.color;
		}
		Integer rgb = parseColor(color == null ? "white" : color);
		if (rgb == null) {
			return null;
		}
		return new FillProperty.SolidFill(argb(rgb));
	}

	/**
	 * The outline: none when stroked is false, else a line of strokecolor (or the v:stroke
	 * colour, black by default) and strokeweight (0.75pt by default).
	 */
	public LineProperty createLine(Attrs a) {
		CT_Stroke stroke = find(CT_Stroke.class);
		boolean stroked = a.stroked == null || isTrue(a.stroked);
		if (stroke != null && stroke.on != null) {
			stroked = isTrue(stroke.on);
		}
		LineProperty.Builder builder = new LineProperty.Builder();
		if (!stroked) {
			builder.setFill(FillProperty.NoFill.getInstance());
			return builder.build();
		}
		String color = a.strokecolor;
		if (stroke != null && stroke.color != null) {
			color = stroke.color;
		}
		Integer rgb = parseColor(color == null ? "black" : color);
		if (rgb != null) {
			builder.setFill(new FillProperty.SolidFill(argb(rgb)));
		}
		String weight = a.strokeweight;
		if (stroke != null && stroke.weight != null) {
			weight = stroke.weight;
		}
		long twips = weight != null ? DocxShapeUtils.getTwipsValue(weight) : 15;
		builder.setWidth(WidthProperty.create(WidthProperty.TWIPS, twips));
		return builder.build();
	}

	private static ColorPropertyExt argb(int rgb) {
		return new ColorPropertyExt.ARGBColorProperty(ColorPropertyExt.ARGBColorProperty.ColorType.RgbColorModelHex,
				0xFF000000 | rgb);
	}

	private static boolean isTrue(String value) {
		String v = value.trim().toLowerCase(Locale.US);
		return v.equals("t") || v.equals("true") || v.equals("on") || v.equals("1");
	}

	/**
	 * A VML crop value, a fraction of the image ("0.25", or "16384f" in 65536ths), as a whole
	 * percentage times 1000; anything else gives 0.
	 */
	private static int fraction(String value) {
		if (value == null) {
			return 0;
		}
		String v = value.trim();
		try {
			double f = v.endsWith("f") ? Double.parseDouble(v.substring(0, v.length() - 1)) / 65536.0
					: Double.parseDouble(v);
			return (int) Math.round(f * 100000);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * A VML colour as 0xRRGGBB: "#RRGGBB", "#RGB", or one of the sixteen HTML colour names, with
	 * anything after a space (such as " [4]") ignored. Other values give null.
	 */
	public static Integer parseColor(String value) {
		if (value == null) {
			return null;
		}
		String v = value.trim();
		int space = v.indexOf(' ');
		if (space > 0) {
			v = v.substring(0, space);
		}
		v = v.toLowerCase(Locale.US);
		if (v.startsWith("#")) {
			String hex = v.substring(1);
			try {
				if (hex.length() == 3) {
					int r = Integer.parseInt(hex.substring(0, 1), 16);
					int g = Integer.parseInt(hex.substring(1, 2), 16);
					int b = Integer.parseInt(hex.substring(2, 3), 16);
					return (r * 17 << 16) | (g * 17 << 8) | b * 17;
				}
				if (hex.length() == 6) {
					return Integer.parseInt(hex, 16);
				}
			} catch (NumberFormatException e) {
				return null;
			}
			return null;
		}
		for (int i = 0; i < COLOR_NAMES.length; i++) {
			if (COLOR_NAMES[i].equals(v)) {
				return COLOR_VALUES[i];
			}
		}
		return null;
	}

	private static final String[] COLOR_NAMES = { "black", "silver", "gray", "white", "maroon", "red", "purple",
			"fuchsia", "green", "lime", "olive", "yellow", "navy", "blue", "teal", "aqua" };
	private static final int[] COLOR_VALUES = { 0x000000, 0xC0C0C0, 0x808080, 0xFFFFFF, 0x800000, 0xFF0000,
			0x800080, 0xFF00FF, 0x008000, 0x00FF00, 0x808000, 0xFFFF00, 0x000080, 0x0000FF, 0x008080, 0x00FFFF };

	/**
	 * The first child of the given type, or null.
	 */
	private <E extends OfficeElement> E find(Class<E> type) {
		Iterator<OfficeElement> it = element.getMembers();
		while (it.hasNext()) {
			OfficeElement child = it.next();
			if (type.isInstance(child)) {
				return type.cast(child);
			}
		}
		return null;
	}

	/**
	 * The attributes the conversion reads, taken from whichever VML element it is given.
	 */
	public static final class Attrs {
		public String id;
		public String spid;
		public String style;
		public String type;
		public String spt;
		public String filled;
		public String fillcolor;
		public String stroked;
		public String strokecolor;
		public String strokeweight;
		public short primitiveType;
		public boolean filledByDefault = true;

		/**
		 * The attributes of a convertible VML element, or null for any other element.
		 */
		public static Attrs of(OfficeElement e) {
			Attrs a = new Attrs();
			if (e instanceof CT_Shape) {
				CT_Shape s = (CT_Shape) e;
				a.set(s.id, s.spid, s.style, s.spt, s.filled, s.fillcolor, s.stroked, s.strokecolor, s.strokeweight);
				a.type = s.type;
				a.primitiveType = SPT_NOT_PRIMITIVE;
			} else if (e instanceof CT_Rect) {
				CT_Rect s = (CT_Rect) e;
				a.set(s.id, s.spid, s.style, s.spt, s.filled, s.fillcolor, s.stroked, s.strokecolor, s.strokeweight);
				a.primitiveType = SPT_RECTANGLE;
			} else if (e instanceof CT_RoundRect) {
				CT_RoundRect s = (CT_RoundRect) e;
				a.set(s.id, s.spid, s.style, s.spt, s.filled, s.fillcolor, s.stroked, s.strokecolor, s.strokeweight);
				a.primitiveType = SPT_ROUND_RECTANGLE;
			} else if (e instanceof CT_Oval) {
				CT_Oval s = (CT_Oval) e;
				a.set(s.id, s.spid, s.style, s.spt, s.filled, s.fillcolor, s.stroked, s.strokecolor, s.strokeweight);
				a.primitiveType = SPT_ELLIPSE;
			} else if (e instanceof CT_Line) {
				CT_Line s = (CT_Line) e;
				a.set(s.id, s.spid, s.style, s.spt, s.filled, s.fillcolor, s.stroked, s.strokecolor, s.strokeweight);
				a.primitiveType = SPT_LINE;
				a.filledByDefault = false;
			} else if (e instanceof CT_Arc) {
				CT_Arc s = (CT_Arc) e;
				a.set(s.id, s.spid, s.style, s.spt, s.filled, s.fillcolor, s.stroked, s.strokecolor, s.strokeweight);
				a.primitiveType = SPT_ARC;
				a.filledByDefault = false;
			} else if (e instanceof CT_PolyLine) {
				CT_PolyLine s = (CT_PolyLine) e;
				a.set(s.id, s.spid, s.style, s.spt, s.filled, s.fillcolor, s.stroked, s.strokecolor, s.strokeweight);
				a.primitiveType = SPT_NOT_PRIMITIVE;
				a.filledByDefault = false;
			} else if (e instanceof CT_Curve) {
				CT_Curve s = (CT_Curve) e;
				a.set(s.id, s.spid, s.style, s.spt, s.filled, s.fillcolor, s.stroked, s.strokecolor, s.strokeweight);
				a.primitiveType = SPT_NOT_PRIMITIVE;
				a.filledByDefault = false;
			} else if (e instanceof CT_Image) {
				CT_Image s = (CT_Image) e;
				a.set(s.id, s.spid, s.style, s.spt, s.filled, s.fillcolor, s.stroked, s.strokecolor, s.strokeweight);
				a.primitiveType = SPT_PICTURE_FRAME;
			} else {
				return null;
			}
			return a;
		}

		private void set(String id, String spid, String style, String spt, String filled, String fillcolor,
				String stroked, String strokecolor, String strokeweight) {
			this.id = id;
			this.spid = spid;
			this.style = style;
			this.spt = spt;
			this.filled = filled;
			this.fillcolor = fillcolor;
			this.stroked = stroked;
			this.strokecolor = strokecolor;
			this.strokeweight = strokeweight;
		}
	}
}
