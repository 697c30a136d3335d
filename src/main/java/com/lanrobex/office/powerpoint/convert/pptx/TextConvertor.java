package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_FillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SolidColorFillProperties;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.DegreeProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.TextBodyProperties;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;
import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;
import com.lanrobex.office.powerpoint.tree.IElementsTree;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns the text of DrawingML (txBody, list styles, paragraph and run properties, kept as read
 * element trees) into text body, paragraph and span properties, and fills a text shape with the
 * paragraphs. Each paragraph ends with '\r'; the properties of a run or paragraph are set at the
 * position of its last character, as the text trees expect.
 */
public class TextConvertor {

	/** ST_TextAutonumberScheme values, in the order of TextBulletNumberType. */
	public static final List<String> AUTO_NUMBER_SCHEMES = Arrays.asList("alphaLcParenBoth", "alphaUcParenBoth",
			"alphaLcParenR", "alphaUcParenR", "alphaLcPeriod", "alphaUcPeriod", "arabicParenBoth", "arabicParenR",
			"arabicPeriod", "arabicPlain", "romanLcParenBoth", "romanUcParenBoth", "romanLcParenR", "romanUcParenR",
			"romanLcPeriod", "romanUcPeriod", "circleNumDbPlain", "circleNumWdBlackPlain", "circleNumWdWhitePlain",
			"arabicDbPeriod", "arabicDbPlain", "ea1ChsPeriod", "ea1ChsPlain", "ea1ChtPeriod", "ea1ChtPlain",
			"ea1JpnChsDbPeriod", "ea1JpnKorPlain", "ea1JpnKorPeriod", "arabic1Minus", "arabic2Minus", "hebrew2Minus",
			"thaiAlphaPeriod", "thaiAlphaParenR", "thaiAlphaParenBoth", "thaiNumPeriod", "thaiNumParenR",
			"thaiNumParenBoth", "hindiAlphaPeriod", "hindiNumPeriod", "hindiNumParenR", "hindiAlpha1Period");

	/** ST_TextUnderlineType values and the underlines they stand for. */
	public static final Map<String, SpanStyle.UnderlineType> UNDERLINES = new HashMap<String, SpanStyle.UnderlineType>();

	static {
		UNDERLINES.put("none", SpanStyle.UnderlineType.NONE);
		UNDERLINES.put("words", SpanStyle.UnderlineType.WORDS);
		UNDERLINES.put("sng", SpanStyle.UnderlineType.SINGLE);
		UNDERLINES.put("dbl", SpanStyle.UnderlineType.DOUBLE);
		UNDERLINES.put("heavy", SpanStyle.UnderlineType.THICK);
		UNDERLINES.put("dotted", SpanStyle.UnderlineType.DOTTED);
		UNDERLINES.put("dottedHeavy", SpanStyle.UnderlineType.DOTTED_THICK);
		UNDERLINES.put("dash", SpanStyle.UnderlineType.DASHED);
		UNDERLINES.put("dashHeavy", SpanStyle.UnderlineType.DASHED_THICK);
		UNDERLINES.put("dashLong", SpanStyle.UnderlineType.DASHED_LONG);
		UNDERLINES.put("dashLongHeavy", SpanStyle.UnderlineType.DASHED_LONG_THICK);
		UNDERLINES.put("dotDash", SpanStyle.UnderlineType.DOT_DASH);
		UNDERLINES.put("dotDashHeavy", SpanStyle.UnderlineType.DOT_DASH_THICK);
		UNDERLINES.put("dotDotDash", SpanStyle.UnderlineType.DOT_DOT_DASH);
		UNDERLINES.put("dotDotDashHeavy", SpanStyle.UnderlineType.DOT_DOT_DASH_THICK);
		UNDERLINES.put("wavy", SpanStyle.UnderlineType.WAVE);
		UNDERLINES.put("wavyHeavy", SpanStyle.UnderlineType.WAVE_THICK);
		UNDERLINES.put("wavyDbl", SpanStyle.UnderlineType.WAVE_DOUBLE);
	}

	public FillConvertor fillConvertor;

