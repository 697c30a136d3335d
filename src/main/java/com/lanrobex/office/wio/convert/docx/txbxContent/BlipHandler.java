/*
 * Builds a CT_Blip from a blip element. The embed, link and cstate attributes are copied from the
 * start tag. Each alphaModFix child is parsed by a pushed AlphaModulateFixedEffectHandler, which
 * calls addAlphaModFix to append its effect. On the closing tag the blip is delivered to the
 * parent through addBlip. Children other than alphaModFix go to the parser's unknown-tag handling.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_AlphaModulateFixedEffect;
import com.lanrobex.office.opc.dml.CT_Blip;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BlipHandler extends OOXMLFixedTagWithChildrenHandler 
	implements AlphaModulateFixedEffectHandler.IAlphaModulateFixedEffectConsumer
{
	public CT_Blip blip;
	public IBlipConsumer parentConsumer;

	public static interface IBlipConsumer 
	{
		void addBlip(CT_Blip blip);
	}
	
	public BlipHandler(IBlipConsumer parentConsumer)
	{
		// The handler is registered with namespace ID -1000, the same ID that handleStartElement
		// uses to strip child tag names.
		super(-1000, "blip");
		this.parentConsumer = parentConsumer;
		this.blip = new CT_Blip();
		blip.setTagName("blip");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);
		// Delivery waits for the end tag so that every alphaModFix effect is already appended
		// before the parent, such as BlipFillPropertiesHandler, stores the blip.
		this.parentConsumer.addBlip(this.blip);
		
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);
		Attributes pAttributes;
		String value;
		String relPrefix;
		pAttributes = attributes;
		// embed and link are looked up under the prefix of namespace ID -200, while cstate uses no
		// prefix. A missing attribute leaves its field unset.
		relPrefix = parser.GetNameSpaceByID(-200).getPrefix();
		
		value = pAttributes.getValue(relPrefix + "embed");
		if(value != null)
		{
		    this.blip.embed = value;
 		}
		value = pAttributes.getValue(relPrefix + "link");
		if(value != null)
		{
		    this.blip.link = value;
 		}
		value = pAttributes.getValue("cstate");
		if(value != null)
		{
		    this.blip.cstate = value;
 		}
	}
	
	@Override
	public void addAlphaModFix(CT_AlphaModulateFixedEffect effect)
	{
		// Each alphaModFix child adds one more member, so several effects are kept in the order
		// they arrive.
		this.blip.appendMember(effect);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException
	{
		String strippedTagName;
		strippedTagName = OOXMLTagHandler.StripTagName(name, parser.GetNameSpaceByID(-1000));
		if("alphaModFix".equals(strippedTagName))
		{
			AlphaModulateFixedEffectHandler handler;
			handler = new AlphaModulateFixedEffectHandler(this);
			this.StartAndPushHandler(handler, parser, name, attributes);
		}
		else
		{
		    parser.StartUnknownTag();
		}

	}
}
