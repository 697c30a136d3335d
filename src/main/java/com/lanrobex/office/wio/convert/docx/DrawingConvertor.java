package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.drawing.oliveart.constant.OliveSpt;
import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_Blip;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;
import com.lanrobex.office.opc.dml.CT_RelativeRect;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_Transform2D;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Anchor;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Inline;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_PosH;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_PosV;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.HorizontalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.IShapeConvertor;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.VerticalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.io.IOException;
import java.util.Iterator;

/**
 * Converts a DrawingML picture placed in the text (wp:inline) or anchored to a paragraph
 * (wp:anchor) into a picture frame shape: its size from the extent, rotation and flips from the
 * picture's transform, its image and crop from the blip fill, and, for an anchor, its position
 * and text wrapping. Drawings without a picture (charts, diagrams, text boxes) give null.
 */
public class DrawingConvertor implements IShapeConvertor {

	public static final short SPT_PICTURE_FRAME = 75;
	public static final int EMU_PER_TWIP = 635;

	public OfficeElement drawing;
	public IDocxDocument docx;

	public DrawingConvertor(OfficeElement drawing, IDocxDocument docx) {
		this.drawing = drawing;
		this.docx = docx;
	}

	@Override
	public Shape convert() throws IOException {
		CT_PositiveSize2D extent;
		CT_NonVisualDrawingProps docPr;
		OfficeElement graphic;
		if (drawing instanceof CT_Inline) {
			CT_Inline inline = (CT_Inline) drawing;
			extent = inline.extent;
			docPr = inline.docPr;
			graphic = inline.graphic;
		} else if (drawing instanceof CT_Anchor) {
			CT_Anchor anchor = (CT_Anchor) drawing;
			extent = anchor.extent;
			docPr = anchor.docPr;
			graphic = anchor.graphic;
		} else {
			return null;
		}
		if (graphic == null) {
			return null;
		}
		CT_Blip blip = find(graphic, CT_Blip.class);
		if (blip == null || blip.embed == null || blip.embed.length() == 0) {
			return null;
		}
		int imageID;
		try {
			imageID = docx.addImage(blip.embed);
		} catch (OOXMLException e) {
			throw new IOException(e);
		}
		if (imageID < 0) {
			return null;
		}

		ShapeProperty.Builder builder = new ShapeProperty.Builder();
		if (docPr != null && docPr.id != null) {
			builder.setShapeId(StringProperty.create(docPr.id));
		}
		builder.setShapeType(IntProperty.create(SPT_PICTURE_FRAME));
		builder.setShapeName(StringProperty.create(OliveSpt.typeToName(SPT_PICTURE_FRAME)));
		builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
		builder.setShapeGeometry(PresetGeometryProperty.createDefault());

		TransformProperty.Builder transform = new TransformProperty.Builder();
		long cx = extent != null && extent.cx != null ? extent.cx : 0;
		long cy = extent != null && extent.cy != null ? extent.cy : 0;
		transform.setWidth(WidthProperty.create(WidthProperty.TWIPS, cx / EMU_PER_TWIP));
		transform.setHeight(WidthProperty.create(WidthProperty.TWIPS, cy / EMU_PER_TWIP));
		transform.setOffsetX(WidthProperty.create(WidthProperty.TWIPS, 0L));
		transform.setOffsetY(WidthProperty.create(WidthProperty.TWIPS, 0L));
		CT_Transform2D xfrm = find(graphic, CT_Transform2D.class);
		if (xfrm != null) {
			if (xfrm.rot != null && xfrm.rot != 0) {
				transform.setRotaion(DegreeProperty.create(xfrm.rot.intValue()));
			}
			if (isTrue(xfrm.flipH)) {
				transform.setHorizontalFlip(BooleanProperty.create(true));
			}
			if (isTrue(xfrm.flipV)) {
				transform.setVerticalFlip(BooleanProperty.create(true));
			}
		}
		WrapProperty wrap = drawing instanceof CT_Anchor ? createWrap((CT_Anchor) drawing) : new WrapProperty.WrapInline();
		transform.setShapeWrap(wrap);
		ShapeAroundType around = wrap.getAroundType() != null ? wrap.getAroundType().getValue()
				: ShapeAroundType.Inline;
		transform.setAroundType(EnumProperty.create(around));
		builder.setShapeTransform(transform.build());
		if (around == ShapeAroundType.Inline) {
			builder.setShapeGroupingType(EnumProperty.create(ShapeGroupingType.InlineImage));
		}

		CT_RelativeRect src = find(graphic, CT_RelativeRect.class);
		PercentageBoundProperty crop = src != null ? new PercentageBoundProperty(value(src.l), value(src.t),
				value(src.r), value(src.b)) : new PercentageBoundProperty(0, 0, 0, 0);
		FillProperty.BlipFill blipFill = new FillProperty.BlipFill(IntProperty.create(imageID), crop,
				new PercentageBoundProperty(0, 0, 0, 0), null, null);
		builder.setShapeFill(new FillProperty.GroupFill(blipFill, FillProperty.NoFill.getInstance()));
		return new SingleShape(builder.build());
	}