	public TextConvertor(FillConvertor fillConvertor) {
		this.fillConvertor = fillConvertor;
	}

	// ---- reading the element trees

	public static @CheckForNull UnknowElementRecord child(UnknowElementRecord e, String name) {
		if (e != null) {
			for (UnknowElementRecord c : e.children) {
				if (name.equals(c.name)) {
					return c;
				}
			}
		}
		return null;
	}

	public static @CheckForNull String attr(UnknowElementRecord e, String name) {
		return e != null ? e.attributes.get(name) : null;
	}

	public static @CheckForNull Integer intAttr(UnknowElementRecord e, String name) {
		String v = attr(e, name);
		return v != null ? Integer.valueOf(v.trim()) : null;
	}

	public static @CheckForNull Boolean boolAttr(UnknowElementRecord e, String name) {
		String v = attr(e, name);
		return v != null ? Boolean.valueOf("1".equals(v.trim()) || "true".equals(v.trim())) : null;
	}

	/** Feeds an element tree read as is into a typed record, as the parser would have. */
	public static <T extends ElementRecord> T replay(UnknowElementRecord src, T dst) {
		AttributesImpl attributes = new AttributesImpl();
		for (Map.Entry<String, String> a : src.attributes.entrySet()) {
			attributes.addAttribute("", a.getKey(), a.getKey(), "CDATA", a.getValue());
		}
		try {
			dst.setAttributes(attributes);
		} catch (SAXException e) {
			throw new IllegalStateException(e);
		}
		for (UnknowElementRecord c : src.children) {
			replay(c, dst.getHandlerWithSetMember(c.name));
		}
		if (src.value != null && dst instanceof BaseType) {
			((BaseType) dst).setValue(src.value);
		}
		return dst;
	}

	/** The fill among an element's children (noFill, solidFill, gradFill, ...), or null. */
	public @CheckForNull FillProperty getFill(UnknowElementRecord e) {
		if (e == null) {
			return null;
		}
		CT_FillProperties holder = new CT_FillProperties();
		boolean found = false;
		for (UnknowElementRecord c : e.children) {
			ElementRecord fill = holder.createFill(c.name);
			if (fill != null) {
				replay(c, fill);
				found = true;
			}
		}
		return found ? fillConvertor.convert(holder) : null;
	}

	/** The colour an element holds as its child (buClr, highlight), or null. */
	public static @CheckForNull ColorProperty getColor(UnknowElementRecord e) {
		return e != null ? ColorConvertor.convertCTColor(replay(e, new CT_SolidColorFillProperties())) : null;
	}

	public static ContainerProperty<FontProperties> createFont(String typeface) {
		FontProperties font = new FontProperties();
		font.setProperty(FontProperties.TypefaceTypeface, new StringProperty(typeface));
		return ContainerProperty.create(font);
	}

	// ---- properties

