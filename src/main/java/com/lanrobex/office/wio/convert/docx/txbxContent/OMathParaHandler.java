/*
 * Keeps an oMathPara element's place in the parse without reading its content. No attributes are
 * copied and every child goes to the parser's unknown-tag path. The CT_OMathPara passed to the
 * owning IOMathParaConsumer at tag end therefore holds only its tag name.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OMathParaHandler extends
		OOXMLFixedTagWithChildrenHandler {

	public static interface IOMathParaConsumer {
		public void addOMathPara(CT_OMathPara oMathPara);
	}

	public IOMathParaConsumer parentConsumer;
	public CT_OMathPara oMathPara;

	public OMathParaHandler(IOMathParaConsumer consumer) {
		super("oMathPara");
		parentConsumer = consumer;
		oMathPara = new CT_OMathPara();
		oMathPara.setTagName("oMathPara");
	}

	@Override
	public void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException {
		super.OnTagEnd(ooxmlParser);
		// Delivery waits until the element ends and the base end handling has run.
		parentConsumer.addOMathPara(oMathPara);
	}

	@Override
	public void StartParsingTag(String name, Attributes fullAttributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, fullAttributes, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser,
			String qualifiedName, Attributes attributes) throws SAXException {
		// No child is recognised, so nested oMath elements are skipped here too rather than handed
		// to OMathHandler.
		parser.StartUnknownTag();
	}
}
