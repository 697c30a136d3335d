/*
 * Handles a preset geometry element. When the tag starts, it reads the prst attribute, maps it
 * through DrawMlShapeTypes to a shape type on the shared ShapeBuilder, and clears the guide lists.
 * Each gd entry under avLst is reported back through addGd by a GeometryGuideHandler. When the tag
 * ends, the collected names and formulas are handed to the builder as adjust values.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.DrawMlShapeTypes;
import com.lanrobex.office.OOXML.DrawML.ShapeBuilder;
import com.lanrobex.office.OOXML.OOXMLArrayHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

import java.util.Vector;

import org.xml.sax.Attributes;

public class PresetGeometryHandler extends OOXMLSequenceHandler implements GeometryGuideHandler.GeometryGuideObserver
{
	public ShapeBuilder _builder;
	/**
	 * _formulaNames and _formulas are parallel lists: index i of each belongs to the same guide,
	 * and only addGd keeps them in step.
	 */
	public Vector<String> _formulaNames=new Vector<String>();
	public Vector<String> _formulas=new Vector<String>();
	public PresetGeometryHandler(ShapeBuilder builder)
	{
		super(null);
		_builder=builder;
		_sequenceDescription=new OOXMLSequenceDescriptor[]{
				new OOXMLSequenceDescriptor(
						-1000, "avLst", new OOXMLArrayHandler("gd",
								new GeometryGuideHandler(this))),
		
		};
	}
	@Override
	public void OnTagEnd(OOXMLParser p) throws OOXMLException
	{
		// The lists are passed as collected, so they are empty when avLst held no guides.
		_builder.setAdjValues(_formulaNames,_formulas);
		super.OnTagEnd(p);
	}
	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser p)
			throws OOXMLException
	{
		// New vectors for every element, so guides from an earlier geometry are never handed to
		// the builder again.
		_formulaNames=new Vector<String>();
		_formulas=new Vector<String>();
		String pattern=getAttribute(attr, "prst", p);
		int shapeType=DrawMlShapeTypes.fromString(pattern);
		_builder.setShapeType(shapeType);
		super.StartParsingTag(name, attr, p);
	}
	@Override
	public void addGd(String name, String formula)
	{
		_formulaNames.add(name);
		_formulas.add(formula);
	}
}
