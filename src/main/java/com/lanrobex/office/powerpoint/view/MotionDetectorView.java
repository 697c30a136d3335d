/*
 * Turns raw touch events into scrolling, flinging, two-finger pan and pinch scaling, single
 * clicks, quick double taps and page flips for an abstract view whose content size comes from
 * getMaxScrollX and getMaxScrollY. The scroll position is kept in its own scrollX and scrollY
 * fields, and every change goes through scrollTo, which clamps it with validateScroll and reports
 * it to scrollListener. In onTouchEvent, a down records the click start and whether each page edge
 * is reached, and a move scrolls or scales and adds up the drag along the flip axis. An up decides
 * the click, starts a fling and then calls navigateIfNeeded. Flings run on an OverScroller that
 * computeScroll advances on each draw, and subclasses override the empty hooks to react.
 */
package com.lanrobex.office.powerpoint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.view.ViewScrollListener;
import com.lanrobex.office.widget.OverScroller;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

@KeepName
public abstract class MotionDetectorView extends View {
	/**
	 * NORMAL is idle, TOUCH_SCROLL is set while a finger drags, ANIMATE while the scroller runs,
	 * and FINISHED marks the last scroller step, which computeScroll turns back into NORMAL right
	 * after scrollTo.
	 */
	public static final int SCROLL_STATE_NORMAL = 0;
	public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
	public static final int SCROLL_STATE_ANIMATE = 2;
	public static final int SCROLL_STATE_FINISHED = 3;
	/**
	 * Compared with differences of System.nanoTime, so 300000000 ns means two downs within 300 ms
	 * trigger onQuickScale.
	 */
	public static final int MIN_TIME_DOUBLE_TAP = 300000000;
	/**
	 * A change in two-finger spacing smaller than this many pixels is treated as a pan, not a
	 * scale.
	 */
	public static final float MIN_SCALE_DIST = 10;
	/**
	 * Fraction of the view height (vertical flip) or width (horizontal) that a drag must exceed to
	 * flip, e.g. 1080 px wide gives 216 px.
	 */
	public static final float MIN_PAGE_DIST = 0.2f;
	public static final int MAX_INTERVAL_FOR_CLICK = 250;
	public static final int MAX_DISTANCE_FOR_CLICK = 100;
	public static final int MAX_DOUBLE_CLICK_INTERVAL = 500;
	public OverScroller scroller;
	public int minimumFlingVelocity;
	public long lastTapTime;
	public PointF lastPointerCenter;
	public float lastPointerDistance;
	/**
	 * Reused on every event: index 0 holds pointer 0 and index 1 holds pointer 1 when multi-touch
	 * applies.
	 */
	public PointF[] points = { new PointF(), new PointF() };
	public int scrollState;
	public VelocityTracker velocityTracker;
	public ViewScrollListener scrollListener;
	/**
	 * validateScroll keeps these within 0 to max minus 1.
	 */
	public int scrollX;
	public int scrollY;
	/**
	 * Set on each down when the content already sits at the matching end, so that a further drag
	 * past that end can flip the page.
	 */
	public boolean readyForNext;
	public boolean readyForPrev;
	/**
	 * flipPageCurrentDist is the signed drag along the flip axis in the current gesture, and it is
	 * compared with the threshold flipPageMinDist.
	 */
	public int flipPageMinDist;
	public int flipPageCurrentDist;
	/**
	 * 2 means vertical flipping, and any other value is treated as horizontal.
	 */
	public int flipPageOrientation;

	public PageClickListener pageClickListener;

	public int mDownX = 0;
	public int mDownY = 0;
	public int mTempX = 0;
	public int mTempY = 0;

	/**
	 * True from a down until the up, a move farther than 100 px, or the timer fires, whichever
	 * comes first.
	 */
	public boolean mIsWaitUpEvent = false;
	public boolean mIsWaitDoubleClick = false;
	public float lastMotionX;
	public float lastMotionY;
	/** 250ms内没有UP事件，就清除等待UP事件的标志 */
	public Runnable mTimerForUpEvent = new Runnable() {
		@Override
		public void run() {
			if (mIsWaitUpEvent) {
				mIsWaitUpEvent = false;
			}
		}
	};

	public MotionDetectorView(Context context) {
		super(context);
		init();
	}

