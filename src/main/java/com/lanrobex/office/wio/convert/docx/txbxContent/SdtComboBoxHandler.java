/*
 * Builds a CT_SdtComboBox from a comboBox element: StartParsingTag reads lastValue, each listItem
 * child is parsed by a pushed SdtListItemHandler that delivers through addListItem, and OnTagEnd
 * hands the filled object to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtComboBox;
import com.lanrobex.office.opc.wml.CT_SdtListItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//CT_SdtComboBox
public class SdtComboBoxHandler extends OOXMLFixedTagWithChildrenHandler implements SdtListItemHandler.ISdtListItemConsumer {

	// Data
	public CT_SdtComboBox comboBox;

	// Chain
	public ISdtComboBoxConsumer parentConsumer;

	public SdtComboBoxHandler(ISdtComboBoxConsumer _parentConsumer) {
		super("comboBox");
		// Init the consumer.
		parentConsumer = _parentConsumer;
		// Create an object to be filled.
		comboBox = new CT_SdtComboBox();
		comboBox.setTagName("comboBox");
	}

	public void OnTagEnd(OOXMLParser _context) throws OOXMLException {
		super.OnTagEnd((OOXMLParser) _context);

		// Add myself to the parent consumer
		parentConsumer.addComboBox(comboBox);
	}

	public void StartParsingTag(String _tag, Attributes _attrs, OOXMLParser _context) throws OOXMLException {
		super.StartParsingTag(_tag, _attrs, _context);

		String strTmp = null;
		// The prefix comes from the namespace registered under id -1 and is joined directly to
		// "lastValue", so the lookup only matches an attribute whose qualified name is exactly
		// that joined string.
		String strPrefix = _context.GetNameSpaceByID(-1).getPrefix();

		// Parse attributes.
		strTmp = _attrs.getValue(strPrefix + "lastValue");
		
		// When lastValue is absent, the field keeps the value CT_SdtComboBox set at construction.
		if (strTmp != null) {
			comboBox.lastValue = strTmp;
		}
	}

	@Override
	public void addListItem(CT_SdtListItem listItem) {
		// Each delivered list item is appended, so the items keep the order of the listItem
		// elements.
		comboBox.appendMember(listItem);
	}

	public void handleStartElement(OOXMLParser context, String fullName, Attributes attr) throws SAXException {
		String strTag = StripTagName(fullName, context);

		if ("listItem".equals(strTag)) {
			SdtListItemHandler handler = new SdtListItemHandler(this);
			StartAndPushHandler(handler, context, fullName, attr);
		} else {
			// Any child other than listItem pushes no handler and adds nothing to comboBox.
			context.StartUnknownTag();
		}
	}
	
	public interface ISdtComboBoxConsumer {
		/**
		 * Called once per comboBox element, from OnTagEnd.
		 */
		public void addComboBox(CT_SdtComboBox comboBox);
	}

}
