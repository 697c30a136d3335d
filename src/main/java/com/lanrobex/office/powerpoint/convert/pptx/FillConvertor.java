package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BlipFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GradientFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GradientStop;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PatternFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_RelativeRect;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TileInfoProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.EG_FillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationship;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.DegreeProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.PercentageBoundProperty;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.TileProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.PathShadeType;
import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.ShaderTileMode;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Turns a DrawingML fill into a fill property. A picture fill needs the part's relationships,
 * its path and the keys of the package's pictures; without them (the no-argument form) a picture
 * fill gives null.
 */
public class FillConvertor {

	/** ST_PresetPatternVal values and the patterns they stand for. */
	public static final Map<String, PresetPattern> PRESET_PATTERNS = new HashMap<String, PresetPattern>();

	static {
		Object[][] table = { { "pct5", PresetPattern.Pct5 }, { "pct10", PresetPattern.Pct10 },
				{ "pct20", PresetPattern.Pct20 }, { "pct25", PresetPattern.Pct25 }, { "pct30", PresetPattern.Pct30 },
				{ "pct40", PresetPattern.Pct40 }, { "pct50", PresetPattern.Pct50 }, { "pct60", PresetPattern.Pct60 },
				{ "pct70", PresetPattern.Pct70 }, { "pct75", PresetPattern.Pct75 }, { "pct80", PresetPattern.Pct80 },
				{ "pct90", PresetPattern.Pct90 }, { "horz", PresetPattern.Horizontal },
				{ "vert", PresetPattern.Vertical }, { "ltHorz", PresetPattern.LightHorizontal },
				{ "ltVert", PresetPattern.LightVertical }, { "dkHorz", PresetPattern.DarkHorizontal },
				{ "dkVert", PresetPattern.DarkVertical }, { "narHorz", PresetPattern.NarrowHorizontal },
				{ "narVert", PresetPattern.NarrowVertical }, { "dashHorz", PresetPattern.DashedHorizontal },
				{ "dashVert", PresetPattern.DashedVertical }, { "cross", PresetPattern.Cross },
				{ "dnDiag", PresetPattern.DownwardDiagonal }, { "upDiag", PresetPattern.UpwardDiagonal },
				{ "ltDnDiag", PresetPattern.LightDownwardDiagonal }, { "ltUpDiag", PresetPattern.LightUpwardDiagonal },
				{ "dkDnDiag", PresetPattern.DarkDownwardDiagonal }, { "dkUpDiag", PresetPattern.DarkUpwardDiagonal },
				{ "wdDnDiag", PresetPattern.WideDownwardDiagonal }, { "wdUpDiag", PresetPattern.WideUpwardDiagonal },
				{ "dashDnDiag", PresetPattern.DashedDownwardDiagonal },
				{ "dashUpDiag", PresetPattern.DashedUpwardDIagonal }, { "diagCross", PresetPattern.DiagonalCross },
				{ "smCheck", PresetPattern.SmallCheckerBoard }, { "lgCheck", PresetPattern.LargeCheckerBoard },
				{ "smGrid", PresetPattern.SmallGrid }, { "lgGrid", PresetPattern.LargeGrid },
				{ "dotGrid", PresetPattern.DottedGrid }, { "smConfetti", PresetPattern.SmallConfetti },
				{ "lgConfetti", PresetPattern.LargeConfetti }, { "horzBrick", PresetPattern.HorizontalBrick },
				{ "diagBrick", PresetPattern.DiagonalBrick }, { "solidDmnd", PresetPattern.SolidDiamond },
				{ "openDmnd", PresetPattern.OpenDiamond }, { "dotDmnd", PresetPattern.DottedDiamond },
				{ "plaid", PresetPattern.Plaid }, { "sphere", PresetPattern.Sphere }, { "weave", PresetPattern.Weave },
				{ "divot", PresetPattern.Divot }, { "shingle", PresetPattern.Shingle }, { "wave", PresetPattern.Wave },
				{ "trellis", PresetPattern.Trellis }, { "zigZag", PresetPattern.ZigZag } };
		for (Object[] row : table) {
			PRESET_PATTERNS.put((String) row[0], (PresetPattern) row[1]);
		}
	}

