/*
 * Builds a CT_PictureNonVisual from an nvPicPr element by passing its cNvPr and cNvPicPr children
 * to their own handlers. Each child handler is pushed with this object as its consumer. It calls
 * back into addNonVisualDrawingProps or addNonVisualPictureProperties, and the result is appended
 * as a member. When nvPicPr closes, OnTagEnd hands the assembled object to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualPictureProperties;
import com.lanrobex.office.opc.dml.picture.CT_PictureNonVisual;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PictureNonVisualHandler extends OOXMLFixedTagWithChildrenHandler
		implements NonVisualDrawingPropsHandler.INonVisualDrawingPropsConsumer,
		NonVisualPicturePropertiesHandler.INonVisualPicturePropertiesConsumer {

	public static  interface IPictureNonVisualConsumer{
		void addPictureNonVisual(CT_PictureNonVisual nvPicPr);
	}
	
	public IPictureNonVisualConsumer parentConsumer;
	public CT_PictureNonVisual nvPicPr;
	
	public PictureNonVisualHandler(IPictureNonVisualConsumer parentConsumer){
		super(-1002, "nvPicPr");
		this.parentConsumer=parentConsumer;
		nvPicPr = new CT_PictureNonVisual();
		nvPicPr.setTagName("nvPicPr");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Any child handlers pushed from handleStartElement have finished by the time the
		// enclosing element ends, so the object is complete when it is handed up.
		parentConsumer.addPictureNonVisual(nvPicPr);
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, atts, parser);
	}

	@Override
	public void addNonVisualPictureProperties(
			CT_NonVisualPictureProperties cNvPicPr) {
		// Members are appended in the order the callbacks arrive, with no duplicate check, so two
		// cNvPicPr children produce two members.
		nvPicPr.appendMember(cNvPicPr);
		
	}

	@Override
	public void addNonVisualDrawingProps(CT_NonVisualDrawingProps cNonVisualDrawingProps) {
		nvPicPr.appendMember(cNonVisualDrawingProps);
		
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String tag,
			Attributes atts) throws SAXException {
		// The prefix is stripped using the same namespace ID this handler passed to its base
		// class, so only the local name is compared. Names other than cNvPr and cNvPicPr go to the
		// unknown-tag path.
		String tmp= OOXMLTagHandler.StripTagName(tag, parser.GetNameSpaceByID(-1002));
		 if("cNvPr".equals(tmp)){
			 // The tag name is passed in explicitly because NonVisualDrawingPropsHandler takes it
			 // as an argument.
			 StartAndPushHandler ( new NonVisualDrawingPropsHandler(this,
						"cNvPr"), parser, tag, atts );
		 }else if("cNvPicPr".equals(tmp)){
			 StartAndPushHandler(new NonVisualPicturePropertiesHandler(this),parser,tag,atts);
		 }else
			 parser.StartUnknownTag();
		
	}

}
