/*
 * Parses the w and type attributes of a width-style element into a WidthProperty and reports it to
 * an observer along with the element's local tag name. One class serves several elements. The
 * one-argument constructor leaves the fixed tag name null, and StartParsingTag replaces it with
 * the actual stripped tag on every call.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxTblWHandler
		extends OOXMLFixedTagAttrOnlyHandler {

	public interface ITblWObserver {
		void SetTblWidth(WidthProperty w, String tagName);
	}

	/**
	 * Stays null when constructed with a null observer.
	 */
	public WeakReference<ITblWObserver> _observer;

	public DocxTblWHandler(ITblWObserver observer) {
		super(null);
		if (observer != null) {
			_observer = new WeakReference<ITblWObserver>(observer);
		}
	}

	public DocxTblWHandler(ITblWObserver observer, String tagName) {
		super(tagName);
		if (observer != null) {
			_observer = new WeakReference<ITblWObserver>(observer);
		}
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attr,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attr, parser);
		// The attribute names carry the main namespace prefix, so "w" and "type" are looked up as
		// the prefix plus the name.
		String ns_prefix = parser.GetNameSpaceByID(-1).getPrefix();
		// The stripped name is passed to the observer so it can tell which element was parsed, for
		// example "top" inside cell margins.
		this.fixedTagName = StripTagName(tagName, parser);
		String widthProp = ns_prefix + "w";
		// The width stays 0 when the w attribute is missing.
		int width = 0;
		String s = attr.getValue(widthProp);
		if (s != null) {
			OOXMLIntegerValue int_value = new OOXMLIntegerValue(s);
			width = int_value.GetValue();
		}
		String type = ns_prefix + "type";
		type = attr.getValue(type);
		// Without a type attribute no callback is made, even if w is present.
		if (type != null) {
			int type_id = 0;
			// Maps auto to 5, dxa to 2, nil to 0 and pct to 1; any other string becomes 3. For
			// example, type "pct" with w "5000" gives WidthProperty(1, 5000).
			if (type.compareTo("auto") == 0) {
				type_id = 5;
			} else if (type.compareTo("dxa") == 0) {
				type_id = 2;
			} else if (type.compareTo("nil") == 0) {
				type_id = 0;
			} else if (type.compareTo("pct") == 0) {
				type_id = 1;
			} else {
				type_id = 3;
			}

			WidthProperty w = new WidthProperty(type_id, width);

			// Requires an observer that is set and still reachable whenever a type attribute is
			// present.
			_observer.get().SetTblWidth(w, fixedTagName);
		}
	}

}
