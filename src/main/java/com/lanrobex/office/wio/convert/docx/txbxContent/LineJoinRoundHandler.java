/*
 * Produces a CT_LineJoinRound tagged "round" and passes it to the consumer as soon as the start
 * tag is parsed; with no attributes read, the object just records that the join is present.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_LineJoinRound;

import org.xml.sax.Attributes;

public class LineJoinRoundHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public ILineJoinRoundConsumer parentConsumer;
	
	public CT_LineJoinRound round;

	public LineJoinRoundHandler(ILineJoinRoundConsumer consumer) {
		super(-1000, "round");
		parentConsumer = consumer;
		round = new CT_LineJoinRound();
		round.setTagName("round");
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes attrAttributes, OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tag, attrAttributes, parser);

		// The object is delivered before the end tag, which works here because this handler adds
		// nothing to it later.
		parentConsumer.addLineJoinRound(round);
	}

	public static interface ILineJoinRoundConsumer {
		void addLineJoinRound(CT_LineJoinRound round);
	}

}
