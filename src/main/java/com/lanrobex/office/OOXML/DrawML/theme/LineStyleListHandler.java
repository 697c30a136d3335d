/*
 * Choice handler for a line style list. Each ln child is parsed by one shared SpprLineHandler, and
 * the resulting LineProperties is appended to the theme's line list. Its position in that list
 * becomes the index used by DrawMLTheme.getLine.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.handlers.ILineChoiceConsumer;
import com.lanrobex.office.OOXML.DrawML.handlers.SpprLineHandler;
import com.lanrobex.office.OOXML.OOXMLChoiceHandler;
import com.lanrobex.office.OOXML.OOXMLTagHandler;

import java.util.HashMap;

public class LineStyleListHandler extends OOXMLChoiceHandler {

	public	LineStyleListHandler(DrawMLTheme theme) {
		super(null);
		LinePropertiesConsumer consumer = new LinePropertiesConsumer(theme);
		HashMap<String, OOXMLTagHandler> m = new HashMap<String, OOXMLTagHandler>();
		m.put("ln", new SpprLineHandler(consumer));
		// Registered under -1000, the DrawingML namespace ID from ThemeParser, so only ln in that
		// namespace reaches SpprLineHandler.
		_map.put(-1000, m);
	}

	public static class LinePropertiesConsumer implements ILineChoiceConsumer {
		
		public DrawMLTheme _theme;
		
		public	LinePropertiesConsumer(DrawMLTheme theme) {
			_theme = theme;
		}

		@Override
		public DrawMLTheme getTheme() {
			return _theme;
		}

		@Override
		public void consumeLine(LineProperties line) {
			_theme.addLine(line);
		}
	}
}
