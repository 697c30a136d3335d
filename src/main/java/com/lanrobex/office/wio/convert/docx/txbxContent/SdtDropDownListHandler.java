/*
 * Parses a dropDownList element into a CT_SdtDropDownList. The lastValue attribute is read when
 * the start tag opens. Each listItem child is then parsed by a pushed SdtListItemHandler that
 * calls back addListItem. Items are appended in the order they arrive, duplicates included, and
 * the whole list reaches the parent only at OnTagEnd.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtDropDownList;
import com.lanrobex.office.opc.wml.CT_SdtListItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtDropDownListHandler extends OOXMLFixedTagWithChildrenHandler
implements SdtListItemHandler.ISdtListItemConsumer{

	public interface ISdtDropDownListConsumer {
		public void addDropDownList(CT_SdtDropDownList dropDownList);
	}
	
	public CT_SdtDropDownList dropDownList;
	public ISdtDropDownListConsumer parentConsumer;
	
	public SdtDropDownListHandler(ISdtDropDownListConsumer parent) {
		super("dropDownList");
		parentConsumer = parent;
		dropDownList = new CT_SdtDropDownList();
		dropDownList.setTagName("dropDownList");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addDropDownList(dropDownList);
	}
	
	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, attr, parser);

		// Only a lastValue carrying the prefix returned for namespace ID -1 is read; when absent,
		// lastValue keeps its constructor default.
		String attr_pre = parser.GetNameSpaceByID(-1).getPrefix();
		
		String attr_w_p_lastValue = attr.getValue(attr_pre + "lastValue");
		if(attr_w_p_lastValue != null)
			dropDownList.lastValue = attr_w_p_lastValue;
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String qname, Attributes attr)
			throws SAXException {

		String tag = StripTagName(qname, parser);

		// Children other than listItem are handed to StartUnknownTag and never reach dropDownList.
		if ("listItem".equals(tag)) {
			 StartAndPushHandler(new SdtListItemHandler(this), parser, qname, attr);
		} else {
			parser.StartUnknownTag();
		}
	}

	/**
	 * Each item reports itself when its start tag is read, so items appear in document order.
	 */
	@Override
	public void addListItem(CT_SdtListItem listItem) {
		dropDownList.appendMember(listItem);
	}
}
