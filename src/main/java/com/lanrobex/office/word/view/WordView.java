package com.lanrobex.office.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.status.WordViewStatus;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.util.EnumSet;

/**
 * WordView provides a user interface for editing documents.
 */
public interface WordView {
	/**
	 * View operating modes defined in the container view
	 */
	enum WordOperationStatus {
		/**
		 * Each constant carries the WhichStatus that wordViewStatus() asks the factory for, so a
		 * new mode needs a matching WhichStatus value.
		 */
		Normal(WordViewStatus.WordViewStatusFactory.WhichStatus.Normal), ScaleBegin(WordViewStatus.WordViewStatusFactory.WhichStatus.ScaleBegin), 
		Scale(WordViewStatus.WordViewStatusFactory.WhichStatus.Scale), ScaleEndRendPendding(WordViewStatus.WordViewStatusFactory.WhichStatus.ScaleEndRendPendding), 
		SelectDocText(WordViewStatus.WordViewStatusFactory.WhichStatus.SelectDocText), SelectShape(WordViewStatus.WordViewStatusFactory.WhichStatus.SelectShape),
		EditShapeText(WordViewStatus.WordViewStatusFactory.WhichStatus.EditShapeText), DraggingCursorIndicatorStatus(WordViewStatus.WordViewStatusFactory.WhichStatus.DraggingCursorIndicator), 
		DraggingSelectionStartStatus(WordViewStatus.WordViewStatusFactory.WhichStatus.DraggingSelectionStart), DraggingSelectionEndStatus(WordViewStatus.WordViewStatusFactory.WhichStatus.DraggingSelectionEnd), 
		DragginShapeImageStatus(WordViewStatus.WordViewStatusFactory.WhichStatus.DragginShapeImage);
	
		public WordViewStatus.WordViewStatusFactory.WhichStatus which;
		WordOperationStatus(WordViewStatus.WordViewStatusFactory.WhichStatus which) {
			this.which = which;
		}
		
		/**
		 * Resolves this mode to the status object for the given view through the shared factory
		 * instance. The key and touch listeners hand events to that object, so it decides how each
		 * mode reacts.
		 */
		public WordViewStatus wordViewStatus(WordViewImplBase wordView) {
			return WordViewStatus.WordViewStatusFactory.instance().getWordViewStatus(wordView, this.which);
		}
		
	}
	
	enum WordLayoutPhase {
		Normal, LayoutPlainText,LayoutFloatable, ReLayoutAll,
	}
	
	/**
	 * Used to specify how revising content is displayed.
	 */
	enum RevisingStyle {
		/**
		 * Without display deletions and do not show formatting.
		 */
		FinalStat, 
		/**
		 * With display deletions and do not show formatting.
		 */
		OriginalStat,
		/**
		 * With display deletions and show formatting.
		 */
		OriginalShowReviStat, 
		/**
		 * Without display deletions and show formatting
		 */
		FinalShowReviStat,
	}
	
	/**
	 * Used to decide what color scheme is used to when the view draws itself.
	 */
	enum DisplayMode {
		NORMAL, GREEN, NIGHT
	}
	
	/**
	 * Functional items inserted in the document
	 */
	enum InteractiveContent {
		/**
		 * Reported as an EnumSet to onInteractiveContentsClicked, so one click can report several
		 * kinds at the same offset.
		 */
		HYPERLINK, COMMENTS, FOOT_NOTE, END_NOTE, FORMAT_REVISION;
	}
	
	/**
	 * Used to respond to the copy events of the view.
	 */
	public interface CopyListener {
		/**
		 * Called when a copy operation is performed.
		 * 
		 * @param plainText
		 *            The plain text sent to the system clipboard.
		 */
		void onCopy(String plainText);
	}
	
	/**
	 * Used to receive notifications of motion events.
	 */
	public interface MotionListener {
		/**
		 * A touch-down event is received.
		 */
		void onTouchDown(MotionEvent event);

		/**
		 * The text selection changed.
		 * 
		 * @param start
		 *            The beginning character position of the new selection.
		 * @param end
		 *            The end character position of the new selection.
		 */
		void onSelectionChanged(int start, int end);

		/**
		 * An editing operation may have transformed the selected text.
		 * 
		 * @param start
		 *            The beginning character position of the operation.
		 * @param end
		 *            The end character position of the operation.
		 */
		void onEditCommandExecuted(int start, int end);

		/**
		 * An interactive display component is clicked.
		 */
		void onInteractiveContentsClicked(int offset, EnumSet<InteractiveContent> content);
		
		/**
		 * Delivers recognised speech as a string.
		 */
		void onVoiceInputResult(String result);
	}
	
	/**
	 * Used to receive callbacks of load operations.
	 */
	public interface LoadListener {

		void onLoadProgressChanged(int percent);

		void onLoadFinished();

		void onLoadCancelled();

		void onLoadError(String message, Throwable cause);

		boolean needsRecovery();

		void onWrongPassword();
	}

	/**
	 * Used to receive callbacks of save operations.
	 */
	public interface SaveListener {

		void onSaveProgressChanged(int percent);

		void onSaveFinished();

		void onSaveCancelled();

		void onSaveError(String message, Throwable cause);
	}
	
	public interface VerticalScrollChangeListener {
		void onVerticalScrollChanged(int scrollY);
		
		void onVerticalScrollRangeChanged(int scrollRange);
	}
	
