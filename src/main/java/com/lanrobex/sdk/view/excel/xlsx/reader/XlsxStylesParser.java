/*
 * Builds workbook cell styles from a spreadsheet styles XML part, which arrives as SAX-style start
 * and end callbacks. The integer field tag works as a state machine: HandleElementStart and
 * HandleElementEnd dispatch on it to per-section handlers. Those handlers collect fonts, fills,
 * borders, number formats, indexed palette colors, master xfs and cell xfs into the parser's
 * lists, and they move tag into and out of each section. When the styleSheet element closes, each
 * cell xf is merged with its referenced master xf into a new HSSFCellStyle, and getStyle then
 * returns those styles by their cellXfs position. Colors become indexes in the workbook's custom
 * palette, and the optional theme parser supplies theme colors.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class XlsxStylesParser extends XlsxBaseHandler
{
	/**
	 * Name of the zip entry that openZipEntry opens; when it is null, openZipEntry returns false
	 * without opening anything.
	 */
	public String zipEntryName = null;
	
	/**
	 * State codes stored in tag, each naming the section whose children are being read; the value
	 * 0, held before the first element and after styleSheet closes, matches none of them.
	 */
	public static final int TAG_STYLE_SHEET = 1;
	public static final int TAG_FONTS = 2;
	public static final int TAG_FONT = 3;
	public static final int TAG_CELLXFS = 4;
	public static final int TAG_XF = 5;
	public static final int TAG_CELL_STYLEXFS = 6;
	public static final int TAG_NUMFMTS = 7;
	public static final int TAG_FILLS = 8;
	public static final int TAG_FILL = 9;
	public static final int TAG_GRADIENT_FILL = 10;
	public static final int TAG_PATTERN_FILL = 11;
	public static final int TAG_BORDERS = 12;
	public static final int TAG_BORDER = 13;
	public static final int TAG_COLORS = 14;
	public static final int TAG_INDEXED_COLORS = 15;

	/**
	 * Current parser state. It starts at 0 by Java's default, so the first start element falls
	 * into the default branch of HandleElementStart and sets TAG_STYLE_SHEET.
	 */
	public int tag;

	/**
	 * Fonts, fills and borders are stored in document order, so a fontId, fillId or borderId of n
	 * selects element n of the matching list; each list stays null until its first item closes.
	 */
	public ArrayList<FontStyle> fonts = null;
	/**
	 * Font under construction between a font start and its end; the font child handlers change it
	 * and do nothing while it is null.
	 */
	public FontStyle font = null;

	/**
	 * The xf currently being read, shared by createXF, setAlingnment and the end handler that
	 * files it into styleXFs or masterStyles.
	 */
	public StyleXF styleXF = null;
	/**
	 * cellXfs entries in document order; finalizeCellStyles turns entry i into styles entry i.
	 */
	public ArrayList<StyleXF> styleXFs = null;
	/**
	 * cellStyleXfs entries, looked up by a cell xf's xfId.
	 */
	public ArrayList<StyleXF> masterStyles = null;
	/**
	 * Next custom palette slot written by parseIndexColor; it is reset to 0 when indexedColors
	 * opens and again when it closes.
	 */
	public int palleteIndex;

	public ArrayList<FillData> fillDatas;

	public ArrayList<Border> borders;
	public Border border;

	/**
	 * Finished cell styles, one per cellXfs entry, filled only when styleSheet closes.
	 */
	public ArrayList<HSSFCellStyle> styles;

	public FillData fillData;

	public HSSFWorkbook hssfworkbook;// the document

	/**
	 * May be null, in which case every theme color resolves to palette index 9.
	 */
	public XlsxThemeParser xlsxthemeparser;

	/**
	 * Rejects a null workbook with AssertionError, since every color lookup, number format and
	 * style creation goes through it; the theme parser and the entry name may be null.
	 */
	public XlsxStylesParser(HSSFWorkbook workbook,
			XlsxThemeParser themeParser, String zipEntryName)
	{
		super();
		if (workbook == null)
			throw new AssertionError();
		xlsxthemeparser = themeParser;
		hssfworkbook = workbook;
		this.zipEntryName = zipEntryName;
	}

	/**
	 * Called when a border element closes, so the list position equals the borderId that xfs use;
	 * a null border adds nothing.
	 */
	private void addBorder()
	{
		if (border != null)
		{
			if (borders == null)
				borders = new ArrayList<Border>();
			borders.add(border);
		}
	}

	/**
	 * Files the current xf as a cell xf; its position in styleXFs later becomes its style index.
	 */
	private void addCellXF()
	{
		if (styleXF != null)
		{
			if (styleXFs == null)
				styleXFs = new ArrayList<StyleXF>();
			styleXFs.add(styleXF);
		}
	}

	/**
	 * Called when a fill element closes, so the list position matches the fillId of xfs.
	 */
	private void addFill()
	{
		if (fillData != null)
		{
			if (fillDatas == null)
				fillDatas = new ArrayList<FillData>();
			fillDatas.add(fillData);
		}
	}

	/**
	 * Called when a font element closes, so the list position matches the fontId of xfs.
	 */
	public void addFont()
	{
		if (font != null)
		{
			if (fonts == null)
				fonts = new ArrayList<FontStyle>();
			fonts.add(font);
		}
	}

	/**
	 * Files the current xf as a master style; a cell xf with xfId n inherits from entry n.
	 */
	private void addMasterXF()
	{
		if (styleXF != null)
		{
			if (masterStyles == null)
				masterStyles = new ArrayList<StyleXF>();
			masterStyles.add(styleXF);
		}
	}

	/**
	 * Applies the master xf named by xfId first, when it exists in masterStyles, and then the cell
	 * xf itself, so the cell xf's applied properties overwrite the master's. Properties the cell
	 * xf does not apply keep the master's values, except fill pattern and horizontal alignment,
	 * which initStylebyXF sets to 0 whenever the flag is off. For example, xfId 1 with two master
	 * entries uses masterStyles.get(1), while xfId 5 applies no master. Returns false for a null
	 * xf or when the workbook gives no style, and that false stops finalizeCellStyles.
	 */
	private boolean createAndAddStyle(StyleXF txf)
	{
		if (txf == null)
			return false;
		HSSFCellStyle style = hssfworkbook.createCellStyle();
		if (style == null)
			return false;

		if (txf.xfId >= 0)
		{// adding properties from referenced style
			StyleXF master = null;
			if (masterStyles != null)
			{
				if (masterStyles.size() > txf.xfId)
					master = masterStyles.get(txf.xfId);
			}
			if (master != null)
			{
				initStylebyXF(style, master);
			}

		}

		initStylebyXF(style, txf);

		if (styles == null)
			styles = new ArrayList<HSSFCellStyle>();
		// Styles are appended in call order, which keeps each styles index equal to its cellXfs
		// index.
		styles.add(style);
		return true;
	}

	/**
	 * Starts a fresh border. The previous one was already appended when its element closed, so
	 * this only drops the reference; createNewFill and createNewFont follow the same rule.
	 */
	private void createBorder()
	{
		border = null;
		border = new Border();
	}

	private void createNewFill()
	{
		fillData = null;
		fillData = new FillData();
	}

	private void createNewFont()
	{
		font = null;
		font = new FontStyle();
	}

	/**
	 * Registers a custom number format under numFmtId with its formatCode. Without numFmtId
	 * nothing happens, and without formatCode the id is parsed but nothing is added. A non-numeric
	 * id makes Integer.valueOf throw NumberFormatException.
	 */
	private void createNumFmt(Attributes attributes)
	{
		int id;
		int index = attributes.getIndex("numFmtId");
		if (-1 != index)
		{
			String s = attributes.getValue(index);
			id = Integer.valueOf(s);
		}
		else
			return;
		index = attributes.getIndex("formatCode");
		if (-1 != index)
		{
			String fmt = attributes.getValue(index);
			hssfworkbook.createDataFormat().addFormat(id, fmt);
		}
	}

	/**
	 * The ids are read before the apply flags because a missing applyX attribute falls back to
	 * whether its id is above -1. A present attribute turns the flag on only for the exact value
	 * "1"; otherwise the flag keeps the value a new StyleXF starts with. For example, fontId="3"
	 * with no applyFont gives applyFont true, while applyFont="0" leaves it as initialized.
	 */
	private void createXF(Attributes attributes)
	{// create new one
		styleXF = null;
		styleXF = new StyleXF();

		int index = attributes.getIndex("borderId");
		if (-1 != index)
		{
			String s = attributes.getValue(index);
			styleXF.borderId = Integer.valueOf(s);
		}

		index = attributes.getIndex("fillId");
		if (-1 != index)
		{
			String s = attributes.getValue(index);
			styleXF.fillId = Integer.valueOf(s);
		}

		index = attributes.getIndex("fontId");
		if (-1 != index)
		{
			String s = attributes.getValue(index);
			styleXF.fontId = Integer.valueOf(s);
		}

		index = attributes.getIndex("numFmtId");
		if (-1 != index)
		{
			String s = attributes.getValue(index);
			styleXF.numFmtId = Integer.valueOf(s);
		}

		// Presence is recorded separately so that setAlingnment can switch alignment on when an
		// alignment child appears without this attribute.
		index = attributes.getIndex("applyAlignment");
		if (-1 == index)
			styleXF.applyAlignmentFound = false;
		else
		{
			styleXF.applyAlignmentFound = true;
			String s = attributes.getValue(index);
			if (s.compareTo("1") == 0)
				styleXF.applyAlignment = true;
		}

		index = attributes.getIndex("applyBorder");
		if (-1 == index)
		{
			if (styleXF.borderId > -1)
				styleXF.applyBorder = true;
		}
		else
		{
			String s = attributes.getValue(index);
			if (s.compareTo("1") == 0)
				styleXF.applyBorder = true;
		}

		index = attributes.getIndex("applyFill");
		if (-1 == index)
		{
			if (styleXF.fillId > -1)
				styleXF.applyFill = true;
		}
		else
		{
			String s = attributes.getValue(index);
			if (s.compareTo("1") == 0)
				styleXF.applyFill = true;
		}

		index = attributes.getIndex("applyFont");
		if (-1 == index)
		{
			if (styleXF.fontId > -1)
				styleXF.applyFont = true;
		}
		else
		{
			String s = attributes.getValue(index);
			if (s.compareTo("1") == 0)
				styleXF.applyFont = true;
		}

		index = attributes.getIndex("applyNumberFormat");
		if (-1 == index)
		{
			if (styleXF.numFmtId > -1)
				styleXF.applyNumber = true;
		}
		else
		{
			String s = attributes.getValue(index);
			if (s.compareTo("1") == 0)
				styleXF.applyNumber = true;
		}

		// xfId links a cell xf to a master xf and is used only in createAndAddStyle.
		index = attributes.getIndex("xfId");
		if (-1 != index)
		{
			String s = attributes.getValue(index);
			styleXF.xfId = Integer.valueOf(s);
		}

		index = attributes.getIndex("quotePrefix");
		if (-1 != index)
		{
			String s = attributes.getValue(index);
			if (s.compareTo("1") == 0)
				styleXF.quotePrefix = true;
		}

	}

	/**
	 * Turns each cell xf into a style in order and stops at the first one that createAndAddStyle
	 * rejects, which leaves later indexes without a style.
	 */
	private void finalizeCellStyles()
	{
		if (styleXFs != null)
		{
			final int sz = styleXFs.size();
			StyleXF xf = null;
			boolean toCont;
			for (int i = 0; i < sz; ++i)
			{
				xf = styleXFs.get(i);
				toCont = createAndAddStyle(xf);
				if (!toCont)
					break;
			}
		}
	}

	/**
	 * Returns the style for a cellXfs index, or null for a negative or too-large index or before
	 * styleSheet has closed.
	 */
	public HSSFCellStyle getStyle(int index)
	{
		if (styles != null)
		{
			if (index >= 0 && index < styles.size())
			{
				return  styles.get(index);
			}
		}
		return null;
	}

	/**
	 * Maps an edge's style attribute to a numeric code: 0 when the attribute is missing or "none",
	 * 1 to 13 for the named styles in the order tested, and -1 for any other name.
	 */
	private short getBorder(Attributes attributes)
	{
		short ret = 0;
		int index = attributes.getIndex("style");
		if (-1 != index)
		{
			String s = attributes.getValue(index);
			if ("none".equals(s))
			{
				ret = 0;
			}
			else if ("thin".equals(s))
			{
				ret = 1;
			}
			else if ("medium".equals(s))
			{
				ret = 2;
			}
			else if ("dashed".equals(s))
			{
				ret = 3;
			}
			else if ("hair".equals(s))
			{
				ret = 4;
			}
			else if ("thick".equals(s))
			{
				ret = 5;
			}
			else if ("double".equals(s))
			{
				ret = 6;
			}
			else if ("dotted".equals(s))
			{
				ret = 7;
			}
			else if ("mediumDashed".equals(s))
			{
				ret = 8;
			}
			else if ("dashDot".equals(s))
			{
				ret = 9;
			}
			else if ("mediumDashDot".equals(s))
			{
				ret = 10;
			}
			else if ("dashDotDot".equals(s))
			{
				ret = 11;
			}
			else if ("mediumDashDotDot".equals(s))
			{
				ret = 12;
			}
			else if ("slantDashDot".equals(s))
			{
				ret = 13;
			}
			else
			{// unknown style
				ret = -1;
			}
		}
		return ret;
	}

	/**
	 * Resolves a color element to a palette index by checking attributes in a fixed order:
	 * indexed, then theme, then auto, then rgb, and 9 when none is present. The tint is parsed
	 * first but used only by the theme and rgb branches; an indexed value is returned as given.
	 */
	private short getColorColor(Attributes attributes)
	{
		short ret = 0;

		double tint = 0.0;
		int index = attributes.getIndex("tint");
		if (-1 != index)
		{
			String stint = attributes.getValue(index);
			tint = Double.valueOf(stint);
		}

		index = attributes.getIndex("indexed");
		if (-1 == index)
		{// not "indexed"
			index = attributes.getIndex("theme");
			if (-1 == index)
			{// not "theme"
				index = attributes.getIndex("auto");
				if (-1 == index)
				{// not checked for auto value
					index = attributes.getIndex("rgb");
					if (-1 == index)
					{// not "rgb"
						ret = 9; // DEFAULT
					}
					else
					{// "rgb"
						String srgb = attributes.getValue(index);
						// The hex string is parsed as a long because Integer.parseInt would reject
						// eight digits with a high first digit such as "FF336699"; the int cast
						// keeps the low 32 bits. After the tint, red, green and blue come from
						// bits 16-23, 8-15 and 0-7, so a result of 0x336699 looks up 51, 102 and
						// 153.
						long rref = Long.parseLong(srgb, 16);
						long lres = ColorMagic.tintToRGB(tint,
								(int) (rref & 0xffffffff));
						ret = hssfworkbook.getCustomPalette()
								.findSimilarColor((int) ((lres & 0x00FF0000L) >> 16),
										(int) ((lres & 0x0000FF00L) >> 8),
										(int) (lres & 0x000000FFL)).getIndex();
					}
				}
				else
				{// "auto"
					// The parsed value is discarded, so any integer gives 64, while a non-integer
					// throws NumberFormatException.
					String sauto = attributes.getValue(index);
					Integer.valueOf(sauto);
					ret = 64;
				}
			}
			else
			{// "theme"
				int themeId;
				String sTheme = attributes.getValue(index);
				themeId = Integer.valueOf(sTheme);

				themeId = getThemeColor((short) themeId, tint);
				ret = (short) themeId;
			}
		}
		else
		{// "indexed"

			String sIndex = attributes.getValue(index);
			ret = (short) (int) Integer.valueOf(sIndex);
		}
		return ret;
	}

	/**
	 * Turns a theme color number into a palette index. Numbers 0 and 1 swap, as do 2 and 3, before
	 * the lookup in the theme parser, and other numbers pass unchanged, so theme 0 reads theme
	 * entry 1. The tinted RGB is matched through findSimilarColor; without a theme parser the
	 * result is 9 for every id.
	 */
	private int getThemeColor(int themeId, double tint)
	{
		switch (themeId)
		{
			case 0:
				themeId = 1;
				break;
			case 1:
				themeId = 0;
				break;
			case 2:
				themeId = 3;
				break;
			case 3:
				themeId = 2;
				break;
			default:
				break;
		}
		int refCol = 0;
		if (null != xlsxthemeparser)
		{
			refCol = xlsxthemeparser.getColor(themeId);
			refCol = ColorMagic.tintToRGB(tint, refCol);
			return hssfworkbook.getCustomPalette().findSimilarColor(refCol >> 16 & 0xFF,
					refCol >> 8 & 0xFF, refCol & 0xFF).getIndex();
		}
		else
		{
			return 9;
		}
	}

	/**
	 * Each end handler acts only when the closing name matches the element that opened its state,
	 * so ends of nested children leave tag unchanged; a border end appends the border and returns
	 * to the borders state.
	 */
	private boolean handleElementEndBorder(String uri, String name)
	{
		if ("border".equals(name))
		{
			addBorder();
			tag = TAG_BORDERS;
		}
		return true;
	}

	private boolean handleElementEndBorders(String uri, String name)
	{
		if ("borders".equals(name))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}

	private boolean handleElementEndCellStyleXfs(String uri, String name)
	{
		if ("cellStyleXfs".equals(name))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}

	private boolean handleElementEndCellXfs(String uri, String name)
	{
		if ("cellXfs".equals(name))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}

	private boolean handleElementEndColors(String uri, String name)
	{
		if ("colors".equals(name))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}

	private boolean handleElementEndFill(String uri, String name)
	{
		if ("fill".equals(name))
		{
			addFill();
			tag = TAG_FILLS;
		}
		return true;
	}

	private boolean handleElementEndFills(String uri, String name)
	{
		if ("fills".equals(name))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}

	private boolean handleElementEndFont(String uri, String name)
	{
		if ("font".equals(name))
		{// font completed
			addFont();
			tag = TAG_FONTS;
		}
		return true;
	}

	private boolean handleElementEndFonts(String uri, String name)
	{
		if ("fonts".equals(name))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}

	private boolean handleElementEndGradientFill(String uri, String name)
	{
		if ("gradientFill".equals(name))
		{
			tag = TAG_FILL;
		}
		return true;
	}

	/**
	 * Resets palleteIndex so that a later indexedColors section starts at slot 0 again.
	 */
	private boolean handleElementEndIndexedColors(String uri, String name)
	{
		if ("indexedColors".equals(name))
		{
			palleteIndex = 0;
			tag = TAG_COLORS;
		}
		return true;
	}

	private boolean handleElementEndNumFmts(String uri, String name)
	{
		if ("numFmts".equals(name))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}

	private boolean handleElementEndPatternFill(String uri, String name)
	{
		if ("patternFill".equals(name))
		{
			tag = TAG_FILL;
		}
		return true;
	}

	/**
	 * Closing the root triggers style building, which relies on every font, fill, border and xf
	 * list already being complete. Setting tag to 0 makes a following start element re-enter the
	 * stylesheet state.
	 */
	private boolean handleElementEndStyleSheet(String uri, String name)
	{
		if ("styleSheet".equals(name))
		{
			finalizeCellStyles();
			tag = 0;
			// eof
		}
		return true;
	}

	/**
	 * On an xf end, the m_tags entry two below the size is taken as the parent. Under cellStyleXfs
	 * the xf becomes a master style, anywhere else a cell style, and tag returns to that parent's
	 * state. With fewer than two entries the method records EBadXml in m_err and returns false.
	 */
	private boolean handleElementEndXf(String uri, String name)
	{
		int index;
		if (name.compareTo("xf") == 0)
		{// cell style created
			// index of upper level tag
			index = m_tags.size() - 2;
			if (index < 0)
			{
				m_err = EParseErr.EBadXml;
				return false;
			}
			if (!"cellStyleXfs".equals(m_tags.get(index).name))
			{// this is cell style
				addCellXF();
				tag = TAG_CELLXFS;
			}
			else
			{// this is master style
				addMasterXF();
				tag = TAG_CELL_STYLEXFS;
			}
		}
		return true;
	}

	/**
	 * Inside a border, edge elements set the line style, and a color element takes its edge from
	 * the parent entry in m_tags. Diagonal and other children are ignored, and nothing happens
	 * when no border is open.
	 */
	private boolean handleElementStartBorder(String uri, String name,
			Attributes attributes)
	{
		int index;
		if (border != null)
		{
			if ("left".equals(name))
			{// handle Left border
				short bl = getBorder(attributes);
				border.left = bl;
			}
			else if ("right".equals(name))
			{
				short br = getBorder(attributes);
				border.right = br;
			}
			else if ("top".equals(name))
			{
				short bt = getBorder(attributes);
				border.top = bt;
			}
			else if ("bottom".equals(name))
			{
				short bb = getBorder(attributes);
				border.bottom = bb;
			}
			else if ("color".equals(name))
			{// get uppper level tag
				index = m_tags.size() - 2;
				if (index < 0)
				{
					m_err = EParseErr.EBadXml;
					return false;
				}
				TagElement te = m_tags.get(index);
				if ("left".equals(te.name))
				{
					border.leftColor = getColorColor(attributes);
				}
				else if ("right".equals(te.name))
				{
					border.rightColor = getColorColor(attributes);
				}
				else if ("top".equals(te.name))
				{
					border.topColor = getColorColor(attributes);
				}
				else if ("bottom".equals(te.name))
				{
					border.bottomColor = getColorColor(attributes);
				}
			}
		}
		return true;
	}

	private void handleElementStartBorders(String uri, String name,
			Attributes attributes)
	{
		if ("border".equals(name))
		{
			createBorder();
			tag = TAG_BORDER;
		}
	}

	private void handleElementStartCellStyleXfs(String uri, String name,
			Attributes attributes)
	{
		if ("xf".equals(name))
		{
			createXF(attributes);
			tag = TAG_XF;
		}
	}

	private void handleElementStartCellXfs(String uri, String name,
			Attributes attributes)
	{
		if ("xf".equals(name))
		{
			createXF(attributes);
			tag = TAG_XF;
		}
	}

	/**
	 * Only indexedColors is handled here; any other child of colors is ignored.
	 */
	private void handleElementStartColors(String uri, String name,
			Attributes attributes)
	{
		if ("indexedColors".equals(name))
		{
			palleteIndex = 0;
			tag = TAG_INDEXED_COLORS;
		}
	}

	/**
	 * A gradientFill child switches to the gradient state without touching the fill type. Any
	 * other child first sets the type to 1; a patternFill then replaces it from patternType, so
	 * other children leave the type at 1.
	 */
	private boolean handleElementStartFill(String uri, String name,
			Attributes attributes)
	{
		if ("gradientFill".equals(name))
		{
			tag = TAG_GRADIENT_FILL;
		}
		else
		{// now we don't have GradientFill, adding child Pattern Fill
			startGradientFill();

			if ("patternFill".equals(name))
			{
				startPatternFill(attributes);
				tag = TAG_PATTERN_FILL;
			}
		}
		return true;
	}

	private void handleElementStartFills(String uri, String name,
			Attributes attributes)
	{
		if ("fill".equals(name))
		{
			createNewFill();
			tag = TAG_FILL;
		}
	}

	/**
	 * Each font child sets one property; a color child is resolved through getColorColor, so a
	 * theme color depends on the theme parser.
	 */
	private boolean handleElementStartFont(String uri, String name,
			Attributes attributes)
	{
		if ("b".equals(name))
		{
			parseBold(attributes);
		}
		else if ("family".equals(name))
		{
			parseFontFamily(attributes);
		}
		else if ("i".equals(name))
		{
			parseItalic(attributes);
		}
		else if ("name".equals(name))
		{
			parseName(attributes);
		}
		else if ("sz".equals(name))
		{
			parseFontSize(attributes);
		}
		else if ("strike".equals(name))
		{
			parseStrike(attributes);
		}
		else if ("u".equals(name))
		{
			parseUnderline(attributes);
		}
		else if ("color".equals(name))
		{
			if (font != null)
			{
				short c = getColorColor(attributes);
				font.setColor(c);
			}
		}
		return true;
	}

	private void handleElementStartFonts(String uri, String name,
			Attributes attributes)
	{
		if ("font".equals(name))
		{// new font started..
			createNewFont();
			tag = TAG_FONT;
		}
	}

	/**
	 * Every color element under gradientFill, however deep, sets both fill colors, so the last one
	 * read wins.
	 */
	private boolean handleElementStartGradientFill(String uri, String name,
			Attributes attributes)
	{
		if ("color".equals(name))
		{
			setGradientColor(attributes);
		}
		return true;
	}

	private boolean handleElementStartIndexedColors(String uri, String name,
			Attributes attributes)
	{
		if ("rgbColor".equals(name))
		{
			parseIndexColor(attributes);
		}
		return true;
	}

	private void handleElementStartNumFmts(String uri, String name,
			Attributes attributes)
	{
		if ("numFmt".equals(name))
		{
			createNumFmt(attributes);
		}
	}

	/**
	 * fgColor and bgColor set the fill's foreground and background palette indexes through
	 * getColorColor.
	 */
	private boolean handleElementStartPatternFill(String uri, String name,
			Attributes attributes)
	{
		if ("bgColor".equals(name))
		{
			if (fillData != null)
				fillData.backColor = getColorColor(attributes);
		}
		else if ("fgColor".equals(name))
		{
			if (fillData != null)
				fillData.foreColor = getColorColor(attributes);
		}
		return true;
	}

	/**
	 * Only the listed sections change state. Other children leave tag at TAG_STYLE_SHEET, so their
	 * descendants are matched against these same names.
	 */
	private boolean handleElementStartStyleSheet(String uri, String name,
			Attributes attributes)
	{
		if ("fonts".equals(name))
		{
			tag = TAG_FONTS;
		}
		else if ("cellXfs".equals(name))
		{
			tag = TAG_CELLXFS;
		}
		else if ("cellStyleXfs".equals(name))
		{
			tag = TAG_CELL_STYLEXFS;
		}
		else if ("numFmts".equals(name))
		{
			tag = TAG_NUMFMTS;
		}
		else if ("fills".equals(name))
		{
			tag = TAG_FILLS;
		}
		else if ("borders".equals(name))
		{
			tag = TAG_BORDERS;
		}
		else if ("colors".equals(name))
		{
			tag = TAG_COLORS;
		}
		return true;
	}

	private boolean handleElementStartXf(String uri, String name,
			Attributes attributes)
	{
		if ("alignment".equals(name))
		{// adding alignment support
			setAlingnment(attributes);
		}
		return true;
	}

	/**
	 * Copies one xf's properties into a style. Font and border are copied only when applied and
	 * when their id falls inside the collected list, and the number format id is cast to short as
	 * is. A fill is copied only when applied and found; otherwise the pattern is set to 0. With
	 * alignment off, only the horizontal alignment is reset, and wrap and vertical alignment are
	 * left as they were.
	 */
	private void initStylebyXF(HSSFCellStyle style, StyleXF xf)
	{
		if (style == null)
			throw new AssertionError();
		if (xf == null)
			throw new AssertionError();
		if (xf.applyFont && xf.fontId >= 0)
		{// we do need copy from font
			if (fonts != null)
			{
				if (fonts.size() > xf.fontId)
				{
					fonts.get(xf.fontId).setToStyle(hssfworkbook, style);
				}
			}
		}

		if (xf.applyBorder && xf.borderId >= 0)
		{
			if (borders != null)
			{
				if (borders.size() > xf.borderId)
				{
					borders.get(xf.borderId).setToStyle(style);
				}
			}
		}

		if (xf.applyNumber && xf.numFmtId >= 0)
		{
			style.setDataFormat((short) xf.numFmtId);
		}

		if (xf.applyFill && xf.fillId >= 0)
		{
			if (fillDatas == null)
			{
				style.setFillPattern((short) 0);
			}
			else
			{
				if (fillDatas.size() <= xf.fillId)
				{
					style.setFillPattern((short) 0);
				}
				else
				{// fill the style from saved fill
					FillData fd = fillDatas.get(xf.fillId);
					style.setFillPattern(fd.type);
					style.setFillBackgroundColor(fd.backColor);
					style.setFillForegroundColor(fd.foreColor);
				}
			}
		}
		else
		{
			style.setFillPattern((short) 0);
		}

		if (!xf.applyAlignment)
		{
			style.setAlignment((short) 0);
		}
		else
		{// adding cell-level formatting support here
			style.setWrapText(xf.wrap);
			style.setAlignment((short) xf.alignment);
			style.setVerticalAlignment((short) xf.alignmentV);
		}
	}

	/**
	 * Presence of b makes the font bold, and only val "0" turns it off, so both <b/> and <b
	 * val="1"/> give bold.
	 */
	private void parseBold(Attributes attributes)
	{
		if (font != null)
		{
			font.setBold(true);
			int index = attributes.getIndex("val");
			if (-1 != index)
			{
				String s = attributes.getValue(index);
				if (s.compareTo("0") == 0)
				{
					font.setBold(false);
				}
			}

		}
	}

	/**
	 * Family codes 0 to 5 map to EFontFamily values; any other number leaves the family unchanged,
	 * and a non-numeric value throws NumberFormatException.
	 */
	private void parseFontFamily(Attributes attributes)
	{
		if (font == null)
			return;
		int index = attributes.getIndex("val");
		if (-1 != index)
		{
			String val = attributes.getValue(index);
			int fam = Integer.valueOf(val);
			switch (fam)
			{
				default:
					break;
				case 0:
					font.setFamily(FontStyle.EFontFamily.ENotSet);
					break;
				case 1:
					font.setFamily(FontStyle.EFontFamily.ERoman);
					break;
				case 2:
					font.setFamily(FontStyle.EFontFamily.ESwiss);
					break;
				case 3:
					font.setFamily(FontStyle.EFontFamily.EModern);
					break;
				case 4:
					font.setFamily(FontStyle.EFontFamily.EScript);
					break;
				case 5:
					font.setFamily(FontStyle.EFontFamily.EDecorative);
					break;
			}
		}

	}

	/**
	 * Size is parsed as a double, so "10.5" keeps its fraction.
	 */
	private void parseFontSize(Attributes attributes)
	{
		if (font != null)
		{
			int index;
			index = attributes.getIndex("val");
			if (-1 != index)
			{
				String s = attributes.getValue(index);
				double c = Double.valueOf(s);
				font.setSize(c);
			}
		}
	}

	/**
	 * Writes rgbColor entries into consecutive custom palette slots starting at 0. The index
	 * advances even when rgb is missing, so later entries keep their positions. For "FF336699" the
	 * slot gets 0x33, 0x66 and 0x99; components above 127 become negative bytes after the cast.
	 */
	private void parseIndexColor(Attributes attributes)
	{
		int index;

		index = attributes.getIndex("rgb");
		if (-1 != index)
		{

			String sc = attributes.getValue(index);
			long c = Long.parseLong(sc, 16);
			// set in current palette
			hssfworkbook.getCustomPalette().setColorAtIndex((short) palleteIndex,
					(byte) ((c & 0x00FF0000) >> 16),
					(byte) ((c & 0x0000FF00) >> 8), (byte) (c & 0x000000FF));

		}
		palleteIndex++;

	}

	/**
	 * Same rule as parseBold: presence sets italic, and only val "0" clears it.
	 */
	private void parseItalic(Attributes attributes)
	{
		if (font != null)
		{
			font.setItalic(true);
			int index = attributes.getIndex("val");
			if (-1 != index)
			{
				String s = attributes.getValue(index);
				if (s.compareTo("0") == 0)
				{
					font.setItalic(false);
				}
			}
		}
	}

	private void parseName(Attributes attributes)
	{
		if (font != null)
		{
			int index = attributes.getIndex("val");
			if (-1 != index)
			{
				String s = attributes.getValue(index);
				font.setName(s);
			}
		}
	}

	/**
	 * Same rule as parseBold: presence sets strike, and only val "0" clears it.
	 */
	private void parseStrike(Attributes attributes)
	{
		if (font != null)
		{
			font.setStrike(true);
			int index = attributes.getIndex("val");
			if (-1 != index)
			{
				String val = attributes.getValue(index);
				if (val.compareTo("0") == 0)
				{
					font.setStrike(false);
				}
			}
		}
	}

	/**
	 * Presence means underline code 1. The val attribute maps double to 2, doubleAccounting to 34,
	 * none to 0, single to 1 and singleAccounting to 33, and an unknown val keeps 1.
	 */
	private void parseUnderline(Attributes attributes)
	{
		if (font != null)
		{
			font.setUnderline((byte) 1);
			int index = attributes.getIndex("val");
			if (-1 != index)
			{
				String val = attributes.getValue(index);
				if ("double".equals(val))
				{
					font.setUnderline((byte) 2);
				}
				else if ("doubleAccounting".equals(val))
				{
					font.setUnderline((byte) 34);
				}
				else if ("none".equals(val))
				{
					font.setUnderline((byte) 0);
				}
				else if ("single".equals(val))
				{
					font.setUnderline((byte) 1);
				}
				else if ("singleAccounting".equals(val))
				{
					font.setUnderline((byte) 33);
				}
			}
		}
	}

	/**
	 * Relies on styleXF having been set by createXF, since an alignment child is only dispatched
	 * while tag is TAG_XF. The child turns applyAlignment on only when the xf had no
	 * applyAlignment attribute, so an explicit value keeps whatever createXF set. Horizontal names
	 * map to 0-7 and vertical names to 0-3, with center and distributed both giving 1; unknown
	 * names keep the prior value.
	 */
	private void setAlingnment(Attributes attributes)
	{
		if (!styleXF.applyAlignmentFound && !styleXF.applyAlignment)
		{
			styleXF.applyAlignment = true;
		}

		int index = attributes.getIndex("horizontal");
		if (-1 != index)
		{
			String s = attributes.getValue(index);
			if ("general".equals(s))
			{
				styleXF.alignment = 0;
			}
			else if ("left".equals(s))
			{
				styleXF.alignment = 1;
			}
			else if ("center".equals(s))
			{
				styleXF.alignment = 2;
			}
			else if ("right".equals(s))
			{
				styleXF.alignment = 3;
			}
			else if ("fill".equals(s))
			{
				styleXF.alignment = 4;
			}
			else if ("justify".equals(s))
			{
				styleXF.alignment = 5;
			}
			else if ("centerContinuous".equals(s))
			{
				styleXF.alignment = 6;
			}
			else if ("distributed".equals(s))
			{
				styleXF.alignment = 7;
			}
		}

		// Any wrapText value other than exactly "false" turns wrapping on, and a missing attribute
		// leaves wrapping unchanged.
		index = attributes.getIndex("wrapText");
		if (-1 != index)
		{
			String wt = attributes.getValue(index);
			if ("false".equals(wt))
				styleXF.wrap = false;
			else
				styleXF.wrap = true;
		}

		index = attributes.getIndex("vertical");
		if (-1 != index)
		{
			String a = attributes.getValue(index);
			if ("top".equals(a))
			{
				styleXF.alignmentV = 0;
			}
			else if ("center".equals(a))
			{
				styleXF.alignmentV = 1;
			}
			else if ("distributed".equals(a))
			{
				styleXF.alignmentV = 1;
			}
			else if ("bottom".equals(a))
			{
				styleXF.alignmentV = 2;
			}
			else if ("justify".equals(a))
			{
				styleXF.alignmentV = 3;
			}
		}
	}

	/**
	 * Uses the same attribute order as getColorColor but applies no tint, a theme color being
	 * looked up with tint 0.0. It writes the single result to both foreground and background and
	 * leaves both colors unchanged when none of the attributes is present.
	 */
	private void setGradientColor(Attributes attributes)
	{
		if (fillData == null)
			return;
		int index = attributes.getIndex("indexed");
		if (-1 == index)
		{// not "indexed"
			index = attributes.getIndex("theme");
			if (-1 == index)
			{// not "theme"
				index = attributes.getIndex("auto");
				if (-1 == index)
				{// not checked for auto value
					index = attributes.getIndex("rgb");
					if (-1 != index)
					{// "rgb"
						String srgb = attributes.getValue(index);
						// Casting the parsed long to int keeps the low 32 bits; the masks then
						// take red, green and blue, leaving out the top byte.
						int lref = (int) Long.parseLong(srgb, 16);
						// now let`s find similar
						int ci = hssfworkbook.getCustomPalette().findSimilarColor((lref & 0x00FF0000) >> 16,
								(lref & 0x0000FF00) >> 8, lref & 0x000000FF).getIndex();
						fillData.foreColor = fillData.backColor = (short) ci;
					}
				}
				else
				{// "auto"
					String sauto = attributes.getValue(index);
					Integer.valueOf(sauto);
					fillData.backColor = 64;
					fillData.foreColor = 64;
				}
			}
			else
			{// "theme"
				int themeId;
				String sTheme = attributes.getValue(index);
				themeId = Integer.valueOf(sTheme);
				themeId = getThemeColor(themeId, 0.0);
				fillData.foreColor = fillData.backColor = (short) themeId;
			}
		}
		else
		{// "indexed"
			String sIndex = attributes.getValue(index);
			fillData.foreColor = fillData.backColor = (short) (int) Integer.valueOf(sIndex);
		}
	}

	/**
	 * Marks the current fill as type 1; handleElementStartFill calls it for every non-gradient
	 * child, ahead of any patternFill.
	 */
	private void startGradientFill()
	{
		if (fillData == null)
			return;
		fillData.type = 1;
	}

	/**
	 * Resets the type to 0 and then maps patternType names to codes. The four gray names darkGray,
	 * gray125, lightGray and mediumGray share 2, and a missing or unknown name keeps 0.
	 */
	private void startPatternFill(Attributes attributes)
	{
		if (fillData == null)
			return;
		fillData.type = 0;
		int index = attributes.getIndex("patternType");
		if (-1 != index)
		{
			String s = attributes.getValue(index);
			if ("none".equals(s))
			{
				fillData.type = 0;
			}
			else if ("solid".equals(s))
			{
				fillData.type = 1;
			}
			else if ("darkGray".equals(s))
			{
				fillData.type = 2;
			}
			else if ("gray125".equals(s))
			{
				fillData.type = 2;
			}
			else if ("lightGray".equals(s))
			{
				fillData.type = 2;
			}
			else if ("mediumGray".equals(s))
			{
				fillData.type = 2;
			}
			else if ("darkGrid".equals(s))
			{
				fillData.type = 3;
			}
			else if ("gray0625".equals(s))
			{
				fillData.type = 4;
			}
			else if ("darkHorizontal".equals(s))
			{
				fillData.type = 5;
			}
			else if ("darkVertical".equals(s))
			{
				fillData.type = 6;
			}
			else if ("darkDown".equals(s))
			{
				fillData.type = 7;
			}
			else if ("darkUp".equals(s))
			{
				fillData.type = 8;
			}
			else if ("darkTrellis".equals(s))
			{
				fillData.type = 10;
			}
			else if ("lightHorizontal".equals(s))
			{
				fillData.type = 11;
			}
			else if ("lightVertical".equals(s))
			{
				fillData.type = 12;
			}
			else if ("lightDown".equals(s))
			{
				fillData.type = 13;
			}
			else if ("lightUp".equals(s))
			{
				fillData.type = 14;
			}
			else if ("lightGrid".equals(s))
			{
				fillData.type = 15;
			}
			else if ("lightTrellis".equals(s))
			{
				fillData.type = 16;
			}
		}
	}

	// --------------------
	// Handler methods
	// --------------------
	@Override
	public boolean HandleElementEnd(String uri, String name)
	{
		// Dispatches the closing element to the handler for the current state and returns true
		// whatever that handler returned; an error from an xf end stays recorded in m_err.
		if (tag == TAG_INDEXED_COLORS)
			handleElementEndIndexedColors(uri, name);
		else if (tag == TAG_COLORS)
			handleElementEndColors(uri, name);
		else if (tag == TAG_BORDER)
			handleElementEndBorder(uri, name);
		else if (tag == TAG_BORDERS)
			handleElementEndBorders(uri, name);
		else if (tag == TAG_PATTERN_FILL)
			handleElementEndPatternFill(uri, name);
		else if (tag == TAG_GRADIENT_FILL)
			handleElementEndGradientFill(uri, name);
		else if (tag == TAG_FILL)
			handleElementEndFill(uri, name);
		else if (tag == TAG_FILLS)
			handleElementEndFills(uri, name);
		else if (tag == TAG_NUMFMTS)
			handleElementEndNumFmts(uri, name);
		else if (tag == TAG_CELL_STYLEXFS)
			handleElementEndCellStyleXfs(uri, name);
		else if (tag == TAG_XF)
			handleElementEndXf(uri, name);
		else if (tag == TAG_CELLXFS)
			handleElementEndCellXfs(uri, name);
		else if (tag == TAG_FONT)
			handleElementEndFont(uri, name);
		else if (tag == TAG_FONTS)
			handleElementEndFonts(uri, name);
		else if (tag == TAG_STYLE_SHEET)
			handleElementEndStyleSheet(uri, name);

		return true;
	}

	/**
	 * Dispatches by state. While tag matches none of the states, as at the first element, the
	 * element only sets TAG_STYLE_SHEET and its attributes are not read. Always returns true.
	 */
	@Override
	public boolean HandleElementStart(String uri, String name, Attributes attributes)
	{

		if (tag == TAG_STYLE_SHEET)
		{
			handleElementStartStyleSheet(uri, name, attributes);
		}
		else if (tag == TAG_FONTS)
		{
			handleElementStartFonts(uri, name, attributes);
		}
		else if (tag == TAG_FONT)
		{
			handleElementStartFont(uri, name, attributes);
		}
		else if (tag == TAG_CELLXFS)
		{
			handleElementStartCellXfs(uri, name, attributes);
		}
		else if (tag == TAG_XF)
		{
			handleElementStartXf(uri, name, attributes);
		}
		else if (tag == TAG_CELL_STYLEXFS)
		{
			handleElementStartCellStyleXfs(uri, name, attributes);
		}
		else if (tag == TAG_NUMFMTS)
		{
			handleElementStartNumFmts(uri, name, attributes);
		}
		else if (tag == TAG_FILLS)
		{
			handleElementStartFills(uri, name, attributes);
		}
		else if (tag == TAG_FILL)
		{
			handleElementStartFill(uri, name, attributes);
		}
		else if (tag == TAG_GRADIENT_FILL)
		{
			handleElementStartGradientFill(uri, name, attributes);
		}
		else if (tag == TAG_PATTERN_FILL)
		{
			handleElementStartPatternFill(uri, name, attributes);
		}
		else if (tag == TAG_BORDERS)
		{
			handleElementStartBorders(uri, name, attributes);
		}
		else if (tag == TAG_BORDER)
		{
			handleElementStartBorder(uri, name, attributes);
		}
		else if (tag == TAG_COLORS)
		{
			handleElementStartColors(uri, name, attributes);
		}
		else if (tag == TAG_INDEXED_COLORS)
		{
			handleElementStartIndexedColors(uri, name, attributes);
		}
		else
		{// default
			tag = TAG_STYLE_SHEET;
		}

		return true;
	}

	/**
	 * Opens the styles entry through the base handler's m_zip and returns false without trying
	 * when either m_zip or the entry name is null.
	 */
	@Override
	public boolean openZipEntry()
	{
		if (null != m_zip && null != zipEntryName)
		{
			return m_zip.openStream(zipEntryName);
		}
		return false;
	}
}
