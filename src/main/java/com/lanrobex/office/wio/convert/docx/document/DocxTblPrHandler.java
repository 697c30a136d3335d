/*
 * Extends the tblPrEx handling to the tblPr element by adding tblStyle and bidiVisual children
 * ahead of the inherited ones. Both new children store their values in the same shared _tblProps,
 * which is then delivered by the inherited OnTagEnd.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

public class DocxTblPrHandler extends DocxTblPrExHandler implements
		DocxTblStyleHandler.IDocxTblStyleObserver {

	public DocxTblPrHandler(DocxTblPrExHandler.IDocxTblPrConsumer consumer, IDocxDocument docx) {
		super("tblPr", consumer, docx);
		// Builds an array two slots longer, fills slots 0 and 1 with the new entries and copies
		// the inherited ones after them. For example, the 8 inherited descriptors become 10, with
		// tblW at index 2. This needs the superclass to have set _sequenceDescription, which it
		// only does for a non-null consumer.
		OOXMLSequenceDescriptor[] desc = new OOXMLSequenceDescriptor[_sequenceDescription.length + 2];
		desc[0] = new DocxSequenceDescriptor("tblStyle",
				new DocxTblStyleHandler(this));
		desc[1] = new DocxSequenceDescriptor("bidiVisual",
				new BooleanValueHandler("bidiVisual", new BidiVisualConsumer(
						this)));
		System.arraycopy(_sequenceDescription, 0, desc, 2,
				_sequenceDescription.length);
		_sequenceDescription = desc;
	}
	

	@Override
	public void setTblStyle(String styleId) {
		// Resolves the style name through the document. A result of -1 leaves the properties
		// unchanged; any other id is stored under key 0.
		int id = _docx.get().getStyleId(styleId);
		if (id != -1) {
			this._tblProps.setProperty(0, IntProperty.create(id));
		}
	}
	
	/**
	 * Stores the parsed bidiVisual boolean under key 1017 of the owner's current _tblProps.
	 */
	public static class BidiVisualConsumer extends WeakConsumer<DocxTblPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {

		public BidiVisualConsumer(DocxTblPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._tblProps.setProperty(
					1017,
					BooleanProperty.create(value.GetValue()));
		};
		
	}
}
