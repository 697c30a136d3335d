/*
 * Gathers a checkBox element into one CT_FFCheckBox. Child handlers for size, sizeAuto, default
 * and checked report back through addHpsMeasure or addOnOff, and both append to the same object.
 * The finished object reaches the parent only in OnTagEnd, after the closing tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FFCheckBox;
import com.lanrobex.office.opc.wml.CT_HpsMeasure;
import com.lanrobex.office.opc.wml.CT_OnOff;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * For tag checkBox
 */

public class FFCheckBoxHandler extends
		com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler implements
		HpsMeasureHandler.IHpsMeasureConsumer, OnOffHandler.IOnOffConsumer {

	/**
	 * One instance per checkBox element, because a new handler is created each time a parent meets
	 * the tag.
	 */
	public CT_FFCheckBox checkBox;

	public IFFCheckBoxConsumer parentConsumer;

	public FFCheckBoxHandler(IFFCheckBoxConsumer parentConsumer) {
		super("checkBox");
		this.parentConsumer = parentConsumer;
		checkBox = new CT_FFCheckBox();
		checkBox.setTagName("checkBox");
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
									 Attributes attributes) throws SAXException {
		String elementName = StripTagName(uri, parser);
		// size, sizeAuto, default and checked share two handler types. Only the tag name given to
		// each tells them apart inside checkBox. Unknown children are skipped.
		if ("size".equals(elementName)) {
			StartAndPushHandler(new HpsMeasureHandler(this, "size"), parser, uri, attributes);
		} else if ("sizeAuto".equals(elementName)) {
			StartAndPushHandler(new OnOffHandler(this, "sizeAuto"), parser, elementName, attributes);
		} else if ("default".equals(elementName)) {
			StartAndPushHandler(new OnOffHandler(this, "default"), parser, elementName, attributes);
		} else if ("checked".equals(elementName)) {
			StartAndPushHandler(new OnOffHandler(this, "checked"), parser, elementName, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttr, OOXMLParser parser) throws OOXMLException {
		// Adds nothing to the base behaviour; checkBox's own attributes are not read.
		super.StartParsingTag(uri, tagAttr, parser);
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Placed after super so the parent sees every child already appended; an ffData parent
		// then appends it in turn.
		parentConsumer.addCheckBox(checkBox);
	}

	@Override
	public void addHpsMeasure(CT_HpsMeasure val) {
		// Only size produces a CT_HpsMeasure here, so this callback is reached once per size
		// child.
		checkBox.appendMember(val);
	}

	/**
	 * One callback serves sizeAuto, default and checked alike, appending in arrival order.
	 */
	@Override
	public void addOnOff(CT_OnOff val) {
		checkBox.appendMember(val);
	}

	public interface IFFCheckBoxConsumer {
		public void addCheckBox(CT_FFCheckBox val);
	}
}
