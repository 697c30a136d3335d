/*
 * Shows one slide view inside a scrollable, zoomable Android view and overlays license and
 * watermark text. The drawing scale is currentScale times an auto-fit factor, and it is pushed
 * into the graphics context. Every scale change then refreshes the content, recomputes the scroll
 * limits and invalidates, in that order. onDraw translates through scrollMatrix, which
 * setScrollTranslate rebuilds on each draw, and paints either a cached bitmap during a pinch zoom
 * or the live slide. A pinch builds the cache when it begins, reports scaled values to the
 * listener, and drops the cache when it ends or when the pointer count changes.
 */
package com.lanrobex.office.powerpoint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.CustomWatermarkHelper;
import com.lanrobex.office.license.LicenseHelper;
import com.lanrobex.office.license.WatermarkHelper;
import com.lanrobex.office.powerpoint.MultiTouchScaleListener;
import com.lanrobex.office.powerpoint.SlideRequestListener;
import com.lanrobex.office.powerpoint.util.PointF;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.ViewGraphicsContext;

import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import proguard.annotation.Keep;

import com.google.common.base.Preconditions;

/**
 * {@link PresentationView} 是负责 Slide 显示与控制的主视图
 */
@SuppressLint("WrongCall")
@Keep
public class PresentationView extends MotionDetectorView {

	/**
	 * Reads an optional OP_SCALE entry after init has set currentScale to 1.0. Parsed values are
	 * clamped to [0.1, 2.0], so "3.5" gives 2.0 and "0.05" gives 0.1, while text that does not
	 * parse leaves 1.0. The graphics context sees the value only at the next
	 * setScaleToGraphicsContext call, such as the one in onSizeChanged.
	 */
	@Keep
	public PresentationView(Context context, AttributeSet attrs, Map<String, String> style) {
		super(context, attrs);
		init(context);
		if (style != null) {
			String scale = style.get("OP_SCALE");
			try {
				if (scale != null) {
					float scaleValue = Float.parseFloat(scale);
					if (scaleValue > 2.0f) {
						scaleValue = 2.0f;
					} else if (scaleValue < 0.1) {
						scaleValue = 0.1f;
					}
					currentScale = scaleValue;
				}
			} catch (NumberFormatException e) {
			}
		}
	}

	private void drawLicense(Canvas canvas) {
		boolean noBack = license.isValidateLicense();
		WatermarkHelper wh = WatermarkHelper.INSTANCE;
		int top1 = 0;
		licensePaint.reset();
		licensePaint.setAntiAlias(true);
		if (!(noBack)) {
			licensePaint.setColor(Color.RED);
			licensePaint.setTextSize(22);
			top1 = (int) licensePaint.getTextSize();
			canvas.drawText(wh.getTop1(), 0, top1, licensePaint);
			canvas.drawText(wh.getTop2(), 0, top1 + licensePaint.getTextSize(), licensePaint);
			canvas.drawText(wh.getTop3(), 0, top1 + 2 * licensePaint.getTextSize(), licensePaint);
			licensePaint.setTextAlign(Paint.Align.CENTER);
			licensePaint.setColor(Color.RED);
			licensePaint.setAlpha(127);
			licensePaint.setTextSize(26);
			final int x = this.getLeft() + this.getWidth() / 2;
			final int y = this.getTop() + this.getHeight() / 2;
			canvas.drawText(wh.getMiddle(), x, y, licensePaint);
		}
		final long tradeMarkStyle = LicenseHelper.INSTANCE.getTradeMarkStyle();
		if (tradeMarkStyle != 0) {
			licensePaint.setAlpha(127);
			licensePaint.setTextAlign(Paint.Align.RIGHT);
			licensePaint.setColor(Color.BLACK);
			licensePaint.setTextSize(22);
			top1 = (int) licensePaint.getTextSize();
			canvas.drawText(wh.getBottom(), this.getRight(), this.getBottom() - top1, licensePaint);
		}
	}

	/**
	 * 这个接口画自定义的水印。
	 */

