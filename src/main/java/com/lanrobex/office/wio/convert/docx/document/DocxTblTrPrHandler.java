/*
 * Collects row-level formatting from a trPr element into a TableRowProperties object. The
 * constructor builds m_HandlersMap once, and children are dispatched by tag name through it. Each
 * child handler calls back into this class, or into a nested boolean consumer, to set one key on
 * _trp. StartParsingTag creates a fresh _trp and OnTagEnd hands it to the consumer if one was
 * supplied, so callbacks are valid only after StartParsingTag.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLChoiceMainNSHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.CNFStyleProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;

public class DocxTblTrPrHandler extends OOXMLChoiceMainNSHandler implements
		DocxTblWHandler.ITblWObserver, DocxJustifyHandler.IJustifyObserver, CnfStyleHandler.IDocxCnfStylebserver,
		DocxTblRowHeightHandler.IDocxTableRowHeightObserver, DocxDelHandler.IDelObserver,
		DocxInsHandler.IInsObserver {

	/**
	 * Receiver of the finished row properties, called from OnTagEnd.
	 */
	public interface IDocxTblTrPrConsumer {
		public void setTableRowProperties(TableRowProperties tblProps);
	}

	/**
	 * Stays null when the constructor receives a null consumer; OnTagEnd then skips delivery.
	 */
	public WeakReference<IDocxTblTrPrConsumer> _consumer;
	/**
	 * A new instance is created on each StartParsingTag, so rows do not share values.
	 */
	public TableRowProperties _trp;

	public DocxTblTrPrHandler(IDocxTblTrPrConsumer consumer) {
		super("trPr");
		if (consumer != null) {
			_consumer = new WeakReference<IDocxTblTrPrConsumer>(consumer);
		}
		// Keys are the child tag names this element dispatches on, each mapped to the handler for
		// that tag.
		m_HandlersMap = new HashMap<>();
		m_HandlersMap.put("cnfStyle", new CnfStyleHandler(this));
		m_HandlersMap.put("cantSplit", new BooleanValueHandler("cantSplit",
				new CantSplitConsumer(this)));
		m_HandlersMap.put("trHeight", new DocxTblRowHeightHandler(this));
		m_HandlersMap.put("tblHeader", new BooleanValueHandler("tblHeader",
				new TblHeaderConsumer(this)));
		// This width handler is given an explicit tag name, and its callback reaches SetTblWidth
		// below.
		m_HandlersMap.put("tblCellSpacing", new DocxTblWHandler(this,
				"tblCellSpacing"));
		m_HandlersMap.put("jc", new DocxJustifyHandler(this));

		m_HandlersMap.put("hidden", new BooleanValueHandler("hidden",
				new HiddenConsumer(this)));

		// The del and ins handlers call setDeleted and setInsert, each of which sets a TRUE flag.
		m_HandlersMap.put("del", new DocxDelHandler(this));
		m_HandlersMap.put("ins", new DocxInsHandler(this));

	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The superclass end handling runs before the properties are delivered.
		super.OnTagEnd(parser);
		if (_consumer != null) {
			// The consumer must still be reachable here, because get() is used directly.
			_consumer.get().setTableRowProperties(_trp);
		}
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attr,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attr, parser);
		_trp = new TableRowProperties();
	}

	// ITblWObserver

	@Override
	public void SetTblWidth(WidthProperty w, String tagName) {
		// tblCellSpacing is the only width child registered, so any width reported here is stored
		// as CellSpacing whatever the tagName.
		_trp.setProperty(TableRowProperties.CellSpacing, w);
	}

	// IJustifyObserver

	@Override
	public void setJustification(IntProperty justification) {
		_trp.setProperty(TableRowProperties.Alignment, justification);
	}

	// IDocxCnfStylebserver

	@Override
	public void setCnfStyle(int cnfStyle) {
		// Wraps the raw int from the cnfStyle handler in a CNFStyleProperty.
		_trp.setProperty(TableRowProperties.CNFStyle,
				CNFStyleProperty.create(cnfStyle));
	}

	// IDocxTableRowHeightObserver

	@Override
	public void setTableRowHeight(IntProperty height) {
		_trp.setProperty(TableRowProperties.Height, height);
	}

	@Override
	public void setTableRowHRule(IntProperty hRule) {
		_trp.setProperty(TableRowProperties.HeightRule, hRule);
	}

	// IDelObserver

	@Override
	public void setDeleted() {
		// Reaching this callback sets the flag to TRUE; no path here sets it false.
		_trp.setProperty(TableRowProperties.Deleted, BooleanProperty.TRUE);
	}

	// IInsObserver

	@Override
	public void setInsert() {
		_trp.setProperty(TableRowProperties.Ins, BooleanProperty.TRUE);
	}

	// More handlers

	public static class CantSplitConsumer extends WeakConsumer<DocxTblTrPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {

		public CantSplitConsumer(DocxTblTrPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			// Copies the parsed boolean into CantSplit of the owner's current _trp, so the owner
			// must be reachable and must have started the tag.
			_consumer.get()._trp.setProperty(TableRowProperties.CantSplit,
					BooleanProperty.create(value.GetValue()));
		};
		
	}

	public static class TblHeaderConsumer extends WeakConsumer<DocxTblTrPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {

		public TblHeaderConsumer(DocxTblTrPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			// The tblHeader value is stored under the RepeatHeader key.
			_consumer.get()._trp.setProperty(TableRowProperties.RepeatHeader,
					BooleanProperty.create(value.GetValue()));
		};
		
	}

	public static class HiddenConsumer extends WeakConsumer<DocxTblTrPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {

		public HiddenConsumer(DocxTblTrPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			// The hidden value is stored under the Hidden key of the owner's current _trp.
			_consumer.get()._trp.setProperty(TableRowProperties.Hidden,
					BooleanProperty.create(value.GetValue()));
		};
		
	}
}
