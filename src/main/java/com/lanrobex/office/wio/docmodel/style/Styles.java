/*
 * Keeps the document's styles in a named, index-addressed list and tracks which style of each kind
 * is the default, along with document-wide default paragraph and span properties. Both paths that
 * put styles into the list, addStyle and readExternal, pass them through checkForDefaultStyle.
 * That method uses each style's getType value to record the style object and its list index in the
 * matching default fields. The default properties are set directly, restored by readExternal, or
 * filled in by initDefaultProperties only while still null. Serialization writes the inherited
 * list first and the two property sets after it, and reading follows the same order.
 */
package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.util.NamedObjectsList;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.ThemeFontProperty;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Container of Style s. Contains also default properties, both for spans (~font
 * properties) and for paragraph, and references to the default paragraph,
 * span, table and numbering styles.
 */

public class Styles extends NamedObjectsList<Style> {

	public static final String HEADING = "heading";
	public static final String HEADING1 = "heading 1";
	public static final String PLAIN_TEXT = "Plain Text";
	public static final String PLAIN_TEXT_CHAR = "Plain Text Char";
	public static final String HEADING1CHAR = "Heading 1 Char";
	public static final String HYPERLINK = "Hyperlink";
	
 public ElementProperties _defaultParagraphProperties;
 public ElementProperties _defaultSpanProperties;

	/**
	 * Each default id stays -1 until a style of that type that is flagged as default is added or
	 * read back.
	 */
	public int _defaultSpanStyleId = -1;
	public int _defaultParagraphStyleId = -1;
	public int _defaultTableStyleId = -1;
	public int _defaultNumberingStyleId = -1;

	public SpanStyle _defaultSpanStyle = null;
	public ParagraphStyle _defaultParagraphStyle = null;
	public NumberingStyle _defaultNumberingStyle = null;
	public TableStyle _defaultTableStyle = null;

	/**
	 * @param newStyle
	 *            if it is a default style, then, depending on its type
	 *            (paragraph, span, table or numbering), updates the matching
	 *            default style and its id.
	 */
	private void checkForDefaultStyle(Style newStyle, int newStyleID) {
		// Non-default styles change nothing, a later default of the same type replaces an earlier
		// one, and type values other than 0 to 3 are ignored. Each cast requires getType to agree
		// with the class; for example, a style returning 1 must be a SpanStyle, or a
		// ClassCastException is thrown.
		if (newStyle.isDefault()) {
			switch (newStyle.getType()) {
			case 1:
				_defaultSpanStyle = (SpanStyle) newStyle;
				_defaultSpanStyleId = newStyleID;
				break;
			case 0:
				_defaultParagraphStyle = (ParagraphStyle) newStyle;
				_defaultParagraphStyleId = newStyleID;
				break;
			case 2:
				_defaultTableStyle = (TableStyle) newStyle;
				_defaultTableStyleId = newStyleID;
				break;
			case 3:
				_defaultNumberingStyle = (NumberingStyle) newStyle;
				_defaultNumberingStyleId = newStyleID;
				break;
			}
		}
	}

	/**
	 * Add newStyle to container. Checks if style is default, updates
	 * reference to default styles.
	 * 
	 * @see #checkForDefaultStyle(Style, int)
	 */

	public int addStyle(Style newStyle) {
		// The index from addObject is both the return value and the id recorded for a default
		// style, so the stored default id is the style's position in this list.
		int index = addObject(newStyle);
		checkForDefaultStyle(newStyle, index);
		
		return index;
	}

	/**
	 * Gets or creates the default font, normal, table, numbering and
	 * hyperlink styles.
	 * @param document
	 */
	public void createDefaultStyles(IWordDocument document) {
		// These calls run in this order against the same document, and the hyperlink style is
		// requested by its name, HYPERLINK.
		DefaultStylesCreator.getOrCreateDefaultFontStyle(document);
		DefaultStylesCreator.getOrCreateNormalStyle(document);
		DefaultStylesCreator.getOrCreateDefaultTableStyle(document);
		DefaultStylesCreator.getOrCreateDefaultNumberingStyle(document);
		DefaultStylesCreator.getOrCreateStyle(HYPERLINK, document);

	}

	public NumberingStyle getDefaultNumberingStyle() {
		return _defaultNumberingStyle;
	}

	public int getDefaultNumberingStyleId() {
		return this._defaultNumberingStyleId;
	}

	public ElementProperties getDefaultParagraphProperties() {
		return _defaultParagraphProperties;
	}

	public ParagraphStyle getDefaultParagraphStyle() {
		return _defaultParagraphStyle;
	}

	/**
	 * @return Id of default Paragraph style, -1 if none found.
	 * @see #checkForDefaultStyle(Style, int)
	 */

