/*
 * Collects a custom shape geometry (adjust values, guide formulas and paths) from the avLst, gdLst
 * and pathLst sections and passes it to a ShapeBuilder when the element ends. Two FormulesConsumer
 * instances gather name/formula pairs from GeometryGuideHandler, and a PathDescriptor gathers path
 * data. StartParsingTag resets all three before any child is parsed.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;
import com.lanrobex.office.OOXML.DrawML.ShapeBuilder;
import com.lanrobex.office.OOXML.DrawML.handlers.path.PathElementHandler;
import com.lanrobex.office.OOXML.OOXMLArrayHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

import java.util.Vector;

import org.xml.sax.Attributes;

public class CustomGeometryHandler extends OOXMLSequenceHandler {
	public ShapeBuilder _builder;
	
	
	/**
	 * Keeps names and formulas in parallel vectors, so index i of each describes the same guide.
	 */
	public static class FormulesConsumer implements GeometryGuideHandler.GeometryGuideObserver{
		public Vector<String> _names;
		public Vector<String> _formules;
		
		/**
		 * Allocates new vectors rather than clearing the old ones, so vectors already handed to a
		 * builder are left untouched. This must run before addGd, because both fields start as
		 * null.
		 */
		public void reset(){
			_names = new Vector<String>();
			_formules = new Vector<String>();
		}

		@Override
		public void addGd(String name, String fmla) {
			_names.add(name);
			_formules.add(fmla);
			
		}
	}
	
	public FormulesConsumer _adjValues = new FormulesConsumer();
	public FormulesConsumer _guides = new FormulesConsumer();
	public PathDescriptor _path = new PathDescriptor();
	
	public CustomGeometryHandler(ShapeBuilder builder) {
		super(null);
		_builder = builder;
		
		// The sections are listed in the order avLst, gdLst, pathLst, and each holds repeated gd
		// or path elements.
		_sequenceDescription = new OOXMLSequenceDescriptor[]{
				new OOXMLSequenceDescriptor(-1000, "avLst",
						new OOXMLArrayHandler("gd", new GeometryGuideHandler(_adjValues))),
				new OOXMLSequenceDescriptor(-1000, "gdLst",
						new OOXMLArrayHandler("gd", new GeometryGuideHandler(_guides))),
				new OOXMLSequenceDescriptor(-1000, "pathLst",
						new OOXMLArrayHandler("path", new PathElementHandler(_path)))
		};
		
	}


	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The base class finishes the element first; then the collected data goes to the builder.
		super.OnTagEnd(parser);
		_builder.setAdjValues(_adjValues._names, _adjValues._formules);
		_builder.setShapeGuides(_guides._names, _guides._formules);
		_builder.setPath(_path);
	}
	
	@Override
	public void StartParsingTag(String FullName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		
		_adjValues.reset();
		_guides.reset();
		_path.reset();
		// The builder's shape type is set to 0 for every custom geometry before its children are
		// read.
		_builder.setShapeType(0);
		super.StartParsingTag(FullName, atts, parser);
	}
}
