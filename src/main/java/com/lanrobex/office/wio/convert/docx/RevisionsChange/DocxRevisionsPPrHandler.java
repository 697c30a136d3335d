/*
 * Collects a paragraph-properties element (tag "pPr" unless another name is given) into one
 * ParagraphProperties object. StartParsingTag creates a fresh object. The sequence descriptors
 * built by initSequenceDescriptors send each recognised child element to a value or sub handler.
 * Those handlers call back into this class, either directly through the observer interfaces it
 * implements or through small WeakConsumer adapters, and each callback sets one property. OnTagEnd
 * hands the finished object to the IDocxPPrObserver. initSequenceDescriptors reads the document's
 * theme, so the document must be non-null and still reachable when the descriptors are built.
 */
package com.lanrobex.office.wio.convert.docx.RevisionsChange;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxBorderHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxIdentationHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxJustifyHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxNumPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxParagraphBorderHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxShadeHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxSpacingHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTabsHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxRevisionsPPrHandler
        extends OOXMLSequenceHandler
        implements DocxSpacingHandler.IDocxSpacingConsumer, DocxIdentationHandler.IDocxIdentationObserver,
        DocxBorderHandler.IDocxBorderObserver, DocxJustifyHandler.IJustifyObserver,
        DocxShadeHandler.IDocxShadeObserver, DocxNumPrHandler.INumPrObserver,
        DocxTabsHandler.ITabConsumer {
    /**
     * Receives the completed properties once the element closes.
     */
    public static interface IDocxPPrObserver {
        public void OnPPrFinished(ParagraphProperties settings) throws OOXMLException;
    }

    /**
     * Turns a pStyle name into the document's numeric style ID.
     */
    public static class StyleIdValueConsumer extends WeakConsumer<DocxRevisionsPPrHandler> implements
            StringValueHandler.IStringValueConsumer {
        public StyleIdValueConsumer(DocxRevisionsPPrHandler handler) {
            super(handler);
        }

        public void consumeValue(OOXMLStringValue value) throws OOXMLException {
            if (value.IsDefault()) {
                // a default value is rejected
                throw new OOXMLException();
            }
            DocxRevisionsPPrHandler hnd = _consumer.get();
            // getStyleId signals an unknown name with -1, and then the ID of "Normal" is used; if
            // that lookup also returns -1, -1 is what gets stored.
            int styleID = hnd._docx.get().getStyleId(value.GetValue());
            if (styleID == -1){
            	styleID = hnd._docx.get().getStyleId("Normal");
            }
            // The style ID is stored under the literal property key 0.
            hnd._paraSettings.setProperty(0, IntProperty.create(styleID));
        }
    }

    public static class KeepNextValueConsumer extends WeakConsumer<DocxRevisionsPPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public KeepNextValueConsumer(DocxRevisionsPPrHandler handler) {
            super(handler);
        }

        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            DocxRevisionsPPrHandler hnd = _consumer.get();
            // GetValue() is unboxed here, so it must return a non-null Boolean or this call
            // throws.
            hnd._paraSettings.setProperty(ParagraphProperties.KeepNext, BooleanProperty.create(value
                    .GetValue().booleanValue()));
        }
    }

    public static class KeepLinesValueConsumer extends WeakConsumer<DocxRevisionsPPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public KeepLinesValueConsumer(DocxRevisionsPPrHandler handler) {
            super(handler);
        }

        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            DocxRevisionsPPrHandler hnd = _consumer.get();
            hnd._paraSettings.setProperty(ParagraphProperties.KeepLines, BooleanProperty
                    .create(value.GetValue().booleanValue()));
        }
    }

    public static class PageBreakBeforeValueConsumer extends WeakConsumer<DocxRevisionsPPrHandler>
            implements BooleanValueHandler.IBooleanValueConsumer {
        public PageBreakBeforeValueConsumer(DocxRevisionsPPrHandler handler) {
            super(handler);
        }

        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            DocxRevisionsPPrHandler hnd = _consumer.get();
            // Same pattern as keepNext and keepLines: the flag goes straight into its paragraph
            // property.
            hnd._paraSettings.setProperty(ParagraphProperties.PageBreakBefore, BooleanProperty
                    .create(value.GetValue().booleanValue()));
        }
    }

    public static class BidiValueConsumer extends WeakConsumer<DocxRevisionsPPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public BidiValueConsumer(DocxRevisionsPPrHandler handler) {
            super(handler);
        }

        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            DocxRevisionsPPrHandler hnd = _consumer.get();
            // The bidi child sets the RightToLeft property.
            hnd._paraSettings.setProperty(ParagraphProperties.RightToLeft, BooleanProperty.create(value
                    .GetValue().booleanValue()));
        }
    }

    /**
     * Passing this as the numbering observer means list settings from numPr arrive at this class's
     * setNumPr.
     */
    public DocxRevisionsPPrHandler(IDocxPPrObserver target, IDocxDocument docx) {
        this("pPr", target, docx);
        initSequenceDescriptors(this);
    }

    /**
     * Here numPr callbacks go to the given observer instead, so setNumPr on this instance is not
     * reached through the descriptors.
     */
    public DocxRevisionsPPrHandler(IDocxPPrObserver target, IDocxDocument docx,
                              DocxNumPrHandler.INumPrObserver numpr) {
        this("pPr", target, docx);
        initSequenceDescriptors(numpr);
    }

    /**
     * This constructor builds no descriptors; the other two call initSequenceDescriptors after it.
     */
    public DocxRevisionsPPrHandler(String pprString, IDocxPPrObserver target, IDocxDocument docx) {
        super(pprString);
        // Both references are created only when docx is non-null; target is wrapped even if it is
        // null, and with a null docx both fields stay null.
        if (docx != null) {
            _observer = new WeakReference<IDocxPPrObserver>(target);
            _docx = new WeakReference<IDocxDocument>(docx);
        }
    }

    // interface IDocxSpacingConsumer
    public void setAfterIndent(IntProperty value) {
        _paraSettings.setProperty(ParagraphProperties.SpaceAfter, value);
    }

    public void setBeforeIndent(IntProperty value) {
        _paraSettings.setProperty(ParagraphProperties.SpaceBefore, value);
    }

    public void setLineRule(IntProperty value) {
        _paraSettings.setProperty(ParagraphProperties.LineRule, value);
    }

    public void setLineValue(IntProperty value) {
        _paraSettings.setProperty(ParagraphProperties.LineSpacing, value);
    }

    //DocxIdentationHandler.IDocxIdentationObserver
    public void setLeftIndent(IntProperty value) {
        _paraSettings.setProperty(ParagraphProperties.LeftIndent, value);
    }

    /**
     * Hanging and first-line indents share the FirstLineIndent key, and the value is stored as
     * received, so this class does not tell the two apart.
     */
    public void setHangingIndent(IntProperty value) {
        _paraSettings.setProperty(ParagraphProperties.FirstLineIndent, value);
    }

    public void setFirstLineIndent(IntProperty value) {
        _paraSettings.setProperty(ParagraphProperties.FirstLineIndent, value);
    }

    @Override
    public void setRightIndent(IntProperty value) {
        _paraSettings.setProperty(ParagraphProperties.RightIndent, value);
    }

    //DocxBorderHandler.IDocxBorderObserver
    public void setBorder(String name, BorderProperty value) {
        // Names must match exactly; any other border name, for example "start", is ignored.
        if (name.compareTo("top") == 0) {
            _paraSettings.setProperty(ParagraphProperties.TopBorder, value);
        } else if (name.compareTo("bottom") == 0) {
            _paraSettings.setProperty(ParagraphProperties.BottomBorder, value);
        } else if (name.compareTo("left") == 0) {
            _paraSettings.setProperty(ParagraphProperties.LeftBorder, value);
        } else if (name.compareTo("right") == 0) {
            _paraSettings.setProperty(ParagraphProperties.RightBorder, value);
        } else if (name.compareTo("between") == 0) {
            _paraSettings.setProperty(ParagraphProperties.BetweenBorder, value);
        } else if (name.compareTo("bar") == 0) {
            _paraSettings.setProperty(ParagraphProperties.BarBorder, value);
        }
    }

    //JustifyObserver
    public void setJustification(IntProperty value) {
        _paraSettings.setProperty(ParagraphProperties.Alignment, value);
    }

    //IDocxShadeObserver
    public void setShadeFill(ColorProperty value) {
        _paraSettings.setProperty(ParagraphProperties.ShadeBackgroundColor, value);
    }

    public void setShadeColor(ColorProperty value) {
        _paraSettings.setProperty(ParagraphProperties.ShadeForegroundColor, value);
    }

    public void setShadePattern(IntProperty value) {
        _paraSettings.setProperty(ParagraphProperties.ShadePattern, value);
    }

    //INumPrObserver
    public void setNumPr(int ilvl, int numId) {
    	// map numId to the document's numbering id
    	int resultId = _docx.get().getNumberingID(numId); 
        // ListID gets the ID mapped through the document, while ListLevel keeps the raw ilvl.
        _paraSettings.setProperty(ParagraphProperties.ListID, IntProperty.create(resultId));
        _paraSettings.setProperty(ParagraphProperties.ListLevel, IntProperty.create(ilvl));
    }

    //ITabConsumer
    @Override
    public void addTab(TabsProperty tab) {
        // Every addTab call passes its TabsProperty to setProperty under the same Tabs key.
        _paraSettings.setProperty(ParagraphProperties.Tabs, tab);
    }

    /*
     * base class implementation
     */
    @Override
    public void StartParsingTag(String uri, Attributes attributes, OOXMLParser ooxmlParser)
            throws OOXMLException {
        super.StartParsingTag(uri, attributes, ooxmlParser);
        // A new object per element keeps values from one paragraph out of the next; any callback
        // that arrives before this point would find _paraSettings null.
        _paraSettings = new ParagraphProperties();
    }

    /*
     * base class implementation
     */
    public void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException {
        // The base OnTagEnd is not called here. WeakReference.get() returns null once the observer
        // has been collected, so the caller must keep the observer strongly reachable until the
        // element ends.
        _observer.get().OnPPrFinished(_paraSettings);
    }

    public void initSequenceDescriptors(DocxNumPrHandler.INumPrObserver numpr) {
        // Each descriptor pairs a child element name with the handler that parses it. pBdr and shd
        // receive the document theme so they can resolve colours, and this is where _docx.get()
        // must be non-null.
        _sequenceDescription = new OOXMLSequenceDescriptor[]{
                new DocxSequenceDescriptor("pStyle",
                        new StringValueHandler("pStyle", new StyleIdValueConsumer(this))),
                new DocxSequenceDescriptor("keepNext",
                        new BooleanValueHandler("keepNext", new KeepNextValueConsumer(
                                this))),
                new DocxSequenceDescriptor("keepLines",
                        new BooleanValueHandler("keepLines", new KeepLinesValueConsumer(
                                this))),
                new DocxSequenceDescriptor("pageBreakBefore",
                        new BooleanValueHandler("pageBreakBefore",
                                new PageBreakBeforeValueConsumer(this))),
                new DocxSequenceDescriptor("numPr", new DocxNumPrHandler(
                        numpr)),
                new DocxSequenceDescriptor("pBdr",
                        new DocxParagraphBorderHandler(this, _docx.get().getTheme())),
                new DocxSequenceDescriptor("shd", new DocxShadeHandler(this, _docx.get().getTheme())),
                new DocxSequenceDescriptor("tabs", new DocxTabsHandler(this)),
                new DocxSequenceDescriptor("bidi",
                        new BooleanValueHandler("bidi", new BidiValueConsumer(this))),
                new DocxSequenceDescriptor("spacing", new DocxSpacingHandler(this)),
                new DocxSequenceDescriptor("ind", new DocxIdentationHandler(this)),
                new DocxSequenceDescriptor("jc", new DocxJustifyHandler(this))};
    }

    // members
    public WeakReference<IDocxPPrObserver> _observer;
    /**
     * Weak references let the handler hold the document and observer without keeping them alive.
     */
    public WeakReference<IDocxDocument> _docx;
    /**
     * Properties of the element now being parsed; the object is replaced at each StartParsingTag
     * and handed to the observer in OnTagEnd.
     */
    public ParagraphProperties _paraSettings;
}
