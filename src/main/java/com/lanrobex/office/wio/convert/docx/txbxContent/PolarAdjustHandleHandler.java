/*
 * Parses an ahPolar element. Its six guide-reference and range attributes are copied as strings at
 * the start tag. Its pos child is read by an AdjPoint2DHandler, which reports back through
 * addAdjPoint2D. The completed CT_PolarAdjustHandle goes to the parent consumer when the element
 * ends, so it already holds any pos point.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_AdjPoint2D;
import com.lanrobex.office.opc.dml.CT_PolarAdjustHandle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PolarAdjustHandleHandler extends OOXMLFixedTagWithChildrenHandler
		implements AdjPoint2DHandler.IAdjPoint2DConsumer {

	public static  interface IPolarAdjustHandleConsumer{
		void addPolarAdjustHandle(CT_PolarAdjustHandle polarAdjustHandle);
	}
	
	public IPolarAdjustHandleConsumer parentConsumer;
	public CT_PolarAdjustHandle ahPolar;
	
	public PolarAdjustHandleHandler(IPolarAdjustHandleConsumer parentConsumer){
		super(-1000, "ahPolar");
		this.parentConsumer=parentConsumer;
		ahPolar = new CT_PolarAdjustHandle();
		ahPolar.setTagName("ahPolar");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addPolarAdjustHandle(ahPolar);
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, atts, parser);
		// Attributes are stored verbatim without parsing, so the code accepts a guide name or a
		// number alike. Absent ones keep whatever the constructor left.
		String tmp = atts.getValue("gdRefR");
		if(tmp!=null){
			ahPolar.gdRefR = tmp;
		}
		tmp = atts.getValue("minR");
		if(tmp!=null){
			ahPolar.minR = tmp;
		}
		tmp = atts.getValue("maxR");
		if(tmp!=null){
			ahPolar.maxR = tmp;

		}
		tmp = atts.getValue("gdRefAng");
		if(tmp!=null){
			ahPolar.gdRefAng = tmp;

		}
		tmp = atts.getValue("minAng");
		if(tmp!=null){
			ahPolar.minAng = tmp;

		}
		tmp = atts.getValue("maxAng");
		if(tmp!=null){
			ahPolar.maxAng = tmp;

		}
	}

	@Override
	public void addAdjPoint2D(CT_AdjPoint2D adjPoint2D) {
		// Each reported point is appended, so a repeated pos child adds a second member instead of
		// replacing the first.
		ahPolar.appendMember(adjPoint2D);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String tag,
			Attributes atts) throws SAXException {
		// The namespace ID used to strip the prefix matches the one given to the base class. Names
		// other than pos take the unknown-tag path.
		String tmp = OOXMLTagHandler.StripTagName(tag, parser.GetNameSpaceByID(-1000));
		 if("pos".equals(tmp)){
			 StartAndPushHandler(new AdjPoint2DHandler(this,"pos"), parser, tag, atts);
		 }else
			 parser.StartUnknownTag();
		
	}
	
}
