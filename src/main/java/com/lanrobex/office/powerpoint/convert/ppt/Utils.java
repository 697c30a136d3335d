package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.properties.TabElement;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;
import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers for converting PowerPoint 97-2003 records into the presentation model: enum values of
 * the binary format mapped to model enums, text clean-up and the date formats of date fields.
 */
public class Utils {

	/** The line break inside a paragraph (shift+enter): a vertical tab in PowerPoint text. */
	public static final String SHIFT_BREAK = "\u000B";

	/** The kind of sheet a convertor works on. */
	public static enum SheetType {
		Slide, SlideMaster, SlideLayout, Notes, NotesMaster, Handout
	}

	/**
	 * The date formats of a date field, by format id (0 to 12). Ids outside that range use the
	 * short date.
	 */
	private static final String[] DATE_FORMATS = { "M/d/yyyy", "EEEE, MMMM d, yyyy", "d MMMM yyyy", "MMMM d, yyyy",
			"d-MMM-yy", "MMMM yy", "MMM-yy", "M/d/yyyy h:mm a", "M/d/yyyy h:mm:ss a", "H:mm", "H:mm:ss", "h:mm a",
			"h:mm:ss a" };

	/** Today's date and time in the date format with the given id. */
	public static String getGenericDateString(int formatId) {
		String pattern = formatId >= 0 && formatId < DATE_FORMATS.length ? DATE_FORMATS[formatId] : DATE_FORMATS[0];
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	/**
	 * The text of a text atom, ready to be split into paragraphs ("\r") and lines (SHIFT_BREAK):
	 * NUL characters are dropped and a line feed is taken as a paragraph end. null stays null.
	 * textType (of the TextHeaderAtom) is accepted for the callers' sake; every type is treated
	 * alike.
	 */
	public static String getText(String text, int textType) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == 0) {
				continue;
			}
			if (c == '\n') {
				// "\r\n" is a single paragraph end
				if (i > 0 && text.charAt(i - 1) == '\r') {
					continue;
				}
				c = '\r';
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/** Font alignment of the binary format: 0 roman, 1 hanging, 2 center, 3 up-holding. */
	public static ParagraphStyle.TextAlignment getTextFontAlign(int fontAlign) {
		switch (fontAlign) {
		case 0:
			return ParagraphStyle.TextAlignment.Baseline;
		case 1:
			return ParagraphStyle.TextAlignment.Top;
		case 2:
			return ParagraphStyle.TextAlignment.Center;
		case 3:
			return ParagraphStyle.TextAlignment.Bottom;
		default:
			return ParagraphStyle.TextAlignment.Automatic;
		}
	}

	/**
	 * Paragraph alignment of the binary format: 0 left, 1 center, 2 right, 3 justify, 4
	 * distributed, 5 thai distributed, 6 justify low; anything else is left.
	 */
	public static ParagraphStyle.Alignment getTextParagraphAlign(int alignment) {
		switch (alignment) {
		case 1:
			return ParagraphStyle.Alignment.Center;
		case 2:
			return ParagraphStyle.Alignment.Right;
		case 3:
			return ParagraphStyle.Alignment.Justified;
		case 4:
			return ParagraphStyle.Alignment.Distributed;
		case 5:
			return ParagraphStyle.Alignment.ThaiDistributed;
		case 6:
			return ParagraphStyle.Alignment.JustifiedLow;
		default:
			return ParagraphStyle.Alignment.Left;
		}
	}

	/** Tab type of the binary format: 0 left, 1 center, 2 right, 3 decimal; anything else is left. */
	public static TabElement.Alignment getTextTabType(int type) {
		switch (type) {
		case 1:
			return TabElement.Alignment.Center;
		case 2:
			return TabElement.Alignment.Right;
		case 3:
			return TabElement.Alignment.Deceimal;
		default:
			return TabElement.Alignment.Left;
		}
	}

	/** The numbering schemes of the binary format (TextAutoNumberSchemeEnum), by value. */
	private static final TextBulletNumberType[] NUMBER_SCHEMES = { TextBulletNumberType.AlphaLowerCasePeriod, // 0
			TextBulletNumberType.AlphaUpperCasePeriod, // 1
			TextBulletNumberType.ArabicParenRight, // 2
			TextBulletNumberType.ArabicPeriod, // 3
			TextBulletNumberType.RomanLowerCaseParenBoth, // 4
			TextBulletNumberType.RomanLowerCaseParenRight, // 5
			TextBulletNumberType.RomanLowerCasePeriod, // 6
			TextBulletNumberType.RomanUpperCasePeriod, // 7
			TextBulletNumberType.AlphaLowerCaseParenBoth, // 8
			TextBulletNumberType.AlphaLowerCaseParenR, // 9
			TextBulletNumberType.AlphaUpperCaseParenBoth, // 10
			TextBulletNumberType.AlphaUpperCaseParenR, // 11
			TextBulletNumberType.ArabicParenBoth, // 12
			TextBulletNumberType.ArabicPlain, // 13
			TextBulletNumberType.RomanUpperCaseParenBoth, // 14
			TextBulletNumberType.RomanUpperCaseParenRight, // 15
			TextBulletNumberType.EastAsianChineseSimplifiedPlain, // 16
			TextBulletNumberType.EastAsianChineseSimplifiedPeriod, // 17
			TextBulletNumberType.CircleNumberDoubleBytePlain, // 18
			TextBulletNumberType.CircleNumberWingdingsWhitePlain, // 19
			TextBulletNumberType.CircleNumberWingdingsBlackPlain, // 20
			TextBulletNumberType.EastAsianChineseTraditionalPlain, // 21
			TextBulletNumberType.EastAsianChineseTraditionalPeriod, // 22
			TextBulletNumberType.Arabic1Minus, // 23
			TextBulletNumberType.Arabic2Minus, // 24
			TextBulletNumberType.Hebrew2Minus, // 25
			TextBulletNumberType.EastAsianJapaneseKoreanPlain, // 26
			TextBulletNumberType.EastAsianJapaneseKoreanPeriod, // 27
			TextBulletNumberType.ArabicDoubleBytePlain, // 28
			TextBulletNumberType.ArabicDoubleBytePeriod, // 29
			TextBulletNumberType.ThaiAlphaPeriod, // 30
			TextBulletNumberType.ThaiAlphaParenRight, // 31
			TextBulletNumberType.ThaiAlphaParenBoth, // 32
			TextBulletNumberType.ThaiNumberPeriod, // 33
			TextBulletNumberType.ThaiNumberParenRight, // 34
			TextBulletNumberType.ThaiNumberParenBoth, // 35
			TextBulletNumberType.HindiAlphaPeriod, // 36
			TextBulletNumberType.HindiNumberPeriod, // 37
			TextBulletNumberType.EastAsianJapaneseDoubleBytePeriod, // 38
			TextBulletNumberType.HindiNumberParenRight, // 39
			TextBulletNumberType.HindiAlpha1Period // 40
	};

	/** The numbering of an auto-numbered bullet; an unknown scheme is "1." numbering. */
	public static TextBulletNumberType getTextBulletNumberType(int scheme) {
		if (scheme >= 0 && scheme < NUMBER_SCHEMES.length) {
			return NUMBER_SCHEMES[scheme];
		}
		return TextBulletNumberType.ArabicPeriod;
	}

	/**
	 * The record stored under /name (with the persist id, when it is not negative), or null when
	 * there is none or it can't be read.
	 */
	public static Record getPersistRecord(ResourceEntityContainer container, String name, int persistId) {
		if (container == null) {
			return null;
		}
		ResourcePath path = persistId < 0 ? new ResourcePath("/", name) : new ResourcePath("/", name, persistId);
		if (!container.contain(path)) {
			return null;
		}
		ResourceEntity<?> entity = container.get(path);
		if (!(entity instanceof PersistResourceEntity)) {
			return null;
		}
		try {
			return ((PersistResourceEntity) entity).getResource();
		} catch (Exception e) {
			return null;
		}
	}

	/** The DocumentContainer of the document, or null. */
	public static DocumentContainer getDocumentContainer(ResourceEntityContainer container) {
		Record r = getPersistRecord(container, "DocumentContainer", -1);
		return r instanceof DocumentContainer ? (DocumentContainer) r : null;
	}

	/** The first child of the container of that class, or null. */
	public static <T extends Record> T findChild(Record[] children, Class<T> cls) {
		if (children != null) {
			for (Record r : children) {
				if (cls.isInstance(r)) {
					return cls.cast(r);
				}
			}
		}
		return null;
	}
}
