/*
 * Lays out and paints one line of a paragraph, made of horizontal segments that each hold render
 * spans. A paragraph layout is expected to call setSegments, setTM and then layout, which gives
 * the line its padding and height, strips empty segments, flags the final segment and lays each
 * segment out. After that, draw paints the spans, while getCPForHorizontal and getHorizontalForCP
 * convert between x positions and character positions by passing to the matching segment. The
 * vertical values (textTop, baseline, underline) come from top(), the margins and the padding that
 * setTM stores.
 */
package com.lanrobex.office.word.rendering.paragraph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.PlainTextDrawable;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.SpanImageDrawable;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.Line;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.WordWebLayout;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TextLine extends Line {

	/**
	 * Smallest text size, converted with UnitUtils.textSizeToPixels, that the text height is
	 * clamped up to in computeHeight.
	 */
	public static final int MIN_TEXT_SIZE = 18;

	/**
	 * Lower bound for each of the top and bottom padding computed in computeHeight.
	 */
	public static final int MIN_LINE_PADDING = 2;

	public WordWebLayout mWordWebLayout;
	public WordDoc mWordDoc;
	public int mLeft;
	public List<TextLineSegment> mSegments = new ArrayList<TextLineSegment>();
	public int mParaStart;
	/**
	 * Width -- does not include the trailing white spaces of the last segment.
	 */
	public int mWidth;

	public int mTextHeight;
	public int mPaddingTop;
	public int mPaddingBottom;
	public Paragraph.Align mAlign;

	/**
	 * Metrics from setTM; baseline() and underline() read its descent, so they need setTM to have
	 * run first.
	 */
	public TextMetrics mTM;

	public boolean mLastLine = false;

	public TextLine(int paraStart, int left) {
		mParaStart = paraStart;
		mLeft = left;
	}

	/**
	 * Text height is ascent plus descent plus leading, but no less than the minimum text size; the
	 * spacing rule then sets a target height and any extra is split evenly above and below.
	 * Example: text height 30 with FIXED 40 gives padding 5 and 5 and a total of 40; MULTIPLIER
	 * 1.5 gives 45, so padding 7 and 7 and a total of 44. With any other rule the target stays 0,
	 * both paddings fall to 2 and the total is 34.
	 */
	public static int computeHeight(TextMetrics tm, Paragraph paragraph, int[] outParas) {
		int textHeight = Math.max(tm.top + tm.bottom + tm.leading, UnitUtils.textSizeToPixels(MIN_TEXT_SIZE));
		Paragraph.LineSpacingRule r = paragraph.lineSpacingRule();

		int specifiedSpacing = 0;
		if (r == Paragraph.LineSpacingRule.FIXED) {
			specifiedSpacing = Math.max(textHeight, paragraph.lineSpacingFixed());
		} else if(r == Paragraph.LineSpacingRule.MULTIPLIER) {
			specifiedSpacing = (int) (textHeight * paragraph.lineSpacingMultiplier() + 0.5f);
		}

		// Integer division drops an odd leftover pixel, so the total can be one less than the
		// target.
		int paddingTop = (specifiedSpacing - textHeight) / 2;
		int paddingBottom = (specifiedSpacing - textHeight) / 2;
		if (paddingTop < MIN_LINE_PADDING) {
			paddingTop = MIN_LINE_PADDING;
		}
		if (paddingBottom < MIN_LINE_PADDING) {
			paddingBottom = MIN_LINE_PADDING;
		}

		if (outParas != null) {
			// [text height, top padding, bottom padding]
			outParas[0] = textHeight;
			outParas[1] = paddingTop;
			outParas[2] = paddingBottom;
		}

		return textHeight + paddingTop + paddingBottom;
	}

	public int absoluteParagraphTop() {
		return parent().top();
	}

	public int absoluteTextTop() {
		return textTop() + parent().top();
	}

	public int baseline() {
		return textBottom() - mTM.descent;
	}

	/**
	 * Paints every render span of every segment and returns the last span styled, so the next call
	 * can carry it in as currentSpan and skip restyling the paint. Each span's bounds run from
	 * textTop to textBottom, starting at the line left plus the segment left plus the span left.
	 */
	public Span draw(Canvas canvas, WordDoc wordDoc, WordImageLoader imageLoader, CharSequence text, int arrayStart,
			int arrayEnd, Span currentSpan, TextPaint wp) {

		for (TextLineSegment segment : mSegments) {
			TextMetrics tm = null;
			if (currentSpan != null) {
				tm = TextMetrics.fromPaint(wp);
			}

			int baseline = baseline();
			int underline = underline();
			for (RenderSpan span : segment.renderSpans()) {
				int left = left() + segment.left() + (int) span.left();
				Rect bound = new Rect(left, textTop(), left + span.width(), textBottom());

				Span run = span.span();
				// The background is filled only when the run's back color differs from the paint's
				// bgColor and global color is off.
				if ((wp.bgColor != run.backColor()) && !wp.useGlobalColor) {
					wp.setStyle(Paint.Style.FILL);
					wp.setColor(run.backColor());
					canvas.drawRect(bound, wp);
				}

				// Restyling the paint changes the font, so the metrics are read again for the
				// strikethrough and subscript underline positions.
				if (run != currentSpan) {
					run.stylePaint(wordDoc, wp);
					tm = TextMetrics.fromPaint(wp);
				}

				int newbase = baseline;
				// Superscript lifts the baseline. Subscript drops it and also moves the underline
				// to half a descent below the new baseline.
				if (run.superscript()) {
					newbase = (int) (baseline - run.superscriptRaise());
				}
				int newunderline = underline;

				if (run.subscript()) {
					newbase = (int) (newbase + run.subscriptDrop());
					newunderline = newbase + tm.descent / 2;
				}

				if (span.image()) {
					DUtils.m(this, "draw image", "" + span.absoluteLeft());
					// An image sits with its bottom on the shifted baseline, at its own width and
					// height.
					Rect r = new Rect(bound.left, newbase - run.imageHeight(), bound.left + run.imageWidth(), newbase);
					SpanImageDrawable drawable = new SpanImageDrawable(span, wordDoc, imageLoader);
					drawable.setBound(r);
					drawable.draw(canvas);
				}else if(span.shape()){
					DUtils.m(this, "draw shape", "" + span.absoluteLeft());
					// Shapes are found by character position and drawn only for inline or
					// top-and-bottom wrapping. The canvas is moved up by the paragraph top while
					// the shape draws, then restored.
					Floatable f = wordDoc.findFloatableByCp(mWordWebLayout, span.start());
					if (f != null && (f.isWrapInline() || f.isWrapTopAndBottom())) {
						canvas.save();
						canvas.translate(0, -absoluteParagraphTop());
						f.draw(canvas);
						canvas.restore();
					}
				} else if (span.tab()) {

				} else {
					// Text color comes from the run's back color. Opaque black gives white; any
					// other value is complemented and made opaque, so 0xFF202020 gives 0xFFDFDFDF.
					int mColor = run.backColor();
					if (mColor == 0xFF000000) {
						wp.setColor(0xFFFFFFFF);
					} else {
						mColor = (0xFF000000 | (~mColor));
						wp.setColor(mColor);
					}
					PlainTextDrawable drawable = PlainTextDrawable.getInstance();
					drawable.set(span, wp, text, arrayStart, newbase);
					drawable.setBound(bound);
					drawable.draw(canvas);
				}

				if (run.underline()) {
					UnderlinePainter up = UnderlinePainter.getInstance();
					up.set(run.underlineType(), run.underlineColor());
					up.draw(canvas, bound.left, newunderline, bound.width());
				}

				if (run.strikethrough()) {
					// Anti-aliasing is off for the zero-width hairline strokes and switched back
					// on afterwards.
					wp.setAntiAlias(false);
					wp.setStyle(Paint.Style.STROKE);
					wp.setStrokeWidth(0.0f);

					// The strike sits half an x-height above the baseline. The double form draws
					// two lines one pixel above and one pixel below that point.
					int pos = newbase - tm.xheight / 2;

					if (run.singleStrikeThough()) {
						canvas.drawLine(bound.left, pos, bound.right, pos, wp);
					} else {
						canvas.drawLine(bound.left, pos - 1, bound.right, pos - 1, wp);
						canvas.drawLine(bound.left, pos + 1, bound.right, pos + 1, wp);
					}
					wp.setAntiAlias(true);
				}
				currentSpan = run;
			}
		}

		return currentSpan;
	}

	@Override
	public int end() {
		return AUtils.last(mSegments).end();
	}

	public TextLineSegment firstSegment() {
		return AUtils.first(mSegments);
	}

	/**
	 * Uses the segment whose width with trailing spaces contains h. Otherwise it takes the segment
	 * with the nearest edge, and because of the <= test a tie goes to the later segment. The
	 * result is the segment's answer for h made relative to that segment's left.
	 */
	public int getCPForHorizontal(float h, WordDoc worddoc, WordImageLoader imageLoader) {
		int size = mSegments.size();
		float minDist = Float.MAX_VALUE;
		TextLineSegment nearest = null;

		for (int i = 0; i < size; i++) {
			TextLineSegment segment = mSegments.get(i);
			int x = segment.left();
			int width = (int) segment.textWidth(true);

			if (h >= x && h < x + width) {
				nearest = segment;
				break;
			}

			float dist = Math.min(Math.abs(x - h), Math.abs(x + width - h));
			if (dist < minDist || dist <= minDist) {
				minDist = Math.min(dist, minDist);
				nearest = segment;
			}
		}

		return nearest.getCPForHorizontal(h - nearest.left(), worddoc, imageLoader);
	}

	/**
	 * Positions at or before the start map into the first segment and positions at or past the end
	 * map into the last. The result is relative to the line left, not absolute.
	 */
	public float getHorizontalForCP(int cp, WordDoc worddoc, WordImageLoader imageLoader) {
		TextLineSegment segment = null;
		if (cp <= start()) {
			segment = firstSegment();
		} else if (cp < end()) {
			for (TextLineSegment seg : mSegments) {
				if (seg.contains(cp)) {
					segment = seg;
					break;
				}
			}
		} else {
			segment = lastSegment();
		}

		float h = segment.getHorizontalForCP(cp, worddoc, imageLoader);
		return segment.left() + h;
	}

	public WordDoc getWordDoc() {
		return mWordDoc;
	}

	@Override
	public int height() {
		return marginTop() + mPaddingTop + mTextHeight + mPaddingBottom + marginBottom();
	}

	public TextLineSegment lastSegment() {
		return AUtils.last(mSegments);
	}

	/**
	 * Drops empty segments before marking the last one. This way the final segment that gets the
	 * last-line layout is one with content.
	 */
	public void layout(char[] text, float[] runningWidth, boolean[] spaces, boolean[] trailingSpaces,
			Span[] spanningSpans, int arrayStart, Paragraph.Align align) {

		Iterator<TextLineSegment> itr = mSegments.iterator();
		while (itr.hasNext()) {
			TextLineSegment s = itr.next();
			if (s.isEmpty()) {
				itr.remove();
			}
		}

		if (mLastLine) {
			/*
			 * The last or the new segment is the last segment. Note: the
			 * distribute justification is different from "both" justification.
			 */
			AUtils.last(mSegments).setLastSegment(true);
		}

		mAlign = align;
		layout(text, runningWidth, spaces, trailingSpaces, spanningSpans, arrayStart);
	}

	public int left() {
		return mLeft;
	}

	@Override
	public void offset(int offset) {
		for (TextLineSegment segment : mSegments) {
			segment.offset(offset);
		}
	}

	public int paraStart() {
		return mParaStart;
	}

	public List<TextLineSegment> segments() {
		return Collections.unmodifiableList(mSegments);
	}

	public void setLastLine(boolean last) {
		mLastLine = last;
	}

	public void setSegments(List<TextLineSegment> segments) {
		mSegments.clear();
		mSegments.addAll(segments);

		for (TextLineSegment s : mSegments) {
			s.setParent(this);
		}
	}

	public void setTM(TextMetrics tm, Paragraph p) {
		mTM = tm;

		int outParas[] = new int[3];
		computeHeight(mTM, p, outParas);
		mTextHeight = outParas[0];
		mPaddingTop = outParas[1];
		mPaddingBottom = outParas[2];
	}

	public void setWordDoc(WordDoc doc) {
		mWordDoc = doc;
	}

	public void setWordLayout(WordWebLayout doc) {
		mWordWebLayout = doc;
	}

	@Override
	public int start() {
		return AUtils.first(mSegments).start();
	}

	public int textBottom() {
		return bottom() - marginBottom() - mPaddingBottom;
	}

	public int textTop() {
		return top() + marginTop() + mPaddingTop;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Line[");
		sb.append("top:");
		sb.append(top());
		sb.append(",");

		sb.append("mParaStart:");
		sb.append(mParaStart);
		sb.append(",");

		sb.append("mLeft:");
		sb.append(mLeft);
		sb.append(",");

		sb.append("mHeight:");
		sb.append(height());
		sb.append(",");
		sb.append("segments:");
		for (TextLineSegment segment : mSegments) {
			sb.append(segment);
			sb.append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append("]");
		return sb.toString();
	}

	public int underline() {
		return baseline() + mTM.descent / 2;
	}

	public int width() {
		return mWidth;
	}

	public WordWebLayout wordLayout() {
		return mWordWebLayout;
	}

	/**
	 * mWidth ends as the right edge, without trailing spaces, of the final segment only. Every
	 * segment receives the full line height from height(), so setTM must run first.
	 */
	public void layout(char[] text, float[] runningWidth, boolean[] spaces, boolean[] trailingSpaces,
			Span[] spanningSpans, int arrayStart) {

		float width = 0;
		for (TextLineSegment segment : mSegments) {
			int lineHeight = height();
			segment.layout(text, runningWidth, lineHeight, spaces, trailingSpaces, spanningSpans, arrayStart, mAlign);
			width = segment.left() + segment.textWidth(false);
		}

		mWidth = (int) width;
	}

	@Override
	public boolean isTextLine() {
		return true;
	}
}
