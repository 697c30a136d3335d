/*
 * Builds one CT_ShapeProperties from a shape-properties element and passes it to the enclosing
 * handler when that element closes. The start tag's optional bwMode attribute is copied first.
 * handleStartElement then gives each recognized child its own handler, with this object as that
 * handler's consumer. Each child reports its finished object back through one of the add methods,
 * which append it to the shared spPr. Transform, geometry, fill and line children are kept this
 * way; the other children go to the parser's unknown-tag path.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_BlipFillProperties;
import com.lanrobex.office.opc.dml.CT_GradientFillProperties;
import com.lanrobex.office.opc.dml.CT_LineProperties;
import com.lanrobex.office.opc.dml.CT_NoFillProperties;
import com.lanrobex.office.opc.dml.CT_PatternFillProperties;
import com.lanrobex.office.opc.dml.CT_PresetGeometry2D;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_SolidColorFillProperties;
import com.lanrobex.office.opc.dml.CT_Transform2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ShapePropertiesHandler extends OOXMLFixedTagWithChildrenHandler implements Transform2DHandler.ITransform2DConsumer, NoFillPropertiesHandler.INoFillPropertiesConsumer, SolidColorFillPropertiesHandler.ISolidColorFillPropertiesConsumer, GradientFillPropertiesHandler.IGradientFillPropertiesConsumer, BlipFillPropertiesHandler.IBlipFillPropertiesConsumer, PatternFillPropertiesHandler.IPatternFillPropertiesConsumer, LinePropertiesHandler.ILinePropertiesConsumer, PresetGeometry2DHandler.IPresetGeometry2DConsumer {

	public static interface IShapePropertiesConsumer{
		public abstract void addShapeProperties(CT_ShapeProperties csp);
	}

	public IShapePropertiesConsumer parentConsumer;
	/**
	 * A new object is made in the constructor, so one handler instance builds the result for a
	 * single element; reusing it would append to the same object again.
	 */
	public CT_ShapeProperties spPr;
	
	public ShapePropertiesHandler(IShapePropertiesConsumer parentConsumer_) {
		super(-1002, "spPr");

		this.parentConsumer = parentConsumer_;
		this.spPr = new CT_ShapeProperties();
		this.spPr.setTagName("spPr");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Children nested inside this element close before it does, so the parent receives spPr
		// only after the child handlers have had their chance to report.
		super.OnTagEnd(parser);
		this.parentConsumer.addShapeProperties(this.spPr);
	}

	@Override
	public void StartParsingTag(String name, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, atts, parser);

		String value;
		
		// bwMode is looked up by its bare name, with no namespace prefix, unlike the prefixed
		// lookups in the WordprocessingML handlers; when it is absent, spPr.bwMode keeps its
		// initial value.
		value = atts.getValue("bwMode");
		if (value != null){
			this.spPr.bwMode = value;
		}
	}

	@Override
	public void addTransform2D(CT_Transform2D transform2D) {
		// Each add method appends rather than replaces, so members keep the order in which child
		// handlers report them, and a repeated child, such as two fill elements, yields two
		// members.
		this.spPr.appendMember(transform2D);
	}

	@Override
	public void addNoFill(CT_NoFillProperties noFill) {
		this.spPr.appendMember(noFill);
	}

	@Override
	public void addSolidFill(CT_SolidColorFillProperties solidFill) {
		this.spPr.appendMember(solidFill);
	}

	@Override
	public void addGradientFill(CT_GradientFillProperties gradientFill) {
		this.spPr.appendMember(gradientFill);
	}

	@Override
	public void addBlipFill(CT_BlipFillProperties blipFill) {
		this.spPr.appendMember(blipFill);
	}

	@Override
	public void addPatternFill(CT_PatternFillProperties pattFill) {
		this.spPr.appendMember(pattFill);
	}

	@Override
	public void addLineProperties(CT_LineProperties lineProperties) {
		this.spPr.appendMember(lineProperties);
	}

	@Override
	public void addPresetGeometry2D(CT_PresetGeometry2D presetGeometry2D) {
		this.spPr.appendMember(presetGeometry2D);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String localname,
			Attributes attributes) throws SAXException {
		// The local name is stripped against the namespace registered under ID -1000, so the
		// comparisons below use bare names such as xfrm.
		String striptag = OOXMLTagHandler.StripTagName(localname, parser.GetNameSpaceByID(-1000));
		
		// 1. Transform
		if ("xfrm".equals(striptag)) {
			// The new handler reports back through addTransform2D because it is given this object
			// as its consumer; StartAndPushHandler starts it with the same element name and
			// attributes.
			OOXMLTagHandler handler = new Transform2DHandler(this);
			StartAndPushHandler(handler, parser, localname, attributes);
			
		} else if ("custGeom".equals(striptag)){
			// custGeom has no handler here, so it goes to the parser's unknown-tag path and
			// nothing is appended for it; grpFill, the effect and 3-D elements and any unmatched
			// name are treated the same way.
			parser.StartUnknownTag();
			
		} else if ("prstGeom".equals(striptag)){
			OOXMLTagHandler newhandler = new PresetGeometry2DHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, attributes);

		// fills
		} else if ("noFill".equals(striptag)){
			OOXMLTagHandler newhandler = new NoFillPropertiesHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, attributes);

		} else if ("solidFill".equals(striptag)){
			OOXMLTagHandler newhandler = new SolidColorFillPropertiesHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, attributes);

		} else if ("gradFill".equals(striptag)){
			OOXMLTagHandler newhandler = new GradientFillPropertiesHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, attributes);

		} else if ("blipFill".equals(striptag)){
			OOXMLTagHandler newhandler = new BlipFillPropertiesHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, attributes);

		} else if ("pattFill".equals(striptag)){
			OOXMLTagHandler newhandler = new PatternFillPropertiesHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, attributes);

		} else if ("grpFill".equals(striptag)){
			parser.StartUnknownTag();

		// ln
		} else if ("ln".equals(striptag)){			
			OOXMLTagHandler newhandler = new LinePropertiesHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, attributes);

		} else if ("effectLst".equals(striptag)){
			parser.StartUnknownTag();
		} else if ("effectDag".equals(striptag)){
			parser.StartUnknownTag();
			
		} else if ("scene3d".equals(striptag)){
			parser.StartUnknownTag();
		} else if ("sp3d".equals(striptag)){
			parser.StartUnknownTag();
			
		} else {
			parser.StartUnknownTag();
		}
	}

}