	/** Run properties (rPr, defRPr, endParaRPr); what the element leaves out stays unset. */
	public SpanProperties convertSpan(UnknowElementRecord rPr) {
		SpanProperties span = new SpanProperties();
		if (rPr == null) {
			return span;
		}
		Integer sz = intAttr(rPr, "sz");
		if (sz != null) {
			span.setProperty(SpanProperties.FontSize, WidthProperty.create(WidthProperty.POINT, sz));
		}
		Boolean b = boolAttr(rPr, "b");
		if (b != null) {
			span.setProperty(SpanProperties.Bold, BooleanProperty.create(b));
		}
		Boolean i = boolAttr(rPr, "i");
		if (i != null) {
			span.setProperty(SpanProperties.Italic, BooleanProperty.create(i));
		}
		String u = attr(rPr, "u");
		if (u != null && UNDERLINES.containsKey(u)) {
			span.setProperty(SpanProperties.Underline, EnumProperty.create(UNDERLINES.get(u)));
		}
		String strike = attr(rPr, "strike");
		if (strike != null) {
			span.setProperty(SpanProperties.StrikeThrough, EnumProperty.create("sngStrike".equals(strike)
					? SpanStyle.StrikeThroughType.Single
					: "dblStrike".equals(strike) ? SpanStyle.StrikeThroughType.Double : SpanStyle.StrikeThroughType.None));
		}
		String cap = attr(rPr, "cap");
		if (cap != null) {
			span.setProperty(SpanProperties.Caps, EnumProperty.create("small".equals(cap) ? SpanStyle.CapsType.Small
					: "all".equals(cap) ? SpanStyle.CapsType.All : SpanStyle.CapsType.None));
		}
		Integer spc = intAttr(rPr, "spc");
		if (spc != null) {
			span.setProperty(SpanProperties.CharacterSpacing, WidthProperty.create(WidthProperty.POINT, spc));
		}
		Integer kern = intAttr(rPr, "kern");
		if (kern != null) {
			span.setProperty(SpanProperties.Kerning, WidthProperty.create(WidthProperty.POINT, kern));
		}
		Integer baseline = intAttr(rPr, "baseline");
		if (baseline != null) {
			span.setProperty(SpanProperties.Baseline, WidthProperty.create(WidthProperty.PROMILS, baseline));
		}
		FillProperty fill = getFill(rPr);
		if (fill != null) {
			span.setProperty(SpanProperties.TextFill, fill);
		}
		ColorProperty highlight = getColor(child(rPr, "highlight"));
		if (highlight != null) {
			span.setProperty(SpanProperties.Hightlight, highlight);
		}
		setFont(span, SpanProperties.LatinFontName, child(rPr, "latin"));
		setFont(span, SpanProperties.EastAsianFontName, child(rPr, "ea"));
		setFont(span, SpanProperties.ComplexScriptFontName, child(rPr, "cs"));
		setFont(span, SpanProperties.SymbolFontName, child(rPr, "sym"));
		return span;
	}

	/** A typeface of its own; the theme's fonts (+mj-lt, +mn-ea, ...) are left to the theme. */
	public static void setFont(SpanProperties span, int id, UnknowElementRecord font) {
		String typeface = attr(font, "typeface");
		if (typeface != null && typeface.length() > 0 && !typeface.startsWith("+")) {
			span.setProperty(id, createFont(typeface));
		}
	}

	/** A spacing (lnSpc, spcBef, spcAft): a percentage in promils or points in 100ths. */
	public static @CheckForNull WidthProperty convertSpacing(UnknowElementRecord spacing) {
		Integer pct = intAttr(child(spacing, "spcPct"), "val");
		if (pct != null) {
			return WidthProperty.create(WidthProperty.PROMILS, pct);
		}
		Integer pts = intAttr(child(spacing, "spcPts"), "val");
		if (pts != null) {
			return WidthProperty.create(WidthProperty.POINT, pts);
		}
		return null;
	}

