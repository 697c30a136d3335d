package app.audit.util;

import app.logging2.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    public static final String TAG = "ZipUtils";
    public static final String EXCLUDED_DIR = "MAM";

    /**
     * A single file becomes one entry at the archive root. For a directory, its children go at the
     * root, so the directory's own name is not part of any entry path.
     */
    public static void zipPath(String srcPath, String zipFilePath) {
        ZipOutputStream zipStream;
        zipStream = null;

        try {
            File file = new File(zipFilePath);
            File dir = new File(srcPath);

            // The target file is created or truncated before the source is read. An error
            // therefore leaves a partial or empty archive behind.
            ZipOutputStream openedStream = new ZipOutputStream(new FileOutputStream(file));
            zipStream = openedStream;
            if (dir.isFile()) {
                addToZip(openedStream, dir, "");
            } else {
            File[] files = dir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    addToZip(openedStream, files[i], "");
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return;

        } finally {
            if (zipStream != null)
                try {
                    zipStream.close();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
        }

    }

    /**
     * Top-level directories named MAM (in any letter case) are skipped. Nested ones are still
     * added by addToZip. If srcDir does not exist, an empty archive is still written.
     */
    public static void zipDirectory(String srcDir, String zipDir) {
        ZipOutputStream zipStream = null;
        try {
            zipStream = new ZipOutputStream(new FileOutputStream(new File(zipDir)));

            File src = new File(srcDir);
            if (src.exists()) {
                File[] files = src.listFiles();

                for (File file: files) {
                    // the MAM directory is left out of the archive
                    if (file.isDirectory() && EXCLUDED_DIR.equalsIgnoreCase(file.getName())) {
                        continue;
                    }
                    addToZip(zipStream, file, "");
                }
            }
        } catch (FileNotFoundException fe) {
            Logger.logDebug(TAG, "FileNotFoundException : " + fe.toString());

        } catch (IOException ex) {
            Logger.logDebug(TAG, "IOException : " + ex.toString());

        } finally {
            if (zipStream != null) {
                try {
                    zipStream.close();
                } catch (IOException ex3) {
                    ex3.printStackTrace();
                }
            }
        }
    }

    /**
     * Walks directories recursively and builds entry names as prefix plus name. For example, file
     * b.txt inside directory a, with prefix "", becomes "a/b.txt". Empty directories produce no
     * entry. A failed file is logged and skipped, and the rest of the archive continues.
     */
    public static void addToZip(ZipOutputStream zipStream, File file, String entryPrefix) {
        int i ;
        FileInputStream inputStream = null;
        try {
            if (file.isDirectory()) {
                File children[] = file.listFiles();
                i = 0;
                while (i < children.length) {
                    addToZip(zipStream, children[i], entryPrefix + file.getName() + "/");
                    i++;
                }
            } else {
                byte buffer[] = new byte[4096];
                inputStream = new FileInputStream(file);
                zipStream.putNextEntry(new ZipEntry(entryPrefix + file.getName()));
                int len;
                while (( len = inputStream.read(buffer)) != -1) {
                    // Only len bytes are written, because the last read can fill less than the
                    // 4096-byte buffer.
                    zipStream.write(buffer, 0, len);
                }
                zipStream.closeEntry();
            }
        } catch (IOException ex) {
            ex.printStackTrace();

        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();

                } catch (IOException closeEx) {
                    closeEx.printStackTrace();
                }
        }

    }
}
