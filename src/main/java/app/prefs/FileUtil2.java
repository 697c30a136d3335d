/*
 * Copies and deletes file trees depth-first, recursing once per directory entry.
 */
package app.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil2 {

  /**
   * Each recursive call catches and prints its own exceptions, so one failing entry is skipped
   * while its siblings are still copied; existing target files are overwritten.
   */
  public static void copyRecursive(File src, File target) {
    try {
      if (src.isDirectory()) {
        if (!target.exists()) {
          target.mkdirs();
        }
        String files[] = src.list();
        for (String fileName : files) {
          File srcFile = new File(src, fileName);
          File targetFile = new File(target, fileName);
          copyRecursive(srcFile, targetFile);
        }
      } else {
        try (InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(target)) {

          byte[] buffer = new byte[1024];
          int length;
          while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Children go first because File.delete fails on a non-empty directory; the first failure
   * returns false at once, and whatever was already deleted stays gone.
   */
  public static boolean deleteRecursive(File dir) {
    try {
      if (dir.isDirectory()) {
        String[] children = dir.list();
        for (int i = 0; i < children.length; i++) {
          boolean success = deleteRecursive(new File(dir, children[i]));
          if (!success) {
            return false;
          }
        }
      }
      return dir.delete();
    } catch (Exception ex) {
      return false;
    }
  }
}
