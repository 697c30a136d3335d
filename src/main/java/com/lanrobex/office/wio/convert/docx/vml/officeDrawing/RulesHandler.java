/*
 * Builds a CT_Rules from a rules element and reports it to its IRulesConsumer when the element
 * closes. Each r child gets its own RHandler. That handler collects the rule's attributes and
 * proxies and calls addRule at its own tag end, so a rule is appended here only when complete. The
 * start tag contributes only ext, looked up under the prefix of namespace ID -5. Other children
 * are handed to the parser as unknown.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.vml.office.CT_R;
import com.lanrobex.office.opc.vml.office.CT_Rules;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RulesHandler extends OOXMLFixedTagWithChildrenHandler implements RHandler.IRConsumer {

	
	public CT_Rules rules;

	public IRulesConsumer parentConsumer;

	public RulesHandler(IRulesConsumer aParentConsumer) {
		super(-6,"rules");
		if (aParentConsumer != null)
			parentConsumer = aParentConsumer;
		rules = new CT_Rules();
		rules.setTagName("rules");

	}
	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes attributes) throws SAXException {
		String tagName = OOXMLTagHandler.StripTagName(qName, parser.GetNameSpaceByID(-6));
		if (tagName.compareTo("r") == 0) {
			StartAndPushHandler(new RHandler(this), parser, qName, attributes);
		}
		// for unknown tag

		else {
			parser.StartUnknownTag();
		}
		
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {

		super.OnTagEnd(parser);
		
		parentConsumer.addRules(rules);

	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {

		super.StartParsingTag(name, atts, parser);
		String namespace = parser.GetNameSpaceByID(-5).getPrefix();

		String value = atts.getValue(namespace+"ext");
		if (value != null) {
			rules.ext = value;
		}
	}

	@Override
	public void addRule(CT_R rule) {
		// Rules close in document order, so they are appended in that order, each one already
		// holding its proxies.
		rules.appendMember(rule);
		
	}
	
	public interface IRulesConsumer {

		public void addRules(CT_Rules rules);

	}

}
