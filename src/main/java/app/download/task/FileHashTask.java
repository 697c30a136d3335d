/*
 * Base background task that computes the MD5 of file as a hex string in doInBackground and hands
 * it to the subclass's onPostExecute. Subclasses must set context and file before the background
 * step runs. A missing file, or any read or digest error, yields an empty string instead of a
 * hash.
 */
package app.download.task;

import android.content.Context;
import android.os.AsyncTask;

import app.logging2.Logger;
import app.util.AppInfoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 在后台计算文件的MD5
 */
public abstract class FileHashTask extends AsyncTask {
	public final static String TAG = FileHashTask.class.getSimpleName();

	public Context context;

	public File file;

	private String computeFileHash() {
		String fileHash = "";
		if (file == null || !file.exists()) {
			return fileHash;
		}
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			int numRead;
			// Reads in 1 KB chunks until read returns -1, feeding only the bytes actually read
			// into the digest.
			do {
				numRead = inputStream.read(buffer);
				if (numRead > 0) {
					md5.update(buffer, 0, numRead);
				}
			} while (numRead != -1);
			inputStream.close();
			fileHash = AppInfoUtils.bytesToHex(md5.digest());
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError(TAG, "getFileHash occur exception ： " + e.toString());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
		return fileHash;
	}

	@Override
	public Object doInBackground(Object... params) {
        return computeFileHash();
	}

}
