/*
 * Draws styled runs of text and their strike and underline decorations onto a Canvas, and measures
 * how much of a string fits a width. Text goes through the Font's TextPaint, while the decoration
 * lines use this class's own Paint, which is recoloured and restyled on each draw. drawText shifts
 * the baseline for raised or lowered text and sends caps fonts to drawTextCaps, which draws groups
 * of characters one after another. setCanvas must be called before any drawing method, since they
 * all draw on the canvas field.
 */
package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.util.TextUtils;
import com.lanrobex.office.util.ref.BooleanRef;
import com.lanrobex.office.util.ref.TypeRef;

import com.google.common.base.Preconditions;

public class TextDrawer {
	public Font font;
	/**
	 * Drawing target; it stays null until setCanvas is called.
	 */
	public Canvas canvas;
	/**
	 * Paint for decoration lines only; its colour, stroke width and style are set again before
	 * every line drawn.
	 */
	public Paint paint;

	/**
	 * constructor of text drawer
	 * 
	 * @param font
	 *            : font which this text is drawn by
	 */
	public TextDrawer(Font font) {
		this.font = Preconditions.checkNotNull(font);
		this.paint = new Paint();
	}

	/**
	 * draws a single underline.
	 * 
	 * @param width
	 *            width of the line
	 * @param left
	 *            start x of the line
	 * @param baseline
	 *            baseline of text
	 */
	private void drawSingleUnderLine(float width, float left, float baseline) {
		// The underline sits half the descent below the baseline, and runs one pixel past the text
		// width.
		float singleLineHeight = baseline + font.getTextDescent() / 2;
		setStrokeWidth();
		this.paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(left, singleLineHeight, width + left + 1,
				singleLineHeight, this.paint);

	}

	/**
	 * Stroke width is one sixth of the descent, with a floor of one pixel: a descent of 12 gives
	 * 2, and a descent of 4 gives 0.67, which becomes 1.
	 */
	private float setStrokeWidth() {
		float lineWidth = (this.font.getTextDescent() / 2) / 3;
		if (lineWidth < 1.0f)
			lineWidth = 1.0f;
		this.paint.setStrokeWidth(lineWidth);

		return lineWidth;
	}

	/**
	 * draws a single strike line.
	 * 
	 * @param width
	 *            width of the line
	 * @param left
	 *            start x of the line
	 * @param baseline
	 *            baseline of text
	 */
	private void drawSingleStrike(float width, float left, float baseline) {
		float singleLineHeight = baseline - font.getTextSmallAscent() / 2;
		setStrokeWidth();
		this.paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(left, singleLineHeight, width + left, singleLineHeight,
				this.paint);

	}

	private void drawDoubleStrike(float width, float left, float baseline) {
		float singleLineHeight = baseline - font.getTextSmallAscent() / 2;
		float lineWidth = setStrokeWidth();

		this.paint.setStyle(Paint.Style.STROKE);
		// The two lines sit one stroke width above and below the single-strike position, so their
		// gap grows with the font.
		canvas.drawLine(left, singleLineHeight - lineWidth, width
				+ left, singleLineHeight - lineWidth, this.paint);
		canvas.drawLine(left, singleLineHeight + lineWidth, width
				+ left, singleLineHeight + lineWidth, this.paint);

	}

	/**
	 * draws the underline of the font.
	 * 
	 * @param width
	 *            width of the line
	 * @param left
	 *            start x of the line
	 * @param baseline
	 *            baseline of text
	 */
	@Deprecated
	private void drawUnderLine(float width, float left, float baseline) {
		// Every underline type takes its colour from getUnderlineColor and is drawn as a single
		// line.
		this.paint.setColor(font.getUnderlineColor());
		switch (font.getUnderline()) {
		case SINGLE:
			drawSingleUnderLine(width, left, baseline);
			break;
		default:
			drawSingleUnderLine(width, left, baseline);
			break;
		}
	}

