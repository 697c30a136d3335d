package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_DashStop;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_LineEndProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_LineProperties;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a DrawingML line (ln) into line properties. Only what the element gives is set, so the
 * rest still comes from the theme or the defaults.
 */
public class LineConvertor {

	/** ST_PresetLineDashVal values and the dash patterns they stand for. */
	public static final Map<String, LineDashProperty> PRESET_DASHES = new HashMap<String, LineDashProperty>();

	static {
		PRESET_DASHES.put("solid", LineDashProperty.SOLID);
		PRESET_DASHES.put("dot", LineDashProperty.DOT);
		PRESET_DASHES.put("dash", LineDashProperty.DASH);
		PRESET_DASHES.put("lgDash", LineDashProperty.LARGE_DASH);
		PRESET_DASHES.put("dashDot", LineDashProperty.DASH_DOT);
		PRESET_DASHES.put("lgDashDot", LineDashProperty.LARGE_DASH_DOT);
		PRESET_DASHES.put("lgDashDotDot", LineDashProperty.LARGE_DASH_DOT_DOT);
		PRESET_DASHES.put("sysDash", LineDashProperty.SYSTEM_DASH);
		PRESET_DASHES.put("sysDot", LineDashProperty.SYSTEM_DOT);
		PRESET_DASHES.put("sysDashDot", LineDashProperty.SYSTEM_DASH_DOT);
		PRESET_DASHES.put("sysDashDotDot", LineDashProperty.SYSTEM_DASH_DOT_DOT);
	}

	public static LineProperties convert(CT_LineProperties ln) {
		LineProperties line = new LineProperties();
		if (ln == null) {
			return line;
		}
		if (ln.w != null) {
			line.setProperty(LineProperties.Width, WidthProperty.create(WidthProperty.EMUS, ln.w));
		}
		if (ln.cap != null) {
			LineStyle.LineCap cap = "rnd".equals(ln.cap) ? LineStyle.LineCap.Round
					: "sq".equals(ln.cap) ? LineStyle.LineCap.Square : LineStyle.LineCap.Flat;
			line.setProperty(LineProperties.Cap, EnumProperty.create(cap));
		}
		if (ln.cmpd != null) {
			line.setProperty(LineProperties.CompoundType, EnumProperty.create(toCompound(ln.cmpd)));
		}
		if (ln.algn != null) {
			line.setProperty(LineProperties.StrokeAlignment, EnumProperty.create(
					"in".equals(ln.algn) ? LineStyle.LineStrokeAlignment.INSET : LineStyle.LineStrokeAlignment.CENTER));
		}
		FillProperty fill = new FillConvertor().convert(ln);
		if (fill != null) {
			line.setProperty(LineProperties.Fill, fill);
		}
		if (ln.prstDash != null) {
			LineDashProperty dash = PRESET_DASHES.get(ln.prstDash.val);
			if (dash != null) {
				line.setProperty(LineProperties.DashProperty, dash);
			}
		} else if (ln.custDash != null) {
			line.setProperty(LineProperties.DashProperty, toCustomDash(ln.custDash.ds));
		}
		if (ln.round != null) {
			line.setProperty(LineProperties.LineJoin_2, EnumProperty.create(LineStyle.LineJoin.Round));
		} else if (ln.bevel != null) {
			line.setProperty(LineProperties.LineJoin_2, EnumProperty.create(LineStyle.LineJoin.Bevel));
		} else if (ln.miter != null) {
			line.setProperty(LineProperties.LineJoin_2, EnumProperty.create(LineStyle.LineJoin.Miter));
			if (ln.miter.lim != null) {
				line.setProperty(LineProperties.LineJoinMiterLimit, PercentageProperty.create(ln.miter.lim));
			}
		}
		if (ln.headEnd != null) {
			setLineEnd(line, ln.headEnd, LineProperties.HeadLineEndType, LineProperties.HeadLineEndWidth,
					LineProperties.HeadLineEndLength);
		}
		if (ln.tailEnd != null) {
			setLineEnd(line, ln.tailEnd, LineProperties.TailLineEndType, LineProperties.TailLineEndWidth,
					LineProperties.TailLineEndLength);
		}
		return line;
	}

	public static LineCompoundType toCompound(String cmpd) {
		if ("dbl".equals(cmpd)) {
			return LineCompoundType.DOUBLE_LINES;
		} else if ("thickThin".equals(cmpd)) {
			return LineCompoundType.THICK_THIN_LINES;
		} else if ("thinThick".equals(cmpd)) {
			return LineCompoundType.THIN_THICK_LINES;
		} else if ("tri".equals(cmpd)) {
			return LineCompoundType.THIN_THICK_THIN_LINES;
		}
		return LineCompoundType.SINGLE_LINE;
	}

	/**
	 * A dash pattern of the document's own. The stops are given in 1000ths of a percent of the
	 * line width and kept as whole multiples of it, at least 1.
	 */
	public static LineDashProperty toCustomDash(List<CT_DashStop> stops) {
		int[] list = new int[stops.size() * 2];
		for (int i = 0; i < stops.size(); i++) {
			list[2 * i] = Math.max(1, Math.round(stops.get(i).d / 100000f));
			list[2 * i + 1] = Math.max(1, Math.round(stops.get(i).sp / 100000f));
		}
		return new LineDashProperty.Custom(list);
	}

	public static void setLineEnd(LineProperties line, CT_LineEndProperties end, int typeId, int widthId,
			int lengthId) {
		if (end.type != null) {
			LineStyle.EndType type = LineStyle.EndType.NONE;
			if ("triangle".equals(end.type)) {
				type = LineStyle.EndType.TRIANGLE;
			} else if ("stealth".equals(end.type)) {
				type = LineStyle.EndType.STEALTH;
			} else if ("diamond".equals(end.type)) {
				type = LineStyle.EndType.DIAMOND;
			} else if ("oval".equals(end.type)) {
				type = LineStyle.EndType.OVAL;
			} else if ("arrow".equals(end.type)) {
				type = LineStyle.EndType.ARROW;
			}
			line.setProperty(typeId, EnumProperty.create(type));
		}
		if (end.w != null) {
			LineStyle.EndWidth w = "lg".equals(end.w) ? LineStyle.EndWidth.Large
					: "med".equals(end.w) ? LineStyle.EndWidth.Medium : LineStyle.EndWidth.Small;
			line.setProperty(widthId, EnumProperty.create(w));
		}
		if (end.len != null) {
			LineStyle.EndLength len = "lg".equals(end.len) ? LineStyle.EndLength.Large
					: "med".equals(end.len) ? LineStyle.EndLength.Medium : LineStyle.EndLength.Small;
			line.setProperty(lengthId, EnumProperty.create(len));
		}
	}
}
