/*
 * Reads the attributes of a VML textpath element into a CT_TextPath and hands it to its consumer.
 * The element is handled as attribute-only, so the model is complete once StartParsingTag has
 * copied the attributes. For that reason it is passed on at that point rather than at an end tag.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_TextPath;

import org.xml.sax.Attributes;

public class TextPathHandler extends OOXMLFixedTagAttrOnlyHandler{


	public CT_TextPath textPath;

	public TextPathHandler(ITextPathConsumer consumer)
	{
		super(-5, "textpath");
		if(consumer !=null)
			parentConsumer = consumer;
		// Created up front so StartParsingTag has a target. Fields for absent attributes keep
		// whatever CT_TextPath sets on construction.
		textPath = new CT_TextPath();
		textPath.setTagName("textpath");
	}


	@Override
	public void StartParsingTag(String string_qName,
								Attributes pArgAttributes,
								OOXMLParser pArgParser) throws OOXMLException{
		super.StartParsingTag(string_qName, pArgAttributes, pArgParser);
		// Attributes

		String AttributeValue;

		AttributeValue = pArgAttributes.getValue("fitpath"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.textPath.fitpath = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("fitshape"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.textPath.fitshape= AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("id"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.textPath.id = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("on"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.textPath.on = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("string"); // (name no namespace)
		if (AttributeValue != null)
		{
			// The attribute named string is stored in the field string2.
			this.textPath.string2= AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("style"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.textPath.style = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("trim"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.textPath.trim = AttributeValue;
		}

		AttributeValue = pArgAttributes.getValue("xscale"); // (name no namespace)
		if (AttributeValue != null)
		{
			this.textPath.xscale =AttributeValue;
		}

		// Passed upward here, after every attribute is copied, because this handler takes no child
		// elements that could add to the model later.
		this.parentConsumer.addTextPath(this.textPath);
	}


	public ITextPathConsumer parentConsumer;


	public interface ITextPathConsumer
	{
		 void addTextPath(CT_TextPath item);
	}
}
