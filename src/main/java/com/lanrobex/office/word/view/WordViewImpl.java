package com.lanrobex.office.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.word.compat.ScaleGestureDetectorCompat;
import com.lanrobex.office.word.entity.WordContext;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.util.Map;

/**
 * The Word view of a whole document: it loads the file on a WordDocLoader thread, lays the main
 * text out to the view's width and scrolls it vertically.
 */
public class WordViewImpl extends WordViewImplBase {

	public final Handler mHandler = new Handler(Looper.getMainLooper());
	public final WordViewImplScaleListener mScaleListener;
	public final ScaleGestureDetectorCompat mScaleDetector;

	public volatile WordDocLoader mDocLoader;
	public volatile WordDocSaver mDocSaver;
	/** The password the next loadFile opens an encrypted document with, or null. */
	public volatile String mPassword;
	/** Whether pinching zooms the document. */
	public boolean mPinchZoomEnabled = true;
	/** Whether the view takes touch events at all. */
	public boolean mTouchEnabled = true;

	public WordViewImpl(Context context, Map<String, String> map) {
		super(context, null, map);
		// the text of shapes is laid out in views made with the application context
		WordContext.getInstance().setApplicationContext(context);
		mScaleListener = new WordViewImplScaleListener(this);
		mScaleDetector = new ScaleGestureDetectorCompat(context, mScaleListener);
	}

	@Override
	public ScaleGestureDetectorCompat scaleGestureDetector() {
		return mPinchZoomEnabled ? mScaleDetector : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mTouchEnabled && super.onTouchEvent(event);
	}

	@Override
	public void setParentWordView(WordViewImplBase view) {
		// the document view is the top of the tree: it has no parent
	}

	/**
	 * The layout is made at the view's width divided by the scale, so the document is drawn
	 * scaled; the scroll position stays in view pixels.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (scale == 1f || mPinchZooming || mRendering) {
			super.onDraw(canvas);
			return;
		}
		canvas.save();
		canvas.translate(getScrollX(), getScrollY());
		canvas.scale(scale, scale);
		canvas.translate(-getScrollX() / scale, -getScrollY() / scale);
		super.onDraw(canvas);
		canvas.restore();
	}

	/** Takes a location in view pixels (scrolled, without padding) to the layout's scale. */
	@Override
	public int getCPForLocation(int x, int y) {
		return super.getCPForLocation((int) (x / scale), (int) (y / scale));
	}

	@Override
	public void childOnDraw(Canvas canvas, DrawedObject drawed) {
		if (drawed == DrawedObject.DrawDocument && !mHighlightPath.isEmpty()) {
			canvas.save();
			canvas.translate(getPaddingLeft() - getScrollX(), -getScrollY());
			canvas.drawPath(mHighlightPath, mHighlightPaint);
			canvas.restore();
		}
	}

	@Override
	public float currentScale() {
		return mPinchZooming ? mScaleListener.getCurrScale() : scale;
	}

	@Override
	public boolean isEmpty() {
		return document == null;
	}

	@Override
	public boolean isEditable() {
		return !com.lanrobex.office.word.WordConfig.isReadOnly() && isDocLoaderFinished();
	}

	@Override
	public boolean isDocLoaderFinished() {
		return mDocLoader != null && mDocLoader.isFinished();
	}

	// ---- loading and layout

