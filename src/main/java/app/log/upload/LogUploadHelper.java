/*
 * Keeps a list of pending debug log uploads, stored as JSON in shared preferences under
 * "k_debug_log_files", and sends them with FileUploadTask. uploadLogByName and uploadZipByName
 * look up or add an entry by file name, then skip it if it is already uploading. A successful full
 * upload removes the entry and rewrites the stored list. uploadLog zips DeviceConstants.nqDir
 * before sending, while uploadZipFile sends an existing file to a given URL. Network state decides
 * whether uploadLog sends the archive or only a request marked notwifi=1.
 */
package app.log.upload;

import android.content.Context;
import android.os.Environment;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.component.upload.FileUploadTask;

import app.prefs2.ServerConfig;
import app.prefs.NetworkUtils2;
import app.device.monitor.GsonUtil;
import app.device.monitor.SharedPreferenceManager;
import app.logging2.DeviceConstants;
import app.logging2.Logger;
import app.audit.util.ZipUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 调试日志帮助类
 *
 */
public class LogUploadHelper {
	public static volatile LogUploadHelper instance;

	public static final String LOG_DIR = Environment
			.getExternalStorageDirectory() + "/";

	/**
	 * After loading this is a CopyOnWriteArrayList, so uploadAllLogs can iterate on its own thread
	 * while uploads remove entries without a ConcurrentModificationException.
	 */
	public List<DebugLogFile> debugLogFiles = null;
	public Context context;

	/**
	 * 获取实例
	 */
	public static LogUploadHelper getInstance(Context context) {
		// Only the first call's context is kept; later calls return the same instance whatever
		// context they pass.
		if (instance == null) {
			synchronized (LogUploadHelper.class) {
				if (instance == null) {
					instance = new LogUploadHelper(context);
				}
			}
		}
		return instance;
	}

	public LogUploadHelper(Context context) {
		super();
		this.context = context;
		loadLogFiles();
	}

	/**
	 * Matches on the exact file name. A new entry is immediate only when the flag is the string
	 * "1" (null or "0" give false), and it is saved at once so it survives a restart.
	 */
	private DebugLogFile getOrCreateLogFile(String fileName, String immediate) {
		// 在已存在的记录日志文件列表中找到需要上传的日志文件
		DebugLogFile debugLogFile = null;
		for (DebugLogFile logFile : debugLogFiles) {
			if (logFile.fileName.equals(fileName)) {
				debugLogFile = logFile;
				break;
			}
		}
		// 如果不在列表中，
		if (debugLogFile == null) {
			// 就新建一个logfile，添加到logfile列表中
			debugLogFile = new DebugLogFile(fileName, "1".equals(immediate));
			debugLogFiles.add(debugLogFile);
			saveLogFiles();
		}
		return debugLogFile;

	}

	/**
	 * 读取保存的调试日志文件
	 */
	private void loadLogFiles() {
		String json = SharedPreferenceManager.getInstance().getString(
				"k_debug_log_files");
		try {
			Logger.logDebug("LogUploadHelper", "load json logs" + json);
			debugLogFiles = GsonUtil.jsonToList(json, DebugLogFile[].class);
			if (debugLogFiles == null) {
				debugLogFiles = new CopyOnWriteArrayList<DebugLogFile>();
			} else {
				debugLogFiles = new CopyOnWriteArrayList<DebugLogFile>(
						debugLogFiles);
			}
			// A stored uploading flag would make uploadLogByName return 0 forever after a restart,
			// so every loaded entry starts as not uploading.
			for (DebugLogFile debugFile : debugLogFiles) {
				debugFile.uploading = false;
			}
		} catch (Exception e) {
			Logger.logDebug("LogUploadHelper", "debugLogFiles json -> model fail");
			debugLogFiles = new CopyOnWriteArrayList<DebugLogFile>();
		}
	}

	/**
	 * 保存当前记录的调试日志文件
	 */
	private void saveLogFiles() {
		// An empty list deletes the preference key instead of storing an empty array.
		if (debugLogFiles == null || debugLogFiles.isEmpty()) {
			clearLogFiles();
			return;
		}
		String json = "";
		try {
			json = GsonUtil.toJson(debugLogFiles);
		} catch (Exception e) {
			Logger.logDebug("LogUploadHelper", "debugLogFiles model -> json fail");
		}

		SharedPreferenceManager.getInstance().putString(
				"k_debug_log_files", json);
	}

