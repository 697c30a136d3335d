package com.lanrobex.sdk.view.excel.view;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.lanrobex.office.compound.olivefs.filesystem.OliveFSFileSystem;
import com.lanrobex.office.crypto.ooxml.OOXMLDecrypter;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;
import com.lanrobex.sdk.view.excel.document.XlsDocumentLoader;
import com.lanrobex.sdk.view.excel.document.XlsxDocumentLoader;
import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * The controller of TableView. checkEncrypted(File) names the workbook that loadFile reads (on a
 * thread of its own; an encrypted package is first decrypted with the password, an encrypted .xls
 * read with it); the sheets are the pages, page 1 being the first sheet.
 */
public class TableViewController extends AbstractDocumentViewController implements PageViewController {

	public final TableView view;
	public final Handler handler = new Handler(Looper.getMainLooper());

	public File file;
	public boolean compound;
	/** Whether the compound file holds an encrypted workbook package. */
	public boolean encrypted;
	public TempFilesPackage tempFiles;
	public Thread loadThread;
	public boolean loadSuccess;

	public PageScaleListener scaleListener;
	public PageScrollListener scrollListener;
	public PageChangedListener pageChangedListener;

	public TableViewController(TableView view) {
		this.view = view;
	}

	public void destroy() {
		stopLoading();
		if (tempFiles != null) {
			tempFiles.remove();
		}
		deleteTempCopy();
	}

	void onZoomChanged() {
		if (scaleListener != null) {
			scaleListener.onPageScaleChanged();
		}
	}

	void onScrolled() {
		if (scrollListener != null) {
			scrollListener.onPageScolled(true);
		}
	}

	// ---- loading

	@Override
	public String getSuffix(boolean useHiddenSuffix) {
		return useHiddenSuffix ? ".tmp" : ".xlsx";
	}

	@Override
	public boolean checkEncrypted(File in) throws IOException {
		file = in;
		RandomAccessFile raf = new RandomAccessFile(in, "r");
		try {
			// an encrypted .xlsx is stored inside a compound file
			compound = OliveFSFileSystem.isCompoundFile(raf);
			encrypted = compound && OliveFSFileSystem.isPasswordProtectedDocx(raf);
			// as is an encrypted binary (.xls) workbook that Excel's default password does not open, which POI reads with
			// the password
			return encrypted || compound && XlsDocumentLoader.isEncrypted(in);
		} finally {
			raf.close();
		}
	}

