/*
 * Collects one section's layout from a sectPr element into a SectionProperties and reports it to
 * the observer when the element ends. StartParsingTag creates a fresh SectionProperties, and
 * eleven child descriptors route each child element to a specialized handler. Those handlers call
 * back into this class, directly through the observer interfaces it implements or through small
 * WeakConsumer adapters, to set individual properties on that object. Header and footer references
 * are resolved to numeric IDs through the IDocxDocument. A nested sectPrChange is handled by
 * DocxSectPrChangHandler, which reports its attributes and revision data back here.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ColumnsProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.NoteDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxSectPrHandler extends OOXMLSequenceHandler implements
		DocxPgSzHandler.IDocxPgSzObserver, DocxPgMarHandler.IDocxPgMarObserver, DocxPgNumTypeHandler.IDocxPgNumTypeObserver,
		DocxSectColsHandler.IDocxSectColsObserver, DocxSectPrChangHandler.ISectPrChangeObserver {
	/**
	 * Held weakly and only set when a non-null document is given; it is needed to resolve header
	 * and footer reference IDs.
	 */
	public WeakReference<IDocxDocument> _docx;
	/**
	 * Only set when a non-null observer is given; OnTagEnd delivers the finished settings through
	 * it.
	 */
	public WeakReference<IDocxSectPrObserver> _observer;
	/**
	 * The section being built. It is replaced at each sectPr start and passed to the observer at
	 * the end, so values never carry over between sections.
	 */
	public SectionProperties _sectionSettings;
	/**
	 * Adapters that forward child-handler results into _sectionSettings, kept in fields for as
	 * long as this handler lives.
	 */
	public FootnotePropertiesConsumer _footnoteConsumer;
	public EndnotePropertiesConsumer _endnoteConsumer;
	public HeaderConsumer _headerConsumer;
	public FooterConsumer _footerConsumer;

	public interface IDocxSectPrObserver {
		void SectPrFinished(OOXMLParser parser, SectionProperties properties)
				throws OOXMLException;
	}

	public DocxSectPrHandler(IDocxDocument document, IDocxSectPrObserver observer) {
		super("sectPr");
		if (document != null) {
			_docx = new WeakReference<IDocxDocument>(document);
		}
		if (observer != null) {
			_observer = new WeakReference<IDocxSectPrObserver>(observer);
		}
		_footnoteConsumer = new FootnotePropertiesConsumer(this);
		_endnoteConsumer = new EndnotePropertiesConsumer(this);
		_headerConsumer = new HeaderConsumer(this);
		_footerConsumer = new FooterConsumer(this);

		// Each descriptor pairs a child tag name with the handler that parses it; the child
		// handlers are built once here and reused for every sectPr this handler parses.
		_sequenceDescription = new OOXMLSequenceDescriptor[11];
		_sequenceDescription[0] = new DocxSequenceDescriptor("headerReference",
				new HeaderFooterHandler("headerReference", _headerConsumer));
		_sequenceDescription[1] = new DocxSequenceDescriptor("footerReference",
				new HeaderFooterHandler("footerReference", _footerConsumer));

		_sequenceDescription[2] = new DocxSequenceDescriptor("footnotePr",
				new NotePropertiesHandler("footnotePr", _footnoteConsumer));
		_sequenceDescription[3] = new DocxSequenceDescriptor("endnotePr",
				new NotePropertiesHandler("endnotePr", _endnoteConsumer));

		_sequenceDescription[4] = new DocxSequenceDescriptor("type",
				new StringValueHandler("type", new SectionTypeConsumer(this)));
		_sequenceDescription[5] = new DocxSequenceDescriptor("pgSz", new DocxPgSzHandler(this));
		_sequenceDescription[6] = new DocxSequenceDescriptor("pgMar", new DocxPgMarHandler(this));
		_sequenceDescription[7] = new DocxSequenceDescriptor("pgNumType", new DocxPgNumTypeHandler(this));
		_sequenceDescription[8] = new DocxSequenceDescriptor("cols", new DocxSectColsHandler(this));
		_sequenceDescription[9] = new DocxSequenceDescriptor("titlePg", new BooleanValueHandler("titlePg", new TitlePageConsumer(this)));
		// Passes this handler as the change observer, so the sectPrChange attributes and the
		// earlier section settings land in the same SectionProperties being built.
		_sequenceDescription[10] = new DocxSequenceDescriptor("sectPrChange", new DocxSectPrChangHandler(document,this));
	}

	/**
	 * Maps the type value to an integer section type: continuous is 2, nextColumn 1, evenPage 3
	 * and oddPage 4. Any other string, such as nextPage, stays 0.
	 */
	public static class SectionTypeConsumer extends WeakConsumer<DocxSectPrHandler>
			implements StringValueHandler.IStringValueConsumer {

		public SectionTypeConsumer(DocxSectPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException {
			// A type element without a value aborts parsing with an exception rather than falling
			// back to a default.
			if (value.IsDefault()) {
				throw new OOXMLException();
			}

			String typeString = value.GetValue();

			int type = 0;

			if (typeString.compareTo("continuous") == 0)
				type = 2;

			else if (typeString.compareTo("evenPage") == 0)
				type = 3;

			else if (typeString.compareTo("nextColumn") == 0)
				type = 1;

			else if (typeString.compareTo("oddPage") == 0)
				type = 4;

			_consumer.get()._sectionSettings.setProperty(SectionProperties.SectionType,
					IntProperty.create(type));

		}

	}

	/**
	 * The footnote and endnote adapters store the NoteDefinitionProperty unchanged, each under its
	 * own section key.
	 */
	public static class FootnotePropertiesConsumer extends
			WeakConsumer<DocxSectPrHandler> implements
			NotePropertiesHandler.INotePropertiesConsumer {

		public FootnotePropertiesConsumer(DocxSectPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeNoteProperties(NoteDefinitionProperty properties)
				throws OOXMLException {
			_consumer.get()._sectionSettings.setProperty(SectionProperties.FootnoteProperties,
					properties);
		}

	}

	public static class EndnotePropertiesConsumer extends
			WeakConsumer<DocxSectPrHandler> implements
			NotePropertiesHandler.INotePropertiesConsumer {

		public EndnotePropertiesConsumer(DocxSectPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeNoteProperties(NoteDefinitionProperty properties)
				throws OOXMLException {
			_consumer.get()._sectionSettings.setProperty(SectionProperties.EndnoteProperties,
					properties);
		}

	}

	/**
	 * The header and footer adapters differ only in the HEADER or FOOTER flag they pass to
	 * setHeaderFooter.
	 */
	public static class HeaderConsumer extends
			WeakConsumer<DocxSectPrHandler> implements HeaderFooterHandler.IDocxHeaderFooterConsumer {

		public HeaderConsumer(DocxSectPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void setHeaderFooter(String type, String headerID) {
			_consumer.get().setHeaderFooter(HEADER, type, headerID);
		}

	}

	public static class FooterConsumer extends
			WeakConsumer<DocxSectPrHandler> implements HeaderFooterHandler.IDocxHeaderFooterConsumer {

		public FooterConsumer(DocxSectPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void setHeaderFooter(String type, String headerID) {
			_consumer.get().setHeaderFooter(FOOTER, type, headerID);
		}

	}

	public static class TitlePageConsumer extends
			WeakConsumer<DocxSectPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {

		public TitlePageConsumer(DocxSectPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			// An element with no value counts as true; otherwise the value is converted with
			// Boolean.valueOf.
			boolean b;
			if( value.IsDefault() ) {
				b=true;
			} else {
				b= Boolean.valueOf(value.GetValue());
			}
			_consumer.get()._sectionSettings.setProperty(SectionProperties.TitlePage,
					BooleanProperty.create(b));
		}

	}

	/**
	 * Resolves a header or footer reference to the document's numeric ID and stores it in the
	 * Headers or Footers slot chosen by type. A missing type or ID does nothing, and an
	 * unrecognized type falls into slot 0 like default. For example, a footer reference of type
	 * even uses slot 1 and calls getFooterID(1, refID); a result of -1 means no match, and nothing
	 * is stored.
	 */
	public void setHeaderFooter(int hef, String type, String refID) {
		if ((type == null) || (refID == null))
			return;

		// 0 = default, 1 = even, 2 = first
		int headerType = 0;

		if (type.compareTo("default") == 0)
			headerType = 0;

		else if (type.compareTo("even") == 0)
			headerType = 1;

		else if (type.compareTo("first") == 0)
			headerType = 2;

		// Any hef value other than HEADER or FOOTER stores nothing.
		if (hef == DocxSectPrHandler.HEADER) {
			int headerID = _docx.get().getHeaderID(headerType, refID);

			if (headerID != -1)
				_sectionSettings.setProperty(SectionProperties.Headers[headerType],
						IntProperty.create(headerID));
		} else if (hef == DocxSectPrHandler.FOOTER) {
			int footerID = _docx.get().getFooterID(headerType, refID);

			if (footerID != -1)
				_sectionSettings.setProperty(SectionProperties.Footers[headerType],
						IntProperty.create(footerID));
		}
	}

	/**
	 * Flags passed by the header and footer adapters; FOOTER keeps the int default of 0.
	 */
	public static int HEADER = 1;
	public static int FOOTER;

	@Override
	public void setLandscape(boolean bVal) {
		// Orientation is stored as 1 for landscape and 0 otherwise.
		if (bVal)
			_sectionSettings.setProperty(SectionProperties.PageOrientation, IntProperty
					.create(1));
		else
			_sectionSettings.setProperty(SectionProperties.PageOrientation, IntProperty
					.create(0));
	}

	/**
	 * This and the following page-size, margin, page-number and column setters wrap the integer
	 * from the child handler in an IntProperty without conversion, so units are whatever those
	 * handlers produce.
	 */
	@Override
	public void setPageHeight(int value) {
		_sectionSettings.setProperty(SectionProperties.PageHeight, IntProperty
				.create(value));
	}

	@Override
	public void setPageWidth(int value) {
		_sectionSettings.setProperty(SectionProperties.PageWidth, IntProperty
				.create(value));
	}

	@Override
	public void setBottomMargin(int value) {
		_sectionSettings.setProperty(SectionProperties.BottomMargin, IntProperty
				.create(value));
	}

	@Override
	public void setLeftMargin(int value) {
		_sectionSettings.setProperty(SectionProperties.LeftMargin, IntProperty
				.create(value));
	}

	@Override
	public void setRightMargin(int value) {
		_sectionSettings.setProperty(SectionProperties.RightMargin, IntProperty
				.create(value));
	}

	@Override
	public void setTopMargin(int value) {
		_sectionSettings.setProperty(SectionProperties.TopMargin, IntProperty
				.create(value));
	}

	@Override
	public void setGutterSize(int value) {
		_sectionSettings.setProperty(SectionProperties.GutterSize, IntProperty
				.create(value));
	}

	@Override
	public void setSizeToFooter(int value) {
		_sectionSettings.setProperty(SectionProperties.SizeToFooter, IntProperty
				.create(value));
	}

	@Override
	public void setSizeToHeader(int value) {
		_sectionSettings.setProperty(SectionProperties.SizeToHeader, IntProperty
				.create(value));
	}

	@Override
	public void setCountBegin(int iBegin) {
		_sectionSettings.setProperty(SectionProperties.StartPageNumber, IntProperty
				.create(iBegin));
	}

	@Override
	public void setColumnCount(int iCount) {
		_sectionSettings.setProperty(SectionProperties.ColumnCount, IntProperty
				.create(iCount));
	}

	@Override
	public void setColumnSpace(int iSpace) {
		_sectionSettings.setProperty(SectionProperties.ColumnSpace, IntProperty
				.create(iSpace));
	}

	@Override
	public void setDrawColumnLine(boolean bVal) {
		_sectionSettings.setProperty(SectionProperties.DrawColumnLine, BooleanProperty
				.create(bVal));
	}

	/**
	 * Stores the per-column property object as given, alongside the separate scalar column count
	 * and spacing.
	 */
	@Override
	public void setColumns(ColumnsProperty columnsProperty) {
		_sectionSettings.setProperty(SectionProperties.Columns, columnsProperty);

	}

	@Override
	public void setEqualWidth(boolean bVal) {
		_sectionSettings.setProperty(SectionProperties.EqualColumWidths, BooleanProperty
				.create(bVal));
	}

	@Override
	public void OnTagEnd(OOXMLParser refParser) throws OOXMLException {
		// The observer receives the same object this handler holds until the next sectPr start
		// replaces it.
		_observer.get().SectPrFinished(refParser, _sectionSettings);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser refParser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, refParser);
		// Child handlers run only after this method returns, so their callbacks write into this
		// new object.
		_sectionSettings = new SectionProperties();
	}

	/**
	 * The three change attributes arrive from DocxSectPrChangHandler at the start of its element,
	 * before its nested sectPr is parsed.
	 */
	@Override
	public void setSectPrChangeIDObserver(StringProperty observer) {
		_sectionSettings.setProperty(SectionProperties.SectPrChangeId,observer);
		
	}

	@Override
	public void setSectPrChangeDateObserver(StringProperty observer) {
		_sectionSettings.setProperty(SectionProperties.SectPrChangeDate,observer);
		
	}

	@Override
	public void setSectPrChangeAuthorObserver(StringProperty observer) {
		_sectionSettings.setProperty(SectionProperties.SectPrChangeAuthor,observer);
		
	}

	@Override
	public void setSectPrChangeEnd(RevisionsProperties observer) {
		// Wraps the revision data collected by DocxSectPrChangHandler, including the earlier
		// section settings, in a ContainerProperty stored on the current section.
		_sectionSettings.setProperty(396,new ContainerProperty(observer));
		
	}


}
