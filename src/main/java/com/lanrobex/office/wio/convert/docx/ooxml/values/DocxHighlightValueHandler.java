/*
 * Attribute-only handler for a tag that carries a highlight. When the tag starts, its val
 * attribute is converted through ImportUtil into a HighlightProperty and handed to the consumer.
 * If the tag has no val, no callback is made.
 */
package com.lanrobex.office.wio.convert.docx.ooxml.values;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.ImportUtil;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxHighlightValueHandler extends OOXMLFixedTagAttrOnlyHandler 
{
	public static final void cleanup()
	{
	}

	public interface IHighlightConsumer
	{
		public void consumeHighlight(HighlightProperty h);
	}
	
	/**
	 * The consumer is held weakly, so this handler does not keep it alive. The consumer has to
	 * stay reachable elsewhere for as long as parsing runs.
	 */
	public WeakReference<IHighlightConsumer> _consumer;
	
	public DocxHighlightValueHandler(String tagName, IHighlightConsumer consumer)
	{
		super(tagName);
		_consumer = new WeakReference<IHighlightConsumer>(consumer);
	}
	
	@Override
	public void StartParsingTag(String name, Attributes attrs, OOXMLParser parser) throws OOXMLException
    {
		super.StartParsingTag(name, attrs, parser);
		if (_consumer != null)
		{
			String val = getAttribute(attrs, "val", parser);
			if (val != null)
			{
				HighlightProperty hl = ImportUtil.getHighlightProperty(val);
				_consumer.get().consumeHighlight(hl);
			}
		}
    }
}
