package com.lanrobex.office.word.rendering.paragraph;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.Line;
import com.lanrobex.office.word.rendering.LineMaker;
import com.lanrobex.office.word.rendering.RenderBlock;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.VerticalObject;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.WordWebLayout;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A paragraph laid out into text lines. Lines are broken greedily at the break opportunities
 * MeasuredText marks (spaces, CJK boundaries, ...), a word wider than the line is cut, and spaces
 * may hang past the right edge. The first line gets the first-line indent and the space before;
 * the last line carries the space after. Lines avoid the floating objects of the owning layout.
 * Line positions are relative to the paragraph's top; the layout places the paragraph.
 */
public class RenderParagraph extends RenderBlock {

	public Paragraph mParagraph;
	public final List<TextLine> mLines = new ArrayList<TextLine>();
	public WordLayout mOwner;
	/** Whether the lines were dropped by saveMemory and need a new layout before use. */
	public boolean mLinesDropped;

	public RenderParagraph(Paragraph paragraph) {
		mParagraph = paragraph;
	}

	public Paragraph paragraph() {
		return mParagraph;
	}

	/** The layout the paragraph is in (its floats are avoided, its width is the line width). */
	public void setOwner(WordLayout owner) {
		mOwner = owner;
	}

	@Override
	public int start() {
		return mParagraph.start();
	}

	@Override
	public int end() {
		return mParagraph.end();
	}

	@Override
	public void offset(int offset) {
		mParagraph.offset(offset);
		for (TextLine line : mLines) {
			line.offset(offset);
		}
	}

	@Override
	public List<Line> lines() {
		return Collections.<Line> unmodifiableList(mLines);
	}

	public List<TextLine> textLines() {
		return Collections.unmodifiableList(mLines);
	}

	@Override
	public void layout(WordDoc doc, WordImageLoader wil) {
		mLines.clear();
		mLinesDropped = false;
		final Paragraph para = mParagraph;
		final int start = para.start();
		final int end = para.end();

		MeasuredText mt = new MeasuredText();
		mt.set(mOwner);
		mt.setPara(doc, wil, start, end);
		// the paragraph's shapes and pictures join the document's floating objects (once: a new
		// layout keeps those already placed)
		final List<Floatable> found = new ArrayList<Floatable>();
		for (Floatable f : mt.floatables()) {
			if (doc.findFloatableByCp(mOwner, f.cp()) == null) {
				found.add(f);
			}
		}
		doc.addFloatables(found);
		final int len = end - start;
		final char[] chars = mt.chars();
		final float[] widths = mt.widths();
		final boolean[] breaks = mt.lnbreaks();
		final TextMetrics[] tms = mt.tms();
		final Span[] spans = mt.mSpans;
		final boolean[] spaces = new boolean[len];
		for (int i = 0; i < len; i++) {
			spaces[i] = chars[i] == MeasuredText.CHAR_SPACE;
		}
		final boolean[] trailing = new boolean[len];

		final List<Floatable> floats = new ArrayList<Floatable>();
		if (mOwner != null) {
			for (Floatable f : doc.getFloatables()) {
				if (f.getOwnerLayout() == mOwner && !f.isWrapInline() && f.mBounds != null
						&& !f.isWrapFloatOverText() && !f.isWrapLineInTextBelow()) {
					floats.add(f);
				}
			}
		}

		final int width = Math.max(1, width());
		final int left = Math.max(0, para.leftIndent());
		final int right = Math.max(left + 1, width - Math.max(0, para.rightIndent()));
		final WordWebLayout web = mOwner instanceof WordWebLayout ? (WordWebLayout) mOwner : null;

		int y = 0;
		int pos = start;
		boolean first = true;
		do {
			int x1 = first ? Math.max(0, Math.min(right - 1, left + para.firstLineIndent())) : left;
			TextMetrics estimate = len > 0 && tms[Math.min(pos - start, len - 1)] != null
					? tms[Math.min(pos - start, len - 1)]
					: MeasuredText.mesureSpan(doc, doc.getSpan(Math.min(pos, Math.max(start, end - 1))));
			int estimatedHeight = TextLine.computeHeight(estimate, para, null);
			int minWidth = len > 0 && pos < end ? (int) Math.ceil(widths[pos - start]) : 1;
			TextLine line = LineMaker.newParaLine(start, x1, y, right, Math.max(1, minWidth), estimatedHeight,
					first ? para.spacingBefore() : 0, 0, top(), floats);
			line.setParent(this);
			line.setWordDoc(doc);
			line.setWordLayout(web);

			int lineStart = pos;
			boolean lineEnded = false;
			for (TextLineSegment segment : new ArrayList<TextLineSegment>(line.segments())) {
				int segStart = pos;
				float w = 0;
				int lastBreak = -1;
				while (pos < end) {
					int i = pos - start;
					char c = chars[i];
					boolean space = spaces[i] || c == MeasuredText.CHAR_PARA_END;
					if (!space && pos > segStart && w + widths[i] > segment.maxWidth()) {
						if (lastBreak >= segStart) {
							pos = lastBreak + 1;
						}
						break;
					}
					w += widths[i];
					if (breaks[i]) {
						lastBreak = pos;
					}
					pos++;
					if (c == MeasuredText.CHAR_PARA_END || c == MeasuredText.CHAR_WEB_BREAK) {
						lineEnded = true;
						break;
					}
				}
				segment.set(segStart, pos);
				if (lineEnded || pos >= end) {
					break;
				}
			}
			if (pos == lineStart && pos < end) {
				// no segment took anything: force one character on the first segment
				pos++;
				line.segments().get(0).set(lineStart, pos);
			}

			// trailing spaces of this line
			int lastNonSpace = pos - 1;
			while (lastNonSpace >= lineStart && spaces[lastNonSpace - start]) {
				lastNonSpace--;
			}
			for (int cp = lineStart; cp < pos; cp++) {
				trailing[cp - start] = cp > lastNonSpace;
			}

			TextMetrics tm = null;
			for (int cp = lineStart; cp < pos; cp++) {
				TextMetrics t = tms[cp - start];
				if (t != null) {
					tm = tm == null ? t : tm.union(t);
				}
			}
			if (tm == null) {
				tm = estimate;
			}
			line.setTM(tm, para);
			line.setLastLine(pos >= end);
			if (len > 0) {
				line.layout(chars, widths, spaces, trailing, spans, start, para.align());
			}
			mLines.add(line);
			y = line.bottom();
			first = false;
		} while (pos < end);

		setSpacingAfter(para.spacingAfter());
		TextLine last = mLines.get(mLines.size() - 1);
		setHeight(last.bottom());
		int w = 0;
		for (TextLine line : mLines) {
			w = Math.max(w, line.left() + line.width());
		}
		mContentWidth = w;
	}

