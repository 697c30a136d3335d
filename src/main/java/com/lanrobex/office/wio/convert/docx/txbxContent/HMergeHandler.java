/*
 * Reads the val attribute of an hMerge element into a CT_HMerge and hands it to the parent at the
 * start tag, as the element has no children.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_HMerge;

import org.xml.sax.Attributes;

public class HMergeHandler extends OOXMLFixedTagAttrOnlyHandler {

	// The parent Consumer:
	public IHMergeConsumer parentConsumer;

	// The built complex type:
	public CT_HMerge hMerge;

	public HMergeHandler(IHMergeConsumer consumer) {
		// Unlike the other handlers here, no namespace ID is passed to the base constructor.
		super("hMerge");
		parentConsumer = consumer;
		hMerge = new CT_HMerge();
		hMerge.setTagName("hMerge");
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);

		String strAttr;
		// The attribute is looked up by a qualified name, the prefix of namespace -1 followed by
		// val, rather than by the bare local name used by the other handlers.
		strAttr = parser.GetNameSpaceByID(-1).getPrefix() + "val";
		strAttr = attributes.getValue(strAttr);
		if (strAttr != null) {
				hMerge.val = strAttr;
			}
		
		// Add element in parent
		parentConsumer.addHMerge(hMerge);
	}

	// Interface that defines the consumer of the constructed type
	public interface IHMergeConsumer {
		public void addHMerge(CT_HMerge c);
	}

}
