/*
 * Finds storage locations: a cache directory with fallbacks, a data directory under the documents
 * folder, and a list of storage volumes read from the kernel mount table or the vold config. Each
 * device scan starts with the primary external storage. It then adds further paths only if they
 * are readable, writable directories not already listed. A missing config file is logged and
 * leaves just the primary storage, or an empty list when that is unmounted.
 */
package com.lanrobex.office.env;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.lanrobex.build.DebugConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.StringTokenizer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Preconditions;
public final class StorageOptions {

	public static final String STANDARD_DIRECTORY_DATA = "OliveOffice";

	public static final String STANDARD_DIRECTORY_DOCUMENTS = "Documents";

	public static void addInternalStorageDevice(List<File> list) {
		final File f = getExternalStoragePath();
		if (f != null) {
			list.add(f);
		}
	}

	@Nonnull
	@SuppressLint("NewApi")
	public static File getCacheDirDirectory(Context context) {

		// On API 8 and later the per-app external cache directory is preferred; it can be null
		// when external storage is unavailable, hence the check.
		if (SystemEnvironment.requireSDK(8)) {
			final File dir = context.getExternalCacheDir();
			if (dir != null && dir.exists()) {
				return dir;
			}
		}

		final File sd = getExternalStoragePath();

		if (sd != null) {

			// Otherwise builds the conventional path by hand, e.g.
			// <sd>/Android/data/<package>/cache.
			final File dir = new File(sd, "Android/data/"
					+ context.getPackageName() + File.separatorChar + "cache");

			// mkdirs() returns false when the directory already exists, so isDirectory() accepts
			// that case.
			if (dir.mkdirs() || dir.isDirectory()) {
				return dir;
			}
		}

		// Falls back to the internal cache directory when external storage is unmounted or the
		// directory can't be made.
		return Preconditions.checkNotNull(context.getCacheDir());
	}

	@Nonnull
	@SuppressLint("NewApi")
	public static String getDocumentsDirectory() {
		if (SystemEnvironment.requireSDK(19)) {
			return Environment.DIRECTORY_DOCUMENTS;
		} else {
			return STANDARD_DIRECTORY_DOCUMENTS;
		}
	}

	@Nullable
	public static File getExternalDataDirectory() {
		final File sd = getExternalStoragePath();
		if (sd == null) {
			return null;
		}

		// Example result: <sd>/Documents/OliveOffice, since both branches of getDocumentsDirectory
		// give "Documents".
		return new File(new File(sd, getDocumentsDirectory()),
				STANDARD_DIRECTORY_DATA);
	}

	@Nullable
	public static File getExternalStoragePath() {
		if (isExternalStorageAvailable()) {
			return Environment.getExternalStorageDirectory();
		} else {
			return null;
		}
	}

	public static List<File> getStorageDevices() {
		return getStorageDevices_proc_mounts();
	}

	/**
	 * Query storage devices using <i>/proc/mounts</i>.
	 */
	public static List<File> getStorageDevices_proc_mounts() {
		final ArrayList<File> list = new ArrayList<File>();

		addInternalStorageDevice(list);
		Scanner scanner = null;
		try {
			scanner = new Scanner(new File("/proc/mounts"));
			{
				while (scanner.hasNext()) {
					final String entry = scanner.nextLine();
					final StringTokenizer st = new StringTokenizer(entry, " ");
					int n = st.countTokens();
					// Mount table lines have six space-separated fields: device, mount point,
					// type, options and two numbers; any other shape is skipped.
					if (n != 6) {
						continue;
					}
					String dev = st.nextToken();
					String mountPoint = st.nextToken();
					st.nextToken();
					st.nextToken();
					st.nextToken();
					st.nextToken();
					// Only block devices under the vold directory count as storage volumes.
					if (!dev.startsWith("/dev/block/vold/")) {
						continue;
					}

					File f = new File(mountPoint);
					if (isDeviceReady(f)) {
						// File equality compares paths, so a mount point equal to the primary
						// storage path isn't added twice.
						if (!list.contains(f)) {
							list.add(f);
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			if (DebugConfig.LOG_WARN) {
				DebugConfig.w(e);
			}
		} finally {
			if (scanner != null) {
				scanner.close();
			}
		}
		list.trimToSize();
		return list;
	}

	/**
	 * Query storage devices using <i>/system/etc/vold.fstab</i>
	 */
	public static List<File> getStorageDevices_vold_fstab() {
		final ArrayList<File> list = new ArrayList<File>();

		addInternalStorageDevice(list);

		Scanner scanner = null;
		try {
			scanner = new Scanner(new File("/system/etc/vold.fstab"));
			{
				while (scanner.hasNext()) {
					final String entry = scanner.nextLine();
					// For dev_mount lines the third token is taken as the path, cut at the first
					// ':', e.g. "/mnt/sdcard:auto" becomes "/mnt/sdcard".
					if (entry.startsWith("dev_mount")) {
						final StringTokenizer st = new StringTokenizer(entry,
								" ");
						int n = st.countTokens();
						if (n > 2) {
							st.nextToken();
							st.nextToken();
							String dev = st.nextToken(); // dev.

							final int i = dev.indexOf(':');
							if (i != -1) {
								dev = dev.substring(0, i);
							}
							File f = new File(dev);
							if (isDeviceReady(f)) {
								if (!list.contains(f)) {
									list.add(f);
								}
							}
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			if (DebugConfig.LOG_WARN) {
				DebugConfig.w(e);
			}
		} finally {
			if (scanner != null) {
				scanner.close();
			}
		}
		list.trimToSize();
		return list;
	}

	/**
	 * Check mount state of specified {@link File} object.
	 */
	public static boolean isDeviceReady(File f) {
		// Ready means an existing directory the app can both read and write; a read-only volume
		// fails.
		return f.exists() && f.isDirectory() && f.canRead() && f.canWrite();
	}

	/**
	 * Check mount state of external storage.
	 */
	public static boolean isExternalStorageAvailable() {
		final String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}
}
