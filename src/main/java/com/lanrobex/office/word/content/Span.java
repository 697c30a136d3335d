/*
 * A run of document characters over a start and end offset, carrying image, shape, revision and
 * character-format flags for layout and rendering. The getters turn the raw values into rendering
 * values: revisions force red text and a strikethrough, comments force a fixed background, and
 * superscript, subscript or small caps shrink the pixel size. stylePaint copies these settings
 * onto a TextPaint and caches typefaces by font name in a static map that all spans share.
 */
package com.lanrobex.office.word.content;

import android.graphics.Color;
import android.graphics.Typeface;

import com.lanrobex.office.env.TypefaceManager;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.rendering.TextPaint;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class Span extends CPRange {

	public int mStart;
	public int mEnd;
	public boolean mImage = false;
	/**
	 * When {@link #mImage} = true, mImageRawWidth == -1 means invalid, else valid.
	 * Use {@link #imageSizeValid()} for judgment.
	 */
	public int mImageRawWidth = -1;
	/**
	 * When {@link #mImage} = true, mImageRawHeight == -1 means invalid, else valid.
	 * Use {@link #imageSizeValid()} for judgment.
	 */
	public int mImageRawHeight = -1;
	public int mImageId;
	public int mFontId;
	public int mTextColor;
	public int mBackColor;
	public int mRawTextSize;
	public boolean mBold;
	public boolean mItalic;
	public boolean mSuperscript;
	public boolean mSubscript;
	public boolean mSmallCaps;
	public boolean mAllCaps;
	public boolean mEmboss;
	public boolean mEngrave;
	public boolean mShadow;
	public boolean mOutline;
	/**
	 * Zero means no strikethrough and 1 means single; strikethrough() treats any positive value as
	 * struck.
	 */
	public int mStrikeThrough;
	/**
	 * Any positive value means underlined; the value itself picks the style.
	 */
	public int mUnderlineType;
	public int mUnderlineColor;
	public boolean mInsert;
	public boolean mDelete;
	public boolean mComment;
	public boolean mFormatRevision;
	public int shapeId;
	public boolean isShape = false;

	/**
	 * Replacement texts for invisible symbols: page breaks and other white symbols become a space,
	 * while footnote and endnote marks become "[*]".
	 */
	public static final String WHITE_SYMBOL_REPLACE_TEXT_PAGE_BREAK = " ";
	public static final String WHITE_SYMBOL_REPLACE_TEXT_FOOT_NOTE = "[*]";
	public static final String WHITE_SYMBOL_REPLACE_TEXT_END_NOTE = "[*]";
	public static final String WHITE_SYMBOL_REPLACE_TEXT_OTHER = " ";
	public static final String WHITE_SYMBOL_REPLACE_TEXT_DEFAULT = " ";

	public boolean mAutoLineBreakSymbol = false;
	public boolean mColumnBreakSymbol = false;
	public boolean mPageBreakSymbol = false;
	public boolean mFootnoteSymbol = false;
	public boolean mEndnoteSymbol = false;
	public boolean mOtherWhiteSymbol = false;
	public String mWhiteSymbolReplaceText = WHITE_SYMBOL_REPLACE_TEXT_DEFAULT;

	/*
	 * invisible char replace with white space, don't render symbol char.
	 */
	public boolean specialWhiteSymbol() {
		return mPageBreakSymbol || mOtherWhiteSymbol;
	}

	/*
	 * invisible char replace with non-white space, render symbol char.
	 */
	public boolean specialNonWhiteSymbol() {
		return mFootnoteSymbol || mEndnoteSymbol;
	}

	/*
	 * invisible char whose position doesn't matter, thus doesn't contribute to
	 * line height.
	 */
	public boolean specialLineEndSymbol() {
		return mAutoLineBreakSymbol || mColumnBreakSymbol;
	}

	public String specialSymbolReplaceText() {
		return mWhiteSymbolReplaceText;
	}

	public int fontId() {
		return mFontId;
	}

	public int textColor() {
		// Inserted or deleted text is always drawn red, whatever its own color.
		if (mInsert || mDelete) {
			return Color.RED;
		}
		return mTextColor;
	}

	public int backColor() {
		return mComment ? COMMENT_BACK_COLOR : mBackColor;
	}

	@SuppressWarnings("unused")
	public int rawBackColor() {
		return mBackColor;
	}

	public int rawTextColor() {
		return mTextColor;
	}

	public float textSize() {
		// ret is an int, so each scale truncates: 20 px becomes 12 for superscript, 12 for
		// subscript (12.4) and 15 for small caps. Superscript wins over subscript, which wins over
		// small caps.
		int ret = UnitUtils.textSizeToPixels(mRawTextSize);
		if (superscript()) {
			ret *= .6f;
		} else if (subscript()) {
			ret *= .62f;
		} else if (smallCaps()) {
			ret *= .75f;
		}
		return ret;
	}

	public int rawTextSize() {
		return mRawTextSize;
	}

	public boolean smallCaps() {
		return mSmallCaps;
	}

	public boolean bold() {
		return mBold;
	}

	public boolean italic() {
		return mItalic;
	}

	public boolean superscript() {
		return mSuperscript;
	}

	public boolean subscript() {
		return mSubscript;
	}

	public boolean strikethrough() {
		// A deleted span counts as struck and single-struck even when mStrikeThrough is 0.
		return mStrikeThrough > 0 || mDelete;
	}

	public boolean singleStrikeThough() {
		return (mStrikeThrough == 1) || mDelete;
	}

	public int rawStrikethrough() {
		return mStrikeThrough;
	}

	public boolean formatRevision() {
		return mFormatRevision;
	}

	public boolean underline() {
		return mUnderlineType > 0;
	}

	public int underlineType() {
		return mUnderlineType;
	}

	public int underlineColor() {
		return mUnderlineColor;
	}

	public boolean emboss() {
		return mEmboss;
	}

	public boolean engrave() {
		return mEngrave;
	}

	public boolean allCaps() {
		return mAllCaps;
	}

	public boolean shadow() {
		return mShadow;
	}

	public boolean outline() {
		return mOutline;
	}

	public boolean revision() {
		return mDelete;
	}

	public boolean comment() {
		return mComment;
	}

	public boolean isShape() {
		return isShape;
	}

	public static final int COMMENT_BACK_COLOR = 0xFFFFE4E4;

	public boolean imageSizeValid() {
		// Either dimension left at -1 makes the size invalid.
		return mImageRawWidth != -1 && mImageRawHeight != -1;
	}

	public int imageWidth() {
		return UnitUtils.imageSizeToPixels(mImageRawWidth);
	}

	public int imageHeight() {
		return UnitUtils.imageSizeToPixels(mImageRawHeight);
	}

	public int imageId() {
		return mImageId;
	}

	public int getShapeId() {
		return shapeId;
	}

	public boolean image() {
		return mImage;
	}

	@Override
	public void offset(int offset) {
		// Both ends move by the same amount, so the length stays the same.
		mStart += offset;
		mEnd += offset;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Only an exact Span matches, and only start and end are compared, so two spans over the
		// same range are equal whatever their formatting.
		if (Span.class != obj.getClass())
			return false;
		Span other = (Span) obj;
		return mEnd == other.mEnd && mStart == other.mStart;
	}

	@Override
	public int start() {
		return mStart;
	}

	@Override
	public int end() {
		return mEnd;
	}

	public void setImageSize(int w, int h) {
		// Stored in raw units; imageWidth and imageHeight convert back to pixels.
		mImageRawWidth = UnitUtils.pixelsToimageSize(w);
		mImageRawHeight = UnitUtils.pixelsToimageSize(h);
	}

	public void delete(boolean delete) {
		mDelete = delete;
	}

	// --- TextPaint settings ---

	public static final ConcurrentMap<String, SoftReference<Typeface>> sTypefaceCache = new ConcurrentHashMap<String, SoftReference<Typeface>>();

	public void stylePaint(WordDoc document, TextPaint paint) {
		String fontName = document.getFontName(fontId());
		SoftReference<Typeface> ref = sTypefaceCache.get(fontName);
		Typeface tf = ref == null ? null : ref.get();
		// A missing entry or a collected reference both lead to creating the typeface again and
		// replacing the entry.
		if (tf == null) {
			tf = TypefaceManager.create(fontName, 0);
			sTypefaceCache.put(fontName, new SoftReference<Typeface>(tf));
		}
		paint.setTypeface(tf);
		// we recompute size base on raw size every time, thus we need this
		// flag and rawTextSize together.
		paint.useOriginalSize = superscript() || subscript() || smallCaps();
		if (paint.useOriginalSize) {
			paint.rawTextSize = rawTextSize();
		}
		paint.setTextSize(textSize());
		// A paint set to a global color ignores the span's color, including the red used for
		// revisions.
		paint.setColor(paint.useGlobalColor ? paint.globalTextColor
				: textColor());
		paint.setFakeBoldText(bold());
		// Italic is faked with a horizontal skew of -0.25 instead of an italic typeface.
		final float skwx = italic() ? -.25f : 0;
		paint.setTextSkewX(skwx);
	}

	public float superscriptRaise() {
		// Raises by 44% of the already scaled size: a 12 px superscript rises about 5.28 px.
		return textSize() * 0.44f;// raise accordingly
	}

	public float subscriptDrop() {
		return textSize() * 0.16f; // drop accordingly
	}

	@Override
	public String toString() {
		return String.format(Span.class.getSimpleName() + "[%d, %d)", mStart,
				mEnd);
	}
}
