/*
 * Maps key input and cursor movement onto the document layout of a WordViewImplBase. Key presses
 * go to the view's current status object. The move helpers turn an offset or a selection into a
 * new one in one of two ways: they ask mainLayout to normalize an offset shifted by one, or they
 * hit-test a point just above or below the current line. mLastHorizForDPadUpDown keeps a sticky
 * horizontal column across repeated vertical moves, and any touch event clears it.
 */
package com.lanrobex.office.word.view;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.status.WordViewStatus;

public class WordViewImplKeyListener {

	public static final boolean DEBUG = false;

	public boolean mLastShift = false;
	
	/**
	 * Integer.MIN_VALUE means no column is stored; any larger value is reused as the x coordinate
	 * of later vertical moves.
	 */
	public int mLastHorizForDPadUpDown = Integer.MIN_VALUE;
	
	public final WordViewImplBase mView;

	public WordViewImplKeyListener(WordViewImplBase wordView) {
		mView = wordView;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		WordViewStatus status = this.mView.wordViewStatus();
		return status.onKeyDown(keyCode, event);
	}

	/**
	 * With toLeft true the end offset is moved one position forward and the start is kept;
	 * otherwise the start is moved one position back and the end is kept.
	 */
	public CPRange moveHorizonal(int selectionStart, int selectionEnd,
			boolean toLeft) {
		Selection selection = new Selection();

		if (toLeft) {
			int tempS = moveHorizonal(selectionEnd, true);
			selection.set(selectionStart, tempS);
		} else {
			int tempE = moveHorizonal(selectionStart, false);
			selection.set(tempE, selectionEnd);
		}

		return selection;
	}
	/**
	 * Shifts the offset by one in the given direction, then lets the layout snap it to a valid
	 * cursor position, e.g. 7 moved forward becomes 8 before normalization.
	 */
	public int moveHorizonal(int offset, boolean forward) {

		if (forward) {
			offset++;
		} else {
			offset--;
		}
		
		return mView.mainLayout.normalizeCursor(offset, forward);
	}

	public CPRange moveVertical(int selectionStart, int selectionEnd,
			boolean toUp) {
		Selection selection = new Selection();

		if (toUp) {
			int tempS = moveVertical(selectionEnd, true, false);
			selection.set(selectionStart, tempS);
		} else {
			int tempE = moveVertical(selectionStart, false, false);
			selection.set(tempE, selectionEnd);
		}

		return selection;
	}

	public int moveVertical(int currentOfs, boolean down, boolean setXCoordinate) {
		final Rect currentRect = new Rect();
		
		// 1. 获取当前字符所在的行，
		mView.mainLayout.getCursorLine(currentOfs, currentRect, mView.document, mView.imageLoader);
		// 2. 用第1步得到的视图坐标，再调用布局的getCPForLocation获取下/上行相当位置的字符。坐标的Y值取Top/Bottom.

		int xCoord;
		if (mLastHorizForDPadUpDown>Integer.MIN_VALUE) {
			xCoord = mLastHorizForDPadUpDown;
		} else {
			xCoord = currentRect.left;
			if (setXCoordinate) {
				// The column is only recorded when asked, so selection moves through
				// moveVertical(start, end, toUp) never set it.
				mLastHorizForDPadUpDown = xCoord;
			}
		}
		
		int yCoord;
		if (down) {
			yCoord = currentRect.bottom;
		} else {
			yCoord = currentRect.top;
		}
		
		final int endCP = mView.document.end();
		// 2.1 如果上//下行没有字符返回当前字符。否则返回第2步取得的新字符。
		int newOfs;
		// Probes in 5-pixel steps past the line edge until the hit-tested offset differs from the
		// current one; e.g. with a bottom of 100 moving down it tries y 105, 110 and so on, and it
		// also stops once the offset reaches 0 or endCP - 1.
		do {
			if (down) {
				yCoord += 5;
			} else {
				yCoord -= 5;
			}
			newOfs = mView.mainLayout.getCPForLocation(xCoord, yCoord, mView.document, mView.imageLoader);
		} while (newOfs == currentOfs && newOfs > 0 && newOfs < (endCP - 1));

		return newOfs;
	}

	public void onTouchEvent(MotionEvent event) {
		mLastHorizForDPadUpDown = Integer.MIN_VALUE;
	}

}
