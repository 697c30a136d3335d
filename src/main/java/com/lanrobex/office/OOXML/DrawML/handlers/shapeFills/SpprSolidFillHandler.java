/*
 * Parses a solid fill through the inherited color choice handling. A reported color is stored by
 * the nested ColorConsumer as a type 0 fill with that foreground color, and OnTagEnd hands it to
 * the fill consumer. If no color was reported, a bare type 0 fill is sent instead.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.handlers.ColorChoiceHandler;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.awt.Color;

public class SpprSolidFillHandler extends ColorChoiceHandler {

	public SpprSolidFillHandler(IFillChoiceConsumer consumer) {
		super(new ColorConsumer(consumer));
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// This runs first, so child color parsing has finished and _fill is settled before it is
		// read.
		super.OnTagEnd(parser);
		ColorConsumer c = (ColorConsumer)_consumer;
		if (c._fill!=null)
			c._consumer.consumeFill(c._fill);
		else 
		{
			FillProperties fp = new FillProperties();
			// fill type 0: solid
			fp.fillType = 0;
			c._consumer.consumeFill(fp);
		}
	}
	
	@Override
	public boolean expectNameSpaces() {
		return false;
	}
	
	public static class ColorConsumer implements IColorChoiceConsumer {
		public IFillChoiceConsumer _consumer;
		public FillProperties _fill;
		
		public ColorConsumer(IFillChoiceConsumer consumer){
			_consumer = consumer;
		}
		@Override
		public void consumeColor(String aliasId, Color fillColor) {
			// Replaces any earlier fill, so the last color reported wins.
			_fill = new FillProperties();
			_fill.fillType = 0;
			_fill.foreColor = fillColor;
		}
		@Override
		public Color getColorFromTheme(String id) {
			return _consumer.getTheme().getColor(id);
		}
		@Override
		public DrawMLTheme getTheme() {
			return _consumer.getTheme();
		}
	}
}
