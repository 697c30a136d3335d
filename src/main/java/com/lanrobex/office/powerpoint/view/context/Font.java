/*
 * Tracks one text style (typeface name, size, color, bold, italic, caps, baseline shift,
 * underline, strike) and measures text with a shared Android TextPaint configured from it. Setters
 * only record changes as bits in mask, and every measuring call first runs initPainter, which
 * applies just the flagged parts to the paint and clears mask. Width queries use a paint shrunk to
 * two thirds for a nonzero baseline, while height queries use full size. Caps modes uppercase the
 * text before measuring, and any mode but All measures originally lowercase runs at reduced size.
 * Two shared float buffers hold per-character widths between calls.
 */
package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.util.ref.BooleanRef;
import com.lanrobex.office.util.ref.FloatRef;
import com.lanrobex.office.util.ref.TypeRef;

import support.util.debug.check.Checks;

public class Font {
	/**
	 * Bits of mask, one per part of the paint that initPainter must reapply: 1 typeface, 2 style,
	 * 4 size, 8 color.
	 */
	public static final byte TEXT_SIZE_MASK = 4;

	public static final byte TEXT_COLOR_MASK = 8;

	public static final byte TEXT_STYLE_MASK = 2;

	public static final byte TYPEFACE_MASK = 1;

	public static final int AUTOCOLOR = 0;

	public static final String DEFAULT_TYPEFACE = "Times New Roman";
	public static final int DEFAULT_SIZE = 11;

	public String ziti;

	public int textColor;

	public float textSize;

	/**
	 * TODO: should take over Super/Sub
	 */
	public double baseline;

	public boolean bold;

	public boolean italic;

	/**
	 * Pending-change bits; the constructor sets all four so the first initPainter applies
	 * everything.
	 */
	public byte mask;

	public SpanStyle.CapsType caps;
	public SpanStyle.UnderlineType underline;
	
	public int underlineColor;
	
	public SpanStyle.StrikeThroughType getStriked() {
		return striked;
	}

	public void setStriked(SpanStyle.StrikeThroughType striked) {
		this.striked = striked;
	}

	public SpanStyle.StrikeThroughType striked;
	
	public TextPaint textPaint;

	public GraphicsContext gc;
	
	/**
	 * Text size currently on textPaint, which differs from textSize while a width query has shrunk
	 * it for a baseline shift.
	 */
	public float painterSize;
	
	/**
	 * Cached ascent of the letter a, or -1 when the paint's size or typeface changed and it must
	 * be measured again.
	 */
	public float _aAscent;

	public static final int TEMP_ARRAY_SIZE = 256;
	/**
	 * Reused width buffers: what one call writes is overwritten by the next, so results must be
	 * read before measuring again.
	 */
	public final float[] _tempFloatArray;
	public final float[] _tempFloatArray2;

	public Font(GraphicsContext gc) {
		this.gc = gc;
		this.ziti = DEFAULT_TYPEFACE;
		textColor = 0xFF000000;
		textSize = DEFAULT_SIZE;
		bold = false;
		italic = false;
		underline = SpanStyle.UnderlineType.NONE;
		underlineColor = 0xFF000000;
		striked = SpanStyle.StrikeThroughType.None;
		caps = SpanStyle.CapsType.None;
		mask = 0xf;
		_tempFloatArray = new float[TEMP_ARRAY_SIZE];
		_tempFloatArray2 = new float[TEMP_ARRAY_SIZE];
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		// Runs with gc already set, since applying the typeface calls gc.loadTypeface.
		initPainter();

	}

    /**
     * Requests up to 256 share the buffer; larger ones get a fresh array, e.g. 300 characters
     * allocate 300 floats.
     */
    private final float[] getTempFloatArray(int len) {
		if(len>_tempFloatArray.length)
			return new float[len];
		else
			return _tempFloatArray;
    }

    private final float[] getTempFloatArray2(int len) {
        if(len>_tempFloatArray2.length) {
            return new float[len];
        } else{
            return _tempFloatArray2;
        }
    }