	/**
	 * draws the strike line of the font.
	 * 
	 * @param width
	 *            width of the line
	 * @param left
	 *            start x of the line
	 * @param baseline
	 *            baseline of text
	 */
	private void drawStriked(float width, float left, float baseline) {
		// Strikes use the text colour; types other than Single and Double draw nothing.
		this.paint.setColor(font.getTextColor());
		switch (font.getStriked()) {
		case Single:
			drawSingleStrike(width, left, baseline);
			break;
		case Double:
			drawDoubleStrike(width, left, baseline);
			break;
		default:
			break;
		}
	}

	@Deprecated
	public void SetCanvas(Canvas canvas) {
		setCanvas(canvas);
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public void DrawText(CharSequence text, float left, float baseline) {
		if (text != null)
			DrawText(text, 0, text.length(), left, baseline);
	}

	/**
	 * Parameters come in the order (left, baseline, width), which differs from the order of the
	 * private strike helpers.
	 */
	public void DrawStrikeOnly(float left, float baseline, float width) {

		// A positive baseline factor scales the gap between ascent and normal top, and a negative
		// one scales the gap between descent and normal bottom. drawTextCaps applies the same
		// shift.
		if (font.getBaseline() > 0) {
			baseline = (float) (baseline + font.getBaseline()
					* (font.getTextAscent() - font.getTextTopNormal()));
		} else if (font.getBaseline() < 0) {
			baseline = (float) (baseline + font.getBaseline()
					* (font.getTextDescent() - font.getTextBottomNormal()));
		}

		if (font.getStriked() != SpanStyle.StrikeThroughType.None) {
			drawStriked(width, left, baseline);

		}

	}

	@Deprecated
	public void DrawText(CharSequence text, int start, int end, float left,
			float baseline) {
		drawText(text, start, end, left, baseline);
	}

	public void drawText(CharSequence text, int start, int end, float left,
			float baseline) {

		if (text != null) {

			if (!font.hasCaps()) {
				// Non-caps text moves by the baseline factor times the text size: a size of 20 and
				// a factor of 0.3 lift the baseline by 6.
				if (font.getBaseline() != 0) {
					baseline = (float) (baseline - font.getTextSize()
							* font.getBaseline());
				}
				TextPaint tp = this.font.getTextPaint();

				this.canvas.drawText(text, start, end, left, baseline, tp);

				// The strike is measured over the same range and drawn at the shifted baseline, so
				// it follows raised or lowered text.
				if (font.getStriked() != SpanStyle.StrikeThroughType.None) {
					float strikeWidth = font
							.getTextWidth(text, start, end);

					drawStriked(strikeWidth, left, baseline);

				}

			} else {
				drawTextCaps(text, start, end, left, baseline);
			}
		}

	}

	/**
	 * Returns how many leading characters fit maxTextWidth (textIn) and their measured width
	 * (spaceTaken); null or empty text gives 0 and 0.
	 */
	public WordWrapResult WordWrap(String originalText, int maxTextWidth) {
		WordWrapResult result = new WordWrapResult();
		if (originalText != null) {

			int textLength = originalText.length();
			if (textLength > 0) {
				int lastIndex = 0;

				TextPaint tp = this.font.getTextPaint();
				Rect bounds = new Rect();
				float run = 0;
				int i;
				for (i = 0; i < textLength; i++) {
					// Width is measured only at separators, as the bounds of the prefix before the
					// separator, so lastIndex is the last separator whose prefix fits.
					if (TextUtils.isWordSeparator(originalText.charAt(i))) {
						tp.getTextBounds(originalText, 0, i, bounds);
						run = bounds.width();
						if (run <= maxTextWidth)
							lastIndex = i;

					}

					if (run > maxTextWidth) {
						break;
					}
				}

				// When no prefix measured at a separator exceeds the width, the loop ends at
				// textLength and the whole text is taken.
				if (i < textLength) {
					// If no earlier separator fitted, the text is cut before the character ahead
					// of the overflowing separator: in "abcdefgh ij", overflow at index 8 gives
					// textIn 7 ("abcdefg").
					if ((lastIndex == 0) && (i > 1)) {
						lastIndex = i - 1;
					}

					i = lastIndex;
				}
				// spaceTaken comes from getTextBounds, so it is the prefix's ink bounds rather
				// than its advance width.
				tp.getTextBounds(originalText, 0, i, bounds);
				result.spaceTaken = bounds.width();
				result.textIn = i;
				return result;

			}
		}
		return result;
	}

	public static class WordWrapResult {
		public WordWrapResult() {
			textIn = 0;
			spaceTaken = 0;
		}

		public int textIn;

		public float spaceTaken;
	}

	private void drawTextCaps(CharSequence text, int start, int end,
			float left, float baseline) {

		if (font.getBaseline() != 0) {
			if (font.getBaseline() > 0) {
				baseline = (float) (baseline + font.getBaseline()
						* (font.getTextAscent() - font.getTextTopNormal()));
			} else if (font.getBaseline() < 0) {
				baseline = (float) (baseline + font.getBaseline()
						* (font.getTextDescent() - font.getTextBottomNormal()));
			}

		}
		TextPaint tp = this.font.getTextPaint();

		// start and end are applied to the uppercased text, so they count on its positions
		// matching those of the original text.
		String upperText = Font.toCapsText(text);
		float strikeWidth = 0;
		// With All caps, the whole range is drawn at full size and the strike width is measured on
		// the uppercased text.
		if (font.getCaps() == SpanStyle.CapsType.All) {

			this.canvas.drawText(upperText, start, end, left, baseline, tp);
			if (font.getStriked() != SpanStyle.StrikeThroughType.None) {
				strikeWidth = font.getTextWidth(upperText, start, end);

				drawStriked(strikeWidth, left, baseline);

			}
			return;
		}

		BooleanRef hasBig = TypeRef.of(false);
		// One buffer sized to the whole range is large enough for any group that sameCapsTo
		// returns inside it.
		float[] widths = new float[end - start];
		float run = left;
		for (int groupStart = start; groupStart < end;) {
			// sameCapsTo returns the end of the run sharing one caps state, and sets hasBig when
			// that run is drawn at full size.
			int groupEnd = font.sameCapsTo(upperText, text, groupStart, end,
					hasBig);

			if (hasBig.value) {
				float groupWidth = 0;
				tp.getTextWidths(upperText, groupStart, groupEnd, widths);
				for (int i = 0; i < groupEnd - groupStart; i++) {
					groupWidth += widths[i];

				}

				this.canvas.drawText(upperText, groupStart, groupEnd, run,
						baseline, tp);

				// run is the x of the next group, so the groups follow one another without a gap.
				run += groupWidth;
				groupStart = groupEnd;
				continue;
			}

			// groups that are not capitals in the source are drawn as smaller capitals
			float origneTextSize = tp.getTextSize();
			// A size of 20 gives smaller capitals of 14.4. The size is restored afterwards because
			// tp is the font's shared paint.
			tp.setTextSize(0.72f * origneTextSize);

			float groupWidth = 0;
			tp.getTextWidths(upperText, groupStart, groupEnd, widths);
			for (int i = 0; i < groupEnd - groupStart; i++) {
				groupWidth += widths[i];

			}

			this.canvas.drawText(upperText, groupStart, groupEnd, run, baseline,
					tp);
			run += groupWidth;

			tp.setTextSize(origneTextSize);

			groupStart = groupEnd;
		}

		if (font.getStriked() != SpanStyle.StrikeThroughType.None) {

			// The strike spans every group drawn, from left to the final x position.
			strikeWidth = run - left;

			drawStriked(strikeWidth, left, baseline);

		}

	}
}
