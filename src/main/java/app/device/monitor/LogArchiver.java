/*
 * Prepares a dated folder under DeviceConstants.mdmDir + "more/" and copies the app's shared_prefs
 * files into it. archiveLogs first passes any existing "more/" folder to PushExeUtil.deleteFile,
 * then recreates it and a "<yyyy-MM-dd>/db" folder. copySharedPrefs runs only if both folders
 * could be created.
 */
package app.device.monitor;

import android.content.Context;
import android.os.FileUtils;

import app.logging2.DeviceConstants;
import app.logging2.Logger;
import app.push.command.PushExeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogArchiver {

    public static final String TAG = "h.b0.f.b.c.c";
    public static final String logDirectory = DeviceConstants.mdmDir + "more/";

    public static void archiveLogs(Context context) {
        // 获取当前系统日期，yyyy-MM-dd形式
        String currentDate = new SimpleDateFormat ("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Stays true unless one of the mkdirs calls fails, and gates the copy step.
        boolean shouldCreateLogDirectory = true;
        File logFile = new File(logDirectory);
        // mkdirs returns false for a folder that already exists, so the existence checks that
        // follow keep a folder left behind by deleteFile from counting as a failure.
        if (logFile.exists()) {
            PushExeUtil.deleteFile(logFile);
        }
        // 创建日志目录
        if (!logFile.exists() && !logFile.mkdirs()) {
            Logger.logDebug(TAG, "创建日志目录失败！");
            shouldCreateLogDirectory = false;
        } else {
            // 创建日志DB目录
            File localFile = new File(logDirectory + currentDate + "/db");
            // The db folder is created with the dated path, but nothing in this class writes into
            // it.
            if (localFile.exists()) {
                PushExeUtil.deleteFile(localFile);
            }
            if(!localFile.exists() && !localFile.mkdirs()) {
                Logger.logDebug(TAG, "创建日志目录失败2！");
                shouldCreateLogDirectory = false;
            }
        }
        if(!shouldCreateLogDirectory) {
            return;
        }
        copySharedPrefs(context, currentDate);
    }

    public static void copySharedPrefs(Context context, String currentDate) {
        // mdm.db的上上级路径下的shared_prefs就是SP目录
        File mdmFile = context.getDatabasePath("mdm.db");
        // getDatabasePath points at the app's databases folder, and its parent is the app data
        // folder, where shared_prefs sits.
        String spParentPath = mdmFile.getParentFile().getParentFile().getAbsolutePath();
        String shared_prefs = spParentPath + "/shared_prefs";
        File spDir = new File(shared_prefs);
        // The copies go beside db, under the same date folder.
        File dbLogDir = new File(logDirectory + currentDate + "/shared_prefs/");
        if(!dbLogDir.exists() && !dbLogDir.mkdirs()) {
            Logger.logDebug(TAG, "创建SP日志目录失败！");
        } else {
            // 获取所有的SP文件，再将SP文件拷贝到日志目录中
            if(spDir.exists()) {
                // Files are copied flat under their own names, and subfolders are not descended
                // into.
                File[] files = spDir.listFiles();
                for(File file : files) {
                    File desFile = new File(dbLogDir.getAbsolutePath() + "/" + file.getName());
                    FileUtils.copyFile(file, desFile);
                }
            }
        }
    }

}
