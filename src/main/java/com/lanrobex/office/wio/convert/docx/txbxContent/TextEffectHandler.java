/*
 * Captures an attribute-only effect element as a CT_TextEffect holding its val attribute, and
 * reports it through addEffect.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TextEffect;

import org.xml.sax.Attributes;

public class TextEffectHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public interface ITextEffectConsumer {
		void addEffect(CT_TextEffect value);
	}
	
	public ITextEffectConsumer parentConsumer;
	public CT_TextEffect effect;
	
	public TextEffectHandler(ITextEffectConsumer cons) {
        super("effect");
        parentConsumer = cons;
        effect = new CT_TextEffect();
        effect.setTagName("effect");
	}
	
	public void StartParsingTag(String s, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(s, attributes, parser);
		
		// The prefix is concatenated directly with val, so it must already end in its separator.
		String wordProcessingMLNameSpaceStr = parser.GetNameSpaceByID(-1).getPrefix();

        String _value = attributes.getValue(wordProcessingMLNameSpaceStr
				+ "val");
		if (_value != null) {
			effect.val = _value;
		}
		
		// The consumer gets the object during StartParsingTag, before the end tag, even when val
		// is absent. This handler never changes the object afterwards.
		parentConsumer.addEffect(effect);
		
	}
}