	public MotionDetectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MotionDetectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * When flipping vertically, the next page is ready once the content cannot scroll down and the
	 * previous page once it cannot scroll up; otherwise right and left are checked.
	 */
	private void changeNextPageState() {
		if (this.flipPageOrientation == 2) {
			this.readyForNext = (!this.canScrollDown());
			this.readyForPrev = (!this.canScrollUp());
		} else {
			this.readyForNext = (!this.canScrollRight());
			this.readyForPrev = (!this.canScrollLeft());
		}
	}

	/**
	 * For example, a height of 1920 with vertical flipping gives 384. Before layout the width and
	 * height are 0, so the threshold stays 0 until onSizeChanged.
	 */
	private void computePageMinDist(int width, int height) {
		if (flipPageOrientation == 2) {
			this.flipPageMinDist = (int) ((height * MIN_PAGE_DIST));
		} else {
			this.flipPageMinDist = (int) ((width * MIN_PAGE_DIST));
		}
	}

	public static PointF getTwoPointerCenter(PointF points[]) {
		float x = (points[0].x + points[1].x) / 2;
		float y = (points[0].y + points[1].y) / 2;
		return new PointF(x, y);
	}

	/**
	 * Euclidean distance, e.g. (0,0) and (3,4) give 5.
	 */
	public static float getTwoPointerSpacing(PointF points[]) {
		float x = (points[0].x - points[1].x);
		float y = (points[0].y - points[1].y);
		return (float) Math.sqrt(x * x + y * y);
	}

	@SuppressLint("NewApi")
	private void init() {
		this.scroller = new OverScroller(this.getContext());
		this.scrollState = MotionDetectorView.SCROLL_STATE_NORMAL;
		this.scrollListener = ViewScrollListener.EMPTY_VIEW_SCROLL_LISTENER;
		this.lastPointerDistance = 0;
		ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
		this.minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		// Runs last because it needs the context's configuration to pick the flip axis.
		this.setAutoDirectionFlipPage();
	}

	private void invalidNextPageFlag() {
		this.readyForNext = false;
		this.readyForPrev = false;
		this.flipPageCurrentDist = 0;
	}

	/**
	 * A positive distance flips to the next page and a negative one to the previous page, and the
	 * running fling is aborted first. The finally block clears the flags even if a request throws.
	 */
	private void navigateIfNeeded() {
		try {
			if (this.readyForNext && flipPageCurrentDist > flipPageMinDist) {
				scroller.abortAnimation();
				this.requestNextPage();
			} else if (this.readyForPrev && -flipPageCurrentDist > flipPageMinDist) {
				scroller.abortAnimation();
				this.requestPrevPage();
			}
		} finally {
			invalidNextPageFlag();
		}
	}

	public void requestDrawCache() {

	}

	public void requestCleanDrawCache() {

	}

	/** 发生双击事件，要处理 */
	public void onQuickScale() {

	}

	/**
	 * The default does not flip. Its return value is ignored by navigateIfNeeded.
	 */
	public boolean requestNextPage() {
		return false;
	}

	public boolean requestPrevPage() {
		return false;
	}

	/**
	 * Adds up deltas while they keep one direction, and a reversal resets to 0 and drops that
	 * delta. For example, +30 then +20 gives 50, then -5 gives 0, then -5 gives -5.
	 */
	private void setNextPageRequest(int dist) {
		if (flipPageCurrentDist == 0) {
			flipPageCurrentDist += dist;
		} else if (flipPageCurrentDist > 0) {
			if (dist >= 0) {
				flipPageCurrentDist += dist;
			} else {
				flipPageCurrentDist = 0;
			}
		} else if (dist <= 0) {
			flipPageCurrentDist += dist;
		} else {
			flipPageCurrentDist = 0;
		}
	}

	public boolean canScrollDown() {
		// Compares against max minus 1 because validateScroll never lets scrollY reach the
		// maximum.
		return this.scrollY < this.getMaxScrollY() - 1;
	}

	public boolean canScrollLeft() {
		return this.scrollX > 0;
	}

	public boolean canScrollRight() {
		return this.scrollX < this.getMaxScrollX() - 1;
	}

	public boolean canScrollUp() {
		return this.scrollY > 0;
	}

