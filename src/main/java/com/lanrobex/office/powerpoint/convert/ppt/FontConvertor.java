package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.EnvironmentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.FontCollectionContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.FontEmbedDataBlob;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.FontEntityAtom;
import com.lanrobex.office.powerpoint.model.objects.EmbedFontResource;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.StringProperty;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the font collection of the document (Environment, FontCollection): the fonts by their
 * index, which text runs name, and the fonts embedded in the document.
 */
public class FontConvertor {

	public PPTContext m_pptContext;

	public FontConvertor(PPTContext pptContext) {
		m_pptContext = pptContext;
	}

	/** The font collection of the document, or null. */
	public static FontCollectionContainer getFontCollection(ResourceEntityContainer container) {
		DocumentContainer document = Utils.getDocumentContainer(container);
		if (document == null) {
			return null;
		}
		EnvironmentContainer environment = Utils.findChild(document.getChildRecords(), EnvironmentContainer.class);
		return environment != null ? environment.getChild(FontCollectionContainer.class) : null;
	}

	/** The font properties of one font entry. */
	public static FontProperties convertFont(FontEntityAtom atom) {
		FontProperties font = new FontProperties();
		font.setProperty(FontProperties.TypefaceTypeface, StringProperty.create(atom.getFaceName()));
		font.setProperty(FontProperties.Charset, IntProperty.create(atom.getCharSet()));
		font.setProperty(FontProperties.Family, IntProperty.create(atom.getPitchAndFamily() >> 4));
		font.setProperty(FontProperties.IsTrueType, BooleanProperty.create(atom.isTrueTypeFontType()));
		font.setProperty(FontProperties.IsRasterType, BooleanProperty.create(atom.isRasterFontType()));
		font.setProperty(FontProperties.IsDeviceType, BooleanProperty.create(atom.isDeviceFontType()));
		font.setProperty(FontProperties.IsEmbedSubsetted, BooleanProperty.create(atom.isEmbedSubsetted()));
		font.setProperty(FontProperties.IsNoFontSubstitution, BooleanProperty.create(atom.isNoFontSubstitution()));
		return font;
	}

	/** The fonts of the document by their index in the collection; empty when it has none. */
	public Map<Integer, FontProperties> getFontFromDocument(ResourceEntityContainer container) {
		Map<Integer, FontProperties> fonts = new HashMap<Integer, FontProperties>();
		FontCollectionContainer collection = getFontCollection(container);
		if (collection == null) {
			return fonts;
		}
		int index = 0;
		for (Record r : collection.getChildRecords()) {
			if (r instanceof FontEntityAtom) {
				FontEntityAtom atom = (FontEntityAtom) r;
				// the instance is the index; files that leave it 0 count the entries instead
				int key = atom.getFontIndex() != 0 ? atom.getFontIndex() : index;
				if (!fonts.containsKey(key)) {
					fonts.put(key, convertFont(atom));
				}
				index++;
			}
		}
		return fonts;
	}

	/**
	 * The fonts embedded in the document, by typeface name: each font entry followed by font data
	 * records, with the data of each style it has.
	 */
	public Map<String, EmbedFontResource> getEmbedFontFromDocument(ResourceEntityContainer container) {
		Map<String, EmbedFontResource> embedded = new LinkedHashMap<String, EmbedFontResource>();
		FontCollectionContainer collection = getFontCollection(container);
		if (collection == null) {
			return embedded;
		}
		EmbedFontResource current = null;
		for (Record r : collection.getChildRecords()) {
			if (r instanceof FontEntityAtom) {
				current = null;
				FontEntityAtom atom = (FontEntityAtom) r;
				String name = atom.getFaceName();
				if (name.length() > 0 && !embedded.containsKey(name)) {
					current = new EmbedFontResource(m_pptContext, convertFont(atom));
				}
			} else if (r instanceof FontEmbedDataBlob && current != null) {
				FontEmbedDataBlob blob = (FontEmbedDataBlob) r;
				switch (blob.getStyle()) {
				case FontEmbedDataBlob.BOLD:
					current.setBoldFontData(blob.getFontData());
					break;
				case FontEmbedDataBlob.ITALIC:
					current.setItalicFontData(blob.getFontData());
					break;
				case FontEmbedDataBlob.BOLD_ITALIC:
					current.setBoldItalicFontData(blob.getFontData());
					break;
				default:
					current.setRegularFontData(blob.getFontData());
					break;
				}
				embedded.put(current.getTypefaceName(), current);
			}
		}
		return embedded;
	}
}
