/*
 * Builds a LineProperties for a line element. The start of the tag creates a fresh object and
 * reads the width w. A prstDash child sets the dash style, and any of the four fill children
 * reports back through consumeFill to set whether the line is drawn and its color. When the tag
 * ends, the object goes to the ILineChoiceConsumer, which also answers the fill handlers' theme
 * requests. _line is state shared by these calls, so StartParsingTag must run before any dash or
 * fill callback.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.IFillChoiceConsumer;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprGradFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprNoFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprPatternFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprSolidFillHandler;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.DrawML.theme.LineProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SpprLineHandler extends OOXMLSequenceHandler implements
		IFillChoiceConsumer
{
	public ILineChoiceConsumer _consumer;

	public LineProperties _line;

	public SpprLineHandler(ILineChoiceConsumer consumer)
	{
		super(-1000, null);
		_consumer = consumer;
		_sequenceDescription = new OOXMLSequenceDescriptor[] {
			new OOXMLSequenceDescriptor(
					-1000, "noFill",
					new SpprNoFillHandler(this)),
			new OOXMLSequenceDescriptor(
					-1000, "solidFill",
					new SpprSolidFillHandler(this)),
			new OOXMLSequenceDescriptor(
					-1000, "gradFill",
					new SpprGradFillHandler(this)),
			new OOXMLSequenceDescriptor(
					-1000, "pattFill",
					new SpprPatternFillHandler(this)),

		};
	}

	// Maps preset dash names to line dash style codes
	private void getPrstDashProperties(OOXMLParser p, Attributes attr)
	{
		// A missing val, or a name not listed here, leaves the current dash style unchanged.
		String val = getAttribute(attr, "val", p);
		if (val != null)
		{
			if (val.equals("solid"))
				_line.lineDashStyle = 0;
			if (val.equals("dot"))
				_line.lineDashStyle = 5;
			if (val.equals("dash"))
				_line.lineDashStyle = 6;
			if (val.equals("lgDash"))
				_line.lineDashStyle = 7;
			if (val.equals("dashDot"))
				_line.lineDashStyle = 8;
			if (val.equals("lgDashDot"))
				_line.lineDashStyle = 9;
			if (val.equals("sysDash"))
				_line.lineDashStyle = 1;
			if (val.equals("sysDot"))
				_line.lineDashStyle = 2;
			if (val.equals("sysDashDot"))
				_line.lineDashStyle = 3;
			if (val.equals("sysDashDotDot"))
				_line.lineDashStyle = 4;
		}

	}

	@Override
	public void OnTagEnd(OOXMLParser p) throws OOXMLException
	{
		_consumer.consumeLine(_line);
		super.OnTagEnd(p);
	}

	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser p)
			throws OOXMLException
	{
		// A new object per element, so one line's settings never carry into the next.
		_line = new LineProperties();
		String w = getAttribute(attr, "w", p);
		if (w != null)
		{
			// The width is stored in EMU as read, with no conversion.
			_line.lineWidthEmu = Integer.parseInt(w);
		}
		super.StartParsingTag(name, attr, p);
	}

	@Override
	public void consumeFill(FillProperties fill)
	{
		// hasLine starts at 1 and drops to 0 only for fillType -1. The color checks run in order,
		// so later ones win.
		_line.hasLine = 1;
		if (fill.fillType == -1)
		{
			_line.hasLine = 0;
		}
		// For fillType 0 this copies foreColor even when it is null, clearing any color. The next
		// check copies only a non-null color.
		if (fill.fillType == 0)
		{
			_line.color = fill.foreColor;
		}
		if (fill.foreColor != null)
		{
			_line.color = fill.foreColor;
		}
		// Gradients override the fore color. A fill with foreColor set and gradientColors [A, B]
		// ends with color A.
		if (fill.gradientColors != null && fill.gradientColors.size() > 0)
		{
			_line.color = fill.gradientColors.elementAt(0);
		}
	}

	@Override
	public DrawMLTheme getTheme()
	{
		return _consumer.getTheme();
	}

	@Override
	public void handleStartElement(OOXMLParser p, String localName,
			Attributes attr) throws SAXException
	{
		String name = StripTagName(localName, p);
		// prstDash is not in the sequence description, so it is read here. The super call still
		// runs for every element.
		if (name.compareTo("prstDash") == 0) this.getPrstDashProperties(p, attr);
		super.handleStartElement(p, localName, attr);
	}
}
