/*
 * Builds a CT_Textbox from a VML textbox element. Its txbxContent child is parsed by
 * TxbxContentHandler, which reports back through addTxbxContent. When a saver is supplied, the
 * parser is told to start saving as the tag opens and to stop as it closes, so saving covers the
 * parse of the child content. Without a saver, both calls are skipped. The textbox goes to the
 * consumer at the end tag.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.vml.CT_Textbox;
import com.lanrobex.office.opc.wml.CT_TxbxContent;
import com.lanrobex.office.wio.convert.docx.txbxContent.TxbxContentHandler;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TextboxHandler extends  OOXMLFixedTagWithChildrenHandler
		implements TxbxContentHandler.ITxbxContentConsumer {

	public CT_Textbox textbox;

	public OOXMLParser.ISaver saver;

	public TextboxHandler(ITextboxConsumer consumer, OOXMLParser.ISaver saveInstance) {
		super(-5, "textbox");
		if (consumer != null) {
			this.parentConsumer = consumer;
		}
		if (saveInstance != null) {
			this.saver = saveInstance;
		}
		textbox = new CT_Textbox();
		textbox.setTagName("textbox");
	}

	@Override
	public void handleStartElement(OOXMLParser ooxmlParser, String string_qName,
			Attributes attr) throws SAXException {
		// Child names are stripped against the namespace with id -1. Only txbxContent gets a
		// handler; any other child is skipped as unknown.
		String string_localName = OOXMLTagHandler.StripTagName(string_qName,
				ooxmlParser.GetNameSpaceByID(-1));

		if ("txbxContent".equals(string_localName)) {
			this.StartAndPushHandler(new TxbxContentHandler(this), ooxmlParser,
					string_qName, attr);
		} else {
			// If the tag is not recognized, just ignore it
			ooxmlParser.StartUnknownTag();
		}
	}

	@Override
	public void StartParsingTag(String string_qName, Attributes pArgAttributes,
			OOXMLParser pArgParser) throws OOXMLException {
		super.StartParsingTag(string_qName, pArgAttributes, pArgParser);
		
		if (this.saver != null) {
			try {
				// The IOException from startSaving is wrapped in OOXMLException, the only checked
				// exception this method declares.
				pArgParser.startSaving(saver);
			} catch (IOException e) {
				throw new OOXMLException(e);
			}
		}

		// Attributes
		String prefix = pArgParser.GetNameSpaceByID(-6).getPrefix();
		String AttributeValue;
		AttributeValue = pArgAttributes.getValue("id"); // (name no namespace)
		if (AttributeValue != null) {
			this.textbox.id = AttributeValue;
		}
		AttributeValue = pArgAttributes.getValue("inset"); // (name no
															// namespace)
		if (AttributeValue != null) {
			this.textbox.inset = AttributeValue;
		}
		// The prefix is joined directly to the local name because Attributes.getValue(String)
		// matches the qualified name.
		AttributeValue = pArgAttributes.getValue(prefix + "insetmode");
		if (AttributeValue != null) {
			this.textbox.insetmode = AttributeValue;
		}
		AttributeValue = pArgAttributes.getValue(prefix + "singleclick");
		if (AttributeValue != null) {
			this.textbox.singleclick = AttributeValue;
		}
		AttributeValue = pArgAttributes.getValue("style"); // (name no
															// namespace)
		if (AttributeValue != null) {
			this.textbox.style = AttributeValue;
		}
	}

	
	@Override
	public void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException {
		super.OnTagEnd(ooxmlParser);
		// stopSaving runs under the same null check as startSaving, so the two calls stay paired
		// for each textbox.
		if(this.saver != null)
			ooxmlParser.stopSaving();
		this.parentConsumer.addTextbox(textbox);
	}

	public ITextboxConsumer parentConsumer;

	public interface ITextboxConsumer {
		void addTextbox(CT_Textbox item);
	}

	@Override
	public void addTxbxContent(CT_TxbxContent txbxContent) {
		// Called by the TxbxContentHandler pushed in handleStartElement. Each reported content
		// item is passed to appendMember, so a textbox with two txbxContent children passes on
		// both.
		this.textbox.appendMember(txbxContent);
	}
	
}