	public XMLResourceEntity<CT_Relationships> relsEntity;
	public ResourcePath path;
	public HashMap<ResourcePath, Key> imageMap;

	public FillConvertor() {
	}

	public FillConvertor(XMLResourceEntity<CT_Relationships> relsEntity, ResourcePath path,
			HashMap<ResourcePath, Key> imageMap) {
		this.relsEntity = relsEntity;
		this.path = path;
		this.imageMap = imageMap;
	}

	/** The fill an element holds, or null when it holds none that can be shown. */
	public @CheckForNull FillProperty convert(EG_FillProperties fill) {
		if (fill == null) {
			return null;
		}
		if (fill.noFill != null) {
			return FillProperty.NoFill.getInstance();
		} else if (fill.solidFill != null) {
			ColorProperty color = ColorConvertor.convertCTColor(fill.solidFill);
			return color != null ? new FillProperty.SolidFill(color) : null;
		} else if (fill.gradFill != null) {
			return convertGradient(fill.gradFill);
		} else if (fill.blipFill != null) {
			return convertBlip(fill.blipFill);
		} else if (fill.pattFill != null) {
			return convertPattern(fill.pattFill);
		} else if (fill.grpFill != null) {
			return FillProperty.GroupFill.getInstance();
		}
		return null;
	}

	/**
	 * A path gradient when the element says so, otherwise a linear one (at angle 0 when lin is
	 * absent).
	 */
	public FillProperty convertGradient(CT_GradientFillProperties grad) {
		FillProperty.GradientFill.Builder<? extends FillProperty.GradientFill> builder;
		if (grad.path != null) {
			FillProperty.PathGradientFill.Builder path = new FillProperty.PathGradientFill.Builder();
			PathShadeType type = PathShadeType.Shape;
			if ("circle".equals(grad.path.path)) {
				type = PathShadeType.Circle;
			} else if ("rect".equals(grad.path.path)) {
				type = PathShadeType.Rectangle;
			}
			path.setShadeType(EnumProperty.create(type));
			CT_RelativeRect r = grad.path.fillToRect;
			if (r != null) {
				path.setLeftOffset(PercentageProperty.create(r.l));
				path.setTopOffset(PercentageProperty.create(r.t));
				path.setRightOffset(PercentageProperty.create(r.r));
				path.setBottomOffset(PercentageProperty.create(r.b));
			}
			builder = path;
		} else {
			FillProperty.LinearGradientFill.Builder linear = new FillProperty.LinearGradientFill.Builder();
			int ang = 0;
			boolean scaled = false;
			if (grad.lin != null) {
				if (grad.lin.ang != null) {
					ang = grad.lin.ang;
				}
				if (grad.lin.scaled != null) {
					scaled = grad.lin.scaled;
				}
			}
			linear.setDegree(DegreeProperty.create(ang));
			linear.setScaled(BooleanProperty.create(scaled));
			builder = linear;
		}
		if (grad.gsLst != null) {
			for (CT_GradientStop gs : grad.gsLst.gs) {
				ColorProperty color = ColorConvertor.convertCTColor(gs);
				builder.addStopColor(color != null ? color : ColorProperty.TRANSPARENT);
				builder.addStopPosition(gs.pos);
			}
		}
		if (grad.tileRect != null) {
			builder.setLeftTile(PercentageProperty.create(grad.tileRect.l));
			builder.setTopTile(PercentageProperty.create(grad.tileRect.t));
			builder.setRightTile(PercentageProperty.create(grad.tileRect.r));
			builder.setBottomTile(PercentageProperty.create(grad.tileRect.b));
		}
		// flip="none" (or no flip) repeats the gradient; any flip mirrors it.
		ShaderTileMode mode = grad.flip == null || "none".equals(grad.flip) ? ShaderTileMode.Repeat
				: ShaderTileMode.Mirror;
		builder.setTileMode(EnumProperty.create(mode));
		return builder.build();
	}

