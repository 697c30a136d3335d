/*
 * Returns an InputStream for the certificate named certName, trying a copy in the app's files
 * folder first. If that copy is missing, the META-INF/certName entry is extracted from the archive
 * at apkPath and saved there. If the saved file still cannot be opened, the same name is read from
 * assets. The result is null when every source fails, and the caller must close the stream it
 * gets.
 */
package app.device.monitor;

import android.content.Context;

import app.logging2.Logger;
import device.util.ReaderUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipCertLoader {
    public static final String logTag = "k";

    public static InputStream openCertStream (Context context, String apkPath, String certName) {
        InputStream in = null;
        try {
            // 读内置存储
            File file = new File(context.getFilesDir(), certName);
            // Extraction happens only when the file is missing, so a saved copy is reused on later
            // calls even if the archive changes.
            if (!file.exists()) {
                Logger.logDebug(logTag, "file" + certName + " not exists,start writeFile");
                writeFileInfoFromZip(context, apkPath, certName);
            }
            in = openFileStream(context.getFilesDir() + "/" + certName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // openFileStream returns null instead of throwing, so this fallback is also reached when
        // the archive had no matching entry.
        if (in == null) {
            try {
                //若没读到证书，则从assets中获取
                Logger.logDebug(logTag, "zip cert is null,read file from assets");
                in = context.getAssets().open(certName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return in;
    }

    /**
     * Wraps the file in a BufferedInputStream and returns null on any failure, such as a missing
     * file.
     */
    public static InputStream openFileStream(String fileName) {
        try {
            Logger.logDebug(logTag, "start read file:"+fileName);
            FileInputStream in = new FileInputStream(fileName);
            BufferedInputStream bis = new BufferedInputStream(in);
            Logger.logDebug(logTag, "end read file:"+fileName);
            return bis;
        } catch (Exception e) {
            Logger.logDebug(logTag, "readFile error:" + e);
            return null;
        }
    }

    /**
     * Reads the archive's entries in order and copies each one whose name matches to the files
     * folder.
     */
    public static void writeFileInfoFromZip(Context context, String apkPath, String certName) {
        ZipInputStream zipInputStream = null;
        FileOutputStream outputStream = null;
        try {
            Logger.logDebug(logTag, "writeFileInfoFromZip,zipPath:"+apkPath);
            // If the archive cannot be opened, the null stream makes the next steps throw, and the
            // catch logs it.
            InputStream apkInputStream = openFileStream(apkPath);
            zipInputStream = new ZipInputStream(apkInputStream);
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            // A 1 MiB buffer is allocated on each call.
            int bufSize = 1024*1024;
            byte[] buffer = new byte[bufSize];    /** 缓冲区 */
            while (zipEntry != null) {
                // Names are compared exactly, so certName "a.cer" matches only "META-INF/a.cer".
                String targetFileName = "META-INF/" + certName;
                if (zipEntry.getName().equals(targetFileName)) {
                    Logger.logDebug(logTag, "start writing file to inner storage");
                    outputStream = context.openFileOutput(certName, Context.MODE_PRIVATE);
                    int count = 0;
                    // read returns -1 at the end of the current entry, so the loop copies just
                    // that entry's bytes.
                    while ((count = zipInputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, count);
                    }
                    outputStream.close();
                    outputStream = null;
                }
                zipEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.close();
        } catch (Exception e) {
            Logger.logDebug(logTag, "writeFileInfoFromZip error :" + e);
            // A partly written file is deleted, so the next openCertStream tries extraction again
            // instead of reading a truncated certificate.
            if (outputStream != null) {
                ReaderUtils.closeQuietly(outputStream, logTag);
                context.deleteFile(certName);
            }
        } finally {
            ReaderUtils.closeQuietly(zipInputStream, logTag);
        }
    }
}
