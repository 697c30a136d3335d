/*
 * Displays and edits a word-processing document as an Android view, turning user edits into
 * undoable EditCommand objects that change the WordDoc and then reflow the WordLayout. Touch
 * events and highlight updates go to a WordViewStatus, which is picked from the current
 * WordOperationStatus. Key events go to a key listener, and taps and flings go to a gesture
 * listener that also holds the current hit target. Each edit entry point follows the same order:
 * check editability, build a command, validate it against the document and layout, and execute it.
 * Execution updates the undo and redo stacks, the document version counters, the command log, the
 * selection and the registered motion listener. Subclasses supply scaling, the final drawing pass
 * and the parent-view wiring.
 */
package com.lanrobex.office.word.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.widget.OverScroller;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.word.WordConfig;
import com.lanrobex.office.word.clipboard.Clipboard;
import com.lanrobex.office.word.compat.ScaleGestureDetectorCompat;
import com.lanrobex.office.word.compat.SoftLayerView;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.ShapeFloatable;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.entity.ExpandPosition;
import com.lanrobex.office.word.entity.FlipInfo;
import com.lanrobex.office.word.entity.HitFloatable;
import com.lanrobex.office.word.entity.HitGeometry;
import com.lanrobex.office.word.entity.HitImage;
import com.lanrobex.office.word.entity.HitTargetCtlDrawable;
import com.lanrobex.office.word.entity.MovingDrawable;
import com.lanrobex.office.word.entity.MovingFloatable;
import com.lanrobex.office.word.entity.MovingGeometryDrawable;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.MeasuredText;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.resource.ResourceCenter;
import com.lanrobex.office.word.status.DragginShapeImageStatus;
import com.lanrobex.office.word.status.DraggingCursorIndicatorStatus;
import com.lanrobex.office.word.status.DraggingSelectionEndStatus;
import com.lanrobex.office.word.status.DraggingSelectionStartStatus;
import com.lanrobex.office.word.status.EditShapeTextStatus;
import com.lanrobex.office.word.status.NormalStatus;
import com.lanrobex.office.word.status.ScaleBeginStatus;
import com.lanrobex.office.word.status.ScaleEndRendPenddingStatus;
import com.lanrobex.office.word.status.ScaleStatus;
import com.lanrobex.office.word.status.SelectDocTextStatus;
import com.lanrobex.office.word.status.SelectShapeStatus;
import com.lanrobex.office.word.status.WordViewStatus;
import com.lanrobex.office.word.ui.contextmenu.WordContextMenu;
import com.lanrobex.office.word.ui.contextmenu.WordContextMenuBuilder;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.util.SUtils;
import com.lanrobex.office.word.util.UIUtils;
import com.lanrobex.office.word.view.command.CommandWriter;
import com.lanrobex.office.word.view.command.EditCommand;
import com.lanrobex.office.word.view.command.UserTextWriter;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.common.base.Preconditions;

/**
 * Abstract base shared by concrete word views; subclasses provide currentScale, childOnDraw,
 * setParentWordView and the scale gesture detector, while this class owns the document, layout,
 * selection and edit history.
 */
public abstract class WordViewImplBase extends SoftLayerView implements WordView, WordImageLoader.ImageListener {

	/**
	 * Scale used when a view is constructed; it is not final, so a change affects only views
	 * created afterwards.
	 */
	public static float DEFAULT_SCALE = 1.0f;
	public static final float MAX_SCALE = 2.0f;
	public static final float MIN_SCALE = 0.5f;

	/**
	 * Status objects built lazily by getViewStatus and cached here, so every caller gets the same
	 * instances.
	 */
	public WordViewStatus[] wordViewStatus;

	public static final boolean DEBUG = false;

	// scroller state.
	public static final int SCROLL_STATE_NORMAL = 0;
	public static final int SCROLL_STATE_ANIMATE = 1;
	public static final int SCROLL_STATE_FINISHED = 2;

	public static final int DRAW_MODE_NONE = 0;
	public static final int DRAW_MODE_SELECTION = 1;
	public static final int DRAW_MODE_CORSOR_SELECTION = 2;

	/**
	 * Volatile fields can be read from threads other than the one that writes them.
	 */
	public volatile int mLastCenterCP = 0;
	public volatile boolean mSaveMemory = false;

	public final Path mHighlightPath = new Path();
	public final Paint mHighlightPaint = new Paint();
	public final int mCursorColor = Color.BLACK;
	public WordView.DisplayMode mDisplayMode = WordView.DisplayMode.NORMAL;
	public boolean mCursorIndicatorVisible = false;
	public Drawable mDraggingIndicator = null;
	public Drawable mLastDraggingIndicator = null;
	public boolean mPinchZooming = false;
	public boolean mTouching = false;

	public final TextPaint mDrawPaint = new TextPaint();

	public boolean mRendering = false;
	public String mRenderingTitle = "";
	public String mRenderingMessage = "";
	public ProgressDialog mRenderingDialog = null;

	/**
	 * Formats picked for a collapsed selection; the next insertPlainText applies them and then
	 * clears this field, so they last for one insertion only.
	 */
	public FontFormatSet mCursorFormats = null;
	/**
	 * Goes up by one for each executed or redone command and down by one for each undo;
	 * isDocumentDirty compares it with the clean version.
	 */
	public int mCurrentDocumentVersion = 0;
	public int mCleanDocumentVersion = 0;
	public final CommandWriter mCommandWriter = new CommandWriter();
	public final UserTextWriter mUserTextWriter = new UserTextWriter();

	/**
	 * Holds the point (-1000, -1000) whenever no hit point is active; hitPointerValidate tests
	 * only the x coordinate against -1000.
	 */
	public final Point mHitPointer = new Point(-1000, -1000);

	public RevisingStyle mRevisingStyle = RevisingStyle.OriginalShowReviStat;

	public ClientNotifier mClientNotifier = WordView.defaultClientNotifier;

	public PageClickListener clickListener;

	public WordOperationStatus mWordOperationStatus = WordOperationStatus.Normal;
	public Context contetx;
	public WordViewImplBase mParentView = null;

	public int layoutW = 0;

	public final CursorBlinkTask mCursorBlinkTask = new CursorBlinkTask();

	public final CursorIndicatorHideTask mCursorIndicatorHideTask = new CursorIndicatorHideTask();

	public volatile WordDoc document;

	public volatile WordImageLoader imageLoader;