	/** A picture fill; null when the picture can't be found among the package's pictures. */
	public @CheckForNull FillProperty convertBlip(CT_BlipFillProperties blipFill) {
		Key key = getBlipKey(blipFill);
		if (key == null) {
			return null;
		}
		PercentageBoundProperty srcRect = toBound(blipFill.srcRect);
		if (blipFill.tile != null) {
			CT_TileInfoProperties t = blipFill.tile;
			RectangleAlignment align = RectangleAlignment.TopLeft;
			if (t.algn != null) {
				align = toAlignment(t.algn);
			}
			TileFlipEnum flip = TileFlipEnum.None;
			if ("x".equals(t.flip)) {
				flip = TileFlipEnum.Horizontal;
			} else if ("y".equals(t.flip)) {
				flip = TileFlipEnum.Vertical;
			} else if ("xy".equals(t.flip)) {
				flip = TileFlipEnum.HorizontalVertical;
			}
			TileProperty tile = new TileProperty(EnumProperty.create(align), EnumProperty.create(flip),
					PercentageProperty.create(t.sx != null ? t.sx : 100000),
					PercentageProperty.create(t.sy != null ? t.sy : 100000),
					WidthProperty.create(WidthProperty.EMUS, t.tx != null ? t.tx : 0),
					WidthProperty.create(WidthProperty.EMUS, t.ty != null ? t.ty : 0));
			return new FillProperty.BlipFill(key, srcRect, tile);
		}
		PercentageBoundProperty stretch = blipFill.stretch != null ? toBound(blipFill.stretch.fillRect)
				: new PercentageBoundProperty(0, 0, 0, 0);
		return new FillProperty.BlipFill(key, srcRect, stretch);
	}

	/** The key of the picture a blip fill names through this part's relationships. */
	public @CheckForNull Key getBlipKey(CT_BlipFillProperties blipFill) {
		if (blipFill.blip == null || blipFill.blip.embed == null || relsEntity == null || path == null
				|| imageMap == null) {
			return null;
		}
		CT_Relationships rels = relsEntity.getResource();
		CT_Relationship rel = rels != null ? rels.getById(blipFill.blip.embed) : null;
		if (rel == null || rel.Target == null) {
			return null;
		}
		return imageMap.get(new ResourcePath(path.getAbsolutePath(), rel.Target));
	}

	public @CheckForNull FillProperty convertPattern(CT_PatternFillProperties patt) {
		PresetPattern pattern = PRESET_PATTERNS.get(patt.prst != null ? patt.prst : "pct5");
		if (pattern == null) {
			return null;
		}
		ColorProperty fg = ColorConvertor.convertCTColor(patt.fgClr);
		ColorProperty bg = ColorConvertor.convertCTColor(patt.bgClr);
		return new FillProperty.PatternFill(pattern, bg != null ? bg : ColorProperty.White,
				fg != null ? fg : ColorProperty.DARK);
	}

	public static PercentageBoundProperty toBound(CT_RelativeRect r) {
		return r != null ? new PercentageBoundProperty(r.l, r.t, r.r, r.b) : new PercentageBoundProperty(0, 0, 0, 0);
	}

	/** ST_RectAlignment: tl, t, tr, l, ctr, r, bl, b, br. */
	public static RectangleAlignment toAlignment(String algn) {
		if ("tl".equals(algn)) {
			return RectangleAlignment.TopLeft;
		} else if ("t".equals(algn)) {
			return RectangleAlignment.Top;
		} else if ("tr".equals(algn)) {
			return RectangleAlignment.TopRight;
		} else if ("l".equals(algn)) {
			return RectangleAlignment.Left;
		} else if ("r".equals(algn)) {
			return RectangleAlignment.Right;
		} else if ("bl".equals(algn)) {
			return RectangleAlignment.BottomLeft;
		} else if ("b".equals(algn)) {
			return RectangleAlignment.Bottom;
		} else if ("br".equals(algn)) {
			return RectangleAlignment.BottomRight;
		}
		return RectangleAlignment.Center;
	}
}
