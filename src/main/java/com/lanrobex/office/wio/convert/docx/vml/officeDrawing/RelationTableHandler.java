/*
 * Builds a CT_RelationTable from a relationtable element, in the same way as RegroupTableHandler.
 * ext is read from the start tag under the prefix of namespace ID -5. Each rel child is parsed by
 * a RelHandler whose callback, addRelation, appends it. OnTagEnd hands the table to the
 * IRelationTableConsumer. Because the table is reported on close rather than on open, the consumer
 * gets it with every rel already in it. Unrecognised child tags are passed to the parser as
 * unknown.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.vml.office.CT_Relation;
import com.lanrobex.office.opc.vml.office.CT_RelationTable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RelationTableHandler extends OOXMLFixedTagWithChildrenHandler implements RelHandler.IRelConsumer {

	public CT_RelationTable relationTable;

	public IRelationTableConsumer parentConsumer;

	public RelationTableHandler(IRelationTableConsumer aParentConsumer) {
		super(-6,"relationtable");
		if (aParentConsumer != null)
			parentConsumer = aParentConsumer;
		relationTable = new CT_RelationTable();
		relationTable.setTagName("relationtable");

	}
	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes attributes) throws SAXException {
		String tagName = OOXMLTagHandler.StripTagName(qName, parser.GetNameSpaceByID(-6));
		if (tagName.compareTo("rel") == 0) {
			StartAndPushHandler(new RelHandler(this), parser, qName, attributes);
		}
		// for unknown tag

		else {
			parser.StartUnknownTag();
		}
		
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {

		super.OnTagEnd(parser);
		
		parentConsumer.addRelationTable(relationTable);

	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {

		super.StartParsingTag(name, atts, parser);
		String namespace = parser.GetNameSpaceByID(-5).getPrefix();
		String value = atts.getValue(namespace+"ext");
		if (value != null) {
			relationTable.ext = value;
		}
	}

	@Override
	public void addRelation(CT_Relation relation) {
		// Each rel arrives here as soon as its start tag is read, so relations are appended in
		// document order.
		relationTable.appendMember(relation);
		
	}
	

	public interface IRelationTableConsumer {

		public void addRelationTable(CT_RelationTable relationTable);

	}

}
