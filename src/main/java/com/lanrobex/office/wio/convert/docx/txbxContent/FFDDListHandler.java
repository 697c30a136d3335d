/*
 * Builds a CT_FFDDList from a ddList element by appending whatever its result, default and
 * listEntry children produce. addDecimalNumber and addString write into the same member list, so
 * numbers and strings are interleaved in callback order rather than kept in separate fields. The
 * list goes to the parent from OnTagEnd once the closing tag is reached.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_FFDDList;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * for tag ddList
 */

public class FFDDListHandler extends
		com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler implements
		DecimalNumberHandler.IDecimalNumberConsumer, StringHandler.IStringConsumer {

	/**
	 * Created fresh per handler and filled only through the two consumer callbacks below.
	 */
	public CT_FFDDList ddList;

	public IFFDDListConsumer parentConsumer;

	public FFDDListHandler(IFFDDListConsumer parentConsumer) {
		super("ddList");
		this.parentConsumer = parentConsumer;
		ddList = new CT_FFDDList();
		ddList.setTagName("ddList");
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
									 Attributes attributes) throws SAXException {
		String elementName = StripTagName(uri, parser);
		// result and default both yield CT_DecimalNumber and differ only by tag name. listEntry
		// may repeat, and each one is appended, so list order follows the document.
		if ("result".equals(elementName)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "result"), parser, uri, attributes);
		} else if ("default".equals(elementName)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "default"), parser, uri, attributes);
		} else if ("listEntry".equals(elementName)) {
			StartAndPushHandler(new StringHandler(this, "listEntry"), parser, uri, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttr, OOXMLParser parser) throws OOXMLException {
		// ddList's own attributes are not read; only the base class handles the start tag.
		super.StartParsingTag(uri, tagAttr, parser);
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Called after super, so all entries appended before the closing tag are present when the
		// parent receives the list.
		parentConsumer.addDDList(ddList);
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber val) {
		ddList.appendMember(val);
	}

	@Override
	public void addString(CT_String val) {
		ddList.appendMember(val);
	}

	public interface IFFDDListConsumer {
		public void addDDList(CT_FFDDList val);
	}
}
