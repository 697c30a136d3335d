/*
 * Maps a pos element to a CT_FtnPos holding its val attribute as text, and reports it to the
 * consumer as soon as the start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FtnPos;

import org.xml.sax.Attributes;

public class FtnPosHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public interface IFtnPosConsumer {
		public void addPos(CT_FtnPos pos);
	}

	public IFtnPosConsumer parentConsumer;
	public CT_FtnPos pos;


	public FtnPosHandler(IFtnPosConsumer parentConsumer) {
		super("pos");
		this.parentConsumer = parentConsumer;
		this.pos = new CT_FtnPos();
		this.pos.setTagName("pos");
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);
		String NS = parser.GetNameSpaceByID(-1).getPrefix();
		
		String attr = null;
		attr = attributes.getValue(NS + "val");
		if (attr != null)
			this.pos.val = attr;

		
		// This runs even when val is absent, so the consumer gets a CT_FtnPos for each start tag
		// parsed.
		this.parentConsumer.addPos(pos);
	}
	
	

}