	/**
	 * The wrapping of an anchored drawing from its wrap element: none places it in front of the
	 * text, or behind it when behindDoc is set; square, tight, through and topAndBottom wrap the
	 * text around it. Each takes the anchor's position and its distances from the text.
	 */
	public WrapProperty createWrap(CT_Anchor anchor) {
		HorizontalPositionProperty positionH = createPositionH(anchor.positionH);
		VerticalPositionProperty positionV = createPositionV(anchor.positionV);
		WidthProperty left = twips(anchor.distL);
		WidthProperty right = twips(anchor.distR);
		WidthProperty top = twips(anchor.distT);
		WidthProperty bottom = twips(anchor.distB);
		if (anchor.wrapSquare != null) {
			WrapProperty.WrapSquare.Builder b = new WrapProperty.WrapSquare.Builder();
			b.setTextWrappingSide(EnumProperty.create(getSide(anchor.wrapSquare.wrapText)));
			b.setWrapDistanceLeft(left);
			b.setWrapDistanceRight(right);
			b.setWrapDistanceTop(top);
			b.setWrapDistanceBottom(bottom);
			b.setPositionH(positionH);
			b.setPositionV(positionV);
			return b.build();
		}
		if (anchor.wrapTight != null) {
			WrapProperty.WrapTight.Builder b = new WrapProperty.WrapTight.Builder();
			b.setTextWrappingSide(EnumProperty.create(getSide(anchor.wrapTight.wrapText)));
			b.setWrapDistanceLeft(left);
			b.setWrapDistanceRight(right);
			b.setPositionH(positionH);
			b.setPositionV(positionV);
			return b.build();
		}
		if (anchor.wrapThrough != null) {
			WrapProperty.WrapThrough.Builder b = new WrapProperty.WrapThrough.Builder();
			b.setTextWrappingSide(EnumProperty.create(getSide(anchor.wrapThrough.wrapText)));
			b.setWrapDistanceLeft(left);
			b.setWrapDistanceRight(right);
			b.setPositionH(positionH);
			b.setPositionV(positionV);
			return b.build();
		}
		if (anchor.wrapTopAndBottom != null) {
			WrapProperty.WrapTopAndBottom.Builder b = new WrapProperty.WrapTopAndBottom.Builder();
			b.setWrapDistanceTop(top);
			b.setWrapDistanceBottom(bottom);
			b.setPositionH(positionH);
			b.setPositionV(positionV);
			return b.build();
		}
		if (isTrue(anchor.behindDoc)) {
			WrapProperty.WrapLineInTextBelow.Builder b = new WrapProperty.WrapLineInTextBelow.Builder();
			b.setPositionH(positionH);
			b.setPositionV(positionV);
			return b.build();
		}
		WrapProperty.WrapFloatOverText.Builder b = new WrapProperty.WrapFloatOverText.Builder();
		b.setPositionH(positionH);
		b.setPositionV(positionV);
		return b.build();
	}

