/*
 * Keeps a document's font table as a named list of property sets, with getObjectName giving each
 * entry's Name property as its name. addDefaultFonts fills in six standard fonts, skipping any
 * whose name getFontId already finds, and builds each with the same property keys plus one of the
 * signature constants declared here. Fonts are read back by name through getFontId, or by id
 * through getFont and getFontName, which falls back to DEFAULT_FONT. getAllFonts returns every
 * name in sorted order, so every stored font needs a Name property or the name accessors throw.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.util.NamedObjectsList;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesBase;
import com.lanrobex.office.wio.docmodel.properties.FontProperties;
import com.lanrobex.office.wio.docmodel.properties.FontSignatureProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.PanoseProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.util.Arrays;
import java.util.Comparator;

import javax.annotation.Nonnull;

import com.google.common.base.Preconditions;

public class FontList extends NamedObjectsList<ElementProperties> {

	/**
	 * Returned by getFontName when getFont yields null for an id; it is also one of the six names
	 * addDefaultFonts adds.
	 */
	public static final String DEFAULT_FONT = "Verdana"; //$NON-NLS-1$

	/**
	 * Each signature constant pairs a four-int array with a two-int array and is used by exactly
	 * one default font in addDefaultFonts; ARIAL and COURIER_NEW hold identical values but are
	 * separate objects.
	 */
	public static final FontSignatureProperty.FontSignature CALIBRI = new FontSignatureProperty.FontSignature(new int[] {
			0xE00002FF, 0x4000ACFF, 0x00000001, 0x00000000 }, new int[] {
					0x0000019F, 0x00000000 });

	public static final FontSignatureProperty.FontSignature ARIAL = new FontSignatureProperty.FontSignature(new int[] {
			0xE0002AFF, 0xC0007843, 0x00000009, 0x00000000 }, new int[] {
					0x000001FF, 0x00000000 });

	public static final FontSignatureProperty.FontSignature TIMES_NEW_ROMAN = new FontSignatureProperty.FontSignature(
			new int[] {
					0xE0002EFF, 0xC0007843, 0x00000009, 0x00000000 }, new int[] {
					0x000001FF, 0x00000000 });

	public static final FontSignatureProperty.FontSignature TAHOMA = new FontSignatureProperty.FontSignature(new int[] {
			0xE1002EFF, 0xC000605B, 0x00000029, 0x00000000 }, new int[] {
					0x000001FF, 0x00000000 });


	public static final FontSignatureProperty.FontSignature VERDANA = new FontSignatureProperty.FontSignature(new int[] {
			0xA10006FF, 0x4000205B, 0x00000010, 0x00000000 }, new int[] {
					0x0000019F, 0x00000000 });

	public static final FontSignatureProperty.FontSignature COURIER_NEW = new FontSignatureProperty.FontSignature(new int[] {
			0xE0002AFF, 0xC0007843, 0x00000009, 0x00000000 }, new int[] {
			0x000001FF, 0x00000000 });

	/**
	 * Sorts in place by String.compareTo, which compares UTF-16 code units and is case-sensitive,
	 * so "Tahoma" sorts before "arial" because uppercase letters come first.
	 */
	private void sort(String[] allFonts) {
		Arrays.sort(allFonts, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return o1.compareTo(o2);
			}
		});
	}

	/**
	 * Each block runs only when getFontId returns -1 for its name, so calling this twice adds
	 * nothing the second time and never replaces a font already loaded under that name. Missing
	 * fonts are added in the order Calibri, Arial, Times New Roman, Tahoma, Verdana, Courier New.
	 */
	public void addDefaultFonts() {
		// Add each standard font that is not in the list yet
		if (getFontId("Calibri") == -1) {
			// A fresh FontProperties per font, so no two default entries share one property
			// object.
			final FontProperties properties = new FontProperties();
			
			properties.setProperty(FontProperties.Name,
					new StringProperty("Calibri"));
			properties.setProperty(FontProperties.TrueType, BooleanProperty.TRUE);
			properties.setProperty(FontProperties.Family,
					IntProperty.create(2));
			properties.setProperty(FontProperties.Pitch,
					IntProperty.create(2));
			properties.setProperty(FontProperties.Charset,
					IntProperty.create(0));
			properties.setProperty(FontProperties.Panose,
					new PanoseProperty(new byte[] {}));
			properties.setProperty(FontProperties.FontSignature,
					new FontSignatureProperty(CALIBRI));

			addFont(properties);
		}
		if (getFontId("Arial") == -1) {
			final FontProperties properties = new FontProperties();
			
			properties.setProperty(FontProperties.Name,
					new StringProperty("Arial"));
			properties.setProperty(FontProperties.TrueType, BooleanProperty.TRUE);
			properties.setProperty(FontProperties.Family,
					IntProperty.create(2));
			properties.setProperty(FontProperties.Pitch,
					IntProperty.create(0x6AB));
			properties.setProperty(FontProperties.Charset,
					IntProperty.create(0));
			properties.setProperty(FontProperties.Panose,
					new PanoseProperty(new byte[] {}));
			properties.setProperty(FontProperties.FontSignature,
					new FontSignatureProperty(ARIAL));

			addFont(properties);
		}
		
		if (getFontId("Times New Roman") == -1) {
			final FontProperties properties = new FontProperties();
			
			properties.setProperty(FontProperties.Name,
					new StringProperty("Times New Roman"));
			properties.setProperty(FontProperties.TrueType, BooleanProperty.TRUE);
			properties.setProperty(FontProperties.Family,
					IntProperty.create(1));
			properties.setProperty(FontProperties.Pitch,
					IntProperty.create(2));
			properties.setProperty(FontProperties.Charset,
					IntProperty.create(0));
			properties.setProperty(FontProperties.Panose,
					new PanoseProperty(new byte[] {}));
			properties.setProperty(FontProperties.FontSignature,
					new FontSignatureProperty(TIMES_NEW_ROMAN));

			addFont(properties);
		}
		
		if (getFontId("Tahoma") == -1) {
			final FontProperties properties = new FontProperties();
			
			properties.setProperty(FontProperties.Name,
					new StringProperty("Tahoma"));
			properties.setProperty(FontProperties.TrueType, BooleanProperty.TRUE);
			properties.setProperty(FontProperties.Family,
					IntProperty.create(1));
			properties.setProperty(FontProperties.Pitch,
					IntProperty.create(2));
			properties.setProperty(FontProperties.Charset,
					IntProperty.create(0));
			properties.setProperty(FontProperties.Panose,
					new PanoseProperty(new byte[] {}));
			properties.setProperty(FontProperties.FontSignature,
					new FontSignatureProperty(TAHOMA));

			addFont(properties);
		}
		
		if (getFontId("Verdana") == -1) {
			final FontProperties properties = new FontProperties();
			
			properties.setProperty(FontProperties.Name,
					new StringProperty("Verdana"));
			properties.setProperty(FontProperties.TrueType, BooleanProperty.TRUE);
			properties.setProperty(FontProperties.Family,
					IntProperty.create(1));
			properties.setProperty(FontProperties.Pitch,
					IntProperty.create(2));
			properties.setProperty(FontProperties.Charset,
					IntProperty.create(0));
			properties.setProperty(FontProperties.Panose,
					new PanoseProperty(new byte[] {}));
			properties.setProperty(FontProperties.FontSignature,
					new FontSignatureProperty(VERDANA));

			addFont(properties);
		}
		
		if (getFontId("Courier New") == -1) {
			final FontProperties properties = new FontProperties();
			
			properties.setProperty(FontProperties.Name,
					new StringProperty("Courier New"));
			properties.setProperty(FontProperties.TrueType, BooleanProperty.TRUE);
			properties.setProperty(FontProperties.Family,
					IntProperty.create(3));
			properties.setProperty(FontProperties.Pitch,
					IntProperty.create(2));
			properties.setProperty(FontProperties.Charset,
					IntProperty.create(0));
			properties.setProperty(FontProperties.Panose,
					new PanoseProperty(new byte[] {}));
			properties.setProperty(FontProperties.FontSignature,
					new FontSignatureProperty(COURIER_NEW));

			addFont(properties);
		}
	}

	public FontList() {
		super();
	}

	/**
	 * Passes both arguments straight to the NamedObjectsList constructor; how bs affects the copy
	 * is decided there.
	 */
	public FontList(FontList fontList, boolean[] bs) {
		super(fontList, bs);
	}

	/**
	 * Delegates to addObject with no name check of its own, so callers that want one entry per
	 * name must test getFontId first, as addDefaultFonts does.
	 */
	public int addFont(ElementProperties font) {
		return addObject(font);
	}

	/**
	 * Returns the names of all fonts, sorted.
	 */
	public String[] getAllFonts() {
		// The array is sized from objects.size() before the loop and filled by index, so its
		// length always matches the number of stored fonts.
		String[] allFonts = new String[objects.size()];
		int i = 0;
		for (final ElementProperties font : objects) {
			// checkNotNull throws NullPointerException for a font with no Name property instead of
			// leaving a null that would make the sort fail later.
			allFonts[i] = Preconditions.checkNotNull(font.getStringProperty(
					FontProperties.Name, null));
			i++;
		}

		// For stored names "Verdana", "Arial" and "Calibri", the result is {"Arial", "Calibri",
		// "Verdana"}; list order is not kept.
		sort(allFonts);

		return allFonts;
	}

	public ElementProperties getFont(final int fi) {
		return getObject(fi);
	}

	public int getFontId(final String name) {
		return getNameId(name);
	}

	public String getFontName(final int fi) {
		final ElementPropertiesBase font = getFont(fi);
		// Only a null result from getFont falls back to the default; a non-null font without a
		// Name still throws below.
		if (font != null) {
			return Preconditions.checkNotNull(font.getStringProperty(
					FontProperties.Name, null));
		}

		return DEFAULT_FONT;
	}

	@Override
	@Nonnull
	public String getObjectName(final ElementProperties object) {
		return Preconditions.checkNotNull(object
				.getStringProperty(FontProperties.Name, null));
	}
}
