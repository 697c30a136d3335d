/*
 * Builds a CT_FFTextInput from a textInput element and its children. Each recognised child element
 * gets a new child handler with this object as its consumer. The child reports back through
 * addTextType, addString or addDecimalNumber, which append the result to textInput in the order
 * the children arrive. The finished object is passed to parentConsumer only when the textInput
 * element closes, so the parent never receives a partly built model.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_FFTextInput;
import com.lanrobex.office.opc.wml.CT_FFTextType;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FFTextInputHandler extends OOXMLFixedTagWithChildrenHandler
		implements FFTextTypeHandler.IFFTextTypeConsumer, StringHandler.IStringConsumer, DecimalNumberHandler.IDecimalNumberConsumer {

	public interface IFFTextInputConsumer {
		public void addTextInput(final CT_FFTextInput textinput);
	}
	
	public IFFTextInputConsumer parentConsumer;

	/**
	 * Created in the constructor and filled as children are parsed; each handler owns one
	 * instance, so each textInput element needs its own handler.
	 */
	public CT_FFTextInput textInput;

	public FFTextInputHandler(IFFTextInputConsumer parentConsumer) {
		super("textInput");
		this.parentConsumer = parentConsumer;
		textInput = new CT_FFTextInput();
		textInput.setTagName("textInput");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException{
		super.OnTagEnd(parser);
		this.parentConsumer.addTextInput(textInput);
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);		
	}
	
	@Override
	public void handleStartElement(final OOXMLParser parser, final String name, final Attributes attributes)
			throws SAXException {
		// Dispatch uses the name returned by StripTagName. default and format both go through
		// StringHandler and both arrive in addString, told apart only by the name passed to that
		// constructor. A repeated child is appended again without any check.
		final String tagName = StripTagName(name, parser);
		if("type".equals(tagName)) {
			StartAndPushHandler(new FFTextTypeHandler(this), parser, name, attributes);
		}else if("default".equals(tagName)) {
			StartAndPushHandler(new StringHandler(this
					, "default"), parser, name, attributes);
		}else if("maxLength".equals(tagName)) {
			StartAndPushHandler(new DecimalNumberHandler(this
					, "maxLength"), parser, name, attributes);
		}else if("format".equals(tagName)) {
			StartAndPushHandler(new StringHandler(this
					, "format"), parser, name, attributes);
		}
		else {
			// Any other child is handed to the parser as unknown and adds nothing to textInput.
			parser.StartUnknownTag();
		}
	}
	
	@Override
	public void addTextType(CT_FFTextType FFTextType) {
		this.textInput.appendMember(FFTextType);
	}
	
	@Override
	public void addString(final CT_String string) {
		this.textInput.appendMember(string);
	}


	@Override
	public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
		this.textInput.appendMember(decimalNumber);
	}

}
