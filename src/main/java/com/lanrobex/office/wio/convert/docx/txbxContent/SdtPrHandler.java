/*
 * Collects the child properties of an sdtPr element into one CT_SdtPr. handleStartElement maps
 * each recognised child tag to a newly pushed sub-handler. Every sub-handler reports back through
 * one of the add methods, and each of these appends its value to sdtPr in arrival order. Several
 * tags share a handler type and so an add method, which means the tag name passed to the
 * sub-handler is the only thing here that keeps, for example, alias and tag apart. The finished
 * CT_SdtPr goes to the parent consumer only at OnTagEnd.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DataBinding;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_Empty;
import com.lanrobex.office.opc.wml.CT_Lock;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_Placeholder;
import com.lanrobex.office.opc.wml.CT_RPr;
import com.lanrobex.office.opc.wml.CT_SdtComboBox;
import com.lanrobex.office.opc.wml.CT_SdtDate;
import com.lanrobex.office.opc.wml.CT_SdtDocPart;
import com.lanrobex.office.opc.wml.CT_SdtDropDownList;
import com.lanrobex.office.opc.wml.CT_SdtPr;
import com.lanrobex.office.opc.wml.CT_SdtText;
import com.lanrobex.office.opc.wml.CT_String;
import com.lanrobex.office.opc.wml.CT_UnsignedDecimalNumber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtPrHandler extends OOXMLFixedTagWithChildrenHandler
		implements
		RPrHandler.IRPrConsumer,
		StringHandler.IStringConsumer,
		DecimalNumberHandler.IDecimalNumberConsumer,
		LockHandler.ILockConsumer,
		PlaceholderHandler.IPlaceholderConsumer,
		OnOffHandler.IOnOffConsumer,
		DataBindingHandler.IDataBindingConsumer,
		UnsignedDecimalNumberHandler.IUnsignedDecimalNumberConsumer,
		EmptyHandler.IEmptyConsumer,
		SdtComboBoxHandler.ISdtComboBoxConsumer,
		SdtDateHandler.ISdtDateConsumer,
		SdtDocPartHandler.ISdtDocPartConsumer,
		SdtDropDownListHandler.ISdtDropDownListConsumer,
		SdtTextHandler.ISdtTextConsumer {

	public interface ISdtPrConsumer {
		public void addSdtPr(CT_SdtPr sdtPr);
	}

	public CT_SdtPr sdtPr;
	public ISdtPrConsumer parentConsumer;

	/**
	 * SdtRowHandler and SdtRunHandler each create a fresh handler, and so a fresh CT_SdtPr, for
	 * every sdtPr element, so no members carry over between elements.
	 */
	public SdtPrHandler(ISdtPrConsumer parent) {
		super("sdtPr");
		parentConsumer = parent;
		sdtPr = new CT_SdtPr();
		sdtPr.setTagName("sdtPr");
	}

	/**
	 * addSdtPr runs after super.OnTagEnd, by which point every child handler has reported, so the
	 * parent receives the complete property set.
	 */
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addSdtPr(sdtPr);
	}

	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, attr, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser,
			String qname, Attributes attr) throws SAXException {

		// Matching compares the name StripTagName derives from qname, case-sensitively. Tags not
		// listed below go to StartUnknownTag and leave nothing in sdtPr.
		String tag = StripTagName(qname, parser);

		if ("rPr".equals(tag)) {
			StartAndPushHandler(new RPrHandler(this), parser, qname, attr);
		} else if ("alias".equals(tag)) {
			StartAndPushHandler(new StringHandler(this, "alias"), parser, qname,
					attr);
		} else if ("tag".equals(tag)) {
			StartAndPushHandler(new StringHandler(this, "tag"), parser, qname,
					attr);
		} else if ("id".equals(tag)) {
			// id and label both use DecimalNumberHandler and both return through addDecimalNumber;
			// the tag name given here is what distinguishes them.
			StartAndPushHandler(new DecimalNumberHandler(this, "id"), parser,
					qname, attr);
		} else if ("lock".equals(tag)) {
			StartAndPushHandler(new LockHandler(this), parser, qname, attr);
		} else if ("placeholder".equals(tag)) {
			StartAndPushHandler(new PlaceholderHandler(this), parser, qname,
					attr);
		} else if ("temporary".equals(tag)) {
			StartAndPushHandler(new OnOffHandler(this, "temporary"), parser,
					qname, attr);
		} else if ("showingPlcHdr".equals(tag)) {
			StartAndPushHandler(new OnOffHandler(this, "showingPlcHdr"),
					parser, qname, attr);
		} else if ("dataBinding".equals(tag)) {
			StartAndPushHandler(new DataBindingHandler(this), parser, qname,
					attr);
		} else if ("label".equals(tag)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "label"),
					parser, qname, attr);
		} else if ("tabIndex".equals(tag)) {
			StartAndPushHandler(new UnsignedDecimalNumberHandler(this,
					"tabIndex"), parser, qname, attr);
		} else if ("equation".equals(tag)) {
			// equation, picture, richText, citation, group and bibliography all use EmptyHandler
			// and all return through addEmpty. They differ only by the tag name passed in.
			StartAndPushHandler(new EmptyHandler(this, "equation"), parser,
					qname, attr);
		} else if ("comboBox".equals(tag)) {
			StartAndPushHandler(new SdtComboBoxHandler(this), parser, qname,
					attr);
		} else if ("date".equals(tag)) {
			StartAndPushHandler(new SdtDateHandler(this), parser, qname, attr);
		} else if ("docPartObj".equals(tag)) {
			// docPartObj and docPartList share SdtDocPartHandler; the name passed sets the tag it
			// matches and the tag name of the resulting CT_SdtDocPart.
			StartAndPushHandler(new SdtDocPartHandler(this, "docPartObj"),
					parser, qname, attr);
		} else if ("docPartList".equals(tag)) {
			StartAndPushHandler(new SdtDocPartHandler(this, "docPartList"),
					parser, qname, attr);
		} else if ("dropDownList".equals(tag)) {
			StartAndPushHandler(new SdtDropDownListHandler(this), parser, qname,
					attr);
		} else if ("picture".equals(tag)) {
			StartAndPushHandler(new EmptyHandler(this, "picture"), parser,
					qname, attr);
		} else if("richText".equals(tag)) {
			StartAndPushHandler(new EmptyHandler(this, "richText"), parser, qname,
					attr);
		} else if ("text".equals(tag)) {
			StartAndPushHandler(new SdtTextHandler(this), parser, qname, attr);
		} else if ("citation".equals(tag)) {
			StartAndPushHandler(new EmptyHandler(this, "citation"), parser, qname,
					attr);
		} else if ("group".equals(tag)) {
			StartAndPushHandler(new EmptyHandler(this, "group"), parser, qname,
					attr);
		} else if ("bibliography".equals(tag)) {
			StartAndPushHandler(new EmptyHandler(this, "bibliography"), parser, qname,
					attr);
		} else
			parser.StartUnknownTag();
	}

	/**
	 * The add methods all append to the same sdtPr with no check on repeats or order. A property
	 * with two alias children therefore holds two CT_String members, in the order their handlers
	 * reported them.
	 */
	@Override
	public void addString(CT_String value) {
		sdtPr.appendMember(value);
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber value) {
		sdtPr.appendMember(value);
	}

	@Override
	public void addUnsignedDecimalNumber(CT_UnsignedDecimalNumber value) {
		sdtPr.appendMember(value);
	}

	@Override
	public void addEmpty(CT_Empty value) {
		sdtPr.appendMember(value);
	}

	@Override
	public void addLock(CT_Lock value) {
		sdtPr.appendMember(value);
	}

	@Override
	public void addPlaceholder(CT_Placeholder value) {
		sdtPr.appendMember(value);
	}

	@Override
	public void addOnOff(CT_OnOff value) {
		sdtPr.appendMember(value);
	}

	@Override
	public void addDataBinding(CT_DataBinding value) {
		sdtPr.appendMember(value);
	}

	/**
	 * rPr is appended like any other member, so its place in sdtPr follows its place among the
	 * children.
	 */
	@Override
	public void addRPr(CT_RPr rPr) {
		sdtPr.appendMember(rPr);
	}

	@Override
	public void addComboBox(CT_SdtComboBox value) {
		sdtPr.appendMember(value);
	}

	@Override
	public void addDate(CT_SdtDate value) {
		sdtPr.appendMember(value);
	}

	/**
	 * Both docPartObj and docPartList arrive here; only the tag name set in SdtDocPartHandler's
	 * constructor tells them apart.
	 */
	@Override
	public void addSdtDocPart(CT_SdtDocPart value) {
		sdtPr.appendMember(value);
	}

	@Override
	public void addDropDownList(CT_SdtDropDownList value) {
		sdtPr.appendMember(value);
	}

	@Override
	public void addText(CT_SdtText value) {
		sdtPr.appendMember(value);
	}

}
