/*
 * Parses a run-properties element found inside a revision into a fresh SpanProperties and hands
 * that object to an observer when the element closes. The constructor builds a table that pairs
 * each child tag name with a value handler. Those handlers call back either the observer methods
 * this class implements (fonts, underline, border, shading, highlight, del, ins) or small nested
 * consumers that write into the handler's current _characterSettings. StartParsingTag must run
 * before any child value arrives, because it creates the SpanProperties that every callback writes
 * into. Font and style names are turned into numeric ids through the document before they are
 * stored.
 */
package com.lanrobex.office.wio.convert.docx.RevisionsChange;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxBorderHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxColorHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxDelHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxInsHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxRFontsHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxShadeHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxUnderlineHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxColorValue;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxHighlightValueHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.ThemeFontProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Implements the observer interfaces of the rFonts, underline, border, shade, highlight, del and
 * ins handlers, so those handlers write their results straight into the current SpanProperties
 * rather than through a separate consumer object.
 */
public class DocxRevisionsRPrHandler extends OOXMLSequenceHandler implements DocxRFontsHandler.DocxRFontsObserver,
        DocxUnderlineHandler.DocxUnderlineObserver, DocxBorderHandler.IDocxBorderObserver,
        DocxShadeHandler.IDocxShadeObserver, DocxHighlightValueHandler.IHighlightConsumer,
        DocxDelHandler.IDelObserver, DocxInsHandler.IInsObserver {// <rPr>

    /**
     * Null until the first StartParsingTag, then replaced by a new object at every start. An
     * object already passed to OnRPrFinished is therefore never written to again by this handler.
     */
    public SpanProperties _characterSettings;
    /**
     * Left null when the constructor receives no observer, and OnTagEnd then reports nothing. A
     * WeakReference does not keep the observer reachable on its own.
     */
    public WeakReference<IDocxRPrObserver> _observer;
    /**
     * Left null when no document is given. SetStyleIDConsumer checks for that, but the rFonts
     * setters call get() on it directly, so font values need a document.
     */
    public WeakReference<IDocxDocument> _docx;

    /**
     * Either argument may be null; each reference is wrapped only when present.
     */
    public DocxRevisionsRPrHandler(IDocxRPrObserver observer, IDocxDocument document) {
        super("rPr");

        if (observer != null)
            this._observer = new WeakReference<IDocxRPrObserver>(observer);

        if (document != null)
            this._docx = new WeakReference<IDocxDocument>(document);

        // The theme is read once here and shared by the color, underline, border and shade
        // handlers. It is null when there is no document, and it can also be null when the
        // document itself has no theme.
        DrawMLTheme theme = document != null ? document.getTheme() : null;

        // Each descriptor pairs a child tag name with the handler that parses it. The handlers are
        // built once and reused for every rPr this instance parses. Each one is given this handler
        // rather than a SpanProperties, so it always writes into whatever _characterSettings is
        // current.
        this._sequenceDescription = new OOXMLSequenceDescriptor[] {

        new DocxSequenceDescriptor("del", new DocxDelHandler(this)),
                // CT_String
                new DocxSequenceDescriptor("rStyle", new StringValueHandler("rStyle", new SetStyleIDConsumer(this))),
                // CT_RFonts
                new DocxSequenceDescriptor("rFonts", new DocxRFontsHandler(this)),
                // CT_OnOff
                new DocxSequenceDescriptor("b", new BooleanValueHandler("b", new SetBoldConsumer(this))),
                // CT_OnOff
                new DocxSequenceDescriptor("i", new BooleanValueHandler("i", new SetItalicConsumer(this))),
                // CT_OnOff
                new DocxSequenceDescriptor("caps", new BooleanValueHandler("caps", new SetCapsConsumer(this))),
                //
                // SmallCaps
                //
                new DocxSequenceDescriptor("smallCaps", new BooleanValueHandler("smallCaps",
                        new SetSmallCapsConsumer(this))),
                //
                // Strikethrough
                //
                new DocxSequenceDescriptor("strike", new BooleanValueHandler("strike", new SetStrikeConsumer(this))),

                new DocxSequenceDescriptor("dstrike", new BooleanValueHandler("dstrike", new SetDStrikeConsumer(this))),

                new DocxSequenceDescriptor("outline", new BooleanValueHandler("outline", new SetOutlineConsumer(this))),

                new DocxSequenceDescriptor("shadow", new BooleanValueHandler("shadow", new SetShadowConsumer(this))),

                new DocxSequenceDescriptor("emboss", new BooleanValueHandler("emboss", new SetEmbossConsumer(this))),

                new DocxSequenceDescriptor("imprint", new BooleanValueHandler("imprint", new SetEngraveConsumer(this))),

                new DocxSequenceDescriptor("vanish", new BooleanValueHandler("vanish", new SetVanishConsumer(this))),

                //
                // ColorValue
                //
                new DocxSequenceDescriptor("color", new DocxColorHandler("color", new SetColorConsumer(this), theme)),

                new DocxSequenceDescriptor("spacing", new IntegerValueHandler("spacing", new SetSpacingConsumer(this))),

                new DocxSequenceDescriptor("w", new IntegerValueHandler("w", new SetCharacterScaleConsumer(this))),
                //
                // SignedHpsMeasure
                //
                new DocxSequenceDescriptor("position",
                        new IntegerValueHandler("position", new SetTextPositionConsumer(this))),
                // HpsMeasure
                //
                // ST_HpsMeasure
                //
                new DocxSequenceDescriptor("sz", new IntegerValueHandler("sz", new SetSizeConsumer(this))),
                // CT_Highlight
                //
                // HighlightColor
                //
                new DocxSequenceDescriptor("highlight", new DocxHighlightValueHandler("highlight", this)),
                // CT_Underline
                new DocxSequenceDescriptor("u", new DocxUnderlineHandler(this, theme)),
                // CT_Border
                new DocxSequenceDescriptor("bdr", new DocxBorderHandler(this, theme)),
                // CT_Shd
                new DocxSequenceDescriptor("shd", new DocxShadeHandler(this, theme)),
                // CT_VerticalAlignRun
                //
                // VAlign
                //
                new DocxSequenceDescriptor("vertAlign", new StringValueHandler("vertAlign",
                        new SetVertAlignConsumer(this))),
                // CT_OnOff
                //
                // OnFlag
                //
                new DocxSequenceDescriptor("rtl", new BooleanValueHandler("rtl", new RtlConsumer(this))),
        };
    }

    /**
     * Called at the opening rPr tag, before any child element is dispatched.
     */
    @Override
    public void StartParsingTag(String tagName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
        // The base class runs first, and only then is a new SpanProperties created. Without the
        // reset, values from the previous rPr would carry over into the next one.
        super.StartParsingTag(tagName, attrs, parser);

        // Reset Character Setting
        this._characterSettings = new SpanProperties();
    }

    /**
     * Looks the font name up in the document's font table and stores the id under the given slot.
     * A name that is not found (id -1) falls back to 0. For example, an unknown name gives -1, and
     * IntProperty 0 is then stored under nPropID.
     */
    private void setCharacterFont(String fontName, int nPropID) {
        // Calls get() on _docx with no null check, so this path needs a document.
        int id = this._docx.get().getFontID(fontName);
        if (id == -1)
            id = 0;
        this._characterSettings.setProperty(nPropID, IntProperty.create(id));
    }

    /**
     * Resolves a theme font slot name to a real font name through the theme, then stores both that
     * font's table id and the slot number from getThemeFontID in one ThemeFontProperty. When the
     * theme is null the slot is left unset.
     */
    private void setCharacterThemeFont(String themeFontName, int nPropID) {
        // Get The theme
        DrawMLTheme docxTheme = this._docx.get().getTheme();

        if (docxTheme != null) {
            // The resolved name goes through the same not-found fallback to 0 that plain font
            // names use.
            String fontName = docxTheme.getFontName(themeFontName);

            int id = this._docx.get().getFontID(fontName);
            if (id == -1)
                id = 0;

            // A value such as "minorHAnsi" gives a theme id of 7, in addition to the font id found
            // above.
            int theme_id = getThemeFontID(themeFontName);

            this._characterSettings.setProperty(nPropID, new ThemeFontProperty(id, theme_id));
        }
    }

    /**
     * Maps a theme font slot name to a number. Major slots give 0–3 and minor slots give 4–7, in
     * the same order: EastAsia, Bidi, Ascii, HAnsi. So each minor slot is its major slot plus 4.
     */
    public int getThemeFontID(String themeFontName) {
        // Default for any name that matches no known slot. For example, "majorFoo" or "hAnsi" both
        // give 2, the same as "majorAscii".
        int fontID = 2;

        // The prefix test narrows the search to one group of four exact comparisons. Within a
        // group at most one comparison can match.
        if (themeFontName.startsWith("major")) {
            if (themeFontName.compareTo("majorAscii") == 0) {
                fontID = 2;
            }

            if (themeFontName.compareTo("majorHAnsi") == 0) {
                fontID = 3;
            }

            if (themeFontName.compareTo("majorBidi") == 0) {
                fontID = 1;
            }

            if (themeFontName.compareTo("majorEastAsia") == 0) {
                fontID = 0;
            }
        } else if (themeFontName.startsWith("minor")) {
            // Example: "minorAscii" fails the "major" prefix test, passes the "minor" one, and
            // matches here, giving 6.
            if (themeFontName.compareTo("minorAscii") == 0) {
                fontID = 6;
            }

            if (themeFontName.compareTo("minorHAnsi") == 0) {
                fontID = 7;
            }

            if (themeFontName.compareTo("minorBidi") == 0) {
                fontID = 5;
            }

            if (themeFontName.compareTo("minorEastAsia") == 0) {
                fontID = 4;
            }
        }
        return fontID;
    }

    /**
     * Reports the settings gathered since the matching StartParsingTag. With no observer they are
     * simply dropped.
     */
    @Override
    public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        if (_observer != null)
            this._observer.get().OnRPrFinished(this._characterSettings);
    }

    // <rFonts>
    @Override
    public void SetAsciiThemeFont(String themeFontName) {
        // Slot 100 is shared with SetFont, so whichever of the two is called last decides that
        // slot. A null name leaves the slot unchanged.
        if (themeFontName != null)
            this.setCharacterThemeFont(themeFontName, 100);
    }

    @Override
    public void SetCSFont(String fontName) {
        // Slot 101 is written by SetCSFont and SetCSThemeFont. The later call replaces the earlier
        // plain or theme value.
        if (fontName != null)
            this.setCharacterFont(fontName, 101);
    }

    @Override
    public void SetCSThemeFont(String themeFontName) {
        if (themeFontName != null)
            this.setCharacterThemeFont(themeFontName, 101);
    }

    @Override
    public void SetEastAsiaFont(String fontName) {
        // Slot 102 is shared with SetEastAsiaThemeFont in the same last-call-wins way.
        if (fontName != null)
            this.setCharacterFont(fontName, 102);
    }

    @Override
    public void SetEastAsiaThemeFont(String themeFontName) {
        if (themeFontName != null)
            this.setCharacterThemeFont(themeFontName, 102);
    }

    @Override
    public void SetFont(String fontName) {
        // Slot 100 holds a plain font id here, but a ThemeFontProperty when it comes from
        // SetAsciiThemeFont.
        if (fontName != null)
            this.setCharacterFont(fontName, 100);
    }

    @Override
    public void SetHAnsiFont(String fontName) {
        // Slot 103 is shared with SetHAnsiThemeFont.
        if (fontName != null)
            this.setCharacterFont(fontName, 103);
    }

    @Override
    public void SetHAnsiThemeFont(String themeFontName) {
        if (themeFontName != null)
            this.setCharacterThemeFont(themeFontName, 103);
    }

    // </rFonts>

    @Override
    public void setUnderline(IntProperty value) {
        // The underline style and its color arrive as separate callbacks and are stored under two
        // separate properties.
        this._characterSettings.setProperty(SpanProperties.Underline, value);
    }

    @Override
    public void setUnderlineColor(ColorProperty value) {
        this._characterSettings.setProperty(SpanProperties.UnderlineColor, value);
    }

    @Override
    public void setShadeFill(ColorProperty value) {
        // Shading uses three properties: fill BackColor, color ShadeForegroundColor and pattern ShadePattern.
        this._characterSettings.setProperty(SpanProperties.BackColor, value);
    }

    @Override
    public void setShadeColor(ColorProperty value) {
        // Pattern color from the shading element. The fill goes to BackColor instead.
        this._characterSettings.setProperty(SpanProperties.ShadeForegroundColor, value);
    }

    @Override
    public void setShadePattern(IntProperty value) {
        this._characterSettings.setProperty(SpanProperties.ShadePattern, value);
    }

    @Override
    public void setBorder(String type, BorderProperty value) {
        // Every border reaches Border, whatever side type is passed.
        this._characterSettings.setProperty(SpanProperties.Border, value);
    }

    @Override
    public void consumeHighlight(HighlightProperty value) {
        this._characterSettings.setProperty(SpanProperties.Highlight, value);
    }

    // revisions
    @Override
    public void setDeleted() {
        // Revision flags: Deleted marks the run as deleted and Inserted as inserted. Both are set to true
        // and never cleared here.
        this._characterSettings.setProperty(SpanProperties.Deleted, BooleanProperty.TRUE);
    }

    /**
     * Stores a shared TRUE constant, not a newly created property.
     */
    @Override
    public void setInsert() {
        this._characterSettings.setProperty(SpanProperties.Inserted, BooleanProperty.TRUE);
    }

    // <b>
    public static class SetBoldConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public SetBoldConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        /**
         * Stores the parsed boolean even when it is false. The strike and effect consumers below
         * skip false values instead.
         */
        @Override
        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            // Every consumer writes through the handler it was built with, so it needs that
            // handler's _characterSettings to exist already (created in StartParsingTag).
            this._consumer.get()._characterSettings.setProperty(SpanProperties.Bold,
                    BooleanProperty.create(value.GetValue()));
        }
    }

    // </b>

    // <i>
    public static class SetItalicConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public SetItalicConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            this._consumer.get()._characterSettings.setProperty(SpanProperties.Italic,
                    BooleanProperty.create(value.GetValue()));
        }
    }

    // </i>

    // <vanish>
    public static class SetVanishConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public SetVanishConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            // The vanish element is recorded under Hidden.
            this._consumer.get()._characterSettings.setProperty(SpanProperties.Hidden,
                    BooleanProperty.create(value.GetValue()));
        }

    }

    // </vanish>

    // <color>
    public static class SetColorConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            DocxColorHandler.IColorValueConsumer {
        public SetColorConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(DocxColorValue value) throws OOXMLException {
            // A value that reports itself as default becomes AUTOCOLOR instead of its own value.
            // So Color is always set once a color element is consumed.
            if (!value.IsDefault()) {
                this._consumer.get()._characterSettings.setProperty(SpanProperties.Color, value.GetValue());
            } else {
                this._consumer.get()._characterSettings.setProperty(SpanProperties.Color, ColorProperty.AUTOCOLOR);
            }
        }
    }

    // </color>
    // <sz>
    public static class SetSizeConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            IntegerValueHandler.IIntegerValueConsumer {
        public SetSizeConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLIntegerValue value) throws OOXMLException {
            // SpanProperties.Size holds the size value exactly as read, with no unit conversion.
            this._consumer.get()._characterSettings.setProperty(SpanProperties.Size,
                    IntProperty.create(value.GetValue()));
        }
    }

    // </sz>
    // <spacing>
    public static class SetSpacingConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            IntegerValueHandler.IIntegerValueConsumer {
        public SetSpacingConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLIntegerValue value) throws OOXMLException {
            // CharacterSpacing holds character spacing as read.
            this._consumer.get()._characterSettings.setProperty(SpanProperties.CharacterSpacing,
                    IntProperty.create(value.GetValue()));
        }
    }

    // </spacing>
    // <w>
    public static class SetCharacterScaleConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            IntegerValueHandler.IIntegerValueConsumer {
        public SetCharacterScaleConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLIntegerValue value) throws OOXMLException {
            // CharacterScale holds the character scale as read.
            this._consumer.get()._characterSettings.setProperty(SpanProperties.CharacterScale,
                    IntProperty.create(value.GetValue()));
        }
    }

    // </w>
    // <position>
    public static class SetTextPositionConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            IntegerValueHandler.IIntegerValueConsumer {
        public SetTextPositionConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLIntegerValue value) throws OOXMLException {
            // TextPosition holds the raised or lowered text position as read, so negative values
            // are kept.
            this._consumer.get()._characterSettings.setProperty(SpanProperties.TextPosition,
                    IntProperty.create(value.GetValue()));
        }
    }

    // </position>
    // <caps>
    public static class SetCapsConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public SetCapsConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            // Caps goes to AllCaps and is kept even when false, like bold and italic.
            this._consumer.get()._characterSettings.setProperty(SpanProperties.AllCaps,
                    BooleanProperty.create(value.GetValue()));
        }
    }

    // </caps>
    // <smallCaps>
    public static class SetSmallCapsConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public SetSmallCapsConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            // Recorded separately from AllCaps, so both can be set at once.
            this._consumer.get()._characterSettings.setProperty(SpanProperties.SmallCaps,
                    BooleanProperty.create(value.GetValue()));
        }
    }

    // </smallCaps>
    // <strike>
    public static class SetStrikeConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public SetStrikeConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            // A false strike returns early, so it never clears a strike value already stored. For
            // example, with dstrike true and strike false the property stays 2.
            if (!value.GetValue().booleanValue())
                return;
            IntProperty iStrike = IntProperty.create(1);

            // Strike and dstrike share StrikeThrough, with 1 for single and 2 for double. Whichever
            // enabled one is seen last wins.
            this._consumer.get()._characterSettings.setProperty(SpanProperties.StrikeThrough, iStrike);
        }
    }

    // </strike>
    // <dstrike>
    public static class SetDStrikeConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public SetDStrikeConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            // Same early return as strike. For example, strike true then dstrike false leaves 1
            // stored.
            if (!value.GetValue().booleanValue())
                return;
            IntProperty iDStrike = IntProperty.create(2);

            this._consumer.get()._characterSettings.setProperty(SpanProperties.StrikeThrough, iDStrike);
        }
    }

    // </dstrike>
    // <outline>
    public static class SetOutlineConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public SetOutlineConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            // A false outline leaves any earlier effect in place.
            if (!value.GetValue().booleanValue())
                return;
            // Writes 4 outright, replacing any effect stored before it.
            this._consumer.get()._characterSettings.setProperty(SpanProperties.TextDecoration, IntProperty.create(4));
        }
    }

    // </outline>
    // <shadow>
    public static class SetShadowConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public SetShadowConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            // Outline, shadow, emboss and imprint all share effect property TextDecoration. Outline writes 4,
            // and a true shadow seen after it turns that into 5 (outline plus shadow). With no
            // outline, a true shadow writes 1. A false shadow leaves the value as it is.
            IntProperty iEffect = (IntProperty) this._consumer.get()._characterSettings.getProperty(SpanProperties.TextDecoration);
            // outline (4) combined with shadow becomes 5, shadow alone is 1
            if (iEffect != null && iEffect.getValue() == 4) {
                if (value.GetValue()) {
                    this._consumer.get()._characterSettings.setProperty(SpanProperties.TextDecoration, IntProperty.create(5));
                }
            } else if (value.GetValue()) {
                // For example, with no earlier effect or with emboss's 2 stored, a true shadow
                // writes 1 and the emboss value is lost.
                this._consumer.get()._characterSettings.setProperty(SpanProperties.TextDecoration, IntProperty.create(1));
            }
        }
    }

    // </shadow>
    // <emboss>
    public static class SetEmbossConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public SetEmbossConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            // Only a true emboss changes the effect.
            if (!value.GetValue().booleanValue())
                return;
            // Writes 2, replacing any earlier value including 5. For example, outline, shadow and
            // emboss all true give 4, then 5, then 2.
            this._consumer.get()._characterSettings.setProperty(SpanProperties.TextDecoration, IntProperty.create(2));
        }
    }

    // </emboss>
    // <imprint>
    public static class SetEngraveConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public SetEngraveConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            // Only a true imprint changes the effect.
            if (!value.GetValue().booleanValue())
                return;
            // Writes 3 and replaces whatever effect was stored before it, just as emboss does.
            this._consumer.get()._characterSettings.setProperty(SpanProperties.TextDecoration, IntProperty.create(3));
        }
    }

    // </imprint>
    // <vertAlign>
    public static class SetVertAlignConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            StringValueHandler.IStringValueConsumer {
        public SetVertAlignConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLStringValue value) throws OOXMLException {
            // 0 also covers any string other than "subscript" or "superscript", so an unrecognized
            // value is stored as baseline.
            int iVAlign = 0; // (0) baseline
            // A vertAlign element whose value reports itself as default is treated as a parse
            // error instead of being stored.
            if (value.IsDefault())
                throw new OOXMLException();

            String valueString = value.GetValue();

            // baseline
            // superscript
            // subscript

            if (valueString.compareTo("subscript") == 0) {
                // For example, "subscript" gives 2 and "superscript" gives 1. Comparison is exact
                // and case-sensitive.
                iVAlign = 2;
            } else if (valueString.compareTo("superscript") == 0) {
                iVAlign = 1;
            }

            // Baseline holds the vertical alignment code.
            this._consumer.get()._characterSettings.setProperty(SpanProperties.Baseline,
                    IntProperty.create(iVAlign));
        }
    }

    // </vertAlign>
    // <rtl>
    public static class RtlConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            BooleanValueHandler.IBooleanValueConsumer {
        public RtlConsumer(DocxRevisionsRPrHandler anchorHandler) {
            super(anchorHandler);
        }

        @Override
        public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
            // Stored as given, so a false rtl is recorded as well.
            this._consumer.get()._characterSettings.setProperty(SpanProperties.RightToLeft,
                    BooleanProperty.create(value.GetValue()));
        }
    }

    // </rtl>
    public interface IDocxRPrObserver {
        /**
         * Receives the settings when each rPr element ends. This handler does not touch the object
         * after this call, because the next start creates a new one.
         */
        public void OnRPrFinished(SpanProperties _spanprops) throws OOXMLException;
    }

    /**
     * Turns the rStyle value into a style id and stores it under property 0.
     */
    public static class SetStyleIDConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements
            StringValueHandler.IStringValueConsumer {
        public SetStyleIDConsumer(DocxRevisionsRPrHandler handler) {
            super(handler);
        }

        @Override
        public void consumeValue(OOXMLStringValue value) throws OOXMLException {
            // A missing or default style value is treated as a parse error.
            if (value.IsDefault()) {
                throw new OOXMLException();
            }

            // With no document the style is ignored and property 0 stays unset.
            if (_consumer.get()._docx != null) {
                // Looks the value up in the document's style table, where -1 means not found.
                int id = _consumer.get()._docx.get().getStyleId(value.GetValue());
                // An unknown style falls back to the id of "DefaultParagraphFont". Whatever that
                // second lookup returns is stored, -1 included.
                if (id == -1)
                    id = this._consumer.get()._docx.get().getStyleId("DefaultParagraphFont");
                // Property id 0 holds the character style id.
                _consumer.get()._characterSettings.setProperty(0, IntProperty.create(id));
            }
        }
    }
}
