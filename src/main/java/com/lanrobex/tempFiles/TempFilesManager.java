/*
 * Creates the directories behind a TempFilesPackage, either at a fixed path or under a fresh,
 * unused name built from a source file's name and the calling thread's id. The unique variant
 * first tries a folder at the root of external storage when the source path lies there, and falls
 * back to the app's private "temp" directory when that fails. Each method wraps the resulting
 * directory in a new TempFilesPackage.
 */
package com.lanrobex.tempFiles;

import android.content.Context;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.util.FileUtils;

import java.io.File;

import junit.framework.Assert;

import javax.annotation.Nonnull;

import com.google.common.base.Preconditions;

/**
 * 管理临时文件。
 */
public final class TempFilesManager {
	/**
	 * 创建一个TempFilesPackage
	 * @param pathName
	 * @return
	 */
	public static TempFilesPackage createTempFilesPackage(String pathName) {
		File file = new File(pathName);
		// mkdirs returns false when the directory already exists, so success is checked afterwards
		// by the assertion instead.
		file.mkdirs();
		Assert.assertTrue(file.isDirectory() && file.exists());
		return new TempFilesPackage(file);

	}

	/**
	 * 从指定文件，返回一个TempFilesPackage文件包。
	 * 
	 * 会根据指定文件的名称和当前线程ID创建一个唯一的目录；
	 * 区别：createTempFilesPackage()仅使用给定的路径，在重复调用情况下，是相同的。
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static TempFilesPackage createUniqueTempFilesPackage(Context context, String path) {

		File file = new File(path);
		boolean result = false;
		String tmpStorage = ".";
		// For a file a.doc on thread 7 the base name is ".a.doc.7.tmp"; a counter is appended
		// below.
		tmpStorage += file.getName() + "." + Thread.currentThread().getId();
		tmpStorage += ".tmp";
		File newFile = null;
		// Only source paths under the external storage root try the external folder; otherwise
		// result stays false and the internal branch runs.
		if (path.startsWith(FileUtils.getSDCardRoot()))
		{
			int i = 0;

			File sdCardPackage = getExternalTempRoot(context);

			do {
				// Tries .a.doc.7.tmp0, then .a.doc.7.tmp1, and so on until a name not yet on disk
				// is found.
				newFile = new File(sdCardPackage, tmpStorage + i);
				i++;
			} while (newFile.exists());

			try {
				result = newFile.mkdirs();
			} catch (SecurityException e) {
				DebugConfig.postAndLogError(null, e);
				result = false;
			}
		}

		// 外部存储不可用时退回到内部临时目录
		if (!result) {
			File internalPackage = getInternalTempRoot(context);

			int i = 0;

			do {
				newFile = new File(internalPackage, tmpStorage + i);
				i++;
			} while (newFile.exists());

			// There is no further fallback, so failing to create the internal directory ends in an
			// unchecked exception.
			if (newFile.mkdirs() == false) {
				throw new RuntimeException("Unable to create temp package.");
			}

		}

		Assert.assertNotNull(newFile);
		return new TempFilesPackage(newFile);
	}

	@Nonnull
	public static File getExternalTempRoot(Context context) {
		// The SD root already ends with a slash, so this yields the root followed by a dot and the
		// package name.
		return new File(FileUtils.getSDCardRoot() + '.' + context.getPackageName());
	}

	@Nonnull
	public static File getInternalTempRoot(Context context) {
		// checkNotNull throws a NullPointerException with this message if getDir returns null.
		return Preconditions.checkNotNull(context.getDir("temp", Context.MODE_PRIVATE), "Unable to get internal temporary dir.");
	}
}
