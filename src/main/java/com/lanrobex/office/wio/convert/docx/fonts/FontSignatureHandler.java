/*
 * Reads a sig element's attributes into a FontSignature and passes it to a consumer. Attributes
 * usb0 to usb3 go into usb[0] to usb[3], and csb0 and csb1 into csb[0] and csb[1], each converted
 * from hex text. The finished signature is handed over once, at the start of the tag, since the
 * tag carries only attributes.
 */
package com.lanrobex.office.wio.convert.docx.fonts;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.util.HexConverter;
import com.lanrobex.office.wio.docmodel.properties.FontSignatureProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * A handler for reading font signature data.
 */
public class FontSignatureHandler extends OOXMLFixedTagAttrOnlyHandler {

	/**
	 * Interface for classes that will make use of the font signature data that we retrieve.
	 */
	public static interface IFontSignatureConsumer {
		public void setFontSignature(FontSignatureProperty.FontSignature signature);
	}

	/**
	 * Held weakly; stays null when the constructor is given null.
	 */
	public WeakReference<IFontSignatureConsumer> _consumer;

	/**
	 * Creates a new font signature handler.
	 * <p/>
	 * @param consumer the consumer handler must not be null.
	 */
	public FontSignatureHandler(IFontSignatureConsumer consumer) {
		super("sig");

		if (consumer != null)
			_consumer = new WeakReference<IFontSignatureConsumer>(consumer);
	}

	@Override
	public void StartParsingTag(String pTagName, Attributes pAttr,
			OOXMLParser pParser) throws OOXMLException {
		super.StartParsingTag(pTagName, pAttr, pParser);

		FontSignatureProperty.FontSignature lSignature = new FontSignatureProperty.FontSignature();
		int lValue;
		String lAttribute;

		// Each attribute is optional; a missing one is skipped and leaves that entry as the
		// FontSignature constructor set it.
		lAttribute = getAttribute(pAttr, "usb0", pParser);
		if (lAttribute != null) {
			lValue = HexConverter.getHexInt(lAttribute);
			lSignature.usb[0] = lValue;
		}

		lAttribute = getAttribute(pAttr, "usb1", pParser);
		if (lAttribute != null) {
			lValue = HexConverter.getHexInt(lAttribute);
			lSignature.usb[1] = lValue;
		}

		lAttribute = getAttribute(pAttr, "usb2", pParser);
		if (lAttribute != null) {
			lValue = HexConverter.getHexInt(lAttribute);
			lSignature.usb[2] = lValue;
		}

		lAttribute = getAttribute(pAttr, "usb3", pParser);
		if (lAttribute != null) {
			lValue = HexConverter.getHexInt(lAttribute);
			lSignature.usb[3] = lValue;
		}

		lAttribute = getAttribute(pAttr, "csb0", pParser);
		if (lAttribute != null) {
			lValue = HexConverter.getHexInt(lAttribute);
			lSignature.csb[0] = lValue;
		}

		lAttribute = getAttribute(pAttr, "csb1", pParser);
		if (lAttribute != null) {
			lValue = HexConverter.getHexInt(lAttribute);
			lSignature.csb[1] = lValue;
		}

		// The consumer receives the signature; the font handler stores it as the current font's
		// FontSignature property.
		_consumer.get().setFontSignature(lSignature);
	}
}
