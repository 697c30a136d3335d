/*
 * Builds a CT_Stroke model from one VML stroke element while the SAX parser walks the document.
 * StartParsingTag copies the element's attributes into the stroke. handleStartElement pushes a
 * separate handler for each recognised child (left, top, right, bottom, column), and each of those
 * handlers reports back through addStrokeChild. When the element closes, OnTagEnd passes the
 * stroke to the consumer given at construction, so the parent receives it only after all child
 * elements have been parsed.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.office.CT_StrokeChild;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.BottomStrokeHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.InteriorStrokeHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.LeftStrokeHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.RightStrokeHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.StrokeChildHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.TopStrokeHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StrokeHandler extends OOXMLFixedTagWithChildrenHandler
		implements StrokeChildHandler.IStrokeChildConsumer
{

	/**
	 * The one stroke object this handler fills. The same reference is later passed to the parent
	 * consumer, so anything written to it afterwards is visible there too.
	 */
	public CT_Stroke stroke;

	public StrokeHandler(IStrokeConsumer consumer)
	{
		super(-5, "stroke");
		if (consumer != null)
			this.parentConsumer = consumer;
		// The model is created in the constructor so that attributes and child items have a target
		// before any parse callback arrives.
		stroke = new CT_Stroke();
		stroke.setTagName("stroke");
	}

	@Override
	public void handleStartElement(OOXMLParser ooxmlParser, String string_qName,
			Attributes attr) throws SAXException
	{
		// Child names are stripped against the namespace looked up by id -6, the same one whose
		// prefix is used for attributes below. They are then matched case-sensitively with
		// compareTo. On a match, a new child handler is pushed with this handler as its consumer,
		// so its item comes back through addStrokeChild.
		String string_localName = OOXMLTagHandler.StripTagName(string_qName,
				ooxmlParser.GetNameSpaceByID(-6));
		if (string_localName.compareTo("left") == 0)
		{
			this.StartAndPushHandler(
					new LeftStrokeHandler(this), ooxmlParser,
					string_qName, attr);
		}
		else if (string_localName.compareTo("top") == 0)
		{
			this.StartAndPushHandler(
					new TopStrokeHandler(this), ooxmlParser,
					string_qName, attr);
		}
		else if (string_localName.compareTo("right") == 0)
		{
			this.StartAndPushHandler(
					new RightStrokeHandler(this),
					ooxmlParser, string_qName, attr);
		}
		else if (string_localName.compareTo("bottom") == 0)
		{
			this.StartAndPushHandler(
					new BottomStrokeHandler(this),
					ooxmlParser, string_qName, attr);
		}
		else if (string_localName.compareTo("column") == 0)
		{
			// The column child uses InteriorStrokeHandler, but its item still reaches the stroke
			// through the same addStrokeChild path as the four sides.
			this.StartAndPushHandler(
					new InteriorStrokeHandler(this),
					ooxmlParser, string_qName, attr);
		}
		else
		{
			// If the tag is not recognized, just ignore it
			ooxmlParser.StartUnknownTag();
		}
	}

	@Override
	public void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException
	{
		// The base end-of-tag work runs first. The stroke is handed upward only at its own end
		// tag, after all of its child elements have been parsed.
		super.OnTagEnd(ooxmlParser);
		this.parentConsumer.addStroke(stroke);
	}


	// Implement StrokeChildHandler.IStrokeChildConsumer
	@Override
	public void addStrokeChild(CT_StrokeChild item)
	{
		// Called by the child handlers pushed in handleStartElement. Items are passed to
		// appendMember in the order those handlers report them.
		this.stroke.appendMember(item);
	}

	@Override
	public void StartParsingTag(String string_qName,
								Attributes pArgAttributes,
								OOXMLParser pArgParser) throws OOXMLException{
		// The base class runs first. Each attribute is then looked up by its exact name, and an
		// absent attribute leaves its field as CT_Stroke had it after construction.
		super.StartParsingTag(string_qName, pArgAttributes, pArgParser);

		// Attributes
		String prefix = pArgParser.GetNameSpaceByID(-6).getPrefix();

		String AttributeValue;

		AttributeValue = pArgAttributes.getValue(prefix + "althref");
		if (AttributeValue != null)
		{
			this.stroke.althref= AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("color"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.color = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("color2"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.color2 = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("dashstyle"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.dashstyle = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("endarrow"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.endarrow = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("endarrowlength"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.endarrowlength = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("endarrowwidth"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.endarrowwidth = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("endcap"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.endcap = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("filltype"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.filltype = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue(prefix + "forcedash");
		if (AttributeValue != null)
		{
			this.stroke.forcedash= AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue(prefix + "href");
		if (AttributeValue != null)
		{
			this.stroke.href= AttributeValue;
		}

		// Two ids are kept apart: the unprefixed id goes to id, while the id under the second
		// namespace read at the end goes to id2. An element that carries both keeps both.
		AttributeValue = pArgAttributes.getValue("id"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.id = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("imagealignshape"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.imagealignshape= AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("imageaspect"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.imageaspect= AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("imagesize"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.imagesize= AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("insetpen"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.insetpen= AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("joinstyle"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.joinstyle= AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("linestyle"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.linestyle= AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("miterlimit"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.miterlimit= AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("on"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.on = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("opacity"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.opacity = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue(prefix + "relid");
		if (AttributeValue != null)
		{
			this.stroke.relid= AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("src"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.src = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("startarrow"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.startarrow = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("startarrowlength"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.startarrowlength = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("startarrowwidth"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.startarrowwidth = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue(prefix + "title");
		if (AttributeValue != null)
		{
			this.stroke.title= AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("weight"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.stroke.weight= AttributeValue;
		}

		// prefix is reassigned here, so any lookup placed after this point uses the second
		// namespace's prefix instead of the first.
		prefix = pArgParser.GetNameSpaceByID(-200).getPrefix();

		AttributeValue = pArgAttributes.getValue(prefix +"id");
		if (AttributeValue != null)
		{
			this.stroke.id2 = AttributeValue;
		}

	}

	/**
	 * Receives the finished stroke from OnTagEnd. It is assigned only in the constructor, and only
	 * when a non-null consumer is given.
	 */
	public IStrokeConsumer parentConsumer;


	/**
	 * Callback through which a parent handler receives the completed stroke, once per stroke
	 * element.
	 */
	public interface IStrokeConsumer
	{
		void addStroke(CT_Stroke item);
	}

}
