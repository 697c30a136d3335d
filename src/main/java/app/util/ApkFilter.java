/*
 * Accepts only files whose name contains the shell package and ends in .apk.
 */
package app.util;

import java.io.File;
import java.io.FileFilter;

public final class ApkFilter implements FileFilter {

    public final boolean accept(File pathname) {
        return pathname.getName().contains("com.obvivex.emmshell") && pathname.getName().endsWith(".apk");
    }
}
