package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Handles the indent tag <w:ind w:left="170" w:hanging="55"/>
 * Currently all values are passed on directly using IntProperty.create().
 */
public class DocxIdentationHandler extends OOXMLFixedTagAttrOnlyHandler
{
	/***
	 * Observer interface for outside classes to use this class.
	 */
	public interface IDocxIdentationObserver
	{
		public void setFirstLineIndent(IntProperty firstLineIndent);
		public void setHangingIndent(IntProperty hangingIndent);
		public void setLeftIndent(IntProperty leftIndent);
		public void setRightIndent(IntProperty rightIndent);
	}
	
	public WeakReference<IDocxIdentationObserver> _observer;

	/***
	 * @param observer for setting the values in.
	 */
	public DocxIdentationHandler(IDocxIdentationObserver observer) 
	{
		super("ind");
		if(observer != null)
		{
			_observer = new WeakReference<IDocxIdentationObserver>(observer);
		}
	}
	
	@Override
	public void StartParsingTag(String startElementName, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(startElementName, attributes, parser);
		
		// If the observer has been collected, every indent attribute is ignored.
		IDocxIdentationObserver observer = _observer.get();
		
		if(observer != null)
		{
			// Find out which prefix is used for the current Document (e.g. it can be w:ind or text:ind)
			String prefix = parser.GetNameSpaceByID(-1).getPrefix();
			
			// One value object is reused. Each attribute re-initialises it before reading.
			OOXMLIntegerValue value = new OOXMLIntegerValue();
	   
			// TODO: Remove artificial limit.
			String val = attributes.getValue(prefix + "left");
			if(val != null)
			{
				value.InitFormString(val);
				
				// set the property in a capped version.
				IntProperty prop = IntProperty.create(value.GetValue());
				
				// Left indents above 200 are clamped, e.g. 1440 becomes 200. Values of 200 or
				// less, including negatives, pass unchanged.
				if(prop != null && prop.getValue() > 200)
				{
					prop = IntProperty.create(200);
				}
				
				observer.setLeftIndent(prop);
			}
			val = attributes.getValue(prefix + "right");
			if(val != null)
			{
				value.InitFormString(val);
				
				observer.setRightIndent(IntProperty.create(value.GetValue()));
			}
			val = attributes.getValue(prefix + "hanging");
			if(val != null)
			{
				value.InitFormString(val);
				
				// Hanging is reported negated, e.g. hanging="55" gives -55. If both hanging and
				// firstLine are present, the observer gets both calls.
				int valInt = - value.GetValue();
				
				observer.setHangingIndent(IntProperty.create(valInt));
			}
			val = attributes.getValue(prefix + "firstLine");
			if(val != null)
			{
				value.InitFormString(val);
				
				observer.setFirstLineIndent(IntProperty.create(value.GetValue()));
			}
		}
	}
}
