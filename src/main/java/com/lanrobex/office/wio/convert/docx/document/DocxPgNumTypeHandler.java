/*
 * Passes the start attribute of a pgNumType element, parsed as an integer, to the observer through
 * setCountBegin.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;

import org.xml.sax.Attributes;

public class DocxPgNumTypeHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	
	public interface IDocxPgNumTypeObserver{
		
		void setCountBegin(int i);
	}
	
	public IDocxPgNumTypeObserver _observer;
	
	public DocxPgNumTypeHandler(IDocxPgNumTypeObserver observer) {
		super("pgNumType");
		_observer = observer;
	}
	
	@Override
	public void StartParsingTag(String localTag, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(localTag, attributes, parser);
		
		// When start is absent the method returns without calling the observer, so the observer
		// keeps its previous starting number.
		String start = getAttribute(attributes, "start", parser);
		if(start == null){
			return;
		}
		
		OOXMLIntegerValue intVal = new OOXMLIntegerValue();
		intVal.InitFormString(start);
		_observer.setCountBegin(intVal.GetValue());
	}

}
