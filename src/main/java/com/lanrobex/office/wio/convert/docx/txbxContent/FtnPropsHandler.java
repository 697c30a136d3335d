/*
 * Assembles a CT_FtnProps for a footnotePr element from its pos, numFmt, numStart and numRestart
 * children. Each child is parsed by its own handler with this object as consumer, and the four
 * callbacks append the results to footnotePr in document order. The parent receives footnotePr
 * only from OnTagEnd, once every child has been appended.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_FtnPos;
import com.lanrobex.office.opc.wml.CT_FtnProps;
import com.lanrobex.office.opc.wml.CT_NumFmt;
import com.lanrobex.office.opc.wml.CT_NumRestart;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FtnPropsHandler extends OOXMLFixedTagWithChildrenHandler
		implements FtnPosHandler.IFtnPosConsumer, NumFmtHandler.INumFmtHandler, 
	DecimalNumberHandler.IDecimalNumberConsumer, NumRestartHandler.INumRestartConsumer {

	public interface IFtnPropsConsumer {
		public void addFootnotePr(final CT_FtnProps footnotePr);
	}
	
	public IFtnPropsConsumer parentConsumer;

	public CT_FtnProps footnotePr;
	
	public FtnPropsHandler(IFtnPropsConsumer parentConsumer) {
		super("footnotePr");
		this.parentConsumer = parentConsumer;
		this.footnotePr = new CT_FtnProps();
		this.footnotePr.setTagName("footnotePr");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException{
		super.OnTagEnd(parser);
		this.parentConsumer.addFootnotePr(footnotePr);
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);		
	}
	
	@Override
	public void handleStartElement(final OOXMLParser parser, final String name, final Attributes attributes)
			throws SAXException {
		// Matching uses the name returned by StripTagName. numStart is read by the generic
		// DecimalNumberHandler, so it arrives through addDecimalNumber and is identified only by
		// the tag name given to that constructor.
		final String tagName = StripTagName(name, parser);
		if("pos".equals(tagName)) {
			StartAndPushHandler(new FtnPosHandler(this), parser, name, attributes);
		}else if("numFmt".equals(tagName)) {
			StartAndPushHandler(new NumFmtHandler(this), parser, name, attributes);
		}else if("numStart".equals(tagName)) {
			StartAndPushHandler(new DecimalNumberHandler(this
					, "numStart"), parser, name, attributes);
		}else if("numRestart".equals(tagName)) {
			StartAndPushHandler(new NumRestartHandler(this), parser, name, attributes);
		}
		else {
			// Children not matched above go to the parser as unknown tags and are not stored.
			parser.StartUnknownTag();
		}
	}

	/**
	 * Repeated children are all appended; nothing here keeps only the last one.
	 */
	@Override
	public void addPos(CT_FtnPos footnotePos) {
		this.footnotePr.appendMember(footnotePos);
	}

	@Override
	public void addNumFmt(CT_NumFmt numFmt) {
		this.footnotePr.appendMember(numFmt);	
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
		this.footnotePr.appendMember(decimalNumber);
	}

	@Override
	public void addNumRestart(CT_NumRestart numRestart) {
		this.footnotePr.appendMember(numRestart);
	}

}
