/*
 * Reads an underline element's attributes when the element starts and reports them to an observer.
 * The val attribute is turned into an integer style by ImportUtil.getUnderlineStyle. The color
 * attribute is resolved by DocxColorHandler using the held theme.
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

public class DocxUnderlineHandler extends OOXMLFixedTagAttrOnlyHandler
{

	public static interface DocxUnderlineObserver
	{
		public void setUnderline(IntProperty value);
		public void setUnderlineColor(ColorProperty color);
	}

	public WeakReference<DrawMLTheme> _theme;
	public WeakReference<DocxUnderlineObserver> _observer;

	public DocxUnderlineHandler(DocxUnderlineObserver observer, DrawMLTheme theme)
	{
		super("u");
		_theme = new WeakReference<DrawMLTheme>(theme);
		_observer = new WeakReference<DocxUnderlineObserver>(observer);
	}

	@Override
	public void StartParsingTag(String tag, Attributes atts, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tag, atts, parser);

		// If the observer has been garbage-collected, the attributes are not read at all.
		if (_observer.get() == null)
			return;

		String attrName = "val";
		String val = getAttribute(atts, attrName, parser);
		// Each setting is reported only when its attribute is present; for color, only when
		// getColorValue returns non-null.
		if (val != null)
		{
			int underlineVal = ImportUtil.getUnderlineStyle(val);
			_observer.get().setUnderline(IntProperty.create(underlineVal));
		}

		attrName = "color";
		ColorProperty color = DocxColorHandler.getColorValue(atts, parser, attrName, _theme.get());
		if (color != null)
			_observer.get().setUnderlineColor(color);
	}

	public static void cleanup()
	{
	}

}
