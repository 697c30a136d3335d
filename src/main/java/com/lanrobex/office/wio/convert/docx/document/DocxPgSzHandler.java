/*
 * Reads a pgSz element: the width w, height h and orientation orient in the wordprocessing
 * namespace (ID -1) are each passed to an observer only when present.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;

import org.xml.sax.Attributes;

public class DocxPgSzHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public interface IDocxPgSzObserver{
		void setPageWidth(int width);
		void setPageHeight(int height);
		void setLandscape(boolean landscape);
	}
	
	
	public IDocxPgSzObserver _observer;
	
	public DocxPgSzHandler(IDocxPgSzObserver observer)
	{
		super("pgSz");
		_observer = observer;
	}
	
	@Override
	public void StartParsingTag(String localName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		
		super.StartParsingTag(localName, attributes, parser);
		
		String wordProcPrefix = parser.GetNameSpaceByID(-1).getPrefix();

		// One integer value object is reused for both dimensions; it is initialised again from
		// each string before its value is read.
		OOXMLIntegerValue tempObj = new OOXMLIntegerValue();
		
		String strVal = attributes.getValue(wordProcPrefix + "w");
		if(strVal != null){
			tempObj.InitFormString(strVal);
			_observer.setPageWidth(tempObj.GetValue());
		}
		

		strVal = attributes.getValue(wordProcPrefix + "h");
		if(strVal != null){
			tempObj.InitFormString(strVal);
			_observer.setPageHeight(tempObj.GetValue());
		}

		// landscape
		strVal = attributes.getValue(wordProcPrefix + "orient");
		if(strVal != null){
			// Only the exact values "landscape" and "portrait" reach setLandscape; any other
			// value, or a missing attribute, leaves the observer's orientation untouched.
			if(strVal.compareTo("landscape") == 0){
				_observer.setLandscape(true);
			}else if(strVal.compareTo("portrait") == 0){
				_observer.setLandscape(false);				
			}
			// be lenient
		}
	}
}