	private void drawCustomWaterMark(Canvas canvas) {
		CustomWatermarkHelper cwh = CustomWatermarkHelper.INSTANCE;
		String watermakText = cwh.getWatermarkText();
		int stepStringCount = 0;
		float xPos = 0;
		int y = 0;
		int lineSpace = cwh.getLineSpace();
		Paint p = new Paint();
		p.setColor(cwh.getTextColor());
		p.setAlpha(80);
		p.setAntiAlias(true);
		p.setTextSize(cwh.getTextSize());
		canvas.save();
		// The canvas is rotated 30 degrees counterclockwise, and the save/restore pair keeps that
		// rotation out of later drawing.
		canvas.rotate(-30);
		float stepStringLength = p.measureText(watermakText);
		// Empty text measures 0, which would leave the step at 0 so the inner loop could never
		// advance; 80 pixels keeps the step positive.
		if ((watermakText == null) || (watermakText.equals(""))) {
			stepStringLength = 80.0F;
		}
		float stepSequenceLength = stepStringLength * 2;
		int totleHeight = getHeight();
		int totleWidth = getWidth();
		// 0.58 × height is close to height × tan 30°, so rows start far enough left to cover the
		// area the rotation brings into view.
		float xstart = 0 - 0.58F * totleHeight;

		int ystart = 0;
		while (ystart <= totleHeight) {
			float x = xstart;
			float initLength;
			// Odd rows shift right by one text length, and copies in a row sit two lengths apart.
			// With text 100 pixels wide, even rows draw at xstart, xstart+200 and so on, and odd
			// rows at xstart+100, xstart+300 and so on.
			if (stepStringCount % 2 == 0) {
				initLength = 0.0F;
			} else {
				initLength = stepStringLength;
			}
			x += initLength;
			while (x < totleWidth) {
				xPos = x;
				canvas.drawText(watermakText, xPos, ystart, p);
				x += stepSequenceLength;
			}
			// lineSpace must be positive or this loop never ends.
			ystart += lineSpace;
			stepStringCount += 1;
		}

		canvas.restore();

	}

	/**
	 * 这个接口画自定义的水印。
	 */
	private void drawCustomWaterMark1(Canvas canvas) {
		// Draws the watermark once, centered horizontally and 50 pixels below the vertical middle,
		// half transparent in the helper's color and size.
		CustomWatermarkHelper cwh = CustomWatermarkHelper.INSTANCE;
		String watermakText = cwh.getWatermarkText();
		licensePaint.reset();
		licensePaint.setAntiAlias(true);
		licensePaint.setTextAlign(Paint.Align.CENTER);
		licensePaint.setColor(cwh.getTextColor());
		licensePaint.setAlpha(127);
		licensePaint.setTextSize(cwh.getTextSize());
		final int wmX = this.getLeft() + this.getWidth() / 2;
		final int wmY = this.getTop() + this.getHeight() / 2 + 50;
		canvas.drawText(watermakText, wmX, wmY, licensePaint);
	}

	public Paint licensePaint;
	public LicenseHelper license;
	public GraphicsContext gc;
	/**
	 * Maps slide coordinates to view coordinates; scrollInverseMatrix maps touch points back onto
	 * the slide.
	 */
	public Matrix scrollMatrix;
	public Matrix scrollInverseMatrix;
	/**
	 * Largest scroll offsets. A zero limit means the slide fits on that axis, and
	 * setScrollTranslate then centers it on that axis.
	 */
	public int slideMaxScrollX;
	public int slideMaxScrollY;
	/**
	 * User zoom level; the graphics context receives this value multiplied by
	 * autoFixScreenScaleFactor.
	 */
	public float currentScale;
	@CheckForNull
	public Bitmap scaleCache;
	/**
	 * Scale at which scaleCache was rendered, so onDraw can stretch the bitmap by currentScale /
	 * scaleCacheFactor.
	 */
	public float scaleCacheFactor;
	public float autoFixScreenScaleFactor;
	@CheckForNull
	public MultiTouchScaleListener multiTouchScaleListener;
	@CheckForNull
	public SlideRequestListener slideRequestListener;
	public boolean touchEnabled;
	public boolean autoFixScreenEnabled;
	@Nullable
	public SlideView contentView;
	public boolean multiTouchEnabled;

