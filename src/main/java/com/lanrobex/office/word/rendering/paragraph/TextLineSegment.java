/*
 * Lays out one horizontal run of a text line, a character range [mStart, mEnd) placed at mLeft
 * with room up to mMaxWidth. It does this by splitting the range into render spans along style
 * span and tab or space boundaries. layout picks one of two strategies. The left, right and center
 * strategy places spans one after another, widens tabs to the next default stop and shifts
 * everything for right or center. The justify strategy turns single spaces (or every character,
 * for DISTRIBUTE) into space consumers and spreads the spare width among them. It records widths
 * with and without trailing spaces, which the parent line uses for its width and for hit testing
 * through getCPForHorizontal and getHorizontalForCP.
 */
package com.lanrobex.office.word.rendering.paragraph;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextLineSegment extends CPRange {

	public TextLine mParent;
	public int mStart;
	public int mEnd;

	public int mLeft;
	/**
	 * Available width that right or center alignment and justification fill toward.
	 */
	public int mMaxWidth;

	/**
	 * Width -- NOT include the space for the trailing white spaces.
	 */
	public float mTextWidthWithoutTrailingSpaces;
	/**
	 * Width -- include the space for the trailing white spaces.
	 */
	public float mTextWidthWithTrailingSpaces;
	public boolean mLastSegment = false;
	public List<RenderSpan> mRenderSpans = new ArrayList<RenderSpan>();

	public TextLineSegment(int left, int maxWidth) {
		mLeft = left;
		mMaxWidth = maxWidth;
	}

	/**
	 * Any tab in the range switches to the plain left layout, since tab stops and stretched spaces
	 * do not mix here.
	 */
	private void layoutJustifyDistribute(char[] text, float[] runningWidth, int height, boolean[] spaces,
			boolean[] trailingSpaces, Span[] spanningSpans, int arrayStart, Paragraph.Align align) {
		/* If there is a TAB */
		boolean containTab = false;
		for (int cp = mStart; cp < mEnd; ++cp) {
			if (text[cp - arrayStart] == '\t') {
				containTab = true;
			}
		}
		if (containTab) {
			layoutLeftRightCenter(text, runningWidth, height, trailingSpaces, spanningSpans, arrayStart, align);
			return;
		}

		mRenderSpans.clear();

		float textWidth = 0;
		RenderSpan lastRenderSpan = null;

		int cp = mStart;

		float trailingSpacesWidth = 0;

		while (cp < mEnd) {
			Span span = spanningSpans[cp - arrayStart];
			int spanStart = span.start();
			int spanEnd = span.end();
			int start = Math.max(cp, spanStart);
			int end = Math.min(mEnd, spanEnd);

			float width = 0;
			// Collects characters up to the first space in this span. A space found right at the
			// start becomes its own one-character render span that can absorb extra width.
			for (cp = cp; cp < end; ++cp) {
				if (spaces[cp - arrayStart]) {
					break;
				} else {
					width += runningWidth[cp - arrayStart];
				}
			}

			boolean spaceConsumer = false;
			if (cp < end && cp == start) {
				spaceConsumer = true;
				width += runningWidth[cp++ - arrayStart];
			}

			// The trailing-space width counts only the unbroken run of trailing-space characters
			// at the end, because any other character resets it to 0.
			for (int i = start; i < cp; ++i) {
				if (trailingSpaces[i - arrayStart]) {
					trailingSpacesWidth += runningWidth[i - arrayStart];
				} else {
					trailingSpacesWidth = 0;
				}
			}

			RenderSpan renderSpan = new RenderSpan(span, this, start - mStart, cp - mStart, textWidth, width, height,
					false);
			renderSpan.setSpaceConsumer(spaceConsumer);
			if (!spaceConsumer) {
				lastRenderSpan = renderSpan;
			}

			addRenderSpan(renderSpan);
			textWidth += width;
		}

		// Space consumers after the last non-space render span are trailing spaces and are not
		// stretched. If every span is a consumer, lastRenderSpan stays null and all of them count.
		int countSpaceConsumer = 0;
		boolean stopCount = false;
		for (RenderSpan renderSpan : mRenderSpans) {
			if (stopCount || renderSpan == lastRenderSpan) {
				/* Start of the trailing whitespaces */
				stopCount = true;
				continue;
			}

			if (renderSpan.spaceConsumer()) {
				++countSpaceConsumer;
			}
		}

		if (countSpaceConsumer == 0) {
			mTextWidthWithTrailingSpaces = textWidth;
			mTextWidthWithoutTrailingSpaces = textWidth - trailingSpacesWidth;
			return;
		}

		float textWidthWithoutTrailingSpaces = mTextWidthWithoutTrailingSpaces = textWidth - trailingSpacesWidth;
		// Spare width is shared equally. Example: a max width of 100, a width of 80 and 4
		// consumers adds 5 to each. If the text already overflows, nothing is added.
		float increaseWidth = (mMaxWidth - textWidthWithoutTrailingSpaces) / countSpaceConsumer;

		if (increaseWidth > 0f) {

			stopCount = false;

			for (RenderSpan r : mRenderSpans) {
				if (stopCount || r == lastRenderSpan) {
					stopCount = true;
					continue;
				}

				if (r.spaceConsumer()) {
					r.consumeSpace(increaseWidth);
				}
			}
		}

		// Widths have changed, so each left is recomputed by summing from 0. The total becomes the
		// width with trailing spaces.
		float left = 0f;

		for (RenderSpan r : mRenderSpans) {
			r.setLeft(left);
			left += r.widthF();
		}

		mTextWidthWithTrailingSpaces = left;
	}

	private void layoutLeftRightCenter(char[] text, float[] runningWidth, int height, boolean[] trailingSpaces,
			Span[] spanningSpans, int arrayStart, Paragraph.Align align) {
		mRenderSpans.clear();

		int cp = mStart;

		float textWidth = 0;
		float trailingSpacesWidth = 0;

		while (cp < mEnd) {
			Span span = spanningSpans[cp - arrayStart];
			int spanStart = span.start();
			int spanEnd = span.end();
			int start = Math.max(cp, spanStart);
			int end = Math.min(mEnd, spanEnd);

			float width = 0;
			boolean isTab = false;
			for (cp = cp; cp < end; ++cp) {
				if (text[cp - arrayStart] == '\t') {
					if (cp == start) {
						isTab = true;
						// A tab at the start of a span is one character wide on screen, reaching
						// to the next default tab stop after the current width. A tab found later
						// ends the current render span so that it starts the next one.
						width = MeasuredText.nextDefaultTabStop(textWidth) - textWidth;
						cp = cp + 1; // The tab takes a single character
					}
					break;
				} else {
					width += runningWidth[cp - arrayStart];
				}
			}

			for (int i = start; i < cp; ++i) {
				if (trailingSpaces[i - arrayStart]) {
					trailingSpacesWidth += runningWidth[i - arrayStart];
				} else {
					trailingSpacesWidth = 0;
				}
			}

			RenderSpan renderSpan = new RenderSpan(span, this, start - mStart, cp - mStart, textWidth, width, height,
					isTab);

			addRenderSpan(renderSpan);
			textWidth += width;
		}

		mTextWidthWithTrailingSpaces = textWidth;
		mTextWidthWithoutTrailingSpaces = textWidth - trailingSpacesWidth;

		// The shift leaves out trailing spaces, so they may run past the max width. Example: a max
		// of 200 and a text width of 150 shift right by 50, or by 25 when centered. Any other
		// alignment stays left.
		if (align == Paragraph.Align.RIGHT) {
			float left = mMaxWidth - mTextWidthWithoutTrailingSpaces;

			for (RenderSpan r : mRenderSpans) {
				r.offsetHorizontal(left);
			}
		} else if(align == Paragraph.Align.CENTER) {
			float left = (mMaxWidth - mTextWidthWithoutTrailingSpaces)/2;

			for (RenderSpan r : mRenderSpans) {
				r.offsetHorizontal(left);
			}
		}
	}

	/**
	 * @return left in document layout
	 */
	public float absoluteLeft() {
		return parent().left() + left();
	}

	public int absoluteTextTop() {
		return parent().absoluteTextTop();
	}

	public void addRenderSpan(RenderSpan span) {
		mRenderSpans.add(span);
	}

	public void computeFloatable() {
		WordDoc worddoc = parent().getWordDoc();

		for (RenderSpan r : mRenderSpans) {
			if (worddoc == null || !r.shape()) {
				continue;
			}

			r.computeFloatable(worddoc);
		}
	}

	@Override
	public int end() {
		return mEnd;
	}

	public RenderSpan firstRenderSpan() {
		return AUtils.first(mRenderSpans);
	}

	/**
	 * Works like the line-level lookup but over render spans. A hit within a span's width wins;
	 * otherwise the nearest edge wins, with ties going to the later span.
	 */
	public int getCPForHorizontal(float h, WordDoc worddoc, WordImageLoader imageLoader) {

		RenderSpan radical = null;
		float minDist = Float.MAX_VALUE;

		for (int i = 0; i < mRenderSpans.size(); i++) {
			RenderSpan span = mRenderSpans.get(i);
			float x = span.left();
			float width = span.widthF();

			if (h >= x && h < x + width) {
				radical = span;
				break;
			}

			float dist = Math.min(Math.abs(x - h), Math.abs(x + width - h));
			if (dist < minDist || dist <= minDist) {
				minDist = Math.min(dist, minDist);
				radical = span;
			}
		}

		return radical.getCPForHorizontal(h - radical.left(), worddoc, imageLoader);
	}

	/**
	 * The position before the start maps to the first span's left and past the end to the last
	 * span's right edge. A position inside maps to the left of the containing span plus its inner
	 * offset.
	 */
	public float getHorizontalForCP(int cp, WordDoc worddoc, WordImageLoader imageLoader) {
		if (cp <= start()) {
			return firstRenderSpan().left();
		} else if (cp < end()) {
			RenderSpan span = null;
			for (RenderSpan r : mRenderSpans) {
				if (r.contains(cp)) {
					span = r;
					break;
				}
			}

			return span.left() + span.getHorizontalForCP(cp, worddoc, imageLoader);
		}

		RenderSpan span = lastRenderSpan();
		return span.left() + span.widthF();
	}

	public TextLine getParent() {
		return mParent;
	}

	public RenderSpan getRenderSpanForCP(int cp) {
		for (RenderSpan r : mRenderSpans) {
			if (r.contains(cp)) {
				return r;
			}
		}

		return null;
	}

	/**
	 * Checks the value against the segment's horizontal extent including trailing spaces, not
	 * against its character range.
	 */
	public boolean inSegment(int cp) {
		return cp >= mLeft && cp < mLeft + textWidth(true);
	}

	public RenderSpan lastRenderSpan() {
		return AUtils.last(mRenderSpans);
	}

	public void layout(char[] text, float[] runningWidth, int height, boolean[] spaces, boolean[] trailingSpaces,
			Span[] spanningSpans, int arrayStart, Paragraph.Align align) {

		// For BOTH, the last segment of the paragraph's last line gets the plain layout with no
		// shift. Other segments are justified.
		if (align == Paragraph.Align.BOTH) {
			if (mLastSegment) {
				// The last segment should be "left" justification
				layoutLeftRightCenter(text, runningWidth, height, trailingSpaces, spanningSpans, arrayStart, align);
			} else {
				layoutJustifyDistribute(text, runningWidth, height, spaces, trailingSpaces, spanningSpans, arrayStart,
						align);
			}
		} else if (align == Paragraph.Align.DISTRIBUTE) {
			// For DISTRIBUTE every character counts as a space, so each one becomes its own render
			// span and shares the spare width.
			boolean[] spacesCopy = new boolean[spaces.length];
			Arrays.fill(spacesCopy, true);
			layoutJustifyDistribute(text, runningWidth, height, spacesCopy, trailingSpaces, spanningSpans, arrayStart,
					align);
		} else {
			// Left, right or center
			layoutLeftRightCenter(text, runningWidth, height, trailingSpaces, spanningSpans, arrayStart, align);
		}

		// Runs after every layout path, because the shape render spans are new each time.
		computeFloatable();
	}

	public int left() {
		return mLeft;
	}

	public int maxWidth() {
		return mMaxWidth;
	}

	/**
	 * Shifts only the character range. The render spans and horizontal values stay as they are.
	 */
	@Override
	public void offset(int offset) {
		mStart += offset;
		mEnd += offset;
	}

	public TextLine parent() {
		return mParent;
	}

	public List<RenderSpan> renderSpans() {
		return mRenderSpans;
	}

	public void set(int start, int end) {
		mStart = start;
		mEnd = end;
	}

	public void setLastSegment(boolean last) {
		mLastSegment = last;
	}

	public void setLeft(int left) {
		mLeft = left;
	}

	public void setMaxWidth(int maxWidth) {
		mMaxWidth = maxWidth;
	}

	public void setParent(TextLine parent) {
		mParent = parent;
	}

	@Override
	public int start() {
		return mStart;
	}

	/**
	 * @param withTrailingSpaces
	 *            whether to include the trailing white spaces
	 * @return the text width of this segment
	 */
	public float textWidth(boolean withTrailingSpaces) {
		return withTrailingSpaces ? mTextWidthWithTrailingSpaces : mTextWidthWithoutTrailingSpaces;
	}

	@Override
	public String toString() {
		return String.format("{cp:[%d_%d),left:%d,width:%d/%d,spans:%s}", //
				mStart, mEnd,//
				mLeft, 0, mMaxWidth,//
				mRenderSpans.toString());
	}
}
