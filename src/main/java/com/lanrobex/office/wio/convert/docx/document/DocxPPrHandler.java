/*
 * Parses a paragraph-properties element ("pPr" by default) into a ParagraphProperties object, plus
 * the SpanProperties of a nested rPr and the SectionProperties of a nested sectPr.
 * initSequenceDescriptors maps each child element name to a value handler or a sub-handler. These
 * report back through the observer interfaces this class implements, or through small consumer
 * classes, and each one writes into the current _paraSettings. StartParsingTag resets the
 * per-paragraph state and the children fill it. OnTagEnd then fills gaps against any pPrChange
 * revision and hands the three results to the observer.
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
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesBase;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Implements every child handler's observer interface so each nested element can report straight
 * into the paragraph being built; the mapping from callback to ParagraphProperties key is spread
 * over the methods below.
 */
public class DocxPPrHandler extends OOXMLSequenceHandler implements
		DocxSpacingHandler.IDocxSpacingConsumer,
		DocxIdentationHandler.IDocxIdentationObserver,
		DocxBorderHandler.IDocxBorderObserver,
		DocxJustifyHandler.IJustifyObserver,
		DocxRPrHandler.IDocxRPrObserver,
		DocxShadeHandler.IDocxShadeObserver,
		DocxNumPrHandler.INumPrObserver,
		DocxTabsHandler.ITabConsumer,
		DocxSectPrHandler.IDocxSectPrObserver,
		DocxPPrChangeHandler.IPPrChangeObserver {

	/**
	 * Receives the finished results once per closing pPr tag; each call gets a different
	 * ParagraphProperties object, because StartParsingTag allocates a new one for every element.
	 */
	public static interface IDocxPPrObserver {
		public void OnPPrFinished(ParagraphProperties paraProperties,
				SpanProperties defaultRunProperties, SectionProperties sectionPr)
				throws OOXMLException;
	}

	/**
	 * Writes the keepNext boolean into the parent's current paragraph settings, reaching the
	 * parent through the WeakConsumer's _consumer, so it must only fire between StartParsingTag
	 * and OnTagEnd.
	 */
	public static class KeepNextValueConsumer extends WeakConsumer<DocxPPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public KeepNextValueConsumer(DocxPPrHandler parent) {
			super(parent);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			this._consumer.get()._paraSettings.setProperty(
					ParagraphProperties.KeepNext,
					BooleanProperty.create(value.GetValue()));
		}

	}

	/**
	 * Same pattern as KeepNextValueConsumer, storing the keepLines boolean under KeepLines.
	 */
	public static class KeepLinesValueConsumer extends WeakConsumer<DocxPPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public KeepLinesValueConsumer(DocxPPrHandler parent) {
			super(parent);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			this._consumer.get()._paraSettings.setProperty(
					ParagraphProperties.KeepLines,
					BooleanProperty.create(value.GetValue()));
		}

	}

	/**
	 * Stores the bidi boolean under RightToLeft, the key that compareToRevision defaults to FALSE
	 * when only the revision carries it.
	 */
	public static class BidiValueConsumer extends WeakConsumer<DocxPPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public BidiValueConsumer(DocxPPrHandler parent) {
			super(parent);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			this._consumer.get()._paraSettings.setProperty(
					ParagraphProperties.RightToLeft,
					BooleanProperty.create(value.GetValue()));
		}

	}

	/**
	 * Same pattern again, storing the pageBreakBefore boolean under PageBreakBefore.
	 */
	public static class PageBreakBeforeValueConsumer extends WeakConsumer<DocxPPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {

		public PageBreakBeforeValueConsumer(DocxPPrHandler parent) {
			super(parent);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			this._consumer.get()._paraSettings.setProperty(
					ParagraphProperties.PageBreakBefore,
					BooleanProperty.create(value.GetValue()));
		}

	}

	/**
	 * Turns the pStyle string into the document's numeric style id before storing it, so the
	 * paragraph carries an id rather than a name.
	 */
	public static class StyleIdValueConsumer extends WeakConsumer<DocxPPrHandler> implements
			StringValueHandler.IStringValueConsumer {

		public StyleIdValueConsumer(DocxPPrHandler parent) {
			super(parent);
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException {
			// A value the handler reports as default aborts parsing with OOXMLException, and
			// nothing is stored.
			if (value.IsDefault()) {
				throw new OOXMLException();
			}
			int styleID = this._consumer.get()._docx.get().getStyleId(value.GetValue());

			// unknown style ids fall back to the "Normal" style
			if (styleID == -1){
				// If "Normal" is not known either, this second lookup's result is stored
				// unchecked, just as the first one would have been.
				styleID = this._consumer.get()._docx.get().getStyleId("Normal");
			}

			this._consumer.get()._paraSettings.setProperty(0,
					IntProperty.create(styleID));
		}

	}

	/**
	 * Stores the observer and document only when docx is non-null, and builds no descriptor table
	 * itself, unlike the two constructors below that call initSequenceDescriptors.
	 */
	public DocxPPrHandler(String tag, IDocxPPrObserver observer, IDocxDocument docx) {
		super(tag);

		if (docx != null) {
			_observer = new WeakReference<IDocxPPrObserver>(observer);
			_docx = new WeakReference<IDocxDocument>(docx);
		}
	}

	/**
	 * Registers this handler as the numPr observer, so a numPr child ends up in setNumPr and
	 * writes ListID and ListLevel into this paragraph.
	 */
	public DocxPPrHandler(IDocxPPrObserver observer, IDocxDocument docx) {
		this("pPr", observer, docx);
		initSequenceDescriptors(this);
	}

	/**
	 * Sends numPr to the given observer instead, so this handler's own setNumPr is not wired to
	 * the numPr child and the paragraph gets list settings only if that observer sets them
	 * elsewhere.
	 */
	public DocxPPrHandler(IDocxPPrObserver observer, IDocxDocument docx, DocxNumPrHandler.INumPrObserver numPrObserver) {
		this("pPr", observer, docx);
		initSequenceDescriptors(numPrObserver);
	}

	/**
	 * Every consumer and sub-handler captures this handler, and the pBdr, shd, rPr, sectPr and
	 * pPrChange handlers read the document or its theme through _docx, so this must run after the
	 * constructor has stored _docx.
	 */
	public void initSequenceDescriptors(DocxNumPrHandler.INumPrObserver numPrObserver) {
		_sequenceDescription = new OOXMLSequenceDescriptor[] {
				new DocxSequenceDescriptor("pStyle", new StringValueHandler("pStyle",
						new StyleIdValueConsumer(this))),
				new DocxSequenceDescriptor("keepNext", new BooleanValueHandler("keepNext",
						new KeepNextValueConsumer(this))),
				new DocxSequenceDescriptor("keepLines", new BooleanValueHandler("keepLines",
						new KeepLinesValueConsumer(this))),
				new DocxSequenceDescriptor("pageBreakBefore", new BooleanValueHandler(
						"pageBreakBefore", new PageBreakBeforeValueConsumer(this))),
				new DocxSequenceDescriptor("numPr", new DocxNumPrHandler(numPrObserver)),
				new DocxSequenceDescriptor("pBdr", new DocxParagraphBorderHandler(this, _docx.get()
						.getTheme())),
				new DocxSequenceDescriptor("shd", new DocxShadeHandler(this, _docx.get().getTheme())),
				new DocxSequenceDescriptor("tabs", new DocxTabsHandler(this)),
				new DocxSequenceDescriptor("bidi", new BooleanValueHandler("bidi",
						new BidiValueConsumer(this))),
				new DocxSequenceDescriptor("spacing", new DocxSpacingHandler(this)),
				new DocxSequenceDescriptor("ind", new DocxIdentationHandler(this)),
				new DocxSequenceDescriptor("jc", new DocxJustifyHandler(this)),
				new DocxSequenceDescriptor("rPr", new DocxRPrHandler(this, _docx.get())),
				new DocxSequenceDescriptor("sectPr", new DocxSectPrHandler(_docx.get(), this)),
				new DocxSequenceDescriptor("pPrChange", new DocxPPrChangeHandler(_docx.get(), this)), };

	}

	// ////////////////////////////////////////////////////
	// members
	// ////////////////////////////////////////////////////

	public WeakReference<IDocxPPrObserver> _observer;
	/**
	 * A WeakReference alone does not keep its target alive; the observer and the document must
	 * stay strongly referenced elsewhere for the whole parse, since every use calls get()
	 * directly.
	 */
	public WeakReference<IDocxDocument> _docx;

	// ////
	// load
	// ////

	public ParagraphProperties _paraSettings;
	/**
	 * Set only by OnRPrFinished when a nested rPr finishes; reset to null at each start tag.
	 */
	public SpanProperties _paraCharSettings;
	/**
	 * Set only by SectPrFinished when a nested sectPr finishes; reset to null at each start tag.
	 */
	public SectionProperties _sectionSettings;

	// ////////////////////////////////////////////////////
	// overrides
	// ////////////////////////////////////////////////////

	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser)
			throws OOXMLException {

		// Each pPr starts from fresh paragraph properties and no run properties, so a paragraph
		// without rPr reports null. _sectionSettings is cleared too, so a pPr without sectPr
		// reports null section properties.
		super.StartParsingTag(tagName, attributes, parser);

		// A new object per element means the ParagraphProperties already handed to the observer
		// for an earlier paragraph is never touched by later callbacks.
		this._paraSettings = new ParagraphProperties();
		this._paraCharSettings = null;
		this._sectionSettings = null;
	}

	/**
	 * Set by setPPrChangeEnd and cleared in OnTagEnd; StartParsingTag does not reset it.
	 */
	public RevisionsProperties revisionsProperties;

	// Gives a default value to every paragraph property that the revision has but this paragraph lacks.
	private void compareToRevision() {
		// The pPrChange entry is expected to be a ContainerProperty; a different type there would
		// fail on this cast.
		ContainerProperty revisionsPropertiesContainer = (ContainerProperty) revisionsProperties
				.getProperty(RevisionsProperties.pPrChange);
		// Returns early when the revision holds no paragraph container under pPrChange.
		if (revisionsPropertiesContainer == null) return;
		ElementPropertiesBase revPProperties = revisionsPropertiesContainer.getProperties();
		// Each pair only fills a gap: an explicit value on this paragraph is never overwritten.
		// LineSpacing defaults to 240 and ListID to -1; the others default to zero, black or
		// false. ListLevel is never defaulted.
		if (revPProperties.getProperty(ParagraphProperties.LeftIndent) != null
				&& _paraSettings.getProperty(ParagraphProperties.LeftIndent) == null) {
			_paraSettings.setProperty(ParagraphProperties.LeftIndent, IntProperty.ZERO);
		}
		if (revPProperties.getProperty(ParagraphProperties.RightIndent) != null
				&& _paraSettings.getProperty(ParagraphProperties.RightIndent) == null) {
			_paraSettings.setProperty(ParagraphProperties.RightIndent, IntProperty.ZERO);
		}
		if (revPProperties.getProperty(ParagraphProperties.FirstLineIndent) != null
				&& _paraSettings.getProperty(ParagraphProperties.FirstLineIndent) == null) {
			_paraSettings.setProperty(ParagraphProperties.FirstLineIndent, IntProperty.ZERO);
		}
		if (revPProperties.getProperty(ParagraphProperties.SpaceBefore) != null
				&& _paraSettings.getProperty(ParagraphProperties.SpaceBefore) == null) {
			_paraSettings.setProperty(ParagraphProperties.SpaceBefore, IntProperty.ZERO);
		}
		if (revPProperties.getProperty(ParagraphProperties.SpaceAfter) != null
				&& _paraSettings.getProperty(ParagraphProperties.SpaceAfter) == null) {
			_paraSettings.setProperty(ParagraphProperties.SpaceAfter, IntProperty.ZERO);
		}
		if (revPProperties.getProperty(ParagraphProperties.LineRule) != null
				&& _paraSettings.getProperty(ParagraphProperties.LineRule) == null) {
			_paraSettings.setProperty(ParagraphProperties.LineRule, IntProperty.ZERO);
		}
		if (revPProperties.getProperty(ParagraphProperties.LineSpacing) != null
				&& _paraSettings.getProperty(ParagraphProperties.LineSpacing) == null) {
			// For example, a revision holding LineSpacing 360 on a paragraph with no spacing
			// element gives the paragraph LineSpacing 240, while an explicit paragraph value of
			// 480 is kept.
			_paraSettings.setProperty(ParagraphProperties.LineSpacing, IntProperty.create(240));
		}
		if (revPProperties.getProperty(ParagraphProperties.Alignment) != null
				&& _paraSettings.getProperty(ParagraphProperties.Alignment) == null) {
			_paraSettings.setProperty(ParagraphProperties.Alignment, IntProperty.ZERO);
		}
		if (revPProperties.getProperty(ParagraphProperties.ListID) != null
				&& _paraSettings.getProperty(ParagraphProperties.ListID) == null) {
			// -1 is the same value getStyleId uses for an unknown style, and here it marks a
			// paragraph that is not in a list.
			_paraSettings.setProperty(ParagraphProperties.ListID, IntProperty.create(-1));
		}
		if (revPProperties.getProperty(ParagraphProperties.ShadeForegroundColor) != null
				&& _paraSettings.getProperty(ParagraphProperties.ShadeForegroundColor) == null) {
			_paraSettings.setProperty(ParagraphProperties.ShadeForegroundColor, new ColorProperty(
					0xff000000));
		}
		if (revPProperties.getProperty(ParagraphProperties.ShadeBackgroundColor) != null
				&& _paraSettings.getProperty(ParagraphProperties.ShadeBackgroundColor) == null) {
			_paraSettings.setProperty(ParagraphProperties.ShadeBackgroundColor, new ColorProperty(
					0xff000000));
		}
		if (revPProperties.getProperty(ParagraphProperties.ShadePattern) != null
				&& _paraSettings.getProperty(ParagraphProperties.ShadePattern) == null) {
			_paraSettings.setProperty(ParagraphProperties.ShadePattern, IntProperty.ZERO);
		}
		if (revPProperties.getProperty(ParagraphProperties.RightToLeft) != null
				&& _paraSettings.getProperty(ParagraphProperties.RightToLeft) == null) {
			_paraSettings.setProperty(ParagraphProperties.RightToLeft,
					BooleanProperty.FALSE);
		}
	}

	@Override
	public void OnRPrFinished(SpanProperties parsedPropeties) throws OOXMLException {
		// Called by the nested DocxRPrHandler; the run properties are stored as received and
		// passed on unchanged in OnTagEnd.
		this._paraCharSettings = parsedPropeties;
	}

	@Override
	public void SectPrFinished(OOXMLParser parser, SectionProperties properties)
			throws OOXMLException {
		// Called by the nested DocxSectPrHandler; a pPr with this child reports its section
		// properties to the observer.
		this._sectionSettings = properties;
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The revision gap-filling must run before the observer sees _paraSettings. Clearing the
		// field afterwards keeps a reused handler from applying one paragraph's revision to the
		// next paragraph, since the start tag does not clear it.
		if (revisionsProperties != null) {
			compareToRevision();
			revisionsProperties = null;
		}
		// The rPr and sectPr results are passed as last set, so either can be null when that child
		// did not appear.
		_observer.get().OnPPrFinished(_paraSettings, _paraCharSettings, _sectionSettings);
	}

	// ////////////////////////////////////////////////////
	// INumPrObserver
	// ////////////////////////////////////////////////////

	@Override
	public void setNumPr(int ilvl, int numId) {
		// numId is turned into the document's numbering id before storing; the level goes in ListLevel.
		int docxAbstractID = _docx.get().getNumberingID(numId);
		_paraSettings.setProperty(ParagraphProperties.ListID,
				IntProperty.create(docxAbstractID));
		_paraSettings.setProperty(ParagraphProperties.ListLevel,
				IntProperty.create(ilvl));
	}

	// ////////////////////////////////////////////////////
	// IDocxSpacingConsumer
	// ////////////////////////////////////////////////////

	@Override
	public void setAfterIndent(IntProperty value) {
		// Spacing values are stored exactly as the spacing handler built them; no unit conversion
		// happens here.
		this._paraSettings.setProperty(ParagraphProperties.SpaceAfter, value);
	}

	@Override
	public void setBeforeIndent(IntProperty value) {
		this._paraSettings.setProperty(ParagraphProperties.SpaceBefore, value);
	}

	@Override
	public void setLineRule(IntProperty value) {
		// LineRule and LineSpacing are stored separately, and compareToRevision defaults them
		// independently (0 and 240).
		this._paraSettings.setProperty(ParagraphProperties.LineRule, value);
	}

	@Override
	public void setLineValue(IntProperty value) {
		this._paraSettings.setProperty(ParagraphProperties.LineSpacing, value);
	}

	// /////////////////////////////////////////////////////
	// IDocxIdentationObserver
	// /////////////////////////////////////////////////////

	@Override
	public void setFirstLineIndent(IntProperty value) {
		// First-line and hanging indents share FirstLineIndent; whichever call comes last wins.
		this._paraSettings.setProperty(ParagraphProperties.FirstLineIndent, value);
	}

	@Override
	public void setHangingIndent(IntProperty value) {
		// Stores into the same key as setFirstLineIndent, with no change of sign to tell a hanging
		// indent from a first-line one.
		this._paraSettings.setProperty(ParagraphProperties.FirstLineIndent, value);
	}

	@Override
	public void setRightIndent(IntProperty value) {
		this._paraSettings.setProperty(ParagraphProperties.RightIndent, value);
	}

	@Override
	public void setLeftIndent(IntProperty value) {
		// Left and right indents map one to one onto their ParagraphProperties keys.
		this._paraSettings.setProperty(ParagraphProperties.LeftIndent, value);
	}

	// /////////////////////////////////////////////////////
	// IDocxBorderObserver
	// /////////////////////////////////////////////////////

	@Override
	public void setBorder(String borderName, BorderProperty border) {
		// compareTo == 0 is an exact, case-sensitive match; any name other than the six listed is
		// ignored and sets nothing.
		if (borderName.compareTo("top") == 0) {
			this._paraSettings.setProperty(ParagraphProperties.TopBorder, border);
		} else if (borderName.compareTo("bottom") == 0) {
			this._paraSettings.setProperty(ParagraphProperties.BottomBorder, border);
		} else if (borderName.compareTo("left") == 0) {
			this._paraSettings.setProperty(ParagraphProperties.LeftBorder, border);
		} else if (borderName.compareTo("right") == 0) {
			this._paraSettings.setProperty(ParagraphProperties.RightBorder, border);
		} else if (borderName.compareTo("between") == 0) {
			this._paraSettings.setProperty(ParagraphProperties.BetweenBorder, border);
		} else if (borderName.compareTo("bar") == 0) {
			this._paraSettings.setProperty(ParagraphProperties.BarBorder, border);
		}
	}

	// /////////////////////////////////////////////////////
	// IJustifyObserver
	// /////////////////////////////////////////////////////

	@Override
	public void setJustification(IntProperty justification) {
		// The justification arrives already turned into an IntProperty by DocxJustifyHandler and
		// is stored under Alignment.
		this._paraSettings.setProperty(ParagraphProperties.Alignment, justification);
	}

	// /////////////////////////////////////////////////////
	// IDocxShadeObserver
	// /////////////////////////////////////////////////////

	@Override
	public void setShadeColor(ColorProperty colorValue) {
		// The shade color goes to the foreground key and the fill to the background key, the pair
		// compareToRevision defaults to 0xff000000.
		this._paraSettings.setProperty(ParagraphProperties.ShadeForegroundColor, colorValue);
	}

	@Override
	public void setShadeFill(ColorProperty colorValue) {
		this._paraSettings.setProperty(ParagraphProperties.ShadeBackgroundColor, colorValue);
	}

	@Override
	public void setShadePattern(IntProperty pattern) {
		// The pattern is stored under ShadePattern as received.
		this._paraSettings.setProperty(ParagraphProperties.ShadePattern, pattern);
	}

	// ////////////////////////////////////////////////////
	// IPPrChangeObserver
	// ////////////////////////////////////////////////////

	@Override
	public void setPPrChangeEnd(RevisionsProperties revisions) {
		// Kept for compareToRevision at tag end, and also stored on the paragraph as PPrChange.
		this.revisionsProperties = revisions;
		// Wrapping the revisions in a ContainerProperty lets the paragraph carry the earlier
		// properties alongside its current ones.
		_paraSettings.setProperty(ParagraphProperties.PPrChange,
				new ContainerProperty(revisions));
	}

	@Override
	public void setPPrChangeAuthorObserver(StringProperty property) {
		// Author, date and id from the pPrChange element are stored as the StringProperty objects
		// received, each under its own key.
		_paraSettings.setProperty(ParagraphProperties.PPrChangeAuthor, property);

	}

	@Override
	public void setPPrChangeDateObserver(StringProperty property) {
		_paraSettings.setProperty(ParagraphProperties.PPrChangeDate, property);

	}

	@Override
	public void setPPrChangeIDObserver(StringProperty property) {
		_paraSettings.setProperty(ParagraphProperties.PPrChangeId, property);

	}

	@Override
	public void addTab(TabsProperty tab) {
		// Each call replaces Tabs, so only the last TabsProperty passed in is kept.
		this._paraSettings.setProperty(ParagraphProperties.Tabs, tab);

	}

}
