/*
 * Reads the val attribute of the rubyAlign element into a CT_RubyAlign. It hands the object to the
 * parent as soon as the start tag is parsed, since the element carries only attributes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_RubyAlign;

import org.xml.sax.Attributes;

public class RubyAlignHandler extends OOXMLFixedTagAttrOnlyHandler {
	public IRubyAlignConsumer parentConsumer;
	public interface IRubyAlignConsumer{
		void addRubyAlign(CT_RubyAlign rubyAlign);
	}
	public RubyAlignHandler(IRubyAlignConsumer parent) {
		super("rubyAlign");
		parentConsumer = parent;
		rubyAlign = new CT_RubyAlign();
		rubyAlign.setTagName("rubyAlign");
	}
	
	public CT_RubyAlign rubyAlign;
	
	@Override
	public void StartParsingTag(String localName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(localName, atts, parser);
		int rID = -1;
		String prefix = parser.GetNameSpaceByID(rID).getPrefix();
		// The key is the prefix of the namespace registered under ID -1 with val appended
		// directly. When the attribute is absent, val keeps the value CT_RubyAlign gave it.
		String attr = atts.getValue(new StringBuilder().append(
				prefix).append("val").toString());
		if(attr!=null){
			this.rubyAlign.val = (attr);
		}
		this.parentConsumer.addRubyAlign(this.rubyAlign);
	}

}