	private float getTextWidthCaps(CharSequence text, int end, int toIndex) {
		String _temp = text.subSequence(end, toIndex).toString();
		return getTextWidthCaps(_temp);
	}
	private float getTextWidthCaps(String text) {
		initPainterForWidth();

		final Rect r = new Rect();
		int len = text.length();

		String capsText = toCapsText(text);
		// Any caps mode other than All splits the text into runs whose uppercase form does or
		// doesn't match the original and sums advances per run; All takes the bounding-box width
		// of the whole uppercased string.
		if (caps != SpanStyle.CapsType.All) {
			int _pos = 0;
			BooleanRef ref = TypeRef.of(false);
			// use the same font but resize it, use TextSize later
			
			float[] temp =getTempFloatArray2(len);
			float total = 0;

			while (_pos < len) {
				int _endPos = this.sameCapsTo(capsText, text, _pos, len, ref);
				if (ref.value == true) {
					textPaint.getTextBounds(capsText, _pos, _endPos, r);
					int len1 = _endPos - _pos;
					textPaint.getTextWidths(capsText, _pos, _pos + len1, temp);
					float total1 = 0;
					for (int j = 0; j < len1; j++) {
						total1 += temp[j];
					}
					total += total1;
				} else{
					float _toBeRestore = textPaint.getTextSize();
					// originally lowercase runs are measured as small caps
					textPaint.setTextSize(_toBeRestore * 0.72f);
					int len1 = _endPos - _pos;
					textPaint.getTextWidths(capsText, _pos, _pos + len1, temp);
					float total1 = 0;
					for (int j = 0; j < len1; j++) {
						total1 += temp[j];
					}
					total += total1;
					textPaint.setTextSize(_toBeRestore);
				}
				_pos = _endPos;
			}
			return total;
		} else {
			textPaint.getTextBounds(capsText, 0, len, r);
			return r.width();
		}
	}

