/*
 * Builds one FontProperties set per font element of a font table and hands it to the document
 * loader when the element closes. StartParsingTag creates the property set and an empty
 * unknown-data list. The child handlers declared in the constructor then fill them while the
 * children are parsed: string and boolean value handlers pass values to small consumer classes
 * that write into _fprops, the sig handler calls setFontSignature, and the embed handlers copy
 * their tags to the saver and record where they landed. OnTagEnd attaches any recorded unknown
 * data and adds the finished font to the loader.
 */
package com.lanrobex.office.wio.convert.docx.fonts;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.util.HexConverter;
import com.lanrobex.office.wio.convert.docx.DocxUnknownProperties;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.FontProperties;
import com.lanrobex.office.wio.docmodel.properties.FontSignatureProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.PanoseProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataArrayProperty;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataElement;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.xml.sax.Attributes;

/***************************************************************************************
 * A handler for the font node in fontTable, which creates font properties from tag data.
 * <p/>
 * A large number of child handlers are used for the various sub-nodes in the source.
 *
 */
public class DocxFontHandler extends
		OOXMLSequenceHandler implements FontSignatureHandler.IFontSignatureConsumer {

	/**
	 * Weak back-references to the loader and saver; each stays null when the constructor receives
	 * null for it.
	 */
	public WeakReference<IDocumentLoader> _loader;
	public WeakReference<OOXMLParser.ISaver> _saver;

	/**
	 * Both are replaced by StartParsingTag for every font element, so values from one font never
	 * carry into the next; consumers and addUnknownData write into whichever set is current.
	 */
	public ArrayList<UnknownDataElement> _unknownElements;
	public FontProperties _fprops;

	/**
	 * Creates a new font handler which adds the parsed font to the given loader.
	 * <p/>
	 * Embedded font tags are written to the given saver as unknown data.
	 */
	public DocxFontHandler(IDocumentLoader loader, OOXMLParser.ISaver saver) {
		super("font");

		if (loader != null)
			_loader = new WeakReference<IDocumentLoader>(loader);
		if (saver != null)
			_saver = new WeakReference<OOXMLParser.ISaver>(saver);

		// Each descriptor pairs a child tag name with the handler that parses it; every consumer
		// and embed handler gets this instance so its value lands in the current _fprops.
		_sequenceDescription = new OOXMLSequenceDescriptor[] {
				new DocxSequenceDescriptor("altName",
						new StringValueHandler("altName", new AltNameConsumer(
								this))),
				new DocxSequenceDescriptor("panose1",
						new StringValueHandler("panose1",
								new PanoseConsumer(this))),
				new DocxSequenceDescriptor("charset",
						new StringValueHandler("charset",
								new CharsetConsumer(this))),
				new DocxSequenceDescriptor("family",
						new StringValueHandler("family",
								new FamilyConsumer(this))),
				new DocxSequenceDescriptor("notTrueType",
						new BooleanValueHandler("notTrueType",
								new NotTrueTypeConsumer(this))),
				new DocxSequenceDescriptor("pitch",
						new StringValueHandler("pitch", new PitchConsumer(this))),
				new DocxSequenceDescriptor("sig", new FontSignatureHandler(
						this)), new DocxSequenceDescriptor("embedRegular",
						new UnknownDataHandler("embedRegular", this)),
				new DocxSequenceDescriptor("embedBold",
						new UnknownDataHandler("embedBold", this)),
				new DocxSequenceDescriptor("embedItalic",
						new UnknownDataHandler("embedItalic", this)),
				new DocxSequenceDescriptor("embedBoldItalic",
						new UnknownDataHandler("embedBoldItalic", this)), };

	}

	@Override
	public void OnTagEnd(OOXMLParser p) throws OOXMLException {
		super.OnTagEnd(p);

		// The unknown-data array is stored under property key 2 only when at least one embed tag
		// was recorded.
		if (_unknownElements.size() > 0)
			_fprops.setProperty(2,
					new UnknownDataArrayProperty(_unknownElements));

		_loader.get().addFont(_fprops);
	}

	@Override
	public void StartParsingTag(String pTagName, Attributes pAttr,
			OOXMLParser pParser) throws OOXMLException {
		super.StartParsingTag(pTagName, pAttr, pParser);

		// The name attribute is read first and becomes the font's Name as soon as the new property
		// set exists.
		String name = getAttribute(pAttr, "name", pParser);
		_fprops = new FontProperties();
		_fprops.setProperty(FontProperties.Name, new StringProperty(name));
		_unknownElements = new ArrayList<UnknownDataElement>();
	}

	/** A value consumer for the altName property. */
	public static class AltNameConsumer extends
			WeakConsumer<DocxFontHandler> implements StringValueHandler.IStringValueConsumer {
		public AltNameConsumer(DocxFontHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue pValue) throws OOXMLException {
			// A default value leaves AltName unset.
			if (pValue.IsDefault())
				return;

			_consumer.get()._fprops.setProperty(FontProperties.AltName,
					new StringProperty(pValue.GetValue()));
		}
	}

	/** A value consumer for the charset property. */
	public static class CharsetConsumer extends
			WeakConsumer<DocxFontHandler> implements StringValueHandler.IStringValueConsumer {

		public CharsetConsumer(DocxFontHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue pValue) throws OOXMLException {
			if (pValue.IsDefault())
				return;

			// The hex text is converted as an unsigned byte and stored as an int property.
			int value = HexConverter.getHexUByte(pValue.GetValue());
			_consumer.get()._fprops.setProperty(FontProperties.Charset,
					IntProperty.create(value));
		}

	}

	/** A value consumer for the family property. */
	public static class FamilyConsumer extends
			WeakConsumer<DocxFontHandler> implements StringValueHandler.IStringValueConsumer {

		public FamilyConsumer(DocxFontHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue pValue) throws OOXMLException {
			// Figure out what our property value corresponds to the string
			// written in the document
			int value = 0;

			// A default value, or a name not listed below, keeps 0; matching ignores case, so
			// "Swiss" becomes "swiss" and gives 2. The checks are separate ifs, but the names
			// differ, so at most one matches.
			if (!pValue.IsDefault()) {
				String lValue = pValue.GetValue().toLowerCase();
				if (lValue.compareTo("decorative") == 0)
					value = 5;
				if (lValue.compareTo("modern") == 0)
					value = 3;
				if (lValue.compareTo("roman") == 0)
					value = 1;
				if (lValue.compareTo("script") == 0)
					value = 4;
				if (lValue.compareTo("swiss") == 0)
					value = 2;
			}
			// Set the property value accordingly
			_consumer.get()._fprops.setProperty(FontProperties.Family, IntProperty.create(value));
		}

	}

	/** A value consumer for the notTrueType property. */
	public static class NotTrueTypeConsumer extends
			WeakConsumer<DocxFontHandler> implements BooleanValueHandler.IBooleanValueConsumer {
		public NotTrueTypeConsumer(DocxFontHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue pValue)
				throws OOXMLException {
			boolean isDefault = pValue.IsDefault();
			// Traced: an explicit false gives true, a non-default true gives false, and a default
			// value gives true whatever it holds, so TrueType ends false only for a non-default
			// true.
			boolean value = !pValue.GetValue().booleanValue() ? true : isDefault;

			// The property value is stored sort of in reverse
			_consumer.get()._fprops.setProperty(FontProperties.TrueType,
					BooleanProperty.create(value));
		}

	}

	/** A value consumer for the panose property. */
	public static class PanoseConsumer extends
			WeakConsumer<DocxFontHandler> implements StringValueHandler.IStringValueConsumer {
		public PanoseConsumer(DocxFontHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue pValue) throws OOXMLException {
			if (pValue.IsDefault())
				return;

			// Byte i is read from characters 2i and 2i+1, so byte 3 comes from characters 6 and 7;
			// the cast keeps the low eight bits, so a converted value of 200 is stored as -56.
			String lValue = pValue.GetValue();

			// only a string of twenty hex digits is accepted
			if (lValue.length() != 20)
				return;

			// exactly ten bytes
			byte[] bytes = new byte[10];

			// Get every byte value from the hex string
			for (int i = 0; i < 10; ++i)
				bytes[i] = (byte) HexConverter.getHexUByte(lValue.substring(
						2 * i, 2 * i + 2));

			_consumer.get()._fprops.setProperty(FontProperties.Panose,
					new PanoseProperty(bytes));
		}

	}

	/** A value consumer for the pitch property. */
	public static class PitchConsumer extends
			WeakConsumer<DocxFontHandler> implements StringValueHandler.IStringValueConsumer {

		public PitchConsumer(DocxFontHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue pValue) throws OOXMLException {
			// Pitch is always written, even for a default value: "fixed" gives 1, "variable" gives
			// 2, and any other text, in any case, gives 0.
			int property = 0;

			if (!pValue.IsDefault()) {
				String lValue = pValue.GetValue().toLowerCase();

				if (lValue.compareTo("fixed") == 0)
					property = 1;
				else if (lValue.compareTo("variable") == 0)
					property = 2;
				else
					property = 0;

			}
			_consumer.get()._fprops.setProperty(FontProperties.Pitch,
					IntProperty.create(property));
		}

	}

	/** The UnknownDataHandler. */
	public static class UnknownDataHandler extends
			OOXMLFixedTagAttrOnlyHandler {
		/**
		 * Weak link to the font handler that records the copied tag.
		 */
		public WeakReference<DocxFontHandler> _consumer;

		public UnknownDataHandler(String pExpectedTag, DocxFontHandler consumer) {
			super(pExpectedTag);

			_consumer = new WeakReference<DocxFontHandler>(consumer);
		}

		@Override
		public void StartParsingTag(String pTagName, Attributes pAttr,
				OOXMLParser pParser) throws OOXMLException {
			super.StartParsingTag(pTagName, pAttr, pParser);

			// The tag carries only attributes, so it is fully handled at its start by forwarding
			// it to addUnknownData; an IOException from writing to the saver is wrapped because
			// this method may only throw OOXMLException.
			try {
				_consumer.get().addUnknownData(pTagName, pAttr, pParser);
			} catch (IOException e) {
				throw new OOXMLException(e);
			}
		}
	}

	/** Add the saved node data in the font table. */
	public void addUnknownData(String tagName, Attributes pAttr,
			OOXMLParser p) throws IOException {
		OOXMLParser.ISaver saver = _saver.get();

		// The saver's position is read before and after writing the tags, so the element records
		// the offset and length of the copy: a start of 100 and an end of 140 give an element of
		// length 40 at offset 100.
		final int lStart = saver.getCurrentPosition();
		saver.saveStartTag(tagName, pAttr);
		// The end tag is written straight after the start tag, so only the tag name and its
		// attributes are kept.
		saver.saveEndTag(tagName);
		final int lEnd = saver.getCurrentPosition();

		final UnknownDataElement dataElement = new UnknownDataElement(
				DocxUnknownProperties.DOCX_FONT_PROPERTIES, lStart, lEnd
						- lStart);

		_unknownElements.add(dataElement);
	}

	@Override
	public void setFontSignature(FontSignatureProperty.FontSignature sig) {
		// Called by the sig handler while the font element is open, so _fprops already exists from
		// StartParsingTag.
		_fprops.setProperty(FontProperties.FontSignature, new FontSignatureProperty(sig));
	}
}