	public int getDefaultParagraphStyleId() {
		return _defaultParagraphStyleId;
	}

	public ElementProperties getDefaultSpanProperties() {
		return _defaultSpanProperties;
	}

	public SpanStyle getDefaultSpanStyle() {
		return _defaultSpanStyle;
	}

	/**
	 * @return Id of default Span style, -1 if none found.
	 * @see #checkForDefaultStyle(Style, int)
	 */
	public int getDefaultSpanStyleId() {
		return _defaultSpanStyleId;
	}

	public TableStyle getDefaultTableStyle() {
		return _defaultTableStyle;
	}

	public int getDefaultTableStyleId() {
		return this._defaultTableStyleId;
	}

	/**
	 * Returns the id from getStyleID(HYPERLINK) unchanged.
	 */
	public int getHyperlinkStyle() {
		int id = getStyleID(HYPERLINK);
		return id != -1 ? id : -1;
	}

	/**
	 * Returns null both when no style is found at styleID and when the style there is not a
	 * ParagraphStyle.
	 */
	public ElementProperties getParagraphPropertiesFromStyle(int styleID) {
		Style style = getObject(styleID);
		if (style != null && style instanceof ParagraphStyle) {
			return ((ParagraphStyle) style).getParagraphProps();
		}
		return null;
	}

	/**
	 * Returns null when the style at styleID is missing or is not a SpanStyle.
	 */
	public ElementProperties getSpanPropertiesFromStyle(int styleID) {
		Style style = getObject(styleID);
		if (style != null && style instanceof SpanStyle) {
			return ((SpanStyle) style).getSpanProps();
		}
		return null;
	}

	public Style getStyle(int styleIdx) {
		return getObject(styleIdx);
	}
	
	public int getStyleID(String styleName) {
		return getNameId(styleName);
	}

	public int getStylesCount() {
		return getSize();
	}

	public void initDefaultProperties(IWordDocument doc) {
		// Fills each default set only while it is still null, so properties already set or read
		// back are kept.
		if(this._defaultParagraphProperties == null)
		{
			ParagraphProperties pp = new ParagraphProperties();
			pp.setProperty(ParagraphProperties.SpaceAfter, IntProperty.create(200));
			pp.setProperty(ParagraphProperties.LineSpacing, IntProperty.create(276));
			pp.setProperty(ParagraphProperties.LineRule, IntProperty.create(0));
			_defaultParagraphProperties = pp;
		}
		
		if(this._defaultSpanProperties == null)
		{
			HashMapElementProperties spanProperties = new SpanProperties();
			spanProperties.setProperty(SpanProperties.Size, IntProperty.create(22));
			// The font id is looked up by name in doc, and the same id goes into all three font
			// name slots.
			int defaultFontId = doc.getFontId("Calibri"); //DEFAULT FONT = "Calibri"
			spanProperties.setProperty(SpanProperties.FontName, new ThemeFontProperty(defaultFontId,7));
			spanProperties.setProperty(SpanProperties.EastAsiaFontName, new ThemeFontProperty(defaultFontId,7));
			spanProperties.setProperty(SpanProperties.HAnsiFontName, new ThemeFontProperty(defaultFontId,7));
			_defaultSpanProperties = spanProperties;
		}
	}
	
	@Override
	public String getObjectName(Style st) {
		return st.getName();
	}
	
	public void linkStyles(int i, int j) {
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// The style list is read first. The default-style fields are not stored in the stream, so
		// they are rebuilt here from each non-null entry, using its list position as the id.
		super.readExternal(in);
		int count = objects.size();
		for (int i=0;i<count;i++) {
			Style st = (Style)objects.get(i);
			if(st != null){
				checkForDefaultStyle(st, i);
			}
		}

		// These two reads must match the order of the two writes in writeExternal.
		_defaultParagraphProperties = (ElementProperties)in.readObject();
		_defaultSpanProperties = (ElementProperties)in.readObject();
	}

	public void setDefaultParagraphProperties(ElementProperties props) {
		_defaultParagraphProperties = props;
	}

	public void setDefaultSpanProperties(ElementProperties props) {
		_defaultSpanProperties = props;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);

		// Paragraph properties are written before span properties, and readExternal depends on
		// this order.
		out.writeObject(_defaultParagraphProperties);
		out.writeObject(_defaultSpanProperties);
	}

	public Styles() {
	}

	/**
	 * Only the superclass constructor runs here, so the default-style fields keep their initial -1
	 * and null values until styles pass through checkForDefaultStyle.
	 */
	public Styles(Styles source, boolean[] styleReferences) {
		super(source, styleReferences);
	}

}
