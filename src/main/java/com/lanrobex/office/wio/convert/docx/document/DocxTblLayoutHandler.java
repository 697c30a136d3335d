/*
 * Reports the type attribute of a tblLayout element to an ITblLayoutObserver as an IntProperty,
 * once, at the start tag.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxTblLayoutHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public interface ITblLayoutObserver{
		void setTblLayout(IntProperty m);
	}
	
	/**
	 * Held weakly; if the observer has already been collected, the element is still read but
	 * nothing is reported.
	 */
	public WeakReference<ITblLayoutObserver> _observer;

	public DocxTblLayoutHandler(ITblLayoutObserver observer) {
		super("tblLayout");
		
		_observer = new WeakReference<DocxTblLayoutHandler.ITblLayoutObserver>(observer);
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);
		
		ITblLayoutObserver observer = _observer.get();
		
		if(observer != null){
			
			// Any type other than fixed, for example autofit, maps to 0.
			String att = getAttribute(atts, "type", parser);
			// 1 - fixed layout, 0 - auto layout
			if(att.compareTo("fixed") == 0)
				observer.setTblLayout(IntProperty.create(1));
			else
				observer.setTblLayout(IntProperty.create(0));
		}
	}

}
