/*
 * Drives a PresentationView from a DocumentSession: checkEncrypted builds the session, loadFile
 * starts it, and the session's status callbacks are posted to a Handler before they touch
 * listeners or state. When the document is ready, a SlideShowNavigator is built, loadSuccess is
 * set and page 1 is shown; most navigation, scroll and zoom calls do nothing or return zero until
 * then. Pages are numbered from 1 and mapped onto the presentation's own slide numbering through
 * firstSlideNumber. Zoom steps through the fixed levels in SCALE_ARRAY, while pinch scaling stores
 * whatever scale the view reports.
 */
package com.lanrobex.office.powerpoint.extension.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.powerpoint.AndroidDocumentSessionBuilder;
import com.lanrobex.office.powerpoint.DocumentSession;
import com.lanrobex.office.powerpoint.DocumentSessionStatusListener;
import com.lanrobex.office.powerpoint.MultiTouchScaleListener;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.SlideRequestListener;
import com.lanrobex.office.powerpoint.properties.getter.PresentationPropertiesGetter;
import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.office.powerpoint.view.SlideShowNavigator;
import com.lanrobex.office.powerpoint.view.SlideView;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.PPTGraphicsContext;
import com.lanrobex.office.view.ViewScrollListener;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.PresentationController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class PresentationControllerImpl extends AbstractDocumentViewController implements PresentationController, DocumentSessionStatusListener, MultiTouchScaleListener, SlideRequestListener {

	public PresentationView view;
	public SlideShowNavigator navigator;
	public LoadListener loadListener;
	public PageClickListener pageClickListener;
	public DocumentViewController.PageScaleListener scaleListener;
	public PageViewController.PageChangedListener pageChangedListener;
	
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs this
	 * controller, and every runInSession callback runs there.
	 */
	public final Handler handler = new Handler();

	public DocumentSession session;
	
	public static final float SCALE_100 = 1.f;
	public static final float SCALE_125 = (float) 1.25d;
	public static final float SCALE_150 = (float) 1.5d;
	public static final float SCALE_200 = 2.f;
	/**
	 * Must stay in ascending order: the range checks read the first and last entries, and the step
	 * methods use binarySearch.
	 */
	public static final float[] SCALE_ARRAY = {
		SCALE_100,
		SCALE_125,
		SCALE_150,
		SCALE_200
	};

	// 系统页码 : 从 1 开始表示第一页
	public int currentSlideNumber = -1;
	// ppt 页码 : 从 0 或 1 开始表示第一页
	public int firstSlideNumber = 0;
	/**
	 * Remains 0 until the document is ready; getPageCount also guards it with isLoaded().
	 */
	public int slideCount = 0;
	public float currentScale;
	
	/**
	 * Set to true only in onDocumentReady, and gates navigation, scrolling, zooming and printing.
	 */
	public boolean loadSuccess;
	
	public PresentationControllerImpl(PresentationView view) {
		this.view = view;
		this.view.setVerticallyFlipPage();
		this.view.enableAutoFixScreen();
		// Registers this controller as the pinch-scale callback, so onMultiTouchScaling receives
		// the view's scale changes.
		this.view.enableMultiTouchScale(this);
		// Routes the view's slide requests to requertSlide, nextSlide and prevSlide, which reuse
		// page navigation.
		this.view.setSlideRequestListener(this);
		
		this.currentScale = SCALE_100;
		this.view.notifyScale(this.currentScale);
		
		this.loadSuccess = false;
	}
	
	public void destroy() {
		// Ends the session before dropping it; a ready callback already queued then sees a null
		// session and returns early.
		stopLoading();
		session = null;
		deleteTempCopy();
	}

	@Override
	public String getSuffix(boolean hasIRM) {
		return hasIRM ? ".pptx" : ".ppt";
	}

	/**
	 * Builds the session and registers this as its status listener; it must run before loadFile,
	 * which uses session without a null check.
	 */
	@Override
	public boolean checkEncrypted(File in) throws IOException {
		final Context context = view.getContext();
		session = (new AndroidDocumentSessionBuilder(in, context))
				.setSessionStatusListener(this)
				.build();
		return session.isRequirePassword();
	}

	@Override
	public void loadFile(String password, LoadListener loadListener) {
		this.loadListener = loadListener;
		// 加载文件
		if (password == null) {
			session.startSession();
		} else {
			try {
				if (session.setPassword(password)) {
					session.startSession();
				} else {
					// A rejected password reports onWrongPassword and leaves the session
					// unstarted.
					loadListener.onWrongPassword("password=" + password, null);
				}
			} catch (IOException e) {
				// IOException is reported with a null message, and any other Throwable with a
				// fixed corrupted-file message.
				loadListener.onError(null, e);
			} catch (Throwable e) {
				loadListener.onError("文件损坏，无法打开", e);
			}
		}
	}
	
	/**
	 * Checks the session when the callback is posted; the runnable itself runs later on the
	 * handler's thread.
	 */
	private void runInSession(Runnable runnable) {
		if (session != null) {
			handler.post(runnable);
		}
	}
	
	@Override
	public void onSessionStarted() {
		runInSession(new Runnable() {
			
			@Override
			public void run() {
				if (loadListener != null) {
					loadListener.onProgressChanged(0);
				}
			}
		});
	}

	/**
	 * Called directly rather than posted, so it runs on the session's calling thread; it relies on
	 * loadFile having set loadListener before the session starts.
	 */
	@Override
	public void onDocumentProgressChanged(int progress) {
		loadListener.onProgressChanged(progress);
	}

	@Override
	public void onDocumentReady() {
		runInSession(new Runnable() {
			
			@Override
			public void run() {
				// The session may have been cleared by destroy between posting and running.
				if (session == null) {
					return;
				}
				loadSuccess = true;

				// Reads the slide numbering and count before the listener is told loading is done,
				// so getPageCount is already correct inside onDocumentLoaded.
				navigator = new SlideShowNavigator(session.getPPTContext());
				firstSlideNumber = navigator.getFirstSlideNumber();
				slideCount = navigator.getSlideCount();
				
				if (loadListener != null) {
					// Reports 10000 as the final progress value, after the 0 sent when the session
					// started.
					loadListener.onProgressChanged(10000);
					loadListener.onDocumentLoaded();
				}
				
				// Runs after loadSuccess is set, since gotoPage does nothing before load.
				gotoPage(1);
			}
		});
	}

	@Override
	public void onDocumentException(final Exception e) {
		runInSession(new Runnable() {
			
			@Override
			public void run() {
				if (loadListener != null) {
					loadListener.onError(null, e);
				}
			}
		});
	}

	@Override
	public void onSessionEnded() {
		// nop
	}
	
	/**
	 * Inclusive range from the first to the last level, 1.0 to 2.0.
	 */
	@Override
	public boolean isValidateScaling(float scale) {
		return scale >= SCALE_ARRAY[0] && scale <= SCALE_ARRAY[SCALE_ARRAY.length - 1];
	}

	/**
	 * Clamps without snapping to a level: 0.8 gives 1.0, 2.5 gives 2.0 and 1.3 stays 1.3.
	 */
	public float claimScaling(float scale) {
		if (scale < SCALE_ARRAY[0]) {
			return SCALE_ARRAY[0];
		} else if (scale > SCALE_ARRAY[SCALE_ARRAY.length - 1]) {
			return SCALE_ARRAY[SCALE_ARRAY.length - 1];
		} else {
			return scale;
		}
	}

	@Override
	public void onMultiTouchScaling(float scale) {
		// Stores the scale as given, possibly between levels; the listener gets no value and is
		// only told that the scale changed.
		this.currentScale = scale;
		if (scaleListener != null) {
			scaleListener.onPageScaleChanged();
		}
	}
	
	/**
	 * Used by the print methods, which read session data and so throw before load instead of
	 * returning defaults.
	 */
	private void checkIfLoaded() {
		if (!isLoaded()) {
			throw new IllegalStateException();
		}
	}
	
	private boolean isLoaded() {
		return loadSuccess;
	}

	@Override
	public void setPageClickListener(PageClickListener listener) {
		pageClickListener = listener;
		if (view != null) {
			view.setPageClickListener(pageClickListener);
		}
	}

	@Override
	public int getPageCount() {
		return isLoaded() ? slideCount : 0;
	}

	/**
	 * Stays -1 until the first successful gotoPage.
	 */
	@Override
	public int getCurrentPage() {
		return currentSlideNumber;
	}

	@Override
	public void zoomOut() {
		if (isLoaded()) {
			// Before load this does nothing, so the first zoom step starts from the initial 1.0.
			this.currentScale = prevScaleLevel(this.currentScale);
			view.notifyScale(this.currentScale);
		}
	}

	@Override
	public void zoomIn() {
		if (isLoaded()) {
			this.currentScale = nextScaleLevel(this.currentScale);
			view.notifyScale(this.currentScale);
		}	
	}
	
	/**
	 * The number is 1-based; on failure currentSlideNumber keeps its old value and false is
	 * returned.
	 */
	@Override
	public boolean gotoPage(int number) {
		if (isLoaded()) {
			int oldNumber = currentSlideNumber;
			if (navigateTo(number)) {
				currentSlideNumber = number;
				
				if (pageChangedListener != null) {
					// A throwing listener is logged so that a page change which did succeed still
					// returns true.
					try {
						pageChangedListener.onPageChanged(currentSlideNumber);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			} else {
				currentSlideNumber = oldNumber;
			}
		}
		return false;
	}
	
	private boolean navigateTo(int number) {
		// Maps a 1-based page to the presentation's numbering: with firstSlideNumber 0, page 1 is
		// slide 0; with firstSlideNumber 1, page 3 is slide 3.
		int slideNumber = firstSlideNumber + number - 1;
		GraphicsContext context = view.getGraphicsContext();
		SlideView slideView = navigator.navigateToSlide(context, slideNumber);
		// A null slide view leaves the displayed content unchanged.
		if (slideView == null) {
			return false;
		}
		
		view.setContentView(slideView);
		return true;
	}

	@Override
	public boolean nextPage() {
		// Before the first page is shown, currentSlideNumber is -1, so this asks for page 0 and
		// returns false.
		return gotoPage(currentSlideNumber + 1);
	}

	@Override
	public boolean prevPage() {
		return gotoPage(currentSlideNumber - 1);
	}

	@Override
	public void scrollTo(int x, int y, boolean animation) {
		if (isLoaded()) {
			view.scrollTo(x, y);
		}
		// Not support for animation
	}

	@Override
	public int getScrollX() {
		return isLoaded() ? view.getCurrentScrollX() : 0;
	}

	@Override
	public int getScrollY() {
		return isLoaded() ? view.getCurrentScrollY() : 0;
	}

	@Override
	public int getMaxScrollX() {
		return isLoaded() ? view.getMaxScrollX() : 0;
	}

	@Override
	public int getMaxScrollY() {
		return isLoaded() ? view.getMaxScrollY() : 0;
	}

	@Override
	public void setPageScaleListener(DocumentViewController.PageScaleListener listener) {
		scaleListener = listener;
	}

	@Override
	public void setBackgroundColor(int color) {
		view.setBackgroundColor(color);
	}

	@Override
	public int getPrintPageCount() {
		return getPageCount();
	}

	@Override
	public void printPage(Canvas canvas, int pageNumber, int expectedWidth, int expectedHeight) {
		checkIfLoaded();

		// Uses its own navigator and graphics context, so printing leaves the on-screen slide and
		// scale untouched.
		PPTContext context = session.getPPTContext();
		SlideShowNavigator nav = new SlideShowNavigator(context);
		GraphicsContext gc = new PPTGraphicsContext(context);
		PresentationPropertiesGetter presentation = context.getPresentationProperties();
		float scaleWidth = expectedWidth / gc.getPixelInEMUS(presentation.getSlideWidth());
		float scaleHeight = expectedHeight / gc.getPixelInEMUS(presentation.getSlideHeight());
		// Takes the smaller ratio so the whole slide fits: for a 1000×1000 target and an 800×600
		// slide, ratios 1.25 and 1.67 give 1.25.
		gc.setScale(Math.min(scaleWidth, scaleHeight));
		
		SlideView slideView = nav.navigateToSlide(gc, firstSlideNumber + pageNumber - 1);
		if (slideView != null) {			
			int slideWidth = slideView.getSlideWidth();
			int slideHeight = slideView.getSlideHeight();
			canvas.save();
			// Centers the scaled slide: in that example it is drawn 1000×750, giving offsets 0 and
			// 125.
			float offsetX = (expectedWidth  - slideWidth) / 2.f;
			float offsetY = (expectedHeight - slideHeight) / 2.f;
			try {
				canvas.translate(offsetX, offsetY);
				slideView.drawOnCanvas(canvas);
			} finally {
				canvas.restore();
			}
		}
	}

	@Override
	public PageViewController.PageChangedListener setPageChangedListener(PageViewController.PageChangedListener listener) {
		// Returns the previous listener so a caller can chain to it or put it back.
		PageViewController.PageChangedListener origin = pageChangedListener;
		pageChangedListener = listener;
		return origin;
	}

	@Override
	public void setPageScrollListener(final DocumentViewController.PageScrollListener listener) {
		if (listener == null) {
			view.setScrollListener(null);
		} else {			
			view.setScrollListener(new ViewScrollListener() {

				@Override
				public void postViewScrolled(final boolean scrollFinished) {
					// Posts the callback through the view instead of calling it inside the scroll
					// notification.
					view.post(new Runnable() {

						@Override
						public void run() {
							listener.onPageScolled(scrollFinished);
						}
					});
				}
			});
		}
	}

	@Override
	public void setAutoDirectionFlipPage() {
		view.setAutoDirectionFlipPage();
	}

	@Override
	public void setHorizontallyFlipPage() {
		view.setHorizontallyFlipPage();
	}

	@Override
	public void setVerticallyFlipPage() {
		view.setVerticallyFlipPage();
	}

	@Override
	public void goToTop() {
		if (isLoaded()) {
			view.scrollTo(view.getCurrentScrollX(), 0);
		}
	}

	@Override
	public void goToBottom() {
		if (isLoaded()) {
			// Uses Integer.MAX_VALUE as the target y and keeps the current x.
			view.scrollTo(view.getCurrentScrollX(), Integer.MAX_VALUE);
		}
	}

	@Override
	public void stopLoading() {
		// Ends the session but keeps the reference; destroy is what clears it.
		if (session != null) {
			session.endSession();
		}
	}

	@Override
	public void setPinchZoomEnabled(boolean enabled) {
		if (enabled) {
			view.enableMultiTouchScale(this);
		} else {
			view.disableMultiTouchScale();
		}
	}

	@Override
	public float getPrintPageAspectRatio(int pageNumber) {
		// The page number is ignored, so every page reports the presentation's own width-to-height
		// ratio, for example about 1.78 for a 16:9 slide.
		checkIfLoaded();
		
		PPTContext context = session.getPPTContext();
		PresentationPropertiesGetter presentation = context.getPresentationProperties();
		float width = (float) presentation.getSlideWidth();
		float height = (float) presentation.getSlideHeight();
		return width / height;
	}

	@Override
	public void enableTouchEvent(boolean enable) {
		view.enableTouchEvent(enable);
	}

	@Override
	public boolean requertSlide(int number) {
		return gotoPage(number);
	}

	@Override
	public boolean nextSlide() {
		return nextPage();
	}

	@Override
	public boolean prevSlide() {
		return prevPage();
	}

	public static final float nextScaleLevel(final float scale) {
		// A scale that is not a level becomes its insertion point, meaning the first level above
		// it.
		int index = Arrays.binarySearch(SCALE_ARRAY, scale);
		if (index < 0) {
			index = -index - 1;
		}
		// Steps up one level from an exact match, so 1.25 gives 1.5; 2.0 stays at 2.0.
		++index;
		if (index >= SCALE_ARRAY.length) {
			index = SCALE_ARRAY.length - 1;
		}
		return SCALE_ARRAY[index];
	}

	public static final float prevScaleLevel(final float scale) {
		int index = Arrays.binarySearch(SCALE_ARRAY, scale);
		if (index < 0) {
			// The insertion point is the level above, so decrementing it lands on the level below:
			// 1.3 gives insertion point 2 and then 1.25.
			index = -index - 1;
		}
		--index;
		// Stops at the lowest level, so 1.0 stays at 1.0.
		if (index < 0) {
			index = 0;
		}
		return SCALE_ARRAY[index];
	}
}