	public static HorizontalPositionProperty createPositionH(CT_PosH pos) {
		HorizontalPositionProperty.Builder b = new HorizontalPositionProperty.Builder();
		HorizontalAlignment align = HorizontalAlignment.Absolute;
		HorizontalRelativePositioning relative = HorizontalRelativePositioning.Column;
		if (pos != null) {
			if (pos.align != null && pos.align.val != null) {
				align = DocxShapeUtils.getHorizontalAlignment(pos.align.val);
			}
			if (pos.posOffset != null && pos.posOffset.val != null) {
				b.setPosOffset(WidthProperty.create(WidthProperty.TWIPS, pos.posOffset.val / EMU_PER_TWIP));
			}
			HorizontalRelativePositioning r = enumValue(HorizontalRelativePositioning.class, pos.relativeFrom);
			if (r != null) {
				relative = r;
			}
		}
		b.setAlign(EnumProperty.create(align));
		b.setRelativeFrom(EnumProperty.create(relative));
		return b.build();
	}

	public static VerticalPositionProperty createPositionV(CT_PosV pos) {
		VerticalPositionProperty.Builder b = new VerticalPositionProperty.Builder();
		VerticalAlignment align = VerticalAlignment.Absolute;
		VerticalRelativePositioning relative = VerticalRelativePositioning.Paragraph;
		if (pos != null) {
			if (pos.align != null && pos.align.val != null) {
				align = DocxShapeUtils.getVerticalAlignment(pos.align.val);
			}
			if (pos.posOffset != null && pos.posOffset.val != null) {
				b.setPosOffset(WidthProperty.create(WidthProperty.TWIPS, pos.posOffset.val / EMU_PER_TWIP));
			}
			VerticalRelativePositioning r = enumValue(VerticalRelativePositioning.class, pos.relativeFrom);
			if (r != null) {
				relative = r;
			}
		}
		b.setAlign(EnumProperty.create(align));
		b.setRelativeFrom(EnumProperty.create(relative));
		return b.build();
	}

	/**
	 * The constant whose name is the DrawingML value with its first letter capitalised
	 * (leftMargin is LeftMargin), or null.
	 */
	private static <E extends Enum<E>> E enumValue(Class<E> type, String value) {
		if (value == null || value.length() == 0) {
			return null;
		}
		String name = Character.toUpperCase(value.charAt(0)) + value.substring(1);
		for (E e : type.getEnumConstants()) {
			if (e.name().equals(name)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * ST_WrapText: bothSides, left, right or largest.
	 */
	private static TextWrappingSide getSide(String wrapText) {
		if ("left".equals(wrapText)) {
			return TextWrappingSide.Left;
		}
		if ("right".equals(wrapText)) {
			return TextWrappingSide.Right;
		}
		if ("largest".equals(wrapText)) {
			return TextWrappingSide.Largest;
		}
		if ("bothSides".equals(wrapText)) {
			return TextWrappingSide.BothSides;
		}
		return TextWrappingSide.Both;
	}

	private static WidthProperty twips(Long emu) {
		return WidthProperty.create(WidthProperty.TWIPS, emu == null ? 0 : emu / EMU_PER_TWIP);
	}

	/**
	 * An ST_Percentage in thousandths of a percent, written either as a number ("25000") or as a
	 * percentage ("25%"); anything else gives 0.
	 */
	private static int value(String v) {
		if (v == null) {
			return 0;
		}
		String s = v.trim();
		try {
			if (s.endsWith("%")) {
				return (int) Math.round(Double.parseDouble(s.substring(0, s.length() - 1)) * 1000);
			}
			return (int) Math.round(Double.parseDouble(s));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static boolean isTrue(String value) {
		return "1".equals(value) || "true".equals(value) || "on".equals(value);
	}

	/**
	 * The first element of the given type in the tree below root, depth first in member order.
	 */
	private static <E extends OfficeElement> E find(OfficeElement root, Class<E> type) {
		Iterator<OfficeElement> it = root.getMembers();
		while (it.hasNext()) {
			OfficeElement child = it.next();
			if (child == null) {
				continue;
			}
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			E found = find(child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