	@Override
	public int computeHorizontalScrollOffset() {
		return this.scrollX;
	}

	@Override
	public int computeHorizontalScrollRange() {
		return this.getMaxScrollX();
	}

	/**
	 * While the scroller has a step, it moves there and posts another invalidate to get the next
	 * frame. If the step is the last one, FINISHED makes scrollTo report it as settled. After an
	 * animation ends without a step, the listener is told the scroll settled.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scroller.isFinished()) {
				scrollState = SCROLL_STATE_FINISHED;
			} else {
				scrollState = SCROLL_STATE_ANIMATE;
			}
			this.scrollTo(scroller.getCurrX(), this.scroller.getCurrY());
			if (scrollState == SCROLL_STATE_FINISHED) {
				scrollState = SCROLL_STATE_NORMAL;
			}
			this.postInvalidate();
		} else if (scrollState != SCROLL_STATE_NORMAL && scrollState != SCROLL_STATE_TOUCH_SCROLL) {
			scrollState = SCROLL_STATE_NORMAL;
			this.scrollListener.postViewScrolled(true);
		}
	}

	@Override
	public int computeVerticalScrollOffset() {
		return this.scrollY;
	}

	@Override
	public int computeVerticalScrollRange() {
		return this.getMaxScrollY();
	}

	public void fling(int velocityX, int velocityY) {
		// The scroll range is bounded to 0 through the maximum, and invalidate starts the draw
		// cycle that drives computeScroll.
		scroller.fling(scrollX, scrollY, velocityX, velocityY, 0, this.getMaxScrollX(), 0, this.getMaxScrollY());
		this.invalidate();
	}

	public abstract int getMaxScrollX();

	public abstract int getMaxScrollY();

	public abstract boolean isMultiTouchEnabled();

	/**
	 * When this rejects a scale, a two-finger move pans instead.
	 */
	public abstract boolean isScaleValidate(float scale);

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.computePageMinDist(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Created lazily for each gesture and recycled on the up.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		boolean isMultiTouchEnabled = this.isMultiTouchEnabled();
		final int pointerCount = MotionEventCompat.getPointerCount(ev);
		this.points[0].set(MotionEventCompat.getX(ev, 0), MotionEventCompat.getY(ev, 0));
		if (isMultiTouchEnabled) {
			if (pointerCount > 1) {
				this.points[1].set(MotionEventCompat.getX(ev, 1), MotionEventCompat.getY(ev, 1));
			} else {
				// 只有一个触点时按单点处理
				isMultiTouchEnabled = false;
			}
		}
		final int action = MotionEventCompat.getActionMasked(ev);
		// Snapshot taken before this event scrolls, used by the scale formula below.
		final float scrollX = this.scrollX;
		final float scrollY = this.scrollY;
		final float x = this.points[0].x;
		final float y = this.points[0].y;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mDownX = (int) ev.getX();
			mDownY = (int) ev.getY();
			mIsWaitUpEvent = true;
			MotionDetectorView.this.postDelayed(mTimerForUpEvent, MAX_INTERVAL_FOR_CLICK);
			this.onPointerCountChanged();
			this.scroller.abortAnimation();
			this.lastMotionX = x;
			this.lastMotionY = y;
			// add for flip page..
			this.changeNextPageState();
			// add for double click
			long currentTapTime = System.nanoTime();
			// For example, a second down 200 ms after the first gives 200000000, which is below
			// the limit, so onQuickScale runs.
			if (currentTapTime - this.lastTapTime < MIN_TIME_DOUBLE_TAP) {
				this.onQuickScale();
			}
			this.lastTapTime = currentTapTime;
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			this.onPointerCountChanged();
			// Resets the baseline so the first two-finger move measures from where the second
			// finger landed.
			if (isMultiTouchEnabled) {
				this.lastPointerDistance = getTwoPointerSpacing(this.points);
				this.lastPointerCenter = getTwoPointerCenter(this.points);
			} else {
				this.lastPointerDistance = 0;
				this.lastPointerCenter = new PointF();
			}
		}
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			this.onPointerCountChanged();
			if (isMultiTouchEnabled) {
				if (pointerCount > 2) {
					// The lifting pointer is still in this event; use the two that stay down.
					int upIndex = MotionEventCompat.getActionIndex(ev);
					int first = upIndex == 0 ? 1 : 0;
					// For example, with three pointers and index 1 lifting, pointers 0 and 2 stay.
					// Index 0 keeps 1 and 2, and index 2 keeps 0 and 1.
					int second = upIndex <= 1 ? 2 : 1;
					this.points[0].set(MotionEventCompat.getX(ev, first), MotionEventCompat.getY(ev, first));
					this.points[1].set(MotionEventCompat.getX(ev, second), MotionEventCompat.getY(ev, second));
				}
				this.lastPointerDistance = getTwoPointerSpacing(this.points);
				this.lastPointerCenter = getTwoPointerCenter(this.points);
			} else {
				this.lastPointerDistance = 0;
			}
			// Going from two fingers to one moves the single-finger baseline to the pointer that
			// stays, so the next move scrolls from there.
			if (pointerCount == 2) {
				if (MotionEventCompat.getActionIndex(ev) == 0) {
					lastMotionX = MotionEventCompat.getX(ev, 1);
					lastMotionY = MotionEventCompat.getY(ev, 1);
				} else {
					lastMotionX = MotionEventCompat.getX(ev, 0);
					lastMotionY = MotionEventCompat.getY(ev, 0);
				}
			}
		}
			break;
		case MotionEvent.ACTION_MOVE:
			mTempX = (int) ev.getX();
			mTempY = (int) ev.getY();
			// 滑动距离超过了100，就不是点击事件了
			if (Math.abs(mTempX - mDownX) > MAX_DISTANCE_FOR_CLICK || Math.abs(mTempY - mDownY) > MAX_DISTANCE_FOR_CLICK) {
				mIsWaitUpEvent = false;
				MotionDetectorView.this.removeCallbacks(mTimerForUpEvent);
			}
			if (isMultiTouchEnabled) {
				float newPointerDistance = getTwoPointerSpacing(this.points);
				PointF newPointCenter = getTwoPointerCenter(this.points);
				// For example, spacing growing from 200 to 220 gives 1.1.
				float scale = newPointerDistance / this.lastPointerDistance;
				if (Math.abs(this.lastPointerDistance - newPointerDistance) < MIN_SCALE_DIST || !isScaleValidate(scale)) {
					// do scroll
					int dx = (int) (newPointCenter.x - this.lastPointerCenter.x);
					int dy = (int) (newPointCenter.y - this.lastPointerCenter.y);
					this.lastPointerCenter = newPointCenter;
					this.lastPointerDistance = newPointerDistance;
					if (dx != 0 || dy != 0) {
						this.scrollState = SCROLL_STATE_TOUCH_SCROLL;
						this.scrollBy(-dx, -dy);
					}
				} else {
					// do scale
					int dx = (int) (newPointCenter.x - this.lastPointerCenter.x * scale - (scale - 1) * scrollX);
					int dy = (int) (newPointCenter.y - this.lastPointerCenter.y * scale - (scale - 1) * scrollY);
					this.lastPointerCenter = newPointCenter;
					this.lastPointerDistance = newPointerDistance;
					if (dx != 0 || dy != 0) {
						this.scrollState = SCROLL_STATE_TOUCH_SCROLL;
						this.scrollBy(-dx, -dy);
					}
					this.onScaleView(scale, true);
				}
			} else {
				// do scroll
				int dx = (int) (this.lastMotionX - x);
				int dy = (int) (this.lastMotionY - y);
				this.lastMotionX = x;
				this.lastMotionY = y;
				if (dx != 0 || dy != 0) {
					this.scrollState = SCROLL_STATE_TOUCH_SCROLL;
					this.scrollBy(dx, dy);
				}
				// this one is added for view page.
				if (flipPageOrientation == 2) {
					// vertically
					this.setNextPageRequest(dy);
				} else {
					this.setNextPageRequest(dx);
				}
			}
			break;
		case MotionEvent.ACTION_UP: {
			mTempX = (int) ev.getX();
			mTempY = (int) ev.getY();
			// An up still awaited and within 100 px of the down on both axes counts as a single click.
			if (mIsWaitUpEvent && Math.abs(mTempX - mDownX) <= MAX_DISTANCE_FOR_CLICK && Math.abs(mTempY - mDownY) <= MAX_DISTANCE_FOR_CLICK) {
				mIsWaitUpEvent = false;
				MotionDetectorView.this.removeCallbacks(mTimerForUpEvent);
				// 处理click 事件
				if (pageClickListener != null) {
					pageClickListener.onSingleClick();
				}
			} else {
				mIsWaitUpEvent = false;
				MotionDetectorView.this.removeCallbacks(mTimerForUpEvent);
			}
			this.onPointerCountChanged();
			// Velocity is in pixels per second and is negated into scroll direction, as the
			// content moves against the finger.
			this.velocityTracker.computeCurrentVelocity(1000);
			int initialVelocityX = -(int) velocityTracker.getXVelocity();
			int initialVelocityY = -(int) velocityTracker.getYVelocity();
			// Flings if either axis is fast enough, and otherwise ends a touch scroll and reports
			// it as settled.
			if (Math.abs(initialVelocityX) > this.minimumFlingVelocity
					|| Math.abs(initialVelocityY) > this.minimumFlingVelocity) {
				this.fling(initialVelocityX, initialVelocityY);
			} else if (this.scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				this.scrollState = SCROLL_STATE_NORMAL;
				this.scrollListener.postViewScrolled(true);
			}
			this.velocityTracker.recycle();
			this.velocityTracker = null;
			// Runs after a possible fling, which it aborts if it flips the page.
			this.navigateIfNeeded();
		}
			break;
		}

		return true;
	}

	public void onPointerCountChanged() {

	}

	public void onScaleView(float scale, boolean needUpdateScroll) {

	}

	@Override
	public void scrollBy(int x, int y) {
		this.scrollTo(x + this.scrollX, y + this.scrollY);
	}

	@Override
	public void scrollTo(int x, int y) {
		final int oldX = this.scrollX;
		final int oldY = this.scrollY;
		boolean needRefreshDraw = false;
		if (scrollState == SCROLL_STATE_FINISHED) {
			needRefreshDraw = true;
		}
		scrollX = x;
		scrollY = y;
		this.validateScroll();
		if (this.scrollX != oldX || this.scrollY != oldY) {
			this.postInvalidate();
			needRefreshDraw = true;
		} else {
			this.scroller.abortAnimation();
		}
		if (needRefreshDraw) {
			this.scrollListener
					.postViewScrolled(this.scrollState == SCROLL_STATE_FINISHED || this.scrollState == SCROLL_STATE_NORMAL);
		}
	}

	@Keep
	public void setAutoDirectionFlipPage() {
		// Landscape flips vertically, and any other orientation flips horizontally.
		switch (this.getContext().getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			this.flipPageOrientation = 2;
			break;
		default:
			this.flipPageOrientation = 1;
			break;
		}
		this.computePageMinDist(this.getWidth(), this.getHeight());
	}

	@Keep
	public void setHorizontallyFlipPage() {
		this.flipPageOrientation = 1;
		this.computePageMinDist(this.getWidth(), this.getHeight());

	}

	public void setPageClickListener(PageClickListener pageClickListener) {
		this.pageClickListener = pageClickListener;
	}

	public void setScrollListener(ViewScrollListener scrollListener) {
		// A null listener is replaced by the empty one, so the calls to scrollListener need no
		// null checks.
		this.scrollListener = scrollListener == null ? ViewScrollListener.EMPTY_VIEW_SCROLL_LISTENER : scrollListener;
	}

	@Keep
	public void setVerticallyFlipPage() {
		this.flipPageOrientation = 2;
		this.computePageMinDist(this.getWidth(), this.getHeight());
	}

	/**
	 * Clamps to 0 through max minus 1, with the lower bound checked last, so a maximum of 0 gives
	 * 0. For example, with a maximum of 500, 600 becomes 499 and -3 becomes 0.
	 */
	public void validateScroll() {
		final int maxScrollX = this.getMaxScrollX();
		final int maxScrollY = this.getMaxScrollY();
		if (this.scrollX >= maxScrollX) {
			this.scrollX = maxScrollX - 1;
		}

		if (this.scrollX < 0) {
			this.scrollX = 0;
		}

		if (this.scrollY >= maxScrollY) {
			this.scrollY = maxScrollY - 1;
		}

		if (this.scrollY < 0) {
			this.scrollY = 0;
		}
	}

}
