package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.convert.docx.ImportUtil;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.TabElement;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipOutputStream;

/**
 * The stream writer of the WordprocessingML parts: besides what OOXMLStreamWriter writes, it
 * writes the property elements (rPr, pPr, tblPr, trPr, tcPr) of the document model's property
 * sets, with the ids of styles, lists and fonts that the exporter hands out. Codes are those the
 * docx readers store (see ImportUtil and the Docx*Handler classes), turned back into their names.
 */
public class DocxStreamWriter extends OOXMLStreamWriter {

	public static final byte[] VAL = OOXMLStrings.XMLB_val;

	public IDocxDocumentProvider _docx;

	public DocxStreamWriter(ZipOutputStream zip, String streamName, IDocxDocumentProvider docx) throws IOException {
		super(zip, streamName);
		_docx = docx;
	}

	// ---- helpers

	private static byte[] b(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	/** The name that map gives code, or dflt. */
	public static String nameOf(HashMap<String, Integer> map, int code, String dflt) {
		for (Map.Entry<String, Integer> e : map.entrySet()) {
			if (e.getValue() == code && !"nil".equals(e.getKey())) {
				return e.getKey();
			}
		}
		if (code == 255 && map.containsKey("nil")) {
			return "nil";
		}
		return dflt;
	}

	/** "auto" or the colour as six hex digits RRGGBB. */
	public static String colorString(ColorProperty color) {
		if (color == null || color.isAuto()) {
			return "auto";
		}
		return String.format("%06X", color.getRGB() & 0xFFFFFF);
	}

	private boolean isTrue(ElementProperties props, int id) {
		Property p = props.getProperty(id);
		return p instanceof BooleanProperty && ((BooleanProperty) p).getBooleanValue();
	}

	private void writeOnOff(byte[] tag, boolean value) throws IOException {
		if (value) {
			addTag(tag);
			endAttributesOnlyTag();
		} else {
			writeStringValue(tag, b("0"));
		}
	}

	private void writeBooleanElement(ElementProperties props, int id, String tag) throws IOException {
		Property p = props.getProperty(id);
		if (p instanceof BooleanProperty) {
			writeOnOff(b(tag), ((BooleanProperty) p).getBooleanValue());
		}
	}

	/** '<w:tag w:val=".." w:sz=".." w:space="0" w:color=".."/>' for a border. */
	public void writeBorder(String tag, BorderProperty border) throws IOException {
		if (border == null) {
			return;
		}
		startAttributedTag(b(tag));
		writeAttribute(VAL, b(nameOf(ImportUtil.BORDERS, border.getBorderStyle(), "single")));
		if (!border.isNilBorder() && !border.isNoneBorder()) {
			writeIntAttribute(b("sz"), border.getSize());
			writeIntAttribute(b("space"), 0);
			writeAttribute(b("color"), b(colorString(border.getColor())));
		}
		endAttributesOnlyTag();
	}

	/** '<w:shd w:val=".." w:color=".." w:fill=".."/>' when any of the three is set. */
	public void writeShade(ElementProperties props, int colorId, int fillId, int patternId) throws IOException {
		ColorProperty color = (ColorProperty) props.getProperty(colorId);
		ColorProperty fill = (ColorProperty) props.getProperty(fillId);
		IntProperty pattern = (IntProperty) props.getProperty(patternId);
		if (color == null && fill == null && pattern == null) {
			return;
		}
		startAttributedTag(b("shd"));
		writeAttribute(VAL, b(nameOf(ImportUtil.SHADES, pattern != null ? pattern.getValue() : 0, "clear")));
		writeAttribute(b("color"), b(colorString(color)));
		writeAttribute(b("fill"), b(colorString(fill)));
		endAttributesOnlyTag();
	}

	/** '<w:tag w:w=".." w:type=".."/>' for a width (table, cell, margin). */
	public void writeWidth(String tag, WidthProperty width) throws IOException {
		if (width == null) {
			return;
		}
		String type;
		long value = width.getValue();
		switch (width.getType()) {
		case WidthProperty.NIL:
			type = "nil";
			break;
		case WidthProperty.PROMILS:
			type = "pct";
			break;
		case WidthProperty.AUTO:
			type = "auto";
			break;
		case WidthProperty.TWIPS:
			type = "dxa";
			break;
		default:
			type = "dxa";
			value = Math.round(width.getValue(WidthProperty.TWIPS));
			break;
		}
		startAttributedTag(b(tag));
		writeIntAttribute(b("w"), value);
		writeAttribute(b("type"), b(type));
		endAttributesOnlyTag();
	}

	private void writeFontAttribute(ElementProperties props, int id, String attribute) throws IOException {
		IntProperty font = (IntProperty) props.getProperty(id);
		if (font != null && font.getValue() >= 0) {
			writeAttribute(b(attribute), _docx.getDocxFontName(font.getValue()));
		}
	}

	private void writeStyle(String tag, ElementProperties props) throws IOException {
		IntProperty style = (IntProperty) props.getProperty(ElementProperties.StyleId);
		if (style != null && style.getValue() >= 0) {
			String ident = _docx.getDocxStyleIdent(style.getValue());
			if (ident != null) {
				writeStringValue(b(tag), b(ident));
			}
		}
	}

	private static String justification(int value) {
		switch (value) {
		case 1:
			return "center";
		case 2:
			return "right";
		case 3:
			return "both";
		case 4:
			return "distribute";
		default:
			return "left";
		}
	}

	// ---- run properties

	/** Writes rPr with the run properties of props, or nothing when none is set. */
	public void writeSpanProperties(ElementProperties props) throws IOException {
		if (props == null || props.isEmpty()) {
			return;
		}
		startTag(b("rPr"));
		writeSpanPropertiesContent(props);
		endTag(b("rPr"));
	}

	public void writeSpanPropertiesContent(ElementProperties props) throws IOException {
		writeStyle("rStyle", props);
		if (props.getProperty(SpanProperties.FontName) != null || props.getProperty(SpanProperties.CSFontName) != null || props.getProperty(SpanProperties.EastAsiaFontName) != null
				|| props.getProperty(SpanProperties.HAnsiFontName) != null) {
			startAttributedTag(b("rFonts"));
			writeFontAttribute(props, SpanProperties.FontName, "ascii");
			writeFontAttribute(props, SpanProperties.HAnsiFontName, "hAnsi");
			writeFontAttribute(props, SpanProperties.EastAsiaFontName, "eastAsia");
			writeFontAttribute(props, SpanProperties.CSFontName, "cs");
			endAttributesOnlyTag();
		}
		writeBooleanElement(props, SpanProperties.Bold, "b");
		writeBooleanElement(props, SpanProperties.Italic, "i");
		writeBooleanElement(props, SpanProperties.AllCaps, "caps");
		writeBooleanElement(props, SpanProperties.SmallCaps, "smallCaps");
		IntProperty strike = (IntProperty) props.getProperty(SpanProperties.StrikeThrough);
		if (strike != null) {
			writeOnOff(b("strike"), strike.getValue() == 1);
			if (strike.getValue() == 2) {
				writeOnOff(b("dstrike"), true);
			}
		}
		IntProperty decoration = (IntProperty) props.getProperty(SpanProperties.TextDecoration);
		if (decoration != null) {
			// 1 shadow, 2 emboss, 3 imprint, 4 outline, 5 outline and shadow
			int d = decoration.getValue();
			if (d == 4 || d == 5) {
				writeOnOff(b("outline"), true);
			}
			if (d == 1 || d == 5) {
				writeOnOff(b("shadow"), true);
			}
			if (d == 2) {
				writeOnOff(b("emboss"), true);
			}
			if (d == 3) {
				writeOnOff(b("imprint"), true);
			}
		}
		writeBooleanElement(props, SpanProperties.Hidden, "vanish");
		ColorProperty color = (ColorProperty) props.getProperty(SpanProperties.Color);
		if (color != null) {
			writeStringValue(b("color"), b(colorString(color)));
		}
		IntProperty spacing = (IntProperty) props.getProperty(SpanProperties.CharacterSpacing);
		if (spacing != null) {
			writeIntValue(b("spacing"), spacing.getValue());
		}
		IntProperty scale = (IntProperty) props.getProperty(SpanProperties.CharacterScale);
		if (scale != null) {
			writeIntValue(b("w"), scale.getValue());
		}
		IntProperty position = (IntProperty) props.getProperty(SpanProperties.TextPosition);
		if (position != null) {
			writeIntValue(b("position"), position.getValue());
		}
		IntProperty size = (IntProperty) props.getProperty(SpanProperties.Size);
		if (size != null) {
			writeIntValue(b("sz"), size.getValue());
			writeIntValue(b("szCs"), size.getValue());
		}
		Property highlight = props.getProperty(SpanProperties.Highlight);
		if (highlight instanceof HighlightProperty) {
			String name = "none";
			for (Map.Entry<String, HighlightProperty> e : ImportUtil.HIGHLIGHTS.entrySet()) {
				if (e.getValue().getHighlight() == ((HighlightProperty) highlight).getHighlight()) {
					name = e.getKey();
					break;
				}
			}
			writeStringValue(b("highlight"), b(name));
		}
		IntProperty underline = (IntProperty) props.getProperty(SpanProperties.Underline);
		ColorProperty underlineColor = (ColorProperty) props.getProperty(SpanProperties.UnderlineColor);
		if (underline != null || underlineColor != null) {
			startAttributedTag(b("u"));
			writeAttribute(VAL, b(nameOf(ImportUtil.UNDERLINES, underline != null ? underline.getValue() : 1, "single")));
			if (underlineColor != null) {
				writeAttribute(b("color"), b(colorString(underlineColor)));
			}
			endAttributesOnlyTag();
		}
		writeBorder("bdr", (BorderProperty) props.getProperty(SpanProperties.Border));
		writeShade(props, SpanProperties.ShadeForegroundColor, SpanProperties.BackColor, SpanProperties.ShadePattern);
		IntProperty baseline = (IntProperty) props.getProperty(SpanProperties.Baseline);
		if (baseline != null) {
			String v = baseline.getValue() == 1 ? "superscript" : baseline.getValue() == 2 ? "subscript" : "baseline";
			writeStringValue(b("vertAlign"), b(v));
		}
		writeBooleanElement(props, SpanProperties.RightToLeft, "rtl");
	}

	// ---- paragraph properties

	/**
	 * Writes pPr: the paragraph properties of props, the paragraph mark's run properties and,
	 * through sectPr, the properties of a section ending with this paragraph. Nothing is written
	 * when all three are empty.
	 */
	public void writeParagraphProperties(ElementProperties props, ElementProperties markProps, DocxSectPrWriter sectPr,
			ElementProperties sectProps) throws IOException, OOXMLException {
		boolean hasProps = props != null && !props.isEmpty();
		boolean hasMark = markProps != null && !markProps.isEmpty();
		boolean hasSect = sectPr != null && sectProps != null;
		if (!hasProps && !hasMark && !hasSect) {
			return;
		}
		startTag(b("pPr"));
		if (hasProps) {
			writeParagraphPropertiesContent(props);
		}
		if (hasMark) {
			writeSpanProperties(markProps);
		}
		if (hasSect) {
			sectPr.setProperties(sectProps);
			sectPr.write(this);
		}
		endTag(b("pPr"));
	}

	public void writeParagraphPropertiesContent(ElementProperties props) throws IOException {
		writeStyle("pStyle", props);
		writeBooleanElement(props, ParagraphProperties.KeepNext, "keepNext");
		writeBooleanElement(props, ParagraphProperties.KeepLines, "keepLines");
		writeBooleanElement(props, ParagraphProperties.PageBreakBefore, "pageBreakBefore");
		IntProperty list = (IntProperty) props.getProperty(ParagraphProperties.ListID);
		if (list != null) {
			startTag(b("numPr"));
			IntProperty level = (IntProperty) props.getProperty(ParagraphProperties.ListLevel);
			writeIntValue(b("ilvl"), level != null ? level.getValue() : 0);
			int numId = list.getValue() >= 0 ? _docx.getDocxNumID(list.getValue()) : 0;
			writeIntValue(b("numId"), numId);
			endTag(b("numPr"));
		}
		if (props.getProperty(ParagraphProperties.TopBorder) != null || props.getProperty(ParagraphProperties.BottomBorder) != null || props.getProperty(ParagraphProperties.LeftBorder) != null
				|| props.getProperty(ParagraphProperties.RightBorder) != null || props.getProperty(ParagraphProperties.BetweenBorder) != null || props.getProperty(ParagraphProperties.BarBorder) != null) {
			startTag(b("pBdr"));
			writeBorder("top", (BorderProperty) props.getProperty(ParagraphProperties.TopBorder));
			writeBorder("left", (BorderProperty) props.getProperty(ParagraphProperties.LeftBorder));
			writeBorder("bottom", (BorderProperty) props.getProperty(ParagraphProperties.BottomBorder));
			writeBorder("right", (BorderProperty) props.getProperty(ParagraphProperties.RightBorder));
			writeBorder("between", (BorderProperty) props.getProperty(ParagraphProperties.BetweenBorder));
			writeBorder("bar", (BorderProperty) props.getProperty(ParagraphProperties.BarBorder));
			endTag(b("pBdr"));
		}
		writeShade(props, ParagraphProperties.ShadeForegroundColor, ParagraphProperties.ShadeBackgroundColor,
				ParagraphProperties.ShadePattern);
		Property tabs = props.getProperty(ParagraphProperties.Tabs);
		if (tabs instanceof TabsProperty && ((TabsProperty) tabs).size() > 0) {
			TabsProperty list2 = (TabsProperty) tabs;
			startTag(b("tabs"));
			for (int i = 0; i < list2.size(); i++) {
				TabElement tab = (TabElement) list2.getElement(i);
				startAttributedTag(b("tab"));
				String[] aligns = { "clear", "left", "center", "right", "decimal", "bar", "num" };
				int type = tab.getType();
				writeAttribute(VAL, b(type >= 0 && type < aligns.length ? aligns[type] : "left"));
				String[] leaders = { null, "none", "dot", "hyphen", "underscore", "heavy", "middleDot" };
				int leader = tab.getLeader();
				if (leader > 0 && leader < leaders.length) {
					writeAttribute(b("leader"), b(leaders[leader]));
				}
				writeIntAttribute(b("pos"), tab.getPosition());
				endAttributesOnlyTag();
			}
			endTag(b("tabs"));
		}
		writeBooleanElement(props, ParagraphProperties.RightToLeft, "bidi");
		IntProperty before = (IntProperty) props.getProperty(ParagraphProperties.SpaceBefore);
		IntProperty after = (IntProperty) props.getProperty(ParagraphProperties.SpaceAfter);
		IntProperty lineRule = (IntProperty) props.getProperty(ParagraphProperties.LineRule);
		IntProperty line = (IntProperty) props.getProperty(ParagraphProperties.LineSpacing);
		if (before != null || after != null || lineRule != null || line != null) {
			startAttributedTag(b("spacing"));
			if (before != null) {
				writeIntAttribute(b("before"), before.getValue());
			}
			if (after != null) {
				writeIntAttribute(b("after"), after.getValue());
			}
			if (line != null) {
				writeIntAttribute(b("line"), line.getValue());
			}
			if (lineRule != null) {
				int r = lineRule.getValue();
				writeAttribute(b("lineRule"), b(r == 1 ? "exact" : r == 2 ? "atLeast" : "auto"));
			}
			endAttributesOnlyTag();
		}
		IntProperty left = (IntProperty) props.getProperty(ParagraphProperties.LeftIndent);
		IntProperty right = (IntProperty) props.getProperty(ParagraphProperties.RightIndent);
		IntProperty first = (IntProperty) props.getProperty(ParagraphProperties.FirstLineIndent);
		if (left != null || right != null || first != null) {
			startAttributedTag(b("ind"));
			if (left != null) {
				writeIntAttribute(b("left"), left.getValue());
			}
			if (right != null) {
				writeIntAttribute(b("right"), right.getValue());
			}
			if (first != null) {
				// a negative first line indent is a hanging indent
				if (first.getValue() < 0) {
					writeIntAttribute(b("hanging"), -first.getValue());
				} else {
					writeIntAttribute(b("firstLine"), first.getValue());
				}
			}
			endAttributesOnlyTag();
		}
		IntProperty jc = (IntProperty) props.getProperty(ParagraphProperties.Alignment);
		if (jc != null) {
			writeStringValue(b("jc"), b(justification(jc.getValue())));
		}
	}

	// ---- tables

	/** Writes tblPr; it is required in a table, so it is written even when props is empty. */
	public void writeTableProperties(ElementProperties props) throws IOException, OOXMLException {
		startTag(b("tblPr"));
		if (props != null) {
			writeStyle("tblStyle", props);
			writeBooleanElement(props, 1017, "bidiVisual");
			writeWidth("tblW", (WidthProperty) props.getProperty(TableProperties.Width));
			IntProperty jc = (IntProperty) props.getProperty(TableProperties.Alignment);
			if (jc != null) {
				writeStringValue(b("jc"), b(justification(jc.getValue())));
			}
			writeWidth("tblCellSpacing", (WidthProperty) props.getProperty(TableProperties.CellSpacing));
			writeWidth("tblInd", (WidthProperty) props.getProperty(TableProperties.Indent));
			writeBorders("tblBorders", props, TableProperties.TopBorder, TableProperties.LeftBorder,
					TableProperties.BottomBorder, TableProperties.RightBorder, TableProperties.InsideHBorder,
					TableProperties.InsideVBorder);
			writeShade(props, TableProperties.ShadeForegroundColor, TableProperties.ShadeBackgroundColor,
					TableProperties.ShadePattern);
			IntProperty layout = (IntProperty) props.getProperty(TableProperties.Layout);
			if (layout != null) {
				startAttributedTag(b("tblLayout"));
				writeAttribute(b("type"), b(layout.getValue() == 1 ? "fixed" : "autofit"));
				endAttributesOnlyTag();
			}
			writeMargins("tblCellMar", props, TableProperties.TopCellMargin, TableProperties.LeftCellMargin,
					TableProperties.BottomCellMargin, TableProperties.RightCellMargin);
		}
		endTag(b("tblPr"));
	}

	private void writeBorders(String tag, ElementProperties props, int top, int left, int bottom, int right,
			int insideH, int insideV) throws IOException {
		int[] ids = { top, left, bottom, right, insideH, insideV };
		String[] names = { "top", "left", "bottom", "right", "insideH", "insideV" };
		boolean any = false;
		for (int id : ids) {
			any |= props.getProperty(id) != null;
		}
		if (!any) {
			return;
		}
		startTag(b(tag));
		for (int i = 0; i < ids.length; i++) {
			writeBorder(names[i], (BorderProperty) props.getProperty(ids[i]));
		}
		endTag(b(tag));
	}

	private void writeMargins(String tag, ElementProperties props, int top, int left, int bottom, int right)
			throws IOException {
		if (props.getProperty(top) == null && props.getProperty(left) == null && props.getProperty(bottom) == null
				&& props.getProperty(right) == null) {
			return;
		}
		startTag(b(tag));
		writeWidth("top", (WidthProperty) props.getProperty(top));
		writeWidth("left", (WidthProperty) props.getProperty(left));
		writeWidth("bottom", (WidthProperty) props.getProperty(bottom));
		writeWidth("right", (WidthProperty) props.getProperty(right));
		endTag(b(tag));
	}

	/** Writes trPr, or nothing when the row has no properties. */
	public void writeTableRowProperties(ElementProperties props) throws IOException, OOXMLException {
		if (props == null || props.isEmpty()) {
			return;
		}
		startTag(b("trPr"));
		writeBooleanElement(props, TableRowProperties.CantSplit, "cantSplit");
		IntProperty height = (IntProperty) props.getProperty(TableRowProperties.Height);
		if (height != null) {
			startAttributedTag(b("trHeight"));
			writeIntAttribute(VAL, height.getValue());
			IntProperty rule = (IntProperty) props.getProperty(TableRowProperties.HeightRule);
			if (rule != null) {
				int r = rule.getValue();
				writeAttribute(b("hRule"), b(r == TableRowProperties.HR_EXACT ? "exact"
						: r == TableRowProperties.HR_AT_LEAST ? "atLeast" : "auto"));
			}
			endAttributesOnlyTag();
		}
		writeBooleanElement(props, TableRowProperties.RepeatHeader, "tblHeader");
		Property spacing = props.getProperty(TableRowProperties.CellSpacing);
		if (spacing instanceof WidthProperty) {
			writeWidth("tblCellSpacing", (WidthProperty) spacing);
		}
		Property jc = props.getProperty(TableRowProperties.Alignment);
		if (jc instanceof IntProperty) {
			writeStringValue(b("jc"), b(justification(((IntProperty) jc).getValue())));
		}
		writeBooleanElement(props, TableRowProperties.Hidden, "hidden");
		endTag(b("trPr"));
	}

	/** Writes tcPr with the cell's own grid span. */
	public void writeTableCellProperties(ElementProperties props) throws IOException, OOXMLException {
		int span = 0;
		if (props != null) {
			IntProperty gridSpan = (IntProperty) props.getProperty(CellProperties.GridSpan);
			if (gridSpan != null) {
				span = gridSpan.getValue();
			}
		}
		writeTableCellProperties(props, span);
	}

	/** Writes tcPr; gridSpan is written for a span above 1. */
	public void writeTableCellProperties(ElementProperties props, int gridSpan) throws IOException, OOXMLException {
		if ((props == null || props.isEmpty()) && gridSpan <= 1) {
			return;
		}
		startTag(b("tcPr"));
		if (props != null) {
			writeWidth("tcW", (WidthProperty) props.getProperty(CellProperties.Width));
		}
		if (gridSpan > 1) {
			writeIntValue(b("gridSpan"), gridSpan);
		}
		if (props != null) {
			IntProperty hMerge = (IntProperty) props.getProperty(CellProperties.HMerge);
			if (hMerge != null) {
				writeStringValue(b("hMerge"), b(hMerge.getValue() == 1 ? "restart" : "continue"));
			}
			IntProperty vMerge = (IntProperty) props.getProperty(CellProperties.VMerge);
			if (vMerge != null) {
				writeStringValue(b("vMerge"), b(vMerge.getValue() == 1 ? "restart" : "continue"));
			}
			writeBorders("tcBorders", props, CellProperties.TopBorder, CellProperties.LeftBorder,
					CellProperties.BottomBorder, CellProperties.RightBorder, CellProperties.InsideHBorder,
					CellProperties.InsideVBorder);
			writeShade(props, CellProperties.ShadeForegroundColor, CellProperties.ShadeBackgroundColor,
					CellProperties.ShadePattern);
			writeMargins("tcMar", props, CellProperties.TopCellMargin, CellProperties.LeftCellMargin,
					CellProperties.BottomCellMargin, CellProperties.RightCellMargin);
			IntProperty vAlign = (IntProperty) props.getProperty(CellProperties.VAlignment);
			if (vAlign != null) {
				int v = vAlign.getValue();
				writeStringValue(b("vAlign"), b(v == 1 ? "center" : v == 3 ? "bottom" : v == 2 ? "both" : "top"));
			}
		}
		endTag(b("tcPr"));
	}
}
