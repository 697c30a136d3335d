/*
 * Copies the val attribute of a calendar element into a CT_CalendarType and hands the object to
 * the parent consumer from StartParsingTag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_CalendarType;

import org.xml.sax.Attributes;

public class CalendarTypeHandler extends OOXMLFixedTagAttrOnlyHandler 
{
	public ICalendarTypeConsumer parentConsumer;
	public CT_CalendarType calendar;
	
	public static interface ICalendarTypeConsumer
	{
		void addCalendar(CT_CalendarType calendar);
	}

	public CalendarTypeHandler(ICalendarTypeConsumer parentConsumer) 
	{
		super("calendar");
		this.parentConsumer = parentConsumer;
		this.calendar = new CT_CalendarType();
		this.calendar.setTagName("calendar");
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);
		Attributes pAttribute;
		String value;
		String wPrefix;
		pAttribute = attributes;
		wPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		// Only val is read, and any other attribute on the element is ignored. Without val, the
		// consumer still receives a calendar whose val stays as CT_CalendarType constructs it.
		value = pAttribute.getValue(wPrefix + "val");
		if(value != null)
		{
		    this.calendar.val = value;
 		}
		parentConsumer.addCalendar(calendar);
	}
}
