/*
 * Appends registration results as tab-separated lines to a text file on external storage, rotating
 * it to a single backup once it reaches the size limit. regInfoLogInit must run first to set the
 * shared static file. saveRegInfoToFile writes only while that file exists, and it calls
 * regInfoLogInit again after a write pushes the size to the limit. destroy clears the file, so
 * later writes are skipped until init runs again.
 */
package com.obvivex.npns.util;

import android.content.Context;
import android.util.Log;

import com.obvivex.npns.Service;
import com.obvivex.npns.jni.NpnsPlatformAdapter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log disk logging.
 * 
 */
public class NpnsRecordRegInfo {
	public static final SimpleDateFormat SDF3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat SDF2 = new SimpleDateFormat("MM-dd HH:mm:ss");
	public static final SimpleDateFormat SDF1 = new SimpleDateFormat("MM-dd_HH-mm-ss");
	// Log file
	public static File file = null;
	// Log directory
	public static final String logpath = File.separator + "NQ/RegInfo/";
	// Single log maximum capacity
	public static final long HPNS_LOG_MAX_FILE_SIZE =  1024 * 5;

	public static Context mContext = null;
	
	public final String TAG = NpnsRecordRegInfo.class.getSimpleName();

	/**
	 * Destroy.
	 */
	public static void destroy(){
		// With file null, saveRegInfoToFile takes its error branch and writes nothing.
		file = null;
	}
	
	/**
     * Get exception information string.
     * 
     * @param e
     *            The exception need to be processed
     * 
     * @return exception information string
     */
 	public static String nmsGetStactTrace(Exception e) {
 		if (e == null) {
 			return null;
 		}
 		String retStr = e.toString();
 		// ExceptionInfo.
 		StackTraceElement[] massage = e.getStackTrace();
 		// Each stack frame goes on its own line after the exception's toString; a null or empty
 		// trace leaves just that first line.
 		for (int i = 0; massage != null && i < massage.length; i++) {
 			retStr = retStr + "\n" + massage[i].toString();
 		}
 		return retStr;
 	}

	/**
 	 * logFile Initialize.
 	 */
 	public static void regInfoLogInit(Context context) {
 		try {
 			String regFileInfoPath = NpnsPlatformAdapter.getSDCardPath(context) + logpath + "hesineRegInfo.txt" ;

 			String sdcardPathBack = NpnsPlatformAdapter.getSDCardPath(context) + logpath + "hesineRegInfoBak.txt" ;

 			file = new File(regFileInfoPath);
 			if (!file.getParentFile().exists()) {
 				file.getParentFile().mkdirs();
 			}
 			if (!file.exists()) {//Log files do not exist
 				file.createNewFile();
 			} else {//Log file exists
 				// Only one older file is kept: an existing backup is deleted, the current log is
 				// renamed to the backup name, and a fresh empty file is created at the original
 				// path.
 				if (file.length() >= HPNS_LOG_MAX_FILE_SIZE) {
 					File fileBack = new File(sdcardPathBack);
 					if (fileBack.exists()) {
 						fileBack.delete();
 					}
 					file.renameTo(fileBack);
 					file = null;
 					file = new File(regFileInfoPath);
 					file.createNewFile();
 				}
 			}

 		} catch (IOException e) {
 			e.printStackTrace();
 		}
 	}

 	public static void saveRegInfoToFile(String regId, int appId, String token, int errorCode) {
 		if(file != null && file.exists()) {
 			BufferedWriter bw = null;

 			try {
 				// Open file output stream
 				FileOutputStream fileOutputStream = new FileOutputStream(file, true);
 				// Append mode keeps earlier entries, and each call opens and closes its own
 				// writer.
 				bw = new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"), 8000);
 				StringBuffer stringBuffer = new StringBuffer();
 				// Line layout: time as MM-dd HH:mm:ss, regId, appId, the token under the label
 				// regId, then the error code, ended with CRLF.
 				stringBuffer = stringBuffer.append(SDF2.format(new Date())).append("\t")
 						.append(regId).append("\t appId:").append(appId).append("\t")
 						.append(" regId:").append(token).append("\t")
						.append(" error code:").append(errorCode).append("\r\n");
 				//RegInfo log record
 				bw.write(stringBuffer.toString());

 			} catch (Exception e) {
 				Log.e("Global", "log output exception,maybe the log file is not exists," + nmsGetStactTrace(e));
 			} finally {
 				try {
 					if (bw != null) {
 						bw.close();
 					}
 					// If the file size reaches the maximum file size, we need to reinitialize
 					if (file != null
 							&& file.length() >= HPNS_LOG_MAX_FILE_SIZE) {
 						regInfoLogInit(Service.getServiceContext());
 					}
 				} catch (IOException e) {
 					e.printStackTrace();
 				}
 			}
 		} else {
            NpnsLog.error("TAG", "the file save regId not exist");
        }
 	}

}
