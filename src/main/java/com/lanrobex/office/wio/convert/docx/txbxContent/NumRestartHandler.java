/*
 * Reads the val attribute of a numRestart element into a CT_NumRestart and passes it to the owning
 * INumRestartConsumer as the start tag is parsed. The attribute name is qualified with the prefix
 * of namespace ID -1.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_NumRestart;

import org.xml.sax.Attributes;

public class NumRestartHandler extends
		OOXMLFixedTagAttrOnlyHandler {

	public static interface INumRestartConsumer {
		public void addNumRestart(CT_NumRestart numRestart);
	}

	public INumRestartConsumer parentConsumer;
	public CT_NumRestart numRestart;

	public NumRestartHandler(INumRestartConsumer consumer) {
		super("numRestart");
		parentConsumer = consumer;
		numRestart = new CT_NumRestart();
		numRestart.setTagName("numRestart");
	}

	@Override
	public void StartParsingTag(String name, Attributes fullAttributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, fullAttributes, parser);
		String nsPrefix = parser.GetNameSpaceByID(-1)
				.getPrefix();
		// The value is kept as the raw string. When it is absent, the field keeps its constructed
		// value but the consumer is still notified.
		String val0 = fullAttributes.getValue(nsPrefix + "val");
		if (val0 != null) {
			numRestart.val = val0;
		}
		parentConsumer.addNumRestart(numRestart);
	}
}