	@Override
	public void loadFile(File file, TempFilesPackage tempFiles, Recognizer.Format format, String formatHint, LoadListener listener) {
		mLoadListener = listener;
		final WordDocLoader loader;
		try {
			loader = new WordDocLoader(file, tempFiles, format, mPassword, formatHint);
		} catch (RuntimeException e) {
			if (listener != null) {
				listener.onLoadError("cannot open document", e);
			}
			return;
		}
		mDocLoader = loader;
		loader.setLoadListener(new WordDocLoader.InternalLoadListener() {
			@Override
			public void onProgressChanged(int value) {
				LoadListener l = mLoadListener;
				if (l != null) {
					l.onLoadProgressChanged(value);
				}
			}

			@Override
			public void onFinished() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						document = loader.wordDoc();
						relayout();
						LoadListener l = mLoadListener;
						if (l != null) {
							l.onLoadFinished();
						}
					}
				});
			}

			@Override
			public void onCancelled() {
				LoadListener l = mLoadListener;
				if (l != null) {
					l.onLoadCancelled();
				}
			}

			@Override
			public void onError(String msg, Throwable t) {
				LoadListener l = mLoadListener;
				if (l != null) {
					l.onLoadError(msg, t);
				}
			}

			@Override
			public void onWrongPassword() {
				LoadListener l = mLoadListener;
				if (l != null) {
					l.onWrongPassword();
				}
			}
		});
		loader.start();
	}

	/** Lays the document out again to the width of the view at the current scale. */
	public void relayout() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (width <= 0) {
			return;
		}
		layoutW = (int) (width / scale);
		mainLayout.setWidth(layoutW);
		if (document != null) {
			try {
				mainLayout.layout(document, imageLoader);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		scrollTo(getScrollX(), Math.min(getScrollY(), getMaxScrollY()), false);
		VerticalScrollChangeListener listener = getVerticalScrollChangeListener();
		if (listener != null) {
			listener.onVerticalScrollRangeChanged(getMaxScrollY());
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			relayout();
		}
	}

	// ---- scrolling and zooming

	@Override
	public int getMaxScrollX() {
		return 0;
	}

	@Override
	public int getMaxScrollY() {
		return Math.max(0, (int) (getLayoutHeight() * scale) + mOverscrollBottom - getHeight());
	}

	@Override
	public void scrollTo(int scrollX, int scrollY, boolean postRunnable) {
		final int x = Math.max(0, Math.min(scrollX, getMaxScrollX()));
		final int y = Math.max(getMinScrollY(), Math.min(scrollY, getMaxScrollY()));
		if (postRunnable) {
			post(new Runnable() {
				@Override
				public void run() {
					scrollTo(x, y);
				}
			});
		} else {
			scrollTo(x, y);
		}
	}

	@Override
	public void scrollBy(int dx, int dy, boolean postRunnable) {
		scrollTo(getScrollX() + dx, getScrollY() + dy, postRunnable);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		VerticalScrollChangeListener listener = getVerticalScrollChangeListener();
		if (t != oldt && listener != null) {
			listener.onVerticalScrollChanged(t);
		}
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		viewScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
		scrollState = SCROLL_STATE_ANIMATE;
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (scrollState == SCROLL_STATE_ANIMATE) {
			if (viewScroller.computeScrollOffset()) {
				scrollTo(viewScroller.getCurrX(), viewScroller.getCurrY(), false);
				postInvalidate();
			} else {
				scrollState = SCROLL_STATE_FINISHED;
				mClientNotifier.postViewScrolled(true);
			}
		}
	}

	@Override
	public void zoom(float z) {
		float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, z));
		if (newScale != scale) {
			scale = newScale;
			relayout();
		}
		mClientNotifier.postViewScaleEnd(scale);
		mScaleListener.resetScaleStatus();
	}

	@Override
	public boolean canZoomOut() {
		return scale > MIN_SCALE;
	}

	@Override
	public boolean canZoomIn() {
		return scale < MAX_SCALE;
	}

	@Override
	public void zoomOut() {
		zoom(scale / 1.25f);
	}

	@Override
	public void zoomIn() {
		zoom(scale * 1.25f);
	}

	@Override
	public void requestSelectionOnScreen() {
		if (isEmpty()) {
			return;
		}
		Rect caret = new Rect();
		mainLayout.getCursorLine(getSelectionEnd(), caret, document, imageLoader);
		caret.top = (int) (caret.top * scale);
		caret.bottom = (int) (caret.bottom * scale);
		if (caret.top < getScrollY()) {
			scrollTo(getScrollX(), caret.top, true);
		} else if (caret.bottom > getScrollY() + getHeight()) {
			scrollTo(getScrollX(), caret.bottom - getHeight(), true);
		}
	}

	// ---- saving

	@Override
	public void save(SaveListener callback) {
		WordDocLoader loader = mDocLoader;
		if (loader == null) {
			return;
		}
		saveAs(loader.loadPath(), loader.loadFormat(), callback);
	}

	@Override
	public void saveAs(final File file, final Recognizer.Format format, final SaveListener listener) {
		final WordDocLoader loader = mDocLoader;
		if (loader == null || !loader.isFinished()) {
			return;
		}
		mSaveListener = listener;
		final int savedVersion = mCurrentDocumentVersion;
		WordDocSaver saver = new WordDocSaver(getContext(), file, format, loader);
		saver.setSaveListener(new WordDocSaver.InternalSaveListener() {
			@Override
			public void onProgressChanged(int value) {
				if (listener != null) {
					listener.onSaveProgressChanged(value);
				}
			}

			@Override
			public void onError(String msg, Throwable t) {
				if (listener != null) {
					listener.onSaveError(msg, t);
				}
			}

			@Override
			public void onFinished() {
				loader.updateFileInfo(file, format);
				mCleanDocumentVersion = savedVersion;
				if (listener != null) {
					listener.onSaveFinished();
				}
			}

			@Override
			public void onCancelled() {
				if (listener != null) {
					listener.onSaveCancelled();
				}
			}
		});
		mDocSaver = saver;
		saver.start();
	}

	// ---- the rest of WordView

	@Override
	public void captureSnapshot(Bitmap bitmap) {
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-getScrollX(), -getScrollY());
		draw(canvas, DRAW_MODE_NONE);
	}

	@Override
	public void setRevisingStyle(RevisingStyle revisingStyle) {
		mRevisingStyle = revisingStyle;
		// the measuring of the text reads the style from the word context
		WordContext.getInstance().mRevisingStyle = revisingStyle;
		relayout();
	}

	@Override
	public void toggleSoftInput() {
		if (inputMethodManager != null) {
			requestFocus();
			inputMethodManager.toggleSoftInput(0, 0);
		}
	}

	/**
	 * Pages are screen-high slices of the laid-out document, scaled to fit screenWidth wide.
	 */
	@Override
	public void printPage(Canvas canvas, int pageIndex, int screenWidth, int screenHeight) {
		if (isEmpty() || layoutW <= 0) {
			return;
		}
		float s = (float) screenWidth / (layoutW + getPaddingLeft() + getPaddingRight());
		int pageHeight = (int) (screenHeight / s);
		canvas.save();
		canvas.clipRect(0, 0, screenWidth, screenHeight);
		canvas.scale(s, s);
		canvas.translate(getPaddingLeft(), -pageIndex * pageHeight);
		mainLayout.draw(canvas, mDrawPaint, document, imageLoader);
		canvas.restore();
	}

	/** The number of pages printPage renders at the given page size. */
	public int getPrintPageCount(int screenWidth, int screenHeight) {
		if (isEmpty() || layoutW <= 0 || screenWidth <= 0) {
			return 0;
		}
		float s = (float) screenWidth / (layoutW + getPaddingLeft() + getPaddingRight());
		int pageHeight = Math.max(1, (int) (screenHeight / s));
		return Math.max(1, (getLayoutHeight() + pageHeight - 1) / pageHeight);
	}

	@Override
	public void destroy() {
		WordDocLoader loader = mDocLoader;
		if (loader != null && !loader.isFinished()) {
			loader.cancel();
		}
		WordDocSaver saver = mDocSaver;
		if (saver != null && !saver.isFinished()) {
			saver.cancel();
		}
		super.destroy();
	}
}
