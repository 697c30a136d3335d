/*
 * Reads the name and fmla attributes of one gd element and passes them to an observer; in custom
 * geometry, that observer is one of the FormulesConsumer lists.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class GeometryGuideHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public static interface GeometryGuideObserver{
		public void addGd(String name, String fmla);
	}
	
	public GeometryGuideObserver _observer;
	
	public GeometryGuideHandler(GeometryGuideObserver observer) {
		super(-1000, "gd");
		_observer = observer;
	}

	@Override
	public void StartParsingTag(String FullName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(FullName, atts, parser);
		String name = getAttribute(atts, "name", parser);
		String fmla = getAttribute(atts, "fmla", parser);
		// No check is made here, so the observer is called once per gd element whether or not the
		// attributes are present.
		_observer.addGd(name, fmla);
	}
}
