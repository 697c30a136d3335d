/*
 * Builds one SectionProperties object for each sectPr element. StartParsingTag creates a fresh
 * object, and the child handlers registered in the constructor write into it: type, pgSz, pgMar,
 * pgNumType, cols and titlePg. Those child handlers call back into this class's observer setters
 * or its two nested consumers. OnTagEnd then hands the filled object to the IDocxSectPrObserver.
 * Every setter writes to _sectionSettings, so none may run before StartParsingTag has created it.
 * The handler reaches the document and the observer only through weak references.
 */
package com.lanrobex.office.wio.convert.docx.RevisionsChange;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxPgMarHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxPgNumTypeHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxPgSzHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxSectColsHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ColumnsProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxRevisionsSectPrHandler extends OOXMLSequenceHandler implements DocxPgSzHandler.IDocxPgSzObserver,
		DocxPgMarHandler.IDocxPgMarObserver, DocxPgNumTypeHandler.IDocxPgNumTypeObserver,
		DocxSectColsHandler.IDocxSectColsObserver {

	/**
	 * Left uninitialised, so it is 0 and differs from HEADER's 1; setHeaderFooter compares its
	 * type argument against these two values.
	 */
	public static int FOOTER;
	public static int HEADER = 1;

	/**
	 * Called once per sectPr element, at its end, with the properties gathered for that element.
	 */
	static public interface IDocxSectPrObserver {
		public void SectPrFinished(OOXMLParser parser, SectionProperties section) throws OOXMLException;
	}

	/**
	 * Turns the string of a type element into an integer SectionType: nextColumn gives 1,
	 * continuous 2, evenPage 3 and oddPage 4. Any other string, such as nextPage, stays 0. For
	 * example, "evenPage" stores IntProperty 3.
	 */
	static public class SectionTypeConsumer extends WeakConsumer<DocxRevisionsSectPrHandler> implements
			StringValueHandler.IStringValueConsumer {

		public SectionTypeConsumer(DocxRevisionsSectPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			// A type element that yields a default value is rejected with an exception rather than
			// mapped to 0.
			if (val.IsDefault()) {
				throw new OOXMLException();
			}
			String inputType = val.GetValue();
			int outputType = 0;
			if (inputType.compareTo("continuous") == 0) {
				outputType = 2;
			} else if (inputType.compareTo("evenPage") == 0) {
				outputType = 3;
			} else if (inputType.compareTo("nextColumn") == 0) {
				outputType = 1;
			} else if (inputType.compareTo("oddPage") == 0) {
				outputType = 4;
			}
			// Dereferences the weak reference to reach the handler's current section object, so
			// this only works while a sectPr element is open.
			_consumer.get()._sectionSettings.setProperty(SectionProperties.SectionType,
					IntProperty.create(outputType));
		}

	}

	/**
	 * Stores whether the section has a distinct title page; a default value counts as true, so a
	 * titlePg element whose value is default turns the feature on.
	 */
	static public class TitlePageConsumer extends WeakConsumer<DocxRevisionsSectPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public TitlePageConsumer(DocxRevisionsSectPrHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue val) throws OOXMLException {
			boolean hasTitlePage;
			if (val.IsDefault()) {
				hasTitlePage = true;
			} else {
				Boolean titlePage = val.GetValue();
				hasTitlePage = titlePage.booleanValue();
			}
			_consumer.get()._sectionSettings.setProperty(SectionProperties.TitlePage,
					BooleanProperty.create(hasTitlePage));
		}
	}

	/**
	 * Each is null when the constructor received null; OnTagEnd needs the observer, and
	 * setHeaderFooter needs the document.
	 */
	public WeakReference<IDocxSectPrObserver> _observer;
	public WeakReference<IDocxDocument> _docx;

	/**
	 * Replaced at the start of each sectPr element, so an object already passed to the observer is
	 * not changed by the next element.
	 */
	public SectionProperties _sectionSettings;

	public DocxRevisionsSectPrHandler(IDocxDocument docx, IDocxSectPrObserver observer) {
		super("sectPr");
		if (docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
		}
		if (observer != null) {
			_observer = new WeakReference<IDocxSectPrObserver>(observer);
		}
		// Each descriptor pairs a child element name with the handler that parses it; all of them
		// report back to this instance.
		_sequenceDescription = new OOXMLSequenceDescriptor[] {
				new DocxSequenceDescriptor("type", new StringValueHandler("type", new SectionTypeConsumer(this))),
				new DocxSequenceDescriptor("pgSz", new DocxPgSzHandler(this)),
				new DocxSequenceDescriptor("pgMar", new DocxPgMarHandler(this)),
				new DocxSequenceDescriptor("pgNumType", new DocxPgNumTypeHandler(this)),
				new DocxSequenceDescriptor("cols", new DocxSectColsHandler(this)),
				new DocxSequenceDescriptor("titlePg", new BooleanValueHandler("titlePg", new TitlePageConsumer(this))) };

	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Delivers the object built since the last StartParsingTag.
		_observer.get().SectPrFinished(parser, _sectionSettings);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, parser);
		// Created after the base class has processed the tag, so every child callback for this
		// element writes into this new object.
		_sectionSettings = new SectionProperties();
	}

	@Override
	public void setBottomMargin(int margin) {
		_sectionSettings.setProperty(SectionProperties.BottomMargin, IntProperty.create(margin));
	}

	// DocxSectColsHandler.IDocxSectColsObserver
	@Override
	public void setColumnCount(int numCol) {
		_sectionSettings.setProperty(SectionProperties.ColumnCount, IntProperty.create(numCol));
	}

	// DocxSectColsHandler.IDocxSectColsObserver
	@Override
	public void setColumnSpace(int space) {
		_sectionSettings.setProperty(SectionProperties.ColumnSpace, IntProperty.create(space));
	}

	// DocxSectColsHandler.IDocxSectColsObserver
	@Override
	public void setColumns(ColumnsProperty columns) {
		_sectionSettings.setProperty(SectionProperties.Columns, columns);
	}

	// IDocxPgNumTypeObserver
	@Override
	public void setCountBegin(int countBegin) {
		// The start value from pgNumType becomes the section's first page number.
		_sectionSettings.setProperty(SectionProperties.StartPageNumber, IntProperty.create(countBegin));
	}

	// DocxSectColsHandler.IDocxSectColsObserver
	@Override
	public void setDrawColumnLine(boolean val) {
		_sectionSettings.setProperty(SectionProperties.DrawColumnLine, BooleanProperty.create(val));
	}

	// DocxSectColsHandler.IDocxSectColsObserver
	@Override
	public void setEqualWidth(boolean val) {
		_sectionSettings.setProperty(SectionProperties.EqualColumWidths, BooleanProperty.create(val));
	}

	@Override
	public void setGutterSize(int size) {
		_sectionSettings.setProperty(SectionProperties.GutterSize, IntProperty.create(size));
	}

	// resolves a header or footer reference and stores its id for the given position type
	public void setHeaderFooter(int type, String att, String rsID) {
		// A reference missing either its kind or its relationship id is ignored and sets nothing.
		if (att == null || rsID == null) {
			return;
		}
		// default maps to slot 0, even to 1 and first to 2; an unrecognised kind falls back to
		// slot 0, the same as default.
		int posType = 0;
		if (att.compareTo("default") == 0) {
			posType = 0;
		} else if (att.compareTo("even") == 0) {
			posType = 1;
		} else if (att.compareTo("first") == 0) {
			posType = 2;
		}
		if (type == HEADER) {
			// For example, a HEADER reference of kind "first" calls getHeaderID(2, rsID); a result
			// of 7 stores IntProperty 7 in Headers[2].
			int headerId = _docx.get().getHeaderID(posType, rsID);
			// -1 means the id did not resolve, so the slot is left unset.
			if (headerId != -1) {
				_sectionSettings.setProperty(SectionProperties.Headers[posType], IntProperty.create(headerId));
			}
		} else if (type == FOOTER) {
			int footerId = _docx.get().getFooterID(posType, rsID);
			if (footerId != -1) {
				_sectionSettings.setProperty(SectionProperties.Footers[posType], IntProperty.create(footerId));
			}
		}
	}

	// IDocxPgSzObserver
	@Override
	public void setLandscape(boolean landscape) {
		// The orientation is stored as an integer: 1 for landscape, 0 otherwise.
		if (landscape) {
			_sectionSettings.setProperty(SectionProperties.PageOrientation, IntProperty
					.create(1));
		} else {
			_sectionSettings.setProperty(SectionProperties.PageOrientation, IntProperty
					.create(0));
		}
	}

	@Override
	public void setLeftMargin(int margin) {
		_sectionSettings.setProperty(SectionProperties.LeftMargin, IntProperty.create(margin));
	}

	// IDocxPgSzObserver
	@Override
	public void setPageHeight(int height) {
		_sectionSettings.setProperty(SectionProperties.PageHeight, IntProperty.create(height));
	}

	// IDocxPgSzObserver
	@Override
	public void setPageWidth(int width) {
		_sectionSettings.setProperty(SectionProperties.PageWidth, IntProperty.create(width));
	}

	@Override
	public void setRightMargin(int margin) {
		_sectionSettings.setProperty(SectionProperties.RightMargin, IntProperty.create(margin));
	}

	@Override
	public void setSizeToFooter(int size) {
		_sectionSettings.setProperty(SectionProperties.SizeToFooter, IntProperty.create(size));
	}

	@Override
	public void setSizeToHeader(int size) {
		_sectionSettings.setProperty(SectionProperties.SizeToHeader, IntProperty.create(size));
	}

	@Override
	public void setTopMargin(int margin) {
		_sectionSettings.setProperty(SectionProperties.TopMargin, IntProperty.create(margin));
	}
}
