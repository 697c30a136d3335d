package com.garvira.comm.utils;

import android.content.Context;
import android.os.Environment;

import com.garvira.PLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Files: whole-file reads and writes, Java objects kept in the app's private files, asset text,
 * and the storage paths.
 */
public class SPFileUtil {

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readFile(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            return readAll(in);
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean writeFile(String path, byte[] data) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (Exception e) {
            PLog.e("writeFile %s failed: %s", path, e.getMessage());
            return false;
        } finally {
            close(out);
        }
    }

    /** The object kept under name in the app's private files, or null. */
    public static Object readObject(Context context, String name) {
        ObjectInputStream in = null;
        FileInputStream fin = null;
        try {
            fin = context.openFileInput(name);
            in = new ObjectInputStream(fin);
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
            close(fin);
        }
    }

    /** Deletes the file kept under name in the app's private files; false when there was none. */
    public static boolean deletePrivateFile(Context context, String name) {
        try {
            return context.deleteFile(name);
        } catch (Exception e) {
            PLog.v(e);
            return false;
        }
    }

    /** Keeps obj (Serializable) under name in the app's private files. */
    public static boolean writeObject(Context context, String name, Object obj) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            PLog.e("writeObject %s failed: %s", name, e.getMessage());
            return false;
        } finally {
            close(out);
        }
    }

    public static String readAssetsText(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return new String(readAll(in), "UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            close(in);
        }
    }

    /** Whether the file is a PKCS#12 certificate store that opens with that password. */
    public static boolean checkKeyStoreCertFile(String path, String password) {
        byte[] data = readFile(path);
        if (data == null || data.length == 0) {
            return false;
        }
        try {
            java.security.KeyStore keyStore = java.security.KeyStore.getInstance("PKCS12");
            keyStore.load(new java.io.ByteArrayInputStream(data), password == null ? new char[0] : password.toCharArray());
            return keyStore.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** A removable card's app folder root, or null when there is none. */
    public static String getExtSdCardPath(Context context) {
        if (context == null) {
            return null;
        }
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return null;
        }
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null && Environment.isExternalStorageRemovable(dirs[i])) {
                String path = dirs[i].getAbsolutePath();
                int idx = path.indexOf("/Android/");
                return idx > 0 ? path.substring(0, idx) : path;
            }
        }
        return null;
    }

    /** Makes sure the app's external folders exist. */
    public static void probeStorage(Context context) {
        if (context == null) {
            return;
        }
        context.getExternalFilesDirs(null);
        context.getExternalCacheDir();
    }

    /** The canonical path (links and ".." resolved), or the path itself when that fails. */
    public static String realpath(String path) {
        if (path == null) {
            return null;
        }
        try {
            return new File(path).getCanonicalPath();
        } catch (Exception e) {
            return path;
        }
    }

    /** Makes the folder when it is missing; whether it is there afterwards. */
    public static boolean checkDirExist(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean getFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    /** Makes the (empty) file when it is missing; whether it is there afterwards. */
    public static boolean checkFileExist(String path) {
        File file = new File(path);
        if (file.isFile()) {
            return true;
        }
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return file.createNewFile() || file.isFile();
        } catch (Exception e) {
            return false;
        }
    }

    /** Copies the file; false when it can't be read or written (callers go on either way). */
    public static boolean copyFile(File from, File to) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (java.io.IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
