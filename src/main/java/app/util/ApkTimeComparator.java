package app.util;

import java.io.File;
import java.util.Comparator;

/**
 * @return 1 if file1 is older than file2
 * -1 if file1 is newer than file2
 * 0 if they are same age
 * Files are sorted newest first
 */
public final class ApkTimeComparator implements Comparator {

    public int compare(Object obj, Object obj2) {
        File file1 = (File) obj;
        File file2 = (File) obj2;
        if (file1.lastModified() == file2.lastModified()) {
            return 0;
        } else {
            if (file1.lastModified() > file2.lastModified()) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