	/** Paragraph properties (pPr, lvl1pPr ...); what the element leaves out stays unset. */
	public ParagraphProperties convertParagraph(UnknowElementRecord pPr) {
		ParagraphProperties para = new ParagraphProperties();
		if (pPr == null) {
			return para;
		}
		Integer marL = intAttr(pPr, "marL");
		if (marL != null) {
			para.setProperty(ParagraphProperties.LeftMargin, WidthProperty.create(WidthProperty.EMUS, marL));
		}
		Integer marR = intAttr(pPr, "marR");
		if (marR != null) {
			para.setProperty(ParagraphProperties.RightMargin, WidthProperty.create(WidthProperty.EMUS, marR));
		}
		Integer indent = intAttr(pPr, "indent");
		if (indent != null) {
			para.setProperty(ParagraphProperties.FirstLineIndent, WidthProperty.create(WidthProperty.EMUS, indent));
		}
		Integer lvl = intAttr(pPr, "lvl");
		if (lvl != null) {
			para.setProperty(ParagraphProperties.ListLevel, IntProperty.create(lvl));
		}
		String algn = attr(pPr, "algn");
		if (algn != null) {
			ParagraphStyle.Alignment a = ParagraphStyle.Alignment.Left;
			if ("ctr".equals(algn)) {
				a = ParagraphStyle.Alignment.Center;
			} else if ("r".equals(algn)) {
				a = ParagraphStyle.Alignment.Right;
			} else if ("just".equals(algn)) {
				a = ParagraphStyle.Alignment.Justified;
			} else if ("justLow".equals(algn)) {
				a = ParagraphStyle.Alignment.JustifiedLow;
			} else if ("dist".equals(algn)) {
				a = ParagraphStyle.Alignment.Distributed;
			} else if ("thaiDist".equals(algn)) {
				a = ParagraphStyle.Alignment.ThaiDistributed;
			}
			para.setProperty(ParagraphProperties.Alignment_2, EnumProperty.create(a));
		}
		String fontAlgn = attr(pPr, "fontAlgn");
		if (fontAlgn != null) {
			ParagraphStyle.TextAlignment a = ParagraphStyle.TextAlignment.Automatic;
			if ("t".equals(fontAlgn)) {
				a = ParagraphStyle.TextAlignment.Top;
			} else if ("ctr".equals(fontAlgn)) {
				a = ParagraphStyle.TextAlignment.Center;
			} else if ("base".equals(fontAlgn)) {
				a = ParagraphStyle.TextAlignment.Baseline;
			} else if ("b".equals(fontAlgn)) {
				a = ParagraphStyle.TextAlignment.Bottom;
			}
			para.setProperty(ParagraphProperties.FontAlignment, EnumProperty.create(a));
		}
		Integer defTabSz = intAttr(pPr, "defTabSz");
		if (defTabSz != null) {
			para.setProperty(ParagraphProperties.DefaultTabSpace, WidthProperty.create(WidthProperty.EMUS, defTabSz));
		}
		setBoolean(para, ParagraphProperties.RightToLeft, boolAttr(pPr, "rtl"));
		setBoolean(para, ParagraphProperties.EastAsianLineBreak, boolAttr(pPr, "eaLnBrk"));
		setBoolean(para, ParagraphProperties.LatinLineBreak, boolAttr(pPr, "latinLnBrk"));
		setBoolean(para, ParagraphProperties.HangingPunctuation, boolAttr(pPr, "hangingPunct"));
		WidthProperty spacing = convertSpacing(child(pPr, "lnSpc"));
		if (spacing != null) {
			para.setProperty(ParagraphProperties.LineSpacing, spacing);
		}
		spacing = convertSpacing(child(pPr, "spcBef"));
		if (spacing != null) {
			para.setProperty(ParagraphProperties.SpaceBefore, spacing);
		}
		spacing = convertSpacing(child(pPr, "spcAft"));
		if (spacing != null) {
			para.setProperty(ParagraphProperties.SpaceAfter, spacing);
		}
		ColorProperty buClr = getColor(child(pPr, "buClr"));
		if (buClr != null) {
			para.setProperty(ParagraphProperties.TextBulletColor, buClr);
		}
		Integer buSzPct = intAttr(child(pPr, "buSzPct"), "val");
		if (buSzPct != null) {
			para.setProperty(ParagraphProperties.TextBulletSize, WidthProperty.create(WidthProperty.PROMILS, buSzPct));
		}
		Integer buSzPts = intAttr(child(pPr, "buSzPts"), "val");
		if (buSzPts != null) {
			para.setProperty(ParagraphProperties.TextBulletSize, WidthProperty.create(WidthProperty.POINT, buSzPts));
		}
		String buFont = attr(child(pPr, "buFont"), "typeface");
		if (buFont != null && !buFont.startsWith("+")) {
			para.setProperty(ParagraphProperties.TextBulletTypeface, createFont(buFont));
		}
		if (child(pPr, "buNone") != null) {
			para.setProperty(ParagraphProperties.TextBullet, TextBulletProperty.NoneBullet.getInstance());
		} else if (child(pPr, "buChar") != null) {
			String c = attr(child(pPr, "buChar"), "char");
			if (c != null && c.length() > 0) {
				para.setProperty(ParagraphProperties.TextBullet, TextBulletProperty.CharBullet.create(c));
			}
		} else if (child(pPr, "buAutoNum") != null) {
			UnknowElementRecord autoNum = child(pPr, "buAutoNum");
			int index = AUTO_NUMBER_SCHEMES.indexOf(attr(autoNum, "type"));
			TextBulletNumberType[] types = TextBulletNumberType.values();
			if (index >= 0 && index < types.length) {
				Integer startAt = intAttr(autoNum, "startAt");
				para.setProperty(ParagraphProperties.TextBullet,
						TextBulletProperty.AutoNumberBullet.create(types[index], startAt != null ? startAt : 1));
			}
		}
		UnknowElementRecord defRPr = child(pPr, "defRPr");
		if (defRPr != null) {
			para.setProperty(ParagraphProperties.DefaultSpanProperties, ContainerProperty.create(convertSpan(defRPr)));
		}
		return para;
	}