	@Override
	public void loadFile(String password, final LoadListener loadListener) {
		if (file == null) {
			loadListener.onError("no file to load", new IOException("no file to load"));
			return;
		}
		if (tempFiles != null) {
			tempFiles.remove();
		}
		File dir = new File(view.getContext().getCacheDir(), "xlsx" + System.nanoTime());
		dir.mkdirs();
		tempFiles = new TempFilesPackage(dir);
		// an encrypted workbook is read from its package, decrypted with the password
		final File workbookFile = encrypted ? new File(dir, "decrypted.xlsx") : file;
		final XlsxDocumentLoader loader = new XlsxDocumentLoader(workbookFile.getAbsolutePath(), tempFiles, new LoadListener() {
			@Override
			public void onDocumentLoaded() {
				// reported once the workbook is in the view
			}

			@Override
			public void onError(String description, Throwable error) {
				loadListener.onError(String.valueOf(description), error != null ? error : new IOException(description));
			}

			@Override
			public void onProgressChanged(int progress) {
				loadListener.onProgressChanged(progress);
			}

			@Override
			public void onWrongPassword(String description, Throwable error) {
				loadListener.onWrongPassword(String.valueOf(description), error != null ? error : new IOException(description));
			}
		});
		loadThread = new Thread("Workbook Loader") {
			@Override
			public void run() {
				final HSSFWorkbook workbook;
				try {
					if (encrypted) {
						decrypt(password, workbookFile);
					}
					// a compound file that holds no encrypted package is a binary (.xls) workbook
					workbook = compound && !encrypted ? new XlsDocumentLoader(file, tempFiles, password).load() : loader.load();
				} catch (PasswordInvalidException e) {
					loadListener.onWrongPassword("wrong password", e);
					return;
				} catch (Throwable e) {
					loadListener.onError("cannot read " + file, e);
					return;
				}
				if (workbook == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						view.setWorkbook(workbook);
						loadSuccess = true;
						loadListener.onDocumentLoaded();
						if (pageChangedListener != null) {
							pageChangedListener.onPageChanged(getCurrentPage());
						}
					}
				});
			}
		};
		loadThread.start();
	}

	/** Writes the workbook package of the encrypted file, decrypted with the password, to target. */
	private void decrypt(String password, File target) throws IOException {
		OleReader reader = OleReader.open(file);
		try {
			InputStream in = OOXMLDecrypter.createDecrypter(reader, password, null).getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			reader.close();
		}
	}

	@Override
	public void stopLoading() {
		if (loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
		}
	}

	// ---- scrolling and zooming

	@Override
	public void setPageScaleListener(PageScaleListener listener) {
		scaleListener = listener;
	}

	@Override
	public void setPageScrollListener(PageScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void zoomIn() {
		view.zoomIn();
	}

	@Override
	public void zoomOut() {
		view.zoomOut();
	}

	@Override
	public void setPinchZoomEnabled(boolean enabled) {
		view.mPinchZoomEnabled = enabled;
	}

	@Override
	public void enableTouchEvent(boolean enable) {
		view.mTouchEnabled = enable;
	}

	@Override
	public void scrollTo(int x, int y, boolean animation) {
		view.scrollTo(x, y);
	}

	@Override
	public int getScrollX() {
		return view.scrollX;
	}

	@Override
	public int getScrollY() {
		return view.scrollY;
	}

	@Override
	public int getMaxScrollX() {
		return view.getMaxScrollX();
	}

	@Override
	public int getMaxScrollY() {
		return view.getMaxScrollY();
	}

	@Override
	public void goToTop() {
		view.scrollTo(view.scrollX, 0);
	}

	@Override
	public void goToBottom() {
		view.scrollTo(view.scrollX, view.getMaxScrollY());
	}

	@Override
	public void setBackgroundColor(int color) {
		view.setBackgroundColor(color);
	}

	// ---- sheets as pages

	@Override
	public int getPageCount() {
		return loadSuccess ? view.getSheetCount() : 0;
	}

	@Override
	public int getCurrentPage() {
		return view.sheetIndex + 1;
	}

	@Override
	public boolean gotoPage(int number) {
		if (!loadSuccess || !view.showSheet(number - 1)) {
			return false;
		}
		if (pageChangedListener != null) {
			pageChangedListener.onPageChanged(number);
		}
		return true;
	}

	@Override
	public boolean nextPage() {
		return gotoPage(getCurrentPage() + 1);
	}

	@Override
	public boolean prevPage() {
		return gotoPage(getCurrentPage() - 1);
	}

	@Override
	public PageChangedListener setPageChangedListener(PageChangedListener listener) {
		PageChangedListener old = pageChangedListener;
		pageChangedListener = listener;
		return old;
	}

	// ---- printing: one page per sheet, its used range scaled to fit

	@Override
	public int getPrintPageCount() {
		return getPageCount();
	}

	@Override
	public void printPage(Canvas canvas, int pageNumber, int expectedWidth, int expectedHeight) {
		if (!loadSuccess) {
			throw new IllegalStateException();
		}
		int shownSheet = view.sheetIndex;
		int shownX = view.scrollX;
		int shownY = view.scrollY;
		if (!view.showSheet(pageNumber - 1)) {
			return;
		}
		try {
			int[] size = view.getUsedSize();
			float s = Math.min((float) expectedWidth / size[0], (float) expectedHeight / size[1]);
			canvas.save();
			canvas.clipRect(0, 0, expectedWidth, expectedHeight);
			canvas.scale(s, s);
			view.drawSheet(canvas, 0, 0, size[0], size[1], false);
			canvas.restore();
		} finally {
			view.showSheet(shownSheet);
			view.scrollTo(shownX, shownY);
		}
	}

	@Override
	public float getPrintPageAspectRatio(int pageNumber) {
		if (!loadSuccess) {
			throw new IllegalStateException();
		}
		int shownSheet = view.sheetIndex;
		int shownX = view.scrollX;
		int shownY = view.scrollY;
		try {
			view.showSheet(pageNumber - 1);
			int[] size = view.getUsedSize();
			return (float) size[0] / size[1];
		} finally {
			view.showSheet(shownSheet);
			view.scrollTo(shownX, shownY);
		}
	}
}
