/*
 * Reads a shd element's attributes and reports the shading fill, pattern color and pattern to the
 * observer. Theme colors are resolved against the given DrawMLTheme through DocxColorHandler. Each
 * value is reported only when present, so absent attributes leave the observer's existing values
 * untouched.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.ImportUtil;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxShadeHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IDocxShadeObserver {
		void setShadePattern(IntProperty value);

		void setShadeFill(ColorProperty value);

		void setShadeColor(ColorProperty value);
	}

	/**
	 * Both references are weak; if the observer has been collected, the element is ignored.
	 */
	public WeakReference<IDocxShadeObserver> _observer;
	public WeakReference<DrawMLTheme> _theme;

	public DocxShadeHandler(IDocxShadeObserver observer, DrawMLTheme theme) {
		super("shd");
		_theme = new WeakReference<DrawMLTheme>(theme);
		_observer = new WeakReference<IDocxShadeObserver>(observer);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser refParser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, refParser);

		if (_observer.get() == null)
			return;

		// Attribute lookups prepend the prefix of the parser's namespace with ID -1 to each local
		// name.
		String wordPrefix = refParser.GetNameSpaceByID(-1).getPrefix();

		String themeFillString = attributes.getValue(wordPrefix + "themeFill");
		String fillString = attributes.getValue(wordPrefix + "fill");
		String themeTintString = attributes.getValue(wordPrefix
				+ "themeFillTint");
		String themeShadeString = attributes.getValue(wordPrefix
				+ "themeFillShade");

		// A fill is built when either a theme fill or a plain fill is given. Tint and shade only
		// modify that fill and are not enough on their own.
		if (themeFillString != null || fillString != null) {
			ColorProperty fill = DocxColorHandler.getColorValue(themeFillString,
					themeTintString, themeShadeString, fillString, _theme.get());

			_observer.get().setShadeFill(fill);
		}

		// Uses the attribute-based overload for the pattern color; a null result is simply not
		// reported.
		ColorProperty color = DocxColorHandler.getColorValue(attributes,
				refParser, "color", _theme.get());

		if (color != null)
			_observer.get().setShadeColor(color);

		String patternString = attributes.getValue(wordPrefix + "val");

		if (patternString == null)
			return;

		// Pattern names that ImportUtil does not map come back as -1 and are not reported.
		int value = ImportUtil.getShadeStyle(patternString);

		if (value != -1)
			_observer.get().setShadePattern(IntProperty.create(value));
	}

	public static void cleanup() {
	}
}
