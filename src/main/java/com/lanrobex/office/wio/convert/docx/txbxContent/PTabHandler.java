/*
 * Reads the alignment, relativeTo and leader attributes of a ptab element into a CT_PTab. It
 * passes the object to the parent consumer as soon as the start tag is parsed, so nothing waits
 * for the tag end.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PTab;

import org.xml.sax.Attributes;

public class PTabHandler extends OOXMLFixedTagAttrOnlyHandler {
	public CT_PTab ptab;
	public IPTabConsumer parentConsumer;
	
	public PTabHandler(IPTabConsumer parentConsumer)
	{
		super("ptab");
		this.parentConsumer = parentConsumer;
		ptab = new CT_PTab();
		ptab.setTagName("ptab");
	}

	/**
	 * may be overriden in individual handlers to gather incoming
	 * attributes as required
	 */
	@Override
	public void StartParsingTag (
			 String uri,
			 Attributes atts,
			 OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(uri, atts, parser);
		// Each attribute name is looked up with the prefix of namespace -1 in front of it. A
		// missing attribute returns null and leaves the matching field at its default.
		String ns_prefix = parser.GetNameSpaceByID(-1).getPrefix();

		String temp = atts.getValue(ns_prefix + "alignment");
		if (temp != null)
			ptab.alignment = temp;
		temp = atts.getValue(ns_prefix + "relativeTo");
		if (temp != null)
			ptab.relativeTo = temp;
		temp = atts.getValue(ns_prefix + "leader");
		if (temp != null)
			ptab.leader = temp;
		// Called even when none of the attributes is present.
		parentConsumer.addPTab(ptab);
	}
	
	public interface IPTabConsumer {
		/**
		 * add PTab element
		 */
		public void addPTab(CT_PTab ptab);
	}

}
