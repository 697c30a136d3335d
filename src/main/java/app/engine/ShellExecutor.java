/*
 * Runs an external command through Runtime.exec and reads its standard output line by line.
 */
package app.engine;

import device.status.Logger;
import device.util.ReaderUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellExecutor {
    public static final String logTag = "h.h0.a.a.d$h";

    // Runs the command and returns the last line it printed, or null if there was none.
    public String execute(String[] paramArrayOfString) {
        BufferedReader reader = null;
        Process process = null;
        // A null command or an exec failure leaves process null, so reading is skipped and null is
        // returned.
        if (paramArrayOfString != null) {
            try {
                process = Runtime.getRuntime().exec(paramArrayOfString);
            } catch (IOException e) {
                Logger.error(logTag, "RootChecker check shell command processing failed. The device is not rooted.");
            }
        }
        if (process != null) {
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        }
        String line;
        String lastLine = null;
        try {
            if (reader != null) {
                // Every line is logged at warn level and overwrites lastLine, so output "a" then
                // "b" returns "b".
                while ((line = reader.readLine()) != null) {
                    Logger.warn(logTag, "Shell Executor Result." + line);
                    lastLine = line;
                }
            }
        } catch (IOException e) {
            Logger.error(logTag, "Shell input processing failed", e);
        } finally {
            // The reader is closed on every path, including when a read fails part way; lines read
            // before the failure still count.
            ReaderUtils.closeQuietly(reader, logTag);
        }
        return lastLine;
    }
}
