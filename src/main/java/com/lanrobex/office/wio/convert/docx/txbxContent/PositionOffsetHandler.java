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
	private final StringBuilder text = new StringBuilder();
	
	public PositionOffsetHandler(IPositionOffsetConsumer parentConsumer){
		super(-1001, "posOffset");
		this.parentConsumer=parentConsumer;
		posOffset = new ST_PositionOffsetType();
		posOffset.setTagName("posOffset");
	}
	
	@Override
	public void CharactersHandler(OOXMLParser parser, char[] ch, int start,int length) throws OOXMLException {
		// Each chunk is collected here and parsed as an int at the closing tag, with surrounding
		// whitespace trimmed. Other text that is not a plain decimal int throws NumberFormatException.
		CharBuffer buffer = CharBuffer.wrap(ch, start, length);
		text.append(buffer);
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Handed up at the closing tag, after the text has been read.
		String value = text.toString().trim();
		text.setLength(0);
		if (value.length() > 0) {
			posOffset.val = Integer.valueOf(value) ;
		}
		super.OnTagEnd(parser);
		parentConsumer.addPosOffset(posOffset);
	}
	
}
