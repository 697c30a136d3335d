/*
 * Collects table-level formatting from a tblPrEx element into a TableProperties object and hands
 * it to a consumer when the element ends. StartParsingTag creates a fresh TableProperties in
 * _tblProps, and OnTagEnd passes it to the consumer. In between, the child handlers listed in the
 * sequence description call back into the observer methods here, or into the nested width
 * adapters, and each callback sets one key. Because every callback writes into the shared
 * _tblProps field, they only work between StartParsingTag and OnTagEnd. The consumer and document
 * are held through weak references.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxTblPrExHandler extends OOXMLSequenceHandler implements
		DocxTblWHandler.ITblWObserver, DocxBorderHandler.IDocxBorderObserver, DocxShadeHandler.IDocxShadeObserver,
		DocxJustifyHandler.IJustifyObserver, DocxTblLayoutHandler.ITblLayoutObserver {

	/**
	 * Receiver of the finished table properties; OnTagEnd calls it once per parsed element.
	 */
	public interface IDocxTblPrConsumer {
		public void setTableProperties(TableProperties tblProps);
	}
	
	
	/**
	 * The consumer must still be reachable when the tag ends, because OnTagEnd uses get()
	 * directly.
	 */
	public WeakReference<IDocxTblPrConsumer> _consumer;
	/**
	 * Supplies the theme to the border and shading child handlers, and the style id lookup to the
	 * tblPr subclass.
	 */
	public WeakReference<IDocxDocument> _docx;
	/**
	 * Properties under construction. A new instance is created on each StartParsingTag, so values
	 * from an earlier element do not carry over.
	 */
	public TableProperties _tblProps;

	/**
	 * Separate ITblWObserver adapters are needed because this class's own SetTblWidth always
	 * writes the Width key. Each width child handler is wired to the adapter whose key it needs.
	 */
	public CellSpacingHandler _cellSpacingHandler;
	public TblIndHandler _tblIndHandler;
	public TblCellMarginsHandler _tblCellMarginsHandler;

	/**
	 * Uses the tblPrEx element name; the tblPr subclass passes its own name through the
	 * three-argument constructor.
	 */
	public DocxTblPrExHandler(IDocxTblPrConsumer consumer, IDocxDocument docx) {
		this("tblPrEx", consumer, docx);
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Publishes every property gathered since StartParsingTag.
		_consumer.get().setTableProperties(_tblProps);
	}

	@Override
	public void SetTblWidth(WidthProperty w, String tagName) {
		// Only the tblW child reports here. tagName is ignored because cell spacing, indent and
		// margins arrive through the nested adapters instead.
		_tblProps.setProperty(TableProperties.Width, w);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attr,
			OOXMLParser parser) throws OOXMLException {
		// The superclass runs first and then _tblProps is reset, so every child callback for this
		// element writes into the new object.
		super.StartParsingTag(tagName, attr, parser);
		_tblProps = new TableProperties();
	}

	// IDocxBorderObserver

	@Override
	public void setBorder(String id, BorderProperty borderProperty) {
		// Maps the border id from the border handler to a TableProperties key; ids other than the
		// six listed leave the properties unchanged. For example, "insideV" fails the "top" test
		// and then matches only the last comparison, setting InsideVBorder.
		if (id.compareTo("top") == 0) {
			_tblProps.setProperty(TableProperties.TopBorder, borderProperty);
		} else {
			if (id.compareTo("bottom") == 0) {
				_tblProps
						.setProperty(TableProperties.BottomBorder, borderProperty);
			}
			if (id.compareTo("left") == 0) {
				_tblProps.setProperty(TableProperties.LeftBorder, borderProperty);
			}
			if (id.compareTo("right") == 0) {
				_tblProps
						.setProperty(TableProperties.RightBorder, borderProperty);
			}
			if (id.compareTo("insideH") == 0) {
				_tblProps.setProperty(TableProperties.InsideHBorder,
						borderProperty);
			}
			if (id.compareTo("insideV") == 0) {
				_tblProps.setProperty(TableProperties.InsideVBorder,
						borderProperty);
			}
		}
	}

	// IJustifyObserver

	@Override
	public void setJustification(IntProperty justification) {
		_tblProps.setProperty(TableProperties.Alignment, justification);
	}

	// IDocxShadeObserver

	@Override
	public void setShadeColor(ColorProperty c) {
		// The shade color goes to the foreground key, while setShadeFill below fills the
		// background key.
		_tblProps.setProperty(TableProperties.ShadeForegroundColor, c);
	}

	@Override
	public void setShadeFill(ColorProperty c) {
		_tblProps.setProperty(TableProperties.ShadeBackgroundColor, c);
	}

	@Override
	public void setShadePattern(IntProperty shadePattern) {
		_tblProps.setProperty(TableProperties.ShadePattern, shadePattern);
	}

	// ITblLayoutObserver

	@Override
	public void setTblLayout(IntProperty layout) {
		_tblProps.setProperty(TableProperties.Layout, layout);
	}
	
	/**
	 * With a null consumer this returns before anything else is set, leaving the references,
	 * adapters and sequence description null. The theme lookups below need a non-null docx.
	 */
	public DocxTblPrExHandler(String propname, IDocxTblPrConsumer consumer, IDocxDocument docx) {
		super(propname);
		if (consumer == null)
			return;
		_consumer = new WeakReference<IDocxTblPrConsumer>(consumer);
		
		if (docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
		}
		
		// The adapters are created before the descriptors because the descriptors wrap them.
		_cellSpacingHandler = new CellSpacingHandler(this);
		_tblIndHandler = new TblIndHandler(this);
		_tblCellMarginsHandler = new TblCellMarginsHandler(this);
		
		// Each descriptor pairs a child tag name with its handler. tblW, tblCellSpacing and tblInd
		// all use DocxTblWHandler but report to different observers, so each value lands under its
		// own key.
		_sequenceDescription = new OOXMLSequenceDescriptor[] {
				new DocxSequenceDescriptor("tblW", new DocxTblWHandler(this)),
				new DocxSequenceDescriptor("jc", new DocxJustifyHandler(this)),
				new DocxSequenceDescriptor("tblCellSpacing", new DocxTblWHandler(_cellSpacingHandler)),
				new DocxSequenceDescriptor("tblInd", new DocxTblWHandler(_tblIndHandler)),
				new DocxSequenceDescriptor("tblBorders", new DocxTblBorderHandler(this, _docx.get().getTheme())),
				new DocxSequenceDescriptor("shd", new DocxShadeHandler(
						this, _docx.get().getTheme())),
				new DocxSequenceDescriptor("tblLayout", new DocxTblLayoutHandler(this)),
				new DocxSequenceDescriptor("tblCellMar", new DocxTblCellMarginsHandler(_tblCellMarginsHandler, "tblCellMar")),
		};
	}

	/**
	 * Routes a tblInd width into the Indent key of the owner's current _tblProps. The owner is
	 * read through _consumer.get(), so it must be reachable while parsing.
	 */
	public static class TblIndHandler extends WeakConsumer<DocxTblPrExHandler>
			implements DocxTblWHandler.ITblWObserver {
		public TblIndHandler(DocxTblPrExHandler consumer) {
			super(consumer);
		}

		@Override
		public void SetTblWidth(WidthProperty w, String tagName) {
			_consumer.get()._tblProps.setProperty(TableProperties.Indent, w);
		}
	};
	
	/**
	 * Routes a tblCellSpacing width into the CellSpacing key of the owner's current _tblProps.
	 */
	public static class CellSpacingHandler extends WeakConsumer<DocxTblPrExHandler>
			implements DocxTblWHandler.ITblWObserver {
		public CellSpacingHandler(DocxTblPrExHandler consumer) {
			super(consumer);
		}

		@Override
		public void SetTblWidth(WidthProperty w, String tagName) {
			_consumer.get()._tblProps.setProperty(TableProperties.CellSpacing,
					w);
		}
	}
	
	/**
	 * DocxTblCellMarginsHandler passes the side name as tagName, and each of top, bottom, left and
	 * right goes to its own margin key. For example, "left" sets LeftCellMargin; any other name
	 * throws AssertionError.
	 */
	public static class TblCellMarginsHandler extends WeakConsumer<DocxTblPrExHandler>
			implements DocxTblWHandler.ITblWObserver {
		public TblCellMarginsHandler(DocxTblPrExHandler consumer) {
			super(consumer);
		}

		@Override
		public void SetTblWidth(WidthProperty w, String tagName) {
			if (tagName.compareTo("top") == 0) {
				_consumer.get()._tblProps.setProperty(
						TableProperties.TopCellMargin, w);
			} else if (tagName.compareTo("bottom") == 0) {
				_consumer.get()._tblProps.setProperty(
						TableProperties.BottomCellMargin, w);
			} else if (tagName.compareTo("left") == 0) {
				_consumer.get()._tblProps.setProperty(
						TableProperties.LeftCellMargin, w);
			} else if (tagName.compareTo("right") == 0) {
				_consumer.get()._tblProps.setProperty(
						TableProperties.RightCellMargin, w);
			} else {
				throw new AssertionError();
			}

		}
	}

}