	public interface ClientNotifier {
		/**
		 * Called from the touch listener's onTapUp with true, and only when a scroll happened
		 * since the last touch-down and no fling animation is still running.
		 */
		void postViewScrolled(boolean bScrollSuccessful);

		/**
		 * Called from the scale listener's onScaleBegin, after the drawing cache is built and
		 * pinch zooming is flagged.
		 */
		void postViewScaleBegin();

		/**
		 * The factor passed here is a float scale.
		 */
		void postViewScaleEnd(float mScaleFactor);
	}
	
	int getScrollX();

	int getScrollY();
	
	void destroy();
	
	void requestSelectionOnScreen();

	Context getContext();

	/**
	 * Returns the Android view that implements this interface, for use where a View is required.
	 */
	View asView();

	int getMaxScrollX();

	int getMaxScrollY();

	boolean canZoomOut();

	boolean canZoomIn();

	/**
	 * 缩小文档
	 */
	void zoomOut();

	/**
	 * 放大文档
	 */
	void zoomIn();
	
	/**
	 * Returns the current start of the selection range. If there is no
	 * selection, this position is the cursor location.
	 * 
	 * @return A character position inside the text string.
	 */
	int getSelectionStart();

	/**
	 * Returns the current end of the selection range. If there is no selection,
	 * this position is the cursor location.
	 * 
	 * @return A character position inside the text string.
	 */
	int getSelectionEnd();
	
	void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY);

	void scrollTo(int scrollX, int scrollY, boolean postRunnable);
	
	void scrollBy(int dx, int dy,boolean postRunnable);
	
	/**
	 * 保存文档。
	 * 
	 * @param callback
	 *            保存回调
	 */
	void save(SaveListener callback);

	/**
	 * 另存为，文档内容保存至指定路径的文件。
	 * 
	 * @param file
	 *            目标文件
	 * @param format
	 *            保存格式
	 * @param listener
	 *            保存回调
	 */
	void saveAs(File file, Recognizer.Format format, SaveListener listener);
	
	/**
	 * 获取文档是否脏
	 */
	boolean isDocumentDirty();
	
	/**
	 * Capture the current screen into the given bitmap.
	 * 
	 * @param bitmap
	 *            The bitmap that receives the snapshot of the current screen.
	 */
	void captureSnapshot(Bitmap bitmap);
	
	void setDisplayMode(DisplayMode displayMode);
	
	void setRevisingStyle(RevisingStyle revisingStyle);
	
	void setMotionListener(MotionListener motionListener);

	void setCopyListener(CopyListener copyListener);
	
	/**
	 * 获取当前文档
	 */
	WordDoc getWordDoc();
	
	int getLayoutWidth(boolean viewportWidth);
	
	/**
	 * The input connection asks for text after and before the cursor through this method.
	 */
	String getPlainText(int cpStart, int cpEnd);
	
	void paste();
	
	void insertPlainText(int startOfs, String text);
	
	void insertPlainText(String text);
	
	void insertImage(Uri uri);
	
	void insertImage(int startOfs, Uri uri);
	
	void insertHyperlink(String url, String label);

	void insertGeometry(String debugName, Geometry geometry);
	
	/**
	 * The input connection deletes through this method, with ranges measured from the selection
	 * start.
	 */
	void delete(int startOfs, int endOfs);
	
	void copy(int startOfs, int endOfs);
	
	void undo();
	
	void redo();
	
	void saveMemory();
	
	void cutSelectionIfNotEmpty();
	
	FontFormatSet getFontFormats(int cpStart, int cpEnd);
	
	ParagraphFormatSet getParagraphFormats(int cpStart, int cpEnd);
	
	void formatFontStyle(int cpStart, int cpEnd,
			FontFormatSet formatSet);

	void formatParagraphStyle(int cpStart, int cpEnd,
			ParagraphFormatSet formatSet);
	
	void toggleListItem(int cpStart, int cpEnd, boolean numbered);

	void increaseIndent(int cpStart, int cpEnd);
	
	void insertBookmark(int cpStart, int cpEnd, String bookmarkName);
	
	void goToBookmark(String bookmarkName);
	
	void deleteBookmark(String bookmarkName);

	void editHyperlink(int cpOfs, String anchorName);
	
	/**
	 * 切换软键盘
	 */
	void toggleSoftInput();
	
	void invalidate();
	
	void printPage(Canvas canvas, int pageIndex, int screenWidth, int screenHeight);

	void loadFile(File mFile, TempFilesPackage pkg, Recognizer.Format savingFormat,
			String importEncoding, LoadListener listener);
	
	void setVerticalScrollChangeListener(VerticalScrollChangeListener verticalScrollChangeListener);
	
	void selectSurroundingText(int cp);
	
	/**
	 * Shared notifier whose scroll callback does nothing and whose scale callbacks only print to
	 * standard output. Usable when no client needs these notifications.
	 */
	ClientNotifier defaultClientNotifier = new ClientNotifier() {

		@Override
		public void postViewScrolled(boolean bScrollSuccessful) {
		}

		@Override
		public void postViewScaleBegin() {
			System.out.println("postViewScaleBegin");
		}

		@Override
		public void postViewScaleEnd(float mScaleFactor) {
			System.out.println("postViewScaleEnd:" + mScaleFactor);
		}
	};

	void select(int startOfs, int endOfs);
}
