/*
 * Loads a spreadsheet view class at run time from a dex archive in the app's files directory and
 * builds one instance for the given activity. Construction first asks DexUpdater to extract the
 * archive, then points a DexClassLoader at files/excel.jar, looks the class up by name and calls
 * its Context constructor. The instance is kept in excelView and returned by getExcelView.
 */
package com.lanrobex.sdk.view.excel.viewer.api.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.lanrobex.office.update.DexUpdater;
import com.lanrobex.sdk.DocumentView;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMemberNames;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMemberNames
@KeepClassMembers
public class ExcelViewerProxy {

	public DocumentView excelView;

	@SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	public ExcelViewerProxy(Activity c) {

		try {
			// A NameNotFoundException here only shows a toast, and construction still goes on to
			// load whatever files/excel.jar holds.
			DexUpdater.extractLibraryFiles(c, "excel.jar", "excel");
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(c, "dex validation failed", Toast.LENGTH_SHORT)
					.show();
		}
		final File optimizedDexOutputPath = new File(c.getFilesDir(),
				"excel.jar");
		// The optimized output goes to the jar's own directory, and the app's loader is the
		// parent, so DocumentView resolves to the same class on both sides.
		DexClassLoader cl = new DexClassLoader(
				optimizedDexOutputPath.getAbsolutePath(),
				optimizedDexOutputPath.getParent(), null, c.getClassLoader());

		Class<DocumentView> tableViewClass;
		try {
			tableViewClass = (Class<DocumentView>) cl
					.loadClass("com.lanrobex.sdk.view.excel.view.TableView");
			Constructor<DocumentView> cons = tableViewClass
					.getConstructor(Context.class);
			// The class cast above is unchecked, so a loaded class that is not a DocumentView
			// fails here with a ClassCastException that is not wrapped.
			excelView = cons.newInstance(c);

		} catch (ClassNotFoundException e) {
			// Each reflective failure is rethrown wrapped, including one thrown by the constructor
			// itself, which arrives as InvocationTargetException.
			throw new ExcelReflectException(e);
		} catch (IllegalArgumentException e) {
			throw new ExcelReflectException(e);
		} catch (InstantiationException e) {
			throw new ExcelReflectException(e);
		} catch (IllegalAccessException e) {
			throw new ExcelReflectException(e);
		} catch (InvocationTargetException e) {
			throw new ExcelReflectException(e);
		} catch (NoSuchMethodException e) {
			throw new ExcelReflectException(e);
		}
	}

	public DocumentView getExcelView() {
		return excelView;
	}
}
