/*
 * Backs up the SharedPreferences XML file that SharedPreferenceManager uses, named from the
 * package name plus preferencesSuffix, to ms.xml in the app's files folder. It does nothing when
 * the source file is missing, and any exception is logged rather than thrown.
 */
package app.device.monitor;

import android.content.Context;
import android.os.FileUtils;
import android.text.TextUtils;

import app.logging2.Logger;

import java.io.File;

public class PreferencesBackup {
    public static String logTag = "h";

    public static void backupPreferences(Context context) {
        try {
            String prefsFileName = context.getPackageName() + SharedPreferenceManager.preferencesSuffix;
            // The parent of the files folder is the app data folder. For example, package
            // com.example.app gives shared_prefs/com.example.app_mPreferences.xml.
            String spPath = context.getFilesDir().getParentFile().getPath();
            String path = spPath + "/shared_prefs/" + prefsFileName + ".xml";
            if (fileExists(path)) {
                // sharedpreference xml文件的备份路径
                String outPath = context.getFilesDir() + "/ms.xml";
                Logger.logDebug(logTag, "backup sharedPreference file");
                File target = new File(outPath);
                if (!target.exists()) {
                    if (!target.mkdirs()) {
                        Logger.logDebug(logTag, "创建backup SP日志目录失败！");
                        return;
                    }
                }
                // The delete clears whatever is at outPath before the copy, so an older backup is
                // replaced.
                target.delete();
                File source = new File(path);
                FileUtils.copyFile(source, target);
            }
        } catch (Exception e) {
            Logger.logDebug(logTag, "创建backup SP文件异常,异常信息 !!!"+e);
        }
    }

    /**
     * A null or empty path counts as missing, and so does any exception from the existence check.
     */
    public static boolean fileExists(String fileFullPath) {
        if (TextUtils.isEmpty(fileFullPath)) {
            return false;
        }
        boolean result = false;
        try {
            File file = new File(fileFullPath);
            result = file.exists();
        } catch (Exception ex) {

        }
        return result;
    }
}