	/**
	 * True when the constructor created the image loader itself, so destroy interrupts only a
	 * loader this view owns and never one passed in by the caller.
	 */
	public boolean imageLoaderCreated;

	public final WordLayout mainLayout;

	public WordView.MotionListener mMotionListener;
	public volatile SaveListener mSaveListener;
	public volatile LoadListener mLoadListener;
	public volatile CopyListener mCopyListener;

	/**
	 * Used as a stack whose top is the last element; undo pops from the end, and a command
	 * executed fresh pushes here.
	 */
	public final List<EditCommand> mUndoCommands;

	/**
	 * Filled only by undo; any fresh command, though not a redo, clears it.
	 */
	public final List<EditCommand> mRedoCommands;

	public final Selection mSelection;

	public final Drawable cursorIndicator;

	public final Drawable selectionStartIndicator;

	public final Drawable selectionEndIndicator;

	public final InputMethodManager inputMethodManager;

	public int mOverscrollBottom;

	public final OverScroller viewScroller;

	public int scrollState;

	public final WordViewImplKeyListener keyEventListener;

	public final WordViewImplTouchListener gestureListener;

	public final GestureDetector gestureDetector;

	public float scale;

	public MovingDrawable mMovingHitDrawable;

	public boolean cursorVisible;

	public final Drawable mExpandPoint;

	public final Drawable mHitPointCircle;

	public final Drawable mCopyPasteArrowUp;

	public final int mHitPointWidth;

	public final int mHitPointHeight;

	public final HitTargetCtlDrawable mHitTargetCtlDrawable;

	public final WordContextMenu mWordContextMenu;

	/**
	 * Gives back the subclass's pinch-scale detector; this class does not create one.
	 */
	public abstract ScaleGestureDetectorCompat scaleGestureDetector();

	public WordViewImplBase(Context context, WordImageLoader imageLoader, Map<String, String> map) {
		super(context);

		setWillNotDraw(false);
		setScrollContainer(false);
		setDrawingCacheEnabled(false);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setBackgroundColor(Color.WHITE);
		// The layout starts at zero size and is bound to this view at the end of the constructor,
		// after the image loader exists.
		mainLayout = WordLayout.newWebLayout(0, 0, 0);

		mUndoCommands = new ArrayList<EditCommand>();
		mRedoCommands = new ArrayList<EditCommand>();
		mSelection = new Selection();

		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Throws NullPointerException at construction if the system input method service is
		// unavailable.
		Preconditions.checkNotNull(inputMethodManager);

		mOverscrollBottom = ResourceCenter.getDrawable(context, 7).getIntrinsicHeight();

		cursorIndicator = ResourceCenter.getDrawable(context, 1);

		WordConfig.isReadOnly();
		selectionStartIndicator = ResourceCenter.getDrawable(context, 2);
		selectionEndIndicator = ResourceCenter.getDrawable(context, 3);

		// Horizontal padding is half the widest of the three indicator drawables, so a handle at
		// the text edge is not clipped; for example widths 40, 48 and 48 give max(20, 24, 24) = 24
		// pixels on each side.
		int padding = Math.max(Math.max(cursorIndicator.getIntrinsicWidth() / 2, selectionStartIndicator.getIntrinsicWidth() / 2), selectionEndIndicator.getIntrinsicWidth() / 2);

		setPadding(padding, 0, padding, 0);

		viewScroller = new OverScroller(context);
		scrollState = SCROLL_STATE_NORMAL;

		keyEventListener = new WordViewImplKeyListener(this);

		gestureListener = new WordViewImplTouchListener(this);
		// The detector posts its internal messages, such as long-press timing, through a Handler
		// bound to the main looper, so gesture callbacks run on the UI thread.
		gestureDetector = new GestureDetector(context, gestureListener, new Handler(Looper.getMainLooper()));
		gestureDetector.setIsLongpressEnabled(true);
		// The same listener object also receives single-tap-confirmed and double-tap callbacks.
		gestureDetector.setOnDoubleTapListener(gestureListener);

		scale = DEFAULT_SCALE;

		cursorVisible = true;

		mExpandPoint = ResourceCenter.getDrawable(context, 8);
		mHitPointCircle = ResourceCenter.getDrawable(context, 9);
		mCopyPasteArrowUp = ResourceCenter.getDrawable(context, 10);

		mHitPointWidth = mHitPointCircle.getIntrinsicWidth();
		mHitPointHeight = mHitPointCircle.getIntrinsicHeight();

		mHitTargetCtlDrawable = new HitTargetCtlDrawable(mExpandPoint);

		mWordContextMenu = new WordContextMenu(getContext(), this);

		// With no loader supplied, one is created here with this view as its ImageListener, and
		// imageLoaderCreated records that this view owns it.
		if (imageLoader == null) {
			this.imageLoader = new WordImageLoader(getContext(), this);
			imageLoaderCreated = true;
		} else {
			this.imageLoader = imageLoader;
			imageLoaderCreated = false;
		}

		mainLayout.setWordView(this);

	}

	public WordViewImplBase(Context context, WordImageLoader imageLoader) {
		this(context, imageLoader, null);
	}

	/**
	 * Builds the eleven status objects on first call, each bound to this view, and gives back the
	 * cached array on later calls.
	 */
	public WordViewStatus[] getViewStatus() {
		if (wordViewStatus == null) {
			wordViewStatus = new WordViewStatus[] { 
					new NormalStatus(this), 
					new ScaleBeginStatus(this),
					new ScaleStatus(this), 
					new ScaleEndRendPenddingStatus(this),
					new SelectDocTextStatus(this), 
					new SelectShapeStatus(this), 
					new EditShapeTextStatus(this),
					new DraggingCursorIndicatorStatus(this),
					new DraggingSelectionStartStatus(this), 
					new DraggingSelectionEndStatus(this),
					new DragginShapeImageStatus(this) };
		}
		return wordViewStatus;
	}

	@Override
	public View asView() {
		return this;
	}

	public final WordDoc wordDoc() {
		return this.document;
	}

	public WordOperationStatus wordStatus() {
		return this.mWordOperationStatus;
	}

	public WordViewStatus wordViewStatus() {
		// The active status comes from the current operation status, so a call to enterStatus
		// changes which object handles touches and highlights.
		return mWordOperationStatus.wordViewStatus(this);
	}

	public void zoom(float z) {
	}

	public void internalScrollBy(int direction, int value, boolean isRequestKeyAction) {

	}

	public int getMinScrollY() {
		return 0;
	}

	// *********************************************************************************************************
	// WordView interface operations.
	// *********************************************************************************************************

