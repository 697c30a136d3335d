package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.ST_PositionOffsetType;

import java.nio.CharBuffer;

/**
 * Reads the text content of posOffset as an int; no attributes are read.
 */
public class PositionOffsetHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static  interface IPositionOffsetConsumer{
		void addPosOffset(ST_PositionOffsetType posOffset);
	}
	
	public IPositionOffsetConsumer parentConsumer;
	public ST_PositionOffsetType posOffset;
	
	public PositionOffsetHandler(IPositionOffsetConsumer parentConsumer){
		super(-1001, "posOffset");
		this.parentConsumer=parentConsumer;
		posOffset = new ST_PositionOffsetType();
		posOffset.setTagName("posOffset");
	}
	
	@Override
	public void CharactersHandler(OOXMLParser parser, char[] ch, int start,int length) throws OOXMLException {
		// Each call overwrites val with the int parsed from this chunk alone. Text that is not a
		// plain decimal int, including surrounding whitespace, throws NumberFormatException.
		CharBuffer buffer = CharBuffer.wrap(ch, start, length);
		posOffset.val = Integer.valueOf(buffer.toString()) ;
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Handed up at the closing tag, after the text has been read.
		super.OnTagEnd(parser);
		parentConsumer.addPosOffset(posOffset);
	}
	
}
