/*
 * Reads a shape's style element as a sequence of line, fill and font references and passes what
 * they yield into a ShapeBuilder. Line references go straight to the builder, which merges them
 * into its line. Fill and font references go through the nested Consumer, which turns font
 * callbacks into the builder's default font and colour and leaves fills to the builder's
 * only-if-unset rule.
 */
package com.lanrobex.office.OOXML.DrawML;

import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.handlers.FillRefHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.FontRefHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.LineRefHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.IFillChoiceConsumer;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.awt.Color;

public class ShapeStyleHandler extends OOXMLSequenceHandler
{

	/**
	 * Adapter for fill and font handlers; theme colour lookups read the builder's current theme,
	 * so reset must have set one.
	 */
	public static class Consumer implements FontRefHandler.FontPropertiesConsumer, IFillChoiceConsumer
	{
		public ShapeBuilder _builder;
		
		@Deprecated
		public Consumer(ShapeBuilder builder)
		{
			_builder = builder;
		}

		@Override
		public void consumeColor(String theme, Color color)
		{
			_builder.setDafultFontColor(color);
		}

		@Override
		public void consumeFill(FillProperties fill)
		{
			_builder.consumeFill(fill);
		}

		@Override
		public Color getColorFromTheme(String theme)
		{
			return _builder.getTheme().getColor(theme);
		}

		@Override
		public DrawMLTheme getTheme()
		{
			return _builder.getTheme();
		}

		@Override
		public void handleFont(String font)
		{
			_builder.setDefaultFont(font);
		}
		
	}
	
	
	public ShapeStyleHandler(ShapeBuilder builder)
	{
		// No parent handler is passed; the sequence of child elements is defined right below.
		super(null);
		
		Consumer consumer = new Consumer(builder);
		
		_sequenceDescription = new OOXMLSequenceDescriptor[]
		{
			new DMLSequenceDescriptor("lnRef", new LineRefHandler(builder)), 
			new DMLSequenceDescriptor("fillRef", new FillRefHandler(consumer)),
			new DMLSequenceDescriptor("fontRef", new FontRefHandler(consumer))
		};
	}

}
