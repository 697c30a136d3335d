/*
 * Filename filter that accepts only names starting with "crash_"; the CrashHandler constructor
 * argument is not kept.
 */
package app.sandbox.config;

import java.io.File;
import java.io.FilenameFilter;

public class CrashFileFilter implements FilenameFilter {

    public CrashFileFilter(CrashHandler crashHandler) {}

    @Override

    public boolean accept(File dir, String name) {

        return name.startsWith("crash_");

    }

}
