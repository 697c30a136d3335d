/*
 * Static helpers for file names and paths: name validation, comparing file URIs and paths,
 * locating external and private directories, and moving a file by rename with a stream-copy
 * fallback. Path equality ignores case only when both paths lie under the external storage root.
 */
package com.lanrobex.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
	
	
	public static final String TAG = "Utils";

	/**
	 * Computed once when the class loads, from the external storage directory at that moment.
	 */
	public static final String savePath = Environment.getExternalStorageDirectory() + "/Document/";
	
	public static boolean checkFileName(String fileName){
    	Log.v(TAG, "name--->" + fileName);
    	// A name is rejected if null, empty or containing any of these nine characters.
    	String[] nameParts = {"/","\\","*","?",":","\"","|","<",">"}; 
        if(fileName==null||"".equals(fileName))
        	return false;
        for (int i = 0; i < nameParts.length; i++) {
            if (fileName.contains(nameParts[i])){
            	return false;
        	}
    	}
        return true;
    }

	public static boolean equals(Uri a, Uri b) {
		if (a == b) {
			return true;
		} else if (a == null || b == null) {
			return false;
		} else if (FileUtils.isFile(a) && FileUtils.isFile(b)) {
			return equals(a.getPath(), b.getPath());
		} else {
			return a.equals(b);
		}
	}
	
	public static String getInternalTempRoot(Context context)
	{
		File file = context.getDir("custom", Context.MODE_PRIVATE);
		if (!file.exists()) {
			file.mkdirs();
		}
		String path = file.getAbsolutePath();
		if (path.endsWith("/")) {
			path = path.substring(0, path.lastIndexOf("/"));
		}
		return path;
	}

	/**
	 * return like "/mnt/sdcard"
	 * @return
	 */
	public static String getSDCardRootWithoutSlash() {
		String sdCardRoot = Environment.getExternalStorageDirectory().getPath();
		if (sdCardRoot.endsWith("/")){
			sdCardRoot = sdCardRoot.substring(0, sdCardRoot.length()-1);
		}
		return sdCardRoot;
	}

	public static String getSDCardRoot() {
		String sdCardRoot = Environment.getExternalStorageDirectory().getPath();
		// Ensures a trailing slash, so the result works as a startsWith prefix for paths beneath
		// it.
		if (sdCardRoot.charAt(sdCardRoot.length() - 1) != '/') {
			sdCardRoot += '/';
		}
		return sdCardRoot;
	}

	public static boolean isFile(Uri uri) {
		if (uri != null) {
			return "file".equalsIgnoreCase(uri.getScheme());
		}
		return false;
	}
	
	public static boolean isReadOnly(Uri uri){
		final File file = new File(uri.getPath());
		// File.canWrite is false for a file that does not exist, so a missing path also counts as
		// read-only.
		return !file.canWrite();
	}
	public static void move(File a, File b) throws IOException {
		// A missing source is first created empty, together with its parent directories, so there
		// is always something to move.
		if (!a.exists()) {
			a.getParentFile().mkdirs();
			a.createNewFile();
		}
		// When renameTo fails, for instance across file systems, bytes are copied in 8196-byte
		// chunks and the source file is left where it is.
		if (!a.renameTo(b)) {
			FileInputStream inputStream = new FileInputStream(a);
			try {
				FileOutputStream outputStream = new FileOutputStream(b);
				try {
					byte[] bs = new byte[8196];
					int step = 0;
					while ((step = inputStream.read(bs)) >= 0) {
						outputStream.write(bs, 0, step);
					}
				} finally {
					outputStream.close();
				}
			} finally {
				inputStream.close();
			}
		}
	}

	public static void saveFileToLocal(String fileName, InputStream is) {
		new File(savePath + "fileName").exists();
	}
	
	public static boolean equals(String a, String b) {
		if (a == b) {
			return true;
		} else if (a == null || b == null) {
			return false;
		} else {
			String sdCardRoot = FileUtils.getSDCardRoot();
			boolean isSDCardPriority = false;
			// With root "/mnt/sdcard/", "/mnt/sdcard/A.doc" equals "/mnt/sdcard/a.doc", while the
			// same pair outside that root would differ.
			if (a.startsWith(sdCardRoot) && b.startsWith(sdCardRoot)) {
				isSDCardPriority = true;
			}
			if (!isSDCardPriority) {
				return a.equals(b);
			} else {
				return a.equalsIgnoreCase(b);
			}
		}
	}

}