	@SuppressLint("NewApi")
	private void init(Context context) {
		gc = new ViewGraphicsContext(this);
		scrollMatrix = new Matrix();
		scrollInverseMatrix = new Matrix();
		slideMaxScrollX = 0;
		slideMaxScrollY = 0;
		// These defaults are set before the constructor reads the style map, so a valid OP_SCALE
		// replaces the 1.0.
		currentScale = 1.0f;
		autoFixScreenScaleFactor = 1.0f;
		touchEnabled = true;
		license = LicenseHelper.INSTANCE;
		license.applyTo(context);
		licensePaint = new Paint();
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * On an axis with a scroll range the translation is the negated scroll offset; otherwise the
	 * slide is centered, so a 1080-wide view with an 800-wide slide gives tx = 140. The centering
	 * path reads contentView's size, which is why every caller checks contentView first. The
	 * inverse is recomputed each time so hit testing matches the drawing.
	 */
	private void setScrollTranslate() {
		scrollMatrix.reset();
		int tx = -scrollX;
		int ty = -scrollY;
		// center the slide along an axis on which it fits the view
		if (slideMaxScrollX == 0)
		{
			tx = (getWidth() - contentView.getSlideWidth()) / 2;
		}
		if (slideMaxScrollY == 0)
		{
			ty = (getHeight() - contentView.getSlideHeight()) / 2;
		}
		scrollMatrix.preTranslate(tx, ty);
		scrollMatrix.invert(scrollInverseMatrix);
	}

	@Override
	@Keep
	public boolean isMultiTouchEnabled() {
		return multiTouchEnabled;
	}

	@Override
	public int getMaxScrollX() {
		return slideMaxScrollX;
	}

	@Override
	public int getMaxScrollY() {
		return slideMaxScrollY;
	}

	public int getCurrentScrollX() {
		return scrollX;
	}

	public int getCurrentScrollY() {
		return scrollY;
	}

	/**
	 * Each limit is slide size minus view size, floored at 0, so a 2000-pixel slide in a
	 * 1080-pixel view allows 920. With no content both limits are 0. validateScroll then runs
	 * against the new limits.
	 */
	private void computeSlideScroll() {
		if (contentView != null) {
			slideMaxScrollX = contentView.getSlideWidth() - getWidth();
			slideMaxScrollY = contentView.getSlideHeight() - getHeight();
			if (slideMaxScrollX < 0) {
				slideMaxScrollX = 0;
			}
			if (slideMaxScrollY < 0) {
				slideMaxScrollY = 0;
			}
			validateScroll();
		} else {
			slideMaxScrollX = 0;
			slideMaxScrollY = 0;
			validateScroll();
		}
	}

	/**
	 * Order matters here. The fit factor depends on the new size and the graphics scale depends on
	 * that factor. The content is refreshed at that scale, and only then are the slide's
	 * dimensions current for the scroll limits.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		computeAutoFixScreenScaleFactor(w, h);
		setScaleToGraphicsContext();
		updateContentSize();
		computeSlideScroll();
		invalidate();
	}

	/**
	 * Fits the slide's actual size inside w × h by taking the smaller ratio, so a 1080 × 1920 view
	 * and a 960 × 540 slide give min(1.125, 3.56) = 1.125. Returns true only when auto-fit is on
	 * and the factor changed. When auto-fit is off the factor resets to 1.0 and the method returns
	 * false, even if the old value differed.
	 */
	private boolean computeAutoFixScreenScaleFactor(int w, int h) {
		float oldScaleFactor = autoFixScreenScaleFactor;
		if (autoFixScreenEnabled && contentView != null) {
			final int effectiveSlideWidth = contentView.getActualSlideWidth();
			final int effectiveSlideHeight = contentView.getActualSlideHeight();
			autoFixScreenScaleFactor = (float) (w) / effectiveSlideWidth;
			autoFixScreenScaleFactor = Math.min(autoFixScreenScaleFactor, (float) (h) / effectiveSlideHeight);
		} else {
			autoFixScreenScaleFactor = 1.0f;
			return false;
		}
		return autoFixScreenScaleFactor != oldScaleFactor;
	}

	private boolean computeAutoFixScreenScaleFactor() {
		return computeAutoFixScreenScaleFactor(getWidth(), getHeight());
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// During a pinch the cached bitmap is stretched by currentScale / scaleCacheFactor, so a
		// cache made at 1.0 is shown at 1.5 when the zoom reaches 1.5. Otherwise the slide is
		// drawn live. The restore in each finally keeps scroll and scale off the license overlay
		// drawn afterwards.
		if (scaleCache != null) {
			setScrollTranslate();
			canvas.save();
			try {
				canvas.concat(scrollMatrix);
				float scale = currentScale / scaleCacheFactor;
				canvas.scale(scale, scale);
				canvas.drawBitmap(scaleCache, 0, 0, null);
			} finally {
				canvas.restore();
			}
		} else if (contentView != null) {
			setScrollTranslate();
			canvas.save();
			try {
				canvas.concat(scrollMatrix);
				contentView.onDraw(canvas);
			} finally {
				canvas.restore();
			}
		}
		drawLicense(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With touch disabled every event is refused, so the parent class's gesture handling does
		// not run.
		if (touchEnabled) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	@Keep
	public void setContentView(SlideView view) {
		contentView = view;
		// The graphics scale and content are refreshed only when the fit factor changed. The
		// scroll limits are always recomputed because the new content may have a different size.
		if (computeAutoFixScreenScaleFactor()) {
			setScaleToGraphicsContext();
			updateContentSize();
		}
		computeSlideScroll();
		invalidate();
	}

	@Keep
	@Nullable
	public SlideView getContentView() {
		return contentView;
	}

	/**
	 * Maps an ACTION_DOWN point from view coordinates into slide coordinates through the freshly
	 * rebuilt inverse matrix, then hands it to the slide's inBound. The method returns false in
	 * every case.
	 */
	private boolean detectHit(MotionEvent evnet) {

		if (contentView != null && evnet.getAction() == MotionEvent.ACTION_DOWN) {
			float x = evnet.getX();
			float y = evnet.getY();
			this.setScrollTranslate();
			PointF fakePoint = PointF.of(x, y);
			scrollInverseMatrix.mapPoints(fakePoint.point);
			contentView.inBound(fakePoint);

			invalidate();
		}
		return false;
	}

	// //////////////////////// Multi Touch Scale /////////////////////

	@Override
	public void onPointerCountChanged() {
		super.onPointerCountChanged();
		// Dropping the cache makes the next draw render the slide live.
		resetCache();
		invalidate();
	}

	private void scaleTo(float scale) {
		if (multiTouchScaleListener != null) {
			notifyScale(scale);
			multiTouchScaleListener.onMultiTouchScaling(scale);
		}
	}

	@Override
	public void onQuickScale() {
		super.onQuickScale();
		final long tradeMarkStyle = LicenseHelper.INSTANCE.getPPTFeature();
		long mask = 1 << 31;
		// The reset to scale 1.0 runs only when the feature flags and this mask share a set bit.
		final long test = tradeMarkStyle & mask;
		if (test != 0) {
			resetCache();
			scaleTo(1.0f);
		}
	}

	@Override
	public void onScaleView(float scale, boolean begin) {
		super.onScaleView(scale, begin);
		// The cache is built once, on the first call with begin set, and any call without begin
		// drops it. The gesture's relative scale is multiplied by currentScale before reaching
		// notifyScale and the listener. Without a listener, scaleTo does nothing.
		if (begin) {
			if (scaleCache == null) {
				buildCache();
			}
		} else {
			resetCache();
		}
		scaleTo(scale * currentScale);
	}

	@Override
	public boolean isScaleValidate(float scale) {
		// Without a listener every scale is refused.
		if (multiTouchScaleListener != null) {
			return multiTouchScaleListener.isValidateScaling(scale * currentScale);
		}
		return false;
	}

	private void buildCache() {
		// Capturing at currentScale skips the temporary rescale in getCapture, and
		// scaleCacheFactor records that scale for onDraw.
		resetCache();
		scaleCache = getCapture(currentScale);
		scaleCacheFactor = currentScale;
	}

	private void resetCache() {
		if (scaleCache != null) {
			// recycle frees the pixels; nulling the field makes onDraw fall back to live drawing.
			scaleCache.recycle();
			scaleCache = null;
		}
	}

	private void setScaleToGraphicsContext() {
		gc.setScale(currentScale * autoFixScreenScaleFactor);
	}

	private void updateContentSize() {
		if (contentView != null) {
			// Runs after every scale change so the slide view cleans its image loader and updates
			// its status for the new size.
			contentView.getContext().getImageLoader().clean();
			contentView.notifyStatusChange();
		}
	}

	// //////////////////////// PUBLIC. /////////////////////

	@SuppressWarnings("deprecation")
	public void enableTouchEvent(boolean flag) {
		touchEnabled = flag;
	}

	/**
	 * 获取一个新的当前的幻灯片的image。<br>
	 * 
	 * @param scale
	 * @return <tt>Bitmap</tt> -- 如果返回 <tt>null</tt> 则说明生成缓存产生错误。
	 */
	@Keep
	@CheckForNull
	public Bitmap getCapture(float scale) {
		// Renders at the requested scale into a slide-sized RGB_565 bitmap, which has no alpha
		// channel. The finally block restores the previous scale, so even an OutOfMemoryError
		// leaves the view at its old scale. Returns null when there is no content or when
		// allocation fails.
		if (contentView == null) {
			return null;
		}
		final float oldScale = currentScale;
		boolean isCurrentScale = oldScale == scale;
		try {
			if (!isCurrentScale) {
				currentScale = scale;
				setScaleToGraphicsContext();
				updateContentSize();
			}
			Bitmap capture = Bitmap.createBitmap(contentView.getSlideWidth(), contentView.getSlideHeight(),
					Bitmap.Config.RGB_565);
			if (capture == null) // 也不知道 createBitmap 会不会返回空值
			{
				return null;
			}
			Canvas canvas = new Canvas(capture);
			contentView.onDraw(canvas);
			return capture;
		} catch (OutOfMemoryError e) {
			DebugConfig.w("Unable allocate memory to create bitmap!");
			return null;
		} finally {
			if (!isCurrentScale) {
				currentScale = oldScale;
				setScaleToGraphicsContext();
				updateContentSize();
			}
		}
	}

	@SuppressLint("LocalSuppress")
	@Keep
	public GraphicsContext getGraphicsContext() {
		return gc;
	}

	@Keep
	public void enableAutoFixScreen() {
		autoFixScreenEnabled = true;
		// Unlike setContentView, this ignores the change result and runs every dependent step.
		computeAutoFixScreenScaleFactor();
		setScaleToGraphicsContext();
		updateContentSize();
		computeSlideScroll();
		invalidate();
	}

	@Keep
	public void disableAutoFixScreen() {
		autoFixScreenEnabled = false;
		computeAutoFixScreenScaleFactor();
		setScaleToGraphicsContext();
		updateContentSize();
		computeSlideScroll();
		invalidate();
	}

	@Keep
	public boolean isAutoFixScreenEnabled() {
		return autoFixScreenEnabled;
	}

	@Keep
	public void enableMultiTouchScale(MultiTouchScaleListener listener) {
		// A null listener throws, and neither field changes.
		this.multiTouchScaleListener = Preconditions.checkNotNull(listener);
		multiTouchEnabled = true;
	}

	@Keep
	public void disableMultiTouchScale() {
		this.multiTouchEnabled = false;
		this.multiTouchScaleListener = null;
	}

	@Override
	public boolean requestPrevPage() {
		// A registered listener decides page changes; otherwise the parent class's behavior
		// applies.
		if (slideRequestListener != null) {
			return slideRequestListener.prevSlide();
		}
		return super.requestPrevPage();
	}

	@Override
	public boolean requestNextPage() {
		if (slideRequestListener != null) {
			return slideRequestListener.nextSlide();
		}
		return super.requestNextPage();
	}

	@Keep
	public void setSlideRequestListener(SlideRequestListener slideRequestListener) {
		this.slideRequestListener = slideRequestListener;
	}

	@Keep
	public void notifyScale(float scale) {
		// A repeated value is a no-op. Otherwise the refresh follows the same order as in
		// onSizeChanged, without recomputing the fit factor, and the pinch cache is not rebuilt.
		if (scale != currentScale) {
			currentScale = scale;
			setScaleToGraphicsContext();
			updateContentSize();
			computeSlideScroll();
			invalidate();
		}
	}
}
