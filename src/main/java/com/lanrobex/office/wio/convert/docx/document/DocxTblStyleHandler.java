/*
 * Passes the val attribute of a tblStyle element to its observer as the raw style name when the
 * tag starts. A missing val produces no call. When val is present, the observer must be non-null.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class DocxTblStyleHandler extends
		OOXMLFixedTagAttrOnlyHandler {

	public interface IDocxTblStyleObserver {
		public void setTblStyle(String styleId);
	}
	
	/**
	 * Held by a strong reference, unlike the observers of the other handlers here.
	 */
	public IDocxTblStyleObserver _observer;
	
	public DocxTblStyleHandler(IDocxTblStyleObserver observer) {
		super("tblStyle");
		_observer = observer;
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attrs, parser);
		String val = getAttribute(attrs, "val", parser);
		if (val != null) {
			_observer.setTblStyle(val);
		}
	}
}
