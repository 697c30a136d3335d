/*
 * Resolves a DrawML fill reference: the idx attribute picks a fill style from the theme, a nested
 * colour choice overrides that fill's fore colour, and the result goes to an IFillChoiceConsumer
 * when the element ends. The inner ColorConsumer holds the fill being built and links
 * ColorChoiceHandler to the fill consumer's theme.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.IFillChoiceConsumer;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.awt.Color;

import org.xml.sax.Attributes;

public class FillRefHandler extends ColorChoiceHandler {
	
	public static class ColorConsumer implements IColorChoiceConsumer{
		
		public IFillChoiceConsumer _fillConsumer;
		public FillProperties _fill;
		
		public ColorConsumer(IFillChoiceConsumer fillCon) {
			_fillConsumer = fillCon;
		}

		@Override
		public void consumeColor(String name, Color fillColor) {
			// Colours that arrive while no fill has been selected are dropped.
			if(_fill == null){
				return;
			}
			_fill.foreColor = fillColor;
		}

		@Override
		public Color getColorFromTheme(String name) {
			return _fillConsumer.getTheme().getColor(name);
		}

		@Override
		public DrawMLTheme getTheme() {
			return _fillConsumer.getTheme();
		}
		
	}

	public FillRefHandler(IFillChoiceConsumer fillConsumer) {
		super(new ColorConsumer(fillConsumer));
	}

	@Override
	public void StartParsingTag(String FullName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		
		String idxRaw = getAttribute(atts, "idx", parser);
		if(idxRaw != null){
			// idx is one-based, so idx 1 selects theme fill 0; a colour set later is written into
			// the object that copy() returned.
			int idx = Integer.parseInt(idxRaw);
			((ColorConsumer) _consumer)._fill = ((ColorConsumer) _consumer)._fillConsumer.getTheme().getFill(idx-1).copy();
		}
		
		super.StartParsingTag(FullName, atts, parser);
	}
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The fill is handed over before super.OnTagEnd, which is where the child colour reaches
		// consumeColor and sets foreColor on that same object.
		if(((ColorConsumer) _consumer)._fill != null){
			((ColorConsumer) _consumer)._fillConsumer.consumeFill(((ColorConsumer) _consumer)._fill);
		}
		super.OnTagEnd(parser);
	}
	

}
