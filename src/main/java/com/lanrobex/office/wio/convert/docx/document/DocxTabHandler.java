/*
 * Handles a tab element with no children: as soon as it starts, it asks the run-content consumer,
 * held by a weak reference, to insert one tab.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagNoChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxTabHandler extends OOXMLFixedTagNoChildrenHandler {
	
	public WeakReference<IRunContentConsumer> _consumer;
	
	public DocxTabHandler(IRunContentConsumer consumer) {
		super("tab");
		
		if(consumer != null)
			this._consumer = new WeakReference<IRunContentConsumer>(consumer);
		
	}
	
	
	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException 
	 {
		super.StartParsingTag(tagName, atts, parser);
		
		// The insertion happens at the start tag because there are no children to wait for.
		_consumer.get().insertTab();
	}
}
