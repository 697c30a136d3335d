/*
 * Reads the four edge attributes t, l, b and r when a fixed tag starts, and reports them as
 * integers to an IRectConsumer in a single call.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class RectHandler extends OOXMLFixedTagAttrOnlyHandler
{

	public interface IRectConsumer
	{
		void rect(int t, int l, int b, int r);
	}

	public IRectConsumer _consumer;

	public RectHandler(int tagId, String tagName, IRectConsumer consumer)
	{
		super(tagId, tagName);
		_consumer = consumer;
	}

	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser p)
			throws OOXMLException
	{
		super.StartParsingTag(name, attr, p);
		String top = getAttribute(attr, "t", p);
		String left = getAttribute(attr, "l", p);
		String bottom = getAttribute(attr, "b", p);
		String right = getAttribute(attr, "r", p);
		// A missing attribute leaves that edge at 0. A present but non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		int t = 0;
		int l = 0;
		int b = 0;
		int r = 0;
		if (top != null) t = Integer.parseInt(top);
		if (left != null) l = Integer.parseInt(left);
		if (bottom != null) b = Integer.parseInt(bottom);
		if (right != null) r = Integer.parseInt(right);
		// The consumer receives top, left, bottom, right in that order, not x, y, width, height.
		_consumer.rect(t, l, b, r);
	}
}
