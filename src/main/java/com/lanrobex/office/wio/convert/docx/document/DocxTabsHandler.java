/*
 * Collects the tab stops listed inside a tabs element and hands them over as one TabsProperty.
 * StartParsingTag starts a fresh list, and each tab child with both val and pos adds a TabElement.
 * OnTagEnd then wraps the list and passes it to the ITabConsumer held by weak reference.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.docmodel.properties.TabElement;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * We don't pollute the docx model layer
 * but rather collect the tabs and send them to the consumer
 * through ITabConsumer. The document model layer will
 * store the tabs
 *
 */
public class DocxTabsHandler extends OOXMLFixedTagHandler {
	
	/**
	 * Receives the finished set once per tabs element, at its end tag.
	 */
	public interface ITabConsumer{
		void addTab(TabsProperty tabs);
	}
	
	public WeakReference<ITabConsumer> _consumer;
	
	/**
	 * Replaced at each start, so stops from an earlier tabs element never carry over.
	 */
	public ArrayList<TabElement> _tabArray;
	
	
	

	public DocxTabsHandler(ITabConsumer consumer) {
		super("tabs");
		
		if(consumer != null)
			this._consumer = new WeakReference<ITabConsumer>(consumer);
		
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		
		TabsProperty tabs = new TabsProperty(_tabArray);
		_consumer.get().addTab(tabs);
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);
		
		_tabArray = new ArrayList<TabElement>();
	}
	

	@Override
	public void handleStartElement(OOXMLParser parser, String tagName,
			Attributes atts) throws SAXException {
		String tagStrippedName = StripTagName(tagName, parser);
		
		if (tagStrippedName.compareTo("tab") == 0) {
			
			String align = getAttribute(atts, "val", parser);
			String posString = getAttribute(atts, "pos", parser);
			
			// A tab lacking val or pos adds nothing to the list.
			if(align == null || posString == null)
				return;
			
			String leader = getAttribute(atts, "leader", parser);
			
			int leaderValue = 0;//no leader given
			
			// A leader value not in this list stays 0, the same as an absent one.
			if(leader != null)
			{
				if (leader.compareTo("none") == 0)
					leaderValue = 1;
				if (leader.compareTo("dot") == 0)
					leaderValue = 2;
				if (leader.compareTo("hyphen") == 0)
					leaderValue = 3;
				if (leader.compareTo("underscore") == 0)
					leaderValue = 4;
				if (leader.compareTo("heavy") == 0)
					leaderValue = 5;
				if (leader.compareTo("middleDot") == 0)
					leaderValue = 6;
			}
			
			// Integer.decode accepts a sign, so pos "-720" gives -720.
			int pos = Integer.decode(posString);
			
			//0-clear, 1-left, 2-center, 3-right, 4-decimal, 5-bar, 6-num
			int val = 0;
			
			// An align value not listed also leaves val at 0, the same code as clear; for example,
			// val "right" with pos "9360" and no leader becomes TabElement(3, 9360, 0).
			if(align.compareTo("clear") == 0)
				val = 0;
			if(align.compareTo("left") == 0)
				val = 1;
			if(align.compareTo("center") == 0)
				val = 2;
			if(align.compareTo("right") == 0)
				val = 3;
			if(align.compareTo("decimal") == 0)
				val = 4;
			if(align.compareTo("bar") == 0)
				val = 5;
			if(align.compareTo("num") == 0)
				val = 6;
			
			TabElement tabElement = new TabElement(val, pos, leaderValue);
			
			_tabArray.add(tabElement);
			
			//skip the content of the tab element
			parser.StartUnknownTag();
		}
	}

}
