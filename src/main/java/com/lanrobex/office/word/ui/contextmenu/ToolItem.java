/*
 * Models a labelled menu entry. ToolItem holds the label, a tag and whether it is last in its row.
 * WordToolItem adds the geometry, paint and press state needed to draw it as one cell of a
 * horizontal bar. A container calls onLayout to size a cell from its label, offset to move it into
 * place, onItemDown and onItemUp to track touches, and draw to paint it.
 */
package com.lanrobex.office.word.ui.contextmenu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

public class ToolItem {
	/**
	 * Each state carries its fill color; PRESSED's color is also used for the divider between
	 * cells.
	 */
	public enum ItemStat {
		NORMAL(Color.parseColor("#FF2E2F34")), PRESSED(
				Color.parseColor("#FF616161"));
		public int mColor;

		ItemStat(int color) {
			mColor = color;
		}

		public int getColor() {
			return mColor;
		}
	}

	public static class WordToolItem extends ToolItem {
		public int LPadding = 20;
		public int RPadding = 20;

		public ItemStat mItemStat = ItemStat.NORMAL;
		public Paint mPaint;
		public float mTxtBaseLine;
		public float mLableWidth;
		public Rect mDrawRect;
		public int index;

		public WordToolItem(String label) {
			super(label);
			mPaint = new Paint();
			mTxtBaseLine = mLableWidth = 0;
			index = 0;
			mDrawRect = new Rect();
		}

		public void addToList(List<WordToolItem> childs) {
			// index is the list size at the time of adding, so it equals the cell's position only
			// while items are appended to a list and never removed.
			index = childs.size();
			childs.add(this);
		}

		public void draw(Canvas canvas) {
			mPaint.setColor(mItemStat.getColor());
			canvas.drawRect(mDrawRect, mPaint);

			// draw set the fill color just above, so resetPaint restores the white, bold, 16-size
			// text settings before the label is drawn.
			resetPaint();
			// The label is centred in the cell: left + (width - label width) / 2, so a 100-wide
			// cell with 60-wide text starts 20 pixels in.
			canvas.drawText(label, mDrawRect.left
					+ (mDrawRect.width() - mLableWidth) / 2, mTxtBaseLine,
					mPaint);

			// Every cell except the last gets a vertical divider on its right edge, inset 8 pixels
			// at top and bottom.
			if (!mIsLast) {
				mPaint.setColor(ItemStat.PRESSED.getColor());
				canvas.drawLine(mDrawRect.right, mDrawRect.top + 8,
						mDrawRect.right, mDrawRect.bottom - 8, mPaint);
			}
		}

		public Rect getDrawRect() {
			return mDrawRect;
		}

		public int getIndex() {
			return index;
		}

		public float getWidth() {
			return mDrawRect.width();
		}

		public void offset(int offsetX, int offsetY) {
			mDrawRect.offset(offsetX, offsetY);
		}

		/**
		 * Returns this and marks the cell pressed when the point is inside; otherwise it clears
		 * the pressed state and returns null.
		 */
		public WordToolItem onItemDown(int x, int y) {
			WordToolItem item = null;
			if (mDrawRect.contains(x, y)) {
				mItemStat = ItemStat.PRESSED;
				item = this;
			} else {
				mItemStat = ItemStat.NORMAL;
			}
			return item;
		}

		public WordToolItem onItemUp(int x, int y) {
			WordToolItem item = null;
			// A release always clears the pressed look, whether or not the point is inside the
			// cell.
			mItemStat = ItemStat.NORMAL;
			if (mDrawRect.contains(x, y)) {
				item = this;
			}
			return item;
		}

		/**
		 * Only l, t and b are used; the width comes from the label, not from r. The baseline is
		 * the vertical middle plus the font descent, so t=100, b=160 and a descent of 4 give 134.
		 * The cell width is the label width plus 20 pixels of padding on each side.
		 */
		public void onLayout(boolean changed, int l, int t, int r, int b) {
			resetPaint();
			mLableWidth = mPaint.measureText(label);
			Paint.FontMetrics fm = mPaint.getFontMetrics();

			mPaint.setStrokeWidth(2);
			mTxtBaseLine = (int) ((b - t) / 2 + fm.descent) + t;
			float drawWidth = mLableWidth + LPadding + RPadding;

			mDrawRect.set(l, t, (int) (l + drawWidth), b);
		}

		public void resetPaint() {
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(16.0f);
			mPaint.setFakeBoldText(true);
			mPaint.setAntiAlias(true);
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}

	public String label;
	public Object tag;
	public boolean mIsLast;

	public ToolItem(String label) {
		mIsLast = false;
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public Object getTag() {
		return tag;
	}

	public boolean isLast() {
		return mIsLast;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLast(boolean b) {
		mIsLast = b;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