	/** The widest line's right edge, after layout. */
	public int mContentWidth;

	public int contentWidth() {
		return mContentWidth;
	}

	/** Places the inline shapes of the lines, once the paragraph has its final top. */
	public void computeFloatables() {
		for (TextLine line : mLines) {
			for (TextLineSegment segment : line.segments()) {
				segment.computeFloatable();
			}
		}
	}

	@Override
	public void draw(Canvas canvas, TextPaint paint, WordDoc doc, WordImageLoader wil) {
		lazyLayoutForMemorySaving(doc, wil);
		CharSequence text = doc.getText(start(), end());
		Span current = null;
		for (TextLine line : mLines) {
			if (line.segments().isEmpty()) {
				continue;
			}
			current = line.draw(canvas, doc, wil, text, start(), end(), current, paint);
		}
	}

	private TextLine lineForCP(int cp) {
		for (TextLine line : mLines) {
			if (!line.segments().isEmpty() && line.contains(cp)) {
				return line;
			}
		}
		for (int i = mLines.size() - 1; i >= 0; i--) {
			if (!mLines.get(i).segments().isEmpty()) {
				return mLines.get(i);
			}
		}
		return null;
	}

	@Override
	public void getCursorLine(int cp, Rect rect, WordDoc doc, WordImageLoader imageLoader) {
		lazyLayoutForMemorySaving(doc, imageLoader);
		TextLine line = lineForCP(cp);
		if (line == null) {
			rect.set(0, 0, 1, height());
			return;
		}
		int x = line.left() + Math.round(line.getHorizontalForCP(cp, doc, imageLoader));
		rect.set(x, line.textTop(), x + 1, line.textBottom());
	}

	@Override
	public RenderSpan getRenderSpanForCP(int cp, WordDoc doc, WordImageLoader imageLoader) {
		lazyLayoutForMemorySaving(doc, imageLoader);
		TextLine line = lineForCP(cp);
		if (line == null) {
			return null;
		}
		for (TextLineSegment segment : line.segments()) {
			if (segment.contains(cp)) {
				return segment.getRenderSpanForCP(cp);
			}
		}
		return null;
	}

	@Override
	public void addSelectionRect(CPRange selectionRange, List<Rect> rects, WordDoc doc, WordImageLoader imageLoader) {
		lazyLayoutForMemorySaving(doc, imageLoader);
		for (TextLine line : mLines) {
			if (line.segments().isEmpty() || !line.intersects(selectionRange)) {
				continue;
			}
			int s = Math.max(selectionRange.start(), line.start());
			int e = Math.min(selectionRange.end(), line.end());
			int x1 = line.left() + Math.round(line.getHorizontalForCP(s, doc, imageLoader));
			int x2 = line.left() + Math.round(line.getHorizontalForCP(e, doc, imageLoader));
			if (x2 <= x1) {
				x2 = x1 + 1;
			}
			rects.add(new Rect(x1, line.top() + line.marginTop(), x2, line.bottom() - line.marginBottom()));
		}
	}

	@Override
	public int getCPForLocation(int x, int y, WordDoc doc, WordImageLoader imageLoader) {
		lazyLayoutForMemorySaving(doc, imageLoader);
		if (mLines.isEmpty()) {
			return start();
		}
		int index = VerticalObject.Finder.getObjectForVertical(y, mLines);
		index = Math.max(0, Math.min(index, mLines.size() - 1));
		TextLine line = mLines.get(index);
		if (line.segments().isEmpty()) {
			return line.paraStart();
		}
		int cp = line.getCPForHorizontal(x - line.left(), doc, imageLoader);
		// the caret cannot go after the paragraph mark
		int max = Math.max(start(), end() - 1);
		return Math.max(start(), Math.min(cp, max));
	}

	@Override
	public void lazyLayoutForMemorySaving(WordDoc doc, WordImageLoader imageLoader) {
		if (mLinesDropped) {
			layout(doc, imageLoader);
		}
	}

	/** Drops the lines; they are laid out again on next use. The height is kept. */
	@Override
	public void saveMemory() {
		if (!mLines.isEmpty()) {
			mLines.clear();
			mLinesDropped = true;
		}
	}

	@Override
	public void setSpacingAfter(int afterSpacing) {
		if (!mLines.isEmpty()) {
			mLines.get(mLines.size() - 1).setMarginBottom(afterSpacing);
		}
	}

	@Override
	public int spacingAfter() {
		return mLines.isEmpty() ? 0 : mLines.get(mLines.size() - 1).marginBottom();
	}
}