	public static void setBoolean(ParagraphProperties para, int id, Boolean value) {
		if (value != null) {
			para.setProperty(id, BooleanProperty.create(value));
		}
	}

	/** A list style (lstStyle, titleStyle, ...): the default level and levels 1 to 9. */
	public void setListProperties(ListProperties list, UnknowElementRecord style) {
		if (style == null) {
			return;
		}
		UnknowElementRecord def = child(style, "defPPr");
		if (def != null) {
			list.setProperty(ListProperties.DefaultLvl, ContainerProperty.create(convertParagraph(def)));
		}
		for (int i = 0; i < ListProperties.Lvl.length; i++) {
			UnknowElementRecord lvl = child(style, "lvl" + (i + 1) + "pPr");
			if (lvl != null) {
				list.setProperty(ListProperties.Lvl[i], ContainerProperty.create(convertParagraph(lvl)));
			}
		}
	}

	/** Body properties (bodyPr): insets, wrapping, anchoring, rotation, direction, columns, autofit. */
	public TextBodyProperties convertBody(UnknowElementRecord bodyPr) {
		TextBodyProperties body = new TextBodyProperties();
		if (bodyPr == null) {
			return body;
		}
		setInset(body, TextBodyProperties.PaddingLeft, intAttr(bodyPr, "lIns"));
		setInset(body, TextBodyProperties.PaddingTop, intAttr(bodyPr, "tIns"));
		setInset(body, TextBodyProperties.PaddingRight, intAttr(bodyPr, "rIns"));
		setInset(body, TextBodyProperties.PaddingBottom, intAttr(bodyPr, "bIns"));
		String wrap = attr(bodyPr, "wrap");
		if (wrap != null) {
			body.setProperty(TextBodyProperties.AutoWrap, BooleanProperty.create(!"none".equals(wrap)));
		}
		String anchor = attr(bodyPr, "anchor");
		Boolean anchorCtr = boolAttr(bodyPr, "anchorCtr");
		if (anchor != null || anchorCtr != null) {
			boolean ctr = anchorCtr != null && anchorCtr;
			TextBoxStyle.TextBoxFlow flow;
			if ("ctr".equals(anchor)) {
				flow = ctr ? TextBoxStyle.TextBoxFlow.CENTER : TextBoxStyle.TextBoxFlow.CENTER_LEFT;
			} else if ("b".equals(anchor)) {
				flow = ctr ? TextBoxStyle.TextBoxFlow.BOTTOM_CENTER : TextBoxStyle.TextBoxFlow.BOTTOM_LEFT;
			} else {
				flow = ctr ? TextBoxStyle.TextBoxFlow.TOP_CENTER : TextBoxStyle.TextBoxFlow.TOP_LEFT;
			}
			body.setProperty(TextBodyProperties.TextBoxFlow_2, EnumProperty.create(flow));
		}
		Integer rot = intAttr(bodyPr, "rot");
		if (rot != null) {
			body.setProperty(TextBodyProperties.Rotation, DegreeProperty.create(rot));
		}
		String vert = attr(bodyPr, "vert");
		if (vert != null) {
			TextBoxStyle.TextDirection direction = TextBoxStyle.TextDirection.Horizontal;
			if ("vert".equals(vert) || "vert270".equals(vert)) {
				direction = TextBoxStyle.TextDirection.Vertical;
			} else if ("eaVert".equals(vert)) {
				direction = TextBoxStyle.TextDirection.EastAsianVertical;
			} else if ("mongolianVert".equals(vert)) {
				direction = TextBoxStyle.TextDirection.MongolianVerticl;
			} else if ("wordArtVert".equals(vert) || "wordArtVertRtl".equals(vert)) {
				direction = TextBoxStyle.TextDirection.WordArtVertical;
			}
			body.setProperty(TextBodyProperties.TextDirection_2, EnumProperty.create(direction));
		}
		Integer numCol = intAttr(bodyPr, "numCol");
		if (numCol != null) {
			body.setProperty(TextBodyProperties.ColumnCount, IntProperty.create(numCol));
		}
		Integer spcCol = intAttr(bodyPr, "spcCol");
		if (spcCol != null) {
			body.setProperty(TextBodyProperties.ColumnSpace, WidthProperty.create(WidthProperty.EMUS, spcCol));
		}
		Boolean upright = boolAttr(bodyPr, "upright");
		if (upright != null) {
			body.setProperty(TextBodyProperties.Upright, BooleanProperty.create(upright));
		}
		if (child(bodyPr, "noAutofit") != null) {
			body.setProperty(TextBodyProperties.TextAutoFix, EnumProperty.create(TextBoxStyle.TextAutoFit.NoFix));
		} else if (child(bodyPr, "spAutoFit") != null) {
			body.setProperty(TextBodyProperties.TextAutoFix, EnumProperty.create(TextBoxStyle.TextAutoFit.ShapeFix));
		} else if (child(bodyPr, "normAutofit") != null) {
			UnknowElementRecord norm = child(bodyPr, "normAutofit");
			body.setProperty(TextBodyProperties.TextAutoFix, EnumProperty.create(TextBoxStyle.TextAutoFit.NormalScaleFix));
			Integer fontScale = intAttr(norm, "fontScale");
			if (fontScale != null) {
				body.setProperty(TextBodyProperties.NormalAutoFixFontScale, PercentageProperty.create(fontScale));
			}
			Integer lnSpcReduction = intAttr(norm, "lnSpcReduction");
			if (lnSpcReduction != null) {
				body.setProperty(TextBodyProperties.NormalAutoFixSpaceReducation, PercentageProperty.create(lnSpcReduction));
			}
		}
		return body;
	}

