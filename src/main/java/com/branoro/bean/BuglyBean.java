package com.branoro.bean;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Sets up the crash reporter for one process: {@link #builder()} collects the app key, process
 * and build facts, {@link Builder#init()} starts the reporter.
 */
public class BuglyBean {

    private BuglyBean() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Installs the patch support of the crash reporter; called right after the base context is
     * attached.
     */
    public static void installTinker() {
        Beta.installTinker();
    }

    public static class Builder {
        private Context context;
        private String key;
        private String processName;
        private String packageName;
        private boolean debug;
        private String buildApkTime;
        private String buildApkUser;
        private String buildApkBranch;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder processName(String processName) {
            this.processName = processName;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder buildApkTime(String buildApkTime) {
            this.buildApkTime = buildApkTime;
            return this;
        }

        public Builder buildApkUser(String buildApkUser) {
            this.buildApkUser = buildApkUser;
            return this;
        }

        public Builder buildApkBranch(String buildApkBranch) {
            this.buildApkBranch = buildApkBranch;
            return this;
        }

        /**
         * Starts the crash reporter with the collected values; the build facts go along as user
         * data with every report.
         */
        public void init() {
            if (context == null || TextUtils.isEmpty(key)) {
                return;
            }
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
            strategy.setAppPackageName(packageName);
            strategy.setUploadProcess(processName == null || "main".equals(processName) || processName.equals(appContext.getPackageName()));
            CrashReport.initCrashReport(appContext, key, debug, strategy);
            CrashReport.putUserData(appContext, "processName", String.valueOf(processName));
            CrashReport.putUserData(appContext, "buildApkTime", String.valueOf(buildApkTime));
            CrashReport.putUserData(appContext, "buildApkUser", String.valueOf(buildApkUser));
            CrashReport.putUserData(appContext, "buildApkBranch", String.valueOf(buildApkBranch));
        }
    }
}
