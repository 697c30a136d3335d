/*
 * Draws a rounded, horizontally centred bar of WordToolItem cells over a WordView and turns taps
 * on them into item clicks. setMenuItems fills the cells, and offset places the bar just above a
 * given y and lays the cells out. onTouchEvent receives events in the word view's coordinates and
 * adds that view's scroll before hit testing. A click fires only when the finger goes down and up
 * on the same cell, and each press or release repaints the word view rather than this view.
 */
package com.lanrobex.office.word.ui.contextmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.office.word.view.WordView;

import java.util.ArrayList;
import java.util.List;

public class WordContextMenu extends View {

	public static final String MENU_TAG = "WordContextMenu";
	public static final int MENU_PADDING = 3;
	public static final int MENU_R = 5;
	public int mLayoutHeight = 60;
	public int mTop;
	public int mViewWidth;
	public Rect mDrawRect;
	public Paint mPaint;
	public List<ToolItem.WordToolItem> childs = new ArrayList<ToolItem.WordToolItem>();
	/**
	 * The cell under the last ACTION_DOWN. It is compared with mSelectedMenuItemUp to decide
	 * whether a tap finished on the same cell.
	 */
	public ToolItem.WordToolItem mSelectedMenuItemDown = null;

	public ToolItem.WordToolItem mSelectedMenuItemUp = null;

	public OnWordContextMenuItemClickListener mWordContextMenuItemClickListener;
	public WordView mWordView;
	
	public WordContextMenu(Context context, WordView wordView) {
		super(context);
		mPaint = new Paint();
		mTop = mViewWidth = 0;
		mDrawRect = new Rect();
		mWordView = wordView;
		init();
	}

	private void init() {
		mPaint = new Paint();
		// #FF2E2F34
		mPaint.setColor(0xFF2E2F34);
		mPaint.setAntiAlias(true);
	}

	private void onItemClick(ToolItem.WordToolItem item) {
		int index = item.getIndex();
		if (mWordContextMenuItemClickListener != null) {
			mWordContextMenuItemClickListener.onItemClick(item, index);
		}
	}

	/**
	 * Every cell is asked, so all the others drop their pressed look; the last cell that contains
	 * the point becomes the down target.
	 */
	private boolean onItemDown(int x, int y) {
		for (ToolItem.WordToolItem item : childs) {
			ToolItem.WordToolItem tmp = item.onItemDown(x, y);
			if (tmp != null) {
				mSelectedMenuItemDown = tmp;
			}
		}

		boolean ret = false;
		if (mSelectedMenuItemDown != null) {
			mWordView.invalidate();
			ret = true;
		}
		return ret;
	}

	/**
	 * A click needs the same cell under both down and up. Both targets are cleared afterwards, so
	 * the next gesture starts fresh.
	 */
	private boolean onItemUp(int x, int y) {
		for (ToolItem.WordToolItem item : childs) {
			ToolItem.WordToolItem tmp = item.onItemUp(x, y);
			if (tmp != null) {
				mSelectedMenuItemUp = tmp;
			}
		}

		if (mSelectedMenuItemUp != null) {
			mWordView.invalidate();
		}

		boolean ret = false;

		if (mSelectedMenuItemUp != null) {
			if (mSelectedMenuItemUp == mSelectedMenuItemDown) {
				onItemClick(mSelectedMenuItemUp);
				ret = true;
			}
		}
		mSelectedMenuItemDown = mSelectedMenuItemUp = null;
		return ret;
	}

	public boolean empty() {
		return childs.isEmpty();
	}

	public Rect getDrawRect() {
		return mDrawRect;
	}

	/**
	 * Places the bar's top mLayoutHeight + 10 pixels above t, so t=500 gives a top of 430 and a
	 * bottom of 490, across the word view's layout width.
	 */
	public void offset(int t) {
		mTop = t - mLayoutHeight - 10;
		mViewWidth = mWordView.getLayoutWidth(false);
		mDrawRect = new Rect(0, mTop, mViewWidth, mTop + mLayoutHeight);
		onLayout(true, 0, mTop, 0 + mViewWidth, mTop + mLayoutHeight);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The background is the cell row grown by MENU_PADDING on each side and drawn as a rounded
		// rectangle.
		if (mDrawRect != null && !mDrawRect.isEmpty()) {
			Rect rect = new Rect(mDrawRect);
			rect.left -= MENU_PADDING;
			rect.top -= MENU_PADDING;
			rect.right += MENU_PADDING;
			rect.bottom += MENU_PADDING;
			canvas.drawRoundRect(new RectF(rect), MENU_R, MENU_R, mPaint);
		}

		for (ToolItem.WordToolItem item : childs) {
			item.draw(canvas);
		}
		super.onDraw(canvas);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Cells are first laid out from x=0 to get their total width, then all are shifted by half
		// the free space to centre them. A width of 480 with cells totalling 300 gives startX 90.
		// The top always comes from mTop, not t.
		int left = l;
		int top = mTop;
		int right = r;
		int bottom = mTop + mLayoutHeight;
		int measuredWidth = right - left;
		// A zero or negative width skips layout entirely and leaves the cells where they were.
		if (measuredWidth <= 0) {
			return;
		}
		int oneItemW = 0;
		for (ToolItem.WordToolItem item : childs) {
			item.onLayout(changed, oneItemW, top, right, bottom);
			oneItemW += item.getWidth();
		}
		int startX = (measuredWidth - oneItemW) / 2;
		for (ToolItem.WordToolItem item : childs) {
			item.offset(startX, 0);
		}
		// mDrawRect is narrowed to just the cells, so touches beside them fall outside the bar.
		mDrawRect.set(startX, mTop, oneItemW + startX, mTop + mLayoutHeight);
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		if (!visible()) {
			return ret;
		}
		// 原始事件全部在wordView内处理，此时先roll back，将坐标变换到菜单控件上
		// 仅支持单点
		int ex = (int) (event.getX() + mWordView.getScrollX());
		int ey = (int) (event.getY() + mWordView.getScrollY());
		if (mDrawRect.contains(ex, ey)) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				ret = onItemDown(ex, ey);
				break;
			case MotionEvent.ACTION_UP:
				ret = onItemUp(ex, ey);
				break;
			// Moves inside the bar are consumed with no other effect.
			case MotionEvent.ACTION_MOVE:
				ret = true;
				break;
			default:
				break;
			}
		}
		return ret;
	}

	public void setMenuItems(String[] labels) {
		// New cells have no geometry until offset or onLayout runs, so offset should follow a
		// change of items.
		childs.clear();
		for (String label : labels) {
			ToolItem.WordToolItem toolItem = new ToolItem.WordToolItem(label);
			toolItem.addToList(childs);
		}
		if (!childs.isEmpty()) {
			// Marking the final cell as last removes its divider.
			childs.get(childs.size() - 1).setLast(true);
		}
	}

	public void setOnWordContextMenuItemClickListener(
			OnWordContextMenuItemClickListener callback) {
		mWordContextMenuItemClickListener = callback;
	}

	public boolean visible() {
		return getVisibility() == View.VISIBLE;
	}

	public static interface OnWordContextMenuItemClickListener {
		public void onItemClick(ToolItem item, int position);
	}
}
