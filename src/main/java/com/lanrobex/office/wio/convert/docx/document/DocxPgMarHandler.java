/*
 * Reads the page margin attributes of a pgMar element in the wordprocessing namespace (ID -1) and
 * passes each one that is present, parsed as an integer, to an observer. The top, right, bottom,
 * left, header, footer and gutter attributes map to the observer's seven setters. An attribute
 * that is missing is not reported at all, so the observer keeps whatever value it already had.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;

import org.xml.sax.Attributes;

public class DocxPgMarHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	
	public interface IDocxPgMarObserver{

		void setGutterSize(int parseInt);
		void setSizeToFooter(int parseInt);
		void setSizeToHeader(int parseInt);
		void setBottomMargin(int parseInt);
		void setLeftMargin(int parseInt);
		void setRightMargin(int parseInt);
		void setTopMargin(int parseInt);
	}
	
	public IDocxPgMarObserver _observer;
	
	public DocxPgMarHandler(IDocxPgMarObserver observer) {
		super("pgMar");
		_observer = observer;
	}
	
	@Override
	public void StartParsingTag(String localName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		
		super.StartParsingTag(localName, attributes, parser);
		String wordProcPrefix = parser.GetNameSpaceByID(-1).getPrefix();

		// One integer value object is reused; it is initialised again from each attribute string
		// before its value is read.
		OOXMLIntegerValue tempObj = new OOXMLIntegerValue();
		
		String strVal = attributes.getValue(wordProcPrefix + "top");
		if(strVal != null){
			tempObj.InitFormString(strVal);
			_observer.setTopMargin(tempObj.GetValue());
		}

		strVal = attributes.getValue(wordProcPrefix + "right");
		if(strVal != null){
			tempObj.InitFormString(strVal);
			_observer.setRightMargin(tempObj.GetValue());
		}

		strVal = attributes.getValue(wordProcPrefix + "bottom");
		if(strVal != null){
			tempObj.InitFormString(strVal);
			_observer.setBottomMargin(tempObj.GetValue());
		}
		
		strVal = attributes.getValue(wordProcPrefix + "left");
		if(strVal != null){
			tempObj.InitFormString(strVal);
			_observer.setLeftMargin(tempObj.GetValue());
		}

		// The header and footer attributes go to setSizeToHeader and setSizeToFooter, and gutter
		// goes to setGutterSize.
		strVal = attributes.getValue(wordProcPrefix + "header");
		if(strVal != null){
			tempObj.InitFormString(strVal);
			_observer.setSizeToHeader(tempObj.GetValue());
		}
		
		strVal = attributes.getValue(wordProcPrefix + "footer");
		if(strVal != null){
			tempObj.InitFormString(strVal);
			_observer.setSizeToFooter(tempObj.GetValue());
		}
		
		strVal = attributes.getValue(wordProcPrefix + "gutter");
		if(strVal != null){
			tempObj.InitFormString(strVal);
			_observer.setGutterSize(tempObj.GetValue());
		}

	}

}
