package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import app.appmanage.TdDualManager;
import app.logging2.Logger;
import app.logging2.ProviderUris;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashSet;

public final class FileUtils2 {

	public static HashSet<String> excludedPaths = new HashSet<String>();
	static {
		excludedPaths.add("/storage/emulated/0/Zeta/MDM/DOWNLOAD/BG/custom_launcher_bg.png");
		excludedPaths.add("/data/hw_init/product/media/Pre-loaded/Music/Dream_It_Possible.flac");
		excludedPaths.add("/data/hw_init/product/media/Pre-loaded/Music/Encounter.flac");
		excludedPaths.add("/data/hw_init/product/media/Pre-loaded/Music/Polonaise.flac");
	}

	public static String readFile(File file, String fileName) {
		File readFile = new File(file, fileName);
		String temp = "";
		if (readFile.exists()) {
			try {
				FileInputStream fin = new FileInputStream(readFile);
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);
				temp = new String(buffer);
				fin.close();
				return temp;
			} catch (Exception e) {
				Logger.logError("FileUtils", "读文件出错 " + e.getMessage());
				return null;
			}
		} else {
			return null;
		}

	}

	public static void deleteAppStorage(Context context) {
		try {
			String localWorkDir = "/data/data/" + context.getPackageName() + "/app_uem_space_storage/";
			File workDir = new File(localWorkDir);

			if (!workDir.exists() || !workDir.isDirectory()) {
				return;
			}
			File[] files = workDir.listFiles();
			for (File file : files) {
				deleteRecursive(file.getPath());
			}
			workDir.delete();
		} catch (Exception e) {
			Logger.logError("FileUtils", "deleteContainerAppFileData exception:" + e.toString());
		}
	}

	public static void deleteDbFiles(Context context, String pkg) {
		try {
			String localWorkDir = "/data/data/" + context.getPackageName() + "/space/data/user/0/" + pkg;
			File workDir = new File(localWorkDir);

			if (workDir.exists() && workDir.isDirectory()) {
				File[] files = workDir.listFiles();
				for (File file : files) {
					deleteRecursive(file.getPath());
				}
				workDir.delete();
			}

			localWorkDir = "/data/data/" + context.getPackageName() + "/app_uem_space_storage/Android/data/" + pkg;
			workDir = new File(localWorkDir);

			if (workDir.exists() && workDir.isDirectory()) {
				File[] files = workDir.listFiles();
				for (File file : files) {
					deleteRecursive(file.getPath());
				}
				workDir.delete();
			}

		} catch (Exception e) {
			Logger.logError("FileUtils", "delete all db files exception:" + e.toString());
		}
	}

	public static void processDirectory(Context context, String filePath, boolean isEncrypt) {
		TdDualManager.getInstance(context).killProcess("com.android.soundrecorder");

		File file = new File(filePath);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					processDirectory(context, files[i].getPath(), isEncrypt);
				} else {
					switchFileEncryption(context, files[i].getPath(), isEncrypt);
				}
			}
		} else {
			switchFileEncryption(context, file.getPath(), isEncrypt);
		}

	}

	public static void processMediaStore(Context context, boolean isEncrypt) {
		Uri[] mediaUris = new Uri[] { MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI };
		for (Uri mediaUri : mediaUris) {
			Cursor cursor = context.getContentResolver().query(mediaUri, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
					if (excludedPaths.contains(filePath)) {
						continue;
					}
					File file = new File(filePath);
					if (file.isHidden()) {
						continue;
					}
					ContentValues contentValues = new ContentValues();
					contentValues.put("MEDIA_PATH", filePath);
					contentValues.put("CREATE_DOMAI", isEncrypt ? 0 : 1);
					context.getContentResolver().insert(ProviderUris.mediaDataUri, contentValues);
					encryptFile(filePath);

					file = new File(filePath);
					if (file.exists()) {
						file.renameTo(new File(file.getParent(), "." + file.getName()));
					}

					scanMediaFile(context, filePath);
				}
				cursor.close();
			}
		}

		Cursor cursor = context.getContentResolver().query(ProviderUris.mediaDataUri,
				new String[] { "MEDIA_PATH" },
				"CREATE_DOMAI" + " = " + (isEncrypt ? 1 : 0), null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String filePath = cursor.getString(0);
				File file = new File(filePath);
				File realFile = new File(file.getParent(), "." + file.getName());
				if (realFile.exists()) {
					realFile.renameTo(file);
				}
				encryptFile(filePath);
				ContentValues contentValues = new ContentValues();
				contentValues.put(MediaStore.Images.Media.DATA, filePath);
				contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, new File(filePath).getName());
				context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

				scanMediaFile(context, filePath);
			}
			cursor.close();
		}

		processDirectory(context, Environment.getExternalStorageDirectory().toString() + "/Sounds/", isEncrypt);
		
		context.getContentResolver().delete(ProviderUris.mediaDataUri,
				"CREATE_DOMAI" + "=" + (isEncrypt ? 1 : 0), null);

		if (!isEncrypt) {
			clearMediaDirectory(Environment.getExternalStorageDirectory().toString() + "/Pictures/.Gallery2/recycle/");
			TdDualManager.getInstance(context).killProcess("com.android.gallery3d");
		}
	}

	public static final void deleteRecursive(String delFiles) {
		if (TextUtils.isEmpty(delFiles) || "/".equals(delFiles)) {
			Logger.logError("delFile", "path error:" + delFiles + ",Call Stack:"
					+ Log.getStackTraceString(new Exception()));
			return;
		}
		File path = new File(delFiles);
		if (path.isDirectory()) {
			String[] files = path.list();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(delFiles + "/" + files[i]);
				}
			}
		}
		if (!delFiles.endsWith("com.zeta.mdm_systemUser.xml")) {
			if (path.delete()) {
				Logger.logDebug("delFile", path.getName() + "--- Success,path:" + delFiles);
			} else {
				Logger.logDebug("delFile", path.getName() + "--- Failed,path:" + delFiles);
			}
		}
	}

	public static boolean copyPresetApk(Context context, String assetsFileName, String filePath) {
		try {
			InputStream is = context.getAssets().open("preset_apk/" + assetsFileName);

			File file = new File(filePath);
			if (!file.exists()) {// 判断文件目录是否存在
				file.mkdirs();
			}

			// 判断文件是否存在，不存在则新建一个
			File apkFile = new File(filePath + "0_-1_" + assetsFileName + ".apk");
			if (!apkFile.exists()) {
				apkFile.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(apkFile);

			// 将从输入流读取的数据写入到输出流

			int len = 0;
			byte[] bs = new byte[1024];
			while ((len = is.read(bs)) > 0) {
				fos.write(bs, 0, len);
			}
			is.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logDebug("FileUtils", "拷贝安全域失败" + assetsFileName + "not existsor write err e" + "=" + e.getMessage());
			return false;
		}
		return true;
	}

	public static void switchFileEncryption(Context context, String filePath, boolean isEncrypt) {
		File file = new File(filePath);
		String fileName = file.getName();
		if (isEncrypt) {
			if (fileName.startsWith("Acme_Encrypted_")) {
				encryptFile(filePath);
				file.renameTo(new File(file.getParent(), fileName.replace("Acme_Encrypted_", "")));
			} else if (!fileName.startsWith(".") && isNotInMediaDb(context, filePath)) {
				encryptFile(filePath);
				file.renameTo(new File(file.getParent(), "." + file.getName()));
			}
		} else {
			if (fileName.startsWith(".")) {
				File targetFile = new File(file.getParent(), fileName.replaceFirst(".", ""));
				file.renameTo(targetFile);
				encryptFile(targetFile.getAbsolutePath());
			} else if (isNotInMediaDb(context, filePath) && !fileName.startsWith("Acme_Encrypted_")) {
				encryptFile(filePath);
				file.renameTo(new File(file.getParent(), "Acme_Encrypted_" + fileName));
			}
		}
	}

	public static void clearMediaDirectory(String folderPath) {
		File file = new File(folderPath);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					clearMediaDirectory(files[i].getPath());
				} else {
					deleteMediaFile(files[i].getPath());
				}
			}
		} else {
			deleteMediaFile(file.getPath());
		}
	}

	public static boolean isNotInMediaDb(Context context, String filePath) {
		boolean needScan = true;
		Cursor cursor = context.getContentResolver().query(ProviderUris.mediaDataUri,
				new String[] { "MEDIA_PATH" },
				"MEDIA_PATH" + " = ?", new String[] { filePath }, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				needScan = false;
			}
			cursor.close();
		}
		return needScan;
	}

	public static void scanMediaFile(Context context, String filePath) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(filePath))));
	}

	public static void deleteMediaFile(String path) {
		File file = new File(path);
		if (file.delete()) {
			Logger.logDebug("FileUtils", "clearDeletedMediaFile--- Success,path:" + path);
		} else {
			Logger.logDebug("FileUtils", "clearDeletedMediaFile--- Failed,path:" + path);
		}
	}

	// XORs the first (up to) 20 bytes of the file with their index; applying it twice restores the file
	public static boolean encryptFile(String path) {
		FileChannel fc;
		Logger.logDebug("FileUtils", "encrypt file:" + path);
		try {
			File file = new File(path);
			if (file.exists() && !file.getName().startsWith(".")) {
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				long len = raf.length();
				int fileLen = 0;
				if (len < 20) {
					fileLen = (int) len;
				} else {
					fileLen = 20;
				}
				fc = raf.getChannel();
				MappedByteBuffer buf = fc.map(FileChannel.MapMode.READ_WRITE, 0, fileLen);

				for (int i = 0; i < fileLen; i++) {
					byte b = buf.get(i);
					buf.put(i, (byte) (b ^ i));
				}
				buf.force();
				buf.clear();
				fc.close();
				raf.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
