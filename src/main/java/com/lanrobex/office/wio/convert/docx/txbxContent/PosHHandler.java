/*
 * Reads a positionH element. relativeFrom is copied from the start tag. An align or posOffset
 * child is parsed by its own handler, which calls addAlign or addPosOffset to append the value.
 * OnTagEnd passes the resulting CT_PosH to the parent consumer. Nothing here stops both an align
 * and a posOffset from being appended.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_PosH;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.ST_AlignHType;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.ST_PositionOffsetType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PosHHandler extends OOXMLFixedTagWithChildrenHandler implements AlignHHandler.IAlignHConsumer,PositionOffsetHandler.IPositionOffsetConsumer {

	public static  interface IPosHConsumer{
		void addPositionH(CT_PosH posH);
	}
	
	public IPosHConsumer parentConsumer;
	public CT_PosH positionH;
	
	public PosHHandler(IPosHConsumer parentConsumer){
		super(-1001,"positionH");
		this.parentConsumer=parentConsumer;
		positionH = new CT_PosH();
		positionH.setTagName("positionH");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addPositionH(positionH);
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, atts, parser);
		// Stored as the raw string with no check against allowed values. If absent, the field
		// stays as constructed.
		String tmp = atts.getValue("relativeFrom");
		if(tmp!=null){
			positionH.relativeFrom = tmp;
		}
	}

	@Override
	public void addAlign(ST_AlignHType align) {
		// Appended in arrival order, so child order is kept in the member list.
		positionH.appendMember(align);
		
	}

	@Override
	public void addPosOffset(ST_PositionOffsetType posOffset) {
		positionH.appendMember(posOffset);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String tag,
			Attributes atts) throws SAXException {
		// Only the local name is compared, after stripping with the same namespace ID the
		// constructor gave the base class.
		String tmp = OOXMLTagHandler.StripTagName(tag,parser.GetNameSpaceByID(-1001));
		if("align".equals(tmp)){
			StartAndPushHandler(new AlignHHandler(this), parser, tag, atts);
		}else if("posOffset".equals(tmp)){
			// PositionOffsetHandler collects the element's text and reports it at its own end tag,
			// so the offset is appended before positionH closes.
			StartAndPushHandler(new PositionOffsetHandler(this), parser, tag, atts);
		}else{
			parser.StartUnknownTag();
		}
	}
	
}
