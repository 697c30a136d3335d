/*
 * Parses one run-properties element (rPr) of a DOCX document into a SpanProperties object. The
 * constructor maps each recognised child element to a value handler, and each handler passes its
 * parsed value either to a small consumer class or to one of this class's observer callbacks. Each
 * path that stores a value writes one slot of _characterSettings. StartParsingTag must run first,
 * because it creates a fresh _characterSettings for the element. OnTagEnd then adds revision
 * defaults if an rPrChange was seen, and hands the finished object to the observer; style names,
 * font names and theme fonts are turned into ids through the document held in _docx.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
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
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesBase;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.ThemeFontProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Acts as the observer for its nested element handlers (fonts, underline, border, shade,
 * highlight, del, ins and rPrChange), so while one rPr is parsed those handlers call back into the
 * setter methods below, which all write the current _characterSettings.
 */
public class DocxRPrHandler extends OOXMLSequenceHandler implements
		DocxRFontsHandler.DocxRFontsObserver,
		DocxUnderlineHandler.DocxUnderlineObserver,
		DocxBorderHandler.IDocxBorderObserver,
		DocxShadeHandler.IDocxShadeObserver,
		DocxHighlightValueHandler.IHighlightConsumer,
		DocxDelHandler.IDelObserver, DocxInsHandler.IInsObserver,
		DocxRPrChangeHandler.IRPrChangeObserver {

	/**
	 * Properties of the rPr being parsed. StartParsingTag replaces this with a new object, so
	 * values never carry over from one element to the next, and OnTagEnd passes it to the
	 * observer.
	 */
	public SpanProperties _characterSettings;

	/**
	 * Receives the finished properties once per rPr element, after OnTagEnd has added any revision
	 * defaults.
	 */
	public static interface IDocxRPrObserver {
		void OnRPrFinished(SpanProperties characterProperties)
				throws OOXMLException;
	}

	/**
	 * Stays null when the constructor got no observer; OnTagEnd then builds the properties but
	 * reports them to nobody.
	 */
	public WeakReference<IDocxRPrObserver> _observer;
	/**
	 * Stays null when the constructor got no document; SetStyleIDConsumer then drops rStyle values
	 * instead of storing an id.
	 */
	public WeakReference<IDocxDocument> _docx;
	/**
	 * Set by setRPrChangeEnd while an rPrChange child is parsed; OnTagEnd reads it once and then
	 * resets it to null.
	 */
	public RevisionsProperties revisionsProperties;

	public DocxRPrHandler(IDocxRPrObserver ref, IDocxDocument docx) {
		super("rPr");
		if (ref != null) {
			_observer = new WeakReference<DocxRPrHandler.IDocxRPrObserver>(ref);
		}
		if (docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
		}

		// Each descriptor pairs a child local name with its handler. Handlers and consumers are
		// built once here and reused for every rPr this instance parses, and they always write
		// into whatever _characterSettings is current at that moment. The color, underline, border
		// and shade handlers each receive the theme from docx here.
		_sequenceDescription = new OOXMLSequenceDescriptor[] {
				new DocxSequenceDescriptor("del", new DocxDelHandler(this)),
				new DocxSequenceDescriptor("ins", new DocxInsHandler(this)),
				new DocxSequenceDescriptor("rStyle", new StringValueHandler(
						"rStyle", new SetStyleIDConsumer(this))),
				new DocxSequenceDescriptor("rFonts", new DocxRFontsHandler(this)),
				new DocxSequenceDescriptor("b", new BooleanValueHandler("b",
						new SetBoldConsumer(this))),
				new DocxSequenceDescriptor("i", new BooleanValueHandler("i",
						new SetItalicConsumer(this))),
				new DocxSequenceDescriptor("caps", new BooleanValueHandler(
						"caps", new SetCapsConsumer(this))),
				new DocxSequenceDescriptor("smallCaps",
						new BooleanValueHandler("smallCaps",
								new SetSmallCapsConsumer(this))),
				new DocxSequenceDescriptor("strike", new BooleanValueHandler(
						"strike", new SetStrikeConsumer(this))),
				new DocxSequenceDescriptor("dstrike", new BooleanValueHandler(
						"dstrike", new SetDStrikeConsumer(this))),
				new DocxSequenceDescriptor("outline", new BooleanValueHandler(
						"outline", new SetOutlineConsumer(this))),
				new DocxSequenceDescriptor("shadow", new BooleanValueHandler(
						"shadow", new SetShadowConsumer(this))),
				new DocxSequenceDescriptor("emboss", new BooleanValueHandler(
						"emboss", new SetEmbossConsumer(this))),
				new DocxSequenceDescriptor("imprint", new BooleanValueHandler(
						"imprint", new SetEngraveConsumer(this))),
				new DocxSequenceDescriptor("vanish", new BooleanValueHandler(
						"vanish", new SetVanishConsumer(this))),
				new DocxSequenceDescriptor("color", new DocxColorHandler(
						"color", new SetColorConsumer(this), docx.getTheme())),
				new DocxSequenceDescriptor("spacing",
						new IntegerValueHandler("spacing",
								new SetSpacingConsumer(this))),
				new DocxSequenceDescriptor("w", new IntegerValueHandler("w",
						new SetCharacterScaleConsumer(this))),
				new DocxSequenceDescriptor("position", new IntegerValueHandler(
						"position", new SetTextPositionConsumer(this))),
				new DocxSequenceDescriptor("sz", new IntegerValueHandler("sz",
						new SetSizeConsumer(this))),
				new DocxSequenceDescriptor("highlight",
						new DocxHighlightValueHandler("highlight", this)),
				new DocxSequenceDescriptor("u", new DocxUnderlineHandler(this,
						docx.getTheme())),

				// bdr
				new DocxSequenceDescriptor("bdr", new DocxBorderHandler(this,
						docx.getTheme())),
				new DocxSequenceDescriptor("shd", new DocxShadeHandler(this,
						docx.getTheme())),

				new DocxSequenceDescriptor("vertAlign",
						new StringValueHandler("vertAlign",
								new SetVertAlignConsumer(this))),
				new DocxSequenceDescriptor("rtl", new BooleanValueHandler(
						"rtl", new RtlConsumer(this))),
				new DocxSequenceDescriptor("rPrChange",
						new DocxRPrChangeHandler(docx, this)), };
	}

	/**
	 * Turns an rStyle name into a style id and stores it in property slot 0. A missing value is an
	 * error, and nothing is stored when the handler has no document.
	 */
	public static class SetStyleIDConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			StringValueHandler.IStringValueConsumer {

		public SetStyleIDConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLStringValue v) throws OOXMLException {
			if (v.IsDefault()) {
				throw new OOXMLException();
			}
			if (_consumer.get()._docx != null) {
				int styleID = _consumer.get()._docx.get().getStyleId(
						v.GetValue());
				// Example: a name the document does not define returns -1, so the id of
				// DefaultParagraphFont is used instead. If that style is unknown as well, -1
				// itself is stored.
				if (styleID == -1) {
					styleID = _consumer.get()._docx
							.get()
							.getStyleId("DefaultParagraphFont");
				}
				_consumer.get()._characterSettings.setProperty(
						0,
						IntProperty.create(styleID));
			}
		}
	}

	/**
	 * Stores the b element's boolean in Bold; false is written explicitly rather than skipped,
	 * unlike the strike and text-decoration consumers.
	 */
	public static class SetBoldConsumer extends WeakConsumer<DocxRPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {

		public SetBoldConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue v) throws OOXMLException {
			_consumer
					.get()
					._characterSettings
					.setProperty(SpanProperties.Bold,
							BooleanProperty.create(v.GetValue()));
		}
	}

	/**
	 * Stores the i element's boolean in Italic, writing false as well as true.
	 */
	public static class SetItalicConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public SetItalicConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue v) throws OOXMLException {
			_consumer
					.get()
					._characterSettings
					.setProperty(SpanProperties.Italic,
							BooleanProperty.create(v.GetValue()));
		}
	}

	/**
	 * Stores the sz value unchanged in Size; no unit conversion happens here.
	 */
	public static class SetSizeConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			IntegerValueHandler.IIntegerValueConsumer {

		public SetSizeConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue v) throws OOXMLException {
			_consumer
					.get()
					._characterSettings
					.setProperty(SpanProperties.Size,
							IntProperty.create(v.GetValue()));

		}
	}

	/**
	 * Stores caps in AllCaps; it is a separate slot from SmallCaps, so both flags can be set on
	 * one run.
	 */
	public static class SetCapsConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public SetCapsConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue v) throws OOXMLException {
			_consumer
					.get()
					._characterSettings
					.setProperty(SpanProperties.AllCaps,
							BooleanProperty.create(v.GetValue()));
		}
	}

	/**
	 * Stores smallCaps in SmallCaps, independently of AllCaps.
	 */
	public static class SetSmallCapsConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public SetSmallCapsConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue v) throws OOXMLException {
			_consumer
					.get()
					._characterSettings
					.setProperty(SpanProperties.SmallCaps,
							BooleanProperty.create(v.GetValue()));
		}
	}

	/**
	 * Handles strike. The rule inside consumeValue explains how it shares a slot with dstrike.
	 */
	public static class SetStrikeConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public SetStrikeConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue v) throws OOXMLException {
			// Strike and dstrike share the StrikeThrough slot, with 1 for single and 2 for double, so the later
			// element wins. False writes nothing, so it never clears an earlier true.
			if (v.GetValue()) { // true
				// single strike line
				IntProperty diff = IntProperty
						.create(1);
				_consumer.get()._characterSettings.setProperty(
						SpanProperties.StrikeThrough, diff);
			}
		}
	}

	/**
	 * Counterpart of SetStrikeConsumer: a true dstrike stores 2 in StrikeThrough. Because dstrike
	 * follows strike in the descriptor order, both true leaves 2.
	 */
	public static class SetDStrikeConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public SetDStrikeConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue v) throws OOXMLException {
			if (v.GetValue()) { // true
				// double strike line
				IntProperty diff = IntProperty
						.create(2);
				_consumer.get()._characterSettings.setProperty(
						SpanProperties.StrikeThrough, diff);
			}
		}
	}

	/**
	 * A true outline stores 4 in TextDecoration, replacing any earlier value. SetShadowConsumer
	 * reads this 4 in order to combine the two values into 5.
	 */
	public static class SetOutlineConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public SetOutlineConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue v) throws OOXMLException {
			// Only true is acted on; false leaves whatever the TextDecoration slot already holds.
			if (v.GetValue()) { // true
				_consumer
						.get()
						._characterSettings
						.setProperty(SpanProperties.TextDecoration,
								IntProperty
										.create(4));
			}
		}
	}

	public static class SetShadowConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public SetShadowConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue v) throws OOXMLException {
			// Outline, shadow, emboss and imprint all write the TextDecoration slot, so the last one written
			// wins. Shadow reads the slot first. If the outline consumer already stored 4, true
			// turns it into 5; otherwise true stores 1. This depends on outline being handled
			// before shadow, as in the descriptor order above. In the reverse order, the outline
			// consumer would overwrite 1 with 4. A false shadow writes nothing.
			IntProperty letterPause = (IntProperty) _consumer.get()._characterSettings
					.getProperty(SpanProperties.TextDecoration);

			// need to get outline parameter
			if (letterPause != null
					&& letterPause.getValue() == 4) {
				if (v.GetValue()) {
					// set shadow and outline
					_consumer
							.get()
							._characterSettings
							.setProperty(
									SpanProperties.TextDecoration,
									IntProperty
											.create(5));
				}
			} else {
				// Also reached when the slot already holds 2 or 3 from a repeated emboss or
				// imprint element; a true shadow then replaces that value with 1.
				if (v.GetValue()) {
					// set shadow
					_consumer
							.get()
							._characterSettings
							.setProperty(
									SpanProperties.TextDecoration,
									IntProperty
											.create(1));
				}
			}
		}
	}

	/**
	 * Emboss comes after shadow in the descriptor order, so when both are true the run ends with 2
	 * rather than 1 or 5.
	 */
	public static class SetEmbossConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public SetEmbossConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue v) throws OOXMLException {
			// True replaces any outline or shadow value already in the TextDecoration slot with 2.
			if (v.GetValue()) { // true
				_consumer
						.get()
						._characterSettings
						.setProperty(
								SpanProperties.TextDecoration,
								IntProperty
										.create(2));
			}
		}
	}

	/**
	 * Imprint is the last of the four TextDecoration writers in descriptor order, so a true
	 * imprint always leaves 3, whatever came before it.
	 */
	public static class SetEngraveConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public SetEngraveConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue v) throws OOXMLException {
			// True replaces any outline, shadow or emboss value already in the TextDecoration slot with 3.
			if (v.GetValue()) { // true
				_consumer
						.get()
						._characterSettings
						.setProperty(
								SpanProperties.TextDecoration,
								IntProperty
										.create(3));
			}
		}
	}

	/**
	 * Maps vanish to the Hidden flag, storing false as well as true.
	 */
	public static class SetVanishConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer {

		public SetVanishConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue v) throws OOXMLException {
			_consumer
					.get()
					._characterSettings
					.setProperty(SpanProperties.Hidden,
							BooleanProperty.create(v.GetValue()));
		}
	}

	/**
	 * Receives a DocxColorValue from the color handler, which was given the theme at construction.
	 */
	public static class SetColorConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			DocxColorHandler.IColorValueConsumer {

		public SetColorConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(DocxColorValue v) throws OOXMLException {
			// A color element without a usable value is stored as AUTOCOLOR rather than left
			// unset, so the run still carries an explicit Color.
			if (!v.IsDefault()) {
				_consumer.get()._characterSettings.setProperty(
						SpanProperties.Color, v.GetValue());
			} else {
				_consumer.get()._characterSettings.setProperty(
						SpanProperties.Color, ColorProperty.AUTOCOLOR);
			}
		}
	}

	/**
	 * Stores the spacing value unchanged in CharacterSpacing.
	 */
	public static class SetSpacingConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			IntegerValueHandler.IIntegerValueConsumer {

		public SetSpacingConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue v) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(
					SpanProperties.CharacterSpacing, IntProperty.create(v
							.GetValue()));
		}
	}

	/**
	 * Stores the w element's value unchanged in CharacterScale.
	 */
	public static class SetCharacterScaleConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			IntegerValueHandler.IIntegerValueConsumer {

		public SetCharacterScaleConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue v) throws OOXMLException {
			_consumer
					.get()
					._characterSettings
					.setProperty(SpanProperties.CharacterScale,
							IntProperty.create(v.GetValue()));
		}
	}

	/**
	 * Stores the position value unchanged in TextPosition.
	 */
	public static class SetTextPositionConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			IntegerValueHandler.IIntegerValueConsumer {

		public SetTextPositionConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue v) throws OOXMLException {
			_consumer
					.get()
					._characterSettings
					.setProperty(SpanProperties.TextPosition,
							IntProperty.create(v.GetValue()));
		}
	}

	/**
	 * A missing value is an error; any present string sets Baseline.
	 */
	public static class SetVertAlignConsumer extends
			WeakConsumer<DocxRPrHandler> implements
			StringValueHandler.IStringValueConsumer {

		public SetVertAlignConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLStringValue v) throws OOXMLException {
			if (v.IsDefault()) {
				throw new OOXMLException();
			}
			String s = v.GetValue();
			// 0 = baseline, 1 = superscript, 2 = subscript
			int pos = 0;
			// Example: "superscript" gives 1. "baseline" or any unrecognised string keeps the
			// initial 0, so even an unknown value still writes Baseline.
			if (s.compareTo("subscript") == 0) {
				pos = 2;
			} else if (s.compareTo("superscript") == 0) {
				pos = 1;
			}

			_consumer.get()._characterSettings.setProperty(
					SpanProperties.Baseline,
					IntProperty.create(pos));
		}
	}

	/**
	 * Stores rtl in RightToLeft, writing false as well as true.
	 */
	public static class RtlConsumer extends WeakConsumer<DocxRPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {

		public RtlConsumer(DocxRPrHandler refStrong) {
			super(refStrong);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue v) throws OOXMLException {
			_consumer
					.get()
					._characterSettings
					.setProperty(SpanProperties.RightToLeft,
							BooleanProperty.create(v.GetValue()));
		}
	}

	@Override
	public void StartParsingTag(String localName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(localName, attributes, parser);
		// Created after the superclass call and before any child element is parsed, because every
		// consumer and callback writes into this new object.
		_characterSettings = new SpanProperties();
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// ここでrPrが終わったのをオブザーバにお知らせ
		if (revisionsProperties!=null) {
			// Runs before the observer is notified, so the revision defaults are part of what it
			// receives. Clearing the reference afterwards keeps one rPr's revision from reaching
			// the next element this handler parses.
			compareToRevision();
			revisionsProperties = null;
		}
		// Notifies the observer only when one was given; the same SpanProperties object is handed
		// over and is not copied here.
		if (_observer != null) {
			_observer.get().OnRPrFinished(_characterSettings);
		}
	}

	/**
	 * The complex-script, ascii, eastAsia and hAnsi slots use ids 101, 100, 102 and 103. The theme
	 * setters and the plain setters share these ids, so whichever is called later for a slot wins.
	 * Null values are ignored.
	 */
	@Override
	public void SetCSThemeFont(String v) {
		if (v != null) {
			setCharacterThemeFont(v, 101);
		}
	}

	@Override
	public void SetAsciiThemeFont(String v) {
		if (v != null) {
			setCharacterThemeFont(v, 100);
		}
	}

	@Override
	public void SetHAnsiThemeFont(String v) {
		if (v != null) {
			setCharacterThemeFont(v, 103);
		}
	}

	@Override
	public void SetEastAsiaThemeFont(String v) {
		if (v != null) {
			setCharacterThemeFont(v, 102);
		}
	}

	/**
	 * These use the same slot ids as the theme setters above, but they look the value up directly
	 * as a font name.
	 */
	@Override
	public void SetCSFont(String v) {
		if (v != null) {
			setCharacterFont(v, 101);
		}
	}

	@Override
	public void SetFont(String v) {
		if (v != null) {
			setCharacterFont(v, 100);
		}
	}

	@Override
	public void SetHAnsiFont(String v) {
		if (v != null) {
			setCharacterFont(v, 103);
		}
	}

	@Override
	public void SetEastAsiaFont(String v) {
		if (v != null) {
			setCharacterFont(v, 102);
		}
	}

	/**
	 * Stores a plain IntProperty, whereas setCharacterThemeFont stores a ThemeFontProperty in the
	 * same slot. The name is passed straight to the document's getFontID.
	 */
	private void setCharacterFont(String themeKey, int propid) {
		// unknown fonts fall back to font 0
		int styleid = _docx.get().getFontID(themeKey);
		if (styleid == -1) {
			styleid = 0;
		}
		_characterSettings.setProperty(propid, IntProperty.create(styleid));
	}

	/**
	 * Resolves a theme key in two steps: the theme gives a font name, then getFontID gives its id.
	 * If the document has no theme, the slot is left unchanged. The stored ThemeFontProperty keeps
	 * both the font id and the key's number from getThemeFontID; for example, minorEastAsia gives
	 * theme id 4.
	 */
	private void setCharacterThemeFont(String themeKey, int propid) {
		// unknown fonts fall back to font 0
		DrawMLTheme t = _docx.get().getTheme();
		if (t != null) {
			String thefont = t.getFontName(themeKey);
			int fontid = _docx.get().getFontID(thefont);

			if (fontid == -1) {
				fontid = 0;
			}

			int themeID = getThemeFontID(themeKey);
			_characterSettings.setProperty(propid, new ThemeFontProperty(
					fontid, themeID));
		}
	}

	/**
	 * Maps a theme-font key to a number, with major keys giving 0 to 3 and minor keys 4 to 7.
	 * Example: minorHAnsi passes the minor prefix test and matches the second comparison, giving
	 * 7, while majorFoo matches no comparison and keeps 2, the same as majorAscii.
	 */
	public int getThemeFontID(String theKey) {
		// keys not recognised below map to 2
		int lang = 2;
		if (theKey.startsWith("major")) {
			if (theKey.compareTo("majorAscii") == 0)
				lang = 2;
			if (theKey.compareTo("majorHAnsi") == 0)
				lang = 3;
			if (theKey.compareTo("majorBidi") == 0)
				lang = 1;
			if (theKey.compareTo("majorEastAsia") == 0)
				lang = 0;
		} else if (theKey.startsWith("minor")) {
			if (theKey.compareTo("minorAscii") == 0)
				lang = 6;
			if (theKey.compareTo("minorHAnsi") == 0)
				lang = 7;
			if (theKey.compareTo("minorBidi") == 0)
				lang = 5;
			if (theKey.compareTo("minorEastAsia") == 0)
				lang = 4;
		}

		return lang;
	}

	@Override
	public void consumeHighlight(HighlightProperty property) {
		// Stores the property object exactly as the highlight handler built it.
		_characterSettings.setProperty(SpanProperties.Highlight, property);
	}

	@Override
	public void setDeleted() {
		// del and ins only ever set their flag to TRUE; a run without these elements leaves the
		// slot empty.
		_characterSettings
				.setProperty(SpanProperties.Deleted, BooleanProperty.TRUE);
	}

	@Override
	public void setInsert() {
		_characterSettings.setProperty(SpanProperties.Inserted,
				BooleanProperty.TRUE);
	}

	@Override
	public void setBorder(String styleName, BorderProperty prop) {
		// styleName is not used. There is only one Border slot, so a second bdr replaces the
		// first.
		_characterSettings.setProperty(SpanProperties.Border, prop);
	}

	@Override
	public void setShadeColor(ColorProperty color) {
		// The shade handler's three callbacks fill separate slots: color goes to
		// ShadeForegroundColor, pattern to ShadePattern and fill to BackColor.
		_characterSettings.setProperty(SpanProperties.ShadeForegroundColor, color);
	}

	@Override
	public void setShadePattern(IntProperty pattern) {
		_characterSettings
				.setProperty(SpanProperties.ShadePattern, pattern);

	}

	@Override
	public void setShadeFill(ColorProperty color) {
		_characterSettings.setProperty(SpanProperties.BackColor, color);
	}

	@Override
	public void setUnderlineColor(ColorProperty color) {
		// Underline color and underline kind arrive through separate callbacks from the underline
		// handler and fill separate slots, so either can be present without the other.
		_characterSettings.setProperty(SpanProperties.UnderlineColor,
				color);

	}

	@Override
	public void setUnderline(IntProperty kind) {
		_characterSettings.setProperty(SpanProperties.Underline, kind);

	}

	// properties changed by the revision but not set on the run get explicit defaults
	private void compareToRevision() {
		// A default is added only for a property that is present in the revision's container at
		// rPrChange and absent from this run. Values the run set itself are never overwritten. If the
		// container is absent, nothing is added.
		ContainerProperty property = (ContainerProperty) revisionsProperties.getProperty(RevisionsProperties.rPrChange);
		// Example: the revision container holds Bold and Size, and the run set only Size. Bold
		// becomes FALSE, and Size keeps the run's own value.
		if (property!=null) {
			ElementPropertiesBase cp = property.getProperties();
			if (cp.getProperty(SpanProperties.Italic)!=null) {
				if (_characterSettings.getProperty(SpanProperties.Italic)==null) {
					_characterSettings.setProperty(SpanProperties.Italic, BooleanProperty.FALSE);
				}
			}
			if (cp.getProperty(SpanProperties.Bold)!=null) {
				if (_characterSettings.getProperty(SpanProperties.Bold)==null) {
					_characterSettings.setProperty(SpanProperties.Bold, BooleanProperty.FALSE);
				}
			}
			if (cp.getProperty(SpanProperties.Underline)!=null) {
				if (_characterSettings.getProperty(SpanProperties.Underline)==null) {
					_characterSettings.setProperty(SpanProperties.Underline, IntProperty.create(0));
				}
			}
			if (cp.getProperty(SpanProperties.UnderlineColor)!=null) {
				if (_characterSettings.getProperty(SpanProperties.UnderlineColor)==null) {
					// Both color slots get a ColorProperty built from -1 rather than AUTOCOLOR.
					_characterSettings.setProperty(SpanProperties.UnderlineColor, new ColorProperty(-1));
				}
			}
			if (cp.getProperty(SpanProperties.Size)!=null) {
				if (_characterSettings.getProperty(SpanProperties.Size)==null) {
					// Size and CharacterScale get the non-zero defaults 21 and 100; the other
					// integer slots get 0.
					_characterSettings.setProperty(SpanProperties.Size, IntProperty.create(21));
				}
			}
			if (cp.getProperty(SpanProperties.Color)!=null) {
				if (_characterSettings.getProperty(SpanProperties.Color)==null) {
					_characterSettings.setProperty(SpanProperties.Color, new ColorProperty(-1));
				}
			}
			if (cp.getProperty(SpanProperties.Baseline)!=null) {
				if (_characterSettings.getProperty(SpanProperties.Baseline)==null) {
					_characterSettings.setProperty(SpanProperties.Baseline, IntProperty.create(0));
				}
			}
			if (cp.getProperty(SpanProperties.StrikeThrough)!=null) {
				if (_characterSettings.getProperty(SpanProperties.StrikeThrough)==null) {
					_characterSettings.setProperty(SpanProperties.StrikeThrough, IntProperty.create(0));
				}
			}
			if (cp.getProperty(SpanProperties.Hidden)!=null) {
				if (_characterSettings.getProperty(SpanProperties.Hidden)==null) {
					_characterSettings.setProperty(SpanProperties.Hidden, BooleanProperty.FALSE);
				}
			}
			if (cp.getProperty(SpanProperties.CharacterSpacing)!=null) {
				if (_characterSettings.getProperty(SpanProperties.CharacterSpacing)==null) {
					_characterSettings.setProperty(SpanProperties.CharacterSpacing, IntProperty.create(0));
				}
			}
			if (cp.getProperty(SpanProperties.Highlight)!=null) {
				if (_characterSettings.getProperty(SpanProperties.Highlight)==null) {
					// Highlight uses the shared HighlightProperty.None instance rather than a
					// newly created property.
					_characterSettings.setProperty(SpanProperties.Highlight, HighlightProperty.None);
				}
			}
			if (cp.getProperty(SpanProperties.RightToLeft)!=null) {
				if (_characterSettings.getProperty(SpanProperties.RightToLeft)==null) {
					_characterSettings.setProperty(SpanProperties.RightToLeft, BooleanProperty.FALSE);
				}
			}
			if (cp.getProperty(SpanProperties.CharacterScale)!=null) {
				if (_characterSettings.getProperty(SpanProperties.CharacterScale)==null) {
					_characterSettings.setProperty(SpanProperties.CharacterScale, IntProperty.create(100));
				}
			}
			if (cp.getProperty(SpanProperties.TextPosition)!=null) {
				if (_characterSettings.getProperty(SpanProperties.TextPosition)==null) {
					_characterSettings.setProperty(SpanProperties.TextPosition, IntProperty.create(0));
				}
			}
		}
	}
	@Override
	public void setRPrChangeEnd(RevisionsProperties properties) {
		// Kept for OnTagEnd, which compares against it and then clears it. The same object is also
		// attached to the run at CWall.
		revisionsProperties = properties;
		_characterSettings.setProperty(SpanProperties.CWall, new ContainerProperty(properties));
	}

	/**
	 * The rPrChange date and author are stored as given, in their own slots next to CWall.
	 */
	@Override
	public void setRPrChangeDateObserver(StringProperty property) {
		_characterSettings.setProperty(SpanProperties.RPrChangeDate, property);
	}

	@Override
	public void setRPrChangeAuthorObserver(StringProperty property) {
		_characterSettings.setProperty(SpanProperties.RPrChangeAuthor, property);
	}
}
