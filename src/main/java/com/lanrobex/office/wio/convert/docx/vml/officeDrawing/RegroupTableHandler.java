/*
 * Builds a CT_RegroupTable from a regrouptable element. The only attribute read is ext, under the
 * prefix of namespace ID -5. Each entry child is parsed by an EntryHandler, which calls addEntry
 * to append it to the table. The table is passed to the IRegroupTableConsumer in OnTagEnd, after
 * all entries have been added. Child tags other than entry are handed to the parser as unknown.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.vml.office.CT_Entry;
import com.lanrobex.office.opc.vml.office.CT_RegroupTable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RegroupTableHandler extends OOXMLFixedTagWithChildrenHandler 
implements EntryHandler.IEntryConsumer{

	public CT_RegroupTable regroupTable;

	public IRegroupTableConsumer parentConsumer;

	public RegroupTableHandler(IRegroupTableConsumer aParentConsumer) {
		super(-6,"regrouptable");
		if (aParentConsumer != null)
			parentConsumer = aParentConsumer;
		regroupTable = new CT_RegroupTable();
		regroupTable.setTagName("regrouptable");

	}
	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes attributes) throws SAXException {
		// "entry" is matched only after the prefix of the namespace with ID -6 is stripped, so the
		// match is exact and case-sensitive.
		String tagName = OOXMLTagHandler.StripTagName(qName, parser.GetNameSpaceByID(-6));
		if (tagName.compareTo("entry") == 0) {
			StartAndPushHandler(new EntryHandler(this), parser, qName, attributes);
		}
		// for unknown tag

		else {
			parser.StartUnknownTag();
		}
		
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {

		super.OnTagEnd(parser);
		
		parentConsumer.addRegroupTable(regroupTable);

	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {

		super.StartParsingTag(name, atts, parser);
		String namespace = parser.GetNameSpaceByID(-5).getPrefix();


		String value = atts.getValue(namespace+"ext");
		if (value != null) {
			regroupTable.ext=value;
		}
	}

	@Override
	public void addEntry(CT_Entry entry) {
		// Every entry received is appended; nothing here filters duplicates.
		regroupTable.appendMember(entry);
		
	}
	
	public interface IRegroupTableConsumer {

		public void addRegroupTable(CT_RegroupTable regroupTable);

	}

}
