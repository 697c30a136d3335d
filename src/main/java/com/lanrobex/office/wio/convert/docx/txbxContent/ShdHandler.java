/*
 * Reads the attributes of a shading element into a CT_Shd and passes it to the enclosing consumer
 * as soon as the start tag is parsed, because this handler takes attributes only and has no
 * children to wait for.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Shd;

import org.xml.sax.Attributes;

public class ShdHandler extends OOXMLFixedTagAttrOnlyHandler{
	
	public IShdConsumer parentConsumer;
	public CT_Shd shd;
	
	public static interface IShdConsumer{
		public void addShd(CT_Shd shd);
	}
	
	public ShdHandler(IShdConsumer parentConsumer_) {
		super("shd");
		
		this.parentConsumer = parentConsumer_;
		this.shd = new CT_Shd();
		this.shd.setTagName("shd");
	}

	@Override
	public void StartParsingTag(String name, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, atts, parser);

		// Each attribute key is the prefix of the namespace registered under ID -1 followed
		// directly by the local name, with no separator added here.
		String nsprefix = parser.GetNameSpaceByID(-1).getPrefix();
		String value;
		
		// Attributes are copied one by one as raw strings, with no conversion or checking; any
		// that is missing leaves the matching CT_Shd field at its initial value.
		value = atts.getValue( nsprefix + "val");
		if (value != null){
			this.shd.val = value;
		}

		value = atts.getValue( nsprefix + "color");
		if (value != null){
			this.shd.color = value;
		}
		
		value = atts.getValue( nsprefix + "themeColor");
		if (value != null){
			this.shd.themeColor = value;
		}
		
		value = atts.getValue( nsprefix + "themeTint");
		if (value != null){
			this.shd.themeTint = value;
		}
		
		value = atts.getValue( nsprefix + "themeShade");
		if (value != null){
			this.shd.themeShade = value;
		}
		
		value = atts.getValue( nsprefix + "fill");
		if (value != null){
			this.shd.fill = value;
		}

		value = atts.getValue( nsprefix + "themeFill");
		if (value != null){
			this.shd.themeFill = value;
		}

		value = atts.getValue( nsprefix + "themeFillTint");
		if (value != null){
			this.shd.themeFillTint = value;
		}

		value = atts.getValue( nsprefix + "themeFillShade");
		if (value != null){
			this.shd.themeFillShade = value;
		}
		
		this.parentConsumer.addShd(this.shd);		
	}

	
}
