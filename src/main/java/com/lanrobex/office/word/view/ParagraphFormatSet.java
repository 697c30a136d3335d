/*
 * Collects the paragraph properties shared by every paragraph in a character range and packs them,
 * with bullet and numbered-list flags, into a ParagraphFormatSet. load requests the ids in
 * SUPPORTED_PROPERTIES through getParagraphProperties. That method walks the range paragraph by
 * paragraph with one ParagraphPropertiesGetter and calls updateEqualProperties to track, per
 * requested id, whether the value still matches the first paragraph. The list flags come from the
 * numbering format of the list at the paragraph holding cpMin.
 */
package com.lanrobex.office.word.view;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ListPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.WordDoc;

import java.util.Arrays;

public class ParagraphFormatSet {

	public static ElementProperties getParagraphProperties(int start, int end, WordDocument doc, TextDocument mainTextDoc, int[] props) {
		// An empty range becomes end = -1, so the loop below never runs and only the paragraph at
		// start is read; e.g. start = end = 40 reads just the paragraph holding 40.
		if (start == end) {
			end = -1;
		}
		ParagraphPropertiesGetter pGetter = new ParagraphPropertiesGetter(true);
		final int max = props.length;
		// hasEqualFlags[i] tracks props[i]; all start true so the first paragraph's values serve
		// as the reference set that is later trimmed.
		boolean[] hasEqualFlags = new boolean[max];
		Arrays.fill(hasEqualFlags, true);
		// process 1st paragraph
		pGetter.init(doc, mainTextDoc, start);
		HashMapElementProperties properties = pGetter.getProperties(props);
		int pEnd = pGetter.getParagraphEnd();
		// process other paragraphs
		while (pEnd + 1 < end) {
			// Each later paragraph starts one past the previous paragraph end. The walk stops once
			// pEnd + 1 reaches end, or early once no flag is left, since further paragraphs cannot
			// set a cleared flag again.
			pGetter.init(doc, mainTextDoc, pEnd + 1);
			final boolean updateMore = updateEqualProperties(hasEqualFlags, props, pGetter.getProperties(props), properties);
			if (updateMore) {
				// early exit
				break;
			} else {
				pEnd = pGetter.getParagraphEnd();
			}
		}
		// remove properties that are not shared by all paragraphs
		for (int i = 0; i < max; i++) {
			if (!hasEqualFlags[i]) {
				properties.removeProperty(props[i]);
			}
		}
		return properties;
	}

	/**
	 * Property ids requested by load; their order only fixes the order of hasEqualFlags.
	 */
	public static final int[] SUPPORTED_PROPERTIES = new int[] { 
		208,
		200,
		201,
		202,
		203,
		204,
		205,
		206,
		207,
		209,
		210
	};

	public static ParagraphFormatSet load(int cpMin, int cpMax, WordDoc wordDoc) {
		final WordDocument doc = wordDoc.wordDocument();
		final TextDocument mainTextDoc = wordDoc.mainTextDocument();
		ParagraphFormatSet result = new ParagraphFormatSet();
		result.setProps(ParagraphFormatSet.getParagraphProperties(cpMin, cpMax, doc, mainTextDoc, SUPPORTED_PROPERTIES));
		Paragraph paragraph = wordDoc.getParagraph(cpMin);
		// List flags are set only when the first paragraph ends within cpMax and is a list item; a
		// fresh getter at cpMin reads its list properties, and formats other than the two matched
		// leave both flags false.
		if (paragraph.end() <= cpMax && paragraph.hasListItem()) {
			ParagraphPropertiesGetter getter = new ParagraphPropertiesGetter();
			getter.init(doc, mainTextDoc, cpMin);
			ListPropertiesGetter listProps = getter.getListProps();
			if (listProps != null) {
				int format = listProps.getNumberingFormat();
				switch (format) {
				case 23: // bullet
					result.mBulletedList = true;
					break;
				case 0: // decimal
					result.mNumberedList = true;
					break;
					
				}
			}
		}
		return result;
	}

	// Clears the flag of each property that a has with a value other than in b;
	// returns true when no flag is left set.
	public static boolean updateEqualProperties(boolean[] hasEqualFlags, int[] props, ElementProperties a, ElementProperties b) {
		final int max = props.length;
		boolean hasEqual = false;
		for (int i = 0; i < max; i++) {
			// Cleared flags stay cleared. When a lacks the property, its flag is left unchanged;
			// when b lacks it, equals(null) is false and the flag clears.
			if (!hasEqualFlags[i]) continue;
			Property pa = a.getProperty(props[i]);
			if (pa != null) {
				hasEqualFlags[i] = pa.equals(b.getProperty(props[i]));
			}
			// hasEqual ends true if any flag survives this pass; e.g. flags {true, false} where
			// a's first value differs from b's give {false, false} and a return of true.
			hasEqual |= hasEqualFlags[i];
		}
		return !hasEqual;
	}

	public ElementProperties mProps;
	public boolean mBulletedList;
	public boolean mNumberedList;

	public ParagraphFormatSet() {
	}

	public ElementProperties getProps() {
		return mProps;
	}

	public boolean isBulletedList() {
		return mBulletedList;
	}

	public boolean isNumberedList() {
		return mNumberedList;
	}

	public void setProps(ElementProperties props) {
		mProps = props;
	}
}
