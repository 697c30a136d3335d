/*
 * Resolves a DrawML line reference: idx picks a copy of a theme line style, a nested colour choice
 * replaces its colour, and the finished LineProperties go to an ILineChoiceConsumer when the
 * element ends. The inner ColorConsumer holds the line being built and gives ColorChoiceHandler
 * access to the consumer's theme.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.LineProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.awt.Color;

import org.xml.sax.Attributes;

public class LineRefHandler extends ColorChoiceHandler {
	public static class ColorConsumer implements IColorChoiceConsumer{
		
		public ILineChoiceConsumer _consumer;
		public LineProperties _line;
		
		public ColorConsumer(ILineChoiceConsumer consumer) {
			_consumer = consumer;
		}

		@Override
		public void consumeColor(String name, Color color) {
			// A colour that arrives with no line selected is dropped.
			if(_line == null){
				return;
			}
			_line.color = color;
		}

		@Override
		public Color getColorFromTheme(String name) {
			return _consumer.getTheme().getColor(name);
		}

		@Override
		public DrawMLTheme getTheme() {
			return _consumer.getTheme();
		}
		
	}

	public LineRefHandler(ILineChoiceConsumer lineConsumer) {
		super(new ColorConsumer(lineConsumer));
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The base call runs first because it delivers the nested colour into _line through
		// consumeColor; only after that is the line passed on.
		super.OnTagEnd(parser);
		
		if(((ColorConsumer)_consumer)._line == null){
			return;
		}
		
		((ColorConsumer)_consumer)._consumer.consumeLine(((ColorConsumer)_consumer)._line);
	}

	@Override
	public void StartParsingTag(String FullName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		String idxRaw = getAttribute(atts, "idx", parser);
		if(idxRaw != null){
			int idx = Integer.parseInt(idxRaw);
			((ColorConsumer) _consumer)._line = ((ColorConsumer) _consumer)._consumer.getTheme().getLine(idx-1).copy();
		}
		
		super.StartParsingTag(FullName, atts, parser);
	}
	
}
