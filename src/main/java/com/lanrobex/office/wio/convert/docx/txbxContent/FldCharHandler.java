/*
 * Builds a CT_FldChar from a fldChar element. Its three attributes are copied as strings when the
 * start tag is read. Its fldData, ffData and numberingChange children are parsed by child handlers
 * that report back through addText, addFFData and addNumberingChange, which append to fldChar in
 * arrival order. The finished object goes to parentConsumer only in OnTagEnd, after super.OnTagEnd
 * has run.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FFData;
import com.lanrobex.office.opc.wml.CT_FldChar;
import com.lanrobex.office.opc.wml.CT_Text;
import com.lanrobex.office.opc.wml.CT_TrackChangeNumbering;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FldCharHandler extends OOXMLFixedTagWithChildrenHandler
		implements TextHandler.ITextConsumer, FFDataHandler.IFFDataConsumer, TrackChangeNumberingHandler.ITrackChangeNumberingConsumer {

	public interface IFldCharConsumer {
		public void addFldChar(final CT_FldChar fldChar);
	}
	
	public IFldCharConsumer parentConsumer;

	public CT_FldChar fldChar;

	public FldCharHandler(IFldCharConsumer parentConsumer) {
		super("fldChar");
		this.parentConsumer = parentConsumer;
		fldChar = new CT_FldChar();
		fldChar.setTagName("fldChar");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException{
		super.OnTagEnd(parser);
		this.parentConsumer.addFldChar(fldChar);
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		// The base class runs first; the attributes are then read with the namespace prefix of id
		// -1, and any absent attribute leaves its field untouched.
		super.StartParsingTag(strName, attributes, parser);
		String NS = parser.GetNameSpaceByID(-1).getPrefix();

		String attr = null;
		attr = attributes.getValue(NS + "fldCharType");
		if (attr != null)
			this.fldChar.fldCharType = attr;
		attr = attributes.getValue(NS + "fldLock");
		if (attr != null)
			this.fldChar.fldLock = attr;
		attr = attributes.getValue(NS + "dirty");
		if (attr != null)
			this.fldChar.dirty = attr;
	}
	
	@Override
	public void handleStartElement(final OOXMLParser parser, final String name, final Attributes attributes)
			throws SAXException {
		final String tagName = StripTagName(name, parser);
		// fldData goes through the general TextHandler with an explicit tag name, so its content
		// reaches this handler as a CT_Text through addText.
		if("fldData".equals(tagName)) {
			StartAndPushHandler(new TextHandler(this
					, "fldData"), parser, name, attributes);
		}else if("ffData".equals(tagName)) {
			StartAndPushHandler(new FFDataHandler(this), parser, name, attributes);
		}else if("numberingChange".equals(tagName)) {
			StartAndPushHandler(new TrackChangeNumberingHandler(this), parser, name, attributes);
		}else {
			// Unrecognised children are passed to the parser and never appended to fldChar.
			parser.StartUnknownTag();
		}
	}
	
	@Override
	public void addText(CT_Text text) {
		this.fldChar.appendMember(text);
	}

	@Override
	public void addFFData(CT_FFData ffData) {
		this.fldChar.appendMember(ffData);
	}
	
	@Override
	public void addNumberingChange(CT_TrackChangeNumbering numberingChange) {
		this.fldChar.appendMember(numberingChange);
	}

}
