/*
 * Reads a positionV element. relativeFrom is copied from the start tag. An align or posOffset
 * child is parsed by its own handler, which calls addAlign or addPosOffset to append the value.
 * OnTagEnd passes the resulting CT_PosV to the parent consumer. It shares PositionOffsetHandler
 * with the horizontal case, and only the align type differs.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_PosV;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.ST_AlignVType;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.ST_PositionOffsetType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PosVHandler extends OOXMLFixedTagWithChildrenHandler implements
		AlignVHandler.IAlignVConsumer,PositionOffsetHandler.IPositionOffsetConsumer {

	public static interface IPosVConsumer {
		void addPositionV(CT_PosV posV);
	}
	
	public IPosVConsumer parentConsumer;
	public CT_PosV positionV;
	
	public PosVHandler(IPosVConsumer parentConsumer){
		super(-1001,"positionV");
		this.parentConsumer=parentConsumer;
		positionV = new CT_PosV();
		positionV.setTagName("positionV");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addPositionV(positionV);
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, atts, parser);
		// Stored as the raw string with no validation. If absent, the field keeps its constructed
		// value.
		String tmp = atts.getValue("relativeFrom");
		if(tmp!=null){
			positionV.relativeFrom = tmp;
		}
	}

	@Override
	public void addAlign(ST_AlignVType align) {
		// Appended in arrival order. Nothing prevents both an align and a posOffset member.
		positionV.appendMember(align);
	}

	@Override
	public void addPosOffset(ST_PositionOffsetType posOffset) {
		positionV.appendMember(posOffset);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String tag,
			Attributes atts) throws SAXException {
		// Children are matched on their local name after stripping the prefix for the namespace ID
		// passed to the base class.
		String tmp = OOXMLTagHandler.StripTagName(tag,parser.GetNameSpaceByID(-1001));
		if("align".equals(tmp)){
			StartAndPushHandler(new AlignVHandler(this), parser, tag, atts);
		}else if("posOffset".equals(tmp)){
			// The offset handler reports at its own end tag, so the value is appended before
			// positionV closes.
			StartAndPushHandler(new PositionOffsetHandler(this), parser, tag, atts);
		}else{
			parser.StartUnknownTag();
		}
	}

}