	public boolean isEditable() {
		return false;
	}

	public boolean isEmpty() {
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {

		DrawedObject result = DrawedObject.None;
		// A read-only view draws only the selection, while an editable one also draws the cursor;
		// the result then tells childOnDraw whether a cache bitmap, the document or nothing was
		// painted.
		if (com.lanrobex.office.word.WordConfig.isReadOnly()) {
			result = draw(canvas, DRAW_MODE_SELECTION);
		} else {
			result = draw(canvas, DRAW_MODE_CORSOR_SELECTION);
		}
		childOnDraw(canvas, result);

	}

	@Override
	public WordDoc getWordDoc() {
		return document;
	}

	public abstract void childOnDraw(Canvas canvas, DrawedObject drawed);

	/**
	 * Uses one of three paths: during pinch zoom it scales the cached bitmap, during rendering it
	 * copies the cache unscaled, and otherwise it lays out and draws the live document.
	 */
	public DrawedObject draw(Canvas c, int flags) {
		// This save is paired with the restore in the finally block, so an early return still
		// leaves the canvas balanced.
		c.save();

		try {
			if (mPinchZooming) {
				Bitmap drawingCache = getDrawingCache();
				if (drawingCache == null)
					return DrawedObject.None;

				float scaleVal = currentScale();
				int scrollX = getScrollX();
				int scrollY = getScrollY();

				// The cache shows the visible area, so it is drawn at the scroll offset to land on
				// screen.
				c.translate(scrollX, scrollY);
				int bitmapWidth = drawingCache.getWidth();
				int bitmapHeight = drawingCache.getHeight();

				// These offsets center the scaled bitmap in the view; for a 1000-pixel width at
				// scale 0.5, deltaX is 500, the shift is 250, and the 500-pixel image spans 250 to
				// 750.
				float deltaX = bitmapWidth - (bitmapWidth * scaleVal);
				float deltaY = bitmapHeight - (bitmapHeight * scaleVal);

				c.translate(deltaX / 2.0f, deltaY / 2.0f);

				c.scale(scaleVal, scaleVal);
				c.drawBitmap(drawingCache, 0, 0, null);
				return DrawedObject.DrawCache;
			} else if (mRendering) {
				Bitmap drawingCache = getDrawingCache();
				if (drawingCache == null)
					return DrawedObject.None;
				int scrollX = getScrollX();
				int scrollY = getScrollY();
				c.translate(scrollX, scrollY);
				c.drawBitmap(drawingCache, 0, 0, null);
				return DrawedObject.DrawCache;
			} else {
				if (isEmpty())
					return DrawedObject.None;

				// The document is drawn inside the left padding that holds selection handles.
				c.translate(getPaddingLeft(), 0);

				// Outside NORMAL mode every glyph uses the mode's single text color, and the whole
				// canvas is first filled with the mode's background.
				mDrawPaint.useGlobalColor = (mDisplayMode != WordView.DisplayMode.NORMAL);
				if (mDrawPaint.useGlobalColor) {
					DisplayModeColors colors = DisplayModeColors.forMode(mDisplayMode);
					mDrawPaint.globalTextColor = colors.textColor();
					c.drawColor(colors.bgColor());
				} else {
					mDrawPaint.bgColor = Color.WHITE;

				}

				// The nested save and restoreToCount undo any transforms the layout leaves behind,
				// without touching the outer save.
				final int saved = c.save();

				mainLayout.draw(c, mDrawPaint, document, imageLoader);
				c.restoreToCount(saved);

				return DrawedObject.DrawDocument;
			}
		} finally {
			// After the restore, the canvas is translated by the scroll offset, and childOnDraw
			// receives it in that state.
			c.restore();
			c.translate(getScrollX(), getScrollY());
			drawLicense(c);
		}
	}

	public void drawHitTargetExpandRect(Canvas c) {
		// Copies the gesture listener's current hit target into the control drawable before
		// drawing it.
		mHitTargetCtlDrawable.set(gestureListener.mHitTarget);
		mHitTargetCtlDrawable.draw(c);
	}

	public void drawWordContextMenu(Canvas canvas) {
		View menu = getWordContextMenu();
		// The menu is drawn onto this view's canvas and only while it is VISIBLE.
		if (null != menu && View.VISIBLE == menu.getVisibility()) {
			menu.draw(canvas);
		}
	}

	private void drawHitPointer(Canvas c) {
		if (hitPointerValidate()) {
			mHitPointCircle.setBounds(mHitPointer.x - (mHitPointWidth / 2), mHitPointer.y - (mHitPointHeight / 2), mHitPointer.x + (mHitPointWidth / 2), mHitPointer.y + (mHitPointHeight / 2));
			mHitPointCircle.draw(c);

			if (gestureListener.mHitTarget == null || gestureListener.mHitTarget.getBound().isEmpty())
				return;

			if (gestureListener.mExpandPosition == ExpandPosition.Center) {
				Rect bound = mHitPointCircle.copyBounds();
				bound.left = bound.centerX() - mCopyPasteArrowUp.getIntrinsicWidth() / 2;
				bound.top = bound.top - mCopyPasteArrowUp.getIntrinsicHeight() - 2;
				bound.right = bound.left + mCopyPasteArrowUp.getIntrinsicWidth();
				bound.bottom = bound.top + mCopyPasteArrowUp.getIntrinsicHeight();
				mCopyPasteArrowUp.setBounds(bound);
				mCopyPasteArrowUp.draw(c);
			}

			Rect selectionBounds = gestureListener.mHitTarget.getBound();

			if (mMovingHitDrawable != null && mMovingHitDrawable.isMoving()) {
				mMovingHitDrawable.setBounds(selectionBounds);
				mMovingHitDrawable.setRotate(gestureListener.mHitTarget.getDeltaRotate());
				mMovingHitDrawable.setFlip(gestureListener.mHitTarget.getFlipInfo());
				mMovingHitDrawable.commit();
				mMovingHitDrawable.draw(c);
			}
		}

	}

	private void drawLicense(Canvas c) {
	}

	public abstract float currentScale();

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// A read-only view gives the input method no connection, so soft-keyboard text cannot
		// reach the document.
		if (!onCheckIsTextEditor()) {
			return null;
		}

		return new WordViewInputConnection(this, outAttrs);
	}

