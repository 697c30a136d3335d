/*
 * Assembles a CT_FFData from an ffData element by dispatching each child on its local name to a
 * dedicated handler, with this object as the consumer of the result. The many consumer callbacks
 * all end in appendMember on the same ffData, so the form-field settings form one ordered member
 * list rather than named fields. Nested structures such as checkBox, ddList and textInput are
 * built completely by their own handlers before being appended. The whole object is handed to the
 * parent only in OnTagEnd.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_FFCheckBox;
import com.lanrobex.office.opc.wml.CT_FFDDList;
import com.lanrobex.office.opc.wml.CT_FFData;
import com.lanrobex.office.opc.wml.CT_FFHelpText;
import com.lanrobex.office.opc.wml.CT_FFName;
import com.lanrobex.office.opc.wml.CT_FFStatusText;
import com.lanrobex.office.opc.wml.CT_FFTextInput;
import com.lanrobex.office.opc.wml.CT_MacroName;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_UnsignedDecimalNumber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * For tag ffData
 */

public class FFDataHandler extends
		com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler implements
		FFNameHandler.IFFNameConsumer,
		DecimalNumberHandler.IDecimalNumberConsumer,
		UnsignedDecimalNumberHandler.IUnsignedDecimalNumberConsumer,
		OnOffHandler.IOnOffConsumer, MacroNameHandler.IMacroNameConsumer,
		FFHelpTextHandler.IFFHelpTextConsumer,
		FFStatusTextHandler.IFFStatusTextConsumer,
		FFCheckBoxHandler.IFFCheckBoxConsumer,
		FFDDListHandler.IFFDDListConsumer,
		FFTextInputHandler.IFFTextInputConsumer {

	public CT_FFData ffData;

	public IFFDataConsumer parentConsumer;

	public FFDataHandler(IFFDataConsumer parentConsumer) {
		super("ffData");
		this.parentConsumer = parentConsumer;
		ffData = new CT_FFData();
		ffData.setTagName("ffData");
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attributes) throws SAXException {
		// Several children share a handler type and differ only by the tag name given: label uses
		// DecimalNumberHandler, enabled and calcOnExit use OnOffHandler, and entryMacro and
		// exitMacro use MacroNameHandler.
		String elementName = StripTagName(uri, parser);
		if ("name".equals(elementName)) {
			StartAndPushHandler(new FFNameHandler(this), parser, uri,
					attributes);
		} else if ("label".equals(elementName)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "label"),
					parser, uri, attributes);
		} else if ("tabIndex".equals(elementName)) {
			StartAndPushHandler(new UnsignedDecimalNumberHandler(this, "tabIndex"),
					parser, uri, attributes);
		} else if ("enabled".equals(elementName)) {
			StartAndPushHandler(new OnOffHandler(this, "enabled"),
					parser, uri, attributes);
		} else if ("calcOnExit".equals(elementName)) {
			StartAndPushHandler(new OnOffHandler(this, "calcOnExit"),
					parser, uri, attributes);
		} else if ("entryMacro".equals(elementName)) {
			StartAndPushHandler(new MacroNameHandler(this, "entryMacro"),
					parser, uri, attributes);
		} else if ("exitMacro".equals(elementName)) {
			StartAndPushHandler(new MacroNameHandler(this, "exitMacro"),
					parser, uri, attributes);
		} else if ("helpText".equals(elementName)) {
			StartAndPushHandler(new FFHelpTextHandler(this),
					parser, uri, attributes);
		} else if ("statusText".equals(elementName)) {
			StartAndPushHandler(new FFStatusTextHandler(this),
					parser, uri, attributes);
		} else if ("checkBox".equals(elementName)) {
			StartAndPushHandler(new FFCheckBoxHandler(this),
					parser, uri, attributes);
		} else if ("ddList".equals(elementName)) {
			StartAndPushHandler(new FFDDListHandler(this),
					parser, uri, attributes);
		} else if ("textInput".equals(elementName)) {
			StartAndPushHandler(new FFTextInputHandler(this),
					parser, uri, attributes);
		} else {
			// Any other child goes to the parser's unknown-tag path and adds nothing to ffData.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttr,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, tagAttr, parser);
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);

		// Follows super, so every child callback has appended before the parent receives ffData,
		// including those from the nested checkBox, ddList and textInput handlers.
		parentConsumer.addFFData(ffData);
	}

	@Override
	public void addFFName(CT_FFName val) {
		ffData.appendMember(val);
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber val) {
		// Reached only for label in this handler, the one child routed to DecimalNumberHandler.
		ffData.appendMember(val);
	}

	@Override
	public void addUnsignedDecimalNumber(CT_UnsignedDecimalNumber val) {
		// Only tabIndex reaches this callback.
		ffData.appendMember(val);
	}

	@Override
	public void addOnOff(CT_OnOff val) {
		// Shared by enabled and calcOnExit; the two are told apart only by the tag name their
		// handler was built with.
		ffData.appendMember(val);
	}

	@Override
	public void addMacroName(CT_MacroName val) {
		// Shared by entryMacro and exitMacro, told apart the same way.
		ffData.appendMember(val);
	}

	@Override
	public void addHelpText(CT_FFHelpText val) {
		ffData.appendMember(val);
	}

	@Override
	public void addStatusText(CT_FFStatusText val) {
		ffData.appendMember(val);
	}

	@Override
	public void addCheckBox(CT_FFCheckBox val) {
		// Arrives from FFCheckBoxHandler.OnTagEnd, so the check box is already complete.
		ffData.appendMember(val);
	}

	@Override
	public void addDDList(CT_FFDDList val) {
		ffData.appendMember(val);
	}

	@Override
	public void addTextInput(CT_FFTextInput val) {
		ffData.appendMember(val);
	}

	public interface IFFDataConsumer {
		public void addFFData(CT_FFData val);
	}

}
