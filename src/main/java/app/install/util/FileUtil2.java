package app.install.util;

import android.content.Context;
import android.text.TextUtils;

import app.device.monitor.DeviceInfo2;
import app.logging2.DeviceConstants;
import app.logging2.Logger;
import app.util.AppInfoUtils;
import app.util.CryptoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.security.MessageDigest;

/**
 * 文件相关的操作工具类
 */

public final class FileUtil2 {

    public static final String DEVICE_INFO_LOG_PATH = DeviceConstants.mdmDir + "/deviceinfo.log";

    /**
     * Writes device info only once. A non-empty existing log is left as it is, so later changes in
     * the info are not recorded.
     */
    public static void saveDeviceInfo(Context context) {
        File file = new File(DeviceConstants.mdmDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(DEVICE_INFO_LOG_PATH);
        if ((file.exists()) && (file.length() > 0)) {
            return;
        }
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(DeviceInfo2.getDeviceInfo(context));
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Logger.logDebug("FileUtil", "saveDeviceInfo error" + e.toString());
        }
    }

    /**
     * Uses the platform default charset.
     */
    public static String readFile(String path) throws IOException {
        FileReader reader = new FileReader(path);
        String str = readAll(reader);
        reader.close();
        return str;
    }

    public static String readAll(Reader reader)
            throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        // read returns -1 only at end of stream; a 0-length read appends nothing.
        for (int i = reader.read(buffer); i >= 0; i = reader.read(buffer)) {
            sb.append(buffer, 0, i);
        }
        return sb.toString();
    }


    /**
     * Writes the same encrypted id to four places, and getDeviceId reads them back in another
     * order. Each write's failure is logged and skipped, so one failing place does not stop the
     * rest.
     */
    public static void saveDeviceId(Context context, String deviceID) {
        Logger.logDebug("FileUtil", "saveDeviceId");
        String str = CryptoUtil.encrypt(deviceID);
        // If encryption gives null or empty, nothing is written and any existing copies stay as
        // they were.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        String pubDatPath = DeviceConstants.storageRoot + "/NQ/MDM/SDK/" ;
        File pubDir = new File(pubDatPath);
        if (!pubDir.exists()) {
            pubDir.mkdirs();
        }
        File pubFile = new File(pubDatPath+".unknown");
        try {
            FileWriter writer = new FileWriter(pubFile);
            writer.write(str);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Logger.logError("FileUtil", "saveDeviceId error" + e.toString());
        }
        File dataFile = context.getExternalFilesDir("data");
        File dataIdFile = new File(dataFile, ".unknown");
        try {
            FileWriter writer = new FileWriter(dataIdFile);
            writer.write(str);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Logger.logError("FileUtil", "saveDeviceId error" + e.toString());
        }
        String settingBakPath= DeviceConstants.storageRoot + "/.Setting/.data/";
        File settingDir = new File(settingBakPath);
        if (!settingDir.exists()) {
            settingDir.mkdirs();
        }
        File settingFile= new File(settingBakPath+".unknown");
        try {
            FileWriter writer = new FileWriter(settingFile);
            writer.write(str);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Logger.logError("FileUtil", "saveDeviceId error" + e.toString());
        }
        String deviceInfoPath = DeviceConstants.storageRoot + "/.backup/.SystemConfig/";
        File backupDir = new File(deviceInfoPath);
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        File backupFile= new File(deviceInfoPath+".unknown");
        try {
            FileWriter writer = new FileWriter(backupFile);
            writer.write(str);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Logger.logError("FileUtil", "saveDeviceId error" + e.toString());
        }

    }

    /**
     * Stops at the first child that cannot be deleted and returns false. Siblings already removed
     * stay removed. Any exception also gives false.
     */
    public static boolean deleteRecursively(File file) {
        try {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    boolean bool = deleteRecursively(new File(file, children[i]));
                    if (!bool) {
                        return false;
                    }
                }
            }
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies, then deletes the source. The result reflects only the copy: true is returned after a
     * good copy whatever the delete did. A null target reaches copyFile and comes back false.
     */
    public static boolean moveFile(File sourceFile, File toFile) {
        try {
            if (sourceFile == null || !sourceFile.exists()) {
                Logger.logDebug("FileUtil", "===src file not exist or null===");
                return false;
            } else {
                if (toFile != null) {
                    File parent = toFile.getParentFile();
                    if (!parent.exists()) {
                        Logger.logDebug("FileUtil", "===des file parent not exist");
                        parent.mkdirs();
                    }
                }
                long startTime = System.currentTimeMillis();
                Logger.logDebug("FileUtil", "moveFile start time :" + startTime);
                boolean copy = copyFile(sourceFile, toFile);
                if (copy) {
                    deleteFile(sourceFile);
                    long endTime = System.currentTimeMillis();

                    Logger.logDebug("FileUtil", "moveFile end time :" + endTime + "  total time: " + (endTime - startTime));
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("FileUtil", "====moveFile  exception: " + e);
            return false;
        }
    }

    /**
     * Overwrites toFile. Any exception, including a missing source or null argument, is logged and
     * gives false.
     */
    public static boolean copyFile(File sourceFile, File toFile) {
        try {
            InputStream is = null;
            OutputStream os = null;
            long startTime = System.currentTimeMillis();
            Logger.logDebug("FileUtil", "copyFile start time :" + startTime);
            is = new FileInputStream(sourceFile);
            os = new FileOutputStream(toFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
            long endTime = System.currentTimeMillis();
            Logger.logDebug("FileUtil", "copyFile end time :" + endTime + "  total time: " + (endTime - startTime));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("FileUtil", "====copyFile  exception: " + e);
            return false;
        }


    }

    /**
     * Children are deleted before their directory, so it is empty when its own delete runs. Never
     * throws; errors are only logged.
     */
    public static void deleteFile(File file) {
        try {

            if (file != null && file.exists()) { // 判断文件是否存在
                long startTime = System.currentTimeMillis();
                Logger.logDebug("FileUtil", "deleteFile start time :" + startTime);
                if (file.isDirectory()) { // 判断是否是文件夹
                    File[] files = file.listFiles();
                    for (File file2 : files) {
                        deleteFile(file2);// 递归删除目录中的子目录中的文件
                    }
                } else {
                    file.delete();
                }
                file.delete();// 删除语句
                long endTime = System.currentTimeMillis();
                Logger.logDebug("FileUtil", "deleteFile end time :" + endTime + "  total time: " + (endTime - startTime));
            } else {
                Logger.logDebug("FileUtil", "===delFile is null or not exist====");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("FileUtil", "====deleteFile  exception: " + e);
        }
    }

    /**
     * Tries the copies written by saveDeviceId in this order: backup, setting, SDK, then app data.
     * The first non-empty decrypted value wins. Returns an empty string, never null, when all four
     * fail.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            deviceId = CryptoUtil.decrypt(readFile(DeviceConstants.storageRoot + "/.backup/.SystemConfig/" + ".unknown"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logDebug("FileUtil", "getDeviceId deviceId1 = " + deviceId);
        if (!(TextUtils.isEmpty(deviceId))) {

            return deviceId;
        }
        try {
            deviceId = CryptoUtil.decrypt(readFile(DeviceConstants.storageRoot + "/.Setting/.data/" + ".unknown"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logDebug("FileUtil", "getDeviceId deviceId2 = " + deviceId);
        if (!(TextUtils.isEmpty(deviceId))) {
            return deviceId;
        }
        try {
            deviceId = CryptoUtil.decrypt(readFile(DeviceConstants.storageRoot + "/NQ/MDM/SDK/" + ".unknown"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logDebug("FileUtil", "getDeviceId deviceId3 = " + deviceId);
        if (!(TextUtils.isEmpty(deviceId))) {
            return deviceId;
        }
        try {
            deviceId = CryptoUtil.decrypt(readFile(context.getExternalFilesDir("data").getAbsolutePath() + File.separator + ".unknown"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logDebug("FileUtil", "getDeviceId deviceId4 = " + deviceId);
        if (!(TextUtils.isEmpty(deviceId))) {
            return deviceId;
        }
        return "";
    }

    /**
     * Returns an empty string both for a missing file and for any read or digest error, so callers
     * cannot tell the two apart.
     */
    public static String getFileMd5(File file) {
        String str = "";
        if (!file.exists()) {
            return str;
        }
        InputStream stream = null;
        try {
            stream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            int read;
            do {
                read = stream.read(buffer);
                // A read of 0 bytes adds nothing; the loop ends only on -1.
                if (read > 0) {
                    messageDigest.update(buffer, 0, read);
                }
            } while (read != -1);
            str = AppInfoUtils.bytesToHex(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("FileUtil", "getFileHash occur exception \uff1a " + e.toString());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.logError("FileUtil", "fis.close() exception \uff1a " + e.toString());
                }
            }
        }
        return str;
    }
}
