/*
 * Receives gestures from Android's GestureDetector and forwards most of them to the view's current
 * WordViewStatus, which decides what a tap, scroll or fling does in each operating mode. Empty and
 * read-only views are filtered out before the status is asked. mViewScrolled is cleared on every
 * down and checked on tap up, to tell the client whether a scroll ended.
 */
package com.lanrobex.office.word.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lanrobex.office.word.entity.ExpandPosition;
import com.lanrobex.office.word.entity.HitTarget;
import com.lanrobex.office.word.util.AnalyticsUtil;

public class WordViewImplTouchListener implements
		GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

	public enum PositionAt {
		AT_TOP, AT_BOTTOM, AT_LEFT, AT_RIGHT, UNKOWN;
	}
	
	public ExpandPosition mExpandPosition = ExpandPosition.None;

	public PositionAt mPositionAt;

	public final WordViewImplBase mView;

	public boolean mInputMethodShown = false;

	/**
	 * Placeholder hit target bound to this view, used as the starting value of mHitTarget.
	 */
	public HitTarget NoneTarget;

	public HitTarget mHitTarget;

	public WordViewImplTouchListener(WordViewImplBase view) {
		super();
		this.mView = view;
		NoneTarget = HitTarget.HitTargetNone.newInstance();
		NoneTarget.setWordView(view);
		mHitTarget = NoneTarget;
		mPositionAt = PositionAt.UNKOWN;
	}

	public boolean onDown(MotionEvent e) {
		AnalyticsUtil.recordUserOperation("view-on-down");
		mViewScrolled = false;
		if (mView.isEmpty())
			return false;
		if (!mView.isEditable())
			return true;
		// A new touch stops any fling still running, so the gesture starts from a still view.
		if (!mView.viewScroller.isFinished())
			mView.viewScroller.abortAnimation();

		return mView.wordViewStatus().onDown(e);
	}

	public void showSoftInput() {
	}

	public void toggleSoftInput() {
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		mView.wordViewStatus().onScroll(e1, e2, distanceX, distanceY);
		mView.hideContextMenu();
		return true;
	}

	public void onLongPress(MotionEvent e) {
		mView.wordViewStatus().onLongPress(e);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return mView.wordViewStatus().onFling(e1, e2, velocityX, velocityY);
	}

	public boolean onSingleTapConfirmed(MotionEvent e) {
		AnalyticsUtil.recordUserOperation("onSingleTapConfirmed");
		// The page click listener hears every confirmed single tap, even on a view that cannot be
		// edited; focus and the status only see taps on editable views.
		if (this.mView != null && this.mView.getPageClickListener() != null) {
			this.mView.getPageClickListener().onSingleClick();
		}
		if (!mView.isEditable())
			return true;
		this.mView.requestFocus();
		return mView.wordViewStatus().onSingleTapConfirmed(e);
	}

	public boolean buildSdk = true;
	public void onTapUp(MotionEvent e) {
		AnalyticsUtil.recordUserOperation("view-on-tapup");
	    mView.wordViewStatus().onTapUp(e);
		if (mView.mMovingHitDrawable != null) {
			mView.mMovingHitDrawable.moving(false);
		}
		// Notifies the client only once scrolling has settled and a scroll happened since the last
		// down.
		if (mView.viewScroller.isFinished() && mViewScrolled) {
			mView.mClientNotifier.postViewScrolled(true);
		}
	};
	
	/**
	 * Double-tap work is done in onDoubleTapEvent, which receives the down, move and up events of
	 * the second tap.
	 */
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	public boolean onDoubleTapEvent(MotionEvent e) {
		if (!mView.isEditable())
			return true;
		mView.wordViewStatus().onDoubleTapEvent(e);
		return true;
	}

	public boolean mViewScrolled = false;
}
