/*
 * Reads the val and hRule attributes of a trHeight element when the tag starts and reports each
 * one that is present to an observer as an IntProperty.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import org.xml.sax.Attributes;

public class DocxTblRowHeightHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public interface IDocxTableRowHeightObserver {
		public void setTableRowHeight(IntProperty height);
		public void setTableRowHRule(IntProperty hRule);
	}
	
	public IDocxTableRowHeightObserver _observer;
	
	public DocxTblRowHeightHandler(IDocxTableRowHeightObserver observer) {
		super("trHeight");
		_observer = observer;
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attrs, parser);
		// With no observer, neither attribute is read.
		if (_observer == null)
			return;
		// A missing val sends no height; a present one is parsed through OOXMLIntegerValue before
		// it is reported.
		String val = getAttribute(attrs, "val", parser);
		if (val != null) {
			OOXMLIntegerValue val_int = new OOXMLIntegerValue();
			val_int.InitFormString(val);
			_observer.setTableRowHeight(IntProperty.create(val_int.GetValue()));
		}
		String hRule = getAttribute(attrs, "hRule", parser);
		if (hRule != null) {
			// empty value = "auto"
			int rule = 0;
			if (hRule.compareTo("auto") == 0) {
				rule = 0;
			} else if (hRule.compareTo("exact") == 0) {
				rule = 1;
			} else if (hRule.compareTo("atLeast") == 0) {
				rule = 2;
			}
			_observer.setTableRowHRule(IntProperty.create(rule));
		}
	}

}
