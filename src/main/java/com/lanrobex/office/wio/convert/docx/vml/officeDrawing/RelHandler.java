/*
 * Parses a rel element that has only attributes into one CT_Relation. It copies ext, under the
 * prefix of namespace ID -5, and the idcntr, iddest and idsrc attributes as raw strings. The
 * relation goes to its IRelConsumer at the end of StartParsingTag. RelationTableHandler consumes
 * it by appending it to its table.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Relation;

import org.xml.sax.Attributes;

public class RelHandler extends OOXMLFixedTagAttrOnlyHandler {

	public CT_Relation relation;

	public IRelConsumer parentConsumer;

	public RelHandler(IRelConsumer aParentConsumer) {
		super(-6,"rel");
		if (aParentConsumer != null)
			parentConsumer = aParentConsumer;
		relation = new CT_Relation();
		relation.setTagName("rel");

	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {

		super.StartParsingTag(name, atts, parser);
		
		String namespace = parser.GetNameSpaceByID(-5).getPrefix();
		String value = atts.getValue(namespace+"ext");
		if (value != null) {
			relation.ext = value;
		}
		value = atts.getValue("idcntr");
		if (value != null) {
			relation.idcntr = value;
		}
		value = atts.getValue("iddest");
		if (value != null) {
			relation.iddest = value;
		}
		value = atts.getValue("idsrc");
		if (value != null) {
			relation.idsrc = value;
		}
		// An absent attribute leaves its field untouched, so the consumer may receive a relation
		// with only some ids set.
		parentConsumer.addRelation(relation);
	}
	
	public interface IRelConsumer {

		public void addRelation(CT_Relation relation);

	}

}
