/*
 * Parses a solidFill element into a CT_SolidColorFillProperties. handleStartElement strips each
 * child's prefix against the namespace registered under ID -1000, the same ID passed to the
 * constructor, and pushes one of six color handlers. Each color handler reports back through its
 * add method, which appends the color to solidFill. The finished object goes to the parent
 * consumer at the end tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_HslColor;
import com.lanrobex.office.opc.dml.CT_PresetColor;
import com.lanrobex.office.opc.dml.CT_SRgbColor;
import com.lanrobex.office.opc.dml.CT_ScRgbColor;
import com.lanrobex.office.opc.dml.CT_SchemeColor;
import com.lanrobex.office.opc.dml.CT_SolidColorFillProperties;
import com.lanrobex.office.opc.dml.CT_SystemColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SolidColorFillPropertiesHandler extends
		OOXMLFixedTagWithChildrenHandler implements
		ScRgbColorHandler.IScRgbColorConsumer,
		SRgbColorHandler.ISRgbColorConsumer, HslColorHandler.IHslColorConsumer,
		SystemColorHandler.ISystemColorConsumer,
		SchemeColorHandler.ISchemeColorConsumer,
		PresetColorHandler.IPresetColorConsumer {

	public interface ISolidColorFillPropertiesConsumer {
		void addSolidFill(CT_SolidColorFillProperties o);
	}

	public ISolidColorFillPropertiesConsumer parentConsumer;
	public CT_SolidColorFillProperties solidFill;

	public SolidColorFillPropertiesHandler(
			ISolidColorFillPropertiesConsumer parentConsumer) {
		// The ID -1000 ties this handler to the same namespace that handleStartElement uses to
		// strip child names, unlike the single-argument constructor used by SmartTagRunHandler.
		super(-1000, "solidFill");
		this.parentConsumer = parentConsumer;
		this.solidFill = new CT_SolidColorFillProperties();
		this.solidFill.setTagName("solidFill");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Reported only after the end tag, so every color child pushed earlier has already been
		// appended.
		parentConsumer.addSolidFill(this.solidFill);
	}

	@Override
	public void addHslColor(CT_HslColor o) {
		// All six color callbacks append to the same object, and nothing here limits solidFill to
		// one color: a second color child is appended alongside the first rather than replacing
		// it.
		solidFill.appendMember(o);
	}

	@Override
	public void addPresetColor(CT_PresetColor o) {
		solidFill.appendMember(o);
	}

	@Override
	public void addSRgbColor(CT_SRgbColor o) {
		solidFill.appendMember(o);
	}

	@Override
	public void addScRgbColor(CT_ScRgbColor o) {
		solidFill.appendMember(o);
	}

	@Override
	public void addSchemeColor(CT_SchemeColor o) {
		solidFill.appendMember(o);
	}

	@Override
	public void addSystemColor(CT_SystemColor o) {
		solidFill.appendMember(o);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes attributes) throws SAXException {
		// The prefix is stripped against the namespace registered under -1000 instead of through
		// the parser-only overload; any name outside the six colors falls to StartUnknownTag.
		String localName = OOXMLTagHandler.StripTagName(qName, parser.GetNameSpaceByID(-1000));		
		if ("scrgbClr".equals(localName))
		{			
			StartAndPushHandler(new ScRgbColorHandler(this), parser, qName, attributes);
		}
		else if ("srgbClr".equals(localName))
		{			
			StartAndPushHandler(new SRgbColorHandler(this), parser, qName, attributes);
		}
		else if ("hslClr".equals(localName))
		{			
			StartAndPushHandler(new HslColorHandler(this), parser, qName, attributes);
		}
		else if ("sysClr".equals(localName))
		{			
			StartAndPushHandler(new SystemColorHandler(this), parser, qName, attributes);
		}
		else if ("schemeClr".equals(localName))
		{			
			StartAndPushHandler(new SchemeColorHandler(this), parser, qName, attributes);
		}
		else if ("prstClr".equals(localName))
		{			
			StartAndPushHandler(new PresetColorHandler(this), parser, qName, attributes);
		}
		else
		{
			// Unknown tag
			parser.StartUnknownTag();		
		}
		
	}

}
