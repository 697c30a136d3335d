/*
 * Parses one gradient stop. The pos attribute is stored on the wrapped ColorConsumer, then the
 * inherited color choice parsing reports the stop's color, which is forwarded together with that
 * position to the GsConsumer. Theme lookups are passed through to the same consumer.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.IThemeGetter;
import com.lanrobex.office.OOXML.DrawML.handlers.ColorChoiceHandler;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.awt.Color;

import org.xml.sax.Attributes;

public class GsHandler extends ColorChoiceHandler {

	public interface GsConsumer extends IThemeGetter {
		void consumeGs(int position, Color c);
		Color getColorFromTheme(String id);
	}
	
	public static class ColorConsumer implements IColorChoiceConsumer {

		public ColorConsumer(GsConsumer consumer){
			_consumer = consumer;
		}
		
		public GsConsumer _consumer;
		/**
		 * Set for each gs element before its color is parsed. If pos is absent, it keeps the
		 * previous stop's value, starting from 0.
		 */
		public int _nextColorPosition;
		
		@Override
		public void consumeColor(String aliasId, Color c) {
			_consumer.consumeGs(_nextColorPosition, c);
		}

		@Override
		public Color getColorFromTheme(String id) {
			return _consumer.getColorFromTheme(id);
		}

		@Override
		public DrawMLTheme getTheme() {
			return _consumer.getTheme();
		}
		
	}
	
	@Override
	public boolean expectNameSpaces() {
		return false;
	}
	
	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		String position = getAttribute(attributes, "pos", parser);
		// This must run before super.StartParsingTag, because the color reported during child
		// parsing reads this position.
		if (position != null) {
			((ColorConsumer)_consumer)._nextColorPosition = Integer.parseInt(position);
		}
		super.StartParsingTag(name, attributes, parser);
	}

	public GsHandler(GsConsumer consumer) {
		super(new ColorConsumer(consumer));
	}

	@Override
	public String getTagName() {
		return "gs";
	}

}
