package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.Table;
import com.lanrobex.office.word.content.TableCell;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.rendering.table.RenderTable;
import com.lanrobex.office.word.rendering.table.TableLine;
import com.lanrobex.office.word.view.Selection;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout of a range of the document at one table nesting level (the whole document, a table
 * cell, or the text of a shape): its paragraphs and tables stacked from top to bottom at the
 * layout's width, and the floating objects anchored in it. Positions are in pixels relative to
 * the layout's top-left corner. A layout made with an empty range at level 0 follows the whole
 * document.
 */
public abstract class WordLayout extends CPRange implements MemorySaver {

	public int mStart;
	public int mEnd;
	public final int mNestingLevel;
	public final boolean mWholeDocument;
	public int mWidth;
	/** The height of the box the layout is shown in (0 when it grows with its content). */
	public int mBoxHeight;
	public int mContentHeight;
	public final List<RenderBlock> mBlocks = new ArrayList<RenderBlock>();
	public WordViewImplBase mWordView;

	protected WordLayout(int start, int end, int nestingLevel) {
		mStart = start;
		mEnd = end;
		mNestingLevel = nestingLevel;
		mWholeDocument = start == 0 && end == 0 && nestingLevel == 0;
	}

	/** A continuous (page-less) layout of [start, end) at the given nesting level. */
	public static WordLayout newWebLayout(int start, int end, int nestingLevel) {
		return new WordWebLayout(start, end, nestingLevel);
	}

	@Override
	public int start() {
		return mStart;
	}

	@Override
	public int end() {
		return mEnd;
	}

	@Override
	public void offset(int delta) {
		mStart += delta;
		mEnd += delta;
		for (RenderBlock block : mBlocks) {
			block.offset(delta);
		}
	}

	public int nestingLevel() {
		return mNestingLevel;
	}

