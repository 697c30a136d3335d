/*
 * Turns pinch gestures into a zoom of the word view. onScaleBegin snapshots the drawing cache and
 * resets a running factor. onScale multiplies each step's factor into that running factor while
 * the view is in the Scale status. onScaleEnd applies the product to the view's scale. mCurrScale
 * starts at 0, so onScaleBegin must run before onScale.
 */
package com.lanrobex.office.word.view;

import android.util.Log;

import com.lanrobex.office.word.compat.ScaleGestureDetectorCompat;

public class WordViewImplScaleListener  implements ScaleGestureDetectorCompat.OnScaleGestureListenerCompat {

	public static final boolean DEBUG = false;

	public WordViewImplBase mView;
	public float mCurrScale;
	public WordViewImplScaleListener(WordViewImplBase view) {
		mView = view;
	}

	public float getCurrScale() {
		return mCurrScale;
	}

	@Override
	public boolean onScale(ScaleGestureDetectorCompat detector) {
		Log.d("officesdk","WordViewImplScaleListener onScale scale factor: " + detector.getScaleFactor());
		mView.enterStatus(WordView.WordOperationStatus.Scale);
		mCurrScale *= detector.getScaleFactor();
		mView.invalidate();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetectorCompat detector) {
		Log.d("officesdk","WordViewImplScaleListener onScaleBegin ");
		mView.enterStatus(WordView.WordOperationStatus.ScaleBegin);
		mView.buildDrawingCache();
		mCurrScale = 1;
		mView.mPinchZooming = true;
		mView.invalidate();	
		mView.mClientNotifier.postViewScaleBegin();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetectorCompat detector) {
		Log.d("officesdk","WordViewImplScaleListener onScaleEnd ");
		mView.enterStatus(WordView.WordOperationStatus.ScaleEndRendPendding);
		mView.buildDrawingCache();
		mView.mPinchZooming = false;
		// The final zoom is the old scale times the gesture's product, e.g. 2 × (1.1 × 1.2) =
		// 2.64.
		mView.zoom(mView.scale*mCurrScale);
		mView.invalidate();
	}
	
	public void resetScaleStatus() {
		mView.enterStatus(WordView.WordOperationStatus.Normal);
	}
}
