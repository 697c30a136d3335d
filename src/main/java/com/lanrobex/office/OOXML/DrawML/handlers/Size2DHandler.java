/*
 * Reads the cx and cy attributes when a tag starts and passes them as integers to an
 * ISizeConsumer.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class Size2DHandler extends OOXMLFixedTagAttrOnlyHandler
{
	public interface ISizeConsumer
	{
		void size(int w, int h);
	}

	public ISizeConsumer _consumer;

	public Size2DHandler(ISizeConsumer consumer)
	{
		super(null);
		_consumer = consumer;
	}

	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser p)
			throws OOXMLException
	{
		super.StartParsingTag(name, attr, p);
		String scx = getAttribute(attr, "cx", p);
		String scy = getAttribute(attr, "cy", p);
		// Both attributes must be present. If either is missing, or no consumer was given, nothing
		// is parsed or reported.
		if (scx != null && scy != null)
		{
			if (_consumer != null)
			{
				int cx = Integer.parseInt(scx);
				int cy = Integer.parseInt(scy);
				_consumer.size(cx, cy);
			}
		}
	}
}
