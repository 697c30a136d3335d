/*
 * Builds a CT_BlipFillProperties from a blipFill element. The start tag's dpi and rotWithShape
 * attributes are copied as strings. Each recognised child (blip, srcRect, tile or stretch) gets
 * its own handler pushed on the parser, and that handler calls back into this object, which
 * appends the result to the fill. When the element closes, the finished fill goes to the parent
 * consumer, so the parent receives it only after the children have been appended. Any other child
 * is passed to the parser's unknown-tag handling.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_Blip;
import com.lanrobex.office.opc.dml.CT_BlipFillProperties;
import com.lanrobex.office.opc.dml.CT_RelativeRect;
import com.lanrobex.office.opc.dml.CT_StretchInfoProperties;
import com.lanrobex.office.opc.dml.CT_TileInfoProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BlipFillPropertiesHandler extends OOXMLFixedTagWithChildrenHandler
	implements BlipHandler.IBlipConsumer, RelativeRectHandler.IRelativeRectConsumer, 
			TileInfoPropertiesHandler.ITileInfoPropertiesConsumer, 
			StretchInfoPropertiesHandler.IStretchInfoPropertiesConsumer
{
	public CT_BlipFillProperties blipFill;
	public IBlipFillPropertiesConsumer parentConsumer;
	public static interface IBlipFillPropertiesConsumer 
	{
				void addBlipFill(CT_BlipFillProperties blip);
	}
	public BlipFillPropertiesHandler(IBlipFillPropertiesConsumer parentConsumer)
	{
		super(-1002, "blipFill");
		this.parentConsumer = parentConsumer;
		blipFill = new CT_BlipFillProperties();
		blipFill.setTagName("blipFill");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);
		// This runs once the closing tag is reached, after the nested elements have been
		// processed, so the parent consumer sees the fill with all of its appended members.
		this.parentConsumer.addBlipFill(blipFill);
		
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);
		Attributes pAttributes;
		String value;
		pAttributes = attributes;
		
		// dpi and rotWithShape are looked up by bare name, with no namespace prefix, unlike the
		// prefixed lookups in the sibling handlers. Values are kept as raw strings, and an absent
		// one leaves the field as the constructor set it.
		value = pAttributes.getValue("dpi");
		if(value != null)
		{
		    this.blipFill.dpi = value;
 		}
		value = pAttributes.getValue("rotWithShape");
		if(value != null)
		{
		    this.blipFill.rotWithShape = value;
 		}
	}
	
	@Override
	public void addBlip(CT_Blip blip)
	{
		// All four callbacks append to one member list, so the members follow the order in which
		// the child handlers report back, not a fixed schema order.
		this.blipFill.appendMember(blip);
	}
	@Override
	public void addRelativeRect(CT_RelativeRect rect)
	{
		this.blipFill.appendMember(rect);
	}
	@Override
	public void addStretch(CT_StretchInfoProperties properties)
	{
		this.blipFill.appendMember(properties);
	}
	@Override
	public void addTile(CT_TileInfoProperties properties)
	{
		this.blipFill.appendMember(properties);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException
	{
		String strippedTagName;
		// The qualified name is stripped against namespace ID -1000 before the comparisons below,
		// so a prefixed child tag is matched by its local name.
		strippedTagName = OOXMLTagHandler.StripTagName(name, parser.GetNameSpaceByID(-1000));
		if("blip".equals(strippedTagName))
		{
			BlipHandler handler;
			handler = new BlipHandler(this);
			this.StartAndPushHandler(handler, parser, name, attributes);
		}
		else if("srcRect".equals(strippedTagName))
		{
			RelativeRectHandler handler;
			// srcRect reuses the generic relative-rectangle handler, which is told the tag name it
			// should record.
			handler = new RelativeRectHandler(this, "srcRect");
			this.StartAndPushHandler(handler, parser, name, attributes);
		}
		else if("tile".equals(strippedTagName))
		{
			TileInfoPropertiesHandler handler;
			handler = new TileInfoPropertiesHandler(this);
			this.StartAndPushHandler(handler, parser, name, attributes);
		}
		else if("stretch".equals(strippedTagName))
		{
			StretchInfoPropertiesHandler handler;
			handler = new StretchInfoPropertiesHandler(this);
			this.StartAndPushHandler(handler, parser, name, attributes);
		}
		else
		{
		    // Names other than the four above take the parser's unknown-tag path. A repeated known
		    // child is parsed again and appended a second time.
		    parser.StartUnknownTag();
		}
	}
}
