/*
 * Builds a CT_R from an r element. StartParsingTag copies the how, id, idref and type attributes.
 * Each proxy child is parsed by a ProxyHandler, which calls addProxy to append it to the rule.
 * OnTagEnd reports the rule to the IRConsumer once the element closes. Other child tags go to the
 * parser as unknown.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.vml.office.CT_Proxy;
import com.lanrobex.office.opc.vml.office.CT_R;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RHandler extends OOXMLFixedTagWithChildrenHandler implements ProxyHandler.IProxyConsumer {

	public CT_R rule;

	public IRConsumer parentConsumer;

	public RHandler(IRConsumer aParentConsumer) {
		super(-6,"r");
		if (aParentConsumer != null)
			parentConsumer = aParentConsumer;
		rule = new CT_R();
		rule.setTagName("r");

	}
	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes attributes) throws SAXException {
		String tagName = OOXMLTagHandler.StripTagName(qName, parser.GetNameSpaceByID(-6));
		if (tagName.compareTo("proxy") == 0) {
			StartAndPushHandler(new ProxyHandler(this), parser, qName, attributes);
		}
		// for unknown tag

		else {
			parser.StartUnknownTag();
		}
		
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {

		super.OnTagEnd(parser);
		
		parentConsumer.addRule(rule);

	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {

		super.StartParsingTag(name, atts, parser);

		// All four attributes here are matched by bare name, with no namespace prefix.
		String value = atts.getValue("how");
		if (value != null) {
			rule.how=value;
		}
		value = atts.getValue("id");
		if (value != null) {
			rule.id=value;
		}
		value = atts.getValue("idref");
		if (value != null) {
			rule.idref=value;
		}
		value = atts.getValue("type");
		if (value != null) {
			rule.type=value;
		}
	}

	@Override
	public void addProxy(CT_Proxy proxy) {
		// Each proxy is passed here as soon as its start tag is read, so it is appended before any
		// later sibling proxy.
		rule.appendMember(proxy);
		
	}
	

	public interface IRConsumer {

		public void addRule(CT_R rule);

	}

}