	public int width() {
		return mWidth;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	/** The height of the laid-out content. */
	public int height() {
		return mContentHeight;
	}

	public void setHeight(int height) {
		mBoxHeight = height;
	}

	public WordViewImplBase getWordView() {
		return mWordView;
	}

	public void setWordView(WordViewImplBase view) {
		mWordView = view;
	}

	public List<RenderBlock> blocks() {
		return mBlocks;
	}

	// ---- layout

	/** Lays out the whole range again. */
	public void layout(WordDoc doc, WordImageLoader wil) throws InterruptedException {
		if (mWholeDocument) {
			mStart = doc.start();
			mEnd = doc.end();
		}
		mBlocks.clear();
		final int width = Math.max(1, mWidth);
		int y = 0;
		int cp = mStart;
		while (cp < mEnd) {
			if (Thread.interrupted()) {
				throw new InterruptedException();
			}
			RenderBlock block;
			int next;
			if (doc.nestingLevel(cp) > mNestingLevel) {
				// a table one level inside this layout's text (tables count from 1, the outermost)
				Table table = doc.getTable(cp, mNestingLevel + 1);
				RenderTable rt = table.renderer();
				rt.reset();
				rt.setWidth(width);
				rt.layout(doc, wil);
				TableLine line = LineMaker.newTableLine(0, 1, rt.contentHeight(), 0, 0, 0);
				rt.addLine(line);
				rt.finish();
				block = rt;
				next = table.end();
			} else {
				Paragraph para = doc.getParagraph(cp);
				RenderParagraph rp = new RenderParagraph(para);
				rp.setOwner(this);
				rp.setWidth(width);
				rp.setTop(y);
				rp.layout(doc, wil);
				if (placeFloatables(doc, rp)) {
					// the paragraph's own floating objects now have bounds: avoid them
					rp.layout(doc, wil);
				}
				block = rp;
				next = para.end();
			}
			block.setTop(y);
			mBlocks.add(block);
			y += block.height();
			if (next <= cp) {
				break;
			}
			cp = next;
		}
		mContentHeight = y;
		for (RenderBlock block : mBlocks) {
			RenderParagraph rp = block.asParagraph();
			if (rp != null) {
				rp.computeFloatables();
			}
		}
	}

	/**
	 * Gives the floating (not inline) objects anchored in the paragraph their bounds: their
	 * offset from the layout's left and from the paragraph's top. Returns whether any was placed.
	 */
	private boolean placeFloatables(WordDoc doc, RenderParagraph rp) {
		boolean placed = false;
		for (Floatable f : doc.getFloatables()) {
			if (f.getOwnerLayout() != this || f.isWrapInline() || !rp.contains(f.cp())) {
				continue;
			}
			long[] offset = f.getOffset();
			f.computeBounds((int) offset[0], rp.top() + (int) offset[1], 0);
			placed = true;
		}
		return placed;
	}

	/**
	 * Takes a change of the text: at where, before characters were replaced by after characters.
	 * The range follows the change and the layout is made again.
	 */
	public void reflow(int where, int before, int after, WordDoc doc, WordImageLoader wil) {
		if (!mWholeDocument && where <= mEnd) {
			if (where < mStart) {
				mStart += after - before;
			}
			mEnd += after - before;
		}
		try {
			layout(doc, wil);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Lets every block drop its layout data; it is made again when needed. */
	@Override
	public void saveMemory() {
		for (RenderBlock block : mBlocks) {
			block.saveMemory();
		}
	}

	/** The width of the layout of text running vertically in a box layoutHeight high. */
	public int getDesiredWidthForVertical(int layoutHeight, int paddingHeight) {
		return Math.max(0, layoutHeight - paddingHeight);
	}

	// ---- drawing

	public void draw(Canvas canvas, TextPaint paint, WordDoc doc, WordImageLoader wil) {
		List<Floatable> floats = new ArrayList<Floatable>();
		for (Floatable f : doc.getFloatables()) {
			if (f.getOwnerLayout() == this && !f.isWrapInline() && f.mBounds != null) {
				floats.add(f);
			}
		}
		for (Floatable f : floats) {
			if (f.getLayerLevel() < 0) {
				f.draw(canvas);
			}
		}
		for (RenderBlock block : mBlocks) {
			canvas.save();
			canvas.translate(0, block.top());
			block.draw(canvas, paint, doc, wil);
			canvas.restore();
		}
		for (Floatable f : floats) {
			if (f.getLayerLevel() >= 0) {
				f.draw(canvas);
			}
		}
	}

	/** Draws the layout of a table cell. */
	public void draw(Canvas canvas, TextPaint paint, WordDoc doc, WordImageLoader wil, int nestingLevel,
			TableCell cell) {
		draw(canvas, paint, doc, wil);
	}

	// ---- lookups

	/** The block holding cp (the last block for the end of the range), or null. */
	public RenderBlock getBlockForCP(int cp) {
		for (RenderBlock block : mBlocks) {
			if (cp >= block.start() && cp < block.end()) {
				return block;
			}
		}
		return mBlocks.isEmpty() ? null : mBlocks.get(mBlocks.size() - 1);
	}

	/** The paragraph holding cp, looking into table cells. */
	public RenderParagraph getRenderParagraphForCP(int cp) {
		RenderBlock block = getBlockForCP(cp);
		if (block == null) {
			return null;
		}
		if (block.isTable()) {
			TableCell cell = block.asTable().table().findCellByCP(cp);
			return cell != null ? cell.renderer().getRenderParagraphForCP(cp) : null;
		}
		return block.asParagraph();
	}

	/** The innermost layout holding cp: a table cell's layout, or this one. */
	public WordLayout getLayoutForCP(int cp) {
		RenderBlock block = getBlockForCP(cp);
		if (block != null && block.isTable()) {
			TableCell cell = block.asTable().table().findCellByCP(cp);
			if (cell != null && cell.renderer().wordLayout() != null) {
				return cell.renderer().wordLayout().getLayoutForCP(cp);
			}
		}
		return this;
	}

	public RenderSpan getRenderSpanForCp(int cp, WordDoc doc, WordImageLoader wil) {
		RenderBlock block = getBlockForCP(cp);
		return block != null ? block.getRenderSpanForCP(cp, doc, wil) : null;
	}

	/** The caret rectangle for cp, in layout pixels. */
	public void getCursorLine(int cp, Rect rect, WordDoc doc, WordImageLoader wil) {
		RenderBlock block = getBlockForCP(cp);
		if (block == null) {
			rect.set(0, 0, 1, 0);
			return;
		}
		block.getCursorLine(cp, rect, doc, wil);
		rect.offset(0, block.top());
	}

	/** The rectangles covering the selected text, in layout pixels. */
	public void getSelectionRects(CPRange selection, List<Rect> rects, WordDoc doc, WordImageLoader wil) {
		for (RenderBlock block : mBlocks) {
			if (!selection.intersects(block.start(), block.end())) {
				continue;
			}
			List<Rect> blockRects = new ArrayList<Rect>();
			block.addSelectionRect(selection, blockRects, doc, wil);
			if (!block.isTable()) {
				// tables give their rectangles in layout pixels already
				for (Rect r : blockRects) {
					r.offset(0, block.top());
				}
			}
			rects.addAll(blockRects);
		}
	}

	/** The character at (x, y), in layout pixels. */
	public int getCPForLocation(int x, int y, WordDoc doc, WordImageLoader wil) {
		if (mBlocks.isEmpty()) {
			return mStart;
		}
		int index = VerticalObject.Finder.getObjectForVertical(y, mBlocks);
		index = Math.max(0, Math.min(index, mBlocks.size() - 1));
		RenderBlock block = mBlocks.get(index);
		return block.getCPForLocation(x, y - block.top(), doc, wil);
	}

	// ---- selections and caret positions

	/**
	 * Keeps a selection inside the layout, and makes a selection that reaches into a table from
	 * outside take the whole table; a selection inside one cell is normalized by that cell.
	 */
	public void normalizeSelection(Selection selection) {
		int s = Math.max(mStart, Math.min(selection.start(), mEnd));
		int e = Math.max(s, Math.min(selection.end(), mEnd));
		selection.mStart = s;
		selection.mEnd = e;
		for (RenderBlock block : mBlocks) {
			if (!block.isTable()) {
				continue;
			}
			int ts = block.start();
			int te = block.end();
			boolean startInside = s >= ts && s < te;
			boolean endInside = e > ts && e <= te;
			if (startInside && endInside) {
				TableCell cell = block.asTable().table().findCellByCP(s);
				if (cell != null && cell.containsAll(s, e) && cell.renderer().wordLayout() != null) {
					cell.renderer().normalizeSelection(selection);
				} else if (s != e) {
					selection.extend(ts, te);
				}
			} else if (startInside != endInside && s != e) {
				selection.extend(ts, te);
			}
		}
	}

	/** A caret position moved to offset, kept inside the layout (before its last paragraph mark). */
	public int normalizeCursor(int offset, boolean forward) {
		int max = Math.max(mStart, mEnd - 1);
		return Math.max(mStart, Math.min(offset, max));
	}
}
