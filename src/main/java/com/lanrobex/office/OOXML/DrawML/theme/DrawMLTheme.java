/*
 * Holds the data parsed from a theme. This covers indexed fill, background fill and line style
 * lists, named scheme colors, the major and minor typefaces, and defaults taken from a
 * ShapeBuilder. The handlers in this package fill it through the add and set methods. Readers look
 * up colors by name, translated through _colorMap when one is set, and styles by list index. An
 * out-of-range index gives a fresh default object instead of an error. _colorMap, the fonts and
 * _defaultParagraphProperties stay null until they are set.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.ShapeBuilder;
import com.lanrobex.office.OOXML.DrawML.handlers.text.ParagraphProperties;
import com.lanrobex.office.awt.Color;
import com.lanrobex.office.awt.ColorConverter;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class DrawMLTheme {
	public Vector<FillProperties> _bgFills;
	public Vector<FillProperties> _fills;
	public Vector<LineProperties> _lines;
	public Map<String, Color> _colors;
	/**
	 * Alias table applied by getColor before the lookup in _colors; while null, names are used
	 * unchanged.
	 */
	public Map<String, String> _colorMap;
	public String _defaultFont, _minorFontTypeface, _majorFontTypeface;
	public Color _defaultFontColor;
	public ParagraphProperties[]  _defaultParagraphProperties;

	public DrawMLTheme() {
		_bgFills = new Vector<FillProperties>();
		_colors = new HashMap<String, Color>();
		_fills = new Vector<FillProperties>();
		_lines = new Vector<LineProperties>();
	}
	
	public void addBgFill(FillProperties fill) {
		_bgFills.add(fill);
	}
	
	public void addColor(String name, Color color) {
		_colors.put(name, color);
	}

	public void addFill(FillProperties fill) {
		_fills.add(fill);
	}
	
	public void addLine(LineProperties props) {
		_lines.add(props);
	}
	
	public FillProperties getBgFill(int index) {
		FillProperties result = null;
		// Negative or too-large indexes return a new FillProperties with fillType -1 instead of
		// null.
		if (index >= 0 && index < _bgFills.size()) {
			result = _bgFills.elementAt(index);
		} else {
			result = new FillProperties();
			result.fillType = -1;
		}
		return result;
	}

	public Vector<FillProperties> getBgFillProperties() {
		return _bgFills;
	}

	public Color getColor(String name) {
		// A single level of aliasing: names missing from the map are looked up as given, and an
		// unknown name returns null.
		if (_colorMap != null) {
			String mapped = _colorMap.get(name);
			if (mapped != null) {
				name = mapped;
			}
		}
		Color result = _colors.get(name);
		return result;
	}
	
	/**
	 * lumMod and lumOff use a 0–255 scale; if the named color is absent, the result stays
	 * Color(0).
	 */
	public Color getColor(String name, int lumMod, int lumOff) {
		Color result = new Color(0);
		Color base = getColor(name);
		if (base != null) {
			// A lumMod of 255 or more keeps the base color; for example, luminance 200 with lumMod
			// 128 gives 128*200/255 = 100.
			if (lumMod < 255) {
				int[] hsl = ColorConverter.RGBtoHSL(base);
				// change Luminance
				hsl[2] = lumMod*hsl[2]/255;
				result = ColorConverter.HSLtoRGB(hsl);
			} else {
				result = base;
			}

			// This starts from the lumMod result and applies the offset to it. With luminance 100
			// and lumOff 55: 100 + 155*200/255 = 221. lumOff 255 leaves luminance unchanged.
			if (lumOff > 0) {
				int[] hsl = ColorConverter.RGBtoHSL(result);
				// change Luminance
				int hslLImum = hsl[2];
				int newLUm = hslLImum + (255 - hslLImum)*(255 - lumOff)/255;
				hsl[2] = newLUm;
				result = ColorConverter.HSLtoRGB(hsl);
			}
		}
		
		return result;
	}

	public Map<String, Color> getColors() {
		return _colors;
	}

	/**
	 * @return the defaultFont
	 */
	public String getDefaultFont() {
		return _defaultFont;
	}

	public Color getDefaultFontColor() {
		return _defaultFontColor;
	}

	public ParagraphProperties[] getDefaultParProperties() {
		ParagraphProperties[] defaultParagraphProperties = null;
		if (_defaultParagraphProperties != null) {
			// Copies the array but not its elements, so callers share the ParagraphProperties
			// objects while changes to their array stay local.
			defaultParagraphProperties = new ParagraphProperties[_defaultParagraphProperties.length];
			System.arraycopy(_defaultParagraphProperties, 0,
					defaultParagraphProperties, 0,
					defaultParagraphProperties.length);
		}
		return defaultParagraphProperties;
	}

	public FillProperties getFill(int index) {
		FillProperties result = null;
		if (index >= 0 && index < _fills.size()) {
			result = _fills.elementAt(index);
		} else {
			result = new FillProperties();
			result.fillType = -1;
		}
		return result;
	}
	
	public Vector<FillProperties> getFillProperties() {
		return _fills;
	}

	public String getFontName(String fontRef) {
		String fontName = null;
		
		if (fontRef != null) {
			// Only the prefix counts, so "minorLatin" gives the minor typeface; any other or null
			// reference gives null.
			if (fontRef.startsWith("minor"))
				fontName = _minorFontTypeface;
			else if (fontRef.startsWith("major"))
				fontName = _majorFontTypeface;
		}
		
		return fontName;
	}
	
	public LineProperties getLine(int index) {
		// An out-of-range index yields a new default LineProperties.
		return index >= 0 && index < _lines.size() ? _lines.elementAt(index) : new LineProperties();
	}
	
	public Vector<LineProperties> getLineProperties() {
		return _lines;
	}
	
	/**
	 * @return the _majorFontTypeface
	 */
	public String getMajorFont() {
		return _majorFontTypeface;
	}

	/**
	 * @return the _minorFontTypeface
	 */
	public String getMinorFont() {
		return _minorFontTypeface;
	}

	public void setColorMap(Map<String, String> colorMap) {
		_colorMap = colorMap;
	}



	public void setDefaultParProperties(
			ParagraphProperties[] defaultParagraphProperties) {
		_defaultParagraphProperties = defaultParagraphProperties;
	}

	/**
	 * @param majorFontTypeface the _majorFontTypeface to set
	 */
	public void setMajorFont(String majorFontTypeface) {
		_majorFontTypeface = majorFontTypeface;
	}

	/**
	 * @param minorFontTypeface the _minorFontTypeface to set
	 */
	public void setMinorFont(String minorFontTypeface) {
		_minorFontTypeface = minorFontTypeface;
	}

	/**
	 * Stores the array returned by the text builder as is, unlike getDefaultParProperties, which
	 * hands out a copy.
	 */
	public void setShapeDefaults(ShapeBuilder shapeBuilder) {
		_defaultFont = shapeBuilder.getDefaultFont();
		_defaultFontColor = shapeBuilder.getDefaultFontColor();
		_defaultParagraphProperties = shapeBuilder.getTextBuilder().getDefaultProperties();
	}
}