	@Override
	public boolean onCheckIsTextEditor() {
		return com.lanrobex.office.word.WordConfig.isReadOnly() ? false : true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return keyEventListener.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each touch goes to the status chosen by mWordOperationStatus, which changes as
		// selection, dragging or scaling begins and ends.
		return wordViewStatus().onTouchEvent(event);
	}

	@Override
	public void loadFile(File file, TempFilesPackage tempFiles, Recognizer.Format format, String formatHint, LoadListener listener) {

	}

	private void toast(int resId, boolean longToast) {
		// A resource id of 0 means the command has no message, so no toast is shown.
		if (resId != 0) {
			UIUtils.toast(getContext(), ResourceCenter.getText(getContext(), resId), 0, longToast);
		}
	}

	public void toast(int resId) {
		toast(resId, true);
	}

	@Override
	public void insertPlainText(int cp, String plainText) {
		if (!isEditable()) {
			return;
		}
		EditCommand command = EditCommand.insertPlainText(cp, plainText, mCursorFormats);
		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);
		// Pending formats are used up by this single insertion.
		mCursorFormats = null;

		// The inserted text is also recorded by the user text writer, after the command runs.
		mUserTextWriter.write(plainText);
	}

	@Override
	public void insertPlainText(String plainText) {
		// Typing over a selection first removes it; if that deletion is rejected, nothing is
		// inserted.
		if (!deleteSelectionIfNotEmpty()) {
			return;
		}
		// The insertion point is read after the deletion, which has already reset the selection.
		insertPlainText(getSelectionStart(), plainText);
	}

	@Override
	public void insertImage(int cp, Uri uri) {

	}

	@Override
	public void insertImage(Uri uri) {
		// As with text, an image replaces a non-empty selection, and a rejected deletion cancels
		// the insert.
		if (!deleteSelectionIfNotEmpty()) {
			return;
		}
		insertImage(getSelectionStart(), uri);
	}

	@Override
	public void insertGeometry(String url, Geometry geometry) {
		if (!isEditable()) {
			return;
		}
		// Geometry is inserted at the selection start; a selection is not deleted first, and the
		// command is not validated before it runs.
		int cp = getSelectionStart();
		executeEditCommand(EditCommand.insertPresetGeometry(cp, url, geometry));
	}

	@Override
	public void paste() {
		if (!isEditable()) {
			return;
		}
		Clipboard clipboard = new Clipboard(getContext());
		try {
			clipboard.open();
			// Text that came from the system clipboard is inserted as plain text and replaces the
			// selection; content from the internal clipboard is pasted at the selection start as a
			// validated command.
			if (clipboard.hasText()) {
				if (clipboard.isSystemText()) {
					insertPlainText(clipboard.getSystemText().toString());
				} else {
					EditCommand command = EditCommand.paste(clipboard.getInternalClipboard(), getSelectionStart());
					if (!command.validate(document, mainLayout)) {
						toast(command.errorMessageResId());
						return;
					}
					executeEditCommand(command);
					mCursorFormats = null;
				}
			}
		} catch (Exception e) {
			// clipboard errors are ignored.
		} finally {
			// The clipboard is closed even when reading it throws; any exception is swallowed, so
			// a failed paste changes nothing and reports nothing.
			clipboard.close();
		}
	}

	@Override
	public void delete(final int start, final int end) {
		internalDelete(start, end);
	}

	@Override
	public void formatFontStyle(int start, int end, FontFormatSet formats) {
		if (!isEditable()) {
			return;
		}

		Selection selection = new Selection(start, end);
		// The layout normalizes the range before it is checked for emptiness, so a range that
		// normalizes to a single point counts as collapsed.
		mainLayout.normalizeSelection(selection);
		start = selection.start();
		end = selection.end();

		if (start == end) {
			// With nothing selected, the formats are kept and applied to the next typed text
			// instead of being executed as a command.
			mCursorFormats = formats;
		} else {
			EditCommand command = EditCommand.formatFontStyle(start, end, formats);
			if (!command.validate(document, mainLayout)) {
				toast(command.errorMessageResId());
				return;
			}
			executeEditCommand(command);
		}
	}

	@Override
	public void formatParagraphStyle(int start, int end, ParagraphFormatSet formats) {
		if (!isEditable()) {
			return;
		}
		Selection selection = new Selection(start, end);
		mainLayout.normalizeSelection(selection);
		EditCommand command = EditCommand.formatParagraphStyle(selection.start(), selection.end(), formats);
		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);
	}

	@Override
	public String getPlainText(int startCP, int endCP) {
		// Gives back null when either end lies outside the document; otherwise the raw text is
		// passed through SUtils.clean before it is returned.
		if (!document.containsAll(startCP, endCP)) {
			return null;
		}
		CharSequence text = document.getText(startCP, endCP);
		text = SUtils.clean(text.toString());
		return text != null ? text.toString() : null;
	}

	/**
	 * Shared deletion step; it gives back false when the view is not editable or validation fails,
	 * and in the latter case it also collapses the selection to start.
	 */
	private boolean internalDelete(int start, int end) {
		if (!isEditable()) {
			return false;
		}
		EditCommand command = EditCommand.delete(start, end);
		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			select(start, start);
			return false;
		}
		executeEditCommand(command);
		return true;
	}

	@Override
	public void insertHyperlink(String displayText, String link) {
		// A hyperlink replaces the current selection, and its display text is inserted at the
		// resulting selection start.
		if (!deleteSelectionIfNotEmpty()) {
			return;
		}
		EditCommand command = EditCommand.insertHyperlink(getSelectionStart(), displayText, link);
		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);
	}

	@Override
	public void editHyperlink(int cp, String link) {
		EditCommand command = EditCommand.editHyperlink(cp, link);
		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);
	}

	@Override
	public void copy(int cpStart, int cpEnd) {

	}

	@Override
	public void cutSelectionIfNotEmpty() {
		// Copies before deleting, because the deletion resets the selection that supplies the
		// copied range.
		if (!mSelection.isEmpty()) {
			copy(mSelection.start(), mSelection.end());
			deleteSelectionIfNotEmpty();
		}
	}

	/**
	 * Delete the current selection if not empty.
	 * 
	 * @return true if the selection is empty, or the selection has been deleted, otherwise, false.
	 */
	public boolean deleteSelectionIfNotEmpty() {
		int start = getSelectionStart();
		int end = getSelectionEnd();
		if (start == end) {
			return true;
		} else if (!internalDelete(start, end)) {
			return false;
		}
		// After a successful deletion, the remembered dragging indicator is cleared, because the
		// handle it belonged to no longer matches the selection.
		mLastDraggingIndicator = null;
		return true;
	}

	/**
	 * Entry point for new commands: runs the command and pushes it onto the undo stack; a command
	 * that does not support undo is then popped from the top, so it cannot be undone, while the
	 * version increment and log entry stay.
	 */
	public void executeEditCommand(EditCommand command) {
		internalExecuteEditCommand(command, false, false);
		if (!command.supportUndoRedo()) {
			mUndoCommands.remove(mUndoCommands.size() - 1);
		}
		checkIfCanUndoRedo();
	}

	/**
	 * Changes which WordViewStatus handles touches and highlight updates; resetWordStatus goes
	 * back to Normal.
	 */
	public void enterStatus(WordOperationStatus status) {
		mWordOperationStatus = status;
	}

	public void resetWordStatus() {
		mWordOperationStatus = WordOperationStatus.Normal;
	}

	private void hideCursorIndicator() {
		cancelCursorIndicatorHideTask();
		mCursorIndicatorVisible = false;
	}

	private void undoEditCommand(EditCommand command) {
		internalExecuteEditCommand(command, true, false);
	}

	private void redoEditCommand(EditCommand command) {
		internalExecuteEditCommand(command, false, true);
	}

	/**
	 * Used for execute, undo and redo: it applies or reverts the change, reflows, resets the
	 * selection, and updates the undo and redo stacks, the version counter and the command log.
	 */
	private void internalExecuteEditCommand(EditCommand command, boolean undo, boolean redo) {
		if (undo) {
			command.undo(document);
		} else {
			command.execute(document);
		}
		EditCommand.ReflowParams reflowParams = command.reflowParams();
		int start = reflowParams.where;
		int end = reflowParams.after;

		// A command can yield a chain of reflow ranges; each one is reflowed in order, and the one
		// marked final supplies the range used for reselection.
		if (command.needsReflow() && reflowParams != null) {
			do {
				if (reflowParams.isFinalIndicator()) {
					start = reflowParams.where;
					end = reflowParams.after;
				}
				mainLayout.reflow(reflowParams.where, reflowParams.before, reflowParams.after, document, imageLoader);
				reflowParams = reflowParams.getNextReflowParams();
			} while (reflowParams != null);
		}
		// Commands that do not ask for reselection keep the current selection values, but select
		// is still called so they are normalized against the changed layout.
		int selectionStart = getSelectionStart();
		int selectionEnd = getSelectionEnd();
		if (command.needsReselect()) {
			mLastDraggingIndicator = null;
			int cp = start + end;
			selectionStart = cp;
			selectionEnd = cp;
		}
		select(selectionStart, selectionEnd);
		// The scroll range may have changed after reflow; in this class the listener getter gives
		// back null, so only subclasses that supply one are told.
		VerticalScrollChangeListener listener = getVerticalScrollChangeListener();
		if (listener != null) {
			listener.onVerticalScrollRangeChanged(getMaxScrollY());
		}

		// An undo moves the command to the redo stack, lowers the version, and rewrites the whole
		// command log from the remaining undo stack.
		if (undo) {
			mRedoCommands.add(command);
			mCurrentDocumentVersion--;
			mCommandWriter.clearAll();
			mCommandWriter.writeAll(mUndoCommands);
		} else {
			// Only a fresh command clears the redo history; a redo keeps the remaining redo
			// entries.
			if (!redo) {
				mRedoCommands.clear();
			}
			mUndoCommands.add(command);
			mCurrentDocumentVersion++;
			mCommandWriter.write(command);
		}
		checkIfCanUndoRedo();
		// Any edit ends shape or image hit selection and schedules a redraw.
		clearHitTarget(true);

	}

	private void checkIfCanUndoRedo() {
		// Reports the current undo and redo stack sizes so the client can enable or disable its
		// undo and redo controls.
		WordView.MotionListener motionListener = getWordEditorMotionListener();
		if (motionListener != null) {
			motionListener.onEditCommandExecuted(mUndoCommands.size(), mRedoCommands.size());

		}
	}

	public Context getMyContext() {
		return contetx;
	}

	public abstract void setParentWordView(WordViewImplBase view);

	public WordViewImplBase parentView() {
		return this.mParentView;
	}

	public WordViewImplBase activeWordView() {
		// The active view is decided by the current status, not by this view alone.
		return wordViewStatus().activeView();
	}

	public int getCPForLocation(int x, int y) {
		// Converts a point in layout coordinates to a character position through the layout and
		// the current document.
		return this.mainLayout.getCPForLocation(x, y, this.document, imageLoader);
	}

	public Span getSpan(int cp) {
		return document.getSpan(cp);
	}

	public void editImageBound(Span span, int displayWidth, int displayHeight) {
		if (!isEditable()) {
			return;
		}
		EditCommand command = EditCommand.editImageBound(span, displayWidth, displayHeight);
		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);
	}

	public void moveImage(Span span, int cp) {
		if (!isEditable()) {
			return;
		}
		int start = span.start();
		// The image's current start is the source, and cp is the destination for the move command.
		int destStart = cp;

		EditCommand command = EditCommand.moveImage(span, start, destStart);
		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);
	}

	@Override
	public void onImageChanged(int type, int width, int height, int value) {
		// The first callback argument is used as a shape id; that shape is refreshed and a redraw
		// is posted, which Android allows from any thread.
		int shapeId = type;
		Shape shape = wordDoc().getShape(shapeId);
		shape.refresh();
		postInvalidate();
	}

	public void moveGeometry(Span span, int cp) {
		if (!isEditable()) {
			return;
		}
		int start = span.start();
		int destStart = cp;

		EditCommand command = EditCommand.moveGeometry(span, start, destStart);
		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);
	}

	public void editFloatableBound(Span span, int graphicWidth, int graphicHeight) {
		if (!isEditable()) {
			return;
		}
		EditCommand command = EditCommand.editFloatableBound(span, graphicWidth, graphicHeight);

		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);

	}

	public void editGeometryBound(Span span, int width, int height) {
		if (!isEditable()) {
			return;
		}
		EditCommand command = EditCommand.editGeometryBound(span, width, height);

		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);
	}

	public void flipGeometry(Span span, FlipInfo flipInfo, long offsetX, long offsetY) {
		if (!isEditable()) {
			return;
		}
		EditCommand command = EditCommand.flipGeometry(span, flipInfo, offsetX, offsetY);

		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);
	}

	public void rotateGeometry(Span span, float rotate) {
		if (!isEditable()) {
			return;
		}
		EditCommand command = EditCommand.rotateGeometry(span, rotate);

		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);
	}

	@Override
	public void deleteBookmark(String bookmarkName) {
		if (!isEditable()) {
			return;
		}
		EditCommand command = EditCommand.deleteBookmark(bookmarkName);
		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);
		// Shows the result toast only after the bookmark command has been validated and executed.
		toast(8);
	}

	@Override
	public void goToBookmark(String bookmarkName) {
		// An unknown bookmark name gives null and leaves the selection unchanged.
		CPRange bookmarkRange = document.getBookmarkRange(bookmarkName);
		if (bookmarkRange == null) {
			return;
		}
		select(bookmarkRange.start(), bookmarkRange.end());
	}

	@Override
	public void increaseIndent(int start, int end) {
		if (!isEditable()) {
			return;
		}
		EditCommand command = EditCommand.increaseIndent(start, end);
		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);
	}

	@Override
	public void undo() {
		// Pops the newest command from the undo stack; with an empty stack this does nothing.
		if (!canUndo()) {
			return;
		}
		int index = mUndoCommands.size() - 1;
		undoEditCommand(mUndoCommands.remove(index));
	}

	@Override
	public void redo() {
		if (!canRedo()) {
			return;
		}
		// Pops the newest undone command; redo does not clear the remaining redo entries.
		int index = mRedoCommands.size() - 1;
		redoEditCommand(mRedoCommands.remove(index));
	}

	public boolean canUndo() {
		return !mUndoCommands.isEmpty();
	}

	public boolean canRedo() {
		return !mRedoCommands.isEmpty();
	}

	public void showContextMenuOnLongPressed(int relativeY, int scrollX) {
		WordContextMenu wordContextMenu = getWordContextMenu();
		if (null == wordContextMenu) {
			return;
		}
		wordContextMenu.setTag(relativeY);
		// The menu items are rebuilt for a long press before the menu is placed; relativeY is
		// stored as the view tag and scrollX is passed as the offset.
		WordContextMenuBuilder.buildOnLongPressed(getContext(), wordContextMenu, this);
		wordContextMenu.offset(scrollX);
		wordContextMenu.setVisibility(View.VISIBLE);
		invalidate();
	}

	public void showContextMenuOnSelectionChange() {
		WordContextMenu wordContextMenu = getWordContextMenu();
		if (null == wordContextMenu) {
			return;
		}
		Rect bound = new Rect();
		List<Rect> rects = new ArrayList<Rect>();
		// The menu is placed above the first selection rectangle, raised by the start handle's
		// height plus 5 pixels and clamped at 0; for a rect top of 30 and a handle 40 high, top
		// becomes -15 and is clamped to 0.
		mainLayout.getSelectionRects(mSelection, rects, document, imageLoader);
		if (!rects.isEmpty()) {
			bound.set(rects.get(0));
			bound.offset(0, -selectionStartIndicator.getBounds().height() - 5);
			WordContextMenuBuilder.buildOnSelectionChange(getContext(), getWordContextMenu(), this);
			if (bound.top < 0)
				bound.offset(0, -bound.top);

			wordContextMenu.offset(bound.top);
		}

		// The menu is shown even when the selection has no rectangles, in which case it keeps its
		// previous offset.
		wordContextMenu.setVisibility(View.VISIBLE);
		invalidate();
	}

	public void showContextMenuOnSelectShape(int relativeY, int scrollX) {
		WordContextMenu wordContextMenu = getWordContextMenu();
		if (null == wordContextMenu) {
			return;
		}
		wordContextMenu.setTag(relativeY);
		WordContextMenuBuilder.buildOnSelectShape(getContext(), wordContextMenu, this);
		wordContextMenu.offset(scrollX);
		wordContextMenu.setVisibility(View.VISIBLE);
		invalidate();
	}

	public void hideContextMenu() {
		View wordContextMenu = getWordContextMenu();
		if (null == wordContextMenu)
			return;
		// GONE also stops drawWordContextMenu from painting the menu.
		wordContextMenu.setVisibility(View.GONE);
		invalidate();
	}

	@Override
	public void insertBookmark(final int start, final int end, final String bookmarkName) {
		if (!isEditable()) {
			return;
		}
		Selection selection = new Selection(start, end);
		// The range is normalized by the layout before the bookmark command is built.
		mainLayout.normalizeSelection(selection);

		EditCommand command = EditCommand.insertBookmark(selection.start(), selection.end(), bookmarkName);
		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}

		executeEditCommand(command);
		toast(7);
	}

	@Override
	public void toggleListItem(int start, int end, boolean on) {
		if (!isEditable()) {
			return;
		}

		EditCommand command = EditCommand.toggleListItem(start, end, on);
		if (!command.validate(document, mainLayout)) {
			toast(command.errorMessageResId());
			return;
		}
		executeEditCommand(command);
	}

	@Override
	public void destroy() {
		// Only a loader this view created is interrupted, because a shared loader's lifetime
		// belongs to whoever passed it in.
		if (imageLoaderCreated) {
			imageLoader.interrupt();
		}
	}

	@Override
	public void saveMemory() {
		// The flag makes this a one-time step: later calls neither repeat the layout's memory
		// reduction nor request garbage collection again.
		if (!mSaveMemory) {
			mSaveMemory = true;
			mainLayout.saveMemory();
			System.gc();
		}
	}

	@Override
	public boolean isDocumentDirty() {
		// Dirty means the version differs from the clean version; for example two edits and one
		// undo give 1 against 0, so the document is dirty, and a second undo brings it back to
		// clean.
		return mCurrentDocumentVersion != mCleanDocumentVersion;
	}

	@Override
	public int getLayoutWidth(boolean withPadding) {
		// Padding is optional; with layoutW 600 and 24 pixels of padding on each side, the result
		// is 600 or 648.
		int desiredWidth = this.layoutW;
		if (withPadding) {
			desiredWidth += getPaddingLeft() + getPaddingRight();
		}
		return desiredWidth;
	}

	public int getLayoutHeight() {
		if (isEmpty()) {
			return 0;
		}
		return mainLayout.height();
	}

	@Override
	public int getSelectionStart() {
		return mSelection.start();
	}

	@Override
	public int getSelectionEnd() {
		return mSelection.end();
	}

	@Override
	public void select(final int start, final int end) {
		// The selection is set and then normalized against the document and layout, so the
		// caller's positions may be adjusted before the highlight path is rebuilt.
		if (isEmpty()) {
			return;
		}
		int curStart = getSelectionStart();
		int curEnd = getSelectionEnd();
		mSelection.set(start, end);
		mSelection.normalize(document, mainLayout);

		updatedHighlightPath();

		// Requests that the selection be brought on screen, then posts a redraw so the call also
		// works from a background thread.
		requestSelectionOnScreen();
		postInvalidate();
	}

	public void startCursorIndicatorHideTask(int delayMillis) {
	}

	public void cancelCursorIndicatorHideTask() {
	}

	public void cancelCursorBlinkTask() {
	}

	public void startCursorBlinkTask(int delayMillis) {
	}

	@Override
	public void setDisplayMode(WordView.DisplayMode displayMode) {
		// A null mode falls back to NORMAL, so draw never has to handle a null mode.
		this.mDisplayMode = displayMode != null ? displayMode : WordView.DisplayMode.NORMAL;
		postInvalidate();
	}

	public void setClientNotifier(WordView.ClientNotifier clientNotifier) {
		this.mClientNotifier = clientNotifier;
		// A null notifier is replaced with the default one, so the field is never null after this
		// call.
		if (mClientNotifier == null) {
			mClientNotifier = WordView.defaultClientNotifier;
		}
	}

	public WordView.RevisingStyle getRevisingStyle() {
		return mRevisingStyle;
	}

	public void updatedHighlightPath() {
		// The current status rebuilds the highlight path, so cursor, text selection and shape
		// selection each draw their own highlight.
		wordStatus().wordViewStatus(this).updatedHighlightPath();
	}

	@Override
	public void setMotionListener(WordView.MotionListener motionListener) {
		this.mMotionListener = motionListener;
	}

	public WordView.MotionListener getWordEditorMotionListener() {
		return this.mMotionListener;
	}

	@Override
	public ParagraphFormatSet getParagraphFormats(int start, int end) {
		if (isEmpty()) {
			return null;
		}
		// Gives back null for an empty view; otherwise the formats are loaded from the document
		// for the given range.
		return ParagraphFormatSet.load(start, end, document);
	}

	/**
	 * Returns the font formats shared by all spans in the given range. For an empty range the span before it is used.
	 * 
	 * @param cpStart
	 *            start position
	 * @param cpEnd
	 *            end position
	 * @return the font formats
	 */
	@Override
	public FontFormatSet getFontFormats(int cpStart, int cpEnd) {
		if (isEmpty()) {
			return null;
		}

		Selection selection = new Selection(cpStart, cpEnd);
		mainLayout.normalizeSelection(selection);

		int start = selection.start();
		int end = selection.end();

		// For a collapsed selection the previous character's span is read, so typing continues in
		// the formatting to the left of the caret; at position 0 the loop does not run and an
		// empty set is returned.
		if (start == end && start > 0) {
			start -= 1;
		}

		FontFormatSet formats = new FontFormatSet();
		boolean firstSpan = true;
		// The first span sets the formats, and each later span narrows them by intersection, so
		// only properties common to every span in the range remain; each pass jumps to the span's
		// end, so every span is visited once.
		while (start < end) {
			Span span = document.getSpan(start);
			if (firstSpan) {
				formats.set(span);
				firstSpan = false;
			} else {
				formats.intersect(span);
			}
			start = span.end();
		}
		return formats;
	}

	/**
	 * Returns the caps mode at the selection start, computed from the text of its paragraph.
	 * 
	 * @param reqModes
	 *            the requested caps modes
	 * @return the caps mode
	 */
	public int getCursorCapsMode(int reqModes) {
		DUtils.e("getCursorCapsMode");
		if (isEmpty()) {
			return 0;
		}

		int start = getSelectionStart();

		// Caps mode is worked out from the text of the caret's paragraph; a caret at 105 in a
		// paragraph starting at 100 gives index 5 into that paragraph's text.
		RenderParagraph paragraph = mainLayout.getRenderParagraphForCP(start);
		if (paragraph == null) {
			return 0;
		}

		start = paragraph.start();
		int end = paragraph.end();
		CharSequence content = document.getText(start, end);
		int index = getSelectionStart() - start;
		return TextUtils.getCapsMode(content, index, reqModes);
	}

	public boolean hitPointerValidate() {
		// The y coordinate is not checked; only the -1000 x coordinate means that no hit point is
		// set.
		return mHitPointer.x != -1000;
	}

	public void clearHitPoint(boolean needInvalidate) {
		mHitPointer.set(-1000, -1000);
		mMovingHitDrawable = null;
		if (needInvalidate) {
			invalidate();
		}
	}

	public void clearHitTarget(boolean needInvalidate) {
		// With no hit target, only the hit point is cleared.
		if (gestureListener.mHitTarget == gestureListener.NoneTarget) {
			clearHitPoint(needInvalidate);
			return;
		}
		Span hitSpan = gestureListener.mHitTarget.getSpan();
		// The floatable anchored at the target span's start is switched back to normal drawing
		// before the target is dropped.
		ShapeFloatable hitFloatable = (ShapeFloatable) document.findFloatableByCp(mainLayout, hitSpan.start());
		if (hitFloatable != null) {
			hitFloatable.getGeometryDrawable().normalDraw();
		}
		// The bound is emptied in place before the target is replaced, so code that still holds
		// the old target sees an empty bound.
		gestureListener.mHitTarget.getBound().setEmpty();
		gestureListener.mHitTarget = gestureListener.NoneTarget;
		if (null != mMovingHitDrawable) {
			mMovingHitDrawable.moving(false);
		}
		clearHitPoint(needInvalidate);
	}

	public void selectHitGeometry(int offset, Span span, Rect hitBound) {
		gestureListener.mHitTarget = new HitGeometry(this, offset, span);
		gestureListener.mHitTarget.setBound(hitBound);
		// Selecting a shape collapses the text selection to the shape's anchor offset.
		select(offset, offset);
		Span hitTargetSpan = gestureListener.mHitTarget.getSpan();
		if (hitTargetSpan.isShape()) {
			int shapeId = hitTargetSpan.getShapeId();
			Shape shape = document.getShape(shapeId);
			// The shape's position is taken from the hit bound, and the same Rect object is then
			// rewritten to shape-local coordinates (0, 0, width, height), so the caller's Rect is
			// changed.
			shape.updateLeftTop(hitBound.left, hitBound.top);
			if (gestureListener.mHitTarget instanceof HitGeometry) {
				((HitGeometry) gestureListener.mHitTarget).setShape(shape);
			}
			float[] ctlPoint = shape.ShapePoints();
			hitBound.set(0, 0, (int) shape.Width(), (int) shape.Height());
			gestureListener.mHitTarget.setBound(hitBound);
			gestureListener.mHitTarget.ctlPoints(ctlPoint);
			if (null != shape) {
				// A moving drawable for the shape is prepared in its non-moving state, so dragging
				// can start without rebuilding it.
				mMovingHitDrawable = new MovingGeometryDrawable(getContext(), shape, document.wordDocument(), imageLoader);
				mMovingHitDrawable.moving(false);
			}
		}
		// While a shape is selected, the caret and its indicator are hidden and their timer tasks
		// are cancelled.
		cancelCursorIndicatorHideTask();
		cancelCursorBlinkTask();
		cursorVisible = false;
		mCursorIndicatorVisible = false;
		postInvalidate();
	}

	public void selectHitFloatble(Floatable floatable, int offset, Span span) {
		gestureListener.mHitTarget = new HitFloatable(this, offset, span, floatable);
		Rect hitBound = floatable.internalBounds();
		gestureListener.mHitTarget.setBound(floatable.internalBounds());
		// The control points are the four corners as x,y pairs in the order top-left, top-right,
		// bottom-left, bottom-right; a bound of (10, 20, 110, 70) gives [10, 20, 110, 20, 10, 70,
		// 110, 70].
		float[] ctlPoint = new float[8];
		ctlPoint[0] = hitBound.left;
		ctlPoint[1] = hitBound.top;
		ctlPoint[2] = hitBound.right;
		ctlPoint[3] = hitBound.top;
		ctlPoint[4] = hitBound.left;
		ctlPoint[5] = hitBound.bottom;
		ctlPoint[6] = hitBound.right;
		ctlPoint[7] = hitBound.bottom;
		gestureListener.mHitTarget.ctlPoints(ctlPoint);
		select(offset, offset);
		mMovingHitDrawable = new MovingFloatable(getContext(), floatable);
		mMovingHitDrawable.moving(false);
		cancelCursorIndicatorHideTask();
		cancelCursorBlinkTask();
		cursorVisible = false;
		mCursorIndicatorVisible = false;
		postInvalidate();
	}

	public void selectHitImage(int offset, Span span, Rect hitBound) {
		// An image hit records the target and bound, collapses the selection to the image offset,
		// and hides the caret, in the same way as the other hit types.
		gestureListener.mHitTarget = new HitImage(this, offset, span);
		gestureListener.mHitTarget.setBound(hitBound);
		select(offset, offset);
		gestureListener.mHitTarget.getSpan().image();
		cancelCursorIndicatorHideTask();
		cancelCursorBlinkTask();
		cursorVisible = false;
		mCursorIndicatorVisible = false;
		postInvalidate();
	}

	public boolean isDocLoaderFinished() {
		return false;
	}

	public void setPageClickListener(PageClickListener listener) {
		this.clickListener = listener;
	}

	public PageClickListener getPageClickListener() {
		return this.clickListener;
	}

	@Override
	public void setCopyListener(CopyListener copyListener) {
		mCopyListener = copyListener;
	}

	@Override
	public void selectSurroundingText(int offset) {
		if (isEmpty()) {
			return;
		}
		// Expands a position to the surrounding word within its paragraph, using the measured
		// text's word-separator test; the chars array is indexed relative to the paragraph start.
		RenderParagraph paragraph = mainLayout.getRenderParagraphForCP(offset);
		if (paragraph == null) {
			return;
		}
		int paraStart = paragraph.start();
		int paraEnd = paragraph.end();
		MeasuredText para = new MeasuredText();
		para.setPara(document, imageLoader, paraStart, paraEnd);
		char[] text = para.chars();
		int selectStart = offset;
		// the character at offset is always selected
		int selectEnd = offset + 1;
		char chr;
		// A separator that is not a letter or digit is selected by itself; otherwise the start
		// moves left until the previous character is a separator or the paragraph start is
		// reached.
		if (para.isSupplementaryWordSeperator(offset) && !Character.isLetterOrDigit(text[offset - paraStart])) {
			// Do nothing.
		} else {
			for (int i = offset - 1; i >= paraStart; i--) {
				if (para.isSupplementaryWordSeperator(i)) {
					break;
				}
				selectStart--;
			}
		}
		if (para.isSupplementaryWordSeperator(offset)) {
			// Do nothing.
		} else {
			// Moving right stops at the first separator, which is included only when it is a
			// letter or digit; for example, in a 5-character paragraph "ab cd" where index 2 is a
			// separator, offset 3 selects 3 to 5.
			for (int i = offset + 1; i < paraEnd; i++) {
				if (para.isSupplementaryWordSeperator(i)) {
					chr = text[i - paraStart];
					if (Character.isLetterOrDigit(chr)) {
						selectEnd++;
					}
					break;
				}
				selectEnd++;
			}
		}
		select(selectStart, selectEnd);
	}

	public enum DrawedObject {
		DrawCache, DrawDocument, None,
	}

	public class CursorBlinkTask implements Runnable {

		public void cancel() {
			cancelCursorBlinkTask();
		}

		@Override
		public void run() {
			// Each run toggles caret visibility and hands a 500 ms delay to startCursorBlinkTask,
			// which does nothing in this class.
			cursorVisible = !cursorVisible;
			postInvalidate();
			startCursorBlinkTask(500);
		}

	}

	public class CursorIndicatorHideTask implements Runnable {

		public void cancel() {
			cancelCursorIndicatorHideTask();
		}

		@Override
		public void run() {
			// Hides the caret indicator and calls invalidate, which Android requires to run on the
			// UI thread.
			mCursorIndicatorVisible = false;
			invalidate();
		}

	}

	public int getLayoutWidthForVertical(int layoutHeight, int paddingHeight) {
		if (isEmpty()) {
			return 0;
		}
		// Gives 0 for an empty view; otherwise the layout computes the width needed for vertical
		// layout at the given height and padding.
		return mainLayout.getDesiredWidthForVertical(layoutHeight, paddingHeight);
	}

	public WordContextMenu getWordContextMenu() {
		return this.mWordContextMenu;
	}

	@Override
	public void setVerticalScrollChangeListener(VerticalScrollChangeListener listener) {
		// do nothing
	}

	public VerticalScrollChangeListener getVerticalScrollChangeListener() {
		// This class keeps no scroll listener: the setter ignores its argument and this getter
		// always gives back null.
		return null;
	}

}