	/**
	 * Uppercases text keeping one char per original char, so indices stay aligned.
	 */
	static String toCapsText(CharSequence text) {
		String s = text.toString();
		String upper = s.toUpperCase();
		// Equal length means every index still lines up; a char like ß becomes SS under
		// String.toUpperCase, so then each char is uppercased alone, keeping one output char per
		// input.
		if (upper.length() == s.length())
			return upper;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			sb.append(Character.toUpperCase(s.charAt(i)));
		}
		return sb.toString();
	}

	private void getWidthsForCaps(CharSequence text,float[] widths, int quick, int len){
		String capsText = toCapsText(text);
		if (caps != SpanStyle.CapsType.All) {
			float[] _temp2 = this.getTempFloatArray2(len);
			int _lastEnd = quick + len;
			BooleanRef ref = TypeRef.of(false);
			// use the same font but resize it, use TextSize later
			int end = quick;
			while (end < _lastEnd) {
				int _endPos = this.sameCapsTo(capsText, text, end, _lastEnd, ref);
				if (ref.value == true) {
					textPaint.getTextWidths(capsText, end, _endPos, _temp2);
					for (int i = 0; i < (_endPos - end); i++) {
                        // Offsets are shifted by quick so widths starts at index 0 whatever start
                        // position was asked for.
                        widths[i + end - quick] = _temp2[i];
					}
				} else{
					float _toBeRestore = textPaint.getTextSize();
					// originally lowercase runs are measured as small caps
					textPaint.setTextSize(_toBeRestore * 0.72f);
					textPaint.getTextWidths(capsText, end, _endPos, _temp2);
					for (int i = 0; i < (_endPos - end); i++) {
                        widths[i + end - quick] = _temp2[i];
					}
					textPaint.setTextSize(_toBeRestore);
				}
				end = _endPos;
			}
		} else{
			textPaint.getTextWidths(capsText, quick, len + quick, widths);
		}
	}

	private void initPainter() {
		if (mask != 0) {
			// Bold and italic combine into one Android style, and the typeface is reloaded when
			// the name or any style bit (also set by setCaps) changed.
			if (isTypefaceChanged() || isTextStyleChanged()) {
				int style = Typeface.NORMAL;
				if (bold && !italic) {
					style = Typeface.BOLD;
				} else if (!bold && italic) {
					style = Typeface.ITALIC;
				} else if (bold && italic) {
					style = Typeface.BOLD_ITALIC;
				}
				Typeface typeface = gc.loadTypeface(ziti);
				this.textPaint.setTypeface(typeface);
				// styles the typeface lacks are simulated
				int leftStyle = (style & ~typeface.getStyle());
				if ((leftStyle & Typeface.BOLD) == Typeface.BOLD) {
					textPaint.setFakeBoldText(true);
				} else{
					textPaint.setFakeBoldText(false);
				}

				if ((leftStyle & Typeface.ITALIC) == Typeface.ITALIC) {
					textPaint.setTextSkewX(-0.25f);
				} else{
					textPaint.setTextSkewX(0);
				}
				_aAscent = -1;
			}
			if (isTextColorChanged()) {
				textPaint.setColor(this.textColor);
			}

			if (isTextSizeChanged()) {
				textPaint.setTextSize(this.textSize);
				this.painterSize = this.textSize;
				_aAscent = -1;
			}
			// Cleared only after all flagged parts are applied; later calls do nothing here until
			// a setter flags a change.
			mask = 0;
		}
	}


	private void initPainterForHeight() {
		initPainter();
		// Undoes the two-thirds size a width query left behind, so heights of shifted text use the
		// full size.
		if (this.baseline != 0 && this.painterSize != this.textSize) {
			textPaint.setTextSize(this.textSize);
			this.painterSize = this.textSize;
		}
	}

	private void initPainterForWidth() {
		initPainter();
		if (this.baseline != 0) {
			// A nonzero baseline measures at two thirds size, so size 18 gives 12; _aAscent is
			// reset because the letter height changes with it.
			float a = this.textSize * 2 / 3;
			if (this.painterSize != a) {
				textPaint.setTextSize(a);
				this.painterSize = a;
				_aAscent=-1;
			}
		}
	}

	/**
	 * Fills widths[0..len) with advances of text starting at index quick.
	 */
	private void initWidths(CharSequence text, float[] widths, int quick, int len) {
		if (caps == SpanStyle.CapsType.None) {
			textPaint.getTextWidths(text, quick, len + quick, widths);
		} else{
			getWidthsForCaps(text,widths,quick,len);
		}
	}

	private boolean isTextColorChanged() {
		return (this.mask & TEXT_COLOR_MASK) == TEXT_COLOR_MASK;
	}

	private boolean isTextSizeChanged() {
		return (this.mask & TEXT_SIZE_MASK) == TEXT_SIZE_MASK;
	}

	private boolean isTextStyleChanged() {
		return (this.mask & TEXT_STYLE_MASK) == TEXT_STYLE_MASK;
	}

	private boolean isTypefaceChanged() {
		return (this.mask & TYPEFACE_MASK) == TYPEFACE_MASK;
	}

	public double getBaseline() {
		return baseline;
	}

	public SpanStyle.CapsType getCaps() {
		return caps;
	}

	public float getCharWidth(CharSequence text, int pos) {
		if (text != null) {
			initPainterForWidth();
			// Precondition: pos lies inside text.
			Checks.assertTrue(pos < text.length());

			float width[] = this.getTempFloatArray(1);
			initWidths(text, width, pos, 1);
			return width[0];
		}
		return 0;
	}

	/**
	 * Returns how many leading chars fit within width, adding advances until the sum passes it;
	 * actualWidth receives the fitted chars' total. With widths 5, 5, 5 and width 12 the sum
	 * reaches 15 at the third char, so 2 is returned and actualWidth is 10. Null text returns 0
	 * without touching actualWidth.
	 */
	public int getCharsInWidth(CharSequence text, int width, FloatRef actualWidth) {
		if (text != null) {
			initPainterForWidth();

			int length = text.length();
			float widths[] = this.getTempFloatArray(length);
            initWidths(text, widths, 0, length);
			float len = 0;
			int i = 0;
			while (i < length) {
				len += widths[i];
				if (len > width)
					break;
				i++;
			}
			if (actualWidth != null){
				if (i != length)
					actualWidth.value = len - widths[i];
				else 
					actualWidth.value = len;
			}
			return i;
		}
		return 0;
	}

	public float getLineWidth() {
		/**
		 * TODO: see if correct, now use 1/4 of descent in width
		 */
		return this.getTextDescent() / 4;
	}

	/**
	 * Sums per-character advances, which include side spacing, unlike getTextWidth's ink-bounds
	 * width.
	 */
	public float getTextAdvance(CharSequence text) {
		if (text != null) {
			initPainterForWidth();

			int length = text.length();
			float widths[] = this.getTempFloatArray(length);
			initWidths(text, widths, 0, length);
			float len = 0;
			for (int i = 0; i < length; i++) {
				len += widths[i];
			}
			return len;
		}
		return 0;
	}

	/**
	 * These metrics use the width paint, which is smaller under a baseline shift; the Normal
	 * variants measure at full size.
	 */
	public float getTextAscent() {
		this.initPainterForWidth();
		return -textPaint.getFontMetrics().ascent;
	}

	public float getTextAscentNormal() {
		this.initPainterForHeight();
		return -textPaint.getFontMetrics().ascent;
	}

	public float getTextBottom() {
		this.initPainterForWidth();
		return textPaint.getFontMetrics().bottom;
	}

	public float getTextBottomNormal() {
		this.initPainterForHeight();
		return textPaint.getFontMetrics().bottom;
	}

	public int getTextColor() {
		return this.textColor;
	}

	public float getTextDescent() {
		this.initPainterForWidth();
		return textPaint.getFontMetrics().descent;
	}

	public float getTextDescentNormal() {
		this.initPainterForHeight();
		return textPaint.getFontMetrics().descent;
	}

	public float getTextHeight() {
		this.initPainterForHeight();
		return textPaint.getFontSpacing();
	}

	/**
	 * Hands out the shared paint left at the width size; later Font calls may change it.
	 */
	public TextPaint getTextPaint() {
		this.initPainterForWidth();
		return textPaint;
	}

	public float getTextSize() {
		return textSize;
	}

	public float getTextSmallAscent() {
		this.initPainterForWidth();
		float theLittle;
		// Measures the top of the letter a once and caches it; if the bounds give no height above
		// the baseline, 0.57 of the font ascent is used instead, so an ascent of -20 gives 11.4.
		if (_aAscent < 0) {
            char[] data = _a;
			Rect r = new Rect();
			textPaint.getTextBounds(data, 0, 1, r);
			theLittle = -r.top;
			if (theLittle > 0)
				_aAscent = theLittle;
			else{
				theLittle = textPaint.getFontMetrics().ascent * -0.57f;
				_aAscent = theLittle;
			}
		} else{
			theLittle = _aAscent;
		}
		
		return theLittle;
	}

    public static final char[] _a =  new char[]{'a'};
	public float getTextTop() {
		this.initPainterForWidth();
		return -textPaint.getFontMetrics().top;
	}

	public float getTextTopNormal() {
		this.initPainterForHeight();
		return -textPaint.getFontMetrics().top;
	}

	/**
	 * Uses the ink bounds of text from end to toIndex, so glyph side spacing isn't counted; with
	 * caps, measurement moves to getTextWidthCaps.
	 */
	public float getTextWidth(CharSequence text, int end, int toIndex) {
		if (text != null) {
			if (caps == SpanStyle.CapsType.None) {
				initPainterForWidth();
				Rect r = new Rect();
				String _temp = text.subSequence(end, toIndex).toString();
				textPaint.getTextBounds(_temp, 0, toIndex - end, r);
				return r.width();
			} else{
				return getTextWidthCaps(text, end, toIndex);
			}
		} else{
			return 0;
		}
	}

	public float getTextWidth(String text) {
		if (text != null) {
			if (caps == SpanStyle.CapsType.None) {
				initPainterForWidth();
				Rect r = new Rect();
				int len = text.length();
				textPaint.getTextBounds(text, 0, len, r);
				return r.width();
			} else{
				return getTextWidthCaps(text);
			}
		} else{
			return 0;
		}
	}

	public String getTypeface() {
		if (ziti == null)
			return DEFAULT_TYPEFACE;
		return ziti;
	}

	public SpanStyle.UnderlineType getUnderline() {
		return underline;
	}

	public int getUnderlineColor() {
		return underlineColor;
	}

	public boolean hasCaps() {
		return caps != SpanStyle.CapsType.None;
	}

	public boolean isBold() {
		return bold;
	}

	public boolean isItalic() {
		return italic;
	}

	/**
	 * Returns where the run starting at start ends, a run being chars that match between text1 and
	 * text2 or chars that don't, and sets ref to which kind it is. Surrogate pairs are compared
	 * two chars at a time when the pair lies before end. With text2 abC and text1 ABC from 0, a
	 * and b differ and C matches, so 2 is returned with ref false. start must be below end.
	 */
	public int sameCapsTo(String text1, CharSequence text2, int start, int end,
			BooleanRef ref) {
		boolean bb;
		int pos;
		char first = text2.charAt(start);
		if (first >= 0xd800 && first <= 0xdfff && (start + 1) < end) {
			if ((text1.charAt(start) == text2.charAt(start))
					&& (text1.charAt(start + 1) == text2.charAt(start + 1))) {
				bb = true;
			} else{
				bb = false;
			}
			pos = start + 2;
		} else{
			if (text1.charAt(start) == text2.charAt(start) ){
				bb = true;
			}else{
				bb = false;
			}
			pos  = start+1;
		}
		
		if(ref!=null)
			ref.value = bb;
		
		if (pos < end) {
			if(bb ){
				while(pos<end){
					char ch  = text2.charAt(pos);
					if (ch >= 0xd800 && ch <= 0xdfff && (pos + 1) < end) {
						if(!((text1.charAt(pos) == text2.charAt(pos))
								&& (text1.charAt(pos + 1) == text2.charAt(pos + 1)))){
								return pos;
						}
						pos += 2;
						continue;
					} else{
						if (text1.charAt(pos) != text2.charAt(pos)){
							break;
						}
					}
					pos++;
				}
				return pos;
			} else{
				while(pos<end) {
					char ch  = text2.charAt(pos);
					if (ch >= 0xd800 && ch <= 0xdfff && (pos + 1) < end) {
						if((text1.charAt(pos) == text2.charAt(pos))
								&& (text1.charAt(pos + 1) == text2.charAt(pos + 1))){
								return pos;
						}
						pos += 2;
						continue;
					} else {
						if (text1.charAt(pos) == text2.charAt(pos)) {
							break;
						}
					}
					pos++;
				}
				return pos;
			}
		}
		return end;
	}

	/**
	 * A baseline change flags size, since the width paint's size depends on it.
	 */
	public void setBaselineType(double d) {
		if (this.baseline != d) {
			this.mask |= TEXT_SIZE_MASK;
			this.baseline = d;
		}
	}

	public void setBold(boolean bold) {
		if (this.bold != bold) {
			this.mask |= TEXT_STYLE_MASK;
			this.bold = bold;
		}
	}

	public void setCaps(SpanStyle.CapsType caps) {
		if (this.caps != caps) {
			this.mask |= TEXT_STYLE_MASK;
			this.caps = caps;
		}
	}

	public void setItalic(boolean italic) {
		if (this.italic != italic) {
			this.mask |= TEXT_STYLE_MASK;
			this.italic = italic;
		}
	}

	public void setTextColor(int textColor) {
		if (this.textColor != textColor) {
			this.mask |= TEXT_COLOR_MASK;
			this.textColor = textColor;
		}

	}

	public void setTextSize(float fontSize) {
		if (this.textSize != fontSize) {
			this.mask |= TEXT_SIZE_MASK;
			this.textSize = fontSize;
		}
	}

	public void setTypeface(String typefaceName) {
		if (typefaceName == null) {
			typefaceName = DEFAULT_TYPEFACE;
		}
		// Null names fall back to the default before comparing, so ziti never becomes null here.
		if (this.ziti.compareTo(typefaceName) != 0) {
			this.mask |= TYPEFACE_MASK;
			this.ziti = typefaceName;
		}
	}

	/**
	 * Underline and its color aren't applied to the paint, so they set no mask bit.
	 */
	public void setUnderline(SpanStyle.UnderlineType underlineType) {
		this.underline = underlineType;
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
	}
	/**
	 * Sums the advances of chars end to toIndex, with widths filled from index 0.
	 */
	public float getTextAdvance(CharSequence text, int end, int toIndex) {
		if (text != null) {
			initPainterForWidth();
			int length = toIndex-end;
			float widths[] = this.getTempFloatArray(length);
			initWidths(text, widths, end, length);
			float len = 0;
			for (int i = 0; i < length; i++) {
				len += widths[i];
			}
			return len;
		}
		return 0;
	}

}