	public static void setInset(TextBodyProperties body, int id, Integer value) {
		if (value != null) {
			body.setProperty(id, WidthProperty.create(WidthProperty.EMUS, value));
		}
	}

	// ---- text

	/**
	 * Appends the paragraphs of a txBody to the shape's text. Runs (r), fields (fld) and line
	 * breaks (br, as a vertical tab) each get their span properties; an empty paragraph takes
	 * those of its endParaRPr.
	 */
	public void fillText(TextShape shape, UnknowElementRecord txBody) {
		ITextTree text = shape.getContentTree();
		IElementsTree<SpanProperties> spans = shape.getSpanTree();
		IElementsTree<ParagraphProperties> paragraphs = shape.paragraphPropTree;
		int pos = text.getTextLength();
		for (UnknowElementRecord p : txBody.children) {
			if (!"p".equals(p.name)) {
				continue;
			}
			for (UnknowElementRecord r : p.children) {
				String piece = null;
				if ("r".equals(r.name) || "fld".equals(r.name)) {
					UnknowElementRecord t = child(r, "t");
					piece = t != null && t.value != null ? t.value : "";
				} else if ("br".equals(r.name)) {
					piece = "\u000B";
				}
				if (piece == null || piece.length() == 0) {
					continue;
				}
				text.appendText(piece);
				pos += piece.length();
				spans.setElementAtPosition(convertSpan(child(r, "rPr")), pos - 1);
			}
			text.appendText("\r");
			pos += 1;
			spans.setElementAtPosition(convertSpan(child(p, "endParaRPr")), pos - 1);
			paragraphs.setElementAtPosition(convertParagraph(child(p, "pPr")), pos - 1);
		}
	}
}
