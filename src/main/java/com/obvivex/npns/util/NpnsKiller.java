package com.obvivex.npns.util;

public class NpnsKiller {

    /**
     * HPNS_SYS_LOG_MAX_FILE_SIZE is 1 * 1024 * 1024 = 1,048,576 bytes.
     */
    public static class MLog {
        /**
         * the default size of log file
         */
        public static final long HPNS_SYS_LOG_MAX_FILE_SIZE = 1 * 1024 * 1024;

        public static void getLog() {
        }
    }

}