	/**
	 * 上传调试日志文件
	 *
	 * @return 上传结果
	 */
	public final int uploadLog(DebugLogFile logFile) {
		Logger.logDebug("LogUploadHelper", "upload log name" + logFile.fileName);
		logFile.uploading = true;
		int result = 0;
		// 是否是仅WIFI上传
		boolean limit = false;
		// Limited means no Wi-Fi and either the file is immediate or there is no network. Example:
		// an immediate file on mobile data is limited, while a non-immediate one is zipped and
		// sent.
		boolean onlyWifi = !NetworkUtils2.isWifiConnected(context)
				&& (logFile.immediate || !NetworkUtils2.isNetworkAvailable(context));
		if (onlyWifi) {
			limit = true;
		}
		FileUploadTask uploadTask = new FileUploadTask(context);
		boolean successfulUpload = false;
		try {
			StringBuffer stringBuffer = new StringBuffer();
			// 上传地址
			stringBuffer.append(context.getString(
					R.string.obvivex_log_upload_server_url_normal,
					ServerConfig.getProxyIp()));
			stringBuffer.append("?t_id=" + ServerConfig.getTenantId());
			if (limit) {
				Logger.logError("LogUploadHelper", "limit upload");
				// A limited upload sends only the request, with notwifi=1 and an empty fileName,
				// and attaches no file.
				stringBuffer.append("&fileName=" + "" + "&notwifi=1");
			} else {
				// 将调试日志文件压缩成一个文件
				String fileName = logFile.fileName + ".zip";
				String localDebugFilePath = LOG_DIR + fileName;
				ZipUtils.zipDirectory(DeviceConstants.nqDir,
						localDebugFilePath);
				uploadTask.addFile(localDebugFilePath, "uploadedFile",
						fileName, "application/*");
			}
			// 上传到服务器
			successfulUpload = uploadTask.upload(stringBuffer
					.toString());
			// A limited request never removes the entry, even when it succeeds, so the archive is
			// still sent later; the returned 1 reflects only that the request went through.
			if (limit || !successfulUpload) {
				logFile.uploading = false;
			}
			if (!limit && successfulUpload) {
				debugLogFiles.remove(logFile);
				saveLogFiles();
			}

			Logger.logDebug("LogUploadHelper", "successfulUpload" + successfulUpload);
			if (successfulUpload) {
				result = 1;
			}
		} catch (FileNotFoundException e) {
			Logger.logError("LogUploadHelper",
					"zip file not found error:" + e.toString());
			// Every failure path clears uploading so the entry can be retried, and returns 0.
			logFile.uploading = false;
		} catch (IOException e) {
			Logger.logError("LogUploadHelper", "zip debug log error:" + e.toString());
			logFile.uploading = false;
		} catch (Exception e) {
			Logger.logError("LogUploadHelper",
					"upload debug log error:" + e.toString());
			logFile.uploading = false;
		}
		return result;
	}

	/**
	 * 上传调试日志文件
	 * @param fileName
	 *            调试日志文件名
	 */
	public final int uploadLogByName(String fileName, String immediate) {
		DebugLogFile logFile = getOrCreateLogFile(fileName, immediate);
		// An entry that is already uploading returns 0 without starting a second upload.
		if (logFile.uploading) {
			return 0;
		} else {
			return uploadLog(logFile);
		}
	}

	/**
	 * 清空调试日志文件列表
	 */
	public final void clearLogFiles() {
		debugLogFiles.clear();
		SharedPreferenceManager.getInstance().remove(
				"k_debug_log_files");
	}

	/**
	 * 上传所有调试日志文件
	 */
	public final void uploadAllLogs() {
		Logger.logDebug("LogUploadHelper", "uploadAll logs");
		Thread thread = new Thread() {
			@Override
			public void run() {
				if (debugLogFiles != null) {
					for (DebugLogFile debugLogFile : debugLogFiles) {
						// This condition is the inverse of the limited case in uploadLog, so only
						// entries that would send a real archive are picked, one after another on
						// this thread.
						if (!debugLogFile.uploading
								&& (NetworkUtils2.isWifiConnected(context) || (!debugLogFile.immediate && NetworkUtils2.isNetworkAvailable(context)))) {
							uploadLog(debugLogFile);
						}
					}
				}

			}
		};
		thread.start();
	}

    /**
     * 上传压缩文件
     */
    public final int uploadZipByName(String urlStr, String zipFilePath, String fileName) {
        // Registers the entry as not immediate and, unless it is already uploading, sends the
        // existing file at zipFilePath to urlStr.
        DebugLogFile logFile = getOrCreateLogFile(fileName, "0");
        if (logFile.uploading) {
            return 0;
        } else {
            return uploadZipFile(logFile, urlStr, zipFilePath);
        }
    }

    private int uploadZipFile(DebugLogFile debugLogFile, String urlStr, String filePath){
        Logger.logDebug("LogUploadHelper", "upload file name" + debugLogFile.fileName);
        debugLogFile.uploading = true;
        int result = 0;
        FileUploadTask uploadTask = new FileUploadTask(context);
        boolean successfulUpload = false;
        try {
            // The part's file name is the text after the last "/", e.g. "/sdcard/logs/a.zip" gives
            // "a.zip"; a path without "/" is used whole.
            uploadTask.addFile(filePath, "uploadedFile",filePath.substring(filePath.lastIndexOf("/")+1), "application/octet-stream");
            // 上传到服务器
            successfulUpload = uploadTask.upload(urlStr);
            if (!successfulUpload) {
                debugLogFile.uploading = false;
            }

            if (successfulUpload) {
                debugLogFiles.remove(debugLogFile);
                saveLogFiles();
            }

            Logger.logDebug("LogUploadHelper", "successfulUpload" + successfulUpload);
            if (successfulUpload) {
                result = 1;
            }
        } catch (FileNotFoundException e) {
            Logger.logError("LogUploadHelper",
                    "zip file not found error:" + e.toString());
            debugLogFile.uploading = false;
        } catch (IOException e) {
            Logger.logError("LogUploadHelper", "zip debug log error:" + e.toString());
            debugLogFile.uploading = false;
        } catch (Exception e) {
            Logger.logError("LogUploadHelper",
                    "upload debug log error:" + e.toString());
            debugLogFile.uploading = false;
        }
        return result;
    }
}
