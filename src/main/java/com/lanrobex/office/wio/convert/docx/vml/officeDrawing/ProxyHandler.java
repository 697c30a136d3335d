/*
 * Parses a proxy element that has only attributes into one CT_Proxy and hands it to its
 * IProxyConsumer at the end of StartParsingTag. RHandler is one such consumer and appends the
 * proxy to its rule.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Proxy;

import org.xml.sax.Attributes;

public class ProxyHandler extends OOXMLFixedTagAttrOnlyHandler {

	public CT_Proxy proxy;

	public IProxyConsumer parentConsumer;

	public ProxyHandler(IProxyConsumer aParentConsumer) {
		super(-6,"proxy");
		if (aParentConsumer != null)
			parentConsumer = aParentConsumer;
		proxy = new CT_Proxy();
		proxy.setTagName("proxy");

	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {

		super.StartParsingTag(name, atts, parser);

		String value = atts.getValue("connectloc");
		if (value != null) {
			// connectloc is the only attribute converted to a number rather than kept as text. For
			// a non-numeric value such as "2a", Integer.valueOf throws NumberFormatException,
			// which leaves StartParsingTag before the proxy is reported.
			proxy.connectloc = Integer.valueOf(value);
		}
		value = atts.getValue("end");
		if (value != null) {
			proxy.end = value;
		}
		value = atts.getValue("idref");
		if (value != null) {
			proxy.idref = value;
		}
		value = atts.getValue("start");
		if (value != null) {
			proxy.start = value;
		}
		parentConsumer.addProxy(proxy);
	}
	
	public interface IProxyConsumer {

		public void addProxy(CT_Proxy proxy);

	}

}
